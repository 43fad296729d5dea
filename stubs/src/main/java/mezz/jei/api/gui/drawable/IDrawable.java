// Stand-in for JEI's IDrawable.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

public interface IDrawable {
    int getWidth();
    int getHeight();
    default void draw(GuiGraphics graphics, int xOffset, int yOffset) {}
}
