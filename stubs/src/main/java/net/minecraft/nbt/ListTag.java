// Stand-in for Minecraft 1.21.1.
package net.minecraft.nbt;

import java.util.*;

public class ListTag implements Tag {
    private final List<Tag> list = new ArrayList<>();

    /**
     * Takes mixed tag types here; Minecraft's ListTag throws when a tag's type differs from its
     * elements.
     */
    public boolean add(Tag tag) { return list.add(tag); }
    public int size() { return list.size(); }
    public CompoundTag getCompound(int i) { return i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag(); }

    @Override public ListTag copy() {
        ListTag copy = new ListTag();
        list.forEach(t -> copy.add(t.copy()));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof ListTag l && l.list.equals(list); }
    @Override public int hashCode() { return list.hashCode(); }
    @Override public String toString() { return list.toString(); }
}
