// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();

    static {
        // Only a handful of vanilla entries exist here; the game registers every entity type and
        // item.
        ITEM.register("paper", Items.PAPER);
        ENTITY_TYPE.register("player", new EntityType<>("Player", false, Entity::new));
        ENTITY_TYPE.register("ender_dragon", new EntityType<>("Ender Dragon", true, Mob::new));
        ENTITY_TYPE.register("item", new EntityType<>("Item", true, Entity::new));
        for (String name : new String[] {"Zombie", "Skeleton", "Creeper", "Spider", "Pig", "Cow", "Sheep", "Chicken", "Giant"}) {
            String id = name.toLowerCase();
            ENTITY_TYPE.register(id, new EntityType<>(name, true, Mob::new));
            if (!id.equals("giant")) ITEM.register(id + "_spawn_egg", new Item());
        }
    }
}
