/*
 * Holds one float limit that is read from and written to the lim attribute. NaN means unset, and
 * in that case the attribute is left out.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.bundled.core.shared.platform.runtime.util.NumberConverter;
import com.belvovio.comparison.internal.bundled.core.shared.platform.runtime.util.XmlReader;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class ScalingLimit extends OdfElementBase {
  private float value;
  
  private static final NameIndex LIMIT_NAME = new NameIndex("lim");
  
  /**
   * Reads the element from the specified reader.
   */
  public ScalingLimit(XmlReader reader) {
    initDefaults();
    parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
        @Override
        public boolean handleAttribute(String name, String text) {
          switch (LIMIT_NAME.indexOf(name)) {
          // Both input forms end up on the same scale: "12.5%" and "12500" each store 12.5.
          case 0:
		  {
			// A trailing '%' marks a percentage; otherwise the value is given in thousandths
			value = (text.charAt(text.length() - 1) == '%')? (float)NumberConverter.parseDouble(StringUtil.substring(text, 0, text.length() - 1)) : NumberConverter.parseInt(text) / 1000f;
			return true;
		  }default:
		  return false;
          }
        }
    });
    // Child content is discarded, so only the lim value survives a read followed by a write.
    skipChildren(reader);
  }
  
  /**
   * Class constructor
   */
  public ScalingLimit() {
    initDefaults();
  }
  
  private void initDefaults() {
    // NaN marks the limit as unset. writeElement then omits lim, so a limit built with the
    // no-argument constructor writes an empty element.
    value = Float.NaN;
  }
  
  /**
   * Writes XML element to stream using specified prefix
   */
  @Override
  public void writeElement(String prefix, XmlWriter writer, String localName) {
    writer.writeStartElement(prefix, localName, null);
    if (!FloatHelper.isNaN(value)) {
      // The writer's usePercent flag decides the output form, not the form the value was read in.
      // For example, 12.5 is written as the formatted number followed by "%", or, with the flag
      // off, value*1000 is rounded to give "12500".
      if (writer.usePercent) {
        writer.writeAttributeString("lim", StringUtil.concat(NumberConverter.formatFloat(value), "%"));
      } else {
        writer.writeAttributeString("lim", NumberConverter.formatInt(TypeChecks.truncate(MathUtil.round(value * 1000), 14)));
      }
    }
    writer.writeEndElement();
  }
  
  /**
   * Gets the scaling limit.
   */
  public final float getValue() {
    return value;
  }
  
  /**
   * Sets the scaling limit.
   */
  public final void setValue(float value) {
    this.value = value;
  }
}
