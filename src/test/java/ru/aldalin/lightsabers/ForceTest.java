/*
 * Runs end-to-end checks of the Force abilities through one shared Game: holocron sensitivity, mob
 * reactions to the dark side, cycling abilities with the change key, push, pull, grab and throw,
 * the force command, and HUD resync. The Game and its level persist between tests, so reset puts
 * back a known state before each one: keys released, Overworld, non-player entities gone, fresh
 * ForceUserData, empty inventory, reloaded configs, player at the origin. The helpers use, letGo
 * and zombieAhead wrap the usual sequence of select ability, aim, hold key, tick, release.
 * Assertions read both the server attachment and ClientForceState to confirm the two sides agree.
 */
package ru.aldalin.lightsabers;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.suggestion.Suggestion;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.aldalin.lightsabers.events.ModForgeEvents;
import ru.aldalin.lightsabers.force.ClientForceState;
import ru.aldalin.lightsabers.force.ForceAbilityUtils;
import ru.aldalin.lightsabers.force.ForceUserData;
import ru.aldalin.lightsabers.force.abilities.ForceAbilityRegistry;
import ru.aldalin.lightsabers.items.lightsabers.entities.SaberEntity;
import ru.aldalin.lightsabers.keybinds.Keybinds;
import ru.aldalin.lightsabers.network.ChangeForcePacket;
import ru.aldalin.lightsabers.registers.AttachementsRegister;
import ru.aldalin.lightsabers.registers.BlocksRegister;
import ru.aldalin.lightsabers.registers.EffectsRegister;
import ru.aldalin.lightsabers.registers.ItemsRegister;
import ru.aldalin.lightsabers.registers.ModEntitiesRegister;
import ru.aldalin.lightsabers.registers.SoundsRegister;
import standin.Game;

class ForceTest {
    /**
     * Started once for the class and shared by every test; theHudIsSynced assigns a new
     * Game.start() to it, so any test that runs after that one uses the new instance.
     */
    static Game game;

    @BeforeAll
    static void start() { game = Game.start(); }

    @BeforeEach
    void reset() {
        // The use key is released and a tick run first, so a grab or hold left over from the
        // previous test ends before the state is wiped.
        game.release(Keybinds.USE_FORCE);
        game.tick();
        // Queued change-key clicks are drained so that a stale press cannot cycle the ability in
        // the next test.
        while (Keybinds.CHANGE_FORCE.consumeClick()) {}
        if (game.level().dimension() != Level.OVERWORLD) game.changeDimension(Level.OVERWORLD);
        // Matching entities are collected into a list before they are discarded, so the level's
        // entity iteration is not changed while it runs; players are kept.
        game.level().getAllEntities().stream().filter(e -> !(e instanceof Player)).toList().forEach(Entity::discard);
        ServerPlayer p = game.serverPlayer();
        p.removeAllEffects();
        p.setHealth(p.getMaxHealth());
        // A new attachment clears the selected ability and all cooldowns at once.
        p.setData(AttachementsRegister.FORCE_DATA.get(), new ForceUserData());
        p.getInventory().clearContent();
        // Several tests assign Config fields directly, so the configs are reloaded before each
        // test.
        game.mod.reloadConfigs();
        game.teleport(0.5, 64, 0.5);
        p.setDeltaMovement(Vec3.ZERO);
        // Velocity is zeroed and two ticks run so the player is settled after the teleport before
        // a test starts measuring.
        game.tick(2);
        // Recorded sounds are cleared so sound assertions see only what the current test caused.
        game.level().sounds.clear();
    }

