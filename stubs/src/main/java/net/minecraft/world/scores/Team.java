// Stand-in for the game's scoreboard Team (the stand-in has no scoreboard, so no entity has one).
package net.minecraft.world.scores;

import javax.annotation.Nullable;

public abstract class Team {
    public boolean isAlliedTo(@Nullable Team other) { return other == this; }
}
