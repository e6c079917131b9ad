/*
 * Holds code-value pairs for line attributes and applies them to the plotter's line style. parse
 * reads alternating attribute codes 1 to 7 and values. apply then builds a bitmask from which of
 * limit, the two flags and pen color are in range, and makes one of five line-style calls based on
 * it. It then applies the relative flag, size and pen number in turn. Subclasses supply
 * isAbsolute, which is passed to every line-style call, and build their text through
 * toCommandString.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.rendering.plotting.hpgl.text.TextBuilder;
import com.belvovio.comparison.internal.core.rendering.plotting.hpgl.bitmapcodec.ColorCode;
import com.belvovio.comparison.internal.core.rendering.plotting.hpgl.util.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

/**
 * Package-private and abstract; subclasses decide isAbsolute and the command code passed to
 * toCommandString.
 */
abstract class LineAttributeCommand extends Value
{
    /**
     * -10 marks a field that was never set; toCommandString skips such fields and apply's range
     * checks reject it.
     */
    private int pen = -10;
    private int relativeMode = -10;
    private float size = -10;
    private float limit = -10;
    private int xFlagValue = -10;
    private int yFlagValue = -10;
    private int penColor = -10;
    private boolean xFlag = false;
    private boolean yFlag = false;


    /**
     * Passed through to every line-style call in apply.
     */
    public abstract boolean isAbsolute();

    public void setRelativeMode(int relativeMode)
    {
        this.relativeMode = relativeMode;
    }

    public void setLimit(float limit)
    {
        this.limit = limit;
    }

    public void setPenColor(int penColor)
    {
        this.penColor = penColor;
    }

    /**
     * Keeps the boolean and its numeric form together: true stores 3 and false stores 0, the value
     * later used as the pen number.
     */
    public void setYFlag(boolean yFlag)
    {
        this.yFlag = yFlag;
        if(this.yFlag)
        {
            this.yFlagValue = 3;
        }
        else
        {
            this.yFlagValue = 0;
        }
    }

    /**
     * true stores 1 and false stores 0, so toCommandString writes the matching code-5 value.
     */
    public void setXFlag(boolean xFlag)
    {
        this.xFlag = xFlag;
        if(this.xFlag)
        {
            this.xFlagValue = 1;
        }
        else
        {
            this.xFlagValue = 0;
        }
    }

    @Override
    public int parse(String data)
    {
		if (data.length() > 2)
		{
			// The delimiters are space and comma; plus is not one here, unlike the other commands.
			TokenReader st = new TokenReader(StringUtils.substringFrom(data, 2),
					" ,");

			// Each pass consumes two tokens, an attribute code and its value, so the text is
			// expected as pairs.
			for (; st.hasNext();)
				setAttribute(NumberParser.parseCode(st.nextToken()),
						FloatParser.parse(st.nextToken(), longFormat));
		}
		return 0;
	}

