/*
 * Builds CSS text in a StringBuilder and returns what has been built so far from toString.
 * beginMedia/beginRule and endMedia/endRule raise and lower a nesting depth. Every item first goes
 * through writeSeparator: in pretty mode that means a CRLF line break plus one tab per level,
 * otherwise a single space. Callers are expected to pair begins with ends; an extra end clamps the
 * depth at zero instead of failing.
 */
package com.belvovio.comparison.internal.codec.io.stream.internal;

final class CssWriter
{
    private StringBuilder buffer;
    private boolean pretty;
    private int indent;

    CssWriter()
    {
        this(false);
    }

    CssWriter(boolean pretty)
    {
        this.buffer = new StringBuilder();
        this.pretty = pretty;
    }

    @Override
    public final String toString()
    {
        return buffer.toString();
    }

    final void beginMedia(String prop, String val)
    {
        writeSeparator();
        IntEncoder.append(buffer, "@media ");
        IntEncoder.append(buffer, prop);
        // An empty val adds no trailing space, so prop "screen" with val "" gives "@media screen
        // {".
        if (!StringUtils.areEqual(val, ""))
        {
            buffer.append(' ');
            IntEncoder.append(buffer, val);
        }
        IntEncoder.append(buffer, " {");
        indentIn();
    }

    final void endMedia()
    {
        indentOut();
        writeSeparator();
        buffer.append('}');
    }

    final void beginRule(String value)
    {
        writeSeparator();
        IntEncoder.append(buffer, value);
        IntEncoder.append(buffer, " {");
        indentIn();
    }

    final void endRule()
    {
        indentOut();
        writeSeparator();
        buffer.append('}');
    }

    final void writeOffset(long offset)
    {
        // The low 32 bits hold the x coordinate as float bits
        writeFloatProperty("left", Float.intBitsToFloat((int) offset), "pt");
        writeFloatProperty("top", PackedPoint.getY(offset), "pt");
    }

    final void writeSize(long size)
    {
        // The low 32 bits hold the width as float bits
        writeFloatProperty("width", Float.intBitsToFloat((int) size), "pt");
        writeFloatProperty("height", PackedSize.getHeight(size), "pt");
    }

    final void writeSizeInPixels(long size)
    {
        // Points are converted to pixels and rounded to whole ints, unlike writeSize, which keeps
        // fractional points.
        writeIntProperty("width", NumberUtils.roundToInt(IntEncoder.pointToPixel(Float.intBitsToFloat((int) size))), "px");
        writeIntProperty("height", NumberUtils.roundToInt(IntEncoder.pointToPixel(PackedSize.getHeight(size))), "px");
    }

    final void writeTransform(Transform transform)
    {
        float offset;
        // A zero offset writes nothing; the assignment inside the test reuses one local for both
        // axes.
        if (!NumberUtils.isZero(offset = transform.getOffsetX()))
        {
            writeFloatProperty("left", offset, "pt");
        }
        if (!NumberUtils.isZero(offset = transform.getOffsetY()))
        {
            writeFloatProperty("top", offset, "pt");
        }

        // The translation was already written as left/top, so only the 2x2 part goes into
        // transform; an identity matrix writes none of the five properties.
        Transform offsetless = new Transform(transform.getM11(), transform.getM12(), transform.getM21(), transform.getM22(), 0, 0);

        if (!offsetless.isIdentity())
        {
            String value = TransformFormatter.formatTransform(offsetless, 2, true);
            // The same value is written under each vendor-prefixed name and then the unprefixed
            // one, in this order.
            writeProperty("-webkit-transform", value);
            writeProperty("-moz-transform", value);
            writeProperty("-ms-transform", value);
            writeProperty("-o-transform", value);
            writeProperty("transform", value);
        }
    }

    final void writeClip(Clip clip)
    {
        writeProperty("clip", TransformFormatter.formatClip(clip, 2));
    }

    final void writeProperty(String prop, String val)
    {
        writeSeparator();
        IntEncoder.append(buffer, prop);
        buffer.append(':');
        IntEncoder.append(buffer, val);
        buffer.append(';');
    }

    final void writeFloatProperty(String prop, float val, String unit)
    {
        writeProperty(prop, formatFloatWithUnit(val, unit));
    }

    final void writeIntProperty(String prop, int val, String unit)
    {
        writeProperty(prop, formatIntWithUnit(val, unit));
    }

    /**
     * Lets callers emit only what differs from a base style; equal strings write nothing.
     */
    final void writePropertyIfDifferent(String prop, String val, String baseVal)
    {
        if (StringUtils.areEqual(val, baseVal))
        {
            return;
        }
        writeProperty(prop, val);
    }

    final void writeFloatPropertyUnlessDefault(String prop, float val, float defaultVal, String unit)
    {
        if (NumberUtils.areEqual(val, defaultVal))
        {
            return;
        }
        writeFloatProperty(prop, val, unit);
    }

    static String formatDoubleWithUnit(double val, String unit)
    {
        return NameFormatter.formatDouble(val, 2) + unit;
    }

    static String formatFloatWithUnit(float val, String unit)
    {
        return NameFormatter.formatFloat(val, 2) + unit;
    }

    private static String formatIntWithUnit(int val, String unit)
    {
        return NameFormatter.formatInt(val) + unit;
    }

    /**
     * The very first item gets no leading break or space, though in pretty mode it is still
     * indented. Non-pretty trace: beginRule("a"), writeProperty("color","red"), endRule() gives "a
     * { color:red; }".
     */
    private void writeSeparator()
    {
        boolean hasText = buffer.length() > 0;
        if (pretty)
        {
            if (hasText)
            {
                buffer.append("\r\n");
            }
            writeIndent();
        }
        else if (hasText)
        {
            buffer.append(' ');
        }
    }

    private void indentIn()
    {
        setIndent(indent + 1);
    }

    private void indentOut()
    {
        setIndent(indent - 1);
    }

    /**
     * Clamps at zero so unbalanced end calls cannot make writeIndent receive a negative count.
     */
    private void setIndent(int indent)
    {
        this.indent = indent;
        if (this.indent < 0)
        {
            this.indent = 0;
        }
    }

    private void writeIndent()
    {
        IntEncoder.appendRepeated(buffer, '\t', indent);
    }
}
