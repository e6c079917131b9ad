/*
 * Reads a chart line-style element from an XmlReader into four optional children (thickness, spPr,
 * pictureOptions, extLst) and writes them back out. The reading constructor walks the child nodes
 * itself rather than through the base class helpers. It dispatches each start tag through
 * ELEMENT_NAMES to the matching child constructor, which consumes that child from the same reader.
 * Each slot holds at most one child: reading a repeated child overwrites the earlier one, while
 * the add methods throw. writeElement emits the children in a fixed order, so output order does
 * not depend on input order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.XmlReader;

public class ChartLineStyle extends OdfElementBase {
    private LongValue thickness;
    private ChartShapeProperties shapeProperties;
    private PictureOptionsElement pictureOptions;
    private ExtensionListElement extensionList;
    /**
     * Maps child local names to the case numbers used in the constructor switch: thickness 0, spPr
     * 1, pictureOptions 2, extLst 3.
     */
    private static final NameIndex ELEMENT_NAMES;
    
    public ChartLineStyle(final XmlReader xmlReader) {
        // A self-closing element has no children and no end tag, so looping would read past it;
        // all four children stay null.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        final String elementName = xmlReader.getLocalName();
        // Set after a call that has already moved the reader on; the next loop test then checks
        // the current node without calling read(), so that node is not passed over.
        boolean skipRead = false;
        // Read child nodes until this element's end tag (node type 15); node type 1 opens a child element.
        while ((skipRead && !xmlReader.isEndOfFile() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getLocalName(), elementName))) {
            skipRead = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            switch (ChartLineStyle.ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
                case 0: {
                    this.thickness = new LongValue(xmlReader);
                    continue;
                }
                case 1: {
                    this.shapeProperties = new ChartShapeProperties(xmlReader);
                    continue;
                }
                case 2: {
                    this.pictureOptions = new PictureOptionsElement(xmlReader);
                    skipRead = true;
                    continue;
                }
                case 3: {
                    this.extensionList = new ExtensionListElement(xmlReader);
                    continue;
                }
                // Any name outside the table is skipped, and skipRead makes the loop examine the
                // node the reader is left on instead of reading past it.
                default: {
                    xmlReader.skip();
                    skipRead = true;
                    continue;
                }
            }
        }
    }
    
    public ChartLineStyle() {
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        if (this.thickness != null) {
            this.thickness.writeElement("c", xmlWriter, "thickness");
        }
        if (this.shapeProperties != null) {
            this.shapeProperties.writeElement("c", xmlWriter, "spPr");
        }
        if (this.pictureOptions != null) {
            this.pictureOptions.writeElement("c", xmlWriter, "pictureOptions");
        }
        if (this.extensionList != null) {
            this.extensionList.writeElement("c", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }
    
    /**
     * Creates the thickness child for a caller to fill; a second call throws
     * DuplicateElementException rather than replacing the existing one.
     */
    public final LongValue addThickness() {
        if (this.thickness != null) {
            throw new DuplicateElementException("Only one <thickness> element can be added.");
        }
        this.thickness = new LongValue();
        return this.thickness;
    }
    
    public final ChartShapeProperties addShapeProperties() {
        if (this.shapeProperties != null) {
            throw new DuplicateElementException("Only one <spPr> element can be added.");
        }
        this.shapeProperties = new ChartShapeProperties();
        return this.shapeProperties;
    }
    
    public final ContentTextNode addPictureOptions() {
        if (this.pictureOptions != null) {
            throw new DuplicateElementException("Only one <pictureOptions> element can be added.");
        }
        this.pictureOptions = new PictureOptionsElement();
        return this.pictureOptions;
    }
    
    /**
     * Replaces pictureOptions without a duplicate check; the argument must be a
     * PictureOptionsElement or null, since any other ContentTextNode fails the cast with
     * ClassCastException.
     */
    public final void setPictureOptions(final ContentTextNode contentTextNode) {
        this.pictureOptions = (PictureOptionsElement)contentTextNode;
    }
    
    public final void setExtensionList(final ChildContainerElement childContainerElement) {
        this.extensionList = (ExtensionListElement)childContainerElement;
    }
    
    public final LongValue getThickness() {
        return this.thickness;
    }
    
    public final ChartShapeProperties getShapeProperties() {
        return this.shapeProperties;
    }
    
    public final PictureOptionsElement getPictureOptions() {
        return this.pictureOptions;
    }
    
    public final ChildContainerElement getExtensionList() {
        return this.extensionList;
    }
    
    static {
        ELEMENT_NAMES = new NameIndex(new String[] { "thickness", "spPr", "pictureOptions", "extLst" });
    }
}
