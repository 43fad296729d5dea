// Stand-in for Sable's FreeConstraintConfiguration: a joint frame at an anchor on each body
// (the first body's anchor in world space when it is the world), oriented by `orientation`.
package dev.ryanhcode.sable.api.physics.constraint;

import org.joml.Quaterniondc;
import org.joml.Vector3dc;

public record FreeConstraintConfiguration(Vector3dc anchorA, Vector3dc anchorB, Quaterniondc orientation) {}
