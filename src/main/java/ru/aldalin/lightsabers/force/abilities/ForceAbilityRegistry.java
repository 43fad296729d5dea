/*
 * Static catalog of the four built-in abilities, kept in an id lookup map and in an
 * insertion-ordered list. The list drives cycling from one ability to the next and builds the
 * display string.
 */
package ru.aldalin.lightsabers.force.abilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForceAbilityRegistry {

    /**
     * These collections must be declared above the ability constants, because static initializers
     * run top to bottom and register would otherwise hit null fields.
     */
    private static final Map<ResourceLocation, ForceAbility> BY_ID = new LinkedHashMap<>();
    private static final List<ResourceLocation> ORDER = new ArrayList<>();

    public static final ForceAbility PUSH = register(new PushAbility());
    public static final ForceAbility PULL = register(new PullAbility());
    public static final ForceAbility GRAB = register(new GrabAbility());
    public static final ForceAbility THROW = register(new ThrowAbility());

    private static ForceAbility register(ForceAbility ability) {
        BY_ID.put(ability.getId(), ability);
        ORDER.add(ability.getId());
        return ability;
    }

    public static ForceAbility get(ResourceLocation id) {
        return id == null ? null : BY_ID.get(id);
    }

    public static ResourceLocation getFirst() {
        return ORDER.get(0);
    }

    public static ResourceLocation getNext(ResourceLocation current) {
        if (current == null) return getFirst();
        // A null or unregistered id restarts the cycle at the first ability.
        int idx = ORDER.indexOf(current);
        if (idx < 0) return getFirst();
        // Wraps around. With the order push, pull, grab, throw, the id after throw has index (3 +
        // 1) % 4 = 0, which gives push.
        return ORDER.get((idx + 1) % ORDER.size());
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("lightsabers", path);
    }

    public static Collection<ForceAbility> all() {
        return Collections.unmodifiableCollection(BY_ID.values());
    }

    public static String namesForDisplay() {
        // Produces the paths in registration order, for example "[push, pull, grab, throw]".
        return ORDER.stream().map(ResourceLocation::getPath).toList().toString();
    }
}
