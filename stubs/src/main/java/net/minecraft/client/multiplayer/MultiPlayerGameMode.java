// Stand-in for the game's MultiPlayerGameMode: a player's actions, done on the client and handed
// to the server player at once.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
    private final ClientPacketListener connection;

    public MultiPlayerGameMode(Minecraft minecraft, ClientPacketListener connection) {
        this.connection = connection;
    }

    private ServerPlayer server() { return connection.server.player; }

    private Entity serverTwin(Entity clientEntity) { return server().level().getEntity(clientEntity.getId()); }

    /**
     * Calls the server player's use directly, where the game sends a packet.
     */
    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        InteractionResult client = ServerPlayerGameMode.useItemOn(player, player.level(), player.getItemInHand(hand), hand, hit);
        ServerPlayer sp = server();
        sp.gameMode.useItemOn(sp.getItemInHand(hand), hand, hit);
        return client;
    }

    public InteractionResult useItem(Player player, InteractionHand hand) {
        InteractionResult client = ServerPlayerGameMode.useItem(player, player.level(), player.getItemInHand(hand), hand);
        ServerPlayer sp = server();
        ServerPlayerGameMode.useItem(sp, sp.level(), sp.getItemInHand(hand), hand);
        return client;
    }

    public void releaseUsingItem(Player player) {
        server().releaseUsingItem();
        player.releaseUsingItem();
    }

    public void attack(Player player, Entity target) {
        Entity serverTarget = serverTwin(target);
        if (serverTarget != null) server().attack(serverTarget);
        player.attack(target);
    }

    public InteractionResult interact(Player player, Entity target, InteractionHand hand) {
        Entity serverTarget = serverTwin(target);
        if (serverTarget != null) serverTarget.interact(server(), hand);
        return target.interact(player, hand);
    }

    /**
     * Breaks only on the server side here; the game's client breaks its own copy too.
     */
    public boolean destroyBlock(BlockPos pos) { return server().gameMode.destroyBlock(pos); }

    /**
     * Applies the click to both menus directly; the game sends it by packet.
     */
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        if (player.containerMenu.containerId == containerId) player.containerMenu.clicked(slotId, button, type, player);
        AbstractContainerMenu serverMenu = server().containerMenu;
        if (serverMenu.containerId == containerId) {
            serverMenu.clicked(slotId, button, type, server());
            serverMenu.broadcastChanges();
        }
    }
}
