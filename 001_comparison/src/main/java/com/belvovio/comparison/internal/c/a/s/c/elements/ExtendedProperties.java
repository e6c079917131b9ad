/*
 * Holds the extended document properties of an Office package, such as the template, the company,
 * counts of words, slides and notes, the total editing time and several flags, and moves them
 * between XML and fields. The reading constructor walks the child elements of one properties
 * element and sends each name, through PROPERTY_NAMES, to a switch case that fills a field. Some
 * known names are skipped and never stored. writeElement writes the stored values back in a fixed
 * order, leaving out values still at their defaults. addHeadingPairs and addTitlesOfParts create
 * the two nested vector children, but only when none exists yet.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.vendor.office.core.system.array.data.Convert;
import com.belvovio.comparison.internal.vendor.office.core.system.array.data.XmlReader;

public class ExtendedProperties extends ElementBase {
   private String template;
   private String manager;
   private String company;
   private int words;
   private String presentationFormat;
   private int paragraphs;
   private int slides;
   private int notes;
   /**
    * Kept as a long so an unsigned 32-bit value fits; initDefaults sets it to 4294967295L, which
    * means not set.
    */
   private long totalTime;
   private int hiddenSlides;
   private int mmClips;
   /**
    * Each byte flag here and below holds -1 for not set, 1 for true, and any other value for
    * false, as writeElement reads it.
    */
   private byte scaleCrop;
   /**
    * This field and titlesOfParts stay null until the element is read or the matching add method
    * runs; writeElement skips them while they are null.
    */
   private VectorVariant headingPairs;
   private VectorContainer titlesOfParts;
   private byte linksUpToDate;
   private byte sharedDoc;
   private String hyperlinkBase;
   private byte hyperlinksChanged;
   private String application;
   private String appVersion;
   /**
    * The position of a name in this list is the case number in the constructor's switch, so
    * inserting or reordering names would send values to the wrong fields.
    */
   private static final NameIndex PROPERTY_NAMES = new NameIndex(
           "Template", "Manager", "Company", "Pages", "Words", "Characters", "PresentationFormat",
           "Lines", "Paragraphs", "Slides", "Notes", "TotalTime", "HiddenSlides", "MMClips", "ScaleCrop",
           "HeadingPairs", "TitlesOfParts", "LinksUpToDate", "CharactersWithSpaces", "SharedDoc",
           "HyperlinkBase", "HLinks", "HyperlinksChanged", "DigSig", "Application", "AppVersion", "DocSecurity");

   /**
    * Parses the element the reader is positioned on, reading children until the reader reaches
    * this element's end tag.
    */
   public ExtendedProperties(XmlReader reader) {
      this.initDefaults();
      // A self-closing element has no children and no end tag, so the constructor returns and
      // every field keeps its default.
      if (reader.isEmptyElement()) {
         return;
      }

      // The end of the loop is found by matching this name, so a child's end tag with a different
      // name does not stop it.
      String elementName = reader.getLocalName();
      // Set after reader.skip(), which already moves the reader past the skipped element; the loop
      // then tests only for end of file instead of calling read() again, so the node after the
      // skipped element is not lost.
      boolean skipped = false;

      // Node type 1 is an element start, 15 an element end; stop at the end of this element.
      while ((skipped && !reader.isEof() || reader.read())
              && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), elementName))) {
         // Cleared on each pass so that only the case that just skipped prevents the next read().
         skipped = false;
         // Only element starts are dispatched; text, whitespace and end tags are passed over by
         // the next read().
         if (reader.getNodeType() == 1) {
            switch (PROPERTY_NAMES.indexOf(reader.getLocalName())) {
               case 0:
                  // readString gathers the element's text; if more nodes follow before the end
                  // tag, the loop below appends each later piece, so text split across nodes ends
                  // up joined in one string.
                  this.template = reader.readString();
                  // A self-closing element has no text or end tag, so the loop below is not run;
                  // the empty result of readString is kept.
                  if (reader.isEmptyElement()) {
                     continue;
                  }

                  // The same gather-and-append pattern appears in every text case: manager,
                  // company, presentationFormat, hyperlinkBase, application and appVersion.
                  while (reader.getNodeType() != 15) {
                     reader.read();
                     this.template = StringUtil.concat(this.template, reader.readString());
                  }
                  break;
               case 1:
                  this.manager = reader.readString();
                  if (reader.isEmptyElement()) {
                     continue;
                  }

                  while (reader.getNodeType() != 15) {
                     reader.read();
                     this.manager = StringUtil.concat(this.manager, reader.readString());
                  }
                  break;
               case 2:
                  this.company = reader.readString();
                  if (reader.isEmptyElement()) {
                     continue;
                  }

                  while (reader.getNodeType() != 15) {
                     reader.read();
                     this.company = StringUtil.concat(this.company, reader.readString());
                  }
                  break;
               case 3:
                  // Pages is dropped. The same happens for Characters, Lines,
                  // CharactersWithSpaces, HLinks, DigSig and DocSecurity, so writeElement never
                  // writes them.
                  reader.skip();
                  skipped = true;
                  break;
               case 4:
                  // For numeric and flag values, read() moves onto the text node whose value is
                  // parsed; the outer loop's next read() then reaches the child's end tag, which
                  // does not end the loop because its name differs.
                  reader.read();
                  this.words = Convert.parseInt(reader.getValue());
                  break;
               case 5:
                  reader.skip();
                  skipped = true;
                  break;
               case 6:
                  this.presentationFormat = reader.readString();
                  if (reader.isEmptyElement()) {
                     continue;
                  }

                  while (reader.getNodeType() != 15) {
                     reader.read();
                     this.presentationFormat = StringUtil.concat(this.presentationFormat, reader.readString());
                  }
                  break;
               case 7:
                  reader.skip();
                  skipped = true;
                  break;
               case 8:
                  reader.read();
                  this.paragraphs = Convert.parseInt(reader.getValue());
                  break;
               case 9:
                  reader.read();
                  this.slides = Convert.parseInt(reader.getValue());
                  break;
               case 10:
                  reader.read();
                  this.notes = Convert.parseInt(reader.getValue());
                  break;
               case 11:
                  reader.read();
                  // Parsed as unsigned, so values up to 4294967295 fit the long field.
                  this.totalTime = ElementBase.parseUnsignedLong(reader.getValue());
                  break;
               case 12:
                  reader.read();
                  this.hiddenSlides = Convert.parseInt(reader.getValue());
                  break;
               case 13:
                  reader.read();
                  this.mmClips = Convert.parseInt(reader.getValue());
                  break;
               case 14:
                  reader.read();
                  // The parsed byte goes into the same tri-state field that writeElement checks
                  // against -1.
                  this.scaleCrop = ElementBase.parseBoolean(reader.getValue());
                  break;
               case 15:
                  // VectorVariant reads the whole HeadingPairs element itself; a second
                  // HeadingPairs element replaces the first one without any error.
                  this.headingPairs = new VectorVariant(reader);
                  break;
               case 16:
                  this.titlesOfParts = new VectorContainer(reader);
                  break;
               case 17:
                  reader.read();
                  this.linksUpToDate = ElementBase.parseBoolean(reader.getValue());
                  break;
               case 18:
                  reader.skip();
                  skipped = true;
                  break;
               case 19:
                  reader.read();
                  this.sharedDoc = ElementBase.parseBoolean(reader.getValue());
                  break;
               case 20:
                  this.hyperlinkBase = reader.readString();
                  if (reader.isEmptyElement()) {
                     continue;
                  }

                  while (reader.getNodeType() != 15) {
                     reader.read();
                     this.hyperlinkBase = StringUtil.concat(this.hyperlinkBase, reader.readString());
                  }
                  break;
               case 21:
                  reader.skip();
                  skipped = true;
                  break;
               case 22:
                  reader.read();
                  this.hyperlinksChanged = ElementBase.parseBoolean(reader.getValue());
                  break;
               case 23:
                  reader.skip();
                  skipped = true;
                  break;
               case 24:
                  this.application = reader.readString();
                  if (reader.isEmptyElement()) {
                     continue;
                  }

                  while (reader.getNodeType() != 15) {
                     reader.read();
                     this.application = StringUtil.concat(this.application, reader.readString());
                  }
                  break;
               case 25:
                  this.appVersion = reader.readString();
                  if (reader.isEmptyElement()) {
                     continue;
                  }

                  while (reader.getNodeType() != 15) {
                     reader.read();
                     this.appVersion = StringUtil.concat(this.appVersion, reader.readString());
                  }
                  break;
               case 26:
                  reader.skip();
                  skipped = true;
                  break;
               default:
                  // Unknown element names are skipped whole, so any nested content they hold is
                  // never looked at by this loop.
                  reader.skip();
                  skipped = true;
            }
         }
      }
   }

   public ExtendedProperties() {
      this.initDefaults();
   }

   /**
    * Sets the not-set markers that writeElement tests: empty strings, the 4294967295L time and -1
    * for each flag; counts keep Java's default of 0.
    */
   private void initDefaults() {
      this.template = "";
      this.manager = "";
      this.company = "";
      this.words = 0;
      this.presentationFormat = "";
      // 4294967295L marks the total time as not set.
      this.totalTime = 4294967295L;
      this.scaleCrop = -1;
      this.linksUpToDate = -1;
      this.sharedDoc = -1;
      this.hyperlinkBase = "";
      this.hyperlinksChanged = -1;
      this.application = "";
      this.appVersion = "";
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String localName) {
      // The root element is always written in the extended-properties namespace with no prefix,
      // whatever prefix the caller passes.
      writer.writeStartElement("", localName, "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties");

      String vtNamespace = "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes";
      // The vt namespace is declared on this element only when no prefix is already bound to it in
      // the writer's scope, so an enclosing declaration is reused.
      String vtPrefix = writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
      if (vtPrefix == null) {
         writer.writeAttributeString("xmlns", "vt", null, vtNamespace);
      }

      if (!"".equals(this.template)) {
         this.writeText("", writer, "Template", this.template, false);
      }

      if (!"".equals(this.manager)) {
         this.writeText("", writer, "Manager", this.manager, false);
      }

      // Company, Paragraphs, Slides, Notes, HiddenSlides and MMClips are always written, even when
      // empty or 0; Words is written only when it is not 0.
      this.writeText("", writer, "Company", this.company, false);
      if (this.words != 0) {
         this.writeText("", writer, "Words", Convert.intToString(this.words), false);
      }

      if (!"".equals(this.presentationFormat)) {
         this.writeText("", writer, "PresentationFormat", this.presentationFormat, false);
      }

      this.writeText("", writer, "Paragraphs", Convert.intToString(this.paragraphs), false);
      this.writeText("", writer, "Slides", Convert.intToString(this.slides), false);
      this.writeText("", writer, "Notes", Convert.intToString(this.notes), false);
      // Only the low 32 bits are compared with the marker; for example 8589934591L masks to
      // 4294967295L and is left out just like the default, while 3600L masks to 3600 and is
      // written.
      if ((this.totalTime & 4294967295L) != 4294967295L) {
         this.writeText("", writer, "TotalTime", Convert.longToString(this.totalTime), false);
      }

      this.writeText("", writer, "HiddenSlides", Convert.intToString(this.hiddenSlides), false);
      this.writeText("", writer, "MMClips", Convert.intToString(this.mmClips), false);
      // A flag set to 1 is written as "1"; any value other than -1 and 1 is written as "0".
      if (this.scaleCrop != -1) {
         this.writeText("", writer, "ScaleCrop", this.scaleCrop == 1 ? "1" : "0", false);
      }

      // The vector children write their own elements under fixed names, placed between MMClips and
      // LinksUpToDate.
      if (this.headingPairs != null) {
         this.headingPairs.writeElement("", writer, "HeadingPairs");
      }

      if (this.titlesOfParts != null) {
         this.titlesOfParts.writeElement("", writer, "TitlesOfParts");
      }

      if (this.linksUpToDate != -1) {
         this.writeText("", writer, "LinksUpToDate", this.linksUpToDate == 1 ? "1" : "0", false);
      }

      if (this.sharedDoc != -1) {
         this.writeText("", writer, "SharedDoc", this.sharedDoc == 1 ? "1" : "0", false);
      }

      if (!"".equals(this.hyperlinkBase)) {
         this.writeText("", writer, "HyperlinkBase", this.hyperlinkBase, false);
      }

      if (this.hyperlinksChanged != -1) {
         this.writeText("", writer, "HyperlinksChanged", this.hyperlinksChanged == 1 ? "1" : "0", false);
      }

      if (!"".equals(this.application)) {
         this.writeText("", writer, "Application", this.application, false);
      }

      if (!"".equals(this.appVersion)) {
         this.writeText("", writer, "AppVersion", this.appVersion, false);
      }

      writer.writeEndElement();
   }

   /**
    * Creates the HeadingPairs vector only once: it throws DuplicateElementException when a vector
    * already exists, including one that was read from XML.
    */
   public final VectorVariant addHeadingPairs() {
      if (this.headingPairs != null) {
         throw new DuplicateElementException("Only one <headingPairs> element can be added.");
      } else {
         this.headingPairs = new VectorVariant();
         return this.headingPairs;
      }
   }

   /**
    * Same single-creation rule as addHeadingPairs; a TitlesOfParts element read from XML also
    * counts as existing.
    */
   public final VectorContainer addTitlesOfParts() {
      if (this.titlesOfParts != null) {
         throw new DuplicateElementException("Only one <titlesOfParts> element can be added.");
      } else {
         this.titlesOfParts = new VectorContainer();
         return this.titlesOfParts;
      }
   }

   public final String getTemplate() {
      return this.template;
   }

   public final void setTemplate(String value) {
      this.template = value;
   }

   public final String getManager() {
      return this.manager;
   }

   public final void setManager(String value) {
      this.manager = value;
   }

   public final String getCompany() {
      return this.company;
   }

   public final void setCompany(String value) {
      this.company = value;
   }

   public final int getWords() {
      return this.words;
   }

   public final String getPresentationFormat() {
      return this.presentationFormat;
   }

   public final void setPresentationFormat(String value) {
      this.presentationFormat = value;
   }

   public final int getParagraphs() {
      return this.paragraphs;
   }

   public final void setParagraphs(int value) {
      this.paragraphs = value;
   }

   public final int getSlides() {
      return this.slides;
   }

   public final void setSlides(int value) {
      this.slides = value;
   }

   public final int getNotes() {
      return this.notes;
   }

   public final void setNotes(int value) {
      this.notes = value;
   }

   /**
    * Returns 4294967295L while no time has been read or set.
    */
   public final long getTotalTime() {
      return this.totalTime;
   }

   /**
    * Passing a value whose low 32 bits are all ones makes writeElement leave TotalTime out.
    */
   public final void setTotalTime(long value) {
      this.totalTime = value;
   }

   public final int getHiddenSlides() {
      return this.hiddenSlides;
   }

   public final void setHiddenSlides(int value) {
      this.hiddenSlides = value;
   }

   public final void setMmClips(int value) {
      this.mmClips = value;
   }

   public final byte getScaleCrop() {
      return this.scaleCrop;
   }

   /**
    * Use -1 to leave ScaleCrop out of the output, 1 for true, and another value for false; the
    * other byte flag setters follow the same rule.
    */
   public final void setScaleCrop(byte value) {
      this.scaleCrop = value;
   }

   public final VectorVariant getHeadingPairs() {
      return this.headingPairs;
   }

   public final VectorContainer getTitlesOfParts() {
      return this.titlesOfParts;
   }

   public final byte getLinksUpToDate() {
      return this.linksUpToDate;
   }

   public final void setLinksUpToDate(byte value) {
      this.linksUpToDate = value;
   }

   public final byte getSharedDoc() {
      return this.sharedDoc;
   }

   public final void setSharedDoc(byte value) {
      this.sharedDoc = value;
   }

   public final String getHyperlinkBase() {
      return this.hyperlinkBase;
   }

   public final void setHyperlinkBase(String value) {
      this.hyperlinkBase = value;
   }

   public final byte getHyperlinksChanged() {
      return this.hyperlinksChanged;
   }

   public final void setHyperlinksChanged(byte value) {
      this.hyperlinksChanged = value;
   }

   public final String getApplication() {
      return this.application;
   }

   public final void setApplication(String value) {
      this.application = value;
   }

   public final String getAppVersion() {
      return this.appVersion;
   }

   public final void setAppVersion(String value) {
      this.appVersion = value;
   }
}
