/*
 * Registers int-backed permission constants under EnumBase's flags enum kind when the class loads.
 * Each non-zero value is a distinct single bit, so PrintDocument together with CopyTextAndGraphics
 * is 4 | 16 = 20, and None is 0.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class DocumentPermissions extends EnumBase {
    private DocumentPermissions() {
    }

    static {
        EnumBase.register(new EnumBase.FlagsEnum(DocumentPermissions.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("PrintDocument", 4L);
                addConstant("ModifyContent", 8L);
                addConstant("CopyTextAndGraphics", 16L);
                addConstant("AddOrModifyFields", 32L);
                addConstant("FillExistingFields", 256L);
                addConstant("ExtractTextAndGraphics", 512L);
                addConstant("AssembleDocument", 1024L);
                addConstant("HighQualityPrint", 2048L);
            }
        });
    }
}
