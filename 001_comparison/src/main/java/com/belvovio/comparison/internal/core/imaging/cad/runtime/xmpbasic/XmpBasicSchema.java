/*
 * Maps XMP Basic properties onto XmpSchema storage, using the "xmp" prefix by default or any
 * prefix and URI passed in. setProperty normalizes the key and picks the storage form from a
 * five-key table. setDate and setModifyDate store DateTime values as DateValue.
 */
package com.belvovio.comparison.internal.core.imaging.cad.runtime.xmpbasic;

import com.belvovio.comparison.internal.core.imaging.cad.runtime.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.util.KeyIndex;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.xmp.XmpArray;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.xmp.XmpSchema;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.xmpbasickeys.XmpBasicKeys;
import com.belvovio.comparison.internal.c.a.cd.f.xmptypes.DateValue;

public class XmpBasicSchema extends XmpSchema {
    public XmpBasicSchema() {
        super("xmp", "http://ns.adobe.com/xap/1.0/");
    }

    public XmpBasicSchema(String prefix, String uri) {
        super(prefix, uri);
    }

    @Override
    public void setProperty(String key, String value) {
        if (StringUtils.isNullOrEmpty(key)) {
            throw new ArgumentNullException2("key", "Metadata key is not provided");
        }
        // The position of the normalized key in xmpDateKeys selects the case.
        switch (xmpDateKeys.indexOf(StringUtils.normalizeKey(key))) {
            // The three date keys at positions 0 to 2 are stored as plain text strings, not parsed
            // into dates.
            case 0:
            case 1:
            case 2:

                this.setText(key, value);
                break;

            case 3:

                // The identifier at position 3 becomes an XmpArray of kind 0 with one element.
                XmpArray arr = new XmpArray(0);
                arr.add(value);
                this.setValue(key, arr);
                break;

            case 4:

                // Rating at position 4 is stored as a simple value.
                this.setSimple(key, value);
                break;

            default:

                super.setProperty(key, value);
                return;

        }
    }

    /**
     * Converts the DateTime with DateValue.fromDateTime and stores it under XmpBasicKeys.DATE.
     */
    public void setDate(DateTime value) {
        this.setValue(XmpBasicKeys.DATE, DateValue.fromDateTime(value));
    }

    public void setModifyDate(DateTime value) {
        this.setValue(XmpBasicKeys.MODIFY_DATE, DateValue.fromDateTime(value));
    }

    /**
     * The order fixes the cases: createdate 0, metadatadate 1, modifyDate 2, identifier 3, rating
     * 4.
     */
    private static final KeyIndex xmpDateKeys = new KeyIndex("xmp:createdate", "xmp:metadatadate", "xmp:modifyDate", "xmp:identifier", "xmp:rating");
}
