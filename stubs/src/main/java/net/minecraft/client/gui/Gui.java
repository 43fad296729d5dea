// Stand-in for the game's Gui: keeps the action bar message and the chat for reading.
package net.minecraft.client.gui;

import javax.annotation.Nullable;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

public class Gui {
    @Nullable private Component overlayMessage;
    private final ChatComponent chat = new ChatComponent();

    public void setOverlayMessage(Component message, boolean animate) { overlayMessage = message; }
    @Nullable public Component getOverlayMessage() { return overlayMessage; }
    public ChatComponent getChat() { return chat; }
}
