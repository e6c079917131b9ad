/*
 * Translates comparison-operator names into int codes and back. parse and format share one static
 * EnumLookup built from twelve names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Comparison operator enumeration
/// </summary>
public class ComparisonOperator
{
    private static final EnumLookup values = new EnumLookup
        (
            1,
            new String[]
            {
                "lessThan",
                "lessThanOrEqual",
                "equal",
                "notEqual",
                "greaterThanOrEqual",
                "greaterThan",
                "between",
                "notBetween",
                "containsText",
                "notContains",
                "beginsWith",
                "endsWith"
            }
        );

    public static int parse(String text)
    {
        // Text missing from the lookup, such as a misspelled operator, yields 0 without calling
        // indexOf.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        // The code goes straight to nameOf; this class adds no range check.
        return values.nameOf(value);
    }
}
