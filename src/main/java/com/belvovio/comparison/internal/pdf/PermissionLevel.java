package com.belvovio.comparison.internal.pdf;

/**
 * The enum PermissionLevel.
 */
public enum PermissionLevel {

    /**
     * The numbers follow declaration order, from None at 0 to Inaccessible at 3.
     */
    None(0), User(1), Owner(2), Inaccessible(3);
    /**
     * The _value
     */
    private final int _value;

    /**
     * Initializes a new instance of the PermissionLevel enum
     *
     * @param value The value
     */
    PermissionLevel(int value) {
        _value = value;
    }

}
