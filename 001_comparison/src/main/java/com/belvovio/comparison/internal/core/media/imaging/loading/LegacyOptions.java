/*
 * Deprecated load options with a single enabled flag, which is false by default and only readable.
 */
package com.belvovio.comparison.internal.core.media.imaging.loading;

import com.belvovio.comparison.internal.imaging2.LoadOptions2;

@Deprecated
public class LegacyOptions extends LoadOptions2 {
    private boolean enabled = false;

    @Deprecated
    public boolean isEnabled() {
        return this.enabled;
    }
}
