// Stand-in for Minecraft 1.21.1.
package net.minecraft.advancements.critereon;

import java.util.Map;

import net.minecraft.advancements.*;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerPlayer;

public class PlayerTrigger implements CriterionTrigger<PlayerTrigger.TriggerInstance> {
    /**
     * Grants each linked criterion; Minecraft also tests its player conditions.
     */
    public void trigger(ServerPlayer player) {
        for (AdvancementHolder advancement : ServerAdvancementManager.INSTANCE.getAllAdvancements()) {
            for (Map.Entry<String, ? extends CriterionTrigger<?>> criterion : advancement.criteria().entrySet()) {
                if (criterion.getValue() == this) player.getAdvancements().award(advancement, criterion.getKey());
            }
        }
    }

    public record TriggerInstance() {}
}
