/*
 * Writes the root elements of spreadsheet XML parts together with their namespace declarations
 * through XmlWriterBase. It also formats booleans, doubles and RGB colors as attribute text. The
 * constructor hands the part's writer source and a new TextOutput to the base, and keeps the
 * PartDescriptor for getPart. Each root method only opens the element and adds attributes, so the
 * caller writes the content and closes the element afterwards.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.crypto.internal.PartDescriptor;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.css.internal.TextOutput;

final class StylesXmlWriter extends XmlWriterBase
{
    private PartDescriptor owner;

    StylesXmlWriter(PartDescriptor part, boolean format, ExportContext context) throws Exception
    {
        super(part.getWriterSource(), new TextOutput(false), format, false);
        this.owner = part;
    }

    final void writeWorkbookRoot(String rootName)
    {
        // The namespace attributes must follow writeStartElement directly so that they land on
        // this root element.
        writeStartElement(rootName);
        writeAttribute("xmlns", NamespaceUris.mainNamespace());
        writeAttribute("xmlns:r", NamespaceUris.relationshipsNamespace());
        writeMcNamespace();
        // Marks x15, xr, xr6, xr10 and xr2 as ignorable; each of these prefixes is declared just
        // after.
        writeIgnorableX15();
        writeAttribute("xmlns:x15", NamespaceUris.x15Namespace());
        writeAttribute("xmlns:xr", NamespaceUris.xrNamespace());
        writeAttribute("xmlns:xr6", NamespaceUris.xr6Namespace());
        writeAttribute("xmlns:xr10", NamespaceUris.xr10Namespace());
        writeAttribute("xmlns:xr2", NamespaceUris.xr2Namespace());
    }

    final void writePropertiesRoot()
    {
        writeStartElement("Properties");
        writeAttribute("xmlns", "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties");
        writeAttribute("xmlns:vt", "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
    }

    final void writeStyleSheetRoot()
    {
        writeStartElement("styleSheet");
        writeStyleNamespaces();
    }

    private void writeStyleNamespaces()
    {
        writeAttribute("xmlns", NamespaceUris.mainNamespace());
        writeAttribute("xmlns:r", NamespaceUris.relationshipsNamespace());
        writeMcNamespace();
        // Stylesheets mark only x14ac, x16r2 and xr as ignorable, and each is declared below.
        writeAttribute("mc:Ignorable", "x14ac x16r2 xr");
        writeAttribute("xmlns:x14ac", NamespaceUris.x14acNamespace());
        writeAttribute("xmlns:x16r2", NamespaceUris.x16r2Namespace());
        writeAttribute("xmlns:xr", NamespaceUris.xrNamespace());
    }

    private void writeMcNamespace()
    {
        writeAttribute("xmlns:mc", NamespaceUris.mcNamespace());
    }

    private void writeIgnorableX15()
    {
        writeAttribute("mc:Ignorable", "x15 xr xr6 xr10 xr2");
    }

    final void writeDoubleAttribute(String attrName, double value)
    {
        writeStringAttribute(attrName, NumberFormatter2.toInvariantString(value));
    }

    @Override
    final void writeBooleanAttribute(String attrName, boolean value)
    {
        // Booleans are written as 1 and 0 rather than true and false.
        writeStringAttribute(attrName, value ? "1" : "0");
    }

    @Override
    final void writeBooleanElement(String elemName, boolean value)
    {
        // True writes an empty element; false instead writes an attribute named after the element
        // with value 0.
        if (value)
        {
            writeEmptyElement(elemName);
        }
        else
        {
            writeStringAttribute(elemName, "0");
        }
    }

    @Override
    final void writeBooleanValue(String attrName, boolean value)
    {
        writeAttribute(attrName, value ? "1" : "0");
    }

    @Override
    final void writeBooleanIfTrue(String attrName, boolean value)
    {
        // The attribute is left out entirely when the value is false.
        if (value)
        {
            writeAttribute(attrName, "1");
        }
    }

    /**
     * Joins the red, green and blue hex strings in that order, with no separator and no alpha
     * part.
     */
    static String formatRgbColor(ClockSource color)
    {
        return StringFormatter.format("{0}{1}{2}",
            NumberFormatter2.toHex(color.getRed()),
            NumberFormatter2.toHex(color.getGreen()),
            NumberFormatter2.toHex(color.getBlue()));
    }

    final PartDescriptor getPart()
    {
        return this.owner;
    }
}
