// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.entity.npc;

public record VillagerProfession(String name) {
    public static final VillagerProfession ARMORER = new VillagerProfession("armorer");
    public static final VillagerProfession WEAPONSMITH = new VillagerProfession("weaponsmith");
    public static final VillagerProfession TOOLSMITH = new VillagerProfession("toolsmith");
    public static final VillagerProfession FARMER = new VillagerProfession("farmer");

    @Override public String toString() { return name; }
}
