// Stand-in for Mojang's brigadier (not the real library): only what the mod and the stand-in server use.
package com.mojang.brigadier.context;

/** What a running command sees: the source that typed it. */
public class CommandContext<S> {
    private final S source;

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }
}
