// Stand-in for the game's CommandSourceStack: who runs a command, and where replies go.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final MinecraftServer server;
    @Nullable private final Entity entity;
    private final int permission;
    /** What a source without a player receives (the console's log). */
    public final List<Component> messages = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, @Nullable Entity entity, int permission) {
        this.server = server;
        this.entity = entity;
        this.permission = permission;
    }

    @Nullable public Entity getEntity() { return entity; }
    @Nullable public ServerPlayer getPlayer() { return entity instanceof ServerPlayer p ? p : null; }
    public MinecraftServer getServer() { return server; }
    public ServerLevel getLevel() { return entity != null && entity.level() instanceof ServerLevel l ? l : server.overworld(); }
    public boolean hasPermission(int level) { return permission >= level; }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { send(message.get()); }

    public void sendFailure(Component message) { send(Component.empty().append(message).withStyle(net.minecraft.ChatFormatting.RED)); }

    private void send(Component message) {
        if (entity instanceof ServerPlayer player) player.sendSystemMessage(message);
        else messages.add(message);
    }
}
