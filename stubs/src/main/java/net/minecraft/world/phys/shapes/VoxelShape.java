// Stand-in for the game's VoxelShape: a list of boxes in block-local units.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    private final List<AABB> boxes;
    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }
    public List<AABB> toAabbs() { return boxes; }
    public boolean isEmpty() { return boxes.isEmpty(); }
    /**
     * First box only; the game bounds all boxes and throws when empty.
     */
    public AABB bounds() { return boxes.isEmpty() ? new AABB(0, 0, 0, 0, 0, 0) : boxes.get(0); }
    @Override public boolean equals(Object o) { return o instanceof VoxelShape v && v.boxes.toString().equals(boxes.toString()); }
    @Override public int hashCode() { return boxes.toString().hashCode(); }
    @Override public String toString() { return "VoxelShape" + boxes; }
}
