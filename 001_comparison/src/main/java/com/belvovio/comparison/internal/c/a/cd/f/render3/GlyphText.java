package com.belvovio.comparison.internal.c.a.cd.f.render3;

import com.belvovio.comparison.internal.core.api.imaging.framework.text.TextBuilder;
import com.belvovio.comparison.internal.core.api.imaging.framework.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextItem;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public final class GlyphText
{
    public static String getSymbolText(TextItem glyphs)
    {
        if (glyphs == null)
        {
            throw new ArgumentNullException("glyphs");
        }

        // Both \r and \n are removed rather than turned into spaces, so "a\r\nb" becomes "ab".
        String text = StringUtils.replace(StringUtils.replace(glyphs.getText(), "\r", StringUtils.EMPTY), "\n", StringUtils.EMPTY);
        return "symbol".equals(StringUtils.toLowerCase(glyphs.getFont().getName())) ? toUnicodeEscapes(text) : text;
    }

    public static boolean hasFillBrush(TextItem glyphs)
    {
        if (glyphs == null)
        {
            throw new ArgumentNullException("glyphs");
        }

        return EnumNames.hasFill(glyphs.getMode()) && glyphs.getBorder() != null;
    }

    public static boolean hasStrokeBrush(TextItem glyphs)
    {
        if (glyphs == null)
        {
            throw new ArgumentNullException("glyphs");
        }

        // A stroke also needs a positive opacity, so a fully transparent brush counts as absent.
        return EnumNames.hasStroke(glyphs.getMode()) && glyphs.getFill() != null && glyphs.getFill().getOpacity() > 0.0f;
    }

    private static String toUnicodeEscapes(String text)
    {
        TextBuilder builder = new TextBuilder();
        for (int index = 0; index < text.length(); index++)
        {
            byte[] bytes = encodeChar(text.charAt(index));
            builder.append(StringUtils.concat(new String[]{"\\u", StringUtils.replace(ByteArrayUtil.toString(bytes), "-", StringUtils.EMPTY)}));
        }

        return builder.toString();
    }

    /**
     * Only the first byte is checked, and the big-endian array is changed in place before being
     * returned.
     */
    private static byte[] encodeChar(char ch)
    {
        // For 'A' (0x0041) the pair is {0x00, 0x41}, which then becomes {0xF0, 0x41}; 0x03A9 keeps
        // its high byte 0x03.
        byte[] bytes = new byte[]{(byte) (ch >> 8), (byte) ch};
        // A zero leading byte is replaced with 0xF0
        if ((bytes[0] & 255) == 0)
        {
            bytes[0] = -16;
        }

        return bytes;
    }
}