    static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("lightsabers", path); }
    static ForceUserData data() { return game.serverPlayer().getData(AttachementsRegister.FORCE_DATA.get()); }
    /**
     * Arguments are effect, duration -1, amplifier 4, ambient true, visible false; dark() builds
     * the same instance with the dark effect.
     */
    static MobEffectInstance light() { return new MobEffectInstance(EffectsRegister.FORCE_SENSITIVITY_LIGHT, -1, 4, true, false); }
    static MobEffectInstance dark() { return new MobEffectInstance(EffectsRegister.FORCE_SENSITIVITY_DARK, -1, 4, true, false); }
    static TextColor color(ChatFormatting f) { return TextColor.fromLegacyFormat(f); }

    /**
     * Spawns the zombie dz blocks along +z from the player's column and ticks once so it is in the
     * level. It then turns the player's view to the zombie's eyes, so look-based targeting hits
     * it.
     */
    static Zombie zombieAhead(double dz) {
        Zombie z = game.spawn(EntityType.ZOMBIE, 0.5, 64, 0.5 + dz);
        game.tick();
        game.lookAt(z.getEyePosition());
        return z;
    }

    /**
     * The command must report success (1) before the key is held; the single tick lets the held
     * key be processed, and the key stays down until letGo.
     */
    static void use(String ability) {
        assertEquals(1, game.command("lightsabers force set " + ability));
        game.hold(Keybinds.USE_FORCE);
        game.tick();
    }

    static void letGo() {
        game.release(Keybinds.USE_FORCE);
        game.tick();
    }

    /**
     * The model data value is set directly, so throw tests can check that the same value comes
     * back, for example 211.
     */
    static ItemStack saber(int cmd) {
        ItemStack saber = new ItemStack(ItemsRegister.LIGHTSABER_LUKE.get());
        saber.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(cmd));
        return saber;
    }

    @Test
    void sensitivityFromAHolocronRaisesJumpsAndOutlivesDeath() {
        // With no sensitivity the jump gives the vanilla 0.42 upward velocity; using the holocron
        // raises it to 0.62.
        game.jump();
        assertEquals(0.42, game.serverPlayer().getDeltaMovement().y, 1e-6);
        BlockPos pos = new BlockPos(-2, 64, 0);
        game.setBlock(pos, BlocksRegister.JEDI_HOLOCRON.get().defaultBlockState());
        game.useItemOn(pos, Direction.UP);
        game.jump();
        assertEquals(0.62, game.serverPlayer().getDeltaMovement().y, 1e-6);

        // The 1000 damage kills the player; respawn returns a new ServerPlayer, so the later check
        // reads from reborn and not from the dead reference.
        game.serverPlayer().hurt(game.level().damageSources().generic(), 1000);
        ServerPlayer reborn = game.respawn();
        game.tick();
        assertTrue(ForceUserData.isForceUser(game.player()));
        game.jump();
        assertEquals(0.62, reborn.getDeltaMovement().y, 1e-6);

        // A zombie given the dark effect also jumps at 0.62, so the boost follows the effect and
        // not only the player.
        Zombie z = game.spawn(EntityType.ZOMBIE, 5, 64, 5);
        z.addEffect(dark());
        z.jumpFromGround();
        assertEquals(0.62, z.getDeltaMovement().y, 1e-6);
    }

    @Test
    void darkSideTurnsRaidersAwayAndGolemsAgainstThePlayer() {
        ServerPlayer p = game.serverPlayer();
        p.addEffect(dark());
        // The static spawn chance is zeroed only while these mobs spawn and is set back to 0.15f
        // straight after, because the field is shared by every test.
        ModForgeEvents.SITH_SPAWN_CHANCE = 0;
        List<Mob> raiders = List.of(game.spawn(EntityType.PILLAGER, 15, 64, 10), game.spawn(EntityType.WITCH, 15, 64, -10),
                game.spawn(EntityType.RAVAGER, 20, 64, 0));
        Mob jedi = game.spawn(ModEntitiesRegister.JEDI_VILLAGER.get(), -20, 64, 0);
        Mob far = game.spawn(EntityType.WITCH, 40, 64, 0);
        Mob golem = game.spawn(EntityType.IRON_GOLEM, 0, 64, 20);
        ModForgeEvents.SITH_SPAWN_CHANCE = 0.15f;
        // The golem is left out on purpose: it must pick the player as its target by itself on the
        // next tick.
        for (Mob mob : List.of(raiders.get(0), raiders.get(1), raiders.get(2), jedi, far)) mob.setTarget(p);
        game.tick();
        // Raiders nearby drop the player as target, while the Jedi villager and the witch 40
        // blocks away keep it.
        for (Mob raider : raiders) assertNull(raider.getTarget(), raider.toString());
        assertSame(p, jedi.getTarget());
        assertSame(p, far.getTarget());
        assertSame(p, golem.getTarget());

        // With friendlyPillagers off, the pillager keeps its target and the golem no longer turns
        // on the player.
        Config.friendlyPillagers = false;
        raiders.get(0).setTarget(p);
        golem.setTarget(null);
        game.tick();
        assertSame(p, raiders.get(0).getTarget());
        assertNull(golem.getTarget());
    }

    @Test
    void changeKeyCyclesAbilitiesAndShowsThemInTheActionBar() {
        game.serverPlayer().addEffect(light());
        // Each press plus tick moves one step, push, pull, grab, throw and back to push, and
        // updates the server data and the client copy together.
        for (String name : new String[] {"push", "pull", "grab", "throw", "push"}) {
            game.press(Keybinds.CHANGE_FORCE);
            game.tick();
            assertEquals(id(name), data().getCurrentAbility());
            assertEquals(id(name), ClientForceState.getCurrentAbility());
        }
        // The action-bar text's first sibling holds the ability line; within it, sibling 0 carries
        // the icon font and sibling 2 the side's colour (blue for light).
        Component line = game.client.gui.getOverlayMessage().getSiblings().get(0);
        assertEquals("» Force Push", line.getString());
        assertEquals(id("force"), line.getSiblings().get(0).getStyle().getFont());
        assertEquals(color(ChatFormatting.BLUE), line.getSiblings().get(2).getStyle().getColor());

        // With textured icons off and the dark side, the line reads "« Force Pull «", its first
        // part yellow and its third part red.
        Config.useTexturedIcons = false;
        game.serverPlayer().removeAllEffects();
        game.serverPlayer().addEffect(dark());
        game.press(Keybinds.CHANGE_FORCE);
        game.tick();
        line = game.client.gui.getOverlayMessage().getSiblings().get(0);
        assertEquals("« Force Pull «", line.getString());
        assertEquals(color(ChatFormatting.YELLOW), line.getSiblings().get(0).getStyle().getColor());
        assertEquals(color(ChatFormatting.RED), line.getSiblings().get(2).getStyle().getColor());

        // With no sensitivity effect, neither the key press nor a ChangeForcePacket sent straight
        // to the server changes the ability; it stays at pull.
        game.serverPlayer().removeAllEffects();
        game.press(Keybinds.CHANGE_FORCE);
        game.tick();
        game.player().connection.send(new ChangeForcePacket());
        assertEquals(id("pull"), data().getCurrentAbility());

        // A press made while insensitive is not kept for later: after light returns, two ticks
        // leave pull selected, and only a new press moves it on to grab.
        game.press(Keybinds.CHANGE_FORCE);
        game.tick();
        game.serverPlayer().addEffect(light());
        game.tick();
        game.tick();
        assertEquals(id("pull"), data().getCurrentAbility());
        game.press(Keybinds.CHANGE_FORCE);
        game.tick();
        assertEquals(id("grab"), data().getCurrentAbility());
    }

    @Test
    void pushThrowsTheTargetBackThenWaitsForTheCooldown() {
        game.serverPlayer().addEffect(light());
        // A zombie two blocks beyond the configured push distance is out of range, so it is not
        // moved and the push does not go on cooldown.
        Zombie far = zombieAhead(Config.forcePushDistance + 2);
        use("push");
        assertEquals(Vec3.ZERO, far.getDeltaMovement());
        assertFalse(data().isOnCooldown(id("push")));
        letGo();

        Zombie z = zombieAhead(4);
        use("push");
        // In range the push sets the velocity to exactly (0, 0.2, 1.25), swings the player's arm
        // and shows a 40-tick cooldown on the client.
        assertEquals(new Vec3(0, 0.2, 1.25), z.getDeltaMovement());
        assertTrue(game.player().swinging);
        assertEquals(40, ClientForceState.getCooldownTicks());
        assertEquals(40, ClientForceState.getMaxCooldownTicks());
        letGo();
        game.tick(8);
        // The letGo tick plus 8 more makes 9 ticks, so the 40-tick cooldown reads 31.
        assertEquals(31, data().getCooldown(id("push")));

        // Holding the key during the cooldown must leave the zombie still.
        z.setDeltaMovement(Vec3.ZERO);
        game.hold(Keybinds.USE_FORCE);
        game.tick();
        assertEquals(Vec3.ZERO, z.getDeltaMovement());
    }

    @Test
    void pullDrawsTheTargetInAndDisarmsOnlyTheInsensitive() {
        game.serverPlayer().addEffect(light());
        // A disarm chance of 1.0 makes the disarm certain, so the sword drop can be asserted.
        Config.disarmChance = 1.0;
        Zombie z = zombieAhead(4);
        z.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_SWORD));
        use("pull");
        assertEquals(0.2, z.getDeltaMovement().y, 1e-9);
        // The zombie stands 4 blocks along +z, so the pull gives it a negative z velocity (-1.2)
        // toward the player, plus 0.2 upward.
        assertEquals(-1.2, z.getDeltaMovement().z, 1e-9);
        assertTrue(z.getMainHandItem().isEmpty());
        assertEquals(1, game.level().getEntitiesOfClass(ItemEntity.class, z.getBoundingBox().inflate(2)).size());
        assertEquals(40, data().getCooldown(id("pull")));
        letGo();

        // 41 ticks pass after the cooldown was set, so pull can fire again; the zombie is put back
        // and given the light effect.
        game.tick(40);
        z.moveTo(0.5, 64, 4.5);
        z.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_SWORD));
        z.addEffect(light());
        game.lookAt(z.getEyePosition());
        game.hold(Keybinds.USE_FORCE);
        game.tick();
        // Pull fires and goes on cooldown, but a sensitive target keeps its sword.
        assertTrue(data().isOnCooldown(id("pull")));
        assertFalse(z.getMainHandItem().isEmpty());
    }

    @Test
    void grabHoldsTheTargetInFrontWhileTheKeyIsDown() {
        game.serverPlayer().addEffect(light());
        Zombie z = zombieAhead(4);
        // The player is lifted 3 blocks and re-aims; the first grab attempt made right after this
        // does not lift the zombie.
        game.teleport(0.5, 67, 0.5);
        game.lookAt(z.getEyePosition());
        use("grab");
        assertFalse(z.isNoGravity());
        letGo();
        game.tick(15);
        game.lookAt(z.getEyePosition());
        // After 15 ticks and re-aiming, holding the key grabs the zombie and turns its gravity
        // off; unlike push, grab does not swing the arm.
        game.hold(Keybinds.USE_FORCE);
        game.tick();
        assertTrue(z.isNoGravity());
        assertFalse(game.player().swinging);
        game.tick(20);
        // After 20 held ticks the zombie sits within 0.01 of the point 5 blocks along the player's
        // look vector from the eyes.
        Vec3 aim = game.serverPlayer().getEyePosition().add(game.serverPlayer().getLookAngle().scale(5));
        assertTrue(z.position().distanceTo(aim) < 0.01, z.position() + " vs " + aim);
        // Looking lower drags the zombie down, which builds up fall distance while it is held.
        game.lookAt(new Vec3(0.5, 65, 5.5));
        game.tick(5);
        assertTrue(z.fallDistance > 0);
        letGo();
        // Releasing restores gravity and resets fall distance to 0, so the zombie takes no fall
        // damage from the carry, and sets a 60-tick cooldown on both sides.
        assertFalse(z.isNoGravity());
        assertEquals(0, z.fallDistance);
        assertEquals(60, data().getCooldown(id("grab")));
        assertEquals(60, ClientForceState.getCooldownTicks());
        assertEquals(60, ClientForceState.getMaxCooldownTicks());
    }

    @Test
    void damageToTheHolderOrTheTargetsDeathEndsAGrab() {
        game.serverPlayer().addEffect(light());
        Zombie z = zombieAhead(4);
        use("grab");
        // One point of damage to the holder ends the grab at once, and it stays ended for the next
        // 3 ticks even though the key is still down.
        game.serverPlayer().hurt(game.level().damageSources().generic(), 1);
        assertFalse(z.isNoGravity());
        game.tick(3);
        assertFalse(z.isNoGravity());
        letGo();

        // The grab can start again straight away, so the interruption set no cooldown.
        game.hold(Keybinds.USE_FORCE);
        game.tick();
        assertTrue(z.isNoGravity());
        // Killing the held zombie ends the grab on the next tick, and again leaves grab off
        // cooldown after release.
        z.hurt(game.level().damageSources().generic(), 1000);
        game.tick();
        assertFalse(z.isNoGravity());
        letGo();
        assertFalse(data().isOnCooldown(id("grab")));
    }

    @Test
    void throwSendsAnIgnitedSaberAtTheTargetAndBringsItBack() {
        game.serverPlayer().addEffect(light());
        Zombie z = zombieAhead(6);
        // A saber with model data 111 stays in the hand when throw is used; the one with 211 below
        // leaves it.
        game.give(saber(111));
        use("throw");
        assertFalse(game.serverPlayer().getMainHandItem().isEmpty());
        letGo();

        game.give(saber(211));
        game.hold(Keybinds.USE_FORCE);
        game.tick();
        assertTrue(game.serverPlayer().getMainHandItem().isEmpty());
        SaberEntity thrown = game.level().getEntitiesOfClass(SaberEntity.class, game.serverPlayer().getBoundingBox().inflate(5)).get(0);
        // The thrown saber flies without gravity.
        assertTrue(thrown.isNoGravity());
        letGo();
        game.tick(30);
        assertTrue(thrown.isRemoved());
        // After 30 ticks the saber has hit the zombie, dropping its health from 20 to 14.5, and
        // has been removed from the world.
        assertEquals(14.5f, z.getHealth());
        assertTrue(game.level().sounds.stream().anyMatch(s -> s.sound() == SoundsRegister.LIGHTSABER_HIT.get()));
        // One swing sound per five ticks of flight is expected, so the count must equal tickCount
        // / 5.
        assertEquals(thrown.tickCount / 5, game.level().sounds.stream().filter(s -> s.sound() == SoundsRegister.LIGHTSABER_SWING.get()).count());
        // The returned saber is the first non-empty inventory stack and still carries model data
        // 211.
        assertEquals(211, game.serverPlayer().getInventory().items.stream().filter(s -> !s.isEmpty()).findFirst().orElseThrow()
                .get(DataComponents.CUSTOM_MODEL_DATA).value());
    }

    @Test
    void aSaberThrownAtNothingTurnsBackAfter20BlocksToAFullInventoryOrAMobsHandAndDropsWhenTheOwnerDies() {
        ServerPlayer p = game.serverPlayer();
        p.addEffect(light());
        // The player looks level along +z at eye height, so the throw finds no target.
        game.lookAt(new Vec3(0.5, p.getEyeY(), 10));
        game.give(saber(211));
        use("throw");
        letGo();
        // All 36 main inventory slots are filled with dirt after the throw, so the returning saber
        // cannot fit.
        for (int i = 0; i < 36; i++) p.getInventory().items.set(i, new ItemStack(Items.DIRT));
        SaberEntity thrown = game.level().getEntitiesOfClass(SaberEntity.class, p.getBoundingBox().inflate(5)).get(0);
        double farthest = 0;
        for (int i = 0; i < 40 && !thrown.isRemoved(); i++) {
            game.tick();
            farthest = Math.max(farthest, thrown.distanceTo(p));
        }
        assertTrue(thrown.isRemoved());
        // The loop records the greatest distance reached; the saber must go past 20 blocks but
        // stay under 23 before turning back.
        assertTrue(farthest > 20 && farthest < 23, "" + farthest);
        // With no inventory room the saber is dropped as an item near the player.
        assertTrue(game.level().getEntitiesOfClass(ItemEntity.class, p.getBoundingBox().inflate(2)).stream()
                .anyMatch(e -> e.getItem().getItem() == ItemsRegister.LIGHTSABER_LUKE.get()));

        Zombie owner = game.spawn(EntityType.ZOMBIE, 10, 64, 0);
        owner.addEffect(light());
        owner.setItemInHand(InteractionHand.MAIN_HAND, saber(211));
        ForceUserData data = owner.getData(AttachementsRegister.FORCE_DATA.get());
        // tryActivate is called directly for a mob owner; the saber leaves the zombie's hand and
        // is back in it 40 ticks later.
        assertTrue(ForceAbilityUtils.tryActivate(owner, data, ForceAbilityRegistry.THROW));
        assertTrue(owner.getMainHandItem().isEmpty());
        game.tick(40);
        assertEquals(ItemsRegister.LIGHTSABER_LUKE.get(), owner.getMainHandItem().getItem());

        // The cooldown is cleared so the same owner can throw again at once.
        data.setCooldown(ForceAbilityRegistry.THROW.getId(), 0);
        assertTrue(ForceAbilityUtils.tryActivate(owner, data, ForceAbilityRegistry.THROW));
        game.tick(3);
        owner.hurt(game.level().damageSources().generic(), 1000);
        // The flying saber is looked up after the owner is killed but before the next tick, while
        // it still exists.
        thrown = game.level().getEntitiesOfClass(SaberEntity.class, owner.getBoundingBox().inflate(30)).get(0);
        game.tick();
        assertTrue(thrown.isRemoved());
        // The dropped item lies inside the saber's own bounding box and keeps model data 211.
        assertEquals(211, game.level().getEntitiesOfClass(ItemEntity.class, thrown.getBoundingBox())
                .get(0).getItem().get(DataComponents.CUSTOM_MODEL_DATA).value());
    }

    @Test
    void commandGetsAndSetsTheAbility() {
        assertEquals(1, game.command("lightsabers force get"));
        assertEquals("Current Force ability: none", last().getString());
        // The name is accepted in upper case, reported in lower case, and pushed to the client
        // state.
        assertEquals(1, game.command("lightsabers force set GRAB"));
        assertEquals("Force ability set to grab", last().getString());
        assertEquals(id("grab"), ClientForceState.getCurrentAbility());
        assertEquals(1, game.command("lightsabers force get"));
        assertEquals("Current Force ability: grab", last().getString());

        // An unknown name returns 0, prints a red error listing the valid names, and leaves grab
        // selected.
        assertEquals(0, game.command("lightsabers force set jump"));
        assertEquals("Unknown Force ability. Valid names: [push, pull, grab, throw]", last().getString());
        assertEquals(color(ChatFormatting.RED), last().getSiblings().get(0).getStyle().getColor());
        assertEquals(id("grab"), data().getCurrentAbility());
        // A console source has no player, so both get and set return 0 and the ability stays grab.
        assertEquals(0, game.consoleCommand("lightsabers force get"));
        assertEquals(0, game.consoleCommand("lightsabers force set push"));
        assertEquals(id("grab"), data().getCurrentAbility());

        var dispatcher = game.server.getCommands().getDispatcher();
        // A source with permission level 0 still gets completions; the prefix "p" must suggest
        // exactly pull and push.
        var parse = dispatcher.parse("lightsabers force set p", new CommandSourceStack(game.server, game.serverPlayer(), 0));
        assertEquals(List.of("pull", "push"), dispatcher.getCompletionSuggestions(parse).join().getList().stream().map(Suggestion::getText).sorted().toList());
    }

    @Test
    void theHudIsSyncedAgainAtLoginRespawnAndDimensionChange() {
        game.command("lightsabers force set pull");
        // Clearing the client copy before each event shows that the ability was sent again by
        // respawn and then by the dimension change.
        ClientForceState.update(null, 0, 0);
        game.serverPlayer().hurt(game.level().damageSources().generic(), 1000);
        game.respawn();
        assertEquals(id("pull"), ClientForceState.getCurrentAbility());
        ClientForceState.update(null, 0, 0);
        game.changeDimension(Game.NETHER);
        assertEquals(id("pull"), ClientForceState.getCurrentAbility());
        // A new Game is a new login whose player has no ability, so the client state reads null.
        game = Game.start();
        assertNull(ClientForceState.getCurrentAbility());
    }

    /**
     * Returns the newest chat line, where command feedback appears.
     */
    static Component last() {
        var msgs = game.client.gui.getChat().getMessages();
        return msgs.get(msgs.size() - 1);
    }
}
