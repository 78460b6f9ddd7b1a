/*
 * Shows one discovered mob with its swap partner. When a partner is known, both icons appear side
 * by side with lines saying how the pair replace each other. Otherwise it shows a single icon and
 * a not-swapped note.
 */
package com.talnelix.client;

import com.talnelix.TalneLix;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Shows one discovered mob and its swap partner, with both icons.
 */
public class MobDetailScreen extends Screen {

    private final Screen parent;
    private final String id;
    private final String other;

    public MobDetailScreen(Screen parent, String id) {
        super(Component.literal(MobInfo.name(id)));
        this.parent = parent;
        this.id = id;
        // Looked up once; null when the id has no pair, as for an odd one out or when the table is
        // empty.
        this.other = TalneLix.ID_SWAPS.get(id);
    }

    @Override
    protected void init() {
        this.addRenderableWidget(Button.builder(Component.literal("Back"), b -> onClose())
                .pos(this.width / 2 - 60, this.height - 28).size(120, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
        super.extractRenderState(graphics, mouseX, mouseY, a);
        int cx = this.width / 2;

        String name = MobInfo.name(id);
        graphics.centeredText(this.font, name, cx, 20, 0xFFFFFFFF);

        if (other == null) {
            graphics.fakeItem(MobInfo.icon(id), cx - 8, 60);
            graphics.centeredText(this.font, name + " is not swapped.", cx, 100, 0xFFAAAAAA);
            graphics.centeredText(this.font, "It spawns as itself.", cx, 114, 0xFFAAAAAA);
            return;
        }

        String otherName = MobInfo.name(other);

        // The icons sit at cx-50 and cx+34, so the 16-pixel items span cx-50 to cx-34 and cx+34 to
        // cx+50, mirrored about the centred arrow.
        graphics.fakeItem(MobInfo.icon(id), cx - 50, 60);
        graphics.centeredText(this.font, "<->", cx, 64, 0xFFFFFFFF);
        graphics.fakeItem(MobInfo.icon(other), cx + 34, 60);

        graphics.centeredText(this.font, name + " replaced " + otherName + "!", cx, 100, 0xFFFFFF55);
        graphics.centeredText(this.font, "Every " + otherName + " spawn becomes a " + name + ",", cx, 124, 0xFFFFFFFF);
        graphics.centeredText(this.font, "and every " + name + " spawn becomes a " + otherName + ".", cx, 138, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        // Returns to the list screen that opened this one.
        this.minecraft.gui.setScreen(parent);
    }
}
