// Stand-in for Minecraft 1.21.1.
package net.minecraft.advancements;

import java.util.*;

public class AdvancementProgress {
    private final Set<String> required;
    private final Set<String> done = new HashSet<>();

    public AdvancementProgress(Set<String> required) { this.required = required; }

    public boolean grantProgress(String criterion) { return required.contains(criterion) && done.add(criterion); }

    /**
     * Needs all criteria; Minecraft allows any-of groups.
     */
    public boolean isDone() { return done.containsAll(required); }
}
