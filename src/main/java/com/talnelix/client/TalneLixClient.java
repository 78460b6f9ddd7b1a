/*
 * Adds a Mob Swap Book button to the top-left corner of the pause menu; the button opens the book
 * with the pause screen as its parent.
 */
package com.talnelix.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.network.chat.Component;

/**
 * Client side: a "Mob Swap Book" button on the Pause menu only.
 */
public class TalneLixClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // AFTER_INIT fires on every init of a screen, so the button is added again each time the
        // pause screen is set up.
        ScreenEvents.AFTER_INIT.register((client, screen, w, h) -> {
            if (screen instanceof PauseScreen) {
                Screens.getWidgets(screen).add(
                        Button.builder(Component.literal("Mob Swap Book"),
                                        b -> client.gui.setScreen(new MobBookScreen(screen)))
                                .pos(10, 10).size(120, 20).build());
            }
        });
    }
}
