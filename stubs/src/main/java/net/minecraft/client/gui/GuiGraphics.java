// Stand-in for the game's GuiGraphics: nothing is drawn; the last tooltip is kept for reading.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import javax.annotation.Nullable;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();
    @Nullable public Component lastTooltip;

    public PoseStack pose() { return pose; }
    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }
    /**
     * Blits and fills draw nothing in this stub, unlike the game.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {}
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {}
    public void fill(int x1, int y1, int x2, int y2, int color) {}
    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return x + font.width(text); }
    /**
     * Only records the text; the game draws it.
     */
    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) { lastTooltip = text; }
}
