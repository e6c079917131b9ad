/*
 * Handles Photoshop properties for the "photoshop" prefix. setProperty normalizes the key, stores
 * urgency as a simple value, refuses colorMode with InvalidStateException, and passes other keys
 * to XmpSchema.
 */
package com.belvovio.comparison.internal.core.imaging.cad.runtime.photoshop;

import com.belvovio.comparison.internal.core.imaging.cad.errors.InvalidStateException;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.util.KeyIndex;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.xmp.XmpSchema;

public final class PhotoshopSchema extends XmpSchema {
    public PhotoshopSchema() {
        super("photoshop", "http://ns.adobe.com/photoshop/1.0/");
    }

    @Override
    public void setProperty(String key, String value) {
        if (StringUtils.isNullOrEmpty(key)) {
            throw new ArgumentNullException2("key", "Photoshop property could not be null");
        }
        // The lookup uses the normalized key, and the original key is what gets stored.
        switch (photoshopKeys.indexOf(StringUtils.normalizeKey(key))) {
            case 0:

                // Urgency is stored as a single simple value, not as text.
                this.setSimple(key, value);
                return;

            case 1:

                // The colour mode cannot be set through this string path. The exception message
                // says it must already have been recognized.
                throw new InvalidStateException("Color mode should be recognized before");

            default:

                super.setProperty(key, value);
                return;

        }
    }

    /**
     * Index 0 is urgency and index 1 is colorMode, and this order selects the switch cases.
     */
    private static final KeyIndex photoshopKeys = new KeyIndex("photoshop:urgency", "photoshop:colorMode");
}
