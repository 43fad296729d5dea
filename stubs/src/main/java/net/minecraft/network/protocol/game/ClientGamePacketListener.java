// Stand-in for the game's ClientGamePacketListener: the client side handling vanilla packets.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
    void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);
    void handleParticleEvent(ClientboundLevelParticlesPacket packet);
}
