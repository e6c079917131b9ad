package com.belvovio.comparison.localization;

import com.belvovio.comparison.internal.c.b.a.localization.StringResourceManager;
import com.belvovio.comparison.internal.reflection.metadata.MsRuntimeAssembly;

/**
 * Loads strings from the com/belvovio/comparison/localization resource base of this library's
 * assembly.
 */
public class LocalizationResources extends StringResourceManager {

    public LocalizationResources() {
        super("com/belvovio/comparison/localization", MsRuntimeAssembly.getInstance());
    }
}
