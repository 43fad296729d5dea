// Stand-in for the game's AttributeSupplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Attribute, AttributeInstance> instances;

    private AttributeSupplier(Map<Attribute, AttributeInstance> instances) { this.instances = instances; }

    public static Builder builder() { return new Builder(); }

    @Nullable public AttributeInstance create(Holder<Attribute> attribute) {
        AttributeInstance proto = instances.get(attribute.value());
        return proto == null ? null : new AttributeInstance(proto.getAttribute(), proto.getBaseValue());
    }

    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance i = instances.get(attribute.value());
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute.value().getDescriptionId());
        return i.getValue();
    }

    public static class Builder {
        private final Map<Attribute, AttributeInstance> builder = new LinkedHashMap<>();

        public Builder add(Holder<Attribute> attribute) { return add(attribute, attribute.value().getDefaultValue()); }

        public Builder add(Holder<Attribute> attribute, double value) {
            builder.put(attribute.value(), new AttributeInstance(attribute, value));
            return this;
        }

        public AttributeSupplier build() { return new AttributeSupplier(new LinkedHashMap<>(builder)); }
    }
}
