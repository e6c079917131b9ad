/*
 * Writes a document's annotations to a stream as UTF-8 XFDF. writeXfdf checks its arguments and
 * opens an xfdf root in the XFDF namespace with whitespace preserved. It adds optional file and id
 * elements, then lets each non-popup annotation of each page write itself inside annots. Finally
 * it closes the elements and the writer.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlOutput;
import com.belvovio.comparison.internal.c.a.pd.internal.encoding.Encoding;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;

/// <summary>
/// Provides annotations exporting into XFDF file
/// </summary>
public class XfdfExporter {
    /// <summary>
    /// Writes annotations into XFDF format file
    /// </summary>
    /// <param name="stream">Stream where annotations should be saved</param>
    /// <param name="document">Document which annotations should be saved</param>
    public static void writeXfdf(Stream stream, PdfDocument document) {
        if (stream == null) {
            throw new ArgumentException2("stream");
        }

        if (document == null) {
            throw new ArgumentException2("document");
        }

        Encoding encoding = Encoding.getUtf8();
        AttributeWriter writer = new AttributeWriter(stream, encoding);
        writer.setFormatting(1);
        writer.writeStartDocument();

        writer.writeStartElement("xfdf");
        writer.writeAttribute("xmlns", "http://ns.adobe.com/xfdf/");
        writer.writeAttribute("xml:space", "preserve");
        // The f element is written only when the document has a file name, and ids only when names
        // are present.
        if (document.getFileName() != null) {
            writer.writeStartElement("f");
            writer.writeAttribute("href", document.getFileName());
            writer.writeEndElement();
        }

        if (document.getNames() != null) {
            writer.writeStartElement("ids");
            writer.writeAttribute("original", document.getNames().getOriginal());
            writer.writeAttribute("modified", document.getNames().getModified());
            writer.writeEndElement();
        }

        writer.writeStartElement("annots");

        for (BorderStyleConverter page : document.getSecurity()) {
            for (AnnotationBase a : page.getAnnotations()) {
                // Popup annotations are left out; every other annotation writes its own XFDF
                // element through writeXfdfExtras.
                if (a instanceof PopupAnnotation) {
                    continue;
                }

                a.writeXfdfExtras((XmlOutput) writer);
            }
        }

        // The two end calls close annots and then xfdf, the reverse of the order in which they
        // were opened.
        writer.writeEndElement();
        writer.writeEndElement();

        writer.writeEndDocument();

        writer.close();
    }
}
