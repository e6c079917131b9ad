/*
 * Holds one static array of LayoutRenderer entries, filled once when the class initialises,
 * according to a state code. The state code picks one of three setups: an empty array, a
 * class-path scan, or an UnsupportedLineEndException.
 */
package com.belvovio.comparison.internal.registry;

import com.belvovio.comparison.internal.runtime.UnsupportedLineEndException;
import com.belvovio.comparison.internal.registry.model.LayoutRenderer;
import com.belvovio.comparison.internal.registry.scan.ClassPathScanner;

public class TypeRegistry {

    private static LayoutRenderer[] entries;

    static {
        // Only select(0) is called, so entries starts as a zero-length array and the scanner never
        // runs.
        select(0);
    }

    // Chooses how the entries are initialised: empty, scanned from the class path, or unsupported.
    private static void select(int state) {
        switch (state) {
            case 0:
                initEmpty();
                break;
            case 1:
                initScanned();
                break;
            case 2:
                initUnsupported();
                break;
            default:
                // State 2 and every value outside 0 to 2 end in the same exception, which aborts
                // class initialisation.
                throw new UnsupportedLineEndException();
        }
    }

    private static void initEmpty() {
        entries = new LayoutRenderer[0];
    }

    private static void initUnsupported() {
        throw new UnsupportedLineEndException();
    }

    private static void initScanned() {
        final ClassPathScanner scanner = new ClassPathScanner();
        entries = scanner.scan();
    }
}
