package ru.aldalin.lightsabers.compat.sable;

import net.neoforged.fml.ModList;

/**
 * Presence check for the Sable (ship physics) integration. The constraint
 * logic lives in {@link SableShipGrab}.
 */
public final class SableIntegration {
    /**
     * True when Sable is present at runtime. Evaluated once.
     */
    public static final boolean LOADED = ModList.get().isLoaded("sable");

    /**
     * Holds only the static flag, so it is never instantiated.
     */
    private SableIntegration() {
    }
}
