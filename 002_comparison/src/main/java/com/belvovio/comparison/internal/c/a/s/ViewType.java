/*
 * Enumeration-style set of view kinds, registered with ConstantEnumBase by name with the values 0
 * to 8 when the class loads.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class ViewType extends ConstantEnumBase {
    static {
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(ViewType.class, Integer.class) {
            {
                this.addConstant("NotDefined", 0L);
                this.addConstant("SlideView", 1L);
                this.addConstant("SlideMasterView", 2L);
                this.addConstant("NotesView", 3L);
                this.addConstant("HandoutView", 4L);
                this.addConstant("NotesMasterView", 5L);
                this.addConstant("OutlineView", 6L);
                this.addConstant("SlideSorterView", 7L);
                this.addConstant("SlideThumbnailView", 8L);
            }
        });
    }

    /**
     * Private, so the class serves only to hold the registered constants.
     */
    private ViewType() {
    }
}
