// Stand-in for Minecraft's MinecraftServer: one overworld, tasks run on the next tick.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldFolder;
    private final ServerLevel overworld;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public MinecraftServer(Path worldFolder, long seed) {
        this.worldFolder = worldFolder;
        this.overworld = new ServerLevel(this, seed);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Path getWorldPath(LevelResource resource) {
        return worldFolder.resolve(resource.path()).normalize();
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        // Only runs queued tasks; the game's tick also advances worlds and entities.
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
    }
}
