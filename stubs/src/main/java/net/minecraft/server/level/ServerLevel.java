// Stand-in for Minecraft 1.21.1.
package net.minecraft.server.level;

import java.util.HashMap;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() { super(false, new HashMap<>(), new HashMap<>()); }

    /**
     * Spawns nothing and returns count; Minecraft returns how many players were sent the
     * particles.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        return count;
    }
}
