/*
 * Adds four offers to the Jedi profession when villager trades are built, filling levels 1 to 3;
 * other professions pass through unchanged.
 */
package ru.aldalin.lightsabers.registers;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.BasicItemListing;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

@EventBusSubscriber
public class TradesRegister {

    @SubscribeEvent
    public static void registerTrades(VillagerTradesEvent event) {
        // getTrades maps villager level to that level's offer list, so 1 is novice, 2 apprentice
        // and 3 journeyman.
        if (event.getType() == ProfessionsRegister.JEDI.get()) {
            // Arguments are price, result, uses before restock, villager experience per trade and
            // price multiplier; here 4 emeralds buy one training saber, at most twice between
            // restocks, giving 8 experience each time.
            event.getTrades().get(1).add(new BasicItemListing(
                    new ItemStack(Items.EMERALD, 4),
                    new ItemStack(ItemsRegister.TRAINING_SABER.get(), 1),
                    2, 8, 0.02f));

            event.getTrades().get(1).add(new BasicItemListing(
                    new ItemStack(Items.EMERALD, 8),
                    new ItemStack(ItemsRegister.CIRCUIT.get(), 1),
                    16, 8, 0.02f));

            event.getTrades().get(2).add(new BasicItemListing(
                    new ItemStack(Items.EMERALD, 16),
                    new ItemStack(ItemsRegister.KYBER_CRYSTAL.get(), 1),
                    2, 12, 0.05f));

            event.getTrades().get(3).add(new BasicItemListing(
                    new ItemStack(Items.EMERALD, 20),
                    new ItemStack(BlocksRegister.JEDI_HOLOCRON.get(), 1),
                    2, 16, 0.02f));
        }
    }
}
