package com.talnelix.client;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Resource-id helpers for the book UI.
 * Icons use the mob's own spawn egg (paper if it has none).
 */
final class MobInfo {

    private MobInfo() {
    }

    static String name(String id) {
        Optional<EntityType<?>> type = BuiltInRegistries.ENTITY_TYPE.getOptional(Identifier.parse(id));
        // An id with no registered type shows as the raw id string.
        return type.map(t -> t.getDescription().getString()).orElse(id);
    }

    /** The spawn egg for a resource id, else paper. */
    static ItemStack icon(String id) {
        Identifier mob = Identifier.parse(id);
        // Builds the egg id from the mob id. For example, minecraft:zombie gives
        // minecraft:zombie_spawn_egg. Types with no such item show paper.
        Identifier egg = Identifier.fromNamespaceAndPath(mob.getNamespace(), mob.getPath() + "_spawn_egg");
        Optional<Item> item = BuiltInRegistries.ITEM.getOptional(egg);
        return new ItemStack(item.orElse(Items.PAPER));
    }
}
