// Stand-in for Minecraft's GuiGraphicsExtractor: each draw is a printed line.
package net.minecraft.client.gui;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public final StringBuilder out = new StringBuilder();

    public void centeredText(Font font, String text, int x, int y, int color) {
        out.append(String.format("text \"%s\" at %d,%d #%08X%n", text, x, y, color));
    }

    public void fakeItem(ItemStack stack, int x, int y) {
        out.append(String.format("item %s at %d,%d%n", BuiltInRegistries.ITEM.getKey(stack.item()), x, y));
    }
}
