package com.belvovio.comparison.internal.layout5;

/**
 * Abstract base for options with a name and an integer code fixed at construction, plus a level
 * the constructor sets to 0 and an active flag.
 */
public abstract class NamedOption {

    private final int code;
    private final String name;
    private int level;
    private boolean active;

    protected NamedOption(String name, int code) {
        this.name = name;
        this.code = code;
        setLevel(0);
    }

    public final void setLevel(int value) {
        level = value;
    }

    final void setActive(boolean value) {
        active = value;
    }
}
