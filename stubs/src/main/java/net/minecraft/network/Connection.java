// Stand-in for the game's Connection: the stand-in keeps only why it was closed.
package net.minecraft.network;

import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;

public class Connection {
    @Nullable private Component disconnectedReason;

    public void disconnect(Component reason) { disconnectedReason = reason; }
    @Nullable public Component getDisconnectedReason() { return disconnectedReason; }
    public boolean isConnected() { return disconnectedReason == null; }
}
