/*
 * Holds one static array of type definitions, assigned during class initialization. Initialization
 * goes through runStep: step 0 installs a zero-length array, step 1 fills it from the default
 * metadata scanner, and step 2 or any other value throws CadFormatException.
 */
package com.belvovio.comparison.internal.external.engine.imaging.runtime.registry;

import com.belvovio.comparison.internal.external.engine.imaging.runtime.errors.CadFormatException;
import com.belvovio.comparison.internal.external.engine.imaging.runtime.metadata.TypeDefinition;
import com.belvovio.comparison.internal.external.engine.imaging.runtime.scanning.DefaultMetadataScanner;

public class TypeRegistry {

    /**
     * Not null once class initialization finishes, because step 0 assigns a zero-length array.
     */
    private static TypeDefinition[] types;

    static {
        runStep(0);
    }

    private static void runStep(int step) {
        switch (step) {
            case 0:
                // The registry starts without any scanned types
                initEmpty();
                break;
            case 1:
                loadAll();
                break;
            case 2:
                throwInvalid();
                break;
            default:
                throw new CadFormatException();
        }
    }

    private static void initEmpty() {
        TypeRegistry.types = new TypeDefinition[0];
    }

    private static void throwInvalid() {
        throw new CadFormatException();
    }

    private static void loadAll() {
        TypeRegistry.types = new DefaultMetadataScanner().loadTypes();
    }
}
