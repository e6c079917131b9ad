/*
 * Renders a rectangle's position, size, colors and stroke thickness as a single self-closing
 * Rectangle markup string from toString. Margin, Width and Height are always written, while the
 * Fill, Stroke and StrokeThickness attributes appear only when set. Floats are formatted with the
 * format provider from FontStyleFlags.
 */
package com.belvovio.comparison.internal.shapes;

class RectangleMarkup implements ShapeDescriptor2 {
    private float left;
    private float top;
    private float width;
    private float height;
    private float strokeThickness;
    private com.belvovio.comparison.internal.shapes.common.drawing.Color fill;
    private com.belvovio.comparison.internal.shapes.common.drawing.Color stroke;

    public final float getLeft() {
        return left;
    }

    public final float getTop() {
        return top;
    }

    public final float getWidth() {
        return width;
    }

    public final float getHeight() {
        return height;
    }

    public final float getStrokeThickness() {
        return strokeThickness;
    }

    /**
     * Returns fill.copy() rather than the field itself, or null when no fill is set; getStroke
     * below follows the same rule.
     */
    public final com.belvovio.comparison.internal.shapes.common.drawing.Color getFill() {
        return fill == null ? null : fill.copy();
    }

    public final com.belvovio.comparison.internal.shapes.common.drawing.Color getStroke() {
        return stroke == null ? null : stroke.copy();
    }

    @Override
    public String toString() {
        return buildMarkup();
    }

    /**
     * Attributes appear in the fixed order Margin, Fill, Stroke, Width, Height, StrokeThickness.
     * Each part carries its own leading space, so an omitted part leaves no gap; for example, with
     * no colors and zero thickness the result holds only Margin, Width and Height.
     */
    private String buildMarkup() {
        String marginPart = marginAttribute();
        String fillPart = brushAttribute(getFill(), "Fill");
        String strokePart = brushAttribute(getStroke(), "Stroke");
        String sizePart = sizeAttribute();
        String strokeThicknessPart = strokeThicknessAttribute();
        return com.belvovio.comparison.internal.system.array.StringUtil.format("<Rectangle{0}{1}{2}{3}{4}/>", marginPart, fillPart, strokePart, sizePart, strokeThicknessPart);
    }

    /**
     * A null color, or one equal to Color.EMPTY, yields an empty string. Otherwise alpha, red,
     * green and blue are each formatted with "X2" and joined after '#', alpha first.
     */
    private String brushAttribute(com.belvovio.comparison.internal.shapes.common.drawing.Color brush, String attributeName) {
        if (brush != null && !com.belvovio.comparison.internal.shapes.common.drawing.Color.areEqual(brush, com.belvovio.comparison.internal.shapes.common.drawing.Color.EMPTY)) {
            return com.belvovio.comparison.internal.system.array.StringUtil.format(" {0}=\"#{1}{2}{3}{4}\"", attributeName,
                    com.belvovio.comparison.internal.system.array.ColorFormatUtils.format(brush.getA(), "X2"),
                    com.belvovio.comparison.internal.system.array.ColorFormatUtils.format(brush.getR(), "X2"),
                    com.belvovio.comparison.internal.system.array.ColorFormatUtils.format(brush.getG(), "X2"),
                    com.belvovio.comparison.internal.system.array.ColorFormatUtils.format(brush.getB(), "X2"));
        }
        return com.belvovio.comparison.internal.system.array.StringUtil.EMPTY;
    }

    /**
     * Writes left and then top as the two Margin values, separated by a comma and a space; both
     * are passed in an Object array for the format placeholders.
     */
    private String marginAttribute() {
        return com.belvovio.comparison.internal.system.array.StringUtil.format(" Margin=\"{0}, {1}\"",
                new Object[] {
                        com.belvovio.comparison.internal.system.array.FloatHelper.format(getLeft(), com.belvovio.comparison.internal.shapes.common.formatting.FontStyleFlags.getFormatProvider()),
                        com.belvovio.comparison.internal.system.array.FloatHelper.format(getTop(), com.belvovio.comparison.internal.shapes.common.formatting.FontStyleFlags.getFormatProvider())
                });
    }

    private String sizeAttribute() {
        return com.belvovio.comparison.internal.system.array.StringUtil.format(" Width=\"{0}\" Height=\"{1}\"",
                new Object[] {
                        com.belvovio.comparison.internal.system.array.FloatHelper.format(getWidth(), com.belvovio.comparison.internal.shapes.common.formatting.FontStyleFlags.getFormatProvider()),
                        com.belvovio.comparison.internal.system.array.FloatHelper.format(getHeight(), com.belvovio.comparison.internal.shapes.common.formatting.FontStyleFlags.getFormatProvider())
                });
    }

    /**
     * StrokeThickness is left out for NaN and for 0; any other value, negative ones included, is
     * written.
     */
    private String strokeThicknessAttribute() {
        if (!com.belvovio.comparison.internal.system.array.FloatHelper.isNaN(getStrokeThickness()) && getStrokeThickness() != 0.0F) {
            return com.belvovio.comparison.internal.system.array.StringUtil.format(" StrokeThickness=\"{0}\"",
                    com.belvovio.comparison.internal.system.array.FloatHelper.format(getStrokeThickness(), com.belvovio.comparison.internal.shapes.common.formatting.FontStyleFlags.getFormatProvider()));
        }
        return com.belvovio.comparison.internal.system.array.StringUtil.EMPTY;
    }
}
