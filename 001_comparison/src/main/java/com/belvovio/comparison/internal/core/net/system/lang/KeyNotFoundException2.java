package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.core.net.system.util.common.SerializableAttribute;

/// <summary>Raised when a key is not present in a dictionary.</summary>
@SerializableAttribute
public class KeyNotFoundException2 extends MarkerC {
    /**
     * Default text used when no key-specific message is given.
     */
    public KeyNotFoundException2() {
        super("The given key was not present in the dictionary.");
    }

    public KeyNotFoundException2(String message) {
        super(message);
    }

}
