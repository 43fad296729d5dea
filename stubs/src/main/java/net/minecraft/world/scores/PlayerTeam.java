// Stand-in for the game's PlayerTeam: a named team on a scoreboard.
package net.minecraft.world.scores;

public class PlayerTeam extends Team {
    private final String name;

    public PlayerTeam(Scoreboard scoreboard, String name) { this.name = name; }

    public String getName() { return name; }
}
