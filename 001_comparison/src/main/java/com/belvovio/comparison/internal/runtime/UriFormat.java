/*
 * Registers three enumerated options, numbered 1 to 3, with FlagsBase; the private constructor
 * prevents instances.
 */
package com.belvovio.comparison.internal.runtime;

public final class UriFormat extends FlagsBase {
    static {
        register(new Enumerated(UriFormat.class, Integer.class) {
            {
                addOption("UriEscaped", 1L);
                addOption("Unescaped", 2L);
                addOption("SafeUnescaped", 3L);
            }
        });
    }

    private UriFormat() {
    }

}
