/*
 * Models the document-level styles element: an office:version attribute plus up to four child
 * collections for font faces, styles, automatic styles and master styles. The reading constructor
 * first takes the version attribute, then walks the children, building each known collection from
 * the reader and declining other names. Writing always uses the office prefix and namespace and
 * declares a set of namespace prefixes. It then writes the version and each present child in a
 * fixed order. The add methods create an empty collection once and refuse a second call.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Represents document-level styles collection including font declarations.
 */
public class DocumentStyles extends OdfElementBase
{
    /**
     * Each field stays null until its attribute or child is read or, for the three style
     * collections, added; null parts are left out on write.
     */
    private String officeVersion;
    private FontFaceList2 fontFaceDecls;
    private StyleList styles;
    private StyleList2 automaticStyles;
    private MasterCollection masterStyles;

    /**
     * One index serves both parsers: position 0 is matched only as an attribute name, in its
     * qualified form office:version, and positions 1 to 4 only as child local names.
     */
    private static final NameIndex STYLE_CHILDREN = new NameIndex(
            "office:version",
            "font-face-decls",
            "styles",
            "automatic-styles",
            "master-styles");

    public DocumentStyles(XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                // Any attribute other than office:version returns false and is not stored here.
                switch (STYLE_CHILDREN.indexOf(name))
                {
                    case 0: officeVersion = value; return true;
                    default: return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // A child whose local name is office:version, or any unknown name, falls to the
                // default case and returns false, so only the four collection children are
                // claimed.
                switch (STYLE_CHILDREN.indexOf(reader.getLocalName()))
                {
                    // A repeated child of the same name replaces the collection built for the
                    // earlier one.
                    case 1: fontFaceDecls = new FontFaceList2(reader); break;
                    case 2: styles = new StyleList(reader); break;
                    case 3: automaticStyles = new StyleList2(reader); break;
                    case 4: masterStyles = new MasterCollection(reader); break;
                    default: return false;
                }
                return true;
            }
        });
    }

    /**
     * Leaves every part null, so writing it yields an element holding only the namespace
     * declarations.
     */
    public DocumentStyles()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        // The prefix argument is ignored: the element is always written as office plus the local
        // name, with the office namespace URI attached.
        writer.startElement("office", localName, "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
        // The two openoffice.org prefixes are declared unconditionally, while each later namespace
        // is declared only when the writer has no prefix for its URI yet, so a declaration already
        // in scope is reused rather than repeated.
        writer.declareNamespace("xmlns", "ooo", null, "http://openoffice.org/2004/office");
        writer.declareNamespace("xmlns", "officeooo", null, "http://openoffice.org/2009/office");
        if (writer.getNamespacePrefix("urn:oasis:names:tc:opendocument:xmlns:style:1.0") == null) writer.declareNamespace("xmlns", "style", null, "urn:oasis:names:tc:opendocument:xmlns:style:1.0");
        if (writer.getNamespacePrefix("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0") == null) writer.declareNamespace("xmlns", "svg", null, "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0");
        if (writer.getNamespacePrefix("http://www.w3.org/1999/xlink") == null) writer.declareNamespace("xmlns", "xlink", null, "http://www.w3.org/1999/xlink");
        if (writer.getNamespacePrefix("urn:oasis:names:tc:opendocument:xmlns:chart:1.0") == null) writer.declareNamespace("xmlns", "chart", null, "urn:oasis:names:tc:opendocument:xmlns:chart:1.0");
        if (writer.getNamespacePrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) writer.declareNamespace("xmlns", "text", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
        if (writer.getNamespacePrefix("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0") == null) writer.declareNamespace("xmlns", "loext", null, "urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0");
        if (writer.getNamespacePrefix("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0") == null) writer.declareNamespace("xmlns", "draw", null, "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
        if (writer.getNamespacePrefix("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0") == null) writer.declareNamespace("xmlns", "fo", null, "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0");
        if (writer.getNamespacePrefix("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0") == null) writer.declareNamespace("xmlns", "dr3d", null, "urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0");
        if (writer.getNamespacePrefix("urn:oasis:names:tc:opendocument:xmlns:table:1.0") == null) writer.declareNamespace("xmlns", "table", null, "urn:oasis:names:tc:opendocument:xmlns:table:1.0");
        if (writer.getNamespacePrefix("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0") == null) writer.declareNamespace("xmlns", "presentation", null, "urn:oasis:names:tc:opendocument:xmlns:presentation:1.0");
        if (writer.getNamespacePrefix("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0") == null) writer.declareNamespace("xmlns", "smil", null, "urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0");
        if (writer.getNamespacePrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) writer.declareNamespace("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
        if (writer.getNamespacePrefix("http://purl.org/dc/elements/1.1/") == null) writer.declareNamespace("xmlns", "dc", null, "http://purl.org/dc/elements/1.1/");
        if (writer.getNamespacePrefix("urn:oasis:names:tc:opendocument:xmlns:script:1.0") == null) writer.declareNamespace("xmlns", "script", null, "urn:oasis:names:tc:opendocument:xmlns:script:1.0");
        if (writer.getNamespacePrefix("urn:oasis:names:tc:opendocument:xmlns:meta:1.0") == null) writer.declareNamespace("xmlns", "meta", null, "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
        if (writer.getNamespacePrefix("urn:oasis:names:tc:opendocument:xmlns:form:1.0") == null) writer.declareNamespace("xmlns", "form", null, "urn:oasis:names:tc:opendocument:xmlns:form:1.0");
        if (writer.getNamespacePrefix("http://www.w3.org/2002/xforms") == null) writer.declareNamespace("xmlns", "xforms", null, "http://www.w3.org/2002/xforms");
        if (writer.getNamespacePrefix("http://openoffice.org/2010/draw") == null) writer.declareNamespace("xmlns", "drawooo", null, "http://openoffice.org/2010/draw");
        if (writer.getNamespacePrefix("urn:oasis:names:tc:opendocument:xmlns:config:1.0") == null) writer.declareNamespace("xmlns", "config", null, "urn:oasis:names:tc:opendocument:xmlns:config:1.0");
        if (writer.getNamespacePrefix("urn:oasis:names:tc:opendocument:xmlns:animation:1.0") == null) writer.declareNamespace("xmlns", "anim", null, "urn:oasis:names:tc:opendocument:xmlns:animation:1.0");
        // The version is written before any child is started so it lands on this start tag; the
        // children then follow in a fixed order, whatever order they were read in.
        if (officeVersion != null) writer.writeAttribute("office:version", officeVersion);
        if (fontFaceDecls != null) fontFaceDecls.writeElement("office", writer, "font-face-decls");
        if (styles != null) styles.writeElement("office", writer, "styles");
        if (automaticStyles != null) automaticStyles.writeElement("office", writer, "automatic-styles");
        if (masterStyles != null) masterStyles.writeElement("office", writer, "master-styles");
        writer.endElement();
    }

    /**
     * Adds styles element.
     */
    public final StyleList addStyles()
    {
        // Throws when styles already exist, whether they came from parsing or an earlier call;
        // otherwise the new empty list is stored and returned for the caller to fill.
        if (styles != null) throw new DuplicateElementException("Only one <styles> element can be added.");
        styles = new StyleList();
        return styles;
    }

    /**
     * Adds automatic_styles element.
     */
    public final StyleList2 addAutomaticStyles()
    {
        // Same once-only rule as addStyles, applied to the automatic styles collection.
        if (automaticStyles != null) throw new DuplicateElementException("Only one <automatic_styles> element can be added.");
        automaticStyles = new StyleList2();
        return automaticStyles;
    }

    /**
     * Adds master_styles element.
     */
    public final MasterCollection addMasterStyles()
    {
        // Same once-only rule for master styles; a parsed master-styles child also counts as
        // present.
        if (masterStyles != null) throw new DuplicateElementException("Only one <master_styles> element can be added.");
        masterStyles = new MasterCollection();
        return masterStyles;
    }

    /**
     * Returns null when no styles child was read or added; the other two getters follow the same
     * rule.
     */
    public final StyleList getStyles()
    {
        return styles;
    }

    public final StyleList2 getAutomaticStyles()
    {
        return automaticStyles;
    }

    public final MasterCollection getMasterStyles()
    {
        return masterStyles;
    }
}
