// The example host: stands in for the game and Fabric Loader, and runs a world on typed commands.
package host;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Scanner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;

public final class Host {
    private static final Minecraft CLIENT = new Minecraft();
    private static MinecraftServer server;

    public static void main(String[] args) throws Exception {
        loadEntrypoints();
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String[] words = in.nextLine().trim().split("\\s+");
            try {
                run(words[0], words);
            } catch (Exception e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }

    /** Creates each main, then each client entrypoint named in fabric.mod.json, and calls it. */
    public static void loadEntrypoints() throws Exception {
        // Only string entries in the main and client lists are read, and both lists must be
        // present; Fabric Loader also accepts object entries that name an adapter, a server list,
        // and mods that omit any list.
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(Host.class.getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }

    private static void run(String command, String[] words) throws Exception {
        switch (command) {
            case "start" -> {
                server = new MinecraftServer(Files.createDirectories(Path.of(words[1])), Long.parseLong(words[2]));
                ServerLifecycleEvents.SERVER_STARTED.invoker().accept(server);
            }
            case "load" -> {
                ServerLevel level = world().overworld();
                EntityType<?> type = type(words[1]);
                for (int i = words.length > 2 ? Integer.parseInt(words[2]) : 1; i > 0; i--) {
                    Entity entity = type.create(level, EntitySpawnReason.LOAD);
                    entity.setPos(0, 64, 0);
                    level.addFreshEntity(entity);
                }
                server.tick();
                for (Entity e : level.entities) {
                    System.out.println(BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()) + " " + e.position());
                }
            }
            case "hit" -> {
                ServerLevel level = world().overworld();
                EntityType<?> type = type(words[1]);
                Entity target = level.entities.stream().filter(e -> e.getType() == type).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no live " + words[1]));
                // The player, hand and hit result are passed as null here, where the game always
                // supplies the attacking player.
                System.out.println("hit: " + AttackEntityCallback.EVENT.invoker().interact(null, level, null, target, null));
            }
            case "stop" -> {
                ServerLifecycleEvents.SERVER_STOPPED.invoker().accept(world());
                server = null;
            }
            case "pause" -> {
                CLIENT.gui.setScreen(new PauseScreen());
                print();
            }
            case "click" -> {
                String label = String.join(" ", words).substring(6);
                CLIENT.gui.screen.widgets.stream().filter(b -> b.message.getString().trim().equals(label)).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no button " + label)).onPress();
                print();
            }
            default -> System.out.println("unknown command: " + command);
        }
    }

    private static MinecraftServer world() {
        if (server == null) throw new IllegalStateException("no world: start one first");
        return server;
    }

    private static EntityType<?> type(String id) {
        return BuiltInRegistries.ENTITY_TYPE.getOptional(Identifier.parse(id))
                .orElseThrow(() -> new IllegalArgumentException("unknown mob id: " + id));
    }

    private static void print() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        CLIENT.gui.screen.extractRenderState(graphics, 0, 0, 0);
        System.out.print("screen \"" + CLIENT.gui.screen.title.getString() + "\"\n" + graphics.out);
    }
}
