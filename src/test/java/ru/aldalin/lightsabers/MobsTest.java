/*
 * Drives the mod's Sith illager and Jedi villager through a running Game, covering how they spawn
 * and arm, how their sabers ignite and hit, whom each side targets, allying with a player, keeping
 * state over a world reload, saber throws, Force abilities, holocron drops, pillager replacement,
 * textures and the Jedi profession. All tests share one Game and one server player, set up once in
 * start(). Before each test, reset() discards every other entity, restores the player's health,
 * hand, position and game mode, clears recorded sounds and particles, and pins the global config
 * statics. Helpers such as until(), targets() and forceUsed() tick the world and reduce mob
 * behaviour to booleans or values for the assertions.
 */
package ru.aldalin.lightsabers;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.function.*;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.aldalin.lightsabers.events.ModForgeEvents;
import ru.aldalin.lightsabers.force.abilities.*;
import ru.aldalin.lightsabers.items.lightsabers.AbstractSaber;
import ru.aldalin.lightsabers.mobs.*;
import ru.aldalin.lightsabers.registers.*;
import standin.Game;

class MobsTest {
    static Game game;
    static Player player;
    static EntityType<SithIllager> SITH;
    static EntityType<JediVillager> JEDI;
    static Holder<MobEffect> DARK, LIGHT;

