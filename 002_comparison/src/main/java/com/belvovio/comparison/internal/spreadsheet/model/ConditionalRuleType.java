/*
 * Converts conditional-rule-type names to int codes and back, with both static methods reading the
 * same EnumLookup of eighteen names. Some names here, such as containsText, also appear in
 * ComparisonOperator, but each class parses against its own list.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Conditional rule types enumeration
/// </summary>
public class ConditionalRuleType
{
    private static final EnumLookup values = new EnumLookup
        (
            1,
            new String[]
            {
                "expression",
                "cellIs",
                "colorScale",
                "dataBar",
                "iconSet",
                "top10",
                "uniqueValues",
                "duplicateValues",
                "containsText",
                "notContainsText",
                "beginsWith",
                "endsWith",
                "containsBlanks",
                "notContainsBlanks",
                "containsErrors",
                "notContainsErrors",
                "timePeriod",
                "aboveAverage"
            }
        );

    public static int parse(String text)
    {
        // Unmatched text gives 0; indexOf runs only after contains succeeds.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        return values.nameOf(value);
    }
}
