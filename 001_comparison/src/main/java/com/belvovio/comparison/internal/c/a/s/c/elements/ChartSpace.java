/*
 * Models the chart-space root of a DrawingML chart part, holding at most one object per known
 * child element. The reading constructor walks the reader node by node until the end tag that
 * matches its own start name, building a child object for each recognised local name and skipping
 * unknown ones. writeElement writes the children back under prefix "c" in a fixed schema order,
 * declaring namespace prefixes the writer lacks. The create methods add a missing child once and
 * throw on a second call. The set methods replace a child without checks.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.shared.runtime.system.xml.XmlReader;

public class ChartSpace extends OdfElementBase {
   /**
    * Each field holds one child or null; null children are not written.
    */
   private BooleanValue5 date1904;
   private StringValueElement2 lang;
   private BooleanValue5 roundedCorners;
   private StyleElement2 style;
   private ColorScheme2 colorMapOverride;
   private DefaultElement pivotSource;
   private DefaultElement2 protection;
   private ChartElements chart;
   private ShapeProperties5 shapeProperties;
   private TextProperties2 textProperties;
   private LinkedObject externalData;
   private DrawingElementWrapper printSettings;
   private UserShapes userShapes;
   private ExtensionListElement extensionList;

   /**
    * The position of each local name is the case number in the reading constructor's switch.
    * Matching by local name means any prefix on the child is accepted.
    */
   private static final NameIndex CHILD_ELEMENT_NAMES = new NameIndex(
      "date1904", "lang", "roundedCorners", "style", "clrMapOvr", "pivotSource",
      "protection", "chart", "spPr", "txPr", "externalData", "printSettings",
      "userShapes", "extLst");

   public ChartSpace(XmlReader reader) {
      // An empty element has no end tag, so without this return the loop would keep reading the
      // nodes that follow it. In that case chart stays null.
      if (reader.isEmptyElement()) {
         return;
      }
      // The qualified start name is kept so the loop stops only at this element's own end tag.
      String startName = reader.getName();
      // set when the reader already stands on the next node and must not read again
      boolean skip = false;
      // When skip is set, the current node has not been examined yet, so it is handled without
      // another read (unless the stream is at its end). Otherwise read advances by one node. The
      // loop also ends if read returns false.
      while ((skip && !reader.isEof()) || reader.read()) {
         // Cleared each pass so the next iteration reads again unless a case sets it once more.
         skip = false;
         // node type 1: element
         if (reader.getNodeType() == 1) {
            switch (CHILD_ELEMENT_NAMES.indexOf(reader.getLocalName())) {
               case 0:
                  this.date1904 = new BooleanValue5(reader);
                  break;
               case 1:
                  this.lang = new StringValueElement2(reader);
                  break;
               case 2:
                  this.roundedCorners = new BooleanValue5(reader);
                  break;
               case 3:
                  this.style = new StyleElement2(reader);
                  break;
               case 4:
                  this.colorMapOverride = new ColorScheme2(reader);
                  break;
               case 5:
                  // As in the default case after reader.skip(), skip is set so the node the reader
                  // now stands on is examined without another read. The other cases leave
                  // advancing to the loop's read.
                  this.pivotSource = new DefaultElement(reader);
                  skip = true;
                  break;
               case 6:
                  this.protection = new DefaultElement2(reader);
                  skip = true;
                  break;
               case 7:
                  this.chart = new ChartElements(reader);
                  break;
               case 8:
                  this.shapeProperties = new ShapeProperties5(reader);
                  break;
               case 9:
                  this.textProperties = new TextProperties2(reader);
                  break;
               case 10:
                  this.externalData = new LinkedObject(reader);
                  break;
               case 11:
                  this.printSettings = new DrawingElementWrapper(reader);
                  skip = true;
                  break;
               case 12:
                  this.userShapes = new UserShapes(reader);
                  break;
               case 13:
                  this.extensionList = new ExtensionListElement(reader);
                  break;
               default:
                  // An unrecognised child is skipped together with its content, so its subtree is
                  // not parsed as chart-space children.
                  reader.skip();
                  skip = true;
                  break;
            }
         // node type 15: end element
         } else if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), startName)) {
            return;
         }
      }   
   }

   /**
    * A chart built in code always has a chart child, which writeElement writes without a null
    * check. Other children are added through the create and set methods.
    */
   public ChartSpace() {
      this.chart = new ChartElements();
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String localName) {
      // The element is always written with prefix "c" in the chart namespace, whatever prefix
      // argument is passed; children also use "c".
      writer.writeStartElement("c", localName, "http://schemas.openxmlformats.org/drawingml/2006/chart");
      // Each xmlns declaration is added only when the writer has no prefix for that URI yet. If an
      // enclosing element already declared the main DrawingML namespace, "a" is not declared again
      // here.
      if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
         writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
      }
      if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
         writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      }
      if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/math") == null) {
         writer.writeAttributeString("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
      }
      if (writer.lookupPrefix("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null) {
         writer.writeAttributeString("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
      }
      if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null) {
         writer.writeAttributeString("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
      }
      if (writer.lookupPrefix("http://schemas.microsoft.com/office/drawing/2010/main") == null) {
         writer.writeAttributeString("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
      }
      // Children are written in this fixed order, which matches CHILD_ELEMENT_NAMES, not in the
      // order they were read.
      if (this.date1904 != null) {
         this.date1904.writeElement("c", writer, "date1904");
      }
      if (this.lang != null) {
         this.lang.writeElement("c", writer, "lang");
      }
      if (this.roundedCorners != null) {
         this.roundedCorners.writeElement("c", writer, "roundedCorners");
      }
      if (this.style != null) {
         this.style.writeElement("c", writer, "style");
      }
      if (this.colorMapOverride != null) {
         this.colorMapOverride.writeElement("c", writer, "clrMapOvr");
      }
      if (this.pivotSource != null) {
         this.pivotSource.writeElement("c", writer, "pivotSource");
      }
      if (this.protection != null) {
         this.protection.writeElement("c", writer, "protection");
      }
      // chart must be non-null here: it is set by the no-argument constructor, or by the reading
      // constructor only when a chart child was present.
      this.chart.writeElement("c", writer, "chart");
      if (this.shapeProperties != null) {
         this.shapeProperties.writeElement("c", writer, "spPr");
      }
      if (this.textProperties != null) {
         this.textProperties.writeElement("c", writer, "txPr");
      }
      if (this.externalData != null) {
         this.externalData.writeElement("c", writer, "externalData");
      }
      if (this.printSettings != null) {
         this.printSettings.writeElement("c", writer, "printSettings");
      }
      if (this.userShapes != null) {
         this.userShapes.writeElement("c", writer, "userShapes");
      }
      if (this.extensionList != null) {
         this.extensionList.writeElement("c", writer, "extLst");
      }
      writer.writeEndElement();
   }

   /**
    * Precondition: date1904 must still be absent, otherwise DuplicateElementException is thrown.
    * The new, empty child is returned for the caller to fill in.
    */
   public final BooleanValue5 createDate1904() {
      if (this.date1904 != null) {
         throw new DuplicateElementException("Only one <date1904> element can be added.");
      }
      this.date1904 = new BooleanValue5();
      return this.date1904;
   }

   public final StringValueElement2 createLang() {
      if (this.lang != null) {
         throw new DuplicateElementException("Only one <lang> element can be added.");
      }
      this.lang = new StringValueElement2();
      return this.lang;
   }

   public final BooleanValue5 createRoundedCorners() {
      if (this.roundedCorners != null) {
         throw new DuplicateElementException("Only one <roundedCorners> element can be added.");
      }
      this.roundedCorners = new BooleanValue5();
      return this.roundedCorners;
   }

   public final StyleElement2 createStyle() {
      if (this.style != null) {
         throw new DuplicateElementException("Only one <style> element can be added.");
      }
      this.style = new StyleElement2();
      return this.style;
   }

   public final ColorScheme2 createColorMapOverride() {
      if (this.colorMapOverride != null) {
         throw new DuplicateElementException("Only one <clrMapOvr> element can be added.");
      }
      this.colorMapOverride = new ColorScheme2();
      return this.colorMapOverride;
   }

   /**
    * The argument is cast to DefaultElement, so another NamespaceDeclarations subtype throws
    * ClassCastException. Passing null removes the child.
    */
   public final void setPivotSource(NamespaceDeclarations namespaces) {
      this.pivotSource = (DefaultElement) namespaces;
   }

   public final void setProtection(NamespaceDeclarations namespaces) {
      this.protection = (DefaultElement2) namespaces;
   }

   public final ShapeProperties5 createShapeProperties() {
      if (this.shapeProperties != null) {
         throw new DuplicateElementException("Only one <spPr> element can be added.");
      }
      this.shapeProperties = new ShapeProperties5();
      return this.shapeProperties;
   }

   public final TextProperties2 createTextProperties() {
      if (this.textProperties != null) {
         throw new DuplicateElementException("Only one <txPr> element can be added.");
      }
      this.textProperties = new TextProperties2();
      return this.textProperties;
   }

   public final LinkedObject createExternalData() {
      if (this.externalData != null) {
         throw new DuplicateElementException("Only one <externalData> element can be added.");
      }
      this.externalData = new LinkedObject();
      return this.externalData;
   }

   /**
    * Unlike createExternalData, this replaces any existing child without a duplicate check; null
    * removes it.
    */
   public final void setExternalData(LinkedObject externalData) {
      this.externalData = externalData;
   }

   /**
    * Cast to DrawingElementWrapper; null clears printSettings so it is not written.
    */
   public final void setPrintSettings(NamespaceDeclarations namespaces) {
      this.printSettings = (DrawingElementWrapper) namespaces;
   }

   public final UserShapes createUserShapes() {
      if (this.userShapes != null) {
         throw new DuplicateElementException("Only one <userShapes> element can be added.");
      }
      this.userShapes = new UserShapes();
      return this.userShapes;
   }

   /**
    * Cast to ExtensionListElement, while getExtensionList returns the wider ChildContainerElement
    * type.
    */
   public final void setExtensionList(ChildContainerElement extensionList) {
      this.extensionList = (ExtensionListElement) extensionList;
   }

   public final BooleanValue5 getDate1904() {
      return this.date1904;
   }

   public final StringValueElement2 getLang() {
      return this.lang;
   }

   public final BooleanValue5 getRoundedCorners() {
      return this.roundedCorners;
   }

   public final StyleElement2 getStyle() {
      return this.style;
   }

   public final ColorScheme2 getColorMapOverride() {
      return this.colorMapOverride;
   }

   public final DefaultElement getPivotSource() {
      return this.pivotSource;
   }

   public final DefaultElement2 getProtection() {
      return this.protection;
   }

   /**
    * Returns null for a parsed chart space that had no chart child.
    */
   public final ChartElements getChart() {
      return this.chart;
   }

   public final ShapeProperties5 getShapeProperties() {
      return this.shapeProperties;
   }

   public final TextProperties2 getTextProperties() {
      return this.textProperties;
   }

   public final LinkedObject getExternalData() {
      return this.externalData;
   }

   public final DrawingElementWrapper getPrintSettings() {
      return this.printSettings;
   }

   public final UserShapes getUserShapes() {
      return this.userShapes;
   }

   public final ChildContainerElement getExtensionList() {
      return this.extensionList;
   }
}
