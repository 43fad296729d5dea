/*
 * Client screen of the lightsaber forge that shows the selected hilt and blade colour, lets the
 * player change them, and sends each action to the server as a packet. Colour is set with three
 * vertical sliders (drag or scroll) and two step buttons, and the hilt with two buttons. Crafting
 * has its own button. Buttons are enabled and sliders respond only while the menu reports one of
 * its three recipes. Red, green, blue and the hilt index are read from the menu's data slots 0 to
 * 3 on each frame, so the sliders and preview follow those slots. Button handlers rebuild the
 * whole screen from the same menu after sending.
 */
package ru.aldalin.lightsabers.gui;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;

import ru.aldalin.lightsabers.data.ModMessages;
import ru.aldalin.lightsabers.items.lightsabers.AbstractSaber;
import ru.aldalin.lightsabers.items.lightsabers.DoubleLightsaber;
import ru.aldalin.lightsabers.items.lightsabers.SingleLightsaber;
import ru.aldalin.lightsabers.items.lightsabers.tools.LightsabersList;
import ru.aldalin.lightsabers.items.lightsabers.tools.SaberHelper;
import ru.aldalin.lightsabers.packets.ColorDownPacket;
import ru.aldalin.lightsabers.packets.ColorUpPacket;
import ru.aldalin.lightsabers.packets.CraftSaberPacket;
import ru.aldalin.lightsabers.packets.HiltDownPacket;
import ru.aldalin.lightsabers.packets.HiltUpPacket;
import ru.aldalin.lightsabers.packets.SetColorPacket;
import ru.aldalin.lightsabers.registers.ItemsRegister;

public class LightsabersForgeScreen extends AbstractContainerScreen<LightsabersForgeMenu>
{
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * One helper is shared by all instances. Its formTintCode joins three channels into the code
     * sent in SetColorPacket and used for the swatch and tint, and getR, getG and getB feed the
     * info line.
     */
    private static final SaberHelper HELPER = new SaberHelper();
    private static final ResourceLocation TEXTURE = new ResourceLocation("lightsabers", "textures/gui/ls_forge_screen.png");
    private static final ResourceLocation SCROLLER = new ResourceLocation("lightsabers", "textures/gui/scroller.png");
    private static final ResourceLocation SCROLLER_DISABLED = new ResourceLocation("lightsabers", "textures/gui/scroller_disabled.png");
    private static final Component CRAFT_BUTTON = Component.m_237115_("gui.lightsabers.lsforge_craft_description");
    private static final Component COLOR_UP_BUTTON = Component.m_237115_("gui.lightsabers.lsforge_color_up_button");
    private static final Component COLOR_DOWN_BUTTON = Component.m_237115_("gui.lightsabers.lsforge_color_down_button");
    private static final Component HILT_UP_BUTTON = Component.m_237115_("gui.lightsabers.lsforge_hilt_up_button");
    private static final Component HILT_DOWN_BUTTON = Component.m_237115_("gui.lightsabers.lsforge_hilt_down_button");
    private Button craftButton;
    private Button colorUpButton;
    private Button colorDownButton;
    private Button hiltUpButton;
    private Button hiltDownButton;
    /**
     * Field initializers run after the superclass constructor has returned, so f_97732_, the menu
     * passed in, is already set here. color and hilt are snapshots from construction; the handlers
     * refresh them, and the render pass also refreshes hilt on every frame.
     */
    public int color = f_97732_.getColor();
    public int hilt = f_97732_.getHilt();
    public Item[] items = LightsabersList.LIGHTSABER_HILTS;
    /**
     * hilt must be a valid index into LIGHTSABER_HILTS, or construction fails with an index
     * exception. The same holds wherever items[hilt] is read below.
     */
    public ItemStack resultStack = new ItemStack(items[hilt]);
    /**
     * Drag state: a press sets at most one flag through its else-if chain, and a release of button
     * 0 clears all three.
     */
    private boolean draggingR = false;
    private boolean draggingG = false;
    private boolean draggingB = false;


