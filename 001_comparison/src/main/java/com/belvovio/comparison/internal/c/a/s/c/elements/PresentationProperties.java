/*
 * Reads and writes a PresentationML presentation-properties element with six optional children:
 * htmlPubPr, webPr, prnPr, showPr, clrMru and extLst. The reading constructor sends each child
 * through parseChildren to a handler. The handler picks the field by the child's index in
 * ELEMENT_NAMES and lets that child's constructor read it from the reader. Each field holds at
 * most one child. writeElement emits the children in a fixed order under the p prefix and declares
 * the r and a prefixes only when they are not yet bound.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.XmlReader;

public class PresentationProperties extends OdfElementBase {
    private SlideShowElement htmlPublishProperties;
    private WebPublishOptions webProperties;
    private PrintProperties printProperties;
    private ShowProperties showProperties;
    private RecentColorList recentColors;
    private ParagraphContainer extensionList;
    /**
     * The order fixes the case numbers in the reading switch, from htmlPubPr at 0 to extLst at 5.
     */
    private static final NameIndex ELEMENT_NAMES;
    
    public PresentationProperties(final XmlReader xmlReader) {
        // No init step is needed: every child field starts null and stays null unless its element
        // appears.
        this.parseChildren(xmlReader, new OdfElementBase.ChildHandler() {
            @Override
            public boolean handleChild(final XmlReader childReader) {
                // If a child name appears twice, the later one replaces the earlier, since each
                // case assigns its field.
                switch (PresentationProperties.ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        PresentationProperties.this.htmlPublishProperties = new SlideShowElement(xmlReader);
                        break;
                    }
                    case 1: {
                        PresentationProperties.this.webProperties = new WebPublishOptions(xmlReader);
                        break;
                    }
                    case 2: {
                        PresentationProperties.this.printProperties = new PrintProperties(xmlReader);
                        break;
                    }
                    case 3: {
                        PresentationProperties.this.showProperties = new ShowProperties(xmlReader);
                        break;
                    }
                    case 4: {
                        PresentationProperties.this.recentColors = new RecentColorList(xmlReader);
                        break;
                    }
                    case 5: {
                        PresentationProperties.this.extensionList = new ParagraphContainer(xmlReader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                // Reached only through a break, so each of the six known names counts as handled;
                // other names return false from default.
                return true;
            }
        });
    }
    
    public PresentationProperties() {
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        // The prefix argument is ignored; the element is always written as p bound to the
        // PresentationML main namespace.
        xmlWriter.writeStartElement("p", localName, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // Declare the relationship and drawing namespaces only when no prefix is bound to them yet.
        if (xmlWriter.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            xmlWriter.writePrefixedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        if (xmlWriter.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            xmlWriter.writePrefixedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        // Children are written in table order, htmlPubPr first and extLst last, whatever order
        // they were read in.
        if (this.htmlPublishProperties != null) {
            this.htmlPublishProperties.writeElement("p", xmlWriter, "htmlPubPr");
        }
        if (this.webProperties != null) {
            this.webProperties.writeElement("p", xmlWriter, "webPr");
        }
        if (this.printProperties != null) {
            this.printProperties.writeElement("p", xmlWriter, "prnPr");
        }
        if (this.showProperties != null) {
            this.showProperties.writeElement("p", xmlWriter, "showPr");
        }
        if (this.recentColors != null) {
            this.recentColors.writeElement("p", xmlWriter, "clrMru");
        }
        if (this.extensionList != null) {
            this.extensionList.writeElement("p", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }
    
    /**
     * Replaces showProperties with no duplicate check, unlike addExtensionList; passing null
     * leaves it out of the output.
     */
    public final void setShowProperties(final ShowProperties showProperties) {
        this.showProperties = showProperties;
    }
    
    /**
     * Creates an empty extLst for the caller to fill, and throws DuplicateElementException if one
     * already exists, whether it was read or added.
     */
    public final ChildContainerElement addExtensionList() {
        if (this.extensionList != null) {
            throw new DuplicateElementException("Only one <extLst> element can be added.");
        }
        this.extensionList = new ParagraphContainer();
        return this.extensionList;
    }
    
    public final ShowProperties getShowProperties() {
        return this.showProperties;
    }
    
    public final ChildContainerElement getExtensionList() {
        return this.extensionList;
    }
    
    static {
        ELEMENT_NAMES = new NameIndex(new String[] { "htmlPubPr", "webPr", "prnPr", "showPr", "clrMru", "extLst" });
    }
}
