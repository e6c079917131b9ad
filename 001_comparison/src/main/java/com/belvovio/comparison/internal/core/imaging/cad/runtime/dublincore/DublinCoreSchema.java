/*
 * Maps Dublin Core properties, under the "dc" prefix and its namespace URI, onto the XmpSchema
 * storage. setProperty checks the key, looks it up in a two-entry key table, and stores the
 * contributor key as a one-item array and the date key as text. Every other key goes to the base
 * class.
 */
package com.belvovio.comparison.internal.core.imaging.cad.runtime.dublincore;

import com.belvovio.comparison.internal.core.imaging.cad.runtime.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.util.KeyIndex;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.xmp.XmpArray;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.xmp.XmpSchema;

public final class DublinCoreSchema extends XmpSchema {
    public DublinCoreSchema() {
        super("dc", "http://purl.org/dc/elements/1.1/");
    }

    @Override
    public void setProperty(String key, String value) {
        if (StringUtils.isNullOrEmpty(key)) {
            throw new ArgumentNullException2("key", "DublinCore property could not be null");
        }
        // The lookup uses the key exactly as given, without normalizeKey, so the position in
        // dublinCoreKeys picks the branch and any key not in the table gives the default.
        switch (dublinCoreKeys.indexOf(key)) {
            case 0:

                // Even a single contributor is wrapped in an XmpArray of kind 0 holding one
                // element, so the value is stored as a list.
                this.setValue(key, new XmpArray(0, new String[]{value}));
                return;

            case 1:

                this.setText(key, value);
                return;

            default:

                super.setProperty(key, value);
                return;

        }
    }

    /**
     * Positions matter: "dc:contributor" is case 0 and "dc:date" is case 1 in setProperty.
     */
    private static final KeyIndex dublinCoreKeys = new KeyIndex("dc:contributor", "dc:date");
}
