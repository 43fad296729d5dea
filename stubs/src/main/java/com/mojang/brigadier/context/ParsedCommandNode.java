// Stand-in for Mojang's Brigadier: only what the mod and the stand-in game call.
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

/** A node that parsing went through, and the part of the input [start, end) it read. */
public record ParsedCommandNode<S>(CommandNode<S> node, int start, int end) {}
