/*
 * Registers the font style names and their integer values with the enum support, for use as bit
 * flags; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumAttribute;
import com.belvovio.comparison.internal.enumsupport.EnumBase;

/** 
 Enumeration that describes font style.
*/
@EnumAttribute
public final class FontStyle extends EnumBase {
    static {
        EnumBase.register(new EnumInfo(FontStyle.class, Integer.class) {
            {
                addMember("Regular", 0);
                addMember("Bold", 1);
                // Bold and Italic are separate bits, so the value 3 means both.
                addMember("Italic", 1 << 1);
            }
        });
    }

    private FontStyle() {
    }
}
