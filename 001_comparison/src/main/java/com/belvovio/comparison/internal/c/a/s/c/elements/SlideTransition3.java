/*
 * Reads and writes a transition element with two optional attributes: "trans" as a float and
 * "smoothness" as an unsigned short. Both constructors set the defaults first, so attributes
 * absent from the XML keep 0.015 and 3. writeElement leaves out any attribute that still equals
 * its default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class SlideTransition3 extends OdfElementBase {
  /**
   * Uses the same units as a parsed percent value; the integer form is scaled by 1/1000 on read
   * and by 1000 on write.
   */
  private float trans;
  
  private int smoothness;
  
  private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("trans", new String[] { "smoothness" });
  
  public SlideTransition3(XmlReader reader) {
    initDefaults();
    parseAttributes(reader, new OdfElementBase.AttributeHandler() {
      @Override
      public boolean handleAttribute(String attributeName, String value) {
        switch (SlideTransition3.ATTRIBUTE_NAMES.indexOf(attributeName)) {
          // An empty value makes charAt(-1) throw StringIndexOutOfBoundsException before any
          // parsing.
          case 0:
            {
              // a value ending in '%' is taken as is, otherwise it is read in thousandths
              SlideTransition3.this.trans = value.charAt(value.length() - 1) == '%'
                  ? (float) NumberConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1))
                  : NumberConverter.parseInt(value) / 1000.0F;
              return true;
            }
          case 1:
            {
              SlideTransition3.this.smoothness = NumberConverter.parseUShort(value);
              return true;
            }
          default:
            return false;
        }
      }
    });
    skipChildren(reader);
  }
  
  public SlideTransition3() {
    initDefaults();
  }
  
  private void initDefaults() {
    // This yields exactly 0.015F, the same literal writeElement compares against, so an untouched
    // value is never written.
    this.trans = Float.valueOf(0.015F).floatValue();
    this.smoothness = 3;
  }
  
  @Override
  public void writeElement(String prefix, XmlWriter writer, String localName) {
    writer.writeStartElement(prefix, localName, null);
    // Example: a parsed "2500" becomes 2.5, which differs from 0.015. It is then written with a
    // trailing "%" in percent mode, or otherwise as 2500 (2.5 * 1000 rounded) passed through
    // formatTime.
    if (this.trans != 0.015F)
      if (writer.usePercent) {
        writer.writeAttribute("trans", StringUtil.append(NumberConverter.toDouble(this.trans), "%"));
      } else {
        writer.writeAttribute("trans", NumberConverter.formatTime(TypeChecks.truncate(MathUtil.round(this.trans * 1000.0F), 14)));
      }  
    // Masking with 0xFFFF compares only the low 16 bits, matching the unsigned-short range the
    // value was parsed into.
    if ((0xFFFF & this.smoothness) != 3)
      writer.writeAttribute("smoothness", NumberConverter.formatInt(this.smoothness)); 
    writer.writeEndElement();
  }
}
