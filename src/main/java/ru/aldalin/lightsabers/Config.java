/*
 * Declares the mod's server-facing options in one NeoForge config spec and mirrors each value into
 * a public static field that other code reads directly. Every option is appended to one shared
 * builder in the order it appears, and that order sets the layout of the generated config file.
 * The spec is built only after all twenty options are defined. When the mod bus fires a config
 * event, onLoad copies every current value into its matching field. Until that first event, the
 * fields hold Java defaults (0, 0.0, false, null), not the configured defaults.
 */
package ru.aldalin.lightsabers;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Registered on the mod bus, so the static onLoad handler below is found and called for mod config
 * events without manual registration.
 */
@EventBusSubscriber(modid = "lightsabers", bus = EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * Shared builder. Each define or defineInRange call appends an entry to it, so the static
     * initializers must all run before SPEC is built.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Multiplier, not an absolute damage value. Accepted range is 0.1 to 5.0 with default 1.0; per
     * the option text, 0.5 would mean 50% of the base damage.
     */
    private static final ModConfigSpec.DoubleValue LIGHTSABER_DAMAGE_MULTIPLIER = BUILDER
            .comment("[======================================================================]")
            .comment("[1] Lightsabers attack damage percentage")
            .comment("By default, the lightsaber damage is 15, but you can vary the damage by decreasing or increasing the damage percentage from 0.1 to 5.0, that is, from 10% to 500%.")
            .defineInRange("lightsaberDamagePercentage", 1.0D, 0.1D, 5.0D);

    private static final ModConfigSpec.BooleanValue LIGHTSABER_SPARK_PARTICLE = BUILDER
            .comment("[======================================================================]")
            .comment("[2] Whether to spawn spark particles when the lightsaber hit entities (default: true)")
            .define("spawnHitParticles", true);

    private static final ModConfigSpec.BooleanValue LIGHTSABERS_LEGACY_ACTIVATION = BUILDER
            .comment("[======================================================================]")
            .comment("[3] !Legacy feature! Activate lightsabers with Right-Click + Shift (default: false)")
            .define("legacyLsActivation", false);

    private static final ModConfigSpec.BooleanValue HUM_SOUND = BUILDER
            .comment("[======================================================================]")
            .comment("[4] Enable lightsaber hum sound (default: true)")
            .define("enableHumSound", true);

    private static final ModConfigSpec.BooleanValue GENERATE_CRYSTAL_SOURCE = BUILDER
            .comment("[======================================================================]")
            .comment("[5] Enable Kyber crystal generation (default: true)")
            .define("generateKyberCrystal", true);

    private static final ModConfigSpec.BooleanValue FORCE_POWERS = BUILDER
            .comment("[======================================================================]")
            .comment("[6] Is it possible to get Force Sensitivity by using a holocron? (default: true)")
            .define("enableForcePowers", true);

    private static final ModConfigSpec.BooleanValue FORCE_USER_MOBS = BUILDER
            .comment("[======================================================================]")
            .comment("[7] Can Force-sensitive mobs use Force abilities? (default: true)")
            .define("mobsUseForce", true);

    /**
     * Distance options accept 1 to 50, default 8; the lower bound of 1 rules out a zero distance.
     */
    private static final ModConfigSpec.IntValue PUSH_DISTANCE_VALUE = BUILDER
            .comment("[======================================================================]")
            .comment("[8] Force push activation distance")
            .defineInRange("forcePushDistance", 8, 1, 50);

    /**
     * Cooldowns are counted in game ticks. At the standard 20 ticks per second, the default 40 is
     * 2 seconds and the maximum 1200 is 60 seconds; 0 means no cooldown.
     */
    private static final ModConfigSpec.IntValue PUSH_COOLDOWN_VALUE = BUILDER
            .comment("[======================================================================]")
            .comment("[9] Cooldown of Force Push (default: 40) /ticks")
            .defineInRange("forcePushCooldown", 40, 0, 1200);

    private static final ModConfigSpec.IntValue PULL_DISTANCE_VALUE = BUILDER
            .comment("[======================================================================]")
            .comment("[10] Force pull activation distance")
            .defineInRange("forcePullDistance", 8, 1, 50);

    /**
     * Probability from 0.0 (never) to 1.0 (always); the default 0.25 is a one-in-four chance.
     */
    private static final ModConfigSpec.DoubleValue DISARM_CHANCE_VALUE = BUILDER
            .comment("[======================================================================]")
            .comment("[11] Chance to disarm the target when pulling it with force")
            .defineInRange("disarmChance", 0.25D, 0.0D, 1.0D);

    private static final ModConfigSpec.IntValue PULL_COOLDOWN_VALUE = BUILDER
            .comment("[======================================================================]")
            .comment("[12] Cooldown of Force Pull (default: 40) /ticks")
            .defineInRange("forcePullCooldown", 40, 0, 1200);

    private static final ModConfigSpec.IntValue GRAB_DISTANCE_VALUE = BUILDER
            .comment("[======================================================================]")
            .comment("[13] Force grab activation distance")
            .defineInRange("forceGrabDistance", 8, 1, 50);

    private static final ModConfigSpec.IntValue GRAB_COOLDOWN_VALUE = BUILDER
            .comment("[======================================================================]")
            .comment("[14] Cooldown of Force Grab (default: 60) /ticks")
            .defineInRange("forceGrabCooldown", 60, 0, 1200);

    private static final ModConfigSpec.IntValue THROW_COOLDOWN_VALUE = BUILDER
            .comment("[======================================================================]")
            .comment("[15] Cooldown of Force Throw (default: 20) /ticks")
            .defineInRange("forceThrowCooldown", 20, 0, 1200);

    private static final ModConfigSpec.BooleanValue FRIENDLY_PILLAGERS_VALUE = BUILDER
            .comment("[======================================================================]")
            .comment("[16] Dark side improvement")
            .comment("Pillagers no longer attack players with the dark effect 'Force Adept'")
            .define("friendlyPillagers", true);

    private static final ModConfigSpec.BooleanValue FORCE_ICONS_VALUE = BUILDER
            .comment("[======================================================================]")
            .comment("[17] Force Ability Icons")
            .comment("Replace force ability symbols with textured icons in the action bar.")
            .comment("Requires resource pack support for bitmap fonts.")
            .define("useTexturedIcons", true);

    private static final ModConfigSpec.BooleanValue ENABLE_START_LOCATION = BUILDER
            .comment("[======================================================================]")
            .comment("[18] Enable start structure")
            .comment("(default: false)")
            .define("enableStartLocation", false);

    /**
     * Free-form string with no range check. The leading '#' follows Minecraft's notation for a tag
     * rather than a single structure id.
     */
    private static final ModConfigSpec.ConfigValue<String> START_LOCATION = BUILDER
            .comment("[======================================================================]")
            .comment("[19] Your journey begins...")
            .comment("If [18] enabled you can")
            .comment("Spawn near the specified structure when creating a new world.")
            .comment("Default: #lightsabers:jedi_enclave")
            .define("startLocation", "#lightsabers:jedi_enclave");

    private static final ModConfigSpec.BooleanValue DEV_MODE_VALUE = BUILDER
            .comment("[======================================================================]")
            .comment("[20] Enable developer mode (default: false)")
            .define("devMode", false);

    /**
     * Must stay below every define, because static fields initialize in textual order and any
     * option defined after this line would be left out of the spec.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Plain copies of the spec values. They change only when onLoad runs, so readers see the
     * values from the most recent config event.
     */
    public static double lightsaberDamageMultiplier;
    public static boolean spawnHitParticles;
    public static boolean enableHumSound;
    public static boolean legacyLsActivation;
    public static boolean generateKyberCrystal;
    public static boolean enableForcePowers;
    public static boolean mobsUseForce;
    public static int forcePushDistance;
    public static int forcePushCooldown;
    public static int forcePullDistance;
    public static double disarmChance;
    public static int forcePullCooldown;
    public static int forceGrabDistance;
    public static int forceGrabCooldown;
    public static int forceThrowCooldown;
    public static boolean friendlyPillagers;
    public static boolean useTexturedIcons;
    public static boolean enableStartLocation;
    public static String startLocation;
    public static boolean devMode;

    /**
     * ModConfigEvent is the parent of both the loading and reloading events, so this handler runs
     * on first load and again whenever the file is reloaded. It refreshes every field on each
     * call.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        lightsaberDamageMultiplier = LIGHTSABER_DAMAGE_MULTIPLIER.get();
        spawnHitParticles = LIGHTSABER_SPARK_PARTICLE.get();
        legacyLsActivation = LIGHTSABERS_LEGACY_ACTIVATION.get();
        enableHumSound = HUM_SOUND.get();
        generateKyberCrystal = GENERATE_CRYSTAL_SOURCE.get();
        enableForcePowers = FORCE_POWERS.get();
        mobsUseForce = FORCE_USER_MOBS.get();
        forcePushDistance = PUSH_DISTANCE_VALUE.get();
        forcePushCooldown = PUSH_COOLDOWN_VALUE.get();
        forcePullDistance = PULL_DISTANCE_VALUE.get();
        disarmChance = DISARM_CHANCE_VALUE.get();
        forcePullCooldown = PULL_COOLDOWN_VALUE.get();
        forceGrabDistance = GRAB_DISTANCE_VALUE.get();
        forceGrabCooldown = GRAB_COOLDOWN_VALUE.get();
        forceThrowCooldown = THROW_COOLDOWN_VALUE.get();
        friendlyPillagers = FRIENDLY_PILLAGERS_VALUE.get();
        useTexturedIcons = FORCE_ICONS_VALUE.get();
        enableStartLocation = ENABLE_START_LOCATION.get();
        startLocation = START_LOCATION.get();
        devMode = DEV_MODE_VALUE.get();
    }
}
