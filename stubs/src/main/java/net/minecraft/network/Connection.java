// Stand-in for the game's Connection: closing it does nothing here.
package net.minecraft.network;

import net.minecraft.network.chat.Component;

public class Connection {
    public void disconnect(Component reason) {}
}
