/*
 * Registers the DropDown, Modal and None edit styles with Enum when the class initializes. The
 * values start at 1, not 0.
 */
package com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.Drawing.Design;

import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.Enum;

public final class UITypeEditorEditStyle {

    static {
        Enum.register(new Enum.SimpleEnum(UITypeEditorEditStyle.class, Integer.class) {
            {
                addConstant("DropDown", 3L);
                addConstant("Modal", 2L);
                addConstant("None", 1L);
            }
        });
    }
}
