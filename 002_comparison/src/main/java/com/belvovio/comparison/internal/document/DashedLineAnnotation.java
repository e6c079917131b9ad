/*
 * Builds a line annotation that carries a list of dash lengths next to its line style. Two
 * constructors give the style fixed defaults: no fill, no arrows, zero dash lengths, width 1, and
 * matching stroke and fill colors. The other two copy the style and arrow flags from a Shape2. The
 * float[] constructors also load the first l values into dashArray. copy() returns an annotation
 * with a deep-cloned style and its own dash array.
 */
package com.belvovio.comparison.internal.document;

import com.belvovio.comparison.internal.c.a.pd.e.jX.g;
import com.belvovio.comparison.internal.pdf.document.util.ShapeCopier;

/**
 * Represents dashed line annotation.
 */
public class DashedLineAnnotation extends BaseLineAnnotation {
    /**
     * Creates Dashed line annotation.
     */
    public DashedLineAnnotation() {
        // The dash pattern itself is kept in dashArray; these settings only give the line style
        // neutral defaults.
        getLineStyle().setDashLengthInBlack(0.0F);
        getLineStyle().setDashLengthInWhite(0.0F);
        getLineStyle().isFilled(false);
        getLineStyle().isAddedArrowAtStart(false);
        getLineStyle().isAddedArrowAtEnd(false);
        getLineStyle().setLineWidth(1.0F);
        this.getLineStyle().getColor().setColorSpaceType(2);
        this.getLineStyle().getColor().setColor(com.belvovio.comparison.internal.c.a.pd.e.hw.I.cnr().cpF());
        this.getLineStyle().getFillColor().setColorSpaceType(2);
        this.getLineStyle().getFillColor().setColor(com.belvovio.comparison.internal.c.a.pd.e.hw.I.cnr().cpF());
    }

    /**
     * Creates Dashed Line Annotation.
     *
     * @param dashArray Dash length array.
     */
    public DashedLineAnnotation(float[] dashArray) {
        getLineStyle().setDashLengthInBlack(0.0F);
        getLineStyle().setDashLengthInWhite(0.0F);
        getLineStyle().isFilled(false);
        getLineStyle().isAddedArrowAtStart(false);
        getLineStyle().isAddedArrowAtEnd(false);
        getLineStyle().setLineWidth(1.0F);
        this.getLineStyle().getColor().setColorSpaceType(2);
        this.getLineStyle().getColor().setColor(com.belvovio.comparison.internal.c.a.pd.e.hw.I.cnr().cpF());
        this.getLineStyle().getFillColor().setColorSpaceType(2);
        this.getLineStyle().getFillColor().setColor(com.belvovio.comparison.internal.c.a.pd.e.hw.I.cnr().cpF());
        // The loop reads dashArray[0] to dashArray[l-1], so l must not exceed the array's length.
        int l = com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(dashArray).m6();

        getDashArray().setLength(l);
        // Zeroing writes into the caller's array. For example, 5e-13 and -5e-12 become 0, while
        // 2e-12 is kept.
        for (int i = 0; i < l; i++) {
            // values very close to zero are treated as zero
            if (dashArray[i] < 1e-12 && dashArray[i] > -1e-11)
                dashArray[i] = 0.0F;
            getDashArray().set_Item(i, dashArray[i]);
        }
    }

    /**
     * Creates Dashed Line Annotation with the line style of the given shape.
     *
     * @param shape Source shape.
     */
    public DashedLineAnnotation(Shape2 shape) {
        // Only the line style and the arrow flags come from the shape; the defaults of the
        // no-argument constructor are not applied here.
        ShapeCopier.copy(getLineStyle(), shape.getLineStyle(), false);
        getLineStyle().isAddedArrowAtStart(shape.getLineStyle().isAddedArrowAtStart());
        getLineStyle().isAddedArrowAtEnd(shape.getLineStyle().isAddedArrowAtEnd());
    }

    /**
     * Creates Dashed Line Annotation.
     *
     * @param shape     Source shape.
     * @param dashArray Dash length array.
     */
    public DashedLineAnnotation(Shape2 shape, float[] dashArray) {
        ShapeCopier.copy(getLineStyle(), shape.getLineStyle(), false);
        getLineStyle().isAddedArrowAtStart(shape.getLineStyle().isAddedArrowAtStart());
        getLineStyle().isAddedArrowAtEnd(shape.getLineStyle().isAddedArrowAtEnd());

        // Unlike the float[]-only constructor, values are copied as given: near-zero lengths are
        // not zeroed and the caller's array is left unchanged.
        int l = com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(dashArray).m6();

        getDashArray().setLength(l);
        for (int i = 0; i < l; i++)
            getDashArray().set_Item(i, dashArray[i]);
    }

    /**
     * Starts as an empty FloatArray; setDashArray may replace it, including with null, which
     * copy() checks for.
     */
    public FloatArray dashArray = new FloatArray();

    /**
     * @return Dash array.
     */
    public FloatArray getDashArray() {
        return dashArray;
    }

    /**
     * @param dashArray Dash array to set.
     */
    public void setDashArray(FloatArray dashArray) {
        this.dashArray = dashArray;
    }

    /**
     * Creates a copy with a cloned line style and dash array.
     */
    @Override
    final Object copy() {
        // The defaults this constructor sets are overwritten right away by the cloned line style.
        DashedLineAnnotation shape = new DashedLineAnnotation();

        shape.setLineStyle(g.m1(this.getLineStyle().deepClone(), LineStyle.class));

        // When dashArray is null, the copy keeps the empty FloatArray from its own field
        // initializer.
        if (getDashArray() != null) {
            FloatArray floatArray = getDashArray();
            FloatArray dArray = new FloatArray();

            dArray.setLength(floatArray.getLength());
            for (int i = 0; i < floatArray.getLength(); i++) {
                dArray.set_Item(i, floatArray.get_Item(i));
            }

            shape.setDashArray(g.m1(dArray, FloatArray.class));
        }

        return shape;
    }
}
