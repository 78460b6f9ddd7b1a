/*
 * Lists discovered mob types as a paged two-by-six grid of buttons sorted case-insensitively by
 * display name, with each mob's icon painted over its button. A click on an entry opens the detail
 * screen. The id list is copied from the shared discovered set when the screen is built, so later
 * discoveries show only after reopening. init builds the widgets for the current page, and the
 * render pass recomputes the same grid positions to place the icons.
 */
package com.talnelix.client;

import com.talnelix.TalneLix;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Mob Swap Book list page: one button per discovered mob, icon drawn over the button's left side.
 */
public class MobBookScreen extends Screen {

    private static final int COLS = 2;
    private static final int ROWS = 6;
    /**
     * 12 entries per page.
     */
    private static final int PER_PAGE = COLS * ROWS;
    private static final int CELL_W = 150;
    private static final int CELL_H = 26;
    private static final int GAP = 6;
    private static final int TOP = 40;

    private final Screen parent;
    private final List<String> ids = new ArrayList<>();
    private int page = 0;

    public MobBookScreen(Screen parent) {
        super(Component.literal("Mob Swap Book"));
        this.parent = parent;
        ids.addAll(TalneLix.DISCOVERED);
        ids.sort((a, b) -> MobInfo.name(a).compareToIgnoreCase(MobInfo.name(b)));
    }

    private int originX() {
        // Two cells plus one gap span 306 pixels, so a 400-wide screen gives an origin of 47.
        return (this.width - (COLS * CELL_W + GAP)) / 2;
    }

    @Override
    protected void init() {
        int x0 = originX();
        int start = page * PER_PAGE;
        // Entry i sits at column i % 2 and row i / 2; for example, i = 5 lands at x0 + 156, y 104.
        for (int i = 0; i < PER_PAGE && (start + i) < ids.size(); i++) {
            String id = ids.get(start + i);
            int col = i % COLS;
            int row = i / COLS;
            // The leading spaces leave blank room for the icon. The detail screen gets this screen
            // as parent, so Back returns here with the page field unchanged.
            this.addRenderableWidget(Button.builder(
                            Component.literal("      " + MobInfo.name(id)),
                            b -> this.minecraft.gui.setScreen(new MobDetailScreen(this, id)))
                    .pos(x0 + col * (CELL_W + GAP), TOP + row * (CELL_H + GAP))
                    .size(CELL_W, CELL_H)
                    .build());
        }

        int bottom = this.height - 28;
        Button prev = this.addRenderableWidget(Button.builder(Component.literal("<"), b -> changePage(-1))
                .pos(this.width / 2 - 100, bottom).size(30, 20).build());
        Button next = this.addRenderableWidget(Button.builder(Component.literal(">"), b -> changePage(1))
                .pos(this.width / 2 + 70, bottom).size(30, 20).build());
        prev.active = page > 0;
        // With 13 ids, page 0 checks 12 < 13, so next is active; on page 1 the check is 24 < 13,
        // so next is off.
        next.active = (page + 1) * PER_PAGE < ids.size();

        this.addRenderableWidget(Button.builder(Component.literal("Back"), b -> onClose())
                .pos(this.width / 2 - 60, bottom).size(120, 20).build());
    }

    private void changePage(int delta) {
        page += delta;
        // rebuildWidgets reruns init, which reads the updated page.
        this.rebuildWidgets();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
        // Drawing after super puts the icons over the buttons.
        super.extractRenderState(graphics, mouseX, mouseY, a);
        graphics.centeredText(this.font, "Mob Swap Book  (" + ids.size() + " discovered)",
                this.width / 2, 15, 0xFFFFFFFF);

        if (ids.isEmpty()) {
            graphics.centeredText(this.font, "Hit a mob to discover it!",
                    this.width / 2, this.height / 2, 0xFFAAAAAA);
            return;
        }

        int x0 = originX();
        int start = page * PER_PAGE;
        for (int i = 0; i < PER_PAGE && (start + i) < ids.size(); i++) {
            int col = i % COLS;
            int row = i / COLS;
            // The offsets of 6 and 5 place the icon inside the blank space that the padded label
            // leaves.
            int ix = x0 + col * (CELL_W + GAP) + 6;
            int iy = TOP + row * (CELL_H + GAP) + 5;
            graphics.fakeItem(MobInfo.icon(ids.get(start + i)), ix, iy);
        }
    }

    @Override
    public void onClose() {
        this.minecraft.gui.setScreen(parent);
    }
}
