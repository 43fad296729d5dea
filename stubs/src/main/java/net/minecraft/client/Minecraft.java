// Stand-in for the game's Minecraft (the client): its player, level, screen, sounds and the
// client tick. Nothing is drawn.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    @Nullable public LocalPlayer player;
    @Nullable public ClientLevel level;
    @Nullable public Screen screen;
    @Nullable public net.minecraft.client.multiplayer.MultiPlayerGameMode gameMode;
    public final Gui gui = new Gui();
    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    /**
     * Fixed size; the game takes it from the window and GUI scale.
     */
    private final int guiWidth = 427;
    private final int guiHeight = 240;

    public Minecraft() { instance = this; }

    public static Minecraft getInstance() { return instance; }
    public SoundManager getSoundManager() { return soundManager; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }
    public void execute(Runnable task) { tasks.add(task); }

    public void setScreen(@Nullable Screen newScreen) {
        if (screen != null) screen.removed();
        screen = newScreen;
        if (newScreen != null) newScreen.init(this, guiWidth, guiHeight);
    }

    /**
     * Runs queued tasks, then the tick events around the level tick; unlike the game, the screen
     * is not ticked.
     */
    public void tick() {
        while (!tasks.isEmpty()) tasks.poll().run();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (level != null) level.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        soundManager.tick();
    }
}
