/*
 * Holds an ImageResource given at construction, together with a flag saying whether this object
 * owns it, and returns that resource from its getter, on top of PropertyWriter.
 */
package com.belvovio.comparison.internal.common.imaging.shapes.core.options;

import com.belvovio.comparison.internal.common.imaging.shapes.core.resources.ImageResource;
import com.belvovio.comparison.internal.common.imaging.shapes.core.writers.PropertyWriter;

public class SettingsOptions extends PropertyWriter {
    private final ImageResource settings;
    private final boolean ownsSettings;

    public SettingsOptions(ImageResource pSettings) {
        // Delegates to the two-argument constructor with the ownership flag set to false.
        this(pSettings, false);
    }

    public SettingsOptions(ImageResource pSettings, boolean pOwnsSettings) {
        settings = pSettings;
        ownsSettings = pOwnsSettings;
    }

    public ImageResource getSettings() {
        return settings;
    }

}
