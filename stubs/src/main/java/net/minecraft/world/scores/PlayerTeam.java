// Stand-in for the game's PlayerTeam: a team on a scoreboard.
package net.minecraft.world.scores;

public class PlayerTeam extends Team {
    public PlayerTeam(Scoreboard scoreboard, String name) {}
}