    private static final int SLIDER_HEIGHT = 59;
    private static final int SLIDER_KNOB_H = 15;
    private static final int SLIDER_W = 12;
    /**
     * Knob travel is 59 - 15 = 44 pixels. The knob's top edge moves from SLIDER_Y to 44 below it,
     * so the whole 15-pixel knob stays inside the 59-pixel track.
     */
    private static final int SLIDER_TRAVEL = SLIDER_HEIGHT - SLIDER_KNOB_H;
    /**
     * Track x offsets from f_97735_ are 19 pixels apart, and each track is SLIDER_W = 12 wide.
     */
    private static final int SLIDER_R_X = 164;
    private static final int SLIDER_G_X = 183;
    private static final int SLIDER_B_X = 202;
    private static final int SLIDER_Y   = 23;


    public LightsabersForgeScreen(LightsabersForgeMenu pMenu, Inventory pPlayerInventory, Component pTitle)
    {
        super(pMenu, pPlayerInventory, pTitle);
        // f_97726_ and f_97727_ are later used as the 230 by 219 size of the background blit and
        // for centring the info line.
        this.f_97726_ = 230;
        this.f_97727_ = 219;
    }

    @Override
    protected void m_7856_() {
        // Button positions below are offsets from f_97735_ and f_97736_, read after the superclass
        // setup has run. f_97728_ and f_97729_ place the title drawn in m_280003_ at 16, 9.
        super.m_7856_();
        this.f_97731_ = 10000;
        this.f_97728_ = 16;
        this.f_97729_ = 9;
        // The craft button is 48x18 at 92,109. Hilt buttons are 18x18 at x 15 and colour buttons
        // at x 140, each pair with up at y 22 (ending at 40) and down at y 65. That leaves room
        // for the 16-pixel swatch drawn at 141,44 between the colour pair.
        this.craftButton = this.m_142416_(Button.m_253074_(Component.m_237115_("gui.lightsabers.lsforge_craft_button"), this::handleCraftButton).m_252987_(this.f_97735_ + 92, this.f_97736_ + 109, 48, 18).m_257505_(Tooltip.m_257550_(CRAFT_BUTTON)).m_253136_());
        this.hiltUpButton = this.m_142416_(Button.m_253074_(Component.m_237115_("gui.lightsabers.lsforge_u_button"), this::handleHiltUpButton).m_252987_(this.f_97735_ + 15, this.f_97736_ + 22, 18, 18).m_257505_(Tooltip.m_257550_(HILT_UP_BUTTON)).m_253136_());
        this.hiltDownButton = this.m_142416_(Button.m_253074_(Component.m_237115_("gui.lightsabers.lsforge_d_button"), this::handleHiltDownButton).m_252987_(this.f_97735_ + 15, this.f_97736_ + 65, 18, 18).m_257505_(Tooltip.m_257550_(HILT_DOWN_BUTTON)).m_253136_());
        this.colorUpButton = this.m_142416_(Button.m_253074_(Component.m_237115_("gui.lightsabers.lsforge_u_button"), this::handleColorUpButton).m_252987_(this.f_97735_ + 140, this.f_97736_ + 22, 18, 18).m_257505_(Tooltip.m_257550_(COLOR_UP_BUTTON)).m_253136_());
        this.colorDownButton = this.m_142416_(Button.m_253074_(Component.m_237115_("gui.lightsabers.lsforge_d_button"), this::handleColorDownButton).m_252987_(this.f_97735_ + 140, this.f_97736_ + 65, 18, 18).m_257505_(Tooltip.m_257550_(COLOR_DOWN_BUTTON)).m_253136_());
    }

    private void updateScreen()
    {
        // Replaces the shown screen with a fresh instance on the same menu. The new instance's
        // field initializers re-read color and hilt from the menu, it gets its own buttons, and
        // any drag flags are dropped.
        this.f_96541_.m_91152_(new LightsabersForgeScreen(this.f_97732_, this.f_96541_.f_91074_.m_150109_(), this.f_96539_));
    }

