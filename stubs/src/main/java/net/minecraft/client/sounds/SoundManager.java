// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    // No sound system here: sounds are dropped.
    public void play(SoundInstance sound) {}
}
