/*
 * Models the root document element. The reader constructor takes the mimetype and version
 * attributes and builds one model object per known child section. writeElement rebuilds the root
 * with its namespace declarations, attributes and sections. The root always uses the office prefix
 * and the OpenDocument office namespace, whatever prefix the caller passes. Most namespaces are
 * declared only when the writer has no prefix for them yet, and sections are written in one fixed
 * order ending with body.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.model.runtime.types.xml.XmlReader;

public class OfficeDocument extends OdfElementBase {
    // office:mimetype — attribute — required
    private String mimeType;

    // office:version — attribute — optional
    private String version;

    // office:meta — element — optional
    private DocumentProperties2 meta;

    // office:settings — element — optional
    private ConfigurationSet settings;

    // office:scripts — element — optional
    private ScriptContainer scripts;

    // office:font-face-decls — element — optional
    private FontFaceList2 fontFaceDecls;

    // office:styles — element — optional
    private StyleList styles;

    // office:automatic-styles — element — optional
    private StyleList2 automaticStyles;

    // office:master-styles — element — optional
    private MasterCollection masterStyles;

    // office:body — element — required
    private ContentBody body;

    /**
     * Indexes 0 and 1 are attribute names, matched with their prefix. Indexes 2 to 9 are child
     * names, matched against the reader's local name, so they carry no prefix. Reordering entries
     * shifts the case numbers in both switches.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex(
            "office:mimetype", "office:version", "meta", "settings",
            "scripts", "font-face-decls", "styles", "automatic-styles",
            "master-styles", "body");

    public OfficeDocument(XmlReader reader)
    {
        // Only mimetype and version are taken as attributes. Any other attribute name, including a
        // section name, makes the handler return false.
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (OfficeDocument.CHILD_NAMES.indexOf(name)) {
                    case 0:
                        OfficeDocument.this.mimeType = value;
                        return true;
                    case 1:
                        OfficeDocument.this.version = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Each recognised child replaces any earlier one of the same name. Unrecognised names
        // return false, leaving them to parseChildren's own handling.
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (OfficeDocument.CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 2:
                        OfficeDocument.this.meta = new DocumentProperties2(reader);
                        break;
                    case 3:
                        OfficeDocument.this.settings = new ConfigurationSet(reader);
                        break;
                    case 4:
                        OfficeDocument.this.scripts = new ScriptContainer(reader);
                        break;
                    case 5:
                        OfficeDocument.this.fontFaceDecls = new FontFaceList2(reader);
                        break;
                    case 6:
                        OfficeDocument.this.styles = new StyleList(reader);
                        break;
                    case 7:
                        OfficeDocument.this.automaticStyles = new StyleList2(reader);
                        break;
                    case 8:
                        OfficeDocument.this.masterStyles = new MasterCollection(reader);
                        break;
                    case 9:
                        OfficeDocument.this.body = new ContentBody(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Only body is created here, because it is the one section that writeElement writes without a
     * null check.
     */
    public OfficeDocument() {
        body = new ContentBody();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        // The prefix parameter is not used; the root element is always written with the office
        // prefix and the office namespace URI given here.
        writer.writeStartElement("office", name, "urn:oasis:names:tc:opendocument:xmlns:office:1.0");

        // Namespace declarations
        writer.writeQualifiedAttribute("xmlns", "ooo", null, "http://openoffice.org/2004/office");
        // Like the ooo declaration above, officeooo is written without a lookupPrefix check, so
        // both appear on every root element this method writes.
        writer.writeQualifiedAttribute("xmlns", "officeooo", null, "http://openoffice.org/2009/office");

        // From here on, each namespace is declared only when lookupPrefix finds no prefix already
        // bound to its URI, so a declaration the writer already knows is not repeated. The prefix
        // used is fixed per URI, for example meta for the meta URI.
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:meta:1.0") == null)
        {
            writer.writeQualifiedAttribute("xmlns", "meta", null, "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
        }
        if (writer.lookupPrefix("http://purl.org/dc/elements/1.1/") == null)
        {
            writer.writeQualifiedAttribute("xmlns", "dc", null, "http://purl.org/dc/elements/1.1/");
        }
        if (writer.lookupPrefix("http://www.w3.org/1999/xlink") == null)
        {
            writer.writeQualifiedAttribute("xmlns", "xlink", null, "http://www.w3.org/1999/xlink");
        }
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
        {
            writer.writeQualifiedAttribute("xmlns", "text", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
        }
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:config:1.0") == null)
        {
            writer.writeQualifiedAttribute("xmlns", "config", null, "urn:oasis:names:tc:opendocument:xmlns:config:1.0");
        }
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:script:1.0") == null)
        {
            writer.writeQualifiedAttribute("xmlns", "script", null, "urn:oasis:names:tc:opendocument:xmlns:script:1.0");
        }
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0") == null)
        {
            writer.writeQualifiedAttribute("xmlns", "presentation", null, "urn:oasis:names:tc:opendocument:xmlns:presentation:1.0");
        }
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:style:1.0") == null)
        {
            writer.writeQualifiedAttribute("xmlns", "style", null, "urn:oasis:names:tc:opendocument:xmlns:style:1.0");
        }
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0") == null)
        {
            writer.writeQualifiedAttribute("xmlns", "svg", null, "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0");
        }
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:chart:1.0") == null)
        {
            writer.writeQualifiedAttribute("xmlns", "chart", null, "urn:oasis:names:tc:opendocument:xmlns:chart:1.0");
        }
        if (writer.lookupPrefix("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0") == null)
        {
            writer.writeQualifiedAttribute("xmlns", "loext", null, "urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0");
        }
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0") == null)
        {
            writer.writeQualifiedAttribute("xmlns", "draw", null, "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
        }
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0") == null)
        {
            writer.writeQualifiedAttribute("xmlns", "fo", null, "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0");
        }
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0") == null)
        {
            writer.writeQualifiedAttribute("xmlns", "dr3d", null, "urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0");
        }
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:table:1.0") == null)
        {
            writer.writeQualifiedAttribute("xmlns", "table", null, "urn:oasis:names:tc:opendocument:xmlns:table:1.0");
        }
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0") == null)
        {
            writer.writeQualifiedAttribute("xmlns", "smil", null, "urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0");
        }
        // The datastyle URI is declared under the prefix number rather than a prefix matching the
        // URI's last segment.
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null)
        {
            writer.writeQualifiedAttribute("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
        }
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:form:1.0") == null)
        {
            writer.writeQualifiedAttribute("xmlns", "form", null, "urn:oasis:names:tc:opendocument:xmlns:form:1.0");
        }
        if (writer.lookupPrefix("http://www.w3.org/2002/xforms") == null)
        {
            writer.writeQualifiedAttribute("xmlns", "xforms", null, "http://www.w3.org/2002/xforms");
        }
        if (writer.lookupPrefix("http://openoffice.org/2010/draw") == null)
        {
            writer.writeQualifiedAttribute("xmlns", "drawooo", null, "http://openoffice.org/2010/draw");
        }
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:animation:1.0") == null)
        {
            writer.writeQualifiedAttribute("xmlns", "anim", null, "urn:oasis:names:tc:opendocument:xmlns:animation:1.0");
        }


        // office:mimetype — attribute — required
        writer.writeAttribute("office:mimetype", this.mimeType);

        // Unlike mimetype above, which is passed to writeAttribute unconditionally, version is
        // emitted only when non-null.
        if (this.version != null)
        {
            writer.writeAttribute("office:version", this.version);
        }

        // Sections follow the fixed order meta, settings, scripts, font-face-decls, styles,
        // automatic-styles, master-styles, body, regardless of their order in the input. Each
        // optional section is skipped when null.
        if (this.meta != null)
            this.meta.writeElement("office", writer, "meta");

        if (this.settings != null)
            this.settings.writeElement("office", writer, "settings");

        if (this.scripts != null)
            this.scripts.writeElement("office", writer, "scripts");

        if (this.fontFaceDecls != null)
            this.fontFaceDecls.writeElement("office", writer, "font-face-decls");

        if (this.styles != null)
            this.styles.writeElement("office", writer, "styles");

        if (this.automaticStyles != null)
            this.automaticStyles.writeElement("office", writer, "automatic-styles");

        if (this.masterStyles != null)
            this.masterStyles.writeElement("office", writer, "master-styles");

        // body has no null check, so it must be assigned. The no-arg constructor assigns it; the
        // reader constructor assigns it only when a body child was read.
        this.body.writeElement("office", writer, "body");

        // Closes the root after body; the namespace declarations written above apply to everything
        // nested inside it.
        writer.writeEndElement();
    }
}