    @BeforeAll
    static void start() {
        game = Game.start();
        player = game.serverPlayer();
        player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000); // lives through saber hits
        SITH = ModEntitiesRegister.SITH_ILLAGER.get();
        JEDI = ModEntitiesRegister.JEDI_VILLAGER.get();
        DARK = EffectsRegister.FORCE_SENSITIVITY_DARK;
        LIGHT = EffectsRegister.FORCE_SENSITIVITY_LIGHT;
    }

    @BeforeEach
    void reset() {
        // Every entity but the player is discarded, then one tick runs so the discards are
        // processed before the test spawns its own mobs.
        game.level().getAllEntities().forEach(e -> { if (e != player) e.discard(); });
        game.tick();
        player.removeAllEffects();
        game.serverPlayer().setGameMode(GameType.SURVIVAL);
        player.setHealth(1000);
        game.give(ItemStack.EMPTY);
        game.teleport(0.5, 64, 0.5);
        // Some tests switch to PEACEFUL, so the difficulty is put back each time.
        game.worldData.setDifficulty(Difficulty.NORMAL);
        game.level().sounds.clear();
        game.clientLevel().particles.clear();
        // These config fields are global statics, so a test that changes them would affect later
        // tests without this reset.
        Config.mobsUseForce = true;
        ModForgeEvents.SITH_SPAWN_CHANCE = 0; // pillagers stay pillagers
    }

    /**
     * All spawns use y = 64, the height the player is also teleported to throughout.
     */
    static <T extends Entity> T mob(EntityType<T> type, double x, double z) { return game.spawn(type, x, 64, z); }

    /**
     * A duration of -1 makes the effect infinite; armedSaber checks the same property on the mob's
     * own effect.
     */
    static void effect(LivingEntity e, Holder<MobEffect> effect) { e.addEffect(new MobEffectInstance(effect, -1, 0)); }

    /**
     * The condition is checked before each tick, so one that already holds costs no ticks. At most
     * max ticks run: with max = 10, the eleventh check (i = 10) fails the test if the condition is
     * still false.
     */
    static void until(int max, BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == max) fail("not reached in " + max + " ticks");
            game.tick();
        }
    }

    /**
     * Reads the server level's recorded sounds, which reset() clears, so only sounds from the
     * current test count.
     */
    static boolean played(SoundEvent sound) { return game.level().sounds.stream().anyMatch(s -> s.sound() == sound); }

    /**
     * Hundreds digit of the custom model data, e.g. 211 / 100 = 2 and 111 / 100 = 1; the fight
     * test sees 2 after the ignition sound and 1 after the off sound.
     */
    static int state(ItemStack saber) { return saber.get(DataComponents.CUSTOM_MODEL_DATA).value() / 100; }

    /**
     * Sparks are counted on the client level, where the particles are recorded.
     */
    static long sparks() { return game.clientLevel().particles.stream().filter(r -> r.particle() == ParticlesRegister.SPARK.get()).count(); }

    @Test
    void spawnEggsMakeTheirMobsWithTheirAttributes() {
        for (var egg : List.of(ItemsRegister.SITH_ILLAGER_SPAWN_EGG, ItemsRegister.JEDI_VILLAGER_SPAWN_EGG)) {
            game.give(new ItemStack(egg.get()));
            // Using the egg on the top face of block (3, 63, 0) puts the mob in block space (3,
            // 64, 0), which is the box searched next.
            game.useItemOn(new BlockPos(3, 63, 0), Direction.UP);
            ForceUserMob mob = game.level().getEntitiesOfClass(ForceUserMob.class, new AABB(new BlockPos(3, 64, 0))).get(0);
            // The expected type is chosen by which egg is in hand in this pass.
            assertSame(egg == ItemsRegister.SITH_ILLAGER_SPAWN_EGG ? SITH : JEDI, mob.getType());
            assertEquals(40.0F, mob.getHealth());
            assertEquals(8.0, mob.getAttribute(Attributes.ATTACK_DAMAGE).getValue());
            assertEquals(0.3, mob.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-6);
            assertEquals(32.0, mob.getAttribute(Attributes.FOLLOW_RANGE).getValue());
            // Both eggs spawn in the same box, so the first mob is removed before the second pass
            // reads get(0).
            mob.discard();
        }
    }

    /** A new mob's saber after its first tick, the rest of its arming checked. */
    static ItemStack armedSaber(EntityType<? extends ForceUserMob> type, Holder<MobEffect> side) {
        // The mob is spawned at x = 100, away from the player, so it does not start a fight. Its
        // empty hand before the first tick shows that arming happens on that tick.
        ForceUserMob mob = mob(type, 100, 0);
        assertTrue(mob.getMainHandItem().isEmpty());
        game.tick();
        // Discarded at once so hundreds of calls do not fill the world; the Java object still
        // holds its equipment and effects for the checks below.
        mob.discard();
        // A main-hand drop chance of zero is why the saber never appears in the death drops
        // checked later.
        assertEquals(0.0F, mob.getEquipmentDropChance(EquipmentSlot.MAINHAND));
        assertEquals(4, mob.getEffect(side).getAmplifier());
        assertTrue(mob.getEffect(side).isInfiniteDuration());
        return mob.getMainHandItem();
    }

    @Test
    void theyArmOnTheirFirstTickAndNeverDespawn() {
        Set<Item> sithSabers = new HashSet<>(), jediSabers = new HashSet<>();
        // Sixty random spawns are enough for all three Sith saber types to appear.
        for (int i = 0; i < 60; i++) sithSabers.add(armedSaber(SITH, DARK).getItem());
        assertEquals(Set.of(ItemsRegister.LIGHTSABER_KYLO.get(), ItemsRegister.LIGHTSABER_SHOTO.get(), ItemsRegister.LIGHTSABER_MAUL.get()), sithSabers);
        Map<Integer, Integer> colours = new HashMap<>();
        for (int i = 0; i < 700; i++) {
            ItemStack saber = armedSaber(JEDI, LIGHT);
            // Masking with 0xFFFFFF drops the alpha byte, so only the RGB part is compared.
            int colour = saber.get(DataComponents.DYED_COLOR).rgb() & 0xFFFFFF;
            jediSabers.add(saber.getItem());
            // The guard saber always gets the one fixed colour and is left out of the weight
            // count; every other saber's colour is tallied.
            if (saber.is(ItemsRegister.LIGHTSABER_GUARD.get())) assertEquals(0xFFDF21, colour);
            else colours.merge(colour, 1, Integer::sum);
        }
        assertEquals(7, jediSabers.size());
        assertEquals(Set.of(0x142cff, 0x21c831, 0xC027F3, 0xFFDF21), colours.keySet());
        // weighted 4:3:2:1
        assertTrue(colours.get(0x142cff) > colours.get(0xC027F3) && colours.get(0x21c831) > colours.get(0xFFDF21), colours.toString());

        // far from every player they stay, and the Jedi stays on peaceful too
        JediVillager j = mob(JEDI, 100, 0);
        SithIllager s = mob(SITH, -100, 0);
        game.tick();
        // The player moves 500 blocks away, far beyond the distance at which ordinary hostile mobs
        // despawn.
        game.teleport(0.5, 64, 500);
        game.tick();
        assertFalse(j.isRemoved() || s.isRemoved());
        // Only the Jedi is checked on PEACEFUL.
        game.worldData.setDifficulty(Difficulty.PEACEFUL);
        game.tick();
        assertFalse(j.isRemoved());
    }

    @Test
    void inAFightTheSaberIgnitesAndHitsThenRetractsWhileTheMobHeals() {
        SithIllager s = mob(SITH, 3, 0);
        // Spawned 3 blocks from the player, the Sith picks the player as its target within 100
        // ticks.
        until(100, () -> s.getTarget() == player);
        until(10, () -> played(SoundsRegister.LIGHTSABER_ON.get()));
        assertEquals(2, state(s.getMainHandItem()));
        // Because max health is 1000, any drop below 1000 means a hit has landed.
        until(60, () -> player.getHealth() < 1000);
        assertTrue(played(SoundsRegister.LIGHTSABER_HIT.get()));
        // A lit hit on a non-blocking player produces exactly 5 spark particles.
        assertEquals(5, sparks());

        // on a blocking player: the hit sound, no sparks
        game.level().sounds.clear();
        game.clientLevel().particles.clear();
        ItemStack lit = new ItemStack(ItemsRegister.LIGHTSABER_LUKE.get());
        // Model data 211 gives the player a lit saber (hundreds digit 2), and using it makes the
        // player block.
        lit.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(211));
        game.give(lit);
        game.useItem(InteractionHand.MAIN_HAND);
        until(40, () -> played(SoundsRegister.LIGHTSABER_HIT.get()));
        assertTrue(player.isBlocking());
        assertEquals(0, sparks());

        // calm and hurt: 1 health every 40 ticks, and in time the saber goes out
        game.releaseUse();
        // Releasing use and moving 200 blocks away makes the Sith drop its target, so it is calm
        // for the healing check.
        game.teleport(200, 64, 0);
        until(10, () -> s.getTarget() == null);
        s.setHealth(30);
        game.tick(80);
        // Two 40-tick steps in 80 ticks take health from 30 to 32.
        assertEquals(32.0F, s.getHealth());
        // A wide bound, since the saber is put out only after some time without a fight.
        until(20000, () -> state(s.getMainHandItem()) == 1);
        assertTrue(played(SoundsRegister.LIGHTSABER_OFF.get()));
    }

    /** Whether a new mob targets the other, set 4 blocks from it, within 100 ticks. */
    @SafeVarargs
    static boolean targets(EntityType<? extends ForceUserMob> type, Object other, Consumer<ForceUserMob>... first) {
        // The mob starts at x = 60 and the target at x = 64, 4 blocks away. The target is either a
        // freshly spawned entity of the given type or an existing entity (including the player),
        // which is moved there.
        ForceUserMob mob = mob(type, 60, 0);
        LivingEntity target = other instanceof EntityType<?> t ? (LivingEntity) mob(t, 64, 0) : (LivingEntity) other;
        if (target == player) game.teleport(64, 64, 0);
        else target.teleportTo(64, 64, 0);
        game.tick();
        // The first actions run after one tick, before polling starts; tests use them to provoke
        // the mob or to become its ally.
        for (var f : first) f.accept(mob);
        boolean found = false;
        for (int i = 0; i < 100 && !found; i++) {
            game.tick();
            found = mob.getTarget() == target;
        }
        // Cleanup returns the player to the start point or discards the target, then ticks, so the
        // next call starts from an empty area.
        mob.discard();
        if (target == player) game.teleport(0.5, 64, 0.5);
        else target.discard();
        game.tick();
        return found;
    }

    static <T extends LivingEntity> T with(EntityType<T> type, Holder<MobEffect> side) {
        // Spawned at z = -100, out of the way until targets() moves it beside the mob.
        T e = mob(type, 0, -100);
        effect(e, side);
        return e;
    }

    @Test
    void eachSideTargetsItsEnemies() {
        assertTrue(targets(SITH, JEDI));
        assertTrue(targets(SITH, EntityType.VILLAGER));
        assertTrue(targets(SITH, EntityType.IRON_GOLEM));
        assertFalse(targets(SITH, EntityType.ZOMBIE));
        assertFalse(targets(JEDI, player));
        assertTrue(targets(JEDI, EntityType.PILLAGER));
        assertTrue(targets(JEDI, EntityType.ZOMBIE));
        assertFalse(targets(JEDI, JEDI));
        // The dark effect stays on the player for the last two checks, because targets() does not
        // clear effects.
        effect(player, DARK);
        assertFalse(targets(SITH, player));
        assertTrue(targets(JEDI, player));
    }

    /** The player takes the Sith as ally, then leaves the dark side and stands near. */
    static void allyThenLeave(ForceUserMob sith) {
        // Interacting makes the player the Sith's ally only while the player has the dark effect
        // (see aPlayerOfItsSide…). After that the effect is removed and the player stands at (62,
        // 64, 4), near the mob at x = 60.
        effect(player, DARK);
        game.interact(sith);
        player.removeAllEffects();
        game.teleport(62, 64, 4);
    }

    @Test
    void neitherTargetsOnPeacefulItsOwnAdeptsItsAllyOrItsAllysAllies() {
        assertFalse(targets(SITH, with(EntityType.VILLAGER, DARK)));
        assertFalse(targets(JEDI, with(EntityType.ZOMBIE, LIGHT)));
        assertFalse(targets(SITH, player, MobsTest::allyThenLeave));
        // a villager on the ally's team
        var scoreboard = game.level().getScoreboard();
        var team = scoreboard.addPlayerTeam("order");
        scoreboard.addPlayerToTeam(player.getScoreboardName(), team);
        Villager friend = mob(EntityType.VILLAGER, 0, -100);
        scoreboard.addPlayerToTeam(friend.getScoreboardName(), team);
        // The friendly villager shares the player's scoreboard team, and the Sith is allied to
        // that player.
        assertFalse(targets(SITH, friend, MobsTest::allyThenLeave));

        effect(player, DARK);
        // On PEACEFUL the Jedi does not target even a dark-side player, which it targets on
        // NORMAL.
        game.worldData.setDifficulty(Difficulty.PEACEFUL);
        assertFalse(targets(JEDI, player));
    }

    @Test
    void hurtEachStrikesBackButNotAtItsOwnKindAndGolemsSpareJedi() {
        Zombie zombie = mob(EntityType.ZOMBIE, 0, -100);
        // The zombie is spawned out of the way, then moved next to the mob; the provoking hit
        // lands only after that move.
        assertTrue(targets(SITH, zombie, m -> zombie.doHurtTarget(m)));
        // A Jedi normally ignores the player, but targets it once the player attacks it.
        assertTrue(targets(JEDI, player, m -> game.attack(m)));
        JediVillager jedi = mob(JEDI, 0, -100);
        game.tick();
        // A Jedi hurt by another Jedi does not strike back.
        assertFalse(targets(JEDI, jedi, m -> jedi.doHurtTarget(m)));

        IronGolem golem = mob(EntityType.IRON_GOLEM, 0, 100);
        // The golem refuses a Jedi as its target (it stays null) but accepts the player.
        golem.setTarget(mob(JEDI, 3, 100));
        assertNull(golem.getTarget());
        golem.setTarget(player);
        assertSame(player, golem.getTarget());
    }

    static String lastChat() {
        var chat = game.client.gui.getChat().getMessages();
        // The last message in the client's chat.
        return chat.get(chat.size() - 1).getString();
    }

    @Test
    void aPlayerOfItsSideTakesItAsAnAllyUntilDismissingIt() {
        SithIllager s = mob(SITH, 3, 0);
        JediVillager j = mob(JEDI, -3, 0);
        effect(player, LIGHT);
        game.tick();
        game.interact(s);
        // A Sith ignores a light-side player's interaction, so no ally is set.
        assertNull(s.getAllyUUID());
        game.interact(j);
        assertEquals(player.getUUID(), j.getAllyUUID());
        assertEquals("Jedi Villager: May the Force be with you. I will follow you.", lastChat());
        // The Jedi is removed so it does not take part in the following and defence checks that
        // come later.
        j.discard();
        player.removeAllEffects();
        effect(player, DARK);
        game.interact(s);
        assertEquals(player.getUUID(), s.getAllyUUID());
        assertEquals("Sith Illager: I serve you, my master.", lastChat());

        // golden apples, used up unless in creative
        s.setHealth(20);
        game.give(new ItemStack(Items.GOLDEN_APPLE, 2));
        game.interact(s);
        assertEquals(24.0F, s.getHealth());
        assertTrue(s.hasEffect(MobEffects.ABSORPTION) && s.hasEffect(MobEffects.REGENERATION));
        game.serverPlayer().setGameMode(GameType.CREATIVE);
        game.interact(s);
        // The stack began at 2 and lost one in survival; in creative it stays at 1.
        assertEquals(1, player.getMainHandItem().getCount());
        game.serverPlayer().setGameMode(GameType.SURVIVAL);
        // An empty hand makes the final interaction dismiss the Sith instead of feeding it.
        game.give(ItemStack.EMPTY);

        // it follows, and teleports once over 12 blocks away
        game.teleport(14, 64, 0.5);
        until(100, () -> s.distanceTo(player) < 3.5);
        game.teleport(40.5, 64, 0.5);
        until(12, () -> s.distanceTo(player) < 3.5); // walking would take over 70 ticks

        // it takes on whoever hurts the ally, and whom the ally hurts
        Zombie biter = mob(EntityType.ZOMBIE, 44, 0);
        game.tick();
        biter.doHurtTarget(player);
        until(5, () -> s.getTarget() == biter);
        biter.discard();
        // This time the ally hurts the zombie, and the Sith must target it.
        Zombie bitten = mob(EntityType.ZOMBIE, 37, 0);
        game.tick();
        game.attack(bitten);
        until(5, () -> s.getTarget() == bitten);

        // With an empty hand, interacting again dismisses the Sith and also clears its target.
        game.interact(s);
        assertNull(s.getAllyUUID());
        assertNull(s.getTarget());
        assertEquals("Sith Illager: Then I go my own way.", lastChat());
    }

    @Test
    void anAllyIsKeptWhenTheWorldIsReloaded() {
        JediVillager j = mob(JEDI, 3, 0);
        SithIllager s = mob(SITH, -3, 0);
        SithIllager lone = mob(SITH, -3, 6);
        effect(player, LIGHT);
        game.tick();
        game.interact(j);
        player.removeAllEffects();
        effect(player, DARK);
        game.interact(s);
        // A copy, since the mob object is replaced by the reload; it is compared with the reloaded
        // Sith's saber.
        ItemStack saber = s.getMainHandItem().copy();
        game.reload();

        var mobs = game.level().getEntitiesOfClass(ForceUserMob.class, player.getBoundingBox().inflate(10));
        assertEquals(3, mobs.size());
        // After the reload every mob is a new object, so the mobs are matched by UUID, or by class
        // for the only Jedi.
        assertTrue(mobs.stream().noneMatch(m -> m == j || m == s || m == lone));
        ForceUserMob jedi = mobs.stream().filter(m -> m instanceof JediVillager).findFirst().orElseThrow();
        ForceUserMob sith = mobs.stream().filter(m -> m.getUUID().equals(s.getUUID())).findFirst().orElseThrow();
        assertEquals(player.getUUID(), jedi.getAllyUUID());
        assertEquals(player.getUUID(), sith.getAllyUUID());
        assertNull(mobs.stream().filter(m -> m.getUUID().equals(lone.getUUID())).findFirst().orElseThrow().getAllyUUID());
        // An allied Sith is marked persistent.
        assertTrue(sith.isPersistenceRequired());
        assertTrue(ItemStack.matches(saber, sith.getMainHandItem()));

        // the Sith follows its master and defends it, though the player left the dark side
        mobs.stream().filter(m -> m != sith).forEach(Entity::discard);
        // The dark effect is removed to show that the alliance no longer depends on it.
        player.removeAllEffects();
        game.teleport(14, 64, 0.5);
        until(100, () -> sith.distanceTo(player) < 3.5);
        Zombie biter = mob(EntityType.ZOMBIE, 17, 0);
        game.tick();
        biter.doHurtTarget(player);
        until(5, () -> sith.getTarget() == biter);
    }

    @Test
    void itThrowsItsSaberAtAFarTargetAgainOnceTheCooldownIsOver() {
        // Each tick the golem is put back 20 blocks from the Sith, and a throw is recorded on the
        // tick its hand goes from holding to empty.
        SithIllager s = mob(SITH, 60, 0);
        IronGolem golem = mob(EntityType.IRON_GOLEM, 80, 0);
        List<Integer> throwsAt = new ArrayList<>();
        for (int t = 0; t < 400; t++) {
            golem.teleportTo(s.getX() + 20, 64, s.getZ());
            boolean armed = !s.getMainHandItem().isEmpty();
            game.tick();
            if (armed && s.getMainHandItem().isEmpty()) throwsAt.add(t);
        }
        assertTrue(throwsAt.size() >= 2, throwsAt.toString());
        // Consecutive throws must be at least 60 ticks apart, which checks the cooldown.
        for (int i = 1; i < throwsAt.size(); i++) assertTrue(throwsAt.get(i) - throwsAt.get(i - 1) >= 60, throwsAt.toString());
    }

    /** The first Force ability (or null) a new Sith uses within 200 ticks on a golem kept dx blocks off. */
    static ForceAbility forceUsed(float health, float golemHealth, double dx) {
        SithIllager s = mob(SITH, 60, 0);
        // The golem is kept dx blocks along +x, so a push shows as positive x velocity and a pull
        // as negative.
        IronGolem golem = mob(EntityType.IRON_GOLEM, 60 + dx, 0);
        game.tick();
        s.setHealth(health);
        golem.setHealth(golemHealth);
        var data = s.getData(AttachementsRegister.FORCE_DATA.get());
        ForceAbility used = null;
        for (int t = 0; t < 200 && used == null; t++) {
            golem.teleportTo(s.getX() + dx, 64, s.getZ());
            game.tick();
            // Any registered ability with a running cooldown counts as used; if several start on
            // one tick, the last in registry order is kept.
            for (ForceAbility a : ForceAbilityRegistry.all()) if (data.getCooldown(a.getId()) > 0) used = a;
        }
        if (used == ForceAbilityRegistry.PUSH) assertTrue(golem.getDeltaMovement().x > 0.3);
        if (used == ForceAbilityRegistry.PULL) assertTrue(golem.getDeltaMovement().x < -0.3);
        s.discard();
        golem.discard();
        game.tick();
        return used;
    }

    @Test
    void itPushesWhenHurtPullsAHurtTargetBeyondTwoBlocksAndObeysTheConfig() {
        // With its own health at 10 the Sith pushes; with itself at 40 and the golem at 10, 5
        // blocks away, it pulls; at 1.9 blocks it does neither.
        assertSame(ForceAbilityRegistry.PUSH, forceUsed(10, 100, 5));
        assertSame(ForceAbilityRegistry.PULL, forceUsed(40, 10, 5));
        assertNull(forceUsed(40, 10, 1.9));
        Config.mobsUseForce = false;
        // With mobsUseForce off, no ability is used within 200 ticks even at 20 blocks.
        assertNull(forceUsed(40, 100, 20));
    }

    static List<Item> dropsOnDeath(ForceUserMob mob) {
        // A tick arms the mob first, so a dropped saber would show up here.
        game.tick();
        // 1000 damage is far above the mobs' 40 health, so the mob dies.
        mob.hurt(game.level().damageSources().playerAttack(game.serverPlayer()), 1000);
        var drops = game.level().getEntitiesOfClass(ItemEntity.class, mob.getBoundingBox().inflate(2));
        // Drops are discarded so the next call only collects its own.
        drops.forEach(Entity::discard);
        return drops.stream().map(i -> i.getItem().getItem()).toList();
    }

    @Test
    void dyingMobsDropTheirHolocronAtTheirChanceButNeverTheSaber() {
        // The chances are global statics, so they are saved and put back at the end.
        float sithChance = ModForgeEvents.SITH_DROP_CHANCE, jediChance = ModForgeEvents.JEDI_DROP_CHANCE;
        ModForgeEvents.SITH_DROP_CHANCE = ModForgeEvents.JEDI_DROP_CHANCE = 1;
        assertEquals(List.of(BlocksRegister.SITH_HOLOCRON.get().asItem()), dropsOnDeath(mob(SITH, 10, 0)));
        assertEquals(List.of(BlocksRegister.JEDI_HOLOCRON.get().asItem()), dropsOnDeath(mob(JEDI, -10, 0)));
        ModForgeEvents.SITH_DROP_CHANCE = ModForgeEvents.JEDI_DROP_CHANCE = 0;
        assertEquals(List.of(), dropsOnDeath(mob(SITH, 10, 10)));
        assertEquals(List.of(), dropsOnDeath(mob(JEDI, -10, 10)));
        ModForgeEvents.SITH_DROP_CHANCE = sithChance;
        ModForgeEvents.JEDI_DROP_CHANCE = jediChance;
    }

    @Test
    void aJoiningPillagerMayBeSwappedForAnArmedSithKeepingItsTarget() {
        ModForgeEvents.SITH_SPAWN_CHANCE = 1;
        Pillager pillager = EntityType.PILLAGER.create(game.level());
        pillager.moveTo(5, 64, 5);
        pillager.setTarget(player);
        // With chance 1, adding the pillager returns false and a Sith appears in its place.
        assertFalse(game.level().addFreshEntity(pillager));
        SithIllager s = game.level().getEntitiesOfClass(SithIllager.class, pillager.getBoundingBox()).get(0);
        assertTrue(s.getMainHandItem().getItem() instanceof AbstractSaber);
        // The pillager's target carries over to the Sith.
        assertSame(player, s.getTarget());

        ModForgeEvents.SITH_SPAWN_CHANCE = 0;
        Pillager kept = mob(EntityType.PILLAGER, 5, 9);
        assertTrue(game.level().getAllEntities().contains(kept));
    }

    @Test
    void theJediTextureFollowsItsSaberAndTheSithHasItsOwn() {
        JediVillager j = mob(JEDI, 5, 0);
        SithIllager s = mob(SITH, -5, 0);
        game.tick();
        var sabers = List.of(ItemsRegister.LIGHTSABER_LUKE, ItemsRegister.LIGHTSABER_WINDU, ItemsRegister.LIGHTSABER_VENTRESS, ItemsRegister.LIGHTSABER_GUARD);
        for (int i = 0; i < sabers.size(); i++) {
            j.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(sabers.get(i).get()));
            game.tick();
            // The Jedi texture index follows the saber's position in the list: Luke's 0, Windu's
            // 1, Ventress's 2, the guard's 3.
            assertEquals("textures/entity/jedi_villager_" + i + ".png", EntityRenderers.create(JEDI).getTextureLocation(game.clientTwin(j)).getPath());
        }
        // The Sith texture is checked with its namespace; its renderer gets the client copy of the
        // entity.
        assertEquals("lightsabers:textures/entity/sith_illager.png", EntityRenderers.create(SITH).getTextureLocation(game.clientTwin(s)).toString());
    }

    @Test
    void theJediWorksAtTheForgeAndTradesByLevel() {
        var jedi = ProfessionsRegister.JEDI.get();
        // Every state of the forge block must be a point of interest that both job-site predicates
        // accept.
        for (var state : BlocksRegister.LIGHTSABERS_FORGE.get().getStateDefinition().getPossibleStates()) {
            var poi = PoiTypes.forState(state).orElseThrow();
            assertTrue(jedi.heldJobSite().test(poi) && jedi.acquirableJobSite().test(poi));
        }
        assertTrue(PoiTypes.forState(Blocks.STONE.defaultBlockState()).isEmpty());

        // an unemployed villager takes the forge beside it as its job site; one beside stone does not
        Villager villager = mob(EntityType.VILLAGER, 5.5, -29.5);
        Villager idle = mob(EntityType.VILLAGER, 5.5, -49.5);
        // Each villager stands beside its block, one beside the forge and one beside stone.
        game.setBlock(new BlockPos(6, 64, -30), BlocksRegister.LIGHTSABERS_FORGE.get().defaultBlockState());
        game.setBlock(new BlockPos(6, 64, -50), Blocks.STONE.defaultBlockState());
        until(20, () -> villager.getProfession() == jedi);
        assertEquals("Jedi", villager.getName().getString());
        assertSame(VillagerProfession.NONE, idle.getProfession());
        villager.setVillagerLevel(3);
        var offers = villager.getOffers();
        assertEquals(List.of(ItemsRegister.TRAINING_SABER.get(), ItemsRegister.CIRCUIT.get(), ItemsRegister.KYBER_CRYSTAL.get(), BlocksRegister.JEDI_HOLOCRON.get().asItem()),
                offers.stream().map(o -> o.getResult().getItem()).toList());
        // The price is the emerald count of the first cost, or 0 if that cost is not emeralds.
        assertEquals(List.of(4, 8, 16, 20), offers.stream().map(o -> o.getCostA().is(Items.EMERALD) ? o.getCostA().getCount() : 0).toList());
        villager.setVillagerLevel(1);
        // At level 1 only the first two trades are offered.
        assertEquals(2, villager.getOffers().size());
    }
}
