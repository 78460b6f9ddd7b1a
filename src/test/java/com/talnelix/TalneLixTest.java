/*
 * Drives the TalneLix mod through the stub game. loadMod runs its entrypoints once, and start
 * builds a seed-42 server on a fresh temp folder and fires the started event; the AfterEach stop
 * fires the stopped event. Entities arrive through addFreshEntity and hits through the
 * AttackEntityCallback invoker. Replacements only show after server.tick, which runs the tasks
 * queued through execute. The mod's static ID_SWAPS and DISCOVERED and the static CLIENT screen
 * outlive each test, so the tests rely on stop clearing ID_SWAPS and DISCOVERED.
 */
package com.talnelix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;

import com.talnelix.client.MobBookScreen;
import com.talnelix.client.MobDetailScreen;
import host.Host;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TalneLixTest {
    /**
     * Shared by every test and never reset, so a GUI test must set its own screen before looking
     * up buttons.
     */
    static final Minecraft CLIENT = new Minecraft();
    static final List<String> MOBS = List.of("zombie", "skeleton", "creeper", "spider", "pig", "cow", "sheep",
            "chicken", "giant").stream().map(m -> "minecraft:" + m).toList();

    /**
     * A fresh folder per test; the mod keeps talnelix_discovered.txt in it, as the hit tests show.
     */
    @TempDir
    Path world;
    MinecraftServer server;
    ServerLevel level;

    @BeforeAll
    static void loadMod() throws Exception {
        Host.loadEntrypoints();
    }

    void start() {
        // Keeps a server that a test built itself, so the replacement test can add an entity
        // before the started event fires.
        if (server == null) server = new MinecraftServer(world, 42);
        level = server.overworld();
        ServerLifecycleEvents.SERVER_STARTED.invoker().accept(server);
    }

    @AfterEach
    void stop() {
        if (server != null) ServerLifecycleEvents.SERVER_STOPPED.invoker().accept(server);
        server = null;
    }

    Entity create(String id) {
        return BuiltInRegistries.ENTITY_TYPE.getOptional(Identifier.parse(id)).orElseThrow()
                .create(level, EntitySpawnReason.LOAD);
    }

    Entity load(Entity entity, double x) {
        entity.setPos(x, 64, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    static String id(Entity entity) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString();
    }

    void hit(Level where, Entity entity) {
        AttackEntityCallback.EVENT.invoker().interact(null, where, null, entity, null);
    }

    static String paired() {
        // The first MOBS id that is a key of ID_SWAPS; it throws while the map is empty, so it
        // needs a started server.
        return MOBS.stream().filter(TalneLix.ID_SWAPS::containsKey).findFirst().orElseThrow();
    }

    String name(String id) {
        return create(id).getType().getDescription().getString();
    }

    static Button button(String label) {
        return CLIENT.gui.screen.widgets.stream().filter(b -> b.message.getString().trim().equals(label))
                .findFirst().orElseThrow(() -> new AssertionError("no button " + label));
    }

    static String drawn() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        CLIENT.gui.screen.extractRenderState(graphics, 0, 0, 0);
        return graphics.out.toString();
    }

    void openBook() {
        CLIENT.gui.setScreen(new PauseScreen());
        button("Mob Swap Book").onPress();
    }

    @Test
    void everySummonableMobButPlayerAndDragonIsPairedBothWaysTheSameForTheSameSeed() {
        start();
        Map<String, String> pairs = new HashMap<>(TalneLix.ID_SWAPS);
        // There are eight keys, all from the nine MOBS ids, and each key is mapped back by its
        // partner, so exactly one MOBS id is left out of the map.
        assertEquals(8, pairs.size());
        pairs.forEach((a, b) -> {
            assertTrue(MOBS.contains(a), a);
            assertEquals(a, pairs.get(b));
        });
        stop();
        // stop nulled the server, so this start builds a new one with seed 42, and equal maps show
        // that the same seed gives the same pairing.
        start();
        assertEquals(pairs, TalneLix.ID_SWAPS);
    }

    @Test
    void aLoadedMobIsReplacedByItsPartnerAtItsSpotAndThePartnerStays() {
        server = new MinecraftServer(world, 42);
        level = server.overworld();
        // This zombie is loaded before the started event and then cleared from the list, so its
        // first load leaves no entity behind.
        Entity early = load(create("minecraft:zombie"), 9);
        level.entities.clear();
        start();
        load(create(paired()), 5);
        server.tick();
        // The paired mob loaded at x=5 is gone, and its partner stands at 5,64,0 as the only
        // entity.
        Entity partner = level.entities.get(0);
        assertEquals(List.of(partner), level.entities);
        assertEquals(TalneLix.ID_SWAPS.get(paired()), id(partner));
        assertEquals(new Vec3(5, 64, 0), partner.position());
        server.tick();
        assertEquals(List.of(partner), level.entities);
        // Reloading the zombie after start adds it behind the partner, and after the tick the
        // entity at index 1 must be a cow.
        load(early, 9);
        server.tick();
        assertEquals("minecraft:cow", id(level.entities.get(1)));
    }

    @Test
    void namedOrPersistentMobsKeepTheirType() {
        start();
        Entity named = create(paired());
        named.setCustomName(Component.literal("Bob"));
        Mob persistent = (Mob) create(paired());
        persistent.setPersistenceRequired();
        load(named, 0);
        load(persistent, 0);
        server.tick();
        assertEquals(List.of(named, persistent), level.entities);
    }

    @Test
    void with16PartnersWithin48BlocksALoadedMobIsRemovedAndNotReplaced() {
        start();
        String partner = TalneLix.ID_SWAPS.get(paired());
        IntStream.range(0, 16).forEach(i -> load(create(paired()), 0));
        server.tick();
        // A seventeenth paired mob joins the spot at x=0 that already holds 16 partners, and
        // another lands far away at x=100.
        Entity near = load(create(paired()), 0);
        load(create(paired()), 100);
        server.tick();
        assertTrue(near.isRemoved());
        // 17 is the 16 partners plus the replacement of the mob at x=100, which is last in the
        // list; the near mob is removed, not swapped.
        assertEquals(17, level.entities.size());
        assertTrue(level.entities.stream().allMatch(e -> id(e).equals(partner)));
        assertEquals(100, level.entities.get(16).getX());
    }

    @Test
    void hitsAreSavedPerWorldClearedOnStopAndReadBackOnStart() throws Exception {
        start();
        Path file = world.resolve("talnelix_discovered.txt");
        hit(level, create(paired()));
        assertEquals(List.of(paired()), Files.readAllLines(file));
        stop();
        assertTrue(TalneLix.DISCOVERED.isEmpty());
        assertTrue(TalneLix.ID_SWAPS.isEmpty());
        // The blank line and the padding around cow test the read: start must trim lines and drop
        // empty ones, leaving exactly cow and pig.
        Files.write(file, List.of("", "  minecraft:cow  ", "minecraft:pig"));
        start();
        assertEquals(Set.of("minecraft:cow", "minecraft:pig"), TalneLix.DISCOVERED);
    }

    @Test
    void hitsOnANonMobOrOffTheServerLevelRecordNothing() {
        start();
        // An item entity is not a Mob, and a plain Level is not the server's level, so neither hit
        // may be recorded.
        hit(level, create("minecraft:item"));
        hit(new Level(), create(paired()));
        assertTrue(TalneLix.DISCOVERED.isEmpty());
    }

    @Test
    void onlyThePauseMenuGetsTheBookButtonWhichOpensTheBook() {
        CLIENT.gui.setScreen(new MobDetailScreen(null, "minecraft:cow"));
        // The detail screen keeps only its Back button, so the mod adds nothing to screens other
        // than the pause menu.
        assertEquals(List.of(button("Back")), CLIENT.gui.screen.widgets);
        openBook();
        assertInstanceOf(MobBookScreen.class, CLIENT.gui.screen);
        assertTrue(drawn().contains("Hit a mob to discover it!"));
    }

    @Test
    void theBookPagesTwelveMobsAtATimeAndAMobButtonOpensItsPage() throws Exception {
        // Thirteen ids, mob10 to mob22; two-digit numbers keep string order and numeric order the
        // same, so mob22 comes last either way.
        Files.write(world.resolve("talnelix_discovered.txt"),
                IntStream.rangeClosed(10, 22).mapToObj(i -> "test:mob" + i).toList());
        start();
        openBook();
        // 15 is the 12 mob buttons plus <, > and Back; the second page holds the one remaining
        // mob, since 13 - 12 = 1.
        assertEquals(15, CLIENT.gui.screen.widgets.size());
        assertFalse(button("<").active);
        assertTrue(button(">").active);
        button(">").onPress();
        assertEquals(List.of("test:mob22", "<", ">", "Back"),
                CLIENT.gui.screen.widgets.stream().map(b -> b.message.getString().trim()).toList());
        assertTrue(button("<").active);
        assertFalse(button(">").active);
        button("test:mob22").onPress();
        assertTrue(drawn().contains("text \"test:mob22\""));
    }

    @Test
    void aMobsPageNamesItsPartnerAndTheUnpairedOneSpawnsAsItself() {
        start();
        String unpaired = MOBS.stream().filter(m -> !TalneLix.ID_SWAPS.containsKey(m)).findFirst().orElseThrow();
        hit(level, create("minecraft:giant"));
        hit(level, create(unpaired));
        openBook();
        // Paper shows for the giant, the only MOBS entry without a spawn egg in the registry,
        // while the unpaired mob is drawn with its egg.
        assertTrue(drawn().contains("item minecraft:paper"));
        assertTrue(drawn().contains("item " + unpaired + "_spawn_egg"));
        button("Giant").onPress();
        assertTrue(drawn().contains("Giant replaced " + name(TalneLix.ID_SWAPS.get("minecraft:giant")) + "!"));
        button("Back").onPress();
        button(name(unpaired)).onPress();
        assertTrue(drawn().contains("It spawns as itself."));
    }
}
