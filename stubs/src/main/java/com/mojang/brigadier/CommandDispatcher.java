// Stand-in for Mojang's Brigadier: only what the mod and the stand-in game call.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedCommandNode;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.*;

import java.util.*;
import java.util.concurrent.CompletableFuture;

/** Holds the command tree; parses, runs and completes command lines (no leading slash). */
public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND = new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR =
            new SimpleCommandExceptionType(new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }

    /**
     * Unlike Brigadier, no redirects or forks are followed and no result consumer is told; only
     * the command at the end of the parse runs, and its value is returned.
     */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getReader().canRead()) {
            if (parse.getExceptions().size() == 1) throw parse.getExceptions().values().iterator().next();
            throw (parse.getContext().getNodes().isEmpty() ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(parse.getReader());
        }
        CommandContext<S> context = parse.getContext();
        if (context.getCommand() == null) throw UNKNOWN_COMMAND.createWithContext(parse.getReader());
        return context.getCommand().run(context);
    }

    public ParseResults<S> parse(String input, S source) {
        return parseNodes(root, new StringReader(input), new CommandContext<>(source, input, Map.of(), null, List.of()));
    }

    /** Tries the relevant children at the reader; a fully read result wins, else the one that read furthest. */
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContext<S> context) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(context.getSource())) continue;
            StringReader reader = new StringReader(original);
            Map<String, Object> arguments = new LinkedHashMap<>(context.getArguments());
            int start = reader.getCursor();
            try {
                child.parse(reader, arguments);
                if (reader.canRead() && reader.peek() != ' ') throw EXPECTED_SEPARATOR.createWithContext(reader);
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            List<ParsedCommandNode<S>> nodes = new ArrayList<>(context.getNodes());
            nodes.add(new ParsedCommandNode<>(child, start, reader.getCursor()));
            CommandContext<S> next = new CommandContext<>(context.getSource(), context.getInput(), arguments, child.getCommand(), nodes);
            ParseResults<S> result;
            if (reader.canRead(2)) {
                reader.skip();
                result = parseNodes(child, reader, next);
            } else {
                result = new ParseResults<>(next, reader, Map.of());
            }
            if (!result.getReader().canRead()) return result;
            // Brigadier sorts its candidates, preferring ones that read everything and then ones
            // without errors; this stub keeps the partly read result whose cursor got furthest,
            // the first one on a tie.
            if (best == null || result.getReader().getCursor() > best.getReader().getCursor()) best = result;
        }
        return best != null ? best : new ParseResults<>(context, original, errors);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        return getCompletionSuggestions(parse, parse.getReader().getTotalLength());
    }

    /** Asks every usable child of the node before the cursor, with a builder starting where that child's text starts. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse, int cursor) {
        CommandContext<S> context = parse.getContext();
        CommandNode<S> parent = root;
        int start = 0;
        for (ParsedCommandNode<S> parsed : context.getNodes()) {
            if (parsed.start() <= cursor && cursor <= parsed.end()) {
                start = parsed.start();
                break;
            }
            parent = parsed.node();
            start = parsed.end() + 1;
        }
        String truncated = context.getInput().substring(0, cursor);
        start = Math.min(start, cursor);
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(context.getSource())) continue;
            try {
                // Brigadier passes each child a context rebuilt on the truncated input; here the
                // parsed context is passed as it is, so getInput() still gives the whole line.
                futures.add(child.listSuggestions(context, new SuggestionsBuilder(truncated, start)));
            } catch (CommandSyntaxException ignored) {
                // a provider that fails suggests nothing
            }
        }
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0]))
                .thenApply(v -> Suggestions.merge(futures.stream().map(CompletableFuture::join).toList()));
    }
}
