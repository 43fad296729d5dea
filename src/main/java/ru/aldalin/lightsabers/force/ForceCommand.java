/*
 * Builds the /lightsabers force command tree, with get and set subcommands for the chosen Force
 * ability of the player running it. get reads the FORCE_DATA attachment and prints the ability's
 * path, or none. set lowercases its argument and resolves it through ForceAbilityRegistry. An
 * unknown name is rejected with the list of allowed names. A known one is stored and then sent to
 * the client through ForceSync. Each command returns 1 on success and 0 when the source is not a
 * server player or the name is unknown. The tree takes effect only once the result of register is
 * added to a command dispatcher.
 */
package ru.aldalin.lightsabers.force;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import ru.aldalin.lightsabers.force.abilities.ForceAbilityRegistry;
import ru.aldalin.lightsabers.registers.AttachementsRegister;

public class ForceCommand {

    /**
     * Suggests the id path of each registered ability, which is the form typed into set.
     */
    private static final SuggestionProvider<CommandSourceStack> SUGGEST_ABILITIES = (context, builder) ->
            SharedSuggestionProvider.suggest(
                    ForceAbilityRegistry.all().stream().map(a -> a.getId().getPath()),
                    builder);

    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.literal("lightsabers").then(
                Commands.literal("force")
                        .then(Commands.literal("get").executes(context -> {
                            var sender = context.getSource().getEntity();
                            // Sources that are not a server player, such as the console or a
                            // command block, get 0 and no message.
                            if (!(sender instanceof ServerPlayer player)) return 0;

                            var data = player.getData(AttachementsRegister.FORCE_DATA.get());
                            var current = data.getCurrentAbility();
                            var response = Component.translatable("command.get");
                            // With no ability chosen, the reply reads the translated prefix
                            // followed by none.
                            var ability = Component.literal(current == null ? "none" :
                                    current.getPath());

                            player.sendSystemMessage(Component.empty().append(response).append(" ").append(ability));
                            return 1;
                        }))
                        .then(Commands.literal("set")
                                .then(Commands.argument("value", StringArgumentType.string())
                                        .suggests(SUGGEST_ABILITIES)
                                        .executes(context -> {
                                            var sender = context.getSource().getEntity();
                                            if (!(sender instanceof ServerPlayer player)) return 0;

                                            // StringArgumentType.string() takes one word or a
                                            // quoted string. Lowercasing lets mixed-case input
                                            // match lowercase resource paths.
                                            String arg = StringArgumentType.getString(context, "value").toLowerCase();
                                            var abilityId = ForceAbilityRegistry.id(arg);
                                            // A name the registry does not know leaves the stored
                                            // data unchanged; the player sees a red error followed
                                            // by the allowed names in yellow.
                                            if (ForceAbilityRegistry.get(abilityId) == null) {
                                                var error = Component.translatable("command.set.error").withStyle(ChatFormatting.RED);
                                                var allowed = Component.literal(ForceAbilityRegistry.namesForDisplay()).withStyle(ChatFormatting.YELLOW);
                                                player.sendSystemMessage(Component.empty().append(error).append(" ").append(allowed));
                                                return 0;
                                            }

                                            ForceUserData data = player.getData(AttachementsRegister.FORCE_DATA.get());
                                            data.setCurrentAbility(abilityId);
                                            // The state is synced at once so the HUD shows the new
                                            // ability without waiting for a login, respawn or
                                            // dimension change.
                                            ForceSync.sendTo(player, data);

                                            var response = Component.translatable("command.set");
                                            // The reply echoes the lowercased argument, not the
                                            // full id.
                                            var ability = Component.literal(arg);
                                            player.sendSystemMessage(Component.empty().append(response).append(" ").append(ability));
                                            return 1;
                                        })
                                )
                        )
        );
    }
}
