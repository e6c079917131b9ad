/*
 * Holds the settings for building WBS codes: a prefix, two flags and a list of per-level number
 * formats. buildCode turns a dotted code into display text. It starts with the prefix and formats
 * each level with the segment at the same position.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.collections.ObjectList;
import com.belvovio.comparison.internal.fields.system.lang.IntParser;
import com.belvovio.comparison.internal.fields.system.lang.StringUtils;
import com.belvovio.comparison.internal.fields.system.text.TextBuilder;

public class WbsCodeSettings
{
    private String codePrefix;
    private boolean generateWbsCode;
    private boolean verifyUniqueness;
    private NumberFormatList segments = new NumberFormatList();

    public String getCodePrefix()
    {
        return codePrefix;
    }

    public void setCodePrefix(String value)
    {
        codePrefix = value;
    }

    public boolean getGenerateWBSCode()
    {
        return generateWbsCode;
    }

    public void setGenerateWBSCode(boolean value)
    {
        generateWbsCode = value;
    }

    public void setVerifyUniqueness(boolean value)
    {
        verifyUniqueness = value;
    }

    public NumberFormatList getSegments()
    {
        return segments;
    }

    void setSegments(NumberFormatList segments)
    {
        this.segments = segments;
    }

    String buildCode(String wbsCode)
    {
        if (wbsCode == null)
        {
            return null;
        }

        // A code equal to a fixed decoded marker yields the prefix alone, with no segments.
        if (StringUtils.areEqual(wbsCode, XorStringDecoder.decode(new byte[]{16})))
        {
            return this.getCodePrefix();
        }

        // each dot-separated part is formatted by the segment at its position
        String[] parts = StringUtils.split(wbsCode, '.');
        ObjectList<NumberFormat2> formats = this.getSegments().snapshot();

        TextBuilder builder = new TextBuilder(this.getCodePrefix());
        for (int i = 0; i < parts.length; i++)
        {
            // Levels beyond the configured segments fall back to a new default NumberFormat2. For
            // example, with two segments, the third part of "1.2.3" is formatted that way.
            NumberFormat2 segment = (i < formats.size()) ? formats.getItem(i) : new NumberFormat2();
            builder.append(segment.format(IntParser.parse(parts[i])));

            // The separator comes from the segment just used and is left off after the last part,
            // so three parts get two separators.
            if (i + 1 < parts.length)
            {
                builder.append(segment.getSeparator());
            }
        }

        return builder.toString();
    }
}