    private void handleCraftButton(Button button)
    {
        // Sends the request only; nothing on the client is changed here.
        ModMessages.INSTANCE.sendToServer(new CraftSaberPacket());
    }

    private void handleColorUpButton(Button button)
    {
        // The packet goes to the server, and colorUp is also applied to the client's menu, so
        // color reflects the step at once rather than after a reply.
        ModMessages.INSTANCE.sendToServer(new ColorUpPacket());
        this.f_97732_.colorUp();
        this.color = this.f_97732_.getColor();
        updateScreen();
    }

    private void handleColorDownButton(Button button)
    {
        ModMessages.INSTANCE.sendToServer(new ColorDownPacket());
        this.f_97732_.colorDown();
        this.color = this.f_97732_.getColor();
        updateScreen();
    }

    private void handleHiltUpButton(Button button)
    {
        ModMessages.INSTANCE.sendToServer(new HiltUpPacket());
        // Unlike the colour handlers, no local step is applied here. hilt is read back from the
        // menu as it stands, and the render pass replaces it from data slot 3 on every frame.
        this.hilt = this.f_97732_.getHilt();
        this.resultStack = new ItemStack(items[hilt]);
        updateScreen();
    }

    private void handleHiltDownButton(Button button)
    {
        ModMessages.INSTANCE.sendToServer(new HiltDownPacket());
        this.hilt = this.f_97732_.getHilt();
        this.resultStack = new ItemStack(items[hilt]);
        updateScreen();
    }


    /**
     * Maps a channel value 0..255 to the knob's top y by linear scaling over the 44-pixel travel,
     * truncated. 0 gives f_97736_ + 23, 255 gives f_97736_ + 67, and 128 gives 22 pixels below the
     * track top.
     */
    private int valueToKnobY(int value) {
        return this.f_97736_ + SLIDER_Y + (int)((value / 255f) * SLIDER_TRAVEL);
    }

    /**
     * Inverse of valueToKnobY. Mouse y is clamped to the travel range, then scaled to 0..255 and
     * truncated. A pointer 22 pixels below the track top gives 22/44 * 255 = 127.5, so 127, which
     * means 128 does not round-trip exactly. Above the track gives 0, below it 255.
     */
    private int mouseYToValue(double mouseY) {
        int topInGui    = this.f_97736_ + SLIDER_Y;
        int bottomInGui = topInGui + SLIDER_TRAVEL;
        double clamped  = Math.max(topInGui, Math.min(bottomInGui, mouseY));
        return (int)(((clamped - topInGui) / (double) SLIDER_TRAVEL) * 255);
    }

    /**
     * The hit box covers the full 12x59 track, not just the knob, with the right and bottom edges
     * excluded.
     */
    private boolean isOverSlider(double mouseX, double mouseY, int sliderX) {
        int absX = this.f_97735_ + sliderX;
        int absY = this.f_97736_  + SLIDER_Y;
        return mouseX >= absX && mouseX < absX + SLIDER_W
                && mouseY >= absY && mouseY < absY + SLIDER_HEIGHT;
    }

    private void renderSliders(GuiGraphics guiGraphics, boolean enabled) {
        // Slots 0, 1 and 2 of the menu's data are taken as red, green and blue. Knobs are drawn at
        // those values each frame, with the disabled texture when no recipe is present.
        int r = this.f_97732_.data.m_6413_(0);
        int g = this.f_97732_.data.m_6413_(1);
        int b = this.f_97732_.data.m_6413_(2);

        ResourceLocation knobTex = enabled ? SCROLLER : SCROLLER_DISABLED;

        renderSingleSlider(guiGraphics, SLIDER_R_X, r, knobTex);
        renderSingleSlider(guiGraphics, SLIDER_G_X, g, knobTex);
        renderSingleSlider(guiGraphics, SLIDER_B_X, b, knobTex);
    }

