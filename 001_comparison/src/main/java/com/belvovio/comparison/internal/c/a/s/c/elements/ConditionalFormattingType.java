/*
 * Converts conditional formatting rule type names to int codes and back using one EnumValues
 * table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ConditionalFormattingType {
   private static final EnumValues RULE_TYPE_NAMES = new EnumValues(1, new String[]{"expression", "cellIs", "colorScale", "dataBar", "iconSet", "top10", "uniqueValues", "duplicateValues", "containsText", "notContainsText", "beginsWith", "endsWith", "containsBlanks", "notContainsBlanks", "containsErrors", "notContainsErrors", "timePeriod", "aboveAverage"});

   /**
    * Any name not in the table yields 0 instead of an error.
    */
   public static int ruleTypeIndex(String name) {
      return RULE_TYPE_NAMES.contains(name) ? RULE_TYPE_NAMES.indexOf(name) : 0;
   }

   /**
    * The reverse of ruleTypeIndex, looked up in the same table.
    */
   public static String ruleTypeName(int index) {
      return RULE_TYPE_NAMES.nameOf(index);
   }
}
