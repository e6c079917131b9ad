/*
 * Converts FreeTextIntent values to names and back. getIntentName returns each constant's own
 * name, including "Undefined", and getDisplayName returns the same text. parseIntent recognises
 * only the two names in intentNames and maps every other name to Undefined.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

class FreeTextIntentConverter {
   /**
    * The positions here fix the case labels in parseIntent: 0 is FreeTextCallout and 1 is
    * FreeTextTypeWriter.
    */
   private static final KeyIndex intentNames = new KeyIndex("FreeTextCallout", "FreeTextTypeWriter");

   public static String getIntentName(FreeTextIntent intent) {
      switch (intent) {
         case Undefined:
            return "Undefined";
         case FreeTextCallout:
            return "FreeTextCallout";
         case FreeTextTypeWriter:
            return "FreeTextTypeWriter";
         default:
            throw new UnsupportedOperationException("Unknown enum element");
      }
   }

   public static String getDisplayName(FreeTextIntent intent) {
      return getIntentName(intent);
   }

   public static FreeTextIntent parseIntent(String name) {
      switch (intentNames.indexOf(name)) {
         case 0:
            return FreeTextIntent.FreeTextCallout;
         case 1:
            return FreeTextIntent.FreeTextTypeWriter;
         default:
            // The name "Undefined" is not in intentNames, so it lands here along with any other
            // unknown name.
            return FreeTextIntent.Undefined;
      }
   }
}
