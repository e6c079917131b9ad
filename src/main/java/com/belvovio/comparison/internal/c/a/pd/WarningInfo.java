package com.belvovio.comparison.internal.c.a.pd;

/**
 * Represents the type of a warning and its description.
 **/
public final class WarningInfo {

    /**
     * Holds a WarningType value as a plain int; the constructor does not check it against the
     * registered constants.
     */
    private final int type;
    private final String message;

    /**
     * Initializes a new instance of the {@link WarningInfo} class.
     * 
     * @param type {@link WarningType}.
     * @param message String.
     */
    public WarningInfo(int type, String message) {
        this.type = type;
        this.message = message;
    }
}
