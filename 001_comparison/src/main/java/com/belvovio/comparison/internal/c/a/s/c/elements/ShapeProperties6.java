/*
 * Reads a flat set of fourteen attributes from one element into fields and writes them back with
 * no children. Enumerated and yes-or-no attributes are stored as integer codes from
 * ViewModeMapping, AngleOptionLookup and BooleanTokens2, and the rest as raw strings.
 * resetDefaults sets each code field to its default before parsing. writeElement then skips any
 * code field still equal to that default and any null string, so the output holds only attributes
 * that differ from the defaults.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.shared.runtime.system.xml.XmlReader;

public class ShapeProperties6 extends OdfElementBase {
   private int ext;
   private int on;
   private String type;
   private String gap;
   private int angle;
   private int dropAuto;
   private String drop;
   private String distance;
   private int lengthSpecified;
   private String length;
   private int accentBar;
   private int textBorder;
   private int minusX;
   private int minusY;
   /**
    * Holds the code for the token "f" and is assigned in the static block at the end of the class.
    * It serves as both the default and the skip value, for lengthspecified only.
    */
   public static final int LENGTH_SPECIFIED_DEFAULT;
   private static final NameIndex ATTRIBUTES = new NameIndex ("v:ext", "on", "type", "gap", "angle", "dropauto", "drop", "distance", "lengthspecified", "length", "accentbar", "textborder", "minusx", "minusy"
   );

   public ShapeProperties6(final XmlReader reader) {
      this.resetDefaults();
      this.parseAttributes(reader, new AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String name, String value) {
            // Only v:ext is listed with a prefix, and an unknown name returns false and is not
            // stored.
            switch(ShapeProperties6.ATTRIBUTES.indexOf(name)) {
            case 0:
               ShapeProperties6.this.ext = ViewModeMapping.indexOfName(value);
               return true;
            case 1:
               // Yes-or-no attributes keep the index BooleanTokens2 gives their token rather than
               // a Java boolean, and toToken turns that index back into text on write.
               ShapeProperties6.this.on = BooleanTokens2.indexOf(value);
               return true;
            case 2:
               ShapeProperties6.this.type = value;
               return true;
            case 3:
               ShapeProperties6.this.gap = value;
               return true;
            case 4:
               ShapeProperties6.this.angle = AngleOptionLookup.indexOf(value);
               return true;
            case 5:
               ShapeProperties6.this.dropAuto = BooleanTokens2.indexOf(value);
               return true;
            case 6:
               ShapeProperties6.this.drop = value;
               return true;
            case 7:
               ShapeProperties6.this.distance = value;
               return true;
            case 8:
               ShapeProperties6.this.lengthSpecified = BooleanTokens2.indexOf(value);
               return true;
            case 9:
               ShapeProperties6.this.length = value;
               return true;
            case 10:
               ShapeProperties6.this.accentBar = BooleanTokens2.indexOf(value);
               return true;
            case 11:
               ShapeProperties6.this.textBorder = BooleanTokens2.indexOf(value);
               return true;
            case 12:
               ShapeProperties6.this.minusX = BooleanTokens2.indexOf(value);
               return true;
            case 13:
               ShapeProperties6.this.minusY = BooleanTokens2.indexOf(value);
               return true;
            default:
               return false;
            }
         }
      });
      // Any child content is discarded.
      this.skipChildren(reader);
   }

   public ShapeProperties6() {
      this.resetDefaults();
   }

   private void resetDefaults() {
      this.ext = 0;
      this.on = 0;
      this.angle = 0;
      this.dropAuto = 0;
      // lengthspecified is the one code field whose default comes from a token lookup instead of
      // the literal 0.
      this.lengthSpecified = LENGTH_SPECIFIED_DEFAULT;
      this.accentBar = 0;
      this.textBorder = 0;
      this.minusX = 0;
      this.minusY = 0;
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, (String)null);
      // A code of 0 counts as unset here, as it does for angle and the other flags, so an
      // attribute whose value parses to 0 is dropped on output.
      if(this.ext != 0) {
         writer.writeAttribute("v:ext", ViewModeMapping.nameOf(this.ext));
      }

      if(this.on != 0) {
         writer.writeAttribute("on", BooleanTokens2.toToken(this.on));
      }

      if(this.type != null) {
         writer.writeAttribute("type", this.type);
      }

      if(this.gap != null) {
         writer.writeAttribute("gap", this.gap);
      }

      if(this.angle != 0) {
         writer.writeAttribute("angle", AngleOptionLookup.nameOf(this.angle));
      }

      if(this.dropAuto != 0) {
         writer.writeAttribute("dropauto", BooleanTokens2.toToken(this.dropAuto));
      }

      if(this.drop != null) {
         writer.writeAttribute("drop", this.drop);
      }

      if(this.distance != null) {
         writer.writeAttribute("distance", this.distance);
      }

      // Compared with the "f" code instead of 0, so lengthspecified="f" parses to
      // LENGTH_SPECIFIED_DEFAULT and is then left out on output.
      if(this.lengthSpecified != LENGTH_SPECIFIED_DEFAULT) {
         writer.writeAttribute("lengthspecified", BooleanTokens2.toToken(this.lengthSpecified));
      }

      if(this.length != null) {
         writer.writeAttribute("length", this.length);
      }

      if(this.accentBar != 0) {
         writer.writeAttribute("accentbar", BooleanTokens2.toToken(this.accentBar));
      }

      if(this.textBorder != 0) {
         writer.writeAttribute("textborder", BooleanTokens2.toToken(this.textBorder));
      }

      if(this.minusX != 0) {
         writer.writeAttribute("minusx", BooleanTokens2.toToken(this.minusX));
      }

      if(this.minusY != 0) {
         writer.writeAttribute("minusy", BooleanTokens2.toToken(this.minusY));
      }

      writer.writeEndElement();
   }

   static {
      // Runs after ATTRIBUTES is set, in textual order, and before any instance exists, so
      // resetDefaults sees the assigned value.
      LENGTH_SPECIFIED_DEFAULT = BooleanTokens2.indexOf("f");
   }
}
