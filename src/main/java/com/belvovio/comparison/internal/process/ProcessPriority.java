package com.belvovio.comparison.internal.process;

public enum ProcessPriority {

    /**
     * Specifies that the process runs above the Normal class and below the High class.
     */
    AboveNormal (0x8000),

    /**
     * Specifies that the process runs above the Idle class and below the Normal class.
     */
    BelowNormal (0x4000),

    /**
     * Specifies that the process performs time-critical tasks that must be executed immediately.
     */
    High (0x80),

    Idle (0x40),

    /**
     * Specifies that the process has no special scheduling needs.
     */
    Normal (0x20),

    /**
     * Specifies that the process runs above all other process classes, including the High class.
     */
    RealTime (0x100);

    private int value;
    private static java.util.HashMap<Integer, ProcessPriority> lookup;

    /**
     * Enum constructors run before static initializers, so the lookup map is created on first use.
     */
    synchronized private static java.util.HashMap<Integer, ProcessPriority> getLookup() {
        if (lookup == null)
            lookup = new java.util.HashMap<Integer, ProcessPriority>();

        return lookup;
    }

    /**
     * Each constant registers under its value; two constants with one value would leave only the
     * later one.
     */
    ProcessPriority(int value) {
        this.value = value;
        getLookup().put(value, this);
    }
}
