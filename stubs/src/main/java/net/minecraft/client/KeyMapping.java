// Stand-in for Minecraft 1.21.1.
package net.minecraft.client;

public class KeyMapping {
    // The stand-in binds no keys, so no key is ever held down.
    public static void releaseAll() {}
}
