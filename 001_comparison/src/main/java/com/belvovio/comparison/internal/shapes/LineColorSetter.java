package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.core.drawing.Color;

// Sets a shape's fill or stroke color by blending its original color with the target color.
final class LineColorSetter extends ColorBlender implements FloatTarget {
    private final boolean strokeColor; // Indicates if the color is for the stroke or fill
    private boolean first = true;// Flag to track if this is the first color set
    private final ColorFill target;// The target ColorFill to set the color on
    /**
     * Filled only on the first setValue; every later blend starts from this captured color.
     */
    private Color colorHolder = new Color();// Original color, captured on the first update
    public final Rectangle3 owner;

    // Returns true if the property value list contains exactly one value that corresponds to a color property.
    public static boolean isColorProperty(PropertyValue property) {
        // True only for exactly one value; lists of any other size are never treated as color
        // properties.
        if (property.getValues().size() == 1) {
            String value = property.getValues().get_Item(0).getValue();
            return "style.color".equals(value) || "stroke.color".equals(value);
        }
        return false;
    }

    // Initializes a new instance of the LineColorSetter class.
    public LineColorSetter(Rectangle3 rect,
                           PropertyValue property) {
        super(property, rect.getFormat());
        owner = rect;
        // Only "stroke.color" targets the line. Anything else, including "style.color", targets
        // the fill. The property must hold at least one value.
        strokeColor = "stroke.color".equals(property.getValues().get_Item(0).getValue());
        if (strokeColor)
            target = owner.getLineFormat().getFill().getColorFormat();
        else target = owner.getFillFormat().getColorFormat();
    }

    // Blends from the original color to the target color by the given fraction.
    // The original color is captured, and a solid fill is set, on the first call.
    @Override
    public final void setValue(float f) {
        // The first call captures the original color before anything changes it, so later calls
        // blend from the original and not from a partly blended color. f is the blend fraction.
        if (first)
        {
            first = false;
            if (strokeColor)
            {
                ((LineStyleSheet)owner.getLineFormat().getStyle().getStyleSheet()).getColor()
                        .copyTo(colorHolder);
                // The fill type is set to 1 so that the blended color takes effect on the line.
                owner.getLineFormat().getFill().setType((byte)1);
            }
            else
            {
                ((FillFormatData)owner.getFillFormat().getFormat()).getColor().copyTo(colorHolder);
                owner.getFillFormat().setType((byte)1);
            }
        }
        ((BorderFormat)target).setColor(
                blendColors(colorHolder.getValue(), fillColor.getValue(), f).getValue());
    }

    // Applies the target color directly.
    @Override
    public final void reset() {
        ((BorderFormat)target).setColor(fillColor.getValue());
    }
}
