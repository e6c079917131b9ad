/*
 * Resource catalog rooted at the com/belvovio/comparison/localization path, resolved against the
 * current resource location.
 */
package com.belvovio.comparison.localization;

import com.belvovio.comparison.internal.core.platform.runtime.system.reflection.ResourceLocation;
import com.belvovio.comparison.internal.core.common.licensing.resources.ResourceCatalogBase;

public class LocalizationCatalog extends ResourceCatalogBase {
    public LocalizationCatalog() {
        super("com/belvovio/comparison/localization", ResourceLocation.current());
    }
}
