// Stand-in for the game's scoreboard Team (see Scoreboard).
package net.minecraft.world.scores;

import javax.annotation.Nullable;

public abstract class Team {
    public boolean isAlliedTo(@Nullable Team other) { return other == this; }
}