    @Override
    public void apply(Context cx)
    {
        // Bit 1 means limit is in range, bit 2 means a flag is set, and bit 4 means penColor is in
        // range.
        int mode = 0;

        // The initial -10 fails this check, so an unset limit adds nothing.
        if (limit >= 0 && limit <= 32767.998F)
            mode++;

        if (xFlag || yFlag)
            mode += 2;

        if (penColor >= 0 && penColor <= 65535)
        {
            mode += 4;
        }

        boolean code = true;

        // Only relativeMode 1 clears the code; the unset -10 leaves it true.
        if (relativeMode == 1)
            code = false;

        // Any mode above 4 includes a pen color. For example, a color with a limit gives 5 and
        // goes to setExtendedAttributes, while limit 10 and xFlag without a color give 3 and go to
        // setAttributesWithLimit.
        if (mode > 4)
        {
            cx.getPlotter().getLineStyle().setExtendedAttributes(
                ColorCode.fromValue(penColor), yFlag, xFlag, TypeUtils.toInt(limit), code, isAbsolute());
        }
        else if (mode == 4)
        {
            cx.getPlotter().getLineStyle().setPenCode(
                ColorCode.fromValue(penColor), isAbsolute());
        }
        else if (mode == 3)
        {
            cx.getPlotter().getLineStyle().setAttributesWithLimit(xFlag, yFlag, limit, isAbsolute());
        }
        else if (mode == 2)
        {
            cx.getPlotter().getLineStyle().setFlagsOnly(xFlag, yFlag, isAbsolute());
        }
        else if (mode == 1)
        {
            cx.getPlotter().getLineStyle().setLimit(limit, isAbsolute());
        }

        // Runs on every apply, even when mode is 0.
        cx.getPlotter().getLineStyle().setRelativeFlag(code, isAbsolute());

        // Size applies only when limit is not strictly between 0 and 32767.998, so a limit of 10
        // suppresses it. An unset limit of -10 allows it.
        if (size >= 0.1F && size <= 576.0F && (limit <= 0 || limit >=
            32767.998F))
        {
            cx.getPlotter().getLineStyle().setSize(size, isAbsolute());
        }
        // The unset -10 is outside this range, so the pen number is applied only after code 6 or
        // setYFlag has given a value.
        if (yFlagValue >= -7 && yFlagValue <= 7)
        {
            cx.getPlotter().getLineStyle().setPenNumber(yFlagValue, isAbsolute());
        }
    }

    /**
     * Emits "code,value" pairs in order 1 to 7 for every field that differs from -10, then trims
     * the final comma and adds a semicolon.
     */
    public final java.lang.String toCommandString(String cmd)
    {
        TextBuilder sb = new TextBuilder(cmd);

        if (pen != -10)
        {
        sb.append(1); sb.append(','); sb.append(pen); sb.append(',');
        }

        if (relativeMode != -10)
        {
        sb.append(2); sb.append(','); sb.append(relativeMode); sb.append(',');
        }

        if (size != -10)
        {
        sb.append(3); sb.append(','); sb.append(formatNumber(size, mediumFormat)); sb.append(',');
        }

        if (limit != -10)
        {
        sb.append(4); sb.append(','); sb.append(formatNumber(limit, mediumFormat)); sb.append(',');
        }

        if (xFlagValue != -10)
        {
        sb.append(5); sb.append(','); sb.append(xFlagValue); sb.append(',');
        }

        if (yFlagValue != -10)
        {
        sb.append(6); sb.append(','); sb.append(yFlagValue); sb.append(',');
        }

        if (penColor != -10)
        {
        // No comma follows the color, which is why the trim check below is needed only when the
        // color is absent.
        sb.append(7); sb.append(','); sb.append(penColor);
        }

        if (sb.charAt(sb.length() - 1) == ',')
        sb.deleteRange(sb.length() - 1, 1);
        sb.append(';');
        return sb.toString();
}

    /**
     * Codes outside 1 to 7 are skipped silently; values for integer fields are converted with
     * TypeUtils.toInt.
     */
    private void setAttribute(int code, float value)
    {
        switch (code)
        {
            case 1:
            this.pen = TypeUtils.toInt(value);
            break;
            case 2:
            this.relativeMode = TypeUtils.toInt(value);
            break;
            case 3:
            this.size = value;
            break;
            case 4:
            this.limit = value;
            break;
            case 5:
            this.xFlagValue = TypeUtils.toInt(value);
            applyXFlag();
            break;
            case 6:
            this.yFlagValue = TypeUtils.toInt(value);
            applyYFlag();
            break;
            case 7:
            this.penColor = TypeUtils.toInt(value);
            break;
        }

    }

    /**
     * Only a value of exactly 1 sets xFlag, and nothing here clears it, so a flag set earlier
     * survives a later 0.
     */
    private void applyXFlag()
    {
        if (this.xFlagValue == 1)
            this.xFlag = true;
    }

    /**
     * Values 1 to 7 set yFlag, and 0 or out-of-range values leave it as it was.
     */
    private void applyYFlag()
    {
        if (this.yFlagValue > 0 && this.yFlagValue < 8)
            this.yFlag = true;
    }
}
