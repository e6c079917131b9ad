/*
 * Reads and writes a number-style element whose content is an ordered run of date and time parts
 * (day, month, year, era, weekday, week, quarter, hours, am-pm, minutes, seconds), literal text
 * pieces and map entries. The reading constructor fills scalar fields from attributes, then wraps
 * each known child in a ShowSetting tagged with its element name, in document order; map children
 * go to a separate list. writeElement emits only the attributes that differ from the resetFields
 * defaults, then text properties, the parts in stored order, and the maps last. The single
 * NameIndex childNames supplies the case numbers for all three switches.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class NumberStyleElement2 extends OdfElementBase {
   private String styleName;
   private String language;
   private String country;
   private String title;
   /**
    * Three states: -1 means the attribute was absent and is not written; otherwise 1 writes "true"
    * and any other value writes "false".
    */
   private byte volatileFlag;
   private String transliterationFormat;
   private String transliterationLanguage;
   private String transliterationCountry;
   private int transliterationStyle;
   private boolean automaticOrder;
   private int formatSource;
   private TextProperties textProperties;
   /**
    * Date and time parts and text pieces in document order; each ShowSetting id is a childNames
    * entry from index 12 to 23, and its value is the matching element object, or a String for
    * text.
    */
   private ItemList<ShowSetting> elements;
   /**
    * Map children, kept apart from elements and always written after them.
    */
   private ItemList<MapElement> mapElements;
   public static final int defaultTransliterationStyle;
   public static final int defaultFormatSource;
   /**
    * Indices 0 to 10 are attribute names and 11 to 24 are child element names; the cases in the
    * constructor and in writeElement depend on these positions, so inserting or reordering a name
    * shifts every later case.
    */
   private static final NameIndex childNames;

   public NumberStyleElement2(XmlReader reader) {
      this.resetFields();
      parseAttributes(reader, new AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String name, String value) {
            // Only names at indices 0 to 10 set a field; any other name returns false and leaves
            // every field unchanged.
            switch (NumberStyleElement2.childNames.indexOf(name)) {
               case 0:
                  NumberStyleElement2.this.styleName = value;
                  return true;
               case 1:
                  NumberStyleElement2.this.language = value;
                  return true;
               case 2:
                  NumberStyleElement2.this.country = value;
                  return true;
               case 3:
                  NumberStyleElement2.this.title = value;
                  return true;
               case 4:
                  NumberStyleElement2.this.volatileFlag = parseBoolean(value);
                  return true;
               case 5:
                  NumberStyleElement2.this.transliterationFormat = value;
                  return true;
               case 6:
                  NumberStyleElement2.this.transliterationLanguage = value;
                  return true;
               case 7:
                  NumberStyleElement2.this.transliterationCountry = value;
                  return true;
               case 8:
                  // Read through SizeVariant.parseIndex, the same table writeElement uses with
                  // nameOf, so a parsed style writes back under its own name.
                  NumberStyleElement2.this.transliterationStyle = SizeVariant.parseIndex(value);
                  return true;
               case 9:
                  NumberStyleElement2.this.automaticOrder = com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert.toBoolean(value);
                  return true;
               case 10:
                  NumberStyleElement2.this.formatSource = FixedLanguageCodec.parse(value);
                  return true;
               default:
                  return false;
            }
         }
      });
      parseChildren(reader, new ElementHandler() {
         @Override
         public boolean handleElement(XmlReader current) {
            // Each recognised child is built by its own class's constructor from the reader; any
            // other child name returns false and nothing is stored.
            switch (NumberStyleElement2.childNames.indexOf(reader.getLocalName())) {
               case 11:
                  // Only one field holds text properties, so a later text-properties child
                  // replaces an earlier one.
                  NumberStyleElement2.this.textProperties = new TextProperties(reader);
                  break;
               case 12:
                  NumberFormatElement element = new NumberFormatElement(reader);
                  // The ShowSetting id must equal the childNames entry ("day", index 12 here),
                  // because writeElement uses that id both to pick the cast and to name the
                  // written element.
                  NumberStyleElement2.this.elements.addItem(new ShowSetting("day", element));
                  break;
               case 13:
                  NumberFormatStyle4 element2 = new NumberFormatStyle4(reader);
                  NumberStyleElement2.this.elements.addItem(new ShowSetting("month", element2));
                  break;
               case 14:
                  NumberFormatStyle2 element3 = new NumberFormatStyle2(reader);
                  NumberStyleElement2.this.elements.addItem(new ShowSetting("year", element3));
                  break;
               case 15:
                  NumberStyle2 element4 = new NumberStyle2(reader);
                  NumberStyleElement2.this.elements.addItem(new ShowSetting("era", element4));
                  break;
               case 16:
                  NumberFormatStyle element5 = new NumberFormatStyle(reader);
                  NumberStyleElement2.this.elements.addItem(new ShowSetting("day-of-week", element5));
                  break;
               case 17:
                  WeekOfYearElement element6 = new WeekOfYearElement(reader);
                  NumberStyleElement2.this.elements.addItem(new ShowSetting("week-of-year", element6));
                  break;
               case 18:
                  NumberStyle7 element7 = new NumberStyle7(reader);
                  NumberStyleElement2.this.elements.addItem(new ShowSetting("quarter", element7));
                  break;
               case 19:
                  NumberFormatStyle6 element8 = new NumberFormatStyle6(reader);
                  NumberStyleElement2.this.elements.addItem(new ShowSetting("hours", element8));
                  break;
               case 20:
                  PlaceholderElement4 element9 = new PlaceholderElement4(reader);
                  NumberStyleElement2.this.elements.addItem(new ShowSetting("am-pm", element9));
                  break;
               case 21:
                  NumberStyleElement element10 = new NumberStyleElement(reader);
                  NumberStyleElement2.this.elements.addItem(new ShowSetting("minutes", element10));
                  break;
               case 22:
                  NumberFormat4 element11 = new NumberFormat4(reader);
                  NumberStyleElement2.this.elements.addItem(new ShowSetting("seconds", element11));
                  break;
               case 23:
                  // Moves to the next node and keeps its value as the text piece; for example, a
                  // text element holding "/" as its first child node stores "/".
                  reader.read();
                  String text = reader.getValue();
                  NumberStyleElement2.this.elements.addItem(new ShowSetting("text", text));
                  break;
               case 24:
                  MapElement element12 = new MapElement(reader);
                  // Map entries go to their own list, so their position among the parts is not
                  // kept.
                  NumberStyleElement2.this.mapElements.addItem(element12);
                  break;
               default:
                  return false;
            }

            return true;
         }
      });
   }

   public NumberStyleElement2() {
      this.resetFields();
   }

   /**
    * These defaults also serve as the "absent" markers that writeElement compares against, so
    * changing one here changes which attributes are left out on output; both lists are new for
    * each instance.
    */
   private void resetFields() {
      this.volatileFlag = -1;
      this.transliterationFormat = "1";
      this.transliterationStyle = defaultTransliterationStyle;
      this.automaticOrder = false;
      this.formatSource = defaultFormatSource;
      this.elements = new ItemList<>();
      this.mapElements = new ItemList<>();
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String id) {
      writer.writeStartElement(prefix, id, (String)null);
      // The style name is written whether or not one was read.
      writer.writeAttribute("style:name", this.styleName);
      String namespacePrefix;
      if (this.language != null) {
         // Before each optional attribute of this kind, the writer checks whether the ODF text
         // namespace URI has a prefix and, if none is bound, declares it as odftext on this
         // element; the same check repeats for each such attribute.
         namespacePrefix = writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0");
         if (namespacePrefix == null) {
            writer.writeAttributeString("xmlns", "odftext", (String)null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
         }

         writer.writeAttribute("number:language", this.language);
      }

      if (this.country != null) {
         namespacePrefix = writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0");
         if (namespacePrefix == null) {
            writer.writeAttributeString("xmlns", "odftext", (String)null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
         }

         writer.writeAttribute("number:country", this.country);
      }

      if (this.title != null) {
         // The title check uses the XML Schema namespace and declares it under the prefix xs.
         namespacePrefix = writer.lookupPrefix("http://www.w3.org/2001/XMLSchema");
         if (namespacePrefix == null) {
            writer.writeAttributeString("xmlns", "xs", (String)null, "http://www.w3.org/2001/XMLSchema");
         }

         writer.writeAttribute("number:title", this.title);
      }

      if (this.volatileFlag != -1) {
         writer.writeAttribute("style:volatile", this.volatileFlag == 1 ? "true" : "false");
      }

      // Written only when it differs from the default "1" set in resetFields.
      if (!"1".equals(this.transliterationFormat)) {
         namespacePrefix = writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0");
         if (namespacePrefix == null) {
            writer.writeAttributeString("xmlns", "odftext", (String)null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
         }

         writer.writeAttribute("number:transliteration-format", this.transliterationFormat);
      }

      if (this.transliterationLanguage != null) {
         namespacePrefix = writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0");
         if (namespacePrefix == null) {
            writer.writeAttributeString("xmlns", "odftext", (String)null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
         }

         writer.writeAttribute("number:transliteration-language", this.transliterationLanguage);
      }

      if (this.transliterationCountry != null) {
         namespacePrefix = writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0");
         if (namespacePrefix == null) {
            writer.writeAttributeString("xmlns", "odftext", (String)null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
         }

         writer.writeAttribute("number:transliteration-country", this.transliterationCountry);
      }

      // Example: a style parsed from "short" equals defaultTransliterationStyle and is left out;
      // any other style is written through SizeVariant.nameOf.
      if (this.transliterationStyle != defaultTransliterationStyle) {
         writer.writeAttribute("number:transliteration-style", SizeVariant.nameOf(this.transliterationStyle));
      }

      // Only true is ever written, since false is the default and is skipped.
      if (this.automaticOrder) {
         namespacePrefix = writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0");
         if (namespacePrefix == null) {
            writer.writeAttributeString("xmlns", "odftext", (String)null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
         }

         writer.writeAttribute("number:automatic-order", this.automaticOrder ? "true" : "false");
      }

      if (this.formatSource != defaultFormatSource) {
         writer.writeAttribute("number:format-source", FixedLanguageCodec.format(this.formatSource));
      }

      // Output order is fixed whatever the input order: text properties, then the parts, then the
      // maps.
      if (this.textProperties != null) {
         this.textProperties.writeElement("style", writer, "text-properties");
      }

      // Parts are written in stored order; for example, an item with id "month" (index 13) is cast
      // to NumberFormatStyle4 and written as a number:month element.
      Iterator iterator = this.elements.itemIterator();

      try {
         while(iterator.hasNext()) {
            ShowSetting element = (ShowSetting)iterator.next();
            // An id outside 12 to 23 matches no case, and that item is not written.
            switch (childNames.indexOf(element.getId())) {
               case 12:
                  ((NumberFormatElement)element.getValue()).writeElement("number", writer, element.getId());
                  break;
               case 13:
                  ((NumberFormatStyle4)element.getValue()).writeElement("number", writer, element.getId());
                  break;
               case 14:
                  ((NumberFormatStyle2)element.getValue()).writeElement("number", writer, element.getId());
                  break;
               case 15:
                  ((NumberStyle2)element.getValue()).writeElement("number", writer, element.getId());
                  break;
               case 16:
                  ((NumberFormatStyle)element.getValue()).writeElement("number", writer, element.getId());
                  break;
               case 17:
                  ((WeekOfYearElement)element.getValue()).writeElement("number", writer, element.getId());
                  break;
               case 18:
                  ((NumberStyle7)element.getValue()).writeElement("number", writer, element.getId());
                  break;
               case 19:
                  ((NumberFormatStyle6)element.getValue()).writeElement("number", writer, element.getId());
                  break;
               case 20:
                  ((PlaceholderElement4)element.getValue()).writeElement("number", writer, element.getId());
                  break;
               case 21:
                  ((NumberStyleElement)element.getValue()).writeElement("number", writer, element.getId());
                  break;
               case 22:
                  ((NumberFormat4)element.getValue()).writeElement("number", writer, element.getId());
                  break;
               case 23:
                  // Text items hold a String rather than an element object, so they go through
                  // writeText.
                  this.writeText("number", writer, "text", (String)element.getValue(), false);
            }
         }
      } finally {
         // The finally block disposes the iterator when it is Disposable, even if a child's write
         // throws.
         if (com.belvovio.comparison.internal.holder.TypeChecks.isInstance(iterator, Disposable.class)) {
            ((Disposable)iterator).dispose();
         }

      }

      Iterator mapIterator = this.mapElements.itemIterator();

      try {
         while(mapIterator.hasNext()) {
            ((MapElement)mapIterator.next()).writeElement("style", writer, "map");
         }
      } finally {
         if (com.belvovio.comparison.internal.holder.TypeChecks.isInstance(mapIterator, Disposable.class)) {
            ((Disposable)mapIterator).dispose();
         }

      }

      writer.writeEndElement();
   }

   static {
      // Both defaults are resolved in the static block, before any constructor, so resetFields
      // always finds them set.
      defaultTransliterationStyle = SizeVariant.parseIndex("short");
      defaultFormatSource = FixedLanguageCodec.parse("fixed");
      childNames = new NameIndex("style:name", "number:language", "number:country", "number:title", "style:volatile", "number:transliteration-format", "number:transliteration-language", "number:transliteration-country", "number:transliteration-style", "number:automatic-order", "number:format-source", "text-properties", "day", "month", "year", "era", "day-of-week", "week-of-year", "quarter", "hours", "am-pm", "minutes", "seconds", "text", "map");
   }
}
