/*
 * Draws the lightsaber forge container screen and turns the player's input into changes to the
 * menu and packets to the server. Each frame, render reads the blade colour channels from
 * menu.data and the hilt index from the menu. It uses them to enable the buttons, draw three RGB
 * sliders and a colour swatch, and show a rotated 3D preview of the result. Mouse handlers work on
 * the same three channels: clicking arms a slider's drag flag, while dragging or scrolling sends a
 * SetColorMessage built from the channels. The buttons call the menu's step methods and send
 * numbered CraftMessage actions.
 */
package ru.aldalin.lightsabers.blocks.gui;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import java.util.HashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import org.slf4j.Logger;

import ru.aldalin.lightsabers.items.lightsabers.AbstractSaber;
import ru.aldalin.lightsabers.items.lightsabers.DoubleLightsaber;
import ru.aldalin.lightsabers.items.lightsabers.SingleLightsaber;
import ru.aldalin.lightsabers.items.lightsabers.tools.LightsabersList;
import ru.aldalin.lightsabers.items.lightsabers.tools.SaberHelper;
import ru.aldalin.lightsabers.network.CraftMessage;
import ru.aldalin.lightsabers.network.SetColorMessage;
import ru.aldalin.lightsabers.registers.ItemsRegister;

public class LightsabersForgeScreen extends AbstractContainerScreen<LightsabersForgeMenu> {
    private final static Logger LOGGER = LogUtils.getLogger();
    private final static SaberHelper HELPER = new SaberHelper();

    private final static ResourceLocation TEXTURE = ResourceLocation.parse("lightsabers:textures/screens/ls_forge_screen.png");
    private final static ResourceLocation SCROLLER = ResourceLocation.parse("lightsabers:textures/screens/scroller.png");
    private final static ResourceLocation SCROLLER_DISABLED = ResourceLocation.parse("lightsabers:textures/screens/scroller_disabled.png");

    private final static Component CRAFT_BUTTON = Component.translatable("gui.lightsabers.lsforge_craft_description");
    private final static Component COLOR_UP_BUTTON = Component.translatable("gui.lightsabers.lsforge_color_up_button");
    private final static Component COLOR_DOWN_BUTTON = Component.translatable("gui.lightsabers.lsforge_color_down_button");
    private final static Component HILT_UP_BUTTON = Component.translatable("gui.lightsabers.lsforge_hilt_up_button");
    private final static Component HILT_DOWN_BUTTON = Component.translatable("gui.lightsabers.lsforge_hilt_down_button");

    private Button craftButton;
    private Button colorUpButton;
    private Button colorDownButton;
    private Button hiltUpButton;
    private Button hiltDownButton;

    /**
     * These initializers run after the super constructor has set menu, so menu can already be read
     * here; updateScreen depends on this to start each new instance from the menu's current colour
     * and hilt.
     */
    public int color = menu.getColor();
    public int hilt = menu.getHilt();
    public Item[] items = LightsabersList.LIGHTSABER_HILTS;
    public ItemStack resultStack = new ItemStack(items[hilt]);
    private static final HashMap<String, Object> guistate = LightsabersForgeMenu.guistate;

    private final Level world;
    private final int x, y, z;
    private final Player entity;

    // Color sliders drag state
    private boolean draggingR = false;
    private boolean draggingG = false;
    private boolean draggingB = false;

    // Color sliders dimensions (relative to GUI origin)
    private static final int SLIDER_HEIGHT = 59; // slider region height: knob travel plus knob height
    /**
     * Together with SLIDER_TRAVEL this gives SLIDER_HEIGHT: 44 + 15 = 59, so the hit box covers
     * the knob at every position.
     */
    private static final int SLIDER_KNOB_H = 15;
    private static final int SLIDER_W = 12;
    private static final int SLIDER_TRAVEL = 44; // px: handle top range from topPos+23 to topPos+67
    // Slider x positions: to the right of colorUpButton/colorDownButton (x=140), gap of 6
    private static final int SLIDER_R_X = 164;
    private static final int SLIDER_G_X = 183;
    private static final int SLIDER_B_X = 202;
    // Slider top-y (handle top when value=0): topPos+23
    private static final int SLIDER_Y = 23;

    public LightsabersForgeScreen(LightsabersForgeMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        this.world = container.world;
        this.x = container.x;
        this.y = container.y;
        this.z = container.z;
        this.entity = container.entity;
        this.imageWidth = 230;
        this.imageHeight = 219;
    }

