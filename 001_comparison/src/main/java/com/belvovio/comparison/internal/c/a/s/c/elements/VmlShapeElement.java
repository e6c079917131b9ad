/*
 * Reads and writes an element's attribute set: four plain strings (id, v, limo, textboxrect), a
 * group of flag-like integers and the o: connection settings. Both constructors zero the integer
 * fields through resetDefaults. The parsing constructor then overwrites those named in the input
 * and skips all children. writeElement emits a string field only when it is non-null and an
 * integer field only when it is non-zero. So 0 also stands for an attribute that is not present,
 * and a value of 0 never reaches the output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shared.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class VmlShapeElement extends OdfElementBase {
  private String id;
  private String v;
  private String limo;
  private String textboxRect;
  private int fillOk;
  private int strokeOk;
  private int shadowOk;
  private int arrowOk;
  private int gradientShapeOk;
  private int textPathOk;
  private int insetPenOk;
  private int connectType;
  private String connectLocs;
  private String connectAngles;
  private int extrusionOk;
  
  /**
   * Index order here drives the switch below; the last four entries carry the o: prefix, and the
   * prefix must be part of the match.
   */
  private static final NameIndex attributeNames = new NameIndex("id", "v", "limo", "textboxrect", "fillok", "strokeok", "shadowok", "arrowok", "gradientshapeok", "textpathok", "insetpenok", "o:connecttype", "o:connectlocs", "o:connectangles", "o:extrusionok");
  
  /**
   * Parses an element from XML data.
   * @param reader Input data.
   */
  public VmlShapeElement(final XmlReader reader) {
    resetDefaults();
    parseAttributes(reader, new AttributeValueHandler() {
      @Override
      public boolean handleAttribute(String attrName, String v) {
        switch (attributeNames.indexOf(attrName)) {
          case 0: {
            id = v;
            return true;
          }
          case 1: {
            // The handler parameter v shadows the field of the same name, so the outer-instance
            // qualifier is needed to store into the field.
            VmlShapeElement.this.v = v;
            return true;
          }
          case 2: {
            limo = v;
            return true;
          }
          case 3: {
            textboxRect = v;
            return true;
          }
          case 4: {
            // Cases 4 through 10 all use BooleanFlagCodec. If parsing yields 0, the flag cannot be
            // told apart from a missing attribute, and it is not written back.
            fillOk = BooleanFlagCodec.parseBooleanFlag(v);
            return true;
          }
          case 5: {
            strokeOk = BooleanFlagCodec.parseBooleanFlag(v);
            return true;
          }
          case 6: {
            shadowOk = BooleanFlagCodec.parseBooleanFlag(v);
            return true;
          }
          case 7: {
            arrowOk = BooleanFlagCodec.parseBooleanFlag(v);
            return true;
          }
          case 8: {
            gradientShapeOk = BooleanFlagCodec.parseBooleanFlag(v);
            return true;
          }
          case 9: {
            textPathOk = BooleanFlagCodec.parseBooleanFlag(v);
            return true;
          }
          case 10: {
            insetPenOk = BooleanFlagCodec.parseBooleanFlag(v);
            return true;
          }
          case 11: {
            // connecttype becomes an integer code from GeometryTypeNames, and o:extrusionok goes
            // through BoolValue instead of BooleanFlagCodec, so each parse call must stay paired
            // with its matching format call in writeElement.
            connectType = GeometryTypeNames.indexOf(v);
            return true;
          }
          case 12: {
            connectLocs = v;
            return true;
          }
          case 13: {
            connectAngles = v;
            return true;
          }
          case 14: {
            extrusionOk = BoolValue.fromToken(v);
            return true;
          }
          default: {
            return false;
          }
        }
      }
    });
    // Child elements are discarded, so the object keeps only attributes.
    skipChildren(reader);
  }

  /**
   * Initializes a new instance of the <strong>VmlShapeElement</strong> class.
   */
  public VmlShapeElement() {
    resetDefaults();
  }

  /**
   * Only the integer fields are reset here; the string fields have no initializer and start as
   * null.
   */
  private void resetDefaults() {
    fillOk = 0;
    strokeOk = 0;
    shadowOk = 0;
    arrowOk = 0;
    gradientShapeOk = 0;
    textPathOk = 0;
    insetPenOk = 0;
    connectType = 0;
    extrusionOk = 0;
  }
  
  @Override
  public void writeElement(String ns, XmlWriter writer, String name) {
    writer.writeStartElement(ns, name, null);
    if (id != null) {
      writer.writeAttribute("id", id);
    }
    if (v != null) {
      writer.writeAttribute("v", v);
    }
    if (limo != null) {
      writer.writeAttribute("limo", limo);
    }
    if (textboxRect != null) {
      writer.writeAttribute("textboxrect", textboxRect);
    }
    // For example, a fillok that parsed to a non-zero code is formatted back through
    // BooleanFlagCodec; one that parsed to 0, or was never present, produces no fillok attribute.
    if (fillOk != 0) {
      writer.writeAttribute("fillok", BooleanFlagCodec.formatBooleanFlag(fillOk));
    }
    if (strokeOk != 0) {
      writer.writeAttribute("strokeok", BooleanFlagCodec.formatBooleanFlag(strokeOk));
    }
    if (shadowOk != 0) {
      writer.writeAttribute("shadowok", BooleanFlagCodec.formatBooleanFlag(shadowOk));
    }
    if (arrowOk != 0) {
      writer.writeAttribute("arrowok", BooleanFlagCodec.formatBooleanFlag(arrowOk));
    }
    if (gradientShapeOk != 0) {
      writer.writeAttribute("gradientshapeok", BooleanFlagCodec.formatBooleanFlag(gradientShapeOk));
    }
    if (textPathOk != 0) {
      writer.writeAttribute("textpathok", BooleanFlagCodec.formatBooleanFlag(textPathOk));
    }
    if (insetPenOk != 0) {
      writer.writeAttribute("insetpenok", BooleanFlagCodec.formatBooleanFlag(insetPenOk));
    }
    if (connectType != 0) {
      // nameOf reverses the GeometryTypeNames lookup done during parsing.
      writer.writeAttribute("o:connecttype", GeometryTypeNames.nameOf(connectType));
    }
    if (connectLocs != null) {
      writer.writeAttribute("o:connectlocs", connectLocs);
    }
    if (connectAngles != null) {
      writer.writeAttribute("o:connectangles", connectAngles);
    }
    if (extrusionOk != 0) {
      writer.writeAttribute("o:extrusionok", BoolValue.toToken(extrusionOk));
    }
    writer.writeEndElement();
  }

  public final String getLimo() {
    return limo;
  }

  /**
   * Setters exist for only some fields. They store the value as given, and it is checked against
   * null or 0 only at write time.
   */
  public final void setTextboxRect(String value) {
    textboxRect = value;
  }

  public final void setFillOk(int value) {
    fillOk = value;
  }

  public final void setArrowOk(int value) {
    arrowOk = value;
  }

  public final void setGradientShapeOk(int value) {
    gradientShapeOk = value;
  }

  public final void setConnectType(int value) {
    connectType = value;
  }

  public final void setConnectLocs(String value) {
    connectLocs = value;
  }

  public final void setExtrusionOk(int value) {
    extrusionOk = value;
  }
}
