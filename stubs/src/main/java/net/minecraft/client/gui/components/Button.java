// Stand-in for Minecraft's Button; it is its own builder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class Button {
    public final Component message;
    private final Consumer<Button> onPress;
    public int x, y, width, height;
    public boolean active = true;

    private Button(Component message, Consumer<Button> onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Button builder(Component message, Consumer<Button> onPress) {
        return new Button(message, onPress);
    }

    public Button pos(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Button size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Button build() {
        return this;
    }

    public void onPress() {
        // Checks active itself here; the game checks it in click handling, before onPress.
        if (active) onPress.accept(this);
    }
}
