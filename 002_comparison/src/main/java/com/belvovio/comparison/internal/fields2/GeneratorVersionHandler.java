/*
 * Splits the generator text and, for a matching six-part string, stores the major and minor
 * numbers as one packed version on the document's generator.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.datetime.UnitConverter;

final class GeneratorVersionHandler extends ControlHandler {
   private static char[] SEPARATORS = new char[]{' ', '.', ';'};

   GeneratorVersionHandler(RtfParserContext context) {
      super(context);
   }

   // Reads the Word version from a generator string of the form "Microsoft Word <major>.<x>.<minor>;".
   @Override
   final void handleText(RtfControlWord word) {
      String[] parts = StringCompare.split(word.getStringValue(), SEPARATORS);
      if (parts.length == 6 && "Microsoft".equals(parts[0]) && "Word".equals(parts[1])) {
         int major = UnitConverter.parseInt(parts[2]);
         int minor = UnitConverter.parseInt(parts[4]);
         // Major fills the high 16 bits: major 10 and minor 5 give 10 * 65536 + 5 = 655365.
         this.getDocument().getGenerator().setVersion(major << 16 | minor);
      }

   }
}
