// Stand-in for Fabric's ServerEntityEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public final class ServerEntityEvents {
    /**
     * Fabric uses its own Load interface here.
     */
    public static final Event<BiConsumer<Entity, ServerLevel>> ENTITY_LOAD =
            new Event<>(listeners -> (entity, level) -> listeners.forEach(l -> l.accept(entity, level)));
}
