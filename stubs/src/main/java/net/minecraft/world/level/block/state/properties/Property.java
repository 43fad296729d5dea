// Stand-in for the game's block state Property.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    /**
     * Class dropped; equality is identity, where the game compares name and class.
     */
    protected Property(String name, Class<T> clazz) { this.name = name; }

    public String getName() { return name; }
    public abstract List<T> getPossibleValues();
    @Override public String toString() { return "Property{" + name + "}"; }

    static void check(Collection<?> values, String name) {
        if (values.isEmpty()) throw new IllegalArgumentException("Property " + name + " has no values");
    }
}
