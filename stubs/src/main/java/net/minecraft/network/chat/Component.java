// Stand-in for the host (Minecraft 1.21 under NeoForge), not the game: only what the mod, the stand-in server and the tests use.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** A chat text: literal parts appended in order, with an optional colour. */
public class Component {
    private final StringBuilder text;
    private ChatFormatting style;

    private Component(String text) {
        this.text = new StringBuilder(text);
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component append(Component sibling) {
        text.append(sibling.getString());
        return this;
    }

    public Component withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    public String getString() {
        return text.toString();
    }
}
