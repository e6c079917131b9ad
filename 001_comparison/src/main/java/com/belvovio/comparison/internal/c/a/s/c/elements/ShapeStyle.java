/*
 * Reads and writes a shape style element whose children are written under prefix "cs". The mods
 * attribute goes into id, lineWidthScale is parsed from element text into a double with NaN
 * meaning unset, and the other children are parsed into their own element objects. writeElement
 * emits lnRef, fillRef, effectRef and fontRef without a null check and the rest only when present,
 * always in a fixed order. The no-argument constructor creates those four, so a style built in
 * code can be written straight away.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.bundled.core.shared.platform.runtime.util.XmlReader;
import com.belvovio.comparison.internal.bundled.core.shared.platform.runtime.DoubleHelper;
import com.belvovio.comparison.internal.bundled.core.shared.platform.runtime.util.NumberConverter;

public class ShapeStyle extends OdfElementBase {
  /**
   * Holds the value of the mods attribute and is written back under that same attribute name.
   */
  private String id;
  private ColorTransform lnRef;
  private double lineWidthScale;
  private ColorTransform fillRef;
  private ColorTransform effectRef;
  private ColorElement2 fontRef;
  private ShapeProperties5 spPr;
  private RunProperties5 defRPr;
  private BodyProperties bodyPr;
  private ExtensionList4 extLst;
  
  /**
   * Index 0 is the only attribute name, and indices 1 to 9 are child element names. The attribute
   * and child handlers share this one list with no cases in common.
   */
  private static final NameIndex STYLE_NAMES = new NameIndex(
    "mods",
    "lnRef",
    "lineWidthScale",
    "fillRef",
    "effectRef",
    "fontRef",
    "spPr",
    "defRPr",
    "bodyPr",
    "extLst");
  
  /**
   * Reads the element from the specified reader.
   */
  public ShapeStyle(XmlReader reader) {
    initDefaults();
    parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
        @Override
        public boolean handleAttribute(String name, String value) {
          // Only index 0 is handled, so an attribute that shares a child's name, such as "spPr",
          // still returns false.
          switch (STYLE_NAMES.indexOf(name)) {
          case 0:
            id = value;
            return true;
          
          default:
            return false;
          }
        }
    });
    parseChildren(reader, new OdfElementBase.ElementHandler() {
        @Override
        public boolean handleElement(XmlReader child) {
          // Child dispatch has no case 0, so a child element named mods is not handled.
          switch (STYLE_NAMES.indexOf(reader.getLocalName())) {
          case 1:
            lnRef = new ColorTransform(reader);
            return true;
          
          case 2:
            // Moves from the start tag onto its text content so that getValue returns the number
            // written inside the element.
            reader.read();
            lineWidthScale = parseDouble(reader.getValue());
            return true;
          
          case 3:
            fillRef = new ColorTransform(reader);
            return true;
          
          case 4:
            effectRef = new ColorTransform(reader);
            return true;
          
          case 5:
            fontRef = new ColorElement2(reader);
            return true;
          
          case 6:
            spPr = new ShapeProperties5(reader);
            return true;
          
          case 7:
            defRPr = new RunProperties5(reader);
            return true;
          
          case 8:
            bodyPr = new BodyProperties(reader);
            return true;
          
          case 9:
            extLst = new ExtensionList4(reader);
            return true;
          
          default:
            return false;
          }
        }
    });
  }
  
  /**
   * Class constructor
   */
  public ShapeStyle() {
    initDefaults();
    // These four are written without a null check, so they are created here. The other children
    // stay null and are skipped on write.
    lnRef = new ColorTransform();
    fillRef = new ColorTransform();
    effectRef = new ColorTransform();
    fontRef = new ColorElement2();
  }
  
  private void initDefaults() {
    // NaN means there was no lineWidthScale child, and writeElement then leaves it out.
    lineWidthScale = Double.NaN;
  }
  
  /**
   * Writes XML element to stream using specified prefix
   */
  @Override
  public void writeElement(String prefix, XmlWriter writer, String localName) {
    // The written child order is fixed regardless of input order: lnRef, lineWidthScale, fillRef,
    // effectRef, fontRef, spPr, defRPr, bodyPr, extLst.
    writer.writeStartElement(prefix, localName, null);
    if (id != null) {
      writer.writeAttributeString("mods", id);
    }
    
    lnRef.writeElement("cs", writer, "lnRef");
    if (!DoubleHelper.isNaN(lineWidthScale)) {
      // Written as a child element that holds the formatted number as its text.
      writeText("cs", writer, "lineWidthScale", NumberConverter.formatDouble(lineWidthScale), false);
    }
    
    fillRef.writeElement("cs", writer, "fillRef");
    effectRef.writeElement("cs", writer, "effectRef");
    fontRef.writeElement("cs", writer, "fontRef");
    if (spPr != null) {
      spPr.writeElement("cs", writer, "spPr");
    }
    
    if (defRPr != null) {
      defRPr.writeElement("cs", writer, "defRPr");
    }
    
    if (bodyPr != null) {
      bodyPr.writeElement("cs", writer, "bodyPr");
    }
    
    if (extLst != null) {
      extLst.writeElement("cs", writer, "extLst");
    }
    writer.writeEndElement();
  }
  
  /**
   * Gets the &lt;lnRef&gt; element.
   */
  public final ColorTransform getLnRef() {
    // Returns the held object itself, so edits made through it change what writeElement emits. The
    // other getters behave the same way.
    return lnRef;
  }
  
  /**
   * Gets the &lt;fillRef&gt; element.
   */
  public final ColorTransform getFillRef() {
    return fillRef;
  }
  
  /**
   * Gets the &lt;effectRef&gt; element.
   */
  public final ColorTransform getEffectRef() {
    return effectRef;
  }
  
  /**
   * Gets the &lt;fontRef&gt; element.
   */
  public final ColorElement2 getFontRef() {
    return fontRef;
  }
  
  /**
   * Gets the &lt;spPr&gt; element.
   */
  public final ShapeProperties5 getSpPr() {
    return spPr;
  }
  
  /**
   * Gets the &lt;defRPr&gt; element.
   */
  public final RunProperties5 getDefRPr() {
    return defRPr;
  }
  
  /**
   * Gets the &lt;bodyPr&gt; element.
   */
  public final BodyProperties getBodyPr() {
    return bodyPr;
  }
}