    private void renderSingleSlider(GuiGraphics guiGraphics, int sliderX, int value, ResourceLocation knobTex) {
        int knobY = valueToKnobY(value);
        // Resets the shader colour so the knob is not tinted by earlier drawing. The full 12x15
        // knob image is then drawn at the computed y.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        guiGraphics.m_280163_(knobTex,
                this.f_97735_ + sliderX, knobY,
                0.0F, 0.0F,
                SLIDER_W, SLIDER_KNOB_H,
                SLIDER_W, SLIDER_KNOB_H);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 starts a drag, and only while one of the three recipes is present.
        // Returning true keeps the press from the superclass handling, while presses outside the
        // tracks fall through to it.
        if (button == 0) {
            boolean hasRecipe = f_97732_.hasRecipe() || f_97732_.hasRecipe2() || f_97732_.hasRecipe3();
            if (hasRecipe) {
                if      (isOverSlider(mouseX, mouseY, SLIDER_R_X)) { draggingR = true; return true; }
                else if (isOverSlider(mouseX, mouseY, SLIDER_G_X)) { draggingG = true; return true; }
                else if (isOverSlider(mouseX, mouseY, SLIDER_B_X)) { draggingB = true; return true; }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // A release ends any drag and is consumed. Releases with no drag active go to the
        // superclass.
        if (button == 0 && (draggingR || draggingG || draggingB)) {
            draggingR = draggingG = draggingB = false;
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Each drag event builds a full colour from the current data slots, with only the dragged
        // channel replaced by the pointer's value, and sends it. Nothing is written locally, so
        // knobs move only once data holds the new value. The recipe check gated only the press and
        // is not repeated here.
        if (button == 0 && (draggingR || draggingG || draggingB)) {
            int r = f_97732_.data.m_6413_(0);
            int g = f_97732_.data.m_6413_(1);
            int b = f_97732_.data.m_6413_(2);
            int newVal = mouseYToValue(mouseY);
            if (draggingR) r = newVal;
            if (draggingG) g = newVal;
            if (draggingB) b = newVal;
            int newColor = HELPER.formTintCode(r, g, b);
            ModMessages.INSTANCE.sendToServer(new SetColorPacket(newColor));
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Scrolling over a track moves that channel by the scroll delta truncated toward zero. A
        // positive delta lowers the value, which moves the knob up, and the result is clamped to
        // 0..255. For example, r = 0 with delta 1 gives -1, clamped to 0, and delta 2.7 lowers r
        // by 2.
        boolean hasRecipe = f_97732_.hasRecipe() || f_97732_.hasRecipe2() || f_97732_.hasRecipe3();
        if (hasRecipe) {
            int r = f_97732_.data.m_6413_(0);
            int g = f_97732_.data.m_6413_(1);
            int b = f_97732_.data.m_6413_(2);
            boolean changed = false;
            if      (isOverSlider(mouseX, mouseY, SLIDER_R_X)) { r = Math.max(0, Math.min(255, r - (int)delta)); changed = true; }
            else if (isOverSlider(mouseX, mouseY, SLIDER_G_X)) { g = Math.max(0, Math.min(255, g - (int)delta)); changed = true; }
            else if (isOverSlider(mouseX, mouseY, SLIDER_B_X)) { b = Math.max(0, Math.min(255, b - (int)delta)); changed = true; }
            // A packet is sent whenever the pointer is over a track, even if clamping or a delta
            // below 1 left the value unchanged.
            if (changed) {
                int newColor = HELPER.formTintCode(r, g, b);
                ModMessages.INSTANCE.sendToServer(new SetColorPacket(newColor));
                return true;
            }
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }



    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY)
    {
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 16777215, false);
    }

    protected void m_7286_(GuiGraphics guiGraphics, float pPartialTick, int pMouseX, int pMouseY)
    {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, TEXTURE);
        // Centres the 230x219 background: x is half the difference between f_96543_ and that
        // width, and y is computed the same way from f_96544_.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;
        guiGraphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta)
    {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, delta);
        this.m_280072_(guiGraphics, mouseX, mouseY);

        // Кнопки активны только при любом рецепте
        boolean hasRecipe = f_97732_.hasRecipe() || f_97732_.hasRecipe2() || f_97732_.hasRecipe3();
        // These flags are set after the superclass has drawn this frame, so a change in recipe
        // state shows on the buttons from the next frame.
        this.craftButton.f_93623_      = hasRecipe;
        this.hiltUpButton.f_93623_     = hasRecipe;
        this.hiltDownButton.f_93623_   = hasRecipe;
        this.colorUpButton.f_93623_    = hasRecipe;
        this.colorDownButton.f_93623_  = hasRecipe;

        // Слайдеры рисуются всегда; неактивны если нет рецепта
        renderSliders(guiGraphics, hasRecipe);

        // Текущий цвет из data
        int r = f_97732_.data.m_6413_(0);
        int g = f_97732_.data.m_6413_(1);
        int b = f_97732_.data.m_6413_(2);
        // One code built from the three slots feeds both the swatch and the blade tint below.
        int color_code = HELPER.formTintCode(r, g, b);

        // Тултип при наведении на слайдер
        if      (isOverSlider(mouseX, mouseY, SLIDER_R_X))
            guiGraphics.m_280557_(this.f_96547_, Component.m_237113_("R: " + r), mouseX, mouseY);
        else if (isOverSlider(mouseX, mouseY, SLIDER_G_X))
            guiGraphics.m_280557_(this.f_96547_, Component.m_237113_("G: " + g), mouseX, mouseY);
        else if (isOverSlider(mouseX, mouseY, SLIDER_B_X))
            guiGraphics.m_280557_(this.f_96547_, Component.m_237113_("B: " + b), mouseX, mouseY);


        // hilt is re-read from data slot 3 every frame and a fresh stack is built, so values set
        // by the handlers are replaced by whatever the slot holds. The slot must be a valid index
        // into items.
        hilt = this.f_97732_.data.m_6413_(3);
        resultStack = new ItemStack(items[hilt]);

        // Only an AbstractSaber hilt is previewed. The three recipe checks are separate ifs, so
        // when more than one is true the later block overwrites CustomModelData and the tint, and
        // recipe 3 also swaps the stack.
        if (resultStack.m_41720_() instanceof AbstractSaber ls) {

            if (f_97732_.hasRecipe()) {
                resultStack.m_41784_().m_128405_("CustomModelData", ls.buildCmd(
                        HELPER.STATE_ACTIVE, HELPER.BLADE_NORMAL, HELPER.MODEL_STATIC));
                ls.m_41115_(resultStack, color_code);
            }
            if (f_97732_.hasRecipe2()) {
                resultStack.m_41784_().m_128405_("CustomModelData", ls.buildCmd(
                        HELPER.STATE_ACTIVE, HELPER.BLADE_UNSTABLE, HELPER.MODEL_STATIC));
                ls.m_41115_(resultStack, color_code);
            }
            if (f_97732_.hasRecipe3()) {
                // The stack is replaced by DARKSABER_VIZSLA, but ls still refers to the hilt item.
                // Its buildCmd and tint are what get applied to the new stack.
                resultStack = new ItemStack(ItemsRegister.DARKSABER_VIZSLA.get());
                resultStack.m_41784_().m_128405_("CustomModelData", ls.buildCmd(
                        HELPER.STATE_ACTIVE, HELPER.BLADE_SPECIAL, HELPER.MODEL_STATIC));
                ls.m_41115_(resultStack, color_code);
            }

            // Everything below is drawn only when some recipe is present. With none, the sliders
            // still show as disabled, but there is no info line, swatch or model.
            if (f_97732_.hasRecipe() || f_97732_.hasRecipe2() || f_97732_.hasRecipe3()) {

                Minecraft minecraft = Minecraft.m_91087_();
                ItemRenderer itemRenderer = minecraft.m_91291_();
                PoseStack poseStack = guiGraphics.m_280168_();

                MultiBufferSource.BufferSource bufferSource = guiGraphics.m_280091_();


                String full_name = resultStack.m_41720_().toString();
                // Keeps the text after the first underscore of the item's string form. With no
                // underscore, indexOf returns -1, so the whole string is kept; "abc_def" gives
                // "def". After the recipe 3 swap, this is the replacement item's name.
                String name = full_name.substring(full_name.indexOf('_') + 1);
                Component info_bar = Component.m_237119_().m_130946_("H: " + name + " | R: " + HELPER.getR(color_code) + " | G: " + HELPER.getG(color_code) + " | B: " + HELPER.getB(color_code));

                int textWidth = this.f_96547_.m_92852_(info_bar);
                // Centres the line across the 230-pixel width; for example, a 100-pixel line
                // starts 65 pixels in.
                int textX = this.f_97735_ + (this.f_97726_ - textWidth) / 2;
                guiGraphics.m_280614_(this.f_96547_, info_bar, textX, this.f_97736_ + 89, 0xFFFFFF, false);


                int colorRectX = this.f_97735_ + 141;
                int colorRectY = this.f_97736_ + 44;
                int colorRectX2 = colorRectX + 16;
                int colorRectY2 = colorRectY + 16;

                // ORing 0xFF000000 forces the top byte of the fill colour to 0xFF, so the swatch
                // is opaque whatever formTintCode leaves there.
                guiGraphics.m_280509_(colorRectX, colorRectY, colorRectX2, colorRectY2, 0xFF000000 | color_code);

                // A single hilt is drawn 56,64 into the GUI at scale 60 with fixed rotations of 5,
                // 45 and -110 degrees. The pose change is undone by m_85849_ after rendering, so
                // later drawing is unaffected.
                if (resultStack.m_41720_() instanceof SingleLightsaber lightsaber) {

                    int itemX = this.f_97735_ + 56;
                    int itemY = this.f_97736_ + 64;

                    poseStack.m_85836_();
                    poseStack.m_252880_(itemX, itemY, 100.0F);
                    poseStack.m_85841_(60.0F, 60.0F, 60.0F);

                    poseStack.m_252781_(Axis.f_252529_.m_252977_(5.0F));
                    poseStack.m_252781_(Axis.f_252436_.m_252977_(45.0F));
                    poseStack.m_252781_(Axis.f_252403_.m_252977_(-110.0F));

                    // Отключаем back-face culling
                    RenderSystem.disableCull();

                    Lighting.m_84930_();

                    itemRenderer.m_269128_(resultStack, ItemDisplayContext.GROUND, 0xF000F0,
                            OverlayTexture.f_118083_, poseStack, bufferSource,
                            minecraft.f_91073_, 0);
                    bufferSource.m_109911_();
                    poseStack.m_85849_();

                    // Culling is turned back on and the Lighting call made before the render is
                    // paired with its counterpart, so the state change covers only this item.
                    RenderSystem.enableCull();
                    Lighting.m_84931_();
                }

                // A double hilt uses the same transform at 58,64 with a larger scale of 70. After
                // the recipe 3 swap, these type checks apply to the replacement item, so the model
                // is drawn only if that item is one of the two types.
                if (resultStack.m_41720_() instanceof DoubleLightsaber lightsaber) {

                    int item_doubleX = this.f_97735_ + 58;
                    int item_doubleY = this.f_97736_ + 64;

                    poseStack.m_85836_();
                    poseStack.m_252880_(item_doubleX, item_doubleY, 100.0F);
                    poseStack.m_85841_(70.0F, 70.0F, 70.0F);

                    poseStack.m_252781_(Axis.f_252529_.m_252977_(5.0F));
                    poseStack.m_252781_(Axis.f_252436_.m_252977_(45.0F));
                    poseStack.m_252781_(Axis.f_252403_.m_252977_(-110.0F));

                    RenderSystem.disableCull();

                    Lighting.m_84930_();

                    itemRenderer.m_269128_(resultStack, ItemDisplayContext.GROUND, 0xF000F0,
                            OverlayTexture.f_118083_, poseStack, bufferSource,
                            minecraft.f_91073_, 0);
                    bufferSource.m_109911_();
                    poseStack.m_85849_();

                    RenderSystem.enableCull();
                    Lighting.m_84931_();
                }
            }

        }
    }
}
