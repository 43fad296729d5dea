// Stand-in for the game's CommandSourceStack: who runs a command, and where replies go.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack implements SharedSuggestionProvider {
    @Nullable private final Entity entity;
    /** What a source without a player receives (the console's log). */
    public final List<Component> messages = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, @Nullable Entity entity, int permission) {
        this.entity = entity;
    }

    @Nullable public Entity getEntity() { return entity; }

    public void sendFailure(Component message) { send(Component.empty().append(message).withStyle(net.minecraft.ChatFormatting.RED)); }

    private void send(Component message) {
        if (entity instanceof ServerPlayer player) player.sendSystemMessage(message);
        else messages.add(message);
    }
}
