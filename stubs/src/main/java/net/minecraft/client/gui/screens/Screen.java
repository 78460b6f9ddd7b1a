// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
    public final Component title;
    public final List<Button> widgets = new ArrayList<>();
    public int width, height;
    protected Minecraft minecraft;
    protected Font font;

    protected Screen(Component title) {
        this.title = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void init() {
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void rebuildWidgets() {
        widgets.clear();
        init();
    }

    /**
     * Writes one line per button; the game draws the widgets.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
        for (Button b : widgets) {
            graphics.out.append(String.format("button \"%s\" at %d,%d %dx%d%s%n", b.message.getString().trim(),
                    b.x, b.y, b.width, b.height, b.active ? "" : " inactive"));
        }
    }

    /**
     * Empty here; the game's onClose calls setScreen with null.
     */
    public void onClose() {
    }
}
