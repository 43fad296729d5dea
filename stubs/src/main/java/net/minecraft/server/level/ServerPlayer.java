// Stand-in for the game's ServerPlayer: game mode, menus opened on the server and mirrored to the
// client, messages sent to the client, and respawn copying.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;
import java.util.OptionalInt;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;
    private GameType gameType = GameType.SURVIVAL;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        initMenu(inventoryMenu);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    @Override public boolean isCreative() { return gameType == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameType == GameType.SPECTATOR; }

    public boolean setGameMode(GameType mode) {
        gameType = mode;
        getAbilities().instabuild = mode == GameType.CREATIVE;
        getAbilities().mayfly = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        // Gives true even when the mode is unchanged, where the game gives false. Only instabuild
        // and mayfly are updated; the game also sets invulnerability, flying and mayBuild.
        return true;
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        if (connection != null && connection.client != null) connection.client.handleSystemChat(message, actionBar);
    }

    @Override public void sendSystemMessage(Component message) { displayClientMessage(message, false); }

    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess());
        extraData.accept(buf);
        if (connection != null && connection.client != null) connection.client.handleOpenScreen(menu.getType(), containerCounter, provider.getDisplayName(), buf);
        // No PlayerContainerEvent.Open is posted here, unlike the game.
        containerMenu = menu;
        initMenu(menu);
        return OptionalInt.of(containerCounter);
    }

    private net.minecraft.core.RegistryAccess registryAccess() { return level().registryAccess(); }

    private void initMenu(AbstractContainerMenu menu) {
        menu.setSynchronizer(new ContainerSynchronizer() {
            public void sendSlotChange(AbstractContainerMenu m, int slot, ItemStack stack) {
                if (connection != null && connection.client != null) connection.client.handleContainerSetSlot(m.containerId, slot, stack);
            }

            public void sendCarriedChange(AbstractContainerMenu m, ItemStack stack) {
                if (connection != null && connection.client != null) connection.client.handleSetCarried(m.containerId, stack);
            }

            public void sendDataChange(AbstractContainerMenu m, int id, int value) {
                if (connection != null && connection.client != null) connection.client.handleContainerSetData(m.containerId, id, value);
            }
        });
        menu.broadcastChanges();
    }

    public void closeContainer() {
        if (connection != null && connection.client != null) connection.client.handleContainerClose();
        doCloseContainer();
    }

    public void doCloseContainer() {
        // No PlayerContainerEvent.Close is posted, and the closed menu's state is not passed to
        // the inventory menu, unlike the game.
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    @Override
    public void tick() {
        super.tick();
        if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) closeContainer();
        containerMenu.broadcastChanges();
        if (containerMenu != inventoryMenu) inventoryMenu.broadcastChanges();
    }

    /** Takes over what survives a respawn: the attachments marked copyOnDeath (everything when keepAll). */
    public void restoreFrom(ServerPlayer old, boolean keepAll) {
        copyAttachmentsOnDeath(old, registryAccess());
        setGameMode(old.gameType);
        if (keepAll) for (int i = 0; i < getInventory().getContainerSize(); i++) getInventory().setItem(i, old.getInventory().getItem(i));
    }
}
