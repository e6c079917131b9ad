/*
 * Reads one attribute record through a StringValueReader and copies the values it recognises into
 * a fresh OptionsState. Each column name after the first is matched against a fixed key table. The
 * options are applied to the shared DocumentContext only when the record's title matches the
 * document's current title. The same key table also turns a text value into a small kind index.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.system.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.utils.FieldLookup;

final class AttributeParser implements AttributeHandler {
   private final String[] names;
   /**
    * Eight-entry key table shared by both methods: positions 0 to 4 pick the column handled in
    * handle, and positions 5 to 7 pick the value mapped in toKindIndex. Any other position is
    * ignored by handle.
    */
   private static final FieldLookup KEYS = new FieldLookup(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
   private final DocumentContext document;

   AttributeParser(DocumentContext document, String[] names) {
      this.document = document;
      this.names = names;
   }

   @Override
   public final void handle(StringValueReader reader) {
      String title = null;
      OptionsState options = new OptionsState();

      // The loop starts at 1, so the column at index 0 is never examined. The names array and the
      // reader use the same position i for a column.
      for(int i = 1; i < this.names.length; ++i) {
         switch(KEYS.indexOf(this.names[i])) {
         case 0:
            title = reader.getTextAt(i);
            break;
         case 1:
            options.setEndOffset(toKindIndex(reader.getTextAt(i)));
            break;
         case 2:
            options.setExpanded(reader.isKnownEntry(i));
            break;
         case 3:
            options.setLocked(reader.isKnownEntry(i));
            break;
         case 4:
            options.setHidden(StringDecoder.decode(new byte[]{}).equals(reader.getTextAt(i)));
         }
      }

      // title stays null when no column matches key 0, and EmptyValues.isEqual then decides
      // whether null counts as equal to the document's title.
      if (EmptyValues.isEqual(title, this.document.getTitle())) {
         this.document.apply(options);
      }

   }

   /**
    * Positions 5, 6 and 7 in KEYS map to 0, 1 and 2, and every other result of indexOf maps to 3.
    */
   private static int toKindIndex(String value) {
      switch(KEYS.indexOf(value)) {
      case 5:
         return 0;
      case 6:
         return 1;
      case 7:
         return 2;
      default:
         return 3;
      }
   }
}
