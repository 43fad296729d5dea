// Stand-in for the game's StateDefinition: every combination of property values, built once.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final List<S> states = new ArrayList<>();
    private final Map<Map<Property<?>, Comparable<?>>, S> table = new HashMap<>();

    @SuppressWarnings("unchecked")
    StateDefinition(O owner, List<Property<?>> properties) {
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> p : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos)
                for (Comparable<?> v : p.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            combos = next;
        }
        for (Map<Property<?>, Comparable<?>> c : combos) {
            S state = (S) new BlockState((Block) owner, c, (StateDefinition<Block, BlockState>) this);
            states.add(state);
            table.put(c, state);
        }
    }

    public S any() { return states.get(0); }
    public List<S> getPossibleStates() { return states; }
    S lookup(Map<Property<?>, Comparable<?>> values) { return table.get(values); }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) { this.owner = owner; }

        /**
         * Accepts any property; the game's builder throws on a repeated or invalid property name.
         */
        public Builder<O, S> add(Property<?>... props) {
            for (Property<?> p : props) properties.add(p);
            return this;
        }

        /**
         * Always builds BlockState over the owner cast to Block; the game's create takes
         * default-state and state factories.
         */
        public StateDefinition<O, S> create() { return new StateDefinition<>(owner, properties); }
    }
}
