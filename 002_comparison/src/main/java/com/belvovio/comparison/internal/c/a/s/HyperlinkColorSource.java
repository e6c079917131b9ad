/*
 * Registers the two hyperlink color source codes, 0 and 1, as named integer constants; these are
 * the values carried by getColorSource and setColorSource on Hyperlink.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class HyperlinkColorSource extends ConstantEnumBase {

    static {
        register(new ConstantEnumBase.ConstantEnumDescriptor(HyperlinkColorSource.class, Integer.class) {{
            addConstant("Styles", 0L);
            addConstant("PortionFormat", 1L);
        }});
    }

    private HyperlinkColorSource() {
    }
}
