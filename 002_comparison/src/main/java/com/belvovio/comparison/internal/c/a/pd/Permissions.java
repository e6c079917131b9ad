/*
 * Registers the PDF access permission flags as a flags enum over integer values. Each constant is
 * a single bit, from 4 up to 2048, so permissions combine with bitwise OR and are tested with AND.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Flags;

/// <summary>
/// This class holds values for PDF access permission flags
/// </summary>
///
@Flags
public final class Permissions extends EnumBase {
    static {
        EnumBase.register(new EnumBase.FlagsEnumBuilder(Permissions.class, Integer.class) {
            {

                addConstant("PrintDocument", 4);
                addConstant("ModifyContent", 8);
                addConstant("ExtractContent", 16);
                addConstant("ModifyTextAnnotations", 32);
                addConstant("FillForm", 256);
                addConstant("ExtractContentWithDisabilities", 512);
                addConstant("AssembleDocument", 1024);
                addConstant("PrintingQuality", 2048);

            }
        });
    }

    /**
     * Private constructor, so the type is only the static registration above.
     */
    private Permissions() {
    }
}
