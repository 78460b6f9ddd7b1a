// Stand-in for Fabric's ServerLifecycleEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    /**
     * Fabric uses ServerStarted and ServerStopped interfaces, not Consumer.
     */
    public static final Event<Consumer<MinecraftServer>> SERVER_STARTED = serverEvent();
    public static final Event<Consumer<MinecraftServer>> SERVER_STOPPED = serverEvent();

    private static Event<Consumer<MinecraftServer>> serverEvent() {
        return new Event<>(listeners -> server -> listeners.forEach(l -> l.accept(server)));
    }
}
