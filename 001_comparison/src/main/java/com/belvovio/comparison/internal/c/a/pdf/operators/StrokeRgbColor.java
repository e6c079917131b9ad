/*
 * Represents RG, which sets the stroking color from three components held as doubles. The
 * components are read from the first three numeric operands of a parsed TaskResult, or are given
 * directly or from a java.awt.Color. They can be turned back into a Color, into text, or into a
 * new TaskResult.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.color.TaskResult;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.formatting.StringFormatter;

import java.awt.Color;

public class StrokeRgbColor extends ColorOperator {
    private double red;
    private double green;
    private double blue;

    @Override
    public Color getColor() {
        // Scales each component by 255 and rounds it. The Color constructor throws
        // IllegalArgumentException when a rounded result falls outside 0 to 255, so out-of-range
        // components fail here.
        return new Color((int) NumberRounder.round(255 * red), (int) NumberRounder.round(255 * green),
                (int) NumberRounder.round(255 * blue));
    }

    public StrokeRgbColor(int __dummyParameter, TaskResult array) {
        super(__dummyParameter, array);
        loadColor(array);
    }

    public StrokeRgbColor(double red, double green, double blue) {
        super(-1, null);
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public StrokeRgbColor(Color color) {
        super(-1, null);
        // Divides each 0 to 255 channel by 255.0, e.g. 255 becomes 1.0 and 51 becomes 0.2. The
        // mask changes nothing for the range getRed returns.
        this.red = (color.getRed() & 0xFF) / 255.0;
        this.green = (color.getGreen() & 0xFF) / 255.0;
        this.blue = (color.getBlue() & 0xFF) / 255.0;
    }


    public final double getRed1() {
        return red;
    }

    public final double getGreen1() {
        return green;
    }

    public final double getBlue1() {
        return blue;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // A non-null backing value keeps the inherited text. Otherwise the three components are
        // formatted with three decimals under the invariant culture, followed by RG.
        if (!this.isNullValue())
            return super.toString();

        return StringFormatter.format(InvariantCulture.get().getFormat(), "{0:0.000} {1:0.000} {2:0.000} RG",
                red, green, blue);
    }

    private void loadColor(TaskResult array) {
        // Each component is read only if enough operands exist, so missing ones stay at 0.0 and
        // extra operands are ignored. A non-number operand fails the PdfNumber cast.
        if (array.getItems().size() > 0)
            red = ((PdfNumber) array.getItems().get_Item(0)).getValue();
        if (array.getItems().size() > 1)
            green = ((PdfNumber) array.getItems().get_Item(1)).getValue();
        if (array.getItems().size() > 2)
            blue = ((PdfNumber) array.getItems().get_Item(2)).getValue();
    }

    @Override
    protected PdfValue toContent() {
        return new TaskResult(red, green, blue);
    }

}
