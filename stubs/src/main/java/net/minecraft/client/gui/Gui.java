// Stand-in for Minecraft's Gui: holds the current screen, at 480x270.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final Minecraft minecraft;
    public Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // Fixed at 480x270; the game uses the scaled window size.
        screen.init(minecraft, 480, 270);
        ScreenEvents.AFTER_INIT.invoker().afterInit(minecraft, screen, 480, 270);
    }
}
