// Stand-in for the game's Villager: a profession and level, and offers drawn from the trades of
// VillagerTradesEvent for levels 1 up to its own.
package net.minecraft.world.entity.npc;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private VillagerProfession profession = VillagerProfession.NONE;
    private int villagerLevel = 1;

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    public VillagerProfession getProfession() { return profession; }
    public void setProfession(VillagerProfession profession) { this.profession = profession; }
    public int getVillagerLevel() { return villagerLevel; }
    public void setVillagerLevel(int level) { villagerLevel = level; }

    public List<MerchantOffer> getOffers() {
        List<MerchantOffer> offers = new ArrayList<>();
        for (int lvl = 1; lvl <= villagerLevel; lvl++)
            for (VillagerTrades.ItemListing listing : VillagerTrades.TRADES.getOrDefault(profession, java.util.Map.of()).getOrDefault(lvl, List.of())) {
                MerchantOffer offer = listing.getOffer(this, getRandom());
                if (offer != null) offers.add(offer);
            }
        return offers;
    }
}
