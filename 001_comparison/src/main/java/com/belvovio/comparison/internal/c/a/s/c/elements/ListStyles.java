/*
 * Holds up to three list-style levels, title, body and other, plus an extension container, each
 * either parsed from child elements or added empty through the add methods. Every field starts
 * null and stays null until one of those paths fills it, and writeElement skips the null ones.
 * Parsing silently replaces a repeated child, whereas the add methods refuse a second instance.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.types.XmlReader;

public class ListStyles extends OdfElementBase {
    private TextListStyle titleStyle;
    private TextListStyle bodyStyle;
    private TextListStyle otherStyle;
    private ParagraphContainer extLst;
    private static final NameIndex attributes = new NameIndex("titleStyle", "bodyStyle", "otherStyle", "extLst");

    public ListStyles(XmlReader xmlReader) {
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Any other name returns false as not handled; a later titleStyle, bodyStyle,
                // otherStyle or extLst replaces the one already read.
                switch (attributes.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        titleStyle = new TextListStyle(xmlReader);
                        break;
                    }
                    case 1: {
                        bodyStyle = new TextListStyle(xmlReader);
                        break;
                    }
                    case 2: {
                        otherStyle = new TextListStyle(xmlReader);
                        break;
                    }
                    case 3: {
                        extLst = new ParagraphContainer(xmlReader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public ListStyles() {
    }

    /**
     * Writes present children under the p prefix in fixed order title, body, other, extLst,
     * regardless of input order; with nothing set the element is empty.
     */
    @Override
    public void  writeElement (String string, XmlWriter xmlWriter, String string2) {
        xmlWriter.writeStartElement(string, string2, null);
        if (this.titleStyle != null) {
            this.titleStyle.writeElement("p", xmlWriter, "titleStyle");
        }
        if (this.bodyStyle != null) {
            this.bodyStyle.writeElement("p", xmlWriter, "bodyStyle");
        }
        if (this.otherStyle != null) {
            this.otherStyle.writeElement("p", xmlWriter, "otherStyle");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("p", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }

    /**
     * Throws DuplicateElementException if a titleStyle already exists, whether parsed or added;
     * otherwise installs and returns a new empty style for the caller to fill.
     */
    public final TextListStyle addTitleStyle() {
        if (this.titleStyle != null) {
            throw new DuplicateElementException("Only one <titleStyle> element can be added.");
        }
        this.titleStyle = new TextListStyle();
        return this.titleStyle;
    }

    /**
     * Same rule as addTitleStyle, applied to bodyStyle.
     */
    public final TextListStyle addBodyStyle() {
        if (this.bodyStyle != null) {
            throw new DuplicateElementException("Only one <bodyStyle> element can be added.");
        }
        this.bodyStyle = new TextListStyle();
        return this.bodyStyle;
    }

    /**
     * Same rule as addTitleStyle, applied to otherStyle.
     */
    public final TextListStyle addOtherStyle() {
        if (this.otherStyle != null) {
            throw new DuplicateElementException("Only one <otherStyle> element can be added.");
        }
        this.otherStyle = new TextListStyle();
        return this.otherStyle;
    }

    /**
     * The cast throws ClassCastException unless oc is a ParagraphContainer; null passes the cast
     * and clears the extension list, which writeElement then omits.
     */
    public final void setExtLst(ChildContainerElement oc) {
        this.extLst = (ParagraphContainer) oc;
    }

    public final TextListStyle getTitleStyle() {
        return this.titleStyle;
    }

    public final TextListStyle getBodyStyle() {
        return this.bodyStyle;
    }

    public final TextListStyle getOtherStyle() {
        return this.otherStyle;
    }

    /**
     * Returns null when no extension list was parsed or set.
     */
    public final ChildContainerElement getExtLst() {
        return this.extLst;
    }
}
