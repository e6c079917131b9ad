/*
 * Reads and writes a chart extension element, identified by a fixed uri value, that holds an
 * inverted solid fill format. findSolidFillFormat picks the first extension child whose root
 * carries that uri and parses the first solidFill element inside it into a ColorChoice4.
 * writeInvertSolidFill finds or creates the matching extension and loads newly generated XML into
 * it: an sRGB fill of the given color, a line with no fill and an empty effect list. The uri
 * literal is repeated on the read and write paths and must match, or a written value is not found
 * again.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.io.ByteStream;
import com.belvovio.comparison.internal.c.a.s.c.io.ContentStream;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.c.a.s.c.text.Encoding;
import com.belvovio.comparison.internal.system.array.StringExtensions;
import com.belvovio.comparison.internal.c.a.s.d.a.a.LayoutRenderer;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlAttribute;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlStreamReader;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlStreamWriter;

public class ChartSolidFillExt
{
    public static ColorChoice4 findSolidFillFormat(final ChildContainerElement chartSpaceType) {
        if (chartSpaceType != null) {
            for (final NamespaceScope child : chartSpaceType.getContentTextNode()) {
                final XmlAttribute uriAttribute = child.getContent().getRootElement().getAttributes().getNamedItem("uri");
                // Only the first child with a matching uri is used; later children with the same
                // uri are ignored.
                if (uriAttribute != null && "{6F2FDCE9-48DA-4B69-8628-5D25D57E5C99}".equals(uriAttribute.getValue())) {
                    return readSolidFillFormat(child.getContent());
                }
            }
        }
        return null;
    }
    
    private static ColorChoice4 readSolidFillFormat(final LayoutRenderer content) {
        try {
            if (content == null) {
                return null;
            }
            // The extension's root element is turned into XML text and read again through its own
            // stream and reader, so the scan below works on that text alone.
            final ContentStream memoryStream = new ContentStream(content.getRootElement().getOuterXml());
            try {
                final XmlStreamReader xmlWriter = new XmlStreamReader(memoryStream);
                try {
                    xmlWriter.setNormalization(true);
                    // This first read consumes the root node itself, so the loop checks only the
                    // nodes after it.
                    xmlWriter.read();
                    while (!xmlWriter.isEof()) {
                        xmlWriter.read();
                        // Matches on local name only, at any depth, so the first solidFill in
                        // document order wins; with the layout written below, that is the one
                        // under spPr.
                        if ("solidFill".equals(xmlWriter.getLocalName())) {
                            // ColorChoice4 gets the reader while it is still positioned on the
                            // solidFill element.
                            return new ColorChoice4(xmlWriter);
                        }
                    }
                }
                finally {
                    if (xmlWriter != null) {
                        xmlWriter.dispose();
                    }
                }
            }
            finally {
                if (memoryStream != null) {
                    memoryStream.dispose();
                }
            }
            // Reached when the end of the XML is hit without finding a solidFill element.
            return null;
        }
        catch (RuntimeException ex) {
            // A parse failure is passed to Compare.handle and reported as null, the same result as
            // having no extension.
            Compare.handle(ex);
            return null;
        }
    }
    
    /**
     * The color string s is written unchanged as the val attribute of srgbClr.
     */
    public static void writeInvertSolidFill(final ChildContainerElement chartSpaceType, final String s) {
        final ExtensionElement chartExt = getOrCreateChartExt(chartSpaceType, "{6F2FDCE9-48DA-4B69-8628-5D25D57E5C99}");
        try {
            final ByteStream byteStream = new ByteStream();
            try {
                final XmlStreamWriter xmlWriter = new XmlStreamWriter(byteStream, Encoding.getDefault());
                try {
                    // Builds ext > invertSolidFillFmt > spPr, and under spPr three siblings:
                    // solidFill with srgbClr, ln with noFill, and an empty effectLst.
                    xmlWriter.writeStartElement("c", "ext", "http://schemas.openxmlformats.org/drawingml/2006/chart");
                    xmlWriter.writeAttribute("uri", "{6F2FDCE9-48DA-4B69-8628-5D25D57E5C99}");
                    xmlWriter.writeStartElement("c14", "invertSolidFillFmt", "http://schemas.microsoft.com/office/drawing/2007/8/2/chart");
                    xmlWriter.writeStartElement("c14", "spPr", "http://schemas.microsoft.com/office/drawing/2007/8/2/chart");
                    xmlWriter.writeStartElement("a", "solidFill", "http://schemas.openxmlformats.org/drawingml/2006/main");
                    xmlWriter.writeStartElement("a", "srgbClr", "http://schemas.openxmlformats.org/drawingml/2006/main");
                    xmlWriter.writeAttribute("val", s);
                    // Closes srgbClr, then solidFill on the next line.
                    xmlWriter.writeEndElement();
                    xmlWriter.writeEndElement();
                    xmlWriter.writeStartElement("a", "ln", "http://schemas.openxmlformats.org/drawingml/2006/main");
                    xmlWriter.writeStartElement("a", "noFill", "http://schemas.openxmlformats.org/drawingml/2006/main");
                    xmlWriter.writeEndElement();
                    xmlWriter.writeEndElement();
                    xmlWriter.writeStartElement("a", "effectLst", "http://schemas.openxmlformats.org/drawingml/2006/main");
                    xmlWriter.writeEndElement();
                    // These three calls close spPr, invertSolidFillFmt and ext, so every start
                    // element is balanced before flushing.
                    xmlWriter.writeEndElement();
                    xmlWriter.writeEndElement();
                    xmlWriter.writeEndElement();
                    // Flushing pushes all buffered output into byteStream, and rewinding to 0 lets
                    // load read from the start rather than from the end of the written bytes.
                    xmlWriter.flush();
                    byteStream.setPosition(0L);
                    chartExt.getContent().load(byteStream);
                }
                finally {
                    if (xmlWriter != null) {
                        xmlWriter.dispose();
                    }
                }
            }
            finally {
                if (byteStream != null) {
                    byteStream.dispose();
                }
            }
        }
        catch (RuntimeException ex) {
            // Generation or load failures are passed to Compare.handle and not rethrown, so the
            // caller gets no signal that the write failed.
            Compare.handle(ex);
        }
    }
    
    // Adds a new c:ext element when none with the given uri exists yet.
    private static ExtensionElement getOrCreateChartExt(final ChildContainerElement chartSpaceType, final String s) {
        // Reuses an existing extension with this uri, so repeated writes reload the same element
        // rather than adding more.
        ExtensionElement extensionElement = findChartExt(chartSpaceType, s);
        if (extensionElement == null) {
            extensionElement = (ExtensionElement)chartSpaceType.getChildCollection();
            // The new c:ext declares the c, c14 and a prefixes and carries the uri, so
            // findChartExt can find it on a later call.
            extensionElement.setXml(StringExtensions.format("<c:ext xmlns:c =\"{0}\" uri=\"{1}\" xmlns:c14=\"{2}\" xmlns:a=\"{3}\"></c:ext>", "http://schemas.openxmlformats.org/drawingml/2006/chart", s, "http://schemas.microsoft.com/office/drawing/2007/8/2/chart", "http://schemas.openxmlformats.org/drawingml/2006/main"));
        }
        return extensionElement;
    }
    
    private static ExtensionElement findChartExt(final ChildContainerElement chartSpaceType, final String s) {
        if (chartSpaceType == null) {
            return null;
        }
        for (final NamespaceScope child : chartSpaceType.getContentTextNode()) {
            final XmlAttribute uriAttribute = child.getContent().getRootElement().getAttributes().getNamedItem("uri");
            // Returns the first child whose uri equals s, cast to ExtensionElement.
            if (uriAttribute != null && StringExtensions.areEqual(uriAttribute.getValue(), s)) {
                return (ExtensionElement)child;
            }
        }
        return null;
    }
}
