/*
 * Parses a shorthand CSS value from tokens into up to two point values, one unit value and one
 * color code, then rebuilds its text in buildValueString. The token type picks the parser: unit
 * and color types go to parsers from Registry, and everything else goes to ValueParser.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.platform.runtime.port.system.generic.List2;

/**
 * Shorthand CSS value.
 */
public final class ShorthandValue extends CssValue2
{
    private Integer unitValue;
    private PointValue firstValue;
    private PointValue secondValue;
    private Integer styleValue;

    /**
     * Initializes a new instance of the {@link ShorthandValue} class.
     * 
     * @param tokens
     *            The tokens.
     */
    public ShorthandValue(List2<CssToken> tokens)
    {
        super(CssToken.getEmpty());
        for (final CssToken token : tokens)
        {
            switch (token.type)
            {
                // units
                case 97:
                case 364:
                case 365:
                    // A later unit token overwrites an earlier one; the same holds for colors.
                    unitValue = Registry.lookup(UnitValue.class).parse(token);
                    break;
                // color
                case 520:
                case 521:
                case 522:
                case 523:
                case 524:
                case 525:
                case 526:
                case 527:
                    styleValue = Registry.lookup(ColorValue.class).parse(token);
                    break;
                default:
                    final PointValue value = new ValueParser(false).parseValue(token);
                    if (firstValue == null)
                    {
                        firstValue = value;
                    }
                    else if (secondValue == null)
                    {
                        secondValue = value;
                    }
                    else
                    {
                        // A third plain value is rejected, so at most two positional values are
                        // kept.
                        throw new InvalidValueException(token);
                    }
                    break;
            }
        }
        if (firstValue != null && secondValue == null)
        {
            // A single value fills both slots, so "A" is later written as "A A".
            secondValue = firstValue;
        }
    }

    /**
     * Builds the value string.
     */
    @Override
    protected final String buildValueString()
    {
        final com.belvovio.comparison.internal.platform.runtime.port.system.text.StringBuilder writer = new com.belvovio.comparison.internal.platform.runtime.port.system.text.StringBuilder();
        // Color wins over the point values: when styleValue is set, firstValue and secondValue are
        // not written.
        if (styleValue != null)
        {
            writer.append(Registry.lookup(ColorValue.class).format(styleValue));
        }
        else if (firstValue != null)
        {
            writer.appendFormat("{0} {1}", new Object[] { firstValue, secondValue });
        }
        if (unitValue != null)
        {
            // The unit is appended last, after one space when text precedes it: points A and B
            // with unit U give "A B U", and a unit alone gives just "U".
            if (writer.length() != 0)
            {
                writer.append(" ");
            }
            writer.append(Registry.lookup(UnitValue.class).format(unitValue));
        }
        return writer.toString();
    }
}