    // Value 0 = top, 255 = bottom
    private int valueToKnobY(int value) {
        // Truncates toward the top. For example, value 128 gives 128 / 255 × 44 ≈ 22.08, which
        // becomes 22, so the knob top is drawn at topPos + 45; value 255 lands at topPos + 67.
        return topPos + SLIDER_Y + (int)((value / 255.0f) * SLIDER_TRAVEL);
    }

    /**
     * Maps a mouse y position to a channel value in 0..255, the inverse of valueToKnobY. Positions
     * above or below the track clamp to 0 or 255.
     */
    private int mouseYToValue(double mouseY) {
        int topY = topPos + SLIDER_Y;
        int bottomY = topY + SLIDER_TRAVEL;
        double clamped = Math.max(topY, Math.min(bottomY, mouseY));
        // Truncates, so a round trip can lose a step. The knob for 128 sits 22 px down, and 22 /
        // 44 × 255 = 127.5 becomes 127.
        return (int)(((clamped - topY) / (double) SLIDER_TRAVEL) * 255.0);
    }

    private boolean isOverSlider(double mouseX, double mouseY, int sliderX) {
        int absX = leftPos + sliderX;
        int absY = topPos + SLIDER_Y;
        // Half-open bounds, so a point exactly on the right or bottom edge is outside the slider.
        return mouseX >= absX && mouseX < absX + SLIDER_W
                && mouseY >= absY && mouseY < absY + SLIDER_HEIGHT;
    }

    /**
     * Knob positions come from menu.data, not from the drag state, so a knob only moves once
     * menu.data holds the new value.
     */
    private void renderSliders(GuiGraphics guiGraphics, boolean enabled) {
        int r = menu.data.get(0);
        int g = menu.data.get(1);
        int b = menu.data.get(2);
        ResourceLocation knobTex = enabled ? SCROLLER : SCROLLER_DISABLED;
        renderSingleSlider(guiGraphics, SLIDER_R_X, r, knobTex);
        renderSingleSlider(guiGraphics, SLIDER_G_X, g, knobTex);
        renderSingleSlider(guiGraphics, SLIDER_B_X, b, knobTex);
    }

