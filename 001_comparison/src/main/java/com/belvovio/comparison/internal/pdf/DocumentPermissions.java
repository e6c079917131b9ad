/*
 * Declares the permission names for an encrypted document as an enum-like class, with each name
 * and its number registered once in a static block over an Integer type.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * Describes set of available permissions for encrypted document.
 */
@EnumAttribute
public final class DocumentPermissions extends EnumBase {
    /**
     * Private, so the class is reached only through its registered names and values.
     */
    private DocumentPermissions() {
        super();
    }

    static {
        // Each value is a distinct power of two, so permissions combine bitwise without overlap;
        // for example, PrintDocument with FillForm gives 4 | 256 = 260.
        register(new FlagRegistration(DocumentPermissions.class, Integer.class) {{
            add("PrintDocument", 4L);
            add("ModifyContent", 8L);
            add("ExtractContent", 16L);
            add("ModifyTextAnnotations", 32L);
            add("FillForm", 256L);
            add("ExtractContentWithDisabilities", 512L);
            add("AssembleDocument", 1024L);
            add("PrintingQuality", 2048L);
        }});
    }

}
