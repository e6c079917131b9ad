/*
 * Registers the PaperSize2 names with ApiBase in a static initializer, so the mapping exists once
 * the class is loaded. Each of the seventeen names gets a distinct value, from 0 through 16 in
 * declaration order. The private constructor means no instance is ever created; only the class
 * object is passed to EnumInfo.
 */
package com.belvovio.comparison.internal.shapes;

/// <summary>Specifies the slide size type.</summary>
public final class PaperSize2 extends com.belvovio.comparison.internal.shapes.ApiBase /*Enum*/ {
    static {

        // The anonymous EnumInfo subclass adds its constants in an instance initializer block,
        // which runs before register receives the object. Each value is widened to long even
        // though Integer.class is the declared value type.
        com.belvovio.comparison.internal.shapes.ApiBase.register(new com.belvovio.comparison.internal.shapes.ApiBase.EnumInfo(PaperSize2.class, Integer.class) {
            {
                addConstant("OnScreen", (long) 0);
                addConstant("LetterPaper", (long) 1);
                addConstant("A4Paper", (long) 2);
                addConstant("Slide35mm", (long) 3);
                addConstant("Overhead", (long) 4);
                addConstant("Banner", (long) 5);
                addConstant("Custom", (long) 6);
                addConstant("Ledger", (long) 7);
                addConstant("A3Paper", (long) 8);
                addConstant("B4IsoPaper", (long) 9);
                addConstant("B5IsoPaper", (long) 10);
                addConstant("B4JisPaper", (long) 11);
                addConstant("B5JisPaper", (long) 12);
                addConstant("HagakiCard", (long) 13);
                addConstant("OnScreen16x9", (long) 14);
                addConstant("OnScreen16x10", (long) 15);
                addConstant("Widescreen", (long) 16);
            }
        });
    }

    private PaperSize2() {
    }
}
