/*
 * Represents a master page style: a name, a page-usage code, and at most one each of a page
 * layout, header style and footer style child. The reading constructor sets the usage default,
 * then fills fields from attributes and children. writeElement leaves out the default usage and
 * any absent child. addPageLayoutProperties creates the layout child in code and refuses a second
 * one.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class MasterPage extends OdfElementBase {
    private String styleName;
    private int pageUsage;
    private NumericValue pageLayoutProperties;
    private HeaderFooterStyle headerStyle;
    private HeaderFooterStyle footerStyle;
    /**
     * Default usage code, obtained by parsing all. writeElement leaves out the attribute when
     * pageUsage equals it.
     */
    public static final int USAGE_ALL = MirrorModeCodes.parseCode("all");
    /**
     * Positions 0 and 1 are attributes, and 2 to 4 are child element names.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("style:name", "style:page-usage"
            , "page-layout-properties", "header-style", "footer-style");

    public MasterPage(XmlReader xmlReader){
        initDefaults();

        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        MasterPage.this.styleName = value;
                        return true;
                    case 1:
                        MasterPage.this.pageUsage = MirrorModeCodes.parseCode(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Each child kind fills a single field, so if a kind appears twice, the later element
        // replaces the earlier one.
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader) {
                switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {
                    case 2:
                        MasterPage.this.pageLayoutProperties = new NumericValue(xmlReader);
                        break;
                    case 3:
                        MasterPage.this.headerStyle = new HeaderFooterStyle(xmlReader);
                        break;
                    case 4:
                        MasterPage.this.footerStyle = new HeaderFooterStyle(xmlReader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public MasterPage() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.pageUsage = USAGE_ALL;
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        // The name is written with no null check, unlike the usage and the children.
        xmlWriter.writeAttribute("style:name", this.styleName);
        if (this.pageUsage != USAGE_ALL) {
            xmlWriter.writeAttribute("style:page-usage", MirrorModeCodes.formatCode(this.pageUsage));
        }

        // Children are always written in the order layout, header, footer, under the style prefix,
        // whatever their order in the input.
        if (this.pageLayoutProperties != null) {
            this.pageLayoutProperties.writeElement("style", xmlWriter, "page-layout-properties");
        }

        if (this.headerStyle != null) {
            this.headerStyle.writeElement("style", xmlWriter, "header-style");
        }

        if (this.footerStyle != null) {
            this.footerStyle.writeElement("style", xmlWriter, "footer-style");
        }

        xmlWriter.writeEndElement();
    }

    /**
     * Creates and returns an empty layout child. It throws DuplicateElementException when one
     * already exists, whether it was parsed or added earlier.
     */
    public final NumericValue addPageLayoutProperties() {
        if (this.pageLayoutProperties != null) {
            throw new DuplicateElementException("Only one <page_layout_properties> element can be added.");
        } else {
            this.pageLayoutProperties = new NumericValue();
            return this.pageLayoutProperties;
        }
    }

    public final String getStyleName() {
        return this.styleName;
    }

    public final void setStyleName(String value) {
        this.styleName = value;
    }

    public final NumericValue getPageLayoutProperties() {
        return this.pageLayoutProperties;
    }
}
