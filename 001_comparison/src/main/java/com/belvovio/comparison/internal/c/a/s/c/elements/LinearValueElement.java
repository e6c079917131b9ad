/*
 * Holds a trendline type in a val attribute, defaulting to the code for "linear". It walks the
 * attributes directly on the reader instead of going through parseAttributes, and writing always
 * emits val, including the default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public final class LinearValueElement extends OdfElementBase {
   private int value = linearValue;
   public static final int linearValue = TrendlineTypeValues.parse("linear");
   private static final NameIndex valueAttribute = new NameIndex("val");

   public LinearValueElement(XmlReader reader) {
      this();

      while (reader.moveToNextAttribute()) {
         String prefix = reader.getPrefix();
         // Namespace declarations, which carry the xmlns prefix, are not treated as values.
         if (!"xmlns".equals(prefix)) {
            switch (valueAttribute.indexOf(resolveName(reader))) {
               case 0:
                  this.value = TrendlineTypeValues.parse(reader.getValue());
               default:
            }
         }
      }

      // Moves the reader back from its last attribute to the element itself, so skipChildren
      // starts from the element node.
      reader.moveToElement();
      skipChildren(reader);
   }

   public LinearValueElement() {
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String id) {
      writer.writeStartElement(prefix, id, (String)null);
      writer.writeAttribute("val", TrendlineTypeValues.format(this.value));
      writer.writeEndElement();
   }

   public final int getValue() {
      return this.value;
   }

   public final void setValue(int value) {
      this.value = value;
   }
}
