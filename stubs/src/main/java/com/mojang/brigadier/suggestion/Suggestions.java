// Stand-in for Mojang's Brigadier: only what the mod and the stand-in game call.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

/** Suggestions sorted by text (ignoring case), one per text. */
public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(List.of());
    private final List<Suggestion> list;

    public Suggestions(Collection<Suggestion> suggestions) {
        Map<String, Suggestion> byText = new LinkedHashMap<>();
        // Duplicates are found by text alone, and the first is kept; Brigadier compares whole
        // suggestions and widens them to one shared range.
        for (Suggestion s : suggestions) byText.putIfAbsent(s.getText(), s);
        List<Suggestion> sorted = new ArrayList<>(byText.values());
        sorted.sort(Comparator.comparing(Suggestion::getText, String.CASE_INSENSITIVE_ORDER));
        this.list = List.copyOf(sorted);
    }

    public List<Suggestion> getList() { return list; }

    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(EMPTY); }

    public static Suggestions merge(Collection<Suggestions> all) {
        List<Suggestion> every = new ArrayList<>();
        for (Suggestions s : all) every.addAll(s.list);
        return new Suggestions(every);
    }

    @Override public String toString() { return "Suggestions" + list; }
}
