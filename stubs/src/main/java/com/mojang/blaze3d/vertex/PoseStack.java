// Stand-in for Mojang's PoseStack: keeps the nesting depth only; nothing is drawn.
package com.mojang.blaze3d.vertex;

import org.joml.Quaternionf;

public class PoseStack {
    private int depth;
    public void pushPose() { depth++; }
    public void popPose() { depth--; }
    public void translate(float x, float y, float z) {}
    public void scale(float x, float y, float z) {}
    public void mulPose(Quaternionf rotation) {}
}
