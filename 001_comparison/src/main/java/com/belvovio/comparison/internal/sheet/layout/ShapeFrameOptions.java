/*
 * Carries frame settings for a control and writes them onto its frame in applyTo; settings still
 * at their defaults (zero, false, or the -1 and -2 scale sentinels) are not sent, except visible
 * and printable, which are set on every call. A style string is parsed by applyDimensions as
 * semicolon-separated key:value pairs, of which only width and height are used. Scale uses two
 * encodings: a percent or 16.16 fixed point from scaleX, and scaleY multiplied by 200.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.platform.collections.lookup.KeywordTable;
import com.belvovio.comparison.internal.sheet.layout.platform.system.StringComparer;

class ShapeFrameOptions
{
    void applyTo(ControlObject control, int imagePartIndex)
    {
        if (this.style != null)
            applyDimensions(this.style, control, imagePartIndex);

        if (this.top != 0)
            control.getFrame().setTop(this.top);

        if (this.left != 0)
            control.getFrame().setLeft(this.left);

        if (this.bottom != 0)
            control.getFrame().setBottom(this.bottom);

        if (this.rotationAngle != 0)
            control.getFrame().setRotation(this.rotationAngle);

        if (this.scaleX > 0)
        {
            // Up to 1.0 the percent is scaleX * 50 (0.5 gives 25); above it the doubled value is
            // sent fixed-point (1.25 gives 2.5, which is 0x28000).
            if (this.scaleX <= 1.0)
                control.getFrame().setScalePercent(
                    (int)(this.scaleX * 50));
            else
                control.getFrame().setScale(
                    this.toFixedPoint((float) this.scaleX * 2.0F));
        }

        // Both this and the fixed-point branch call setScale, so a set scaleY overrides the value
        // written from scaleX above.
        if (this.scaleY != -2)
            control.getFrame().setScale(toRawUnits(this.scaleY));

        if (this.flipX)
            control.getFrame().setFlipX(this.flipX);

        if (this.flipY)
            control.getFrame().setFlipY(this.flipY);

        control.setVisible(this.visible);
        control.setOption(7, this.printable);
    }

    /**
     * Integer part goes in the high 16 bits and fraction * 65536 in the low 16; 1.5 gives 65536 +
     * 32768 = 98304.
     */
    int toFixedPoint(float value)
    {
        int intPart = (int)value;
        return (intPart << 16) + (int)((value - intPart) * 65536);
    }

    static double toRawUnits(double value)
    {
        return value * 200;
    }

    static double fromRawUnits(double value)
    {
        return value / 200;
    }

    static void applyDimensions(
            String s, ChartRecord chart, int objectId)
    {
        String[] spec =
                StringComparer.split(s, ';');

        for (int i = 0; i < spec.length; i++)
        {
            String[] pair = StringComparer.split(spec[i], ':');

            // Entries without exactly one colon, and unknown keys, are ignored; keys are trimmed,
            // and values go to LengthParser as written, with "in" as its unit argument.
            if (pair.length != 2)
                continue;

            switch (DIMENSION_KEYS.indexOf(pair[0].trim()))
            {
                case 0:
                    chart.setWidth(
                            LengthParser.parse(pair[1], "in", objectId));
                    break;

                case 1:
                    chart.setHeight(
                            LengthParser.parse(pair[1], "in", objectId));
                    break;
            }
        }
    }

    String name;
    String title;
    String style;
    String altText;

    boolean visible = true;
    boolean printable = true;

    boolean flipX = false;
    boolean flipY = false;

    double rotationAngle = 0;
    double top = 0;
    double left = 0;
    double bottom = 0;
    double scaleX = -1;
    double scaleY = -2;

    private static final KeywordTable DIMENSION_KEYS = new KeywordTable("width", "height");
}
