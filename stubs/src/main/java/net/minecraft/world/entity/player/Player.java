// Stand-in for the game's Player: an inventory, abilities, menus, attacking and interaction reach.
package net.minecraft.world.entity.player;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    private final String name;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        inventoryMenu = new InventoryMenu(inventory, !level.isClientSide, this);
        containerMenu = inventoryMenu;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Lacks the luck and interaction-range attributes that the game's player has.
        return createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1).add(Attributes.ATTACK_SPEED);
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public abstract boolean isCreative();
    @Override public boolean hasInfiniteMaterials() { return abilities.instabuild; }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    @Override public SoundSource getSoundSource() { return SoundSource.PLAYERS; }
    @Override public Component getName() { return Component.literal(name); }
    public String getScoreboardName() { return name; }
    /**
     * Fixed at 4.5 here, while the game reads the block interaction range attribute.
     */
    public double blockInteractionRange() { return 4.5; }

    public boolean canInteractWithBlock(BlockPos pos, double extra) {
        double reach = blockInteractionRange() + extra;
        AABB box = new AABB(pos);
        double dx = Math.max(Math.max(box.minX - getX(), 0), getX() - box.maxX);
        double dy = Math.max(Math.max(box.minY - getEyeY(), 0), getEyeY() - box.maxY);
        double dz = Math.max(Math.max(box.minZ - getZ(), 0), getZ() - box.maxZ);
        return dx * dx + dy * dy + dz * dz < reach * reach;
    }

    @Override
    public void playSound(SoundEvent sound, float volume, float pitch) {
        level().playSound(this, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }

    public abstract void displayClientMessage(Component message, boolean actionBar);
    public abstract void sendSystemMessage(Component message);

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        if (stack.isEmpty() || level().isClientSide) return null;
        // The dropped item gets no throwing motion here, unlike the game, which sets its velocity.
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        level().addFreshEntity(item);
        return item;
    }

    /** A melee hit: AttackEntityEvent and the held item's onLeftClickEntity may stop it. */
    public void attack(Entity target) {
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) return;
        ItemStack stack = getMainHandItem();
        if (!stack.isEmpty() && stack.getItem().onLeftClickEntity(stack, this, target)) return;
        if (!target.isAttackable()) return;
        // Flat attribute damage only, with no critical hits, sweeps, knockback, enchantment bonus
        // or attack cooldown as in the game.
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        if (damage > 0 && target.hurt(damageSources().playerAttack(this), damage)) setLastHurtMob(target);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    @Override
    public void tick() {
        super.tick();
        inventory.tick();
    }

    /** Players stay until they respawn. */
    @Override protected void tickDeath() { deathTime++; }
}
