// Stand-in for Minecraft 1.21.1.
package net.minecraft.locale;

import java.util.*;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() { return INSTANCE; }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }


    /**
     * The game's Language class has no putAll.
     */
    public void putAll(Map<String, String> loaded) { entries.putAll(loaded); }
}
