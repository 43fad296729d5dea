// Stand-in for the game's LocalPlayer: the client's own player. What it does goes to its server
// player through the connection.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ClientPacketListener connection, String name) {
        super(level, name);
        this.connection = connection;
    }

    @Override public boolean isCreative() { return getAbilities().instabuild; }
    @Override public void displayClientMessage(Component message, boolean actionBar) { connection.handleSystemChat(message, actionBar); }
    @Override public void sendSystemMessage(Component message) { connection.handleSystemChat(message, false); }

    @Override
    public void swing(InteractionHand hand) {
        super.swing(hand);
        // Calls the server player's swing directly, where the game's LocalPlayer sends a swing
        // packet over the connection.
        connection.server.player.swing(hand);
    }

    public void closeContainer() {
        connection.server.player.doCloseContainer();
        connection.handleContainerClose();
    }

    @Override
    public void playSound(SoundEvent sound, float volume, float pitch) {
        level().playLocalSound(getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch, false);
    }
}
