/*
 * Registers named PDF permission bits as a flags enum when the class loads; each value is a
 * distinct single bit.
 */
package com.belvovio.comparison.internal.vendor.engine.html.rendering.pdf.encryption;

import com.belvovio.comparison.internal.vendor.engine.html.internal.ms.System.Enum;
import com.belvovio.comparison.internal.vendor.engine.html.internal.ms.System.FlagsAttribute;

@FlagsAttribute
public final class PdfPermissions extends Enum {
    private PdfPermissions() {
    }

    static {
        // Bits combine with OR; for example, PrintDocument with FillForm gives 4 | 256 = 260.
        register(new FlaggedEnum(PdfPermissions.class, Integer.class) {
            {
                addConstant("PrintDocument", 4L);
                addConstant("ModifyContent", 8L);
                addConstant("ExtractContent", 16L);
                addConstant("ModifyTextAnnotations", 32L);
                addConstant("FillForm", 256L);
                addConstant("ExtractContentWithDisabilities", 512L);
                addConstant("AssembleDocument", 1024L);
                addConstant("PrintingQuality", 2048L);
            }
        });
    }
}
