/*
 * Models a theme element: a name attribute, one themeElements part, and optional object defaults,
 * extra colour scheme list, custom colour list and extension list. The reading constructor takes
 * the name from the attributes, then walks child nodes until the end tag whose local name matches
 * the start element, building each known part from the same reader. writeElement emits the parts
 * in a fixed order whatever order they were read in. The setters and createExtraColorSchemeList
 * let callers fill parts in code; the extra scheme list can be created only once.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ThemeElement extends OdfElementBase {
   private String name;
   private ThemeElement3 themeElements;
   private DefaultElement3 objectDefaults;
   private ExtraColorSchemeList extraColorSchemeList;
   private CustomColors customColorList;
   private ExtensionList4 extensionList;
   /**
    * Index 0 is the only attribute name; indices 1 to 5 are child element names used by the read
    * loop.
    */
   private static final NameIndex childNames = new NameIndex("name", "themeElements", "objectDefaults", "extraClrSchemeLst", "custClrLst", "extLst");

   public ThemeElement(XmlReader reader) {
      this.resetName();
      parseAttributes(reader, new AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String s, String value) {
            // Only "name" is taken from the attributes; every other attribute returns false.
            switch (ThemeElement.childNames.indexOf(s)) {
               case 0:
                  ThemeElement.this.name = value;
                  return true;
               default:
                  return false;
            }
         }
      });
      // An empty element has no children to read, so every part keeps the value it had before this
      // point.
      if (!reader.isEmptyElement()) {
         // Saved so the loop stops at the end tag of this element and not at an end tag of a
         // nested child.
         String elementName = reader.getLocalName();

         // Reads child elements up to the matching end element; after a child that already
         // advanced the reader, no further read is done unless the end of input is reached.
         boolean wasSkippedWithinIteration = false;
         while ((wasSkippedWithinIteration && !reader.isEof() || reader.read())
               && (reader.getNodeType() != 15 || !com.belvovio.comparison.internal.system.array.StringUtil.areEqual(reader.getLocalName(), elementName))) {
            wasSkippedWithinIteration = false;
            // Only nodes of type 1 are dispatched; the next read passes over any other node.
            if (reader.getNodeType() == 1) {
               switch (childNames.indexOf(reader.getLocalName())) {
                  case 1:
                     // For these cases the flag stays false, so the loop calls read() again to
                     // move on from the child.
                     this.themeElements = new ThemeElement3(reader);
                     break;
                  case 2:
                     this.objectDefaults = new DefaultElement3(reader);
                     // The code treats this constructor as leaving the reader already past its
                     // element, so the flag stops the next read from skipping a sibling.
                     wasSkippedWithinIteration = true;
                     break;
                  case 3:
                     this.extraColorSchemeList = new ExtraColorSchemeList(reader);
                     break;
                  case 4:
                     this.customColorList = new CustomColors(reader);
                     break;
                  case 5:
                     this.extensionList = new ExtensionList4(reader);
                     break;
                  default:
                     // Unknown children, including one named "name" (index 0), are skipped whole;
                     // skip already advances the reader, hence the flag.
                     reader.skip();
                     wasSkippedWithinIteration = true;
               }
            }
         }

      }
   }

   public ThemeElement() {
      this.resetName();
      // Creates themeElements because writeElement writes it with no null check; the other parts
      // stay optional.
      this.themeElements = new ThemeElement3();
   }

   private void resetName() {
      this.name = "";
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String id) {
      // The prefix argument is not used: the element is always written as "a" in the DrawingML
      // namespace, and the relationships namespace is declared as r when no prefix is bound to it.
      writer.writeStartElement("a", id, "http://schemas.openxmlformats.org/drawingml/2006/main");
      String relationshipsPrefix = writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      if (relationshipsPrefix == null) {
         writer.writeAttributeString("xmlns", "r", (String)null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      }

      // An empty name, the default from resetName, is left out.
      if (!"".equals(this.name)) {
         writer.writeAttribute("name", this.name);
      }

      // themeElements is written first and with no check, so it must be set before writeElement is
      // called.
      this.themeElements.writeElement("a", writer, "themeElements");
      if (this.objectDefaults != null) {
         this.objectDefaults.writeElement("a", writer, "objectDefaults");
      }

      if (this.extraColorSchemeList != null) {
         this.extraColorSchemeList.writeElement("a", writer, "extraClrSchemeLst");
      }

      if (this.customColorList != null) {
         this.customColorList.writeElement("a", writer, "custClrLst");
      }

      if (this.extensionList != null) {
         this.extensionList.writeElement("a", writer, "extLst");
      }

      writer.writeEndElement();
   }

   public final void setObjectDefaults(NamespaceDeclarations namespaces) {
      // The argument is cast, so any object that is not a DefaultElement3 throws
      // ClassCastException.
      this.objectDefaults = (DefaultElement3)namespaces;
   }

   public final ExtraColorSchemeList createExtraColorSchemeList() {
      // Only one extra scheme list is allowed; a second call throws rather than replacing the
      // existing list.
      if (this.extraColorSchemeList != null) {
         throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("Only one <extraClrSchemeLst> element can be added.");
      } else {
         this.extraColorSchemeList = new ExtraColorSchemeList();
         return this.extraColorSchemeList;
      }
   }

   public final void setCustomColorList(CustomColors value) {
      this.customColorList = value;
   }

   public final void setExtensionList(ChildContainerElement value) {
      // The argument is cast, so any container that is not an ExtensionList4 throws
      // ClassCastException.
      this.extensionList = (ExtensionList4)value;
   }

   public final String getName() {
      return this.name;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final ThemeElement3 getThemeElements() {
      return this.themeElements;
   }

   public final DefaultElement3 getObjectDefaults() {
      return this.objectDefaults;
   }

   public final ExtraColorSchemeList getExtraColorSchemeList() {
      return this.extraColorSchemeList;
   }

   public final CustomColors getCustomColorList() {
      return this.customColorList;
   }

   public final ChildContainerElement getExtensionList() {
      return this.extensionList;
   }
}
