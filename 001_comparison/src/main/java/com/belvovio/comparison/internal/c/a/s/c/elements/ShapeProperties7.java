/*
 * Reads shape properties and writes them back in a fixed order: a shadeToTitle attribute, at most
 * one fill choice, at most one effect choice and an optional extension list. A single name index
 * serves both the attribute (position 0) and the child elements (positions 1 to 9). Fill and
 * effect choices are stored as NamedObject pairs of element name and parsed object, and write
 * looks the name up again to cast the value back. Instead of reading, callers can build the object
 * through createFillProperties and createEffectProperties, each allowed only while its slot is
 * empty.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.impl.shared.system.lang.xml.XmlConvert;
import com.belvovio.comparison.internal.core.impl.shared.system.lang.xml.XmlReader;

public class ShapeProperties7 extends ElementBase {
   private boolean shadeToTitle;
   /**
    * Holds one of noFill, solidFill, gradFill, blipFill, pattFill or grpFill; null when none is
    * present.
    */
   private NamedObject fillProperties;
   /**
    * Holds effectLst or effectDag; null when neither is present.
    */
   private NamedObject effectProperties;
   private ParagraphContainer extensionList;
   private static final NameIndex shadeElementNames = new NameIndex("shadeToTitle", "noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill", "effectLst", "effectDag", "extLst");

   public ShapeProperties7(final XmlReader reader) {
      this.initDefaults();
      this.parseAttributes(reader, new ElementBase.AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String name, String value) {
            // Only index 0 is an attribute. An attribute named like a child, e.g. "noFill" at
            // index 1, falls to default and is rejected.
            switch(ShapeProperties7.shadeElementNames.indexOf(name)) {
            case 0:
               ShapeProperties7.this.shadeToTitle = XmlConvert.toBoolean(value);
               return true;
            default:
               return false;
            }
         }
      });
      this.parseChildren(reader, new ElementBase.ElementHandler() {
         @Override
         public boolean handleElement(XmlReader childReader) {
            // A child named "shadeToTitle" gives index 0, which has no case here and is rejected
            // as unknown.
            switch(ShapeProperties7.shadeElementNames.indexOf(reader.getLocalName())) {
            // While reading, later fill children overwrite earlier ones, so only the last fill
            // survives; the same holds for effect children. Unlike the create methods, reading
            // raises no duplicate error.
            case 1:
               ShapeProperties7.this.fillProperties = new NamedObject("noFill", new DrawingNamespaceElement(reader));
               break;
            case 2:
               ShapeProperties7.this.fillProperties = new NamedObject("solidFill", new ColorChoice4(reader));
               break;
            case 3:
               ShapeProperties7.this.fillProperties = new NamedObject("gradFill", new GradientFill3(reader));
               break;
            case 4:
               ShapeProperties7.this.fillProperties = new NamedObject("blipFill", new BlipFillElement(reader));
               break;
            case 5:
               ShapeProperties7.this.fillProperties = new NamedObject("pattFill", new PatternFill(reader));
               break;
            case 6:
               ShapeProperties7.this.fillProperties = new NamedObject("grpFill", new EmptyElement(reader));
               break;
            case 7:
               ShapeProperties7.this.effectProperties = new NamedObject("effectLst", new EffectList(reader));
               break;
            case 8:
               ShapeProperties7.this.effectProperties = new NamedObject("effectDag", new EffectContainer2(reader));
               break;
            case 9:
               // extLst goes into its own field, not into either choice slot.
               ShapeProperties7.this.extensionList = new ParagraphContainer(reader);
               break;
            default:
               return false;
            }

            return true;
         }
      });
   }

   public ShapeProperties7() {
      this.initDefaults();
   }

   private void initDefaults() {
      this.shadeToTitle = false;
   }

   @Override
   public void write(String prefix, XmlWriter writer, String elementName) {
      writer.writeStartElement(prefix, elementName, null);
      // A false value is left out, so the written value is always "1". Since false is also the
      // default, reading the output back gives the same state.
      if(this.shadeToTitle) {
         writer.writeAttributeString("shadeToTitle", this.shadeToTitle?"1":"0");
      }

      if(this.fillProperties != null) {
         // Fill ids come only from the reading handler or createFillProperties, both of which use
         // names at indexes 1 to 6, so one case matches.
         switch(shadeElementNames.indexOf(this.fillProperties.getId())) {
         case 1:
            ((DrawingNamespaceElement)this.fillProperties.getValue()).write("a", writer, this.fillProperties.getId());
            break;
         case 2:
            ((ColorChoice4)this.fillProperties.getValue()).write("a", writer, this.fillProperties.getId());
            break;
         case 3:
            ((GradientFill3)this.fillProperties.getValue()).write("a", writer, this.fillProperties.getId());
            break;
         case 4:
            ((BlipFillElement)this.fillProperties.getValue()).write("a", writer, this.fillProperties.getId());
            break;
         case 5:
            ((PatternFill)this.fillProperties.getValue()).write("a", writer, this.fillProperties.getId());
            break;
         case 6:
            ((EmptyElement)this.fillProperties.getValue()).write("a", writer, this.fillProperties.getId());
         }
      }

      if(this.effectProperties != null) {
         switch(shadeElementNames.indexOf(this.effectProperties.getId())) {
         case 7:
            ((EffectList)this.effectProperties.getValue()).write("a", writer, this.effectProperties.getId());
            break;
         case 8:
            ((EffectContainer2)this.effectProperties.getValue()).write("a", writer, this.effectProperties.getId());
         }
      }

      // The extension list uses prefix "p" while fill and effect elements use "a". All three are
      // written regardless of the prefix argument.
      if(this.extensionList != null) {
         this.extensionList.write("p", writer, "extLst");
      }

      writer.writeEndElement();
   }

   public final void setExtensionList(ChildContainerElement extensionList) {
      // The argument must be a ParagraphContainer or null; any other ChildContainerElement subtype
      // makes the cast throw ClassCastException.
      this.extensionList = (ParagraphContainer)extensionList;
   }

   public final NamedObject createEffectProperties(String elementName) {
      // A second call throws before the name is checked, even if the name would be valid.
      if(this.effectProperties != null) {
         throw new DuplicateElementException("EffectProperties already is initialized.");
      } else {
         // Only "effectLst" (7) and "effectDag" (8) are accepted. For example, "noFill" gives 1
         // and throws "Wrong element: noFill", as does an unknown name. The returned pair holds a
         // new empty element for the caller to fill.
         switch(shadeElementNames.indexOf(elementName)) {
         case 7:
            this.effectProperties = new NamedObject("effectLst", new EffectList());
            break;
         case 8:
            this.effectProperties = new NamedObject("effectDag", new EffectContainer2());
            break;
         default:
            throw new DuplicateElementException(StringUtil.concat("Wrong element: ", elementName));
         }

         return this.effectProperties;
      }
   }

   public final NamedObject createFillProperties(String elementName) {
      if(this.fillProperties != null) {
         throw new DuplicateElementException("FillProperties already is initialized.");
      } else {
         // Accepts only names at indexes 1 to 6. "effectLst" (7) or an unknown name throws
         // DuplicateElementException with the "Wrong element" message and leaves the slot null.
         switch(shadeElementNames.indexOf(elementName)) {
         case 1:
            this.fillProperties = new NamedObject("noFill", new DrawingNamespaceElement());
            break;
         case 2:
            this.fillProperties = new NamedObject("solidFill", new ColorChoice4());
            break;
         case 3:
            this.fillProperties = new NamedObject("gradFill", new GradientFill3());
            break;
         case 4:
            this.fillProperties = new NamedObject("blipFill", new BlipFillElement());
            break;
         case 5:
            this.fillProperties = new NamedObject("pattFill", new PatternFill());
            break;
         case 6:
            this.fillProperties = new NamedObject("grpFill", new EmptyElement());
            break;
         default:
            throw new DuplicateElementException(StringUtil.concat("Wrong element: ", elementName));
         }

         return this.fillProperties;
      }
   }

   public final boolean isShadeToTitle() {
      return this.shadeToTitle;
   }

   public final void setShadeToTitle(boolean shadeToTitle) {
      this.shadeToTitle = shadeToTitle;
   }

   public final NamedObject getFillProperties() {
      return this.fillProperties;
   }

   public final NamedObject getEffectProperties() {
      return this.effectProperties;
   }

   public final ChildContainerElement getExtensionList() {
      return this.extensionList;
   }
}
