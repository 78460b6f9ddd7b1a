// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final Component description;
    private final boolean canSummon;
    private final BiFunction<EntityType<T>, Level, T> factory;

    public EntityType(String name, boolean canSummon, BiFunction<EntityType<T>, Level, T> factory) {
        this.description = Component.literal(name);
        this.canSummon = canSummon;
        this.factory = factory;
    }

    public Component getDescription() {
        return description;
    }

    public boolean canSummon() {
        return canSummon;
    }

    public T create(Level level, EntitySpawnReason reason) {
        // Ignores the reason; the game's create can return null.
        return factory.apply(this, level);
    }
}
