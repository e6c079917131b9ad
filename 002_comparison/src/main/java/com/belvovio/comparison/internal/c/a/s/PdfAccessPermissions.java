package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 Specifies different access permissions to PDF document.
 For example, it's possible to restrict printing or editing the document.
 
 You may combine several values in a single variable.
 
 */
public final class PdfAccessPermissions extends ConstantEnumBase
{
    /**
     * Private, so the only values are the registered constants.
     */
    private PdfAccessPermissions() { }

    static {
        // Flag values are combined with OR. For example, PrintDocument | CopyTextAndGraphics =
        // 0x0014, and None (0) grants no bits.
        ConstantEnumBase.register(
            new ConstantEnumBase.ConstantFlagsDescriptor(PdfAccessPermissions.class, Integer.class) {

                {
                    addConstant("None", 0);
                    addConstant("PrintDocument", 0x0004);
                    addConstant("ModifyContent", 0x0008);
                    addConstant("CopyTextAndGraphics", 0x0010);
                    addConstant("AddOrModifyFields", 0x0020);
                    addConstant("FillExistingFields", 0x0100);
                    addConstant("ExtractTextAndGraphics", 0x0200);
                    addConstant("AssembleDocument", 0x0400);
                    addConstant("HighQualityPrint", 0x0800);
                }
            }
        );
    }

}
