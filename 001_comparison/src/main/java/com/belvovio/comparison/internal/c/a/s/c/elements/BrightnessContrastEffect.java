/*
 * Reads and writes an element with two optional numeric attributes, bright and contrast, held as
 * floats. The reader constructor accepts each one either as a percentage ending in '%' or as a
 * plain number in thousandths. writeElement emits the form chosen by the writer's usePercentValues
 * flag, and a value of zero is never written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

public class BrightnessContrastEffect extends OdfElementBase
{
  private float brightness;
  private float contrast;
  private static final NameIndex EFFECT_ATTRIBUTES = 
    new NameIndex(new String[] { "bright", "contrast" });
  
  /**
   * Both constructors start from zero, which writeElement treats as absent.
   */
  public BrightnessContrastEffect() {
    initDefaults();
  }
  
  private void initDefaults() {
    this.brightness = 0.0F;
    this.contrast = 0.0F;
  }
  
  public BrightnessContrastEffect(XmlReader reader) {
    initDefaults();
    
    parseAttributes(reader, new AttributeValueHandler()
    {
      @Override
      public boolean handleAttribute(String name, String value) {
        switch (BrightnessContrastEffect.EFFECT_ATTRIBUTES.indexOf(name)) {
        // Both forms land on one scale: "50%" strips the sign and parses as 50.0, while "50000"
        // parses to 50000 and is divided by 1000 to give 50.0.
        case 0: 
          // A trailing '%' marks a percentage; otherwise the value is in thousandths
          BrightnessContrastEffect.this.brightness = (value.charAt(value.length() - 1) == '%' ? 
            (float)ValueConverter.parseDouble(
            StringUtil.substring(value, 0, value.length() - 
            1)) : 
            ValueConverter.parseValue(value) /
            

            
            1000.0F);
          break;
        case 1: 
          // contrast is parsed exactly as brightness is, so the two branches must stay alike.
          BrightnessContrastEffect.this.contrast = (value.charAt(value.length() - 1) == '%' ? 
            (float)ValueConverter.parseDouble(
            StringUtil.substring(value, 0, value.length() - 
            1)) : 
            ValueConverter.parseValue(value) /
            

            
            1000.0F);
          break;
        default: 
          return false;
        }
        return true;
      }
    });
    skipChildren(reader);
  }
  
  @Override
  public void writeElement(String localName, XmlWriter writer, String ns)
  {
    writer.writeStartElement(localName, ns, null);
    
    // Zero is skipped, so a parsed "0%" or "0" disappears on output.
    if (this.brightness != 0.0F) {
      if (writer.usePercentValues) {
        writer.writeAttribute("bright", 
          StringUtil.concat(ValueConverter.formatFloat(this.brightness), "%"));
      }
      else {
        // The thousandths form multiplies by 1000 and rounds before formatting, so 50.0 becomes
        // 50000. A value of 0.0004 rounds to 0 yet is still written, because the zero test above
        // uses the unrounded float.
        writer.writeAttribute("bright", 
          ValueConverter.formatValue(
          TypeChecks.convert(
          MathUtil.round(this.brightness * 1000.0F), 14)));
      }
    }
    
    if (this.contrast != 0.0F) {
      if (writer.usePercentValues) {
        writer.writeAttribute("contrast", 
          StringUtil.concat(ValueConverter.formatFloat(this.contrast), 
          "%"));
      }
      else {
        writer.writeAttribute("contrast", 
          ValueConverter.formatValue(
          TypeChecks.convert(
          MathUtil.round(this.contrast * 1000.0F), 14)));
      }
    }
    
    writer.writeEndElement();
  }
  
  public final float getBrightness() {
    return this.brightness;
  }
  
  public final float getContrast() {
    return this.contrast;
  }
}
