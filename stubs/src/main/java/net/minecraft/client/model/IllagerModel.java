// Stand-in for the game's IllagerModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.AbstractIllager;

public class IllagerModel<T extends AbstractIllager> extends EntityModel<T> {
    /**
     * Ignores the root part.
     */
    public IllagerModel(ModelPart root) {}
}
