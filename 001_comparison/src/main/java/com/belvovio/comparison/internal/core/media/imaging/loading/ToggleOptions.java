/*
 * Load options with one enabled flag, which is false by default and exposed only through its
 * getter.
 */
package com.belvovio.comparison.internal.core.media.imaging.loading;

import com.belvovio.comparison.internal.imaging2.LoadOptions2;

public class ToggleOptions extends LoadOptions2 {
    private boolean enabled;

    public final boolean isEnabled() {
        return this.enabled;
    }
}
