/*
 * Holds one ForceUserData per capability holder and exposes it under FORCE_POWER_CAPABILITY. Only
 * the current ability id is saved: serializeNBT writes it as a string under "CurrentAbility" when
 * one is set, and deserializeNBT parses it back only if that key exists.
 */
package ru.aldalin.lightsabers.force;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;

public class ForceProvider implements ICapabilitySerializable<CompoundTag> {

    public static final Capability<ForceUserData> FORCE_POWER_CAPABILITY =
            CapabilityManager.get(new CapabilityToken<>() {});

    private final ForceUserData data = new ForceUserData();
    /**
     * Every request for the capability gets this same wrapper, so callers read and change the
     * provider's own data object.
     */
    private final LazyOptional<ForceUserData> optional = LazyOptional.of(() -> data);

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return cap == FORCE_POWER_CAPABILITY ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        ResourceLocation currentAbility = data.getCurrentAbility();
        if (currentAbility != null) {
            tag.m_128359_("CurrentAbility", currentAbility.toString());
        }
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // A missing key leaves the current ability as it was, and an unset ability is saved as an
        // empty tag.
        if (tag.m_128441_("CurrentAbility")) {
            ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("CurrentAbility"));
            data.setCurrentAbility(id);
        }
    }
}
