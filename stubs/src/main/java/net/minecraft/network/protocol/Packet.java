// Stand-in for the game's Packet: the stand-in hands packets over in process.
package net.minecraft.network.protocol;

public interface Packet<T> {
    void handle(T listener);
}
