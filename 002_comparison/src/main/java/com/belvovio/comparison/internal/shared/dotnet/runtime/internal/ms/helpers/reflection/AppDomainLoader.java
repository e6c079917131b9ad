/*
 * Holds a static array of assembly metadata that is filled once, when the class initializes. The
 * mode passed to load picks the source: 0 gives an empty array, 1 gives the entries read by
 * AssemblyMetadataReader, and 2 or any other value throws NotImplementedException.
 */
package com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.reflection;

import com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.System.NotImplementedException;
import com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.core.mscorlib.metadata.AssemblyMetadataReader;
import com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.reflection.metadata.JavaAssembly;

// Contains methods for loading application assemblies.
public class AppDomainLoader {

    private static JavaAssembly[] assemblies;

    private static void load(int mode) {
        switch (mode) {
            case 0:
                loadEmpty();
                break;
            case 1:
                loadFromMetadata();
                break;
            case 2:
                loadUnsupported();
                break;
            default:
                throw new NotImplementedException();
        }
    }

    static {
        // Mode 0 is used here, so assemblies starts empty and the metadata reader is never called.
        load(0);
    }

    private static void loadEmpty() {
        assemblies = new JavaAssembly[0];
    }

    private static void loadUnsupported() {
        throw new NotImplementedException();
    }

    private static void loadFromMetadata() {
        assemblies = new AssemblyMetadataReader().readAssemblies();
    }
}
