// Stand-in for Sable's SubLevelPhysicsSystem: steps the pipeline once per server tick.
package dev.ryanhcode.sable.sublevel.system;

import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;

public class SubLevelPhysicsSystem {
    private final PhysicsPipeline pipeline;

    public SubLevelPhysicsSystem(ServerSubLevelContainer container) { pipeline = new PhysicsPipeline(container); }

    public PhysicsPipeline getPipeline() { return pipeline; }
    public void tick() { pipeline.step(1.0 / 20.0); }
}
