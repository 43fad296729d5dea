// Stand-in for the game's Villager: a profession and level, and offers drawn from the trades of
// VillagerTradesEvent for levels 1 up to its own. An unemployed villager takes a free job site
// within its point of interest's range, as the game's brain would, and is named by its profession.
package net.minecraft.world.entity.npc;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private static final TagKey<PoiType> ACQUIRABLE_JOB_SITE = TagKey.create(Registries.POINT_OF_INTEREST_TYPE, ResourceLocation.withDefaultNamespace("acquirable_job_site"));
    private VillagerProfession profession = VillagerProfession.NONE;
    private int villagerLevel = 1;
    @Nullable private BlockPos jobSite;

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    public VillagerProfession getProfession() { return profession; }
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

    @Override
    protected void serverAiStep() {
        super.serverAiStep();
        if (profession == VillagerProfession.NONE) takeJobSite();
    }

    /** A block within range whose type is in minecraft:acquirable_job_site and has a ticket left; the first profession that accepts it. */
    private void takeJobSite() {
        var sites = BuiltInRegistries.POINT_OF_INTEREST_TYPE.getTag(ACQUIRABLE_JOB_SITE);
        if (sites.isEmpty()) return;
        for (Holder<PoiType> site : sites.get()) {
            int r = site.value().validRange();
            for (int x = -r; x <= r; x++) for (int y = -r; y <= r; y++) for (int z = -r; z <= r; z++) {
                BlockPos pos = blockPosition().offset(x, y, z);
                if (!site.value().is(level().getBlockState(pos))
                        || level().getAllEntities().stream().filter(e -> e instanceof Villager v && pos.equals(v.jobSite)).count() >= site.value().maxTickets()) continue;
                for (VillagerProfession p : BuiltInRegistries.VILLAGER_PROFESSION)
                    if (p.acquirableJobSite().test(site)) {
                        profession = p;
                        jobSite = pos;
                        return;
                    }
            }
        }
    }

    /** As the trading screen's title: entity.minecraft.villager, then a mod's namespace, then the profession's path. */
    @Override
    protected Component getTypeName() {
        ResourceLocation id = BuiltInRegistries.VILLAGER_PROFESSION.getKey(profession);
        if (id == null) return super.getTypeName();
        return Component.translatable(getType().getDescriptionId() + "." + (id.getNamespace().equals("minecraft") ? "" : id.getNamespace() + ".") + id.getPath());
    }
}
