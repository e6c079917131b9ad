/*
 * Models one drawing page element: twenty-four attributes are parsed into fields, and two text
 * children, svg title and desc, are read into strings, then everything is written back in a fixed
 * order. Numbers, booleans, and the placeholder and anchor kinds become typed codes when read and
 * turn back into text when written, while the other attributes stay as raw strings. resetDefaults
 * fills the typed fields with markers for absent values before any parsing. writeElement skips
 * every field still holding its marker or null, so an attribute missing on input is also missing
 * on output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.formats.shared.runtime.system.xml.UnsignedFormat;
import com.belvovio.comparison.internal.engine.formats.shared.runtime.system.xml.XmlReader;

public class DrawPage extends OdfElementBase {
   private long pageNumber;
   private String x;
   private String y;
   private String width;
   private String height;
   private int presentationClass;
   private byte placeholder;
   private byte userTransformed;
   private long zIndex;
   private String drawId;
   private String layer;
   private String styleName;
   private String classNames;
   private String presentationStyleName;
   private String presentationClassNames;
   private String transform;
   private String name;
   private String endCellAddress;
   private String endX;
   private String endY;
   private byte tableBackground;
   private int anchorType;
   private long anchorPageNumber;
   private String captionId;
   private String title;
   private String desc;
   /**
    * One table serves both passes. Indexes 0 to 23 are attribute names, and 24 and 25 are the
    * local names of the title and desc children, so the attribute handler never matches those two
    * and the child handler matches nothing else.
    */
   private static final NameIndex PAGE_ATTRIBUTES = new NameIndex("draw:page-number", "svg:x", "svg:y", "svg:width", "svg:height", "presentation:class", "presentation:placeholder", "presentation:user-transformed", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:caption-id", "title", "desc");

   public DrawPage(final XmlReader reader) {
      // Defaults must be set before attributes are read, so attributes that are present overwrite
      // them and absent ones keep the unset markers.
      this.resetDefaults();
      this.parseAttributes(reader, new AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String name, String value) {
            switch(DrawPage.PAGE_ATTRIBUTES.indexOf(name)) {
            case 0:
               DrawPage.this.pageNumber = OdfElementBase.parseUnsigned(value);
               return true;
            case 1:
               DrawPage.this.x = value;
               return true;
            case 2:
               DrawPage.this.y = value;
               return true;
            case 3:
               DrawPage.this.width = value;
               return true;
            case 4:
               DrawPage.this.height = value;
               return true;
            case 5:
               DrawPage.this.presentationClass = PlaceholderType.parse(value);
               return true;
            case 6:
               DrawPage.this.placeholder = OdfElementBase.parseBoolean(value);
               return true;
            case 7:
               DrawPage.this.userTransformed = OdfElementBase.parseBoolean(value);
               return true;
            case 8:
               DrawPage.this.zIndex = OdfElementBase.parseUnsigned(value);
               return true;
            case 9:
               DrawPage.this.drawId = value;
               return true;
            case 10:
               DrawPage.this.layer = value;
               return true;
            case 11:
               DrawPage.this.styleName = value;
               return true;
            case 12:
               DrawPage.this.classNames = value;
               return true;
            case 13:
               DrawPage.this.presentationStyleName = value;
               return true;
            case 14:
               DrawPage.this.presentationClassNames = value;
               return true;
            case 15:
               DrawPage.this.transform = value;
               return true;
            case 16:
               DrawPage.this.name = value;
               return true;
            case 17:
               DrawPage.this.endCellAddress = value;
               return true;
            case 18:
               DrawPage.this.endX = value;
               return true;
            case 19:
               DrawPage.this.endY = value;
               return true;
            case 20:
               DrawPage.this.tableBackground = OdfElementBase.parseBoolean(value);
               return true;
            case 21:
               DrawPage.this.anchorType = AnchorType2.parseAnchor(value);
               return true;
            case 22:
               DrawPage.this.anchorPageNumber = OdfElementBase.parseUnsigned(value);
               return true;
            case 23:
               DrawPage.this.captionId = value;
               return true;
            // Unknown attribute names, including title and desc, return false and are not stored.
            default:
               return false;
            }
         }
      });
      this.parseChildren(reader, new ElementHandler() {
         @Override
         public boolean handleElement(XmlReader current) {
            // Children are matched by the reader's current local name, so the svg prefix plays no
            // part in the match.
            switch(DrawPage.PAGE_ATTRIBUTES.indexOf(reader.getLocalName())) {
            case 24:
               // The first text read starts the title, and an empty element has no closing tag, so
               // the loop below is skipped for it.
               DrawPage.this.title = reader.readText();
               if(reader.isEmptyElement()) {
                  break;
               } 
               // Collect the mixed text content up to the closing tag (node type 15).
               while (reader.getNodeType() != 15) {
                  reader.read();
                  // Each further node's text is appended, so text split across several nodes is
                  // joined in document order.
                  DrawPage.this.title = StringUtil.concat(DrawPage.this.title, reader.readText());
               }
               break;
            case 25:
               // Desc is gathered the same way as the title: first text, then every later node's
               // text up to the closing tag, unless the element is empty.
               DrawPage.this.desc = reader.readText();
               if(reader.isEmptyElement()) {
                  break;
               }
               while (reader.getNodeType() != 15) {
                  reader.read();
                  DrawPage.this.desc = StringUtil.concat(DrawPage.this.desc, reader.readText());
               }
               break;
            default:
               return false;
            }
            
            // Only the two matched children reach this point, and returning true marks the child
            // as consumed.
            return true;
         }
      });
   }

   public DrawPage() {
      // Without this, Java's zero defaults would make a new page write draw:page-number 0, z-index
      // 0, anchor page number 0 and all three boolean flags as false.
      this.resetDefaults();
   }

   // 4294967295L marks an unset unsigned number, -1 an unset boolean flag.
   private void resetDefaults() {
      this.pageNumber = 4294967295L;
      this.presentationClass = 0;
      this.placeholder = -1;
      this.userTransformed = -1;
      this.zIndex = 4294967295L;
      this.tableBackground = -1;
      this.anchorType = 0;
      this.anchorPageNumber = 4294967295L;
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, (String) null);
      // Only the low 32 bits are compared with the marker, so any value whose low 32 bits are all
      // ones is omitted. For example, setPageNumber(-1L) gives -1 & 4294967295 = 4294967295, and
      // no attribute is written.
      if((this.pageNumber & 4294967295L) != 4294967295L) {
         writer.writeAttribute("draw:page-number", UnsignedFormat.formatUnsigned(this.pageNumber));
      }

      if(this.x != null) {
         writer.writeAttribute("svg:x", this.x);
      }

      if(this.y != null) {
         writer.writeAttribute("svg:y", this.y);
      }

      if(this.width != null) {
         writer.writeAttribute("svg:width", this.width);
      }

      if(this.height != null) {
         writer.writeAttribute("svg:height", this.height);
      }

      // Code 0 is the unset value for the presentation class, matching resetDefaults, so any
      // attribute that parsed to 0 is dropped on output.
      if(this.presentationClass != 0) {
         writer.writeAttribute("presentation:class", PlaceholderType.format(this.presentationClass));
      }

      if(this.placeholder != -1) {
         // Any stored value other than 1 is written as false, for example a stored 0.
         writer.writeAttribute("presentation:placeholder", this.placeholder == 1 ? "true" : "false");
      }

      if(this.userTransformed != -1) {
         writer.writeAttribute("presentation:user-transformed", this.userTransformed == 1 ? "true" : "false");
      }

      if((this.zIndex & 4294967295L) != 4294967295L) {
         writer.writeAttribute("draw:z-index", UnsignedFormat.formatUnsigned(this.zIndex));
      }

      if(this.drawId != null) {
         writer.writeAttribute("draw:id", this.drawId);
      }

      if(this.layer != null) {
         writer.writeAttribute("draw:layer", this.layer);
      }

      if(this.styleName != null) {
         writer.writeAttribute("draw:style-name", this.styleName);
      }

      if(this.classNames != null) {
         writer.writeAttribute("draw:class-names", this.classNames);
      }

      if(this.presentationStyleName != null) {
         writer.writeAttribute("presentation:style-name", this.presentationStyleName);
      }

      if(this.presentationClassNames != null) {
         writer.writeAttribute("presentation:class-names", this.presentationClassNames);
      }

      if(this.transform != null) {
         writer.writeAttribute("draw:transform", this.transform);
      }

      if(this.name != null) {
         writer.writeAttribute("draw:name", this.name);
      }

      if(this.endCellAddress != null) {
         writer.writeAttribute("table:end-cell-address", this.endCellAddress);
      }

      if(this.endX != null) {
         writer.writeAttribute("table:end-x", this.endX);
      }

      if(this.endY != null) {
         writer.writeAttribute("table:end-y", this.endY);
      }

      if(this.tableBackground != -1) {
         writer.writeAttribute("table:table-background", this.tableBackground == 1 ? "true" : "false");
      }

      // As with the presentation class, anchor code 0 means unset and is not written.
      if(this.anchorType != 0) {
         writer.writeAttribute("text:anchor-type", AnchorType2.formatAnchor(this.anchorType));
      }

      if((this.anchorPageNumber & 4294967295L) != 4294967295L) {
         writer.writeAttribute("text:anchor-page-number", UnsignedFormat.formatUnsigned(this.anchorPageNumber));
      }

      if(this.captionId != null) {
         writer.writeAttribute("draw:caption-id", this.captionId);
      }

      // The title and desc children come last because every attribute must be written while the
      // start tag is still open.
      if(this.title != null) {
         // writeText always emits these children under the svg prefix, whatever prefix the page
         // itself uses.
         this.writeText("svg", writer, "title", this.title, false);
      }

      if(this.desc != null) {
         this.writeText("svg", writer, "desc", this.desc, false);
      }

      writer.writeEndElement();
   }

   /**
    * Takes the raw stored value, and 4294967295, or any value with those low 32 bits, restores the
    * unset state.
    */
   public final void setPageNumber(long value) {
      this.pageNumber = value;
   }

   public final void setX(String value) {
      this.x = value;
   }

   public final void setY(String value) {
      this.y = value;
   }

   public final void setWidth(String value) {
      this.width = value;
   }

   public final void setHeight(String value) {
      this.height = value;
   }

   /**
    * Takes a code of the kind PlaceholderType.parse returns, and 0 clears the attribute on output.
    */
   public final void setPresentationClass(int value) {
      this.presentationClass = value;
   }
}
