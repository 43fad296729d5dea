// The stand-in's launcher (the README's start command): starts the game with the mod, prints what
// the mod registered, runs a few ticks and exits. Not part of any real API.
package standin;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.npc.VillagerTrades;

/**
 * Takes the game directory from the first argument, or "run" resolved against the working
 * directory. It starts the game and prints what the mod registered, ticks twenty times, then
 * prints the level and player state.
 */
public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run").toAbsolutePath();
        Game game = Game.start(new Game.Settings().gameDir(gameDir));
        String modId = game.mod.modId;
        System.out.println("== Mod " + modId + " (" + game.mod.mod.getClass().getName() + ") loaded from " + game.mod.classes.size() + " classes");
        for (Map.Entry<String, List<String>> e : game.mod.registeredEntries().entrySet())
            System.out.println("  " + e.getKey() + " (" + e.getValue().size() + "): " + String.join(", ", e.getValue()));
        System.out.println("  config: " + game.mod.container.getConfigs().stream().map(c -> gameDir.resolve("config").resolve(c.getFileName()).toString()).toList());
        System.out.println("  payloads to server: " + Network.serverbound().keySet());
        System.out.println("  payloads to client: " + Network.clientbound().keySet());
        System.out.println("  key mappings: " + KeyMapping.all().values().stream().map(k -> k.getName() + "=" + k.getTranslatedKeyMessage().getString()).toList());
        System.out.println("  commands: " + game.server.getCommands().getDispatcher().getRoot().getChildren().stream().map(n -> "/" + n.getName()).toList());
        System.out.println("  entity renderers: " + EntityRenderers.providers().keySet().stream().map(t -> String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(t))).toList());
        VillagerTrades.TRADES.forEach((profession, byLevel) -> {
            int n = byLevel.values().stream().mapToInt(List::size).sum();
            if (n > 0) System.out.println("  trades of " + profession + ": " + n);
        });
        System.out.println("  JEI: " + Jei.PLUGINS.size() + " plugin(s), " + Jei.CATEGORIES.size() + " categor(ies), "
                + Jei.RECIPES.values().stream().mapToInt(List::size).sum() + " recipe(s)");
        game.tick(20);
        System.out.println("== World " + game.level().dimension().location() + ": spawn " + game.level().getSharedSpawnPos() + ", "
                + game.level().getAllEntities().size() + " entit(ies), player " + game.player().getName().getString() + " at " + game.player().blockPosition()
                + " after " + game.server.getTickCount() + " ticks");
    }
}
