/*
 * Routes Dynamic Media properties for the "xmpDM" prefix into the XmpSchema storage. setProperty
 * checks the key, normalizes it, and matches it against a two-key table. The sample rate is stored
 * as a simple value, the "good" key goes through setKeywords, and other keys fall back to the base
 * class.
 */
package com.belvovio.comparison.internal.core.imaging.cad.runtime.dynamicmedia;

import com.belvovio.comparison.internal.core.imaging.cad.runtime.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.util.KeyIndex;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.xmp.XmpSchema;

public final class DynamicMediaSchema extends XmpSchema {
    public DynamicMediaSchema() {
        super("xmpDM", "http://ns.adobe.com/xmp/1.0/DynamicMedia/");
    }

    @Override
    public void setProperty(String key, String value) {
        if (StringUtils.isNullOrEmpty(key)) {
            throw new ArgumentNullException2("key", "DynamicMedia property could not be null");
        }
        // The key is normalized before the lookup, but the original key is still passed to the
        // setters below.
        switch (audioKeys.indexOf(StringUtils.normalizeKey(key))) {
            case 0:

                this.setSimple(key, value);
                break;

            case 1:

                this.setKeywords(key, value);
                break;

            default:

                super.setProperty(key, value);
                return;

        }
    }

    /**
     * Index 0 is the audio sample rate and index 1 is "xmpDM:good".
     */
    private static final KeyIndex audioKeys = new KeyIndex("xmpDM:audioSampleRate", "xmpDM:good");
}