    private void renderSingleSlider(GuiGraphics guiGraphics, int sliderX, int value, ResourceLocation knobTex) {
        int knobY = valueToKnobY(value);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        // The knob texture is drawn whole (12x15px)
        guiGraphics.blit(knobTex, leftPos + sliderX, knobY, 0.0f, 0.0f, SLIDER_W, SLIDER_KNOB_H, SLIDER_W, SLIDER_KNOB_H);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button can start a drag, and only while one of the three recipes is
        // present. Otherwise the click falls through to the normal slot and widget handling.
        if (button == 0) {
            boolean hasRecipe = menu.hasRecipe() || menu.hasUnstableRecipe() || menu.hasBeskarRecipe();
            if (hasRecipe) {
                if (isOverSlider(mouseX, mouseY, SLIDER_R_X)) { draggingR = true; return true; }
                if (isOverSlider(mouseX, mouseY, SLIDER_G_X)) { draggingG = true; return true; }
                if (isOverSlider(mouseX, mouseY, SLIDER_B_X)) { draggingB = true; return true; }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // A left release clears all three flags at once, whichever slider was being dragged.
        if (button == 0 && (draggingR || draggingG || draggingB)) {
            draggingR = draggingG = draggingB = false;
            return true;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // The menu is not changed locally here. The new value is packed together with the other
        // two channels as they stand in menu.data and sent on every drag event, and the slider
        // redraws from whatever menu.data next holds.
        if (button == 0 && (draggingR || draggingG || draggingB)) {
            int r = menu.data.get(0);
            int g = menu.data.get(1);
            int b = menu.data.get(2);
            int newVal = mouseYToValue(mouseY);
            if (draggingR) r = newVal;
            if (draggingG) g = newVal;
            if (draggingB) b = newVal;
            int newColor = HELPER.formTintCode(r, g, b);
            PacketDistributor.sendToServer(new SetColorMessage(newColor));
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalDelta, double verticalDelta) {
        boolean hasRecipe = menu.hasRecipe() || menu.hasUnstableRecipe() || menu.hasBeskarRecipe();
        if (hasRecipe) {
            int r = menu.data.get(0);
            int g = menu.data.get(1);
            int b = menu.data.get(2);
            boolean changed = false;
            if (isOverSlider(mouseX, mouseY, SLIDER_R_X)) {
                // Scrolling up gives a positive delta, which lowers the value and moves the knob
                // toward the top. For example, r = 100 with a delta of 1.0 becomes 99, and the
                // result is clamped to 0..255. A fractional delta such as 0.5 casts to 0, so the
                // value stays the same while a message is still sent.
                r = Math.max(0, Math.min(255, r - (int) verticalDelta)); changed = true;
            } else if (isOverSlider(mouseX, mouseY, SLIDER_G_X)) {
                g = Math.max(0, Math.min(255, g - (int) verticalDelta)); changed = true;
            } else if (isOverSlider(mouseX, mouseY, SLIDER_B_X)) {
                b = Math.max(0, Math.min(255, b - (int) verticalDelta)); changed = true;
            }
            if (changed) {
                PacketDistributor.sendToServer(new SetColorMessage(HELPER.formTintCode(r, g, b)));
                return true;
            }
        }
        return super.mouseScrolled(mouseX, mouseY, horizontalDelta, verticalDelta);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Background first, then super.render for slots, widgets and labels, then slot tooltips.
        // Everything after this is drawn on top of the container.
        renderBackground(guiGraphics, mouseX, mouseY, partialTicks);
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
        renderTooltip(guiGraphics, mouseX, mouseY);

        boolean hasRecipe = menu.hasRecipe() || menu.hasUnstableRecipe() || menu.hasBeskarRecipe();
        // Widgets have already been drawn by super.render, so these active flags show up on the
        // buttons in the following frame.
        craftButton.active = hasRecipe;
        hiltUpButton.active = hasRecipe;
        hiltDownButton.active = hasRecipe;
        colorUpButton.active = hasRecipe;
        colorDownButton.active = hasRecipe;

        renderSliders(guiGraphics, hasRecipe);

        // Slider color tooltips
        int r = menu.data.get(0);
        int g = menu.data.get(1);
        int b = menu.data.get(2);
        int color_code = HELPER.formTintCode(r, g, b);

        // The else-if chain shows at most one channel tooltip, matching the non-overlapping hit
        // boxes.
        if (isOverSlider(mouseX, mouseY, SLIDER_R_X)) {
            guiGraphics.renderTooltip(font, Component.literal("R: " + r), mouseX, mouseY);
        } else if (isOverSlider(mouseX, mouseY, SLIDER_G_X)) {
            guiGraphics.renderTooltip(font, Component.literal("G: " + g), mouseX, mouseY);
        } else if (isOverSlider(mouseX, mouseY, SLIDER_B_X)) {
            guiGraphics.renderTooltip(font, Component.literal("B: " + b), mouseX, mouseY);
        }

        // The hilt is re-read from the menu every frame, so the preview follows changes made
        // through the buttons or arriving from the server.
        hilt = menu.getHilt();
        resultStack = new ItemStack(items[hilt]);

        // When the selected hilt item is not an AbstractSaber, the frame stops here, before the
        // info bar, swatch and preview are drawn.
        if (!(resultStack.getItem() instanceof AbstractSaber ls)) return;

        // These three checks are separate ifs rather than an else chain. When more than one recipe
        // is present, the last matching block decides the model data and the item.
        if (menu.hasRecipe()) {
            resultStack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(ls.buildCmd(
                    HELPER.STATE_ACTIVE, HELPER.BLADE_NORMAL, HELPER.MODEL_STATIC)));
            ls.setColor(resultStack, color_code);
        }
        if (menu.hasUnstableRecipe()) {
            resultStack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(ls.buildCmd(
                    HELPER.STATE_ACTIVE, HELPER.BLADE_UNSTABLE, HELPER.MODEL_STATIC)));
            ls.setColor(resultStack, color_code);
        }
        if (menu.hasBeskarRecipe()) {
            // The stack is replaced by the darksaber item, but its model data and colour are still
            // built through ls, the pattern variable bound to the hilt item.
            resultStack = new ItemStack(ItemsRegister.DARKSABER_VIZSLA.get());
            resultStack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(ls.buildCmd(
                    HELPER.STATE_ACTIVE, HELPER.BLADE_SPECIAL, HELPER.MODEL_STATIC)));
            ls.setColor(resultStack, color_code);
        }

        if (menu.hasRecipe() || menu.hasUnstableRecipe() || menu.hasBeskarRecipe()) {
            Minecraft mc = Minecraft.getInstance();
            ItemRenderer itemRenderer = mc.getItemRenderer();
            PoseStack poseStack = guiGraphics.pose();
            MultiBufferSource.BufferSource bufferSource = guiGraphics.bufferSource();

            String full_name = resultStack.getItem().toString();
            // Keeps the text after the first underscore. For example, "a_b_c" becomes "b_c"; with
            // no underscore, indexOf returns -1, the start index becomes 0, and the whole string
            // is kept.
            String name = full_name.substring(full_name.indexOf('_') + 1);
            Component info_bar = Component.empty().append("H: " + name + " | R: " + r + " | G: " + g + " | B: " + b);

            int textWidth = this.font.width(info_bar);
            // Centres the text on the 230 px panel. A 100 px string starts at leftPos + 65.
            int textX = this.leftPos + (this.imageWidth - textWidth) / 2;
            guiGraphics.drawString(this.font, info_bar, textX, this.topPos + 89, 0xFFFFFF, false);

            int colorRectX = this.leftPos + 141;
            int colorRectY = this.topPos + 44;
            // OR-ing in 0xFF000000 sets the alpha byte to full, so the 16×16 swatch is drawn
            // opaque whatever the top byte of color_code holds.
            guiGraphics.fill(colorRectX, colorRectY, colorRectX + 16, colorRectY + 16, 0xFF000000 | color_code);

            // 3D lightsaber preview render
            RenderSystem.disableCull();
            if (resultStack.getItem() instanceof SingleLightsaber lightsaber) {
                int itemX = leftPos + 56;
                int itemY = topPos + 64;
                poseStack.pushPose();
                // A z of 100 lifts the model in front of the panel. The scale of 60 (70 for a
                // double saber) enlarges the unit-sized item model to GUI pixels.
                poseStack.translate(itemX, itemY, 100.0f);
                poseStack.scale(60.0f, 60.0f, 60.0f);
                poseStack.mulPose(Axis.XP.rotationDegrees(5.0F));
                poseStack.mulPose(Axis.YP.rotationDegrees(45.0F));
                poseStack.mulPose(Axis.ZP.rotationDegrees(-110.0F));
                // Flat item lighting is used while the model is drawn and swapped back to 3D item
                // lighting afterwards.
                Lighting.setupForFlatItems();
                itemRenderer.renderStatic(resultStack, ItemDisplayContext.GROUND,
                        LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY,
                        poseStack, bufferSource, mc.level, 0);
                // The buffer is flushed before popPose, while the preview transform is still on
                // the stack.
                bufferSource.endBatch();
                poseStack.popPose();
                RenderSystem.enableCull();
                Lighting.setupFor3DItems();
            }
            // A separate if: a double saber gets a larger scale and a slightly different x offset,
            // but the same rotation.
            if (resultStack.getItem() instanceof DoubleLightsaber lightsaber) {
                int item_doubleX = leftPos + 58;
                int item_doubleY = topPos + 64;
                poseStack.pushPose();
                poseStack.translate(item_doubleX, item_doubleY, 100.0f);
                poseStack.scale(70.0f, 70.0f, 70.0f);
                poseStack.mulPose(Axis.XP.rotationDegrees(5.0F));
                poseStack.mulPose(Axis.YP.rotationDegrees(45.0F));
                poseStack.mulPose(Axis.ZP.rotationDegrees(-110.0F));
                Lighting.setupForFlatItems();
                itemRenderer.renderStatic(resultStack, ItemDisplayContext.GROUND,
                        LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY,
                        poseStack, bufferSource, mc.level, 0);
                bufferSource.endBatch();
                poseStack.popPose();
                RenderSystem.enableCull();
                Lighting.setupFor3DItems();
            }
        }
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        // Centres the background texture the same way leftPos and topPos centre the container,
        // using the 230×219 image size set in the constructor.
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;
        RenderSystem.setShaderColor(1, 1, 1, 1);
        // Blending is enabled only around the background blit, so transparent pixels in the
        // texture show what is behind.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        guiGraphics.blit(TEXTURE, x, y, 0, 0, this.imageWidth, this.imageHeight);
        RenderSystem.disableBlend();
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // 256 is the GLFW key code for Escape. It closes the container through the player, so the
        // close also goes through the container path; other keys go to the default handling.
        if (keyCode == 256) {
            this.minecraft.player.closeContainer();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Draws only the title, in white. The inventory label is not drawn by this override, and
        // init also moves it far below the panel.
        guiGraphics.drawString(this.font, this.title, this.titleLabelX, this.titleLabelY, 0xFFFFFF, false);
    }

    @Override
    public void init() {
        // super.init sets leftPos and topPos, which every button position below is built on, so it
        // must run first.
        super.init();
        this.inventoryLabelY = 10000;
        this.titleLabelX = 16;
        this.titleLabelY = 9;

        craftButton = this.addRenderableWidget(Button.builder(
                Component.translatable("gui.lightsabers.lsforge_craft_button"),
                this::handleCraftButton)
                .bounds(this.leftPos + 92, this.topPos + 109, 48, 18)
                .tooltip(Tooltip.create(CRAFT_BUTTON)).build());

        // Hilt buttons sit at x 15 and colour buttons at x 140, with the up buttons at y 22 and
        // the down buttons at y 65; the two pairs reuse the same up and down label keys.
        hiltUpButton = this.addRenderableWidget(Button.builder(
                Component.translatable("gui.lightsabers.lsforge_u_button"),
                this::handleHiltUpButton)
                .bounds(this.leftPos + 15, this.topPos + 22, 18, 18)
                .tooltip(Tooltip.create(HILT_UP_BUTTON)).build());

        hiltDownButton = this.addRenderableWidget(Button.builder(
                Component.translatable("gui.lightsabers.lsforge_d_button"),
                this::handleHiltDownButton)
                .bounds(this.leftPos + 15, this.topPos + 65, 18, 18)
                .tooltip(Tooltip.create(HILT_DOWN_BUTTON)).build());

        colorUpButton = this.addRenderableWidget(Button.builder(
                Component.translatable("gui.lightsabers.lsforge_u_button"),
                this::handleColorUpButton)
                .bounds(this.leftPos + 140, this.topPos + 22, 18, 18)
                .tooltip(Tooltip.create(COLOR_UP_BUTTON)).build());

        colorDownButton = this.addRenderableWidget(Button.builder(
                Component.translatable("gui.lightsabers.lsforge_d_button"),
                this::handleColorDownButton)
                .bounds(this.leftPos + 140, this.topPos + 65, 18, 18)
                .tooltip(Tooltip.create(COLOR_DOWN_BUTTON)).build());
    }

    /**
     * Opens a new screen on the same menu. This runs the field initializers and init again, so
     * color, hilt and the buttons are rebuilt from the menu's current state.
     */
    private void updateScreen() {
        this.minecraft.setScreen(
                new LightsabersForgeScreen(this.menu,
                        this.minecraft.player.getInventory(), this.title));
    }

    private void handleCraftButton(Button button) {
        // Action 0 is sent to the server with the colour and hilt from the menu. The same action
        // also runs right away on the client entity with identical arguments, and then the screen
        // is rebuilt.
        PacketDistributor.sendToServer(new CraftMessage(0, menu.getColor(), menu.getHilt(), x, y, z));
        CraftMessage.handleButtonAction(entity, 0, menu.getColor(), menu.getHilt(), x, y, z);
        updateScreen();
    }

    private void handleColorUpButton(Button button) {
        // The menu is stepped locally, and the packet carries only the action number (1 here) with
        // zero colour and hilt, so the server applies its own step rather than receiving this
        // client's value.
        menu.colorUp();
        color = menu.getColor();
        PacketDistributor.sendToServer(new CraftMessage(1, 0, 0, x, y, z));
    }

    private void handleColorDownButton(Button button) {
        menu.colorDown();
        color = menu.getColor();
        PacketDistributor.sendToServer(new CraftMessage(2, 0, 0, x, y, z));
    }

    private void handleHiltUpButton(Button button) {
        // The same pattern as the colour buttons, with action 3 for up and 4 for down. The preview
        // stack is rebuilt at once; render also rebuilds it every frame from menu.getHilt().
        menu.hiltUp();
        hilt = menu.getHilt();
        PacketDistributor.sendToServer(new CraftMessage(3, 0, 0, x, y, z));
        resultStack = new ItemStack(items[hilt]);
    }

    private void handleHiltDownButton(Button button) {
        menu.hiltDown();
        hilt = menu.getHilt();
        PacketDistributor.sendToServer(new CraftMessage(4, 0, 0, x, y, z));
        resultStack = new ItemStack(items[hilt]);
    }
}
