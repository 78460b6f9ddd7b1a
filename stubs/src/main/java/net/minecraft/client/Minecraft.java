// Stand-in for Minecraft's client class.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;

public class Minecraft {
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
}
