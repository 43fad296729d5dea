// Stand-in for the game's ClientPacketListener: the client end of the connection.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import standin.Network;

public class ClientPacketListener implements ClientGamePacketListener {
    private final Minecraft minecraft;
    private final Connection connection;
    /** The server end of this connection. */
    public final ServerGamePacketListenerImpl server;

    public ClientPacketListener(Minecraft minecraft, Connection connection, ServerGamePacketListenerImpl server) {
        this.minecraft = minecraft;
        this.connection = connection;
        this.server = server;
    }

    public Connection getConnection() { return connection; }
    public void send(CustomPacketPayload payload) { Network.toServer(payload); }

    public void handleSystemChat(Component message, boolean overlay) {
        // Writes straight to the overlay or chat; the game first passes the message through its
        // chat listener and events.
        if (overlay) minecraft.gui.setOverlayMessage(message, false);
        else minecraft.gui.getChat().addMessage(message);
    }

    public void handleOpenScreen(MenuType<?> type, int containerId, Component title, RegistryFriendlyByteBuf extraData) {
        RegistryFriendlyByteBuf copy = new RegistryFriendlyByteBuf(extraData.unwrap().copy(), extraData.registryAccess());
        MenuScreens.create(type, minecraft, containerId, title, copy);
    }

    private AbstractContainerMenu menu(int containerId) {
        if (containerId == 0) return minecraft.player.inventoryMenu;
        return minecraft.player.containerMenu.containerId == containerId ? minecraft.player.containerMenu : null;
    }

    public void handleContainerSetSlot(int containerId, int slot, ItemStack stack) {
        AbstractContainerMenu m = menu(containerId);
        // The state id is always 0 here; the game passes the one from the packet.
        if (m != null) m.setItem(slot, 0, stack);
    }

    public void handleSetCarried(int containerId, ItemStack stack) {
        AbstractContainerMenu m = menu(containerId);
        if (m != null) m.setCarried(stack);
    }

    public void handleContainerSetData(int containerId, int id, int value) {
        AbstractContainerMenu m = menu(containerId);
        if (m != null) m.setData(id, value);
    }

    public void handleContainerClose() {
        minecraft.player.containerMenu = minecraft.player.inventoryMenu;
        minecraft.setScreen(null);
    }

    @Override
    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        BlockEntity be = minecraft.level.getBlockEntity(packet.getPos());
        if (be != null && be.getType() == packet.getType()) be.onDataPacket(connection, packet, minecraft.level.registryAccess());
    }

    @Override
    public void handleParticleEvent(ClientboundLevelParticlesPacket p) {
        ParticleOptions particle = p.getParticle();
        // Uses the level's random, where the game uses the listener's own; the spread maths
        // matches the game.
        var random = minecraft.level.random;
        if (p.getCount() == 0) {
            minecraft.level.addParticle(particle, p.getX(), p.getY(), p.getZ(), p.getMaxSpeed() * p.getXDist(), p.getMaxSpeed() * p.getYDist(), p.getMaxSpeed() * p.getZDist());
        } else {
            for (int i = 0; i < p.getCount(); i++)
                minecraft.level.addParticle(particle, p.getX() + random.nextGaussian() * p.getXDist(), p.getY() + random.nextGaussian() * p.getYDist(),
                        p.getZ() + random.nextGaussian() * p.getZDist(), random.nextGaussian() * p.getMaxSpeed(), random.nextGaussian() * p.getMaxSpeed(),
                        random.nextGaussian() * p.getMaxSpeed());
        }
    }
}
