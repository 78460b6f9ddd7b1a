/*
 * Pairs every summonable mob type with another for the running world and turns each loaded mob
 * into its partner. On server start the swap table is built from a seeded shuffle, and the
 * discovered-mob list is read from the world folder. On stop all static state is cleared. Each
 * entity load is tagged once and, when a partner exists, queued for replacement on the server
 * thread. Hits on mobs add the mob's type id to the discovered set, which is rewritten to disk on
 * each new entry.
 */
package com.talnelix;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.AABB;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mob Swap: every summonable mob type is paired with another, seeded by the world.
 *
 * Loaded mobs are replaced by their partner. Book (Pause menu): hit a mob to discover it;
 * the book shows each discovered mob's icon with its swap partner on the detail page.
 * Discoveries persist per world in talnelix_discovered.txt.
 *
 * Deterministic per world.
 */
public class TalneLix implements ModInitializer {

    public static final String MOD_ID = "talnelix";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static final String DONE_TAG = "talnelix_done";
    /**
     * Upper bound on partner-type mobs already near the original; at or above it the original is
     * removed without a replacement.
     */
    private static final int NEARBY_CAP = 16;

    /**
     * Type-to-type map used for replacement, holding both directions of each pair so lookup works
     * from either side; it is empty until the server has started, which onEntityLoad relies on.
     */
    private static final Map<EntityType<?>, EntityType<?>> SWAPS = new HashMap<>();
    /** id -> id, both directions, for the book UI. */
    public static final Map<String, String> ID_SWAPS = new ConcurrentHashMap<>();
    /** Resource ids discovered by hitting. */
    public static final Set<String> DISCOVERED = new ConcurrentSkipListSet<>();

    /**
     * Set on server start to the file in the world folder and cleared on stop; while it is null,
     * saveDiscovered writes nothing.
     */
    private static Path discoveredFile;

