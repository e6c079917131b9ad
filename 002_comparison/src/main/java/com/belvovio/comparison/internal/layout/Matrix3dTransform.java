/*
 * Holds the sixteen numbers of a CSS matrix3d() operation and prints them back as CSS text. The
 * constructor stores the values in argument order and passes a fixed type code to CssTransform;
 * toString formats all sixteen values in that same order. Every field is final, so a built
 * instance never changes.
 */
package com.belvovio.comparison.internal.layout;

/// <summary>
/// Represents the CSS transformation operation 'matrix3d()'.
/// </summary>
public final class Matrix3dTransform extends CssTransform {

    /**
     * Fields keep the constructor's argument order: element1 is printed first and element16 last.
     */
    private final float element1;
    private final float element2;
    private final float element3;
    private final float element4;
    private final float element5;
    private final float element6;
    private final float element7;
    private final float element8;
    private final float element9;
    private final float element10;
    private final float element11;
    private final float element12;
    private final float element13;
    private final float element14;
    private final float element15;
    private final float element16;

    public Matrix3dTransform(
            float element1,
            float element2,
            float element3,
            float element4,
            float element5,
            float element6,
            float element7,
            float element8,
            float element9,
            float element10,
            float element11,
            float element12,
            float element13,
            float element14,
            float element15,
            float element16
    ) {
        // Passes the fixed type code for this operation to the base class before storing any
        // values.
        super((byte) 21);
        this.element1 = element1;
        this.element2 = element2;
        this.element3 = element3;
        this.element4 = element4;
        this.element5 = element5;
        this.element6 = element6;
        this.element7 = element7;
        this.element8 = element8;
        this.element9 = element9;
        this.element10 = element10;
        this.element11 = element11;
        this.element12 = element12;
        this.element13 = element13;
        this.element14 = element14;
        this.element15 = element15;
        this.element16 = element16;
    }

    @Override
    public final String toString() {
        // The concatenated pattern reads "matrix3d({0}, {1}, ... {15})", with placeholder n filled
        // by element n+1. Numbers are formatted through CssValueItem.formatProvider, so the number
        // text follows that provider rather than the default locale. Swapping any two constructor
        // arguments swaps their positions in the output.
        return com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.StringUtils.format(CssValueItem.formatProvider, com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.StringUtils.concat(new String[]{"matrix3d(", "{0}, {1}, {2}, {3}, ", "{4}, {5}, {6}, {7}, ", "{8}, {9}, {10}, {11}, ", "{12}, {13}, {14}, {15})"}), new Object[]{element1, element2, element3, element4, element5, element6, element7, element8, element9, element10, element11, element12, element13, element14, element15, element16});
    }
}
