/*
 * Converts range-operator names to int codes and back through its own static EnumLookup of eight
 * names. Several names match those in ComparisonOperator, but the two lists are separate.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Range operations enumeration
/// </summary>
public class RangeOperatorType
{
    private static final EnumLookup values = new EnumLookup
        (
            1,
            new String[]
            {
                "between",
                "notBetween",
                "equal",
                "notEqual",
                "lessThan",
                "lessThanOrEqual",
                "greaterThan",
                "greaterThanOrEqual"
            }
        );

    public static int parse(String text)
    {
        // Text the lookup does not contain parses to 0.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        return values.nameOf(value);
    }
}