    @Override
    public void onInitialize() {

        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            buildSwapTable(server);
            loadDiscovered(server);
        });

        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            SWAPS.clear();
            ID_SWAPS.clear();
            DISCOVERED.clear();
            discoveredFile = null;
        });

        ServerEntityEvents.ENTITY_LOAD.register(TalneLix::onEntityLoad);

        // Record each mob type the player hits (mobs only).
        AttackEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            // The ServerLevel check keeps recording and saving to the server side of the hit.
            if (level instanceof ServerLevel && entity instanceof Mob) {
                String id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString();
                // add is true only for an id not yet present, so the file is rewritten just on a
                // new discovery.
                if (DISCOVERED.add(id)) {
                    saveDiscovered();
                }
            }
            // PASS leaves the attack to go ahead as normal.
            return InteractionResult.PASS;
        });
    }

    private static void buildSwapTable(MinecraftServer server) {
        SWAPS.clear();
        ID_SWAPS.clear();

        ServerLevel overworld = server.overworld();

        List<EntityType<?>> pool = new ArrayList<>();
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            String path = BuiltInRegistries.ENTITY_TYPE.getKey(type).getPath();
            // The player and the ender dragon are never paired.
            if (path.equals("player") || path.equals("ender_dragon")) continue;
            if (!type.canSummon()) continue;
            // Each type is probed by creating an instance. Types whose creation throws, returns
            // null or yields a non-Mob are left out of the pool, and the probe is discarded at
            // once.
            try {
                Entity probe = type.create(overworld, EntitySpawnReason.LOAD);
                if (probe instanceof Mob) pool.add(type);
                if (probe != null) probe.discard();
            } catch (Throwable ignored) {
            }
        }

        // Sorting by id before the shuffle makes the input order independent of registry
        // iteration, so the same seed and the same set of types give the same pairs.
        pool.sort((x, y) -> BuiltInRegistries.ENTITY_TYPE.getKey(x).toString()
                .compareTo(BuiltInRegistries.ENTITY_TYPE.getKey(y).toString()));
        Collections.shuffle(pool, new Random(overworld.getSeed() ^ 0x4D6F6253L));

        // Neighbours after the shuffle become partners. With an odd count the last type is left
        // unpaired and keeps spawning as itself: 5 types give pairs (0,1) and (2,3), while index 4
        // gets no entry.
        for (int i = 0; i + 1 < pool.size(); i += 2) {
            EntityType<?> a = pool.get(i);
            EntityType<?> b = pool.get(i + 1);
            String idA = BuiltInRegistries.ENTITY_TYPE.getKey(a).toString();
            String idB = BuiltInRegistries.ENTITY_TYPE.getKey(b).toString();
            SWAPS.put(a, b);
            SWAPS.put(b, a);
            ID_SWAPS.put(idA, idB);
            ID_SWAPS.put(idB, idA);
            LOGGER.info("[TalneLix] {} <-> {}", idA, idB);
        }
        // SWAPS holds both directions, so its size is twice the pair count, for example 4 entries
        // for 2 pairs.
        LOGGER.info("[TalneLix] {} mob types swapped in {} pairs.", SWAPS.size(), SWAPS.size() / 2);
    }

    private static void loadDiscovered(MinecraftServer server) {
        // A missing file leaves the set empty; blank lines are skipped and each entry is trimmed.
        DISCOVERED.clear();
        discoveredFile = server.getWorldPath(LevelResource.ROOT).resolve("talnelix_discovered.txt");
        try {
            if (Files.exists(discoveredFile)) {
                for (String line : Files.readAllLines(discoveredFile)) {
                    if (!line.isBlank()) DISCOVERED.add(line.trim());
                }
            }
        } catch (IOException e) {
            LOGGER.warn("[TalneLix] could not read discovered mobs", e);
        }
    }

    private static void saveDiscovered() {
        Path file = discoveredFile;
        if (file == null) return;
        try {
            // The whole set is written each time, replacing the file's contents, and the skip-list
            // set keeps the entries in sorted order.
            Files.write(file, new ArrayList<>(DISCOVERED));
        } catch (IOException e) {
            LOGGER.warn("[TalneLix] could not save discovered mobs", e);
        }
    }

    private static void onEntityLoad(Entity entity, ServerLevel level) {
        if (!(entity instanceof Mob mob)) return;
        // Empty before start: the mob stays untagged until it loads again.
        if (SWAPS.isEmpty()) return;
        // addTag returns false when the tag is already present, so each mob is examined once. The
        // tag is added before the partner and name checks, so unpaired, named or persistent mobs
        // are marked too and never examined again.
        if (!entity.addTag(DONE_TAG)) return;

        EntityType<?> target = SWAPS.get(entity.getType());
        if (target == null) return;
        // Named or persistence-required mobs are kept as they are.
        if (mob.hasCustomName() || mob.isPersistenceRequired()) return;

        // Replacement is queued as a server task rather than done inside the load event.
        level.getServer().execute(() -> replace(mob, target, level));
    }

    private static void replace(Mob original, EntityType<?> target, ServerLevel level) {
        // The mob may have been removed between queueing and running.
        if (original.isRemoved()) return;

        // The box extends 48 blocks beyond the original's bounds on every side.
        AABB area = original.getBoundingBox().inflate(48.0);
        int nearby = level.getEntitiesOfClass(Mob.class, area,
                m -> m.getType() == target).size();
        // When 16 or more partner-type mobs are already in range, the original is removed and
        // nothing takes its place.
        if (nearby >= NEARBY_CAP) {
            original.discard();
            return;
        }

        Entity created = target.create(level, EntitySpawnReason.NATURAL);
        if (created == null) return;
        // Tagging first means the new entity's own load event stops at the addTag check, so it is
        // not swapped back.
        created.addTag(DONE_TAG);
        created.setPos(original.getX(), original.getY(), original.getZ());
        created.setYRot(original.getYRot());
        created.setXRot(original.getXRot());

        // Spawn setup runs as for a natural spawn, using the difficulty at the original's
        // position.
        if (created instanceof Mob newMob) {
            newMob.finalizeSpawn(level, level.getCurrentDifficultyAt(BlockPos.containing(original.position())),
                    EntitySpawnReason.NATURAL, null);
        }

        // The original is removed before the replacement is added to the level.
        original.discard();
        level.addFreshEntity(created);
    }
}
