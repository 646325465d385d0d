// Stand-in for Mojang's brigadier (not the real library): only what the mod and the stand-in server use.
package com.mojang.brigadier.exceptions;

/** Thrown for a line that matches no runnable command. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
