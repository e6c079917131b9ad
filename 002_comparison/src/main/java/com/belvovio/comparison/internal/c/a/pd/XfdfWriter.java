/*
 * Writes a document's annotations as XFDF XML to a stream. The root xfdf element gets its
 * namespace and xml:space="preserve". An f element with the file name and an ids element with the
 * original and modified IDs follow, each only when present. Then comes an annots element in which
 * every non-popup annotation, page by page, writes itself. The XML writer is closed once the
 * document is ended.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.text.EncodingFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlTextWriter;

import java.util.Iterator;

public class XfdfWriter {
    /**
     * A null stream or document throws ArgumentNullException before anything is written.
     */
    public static void writeAnnotations(Stream stream, IDocument document) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (document == null) {
            throw new ArgumentNullException("document");
        }

        // making xml writer
        EncodingFormat encoding = EncodingFormat.getXmlEncoding();
        XmlTextWriter writer = new XmlTextWriter(stream, encoding);

        writer.setFormatting(1);
        writer.writeStartDocument();

        // saving start xfdf node with namespaces
        writer.writeStartElement("xfdf");
        writer.writeAttributeString("xmlns", "http://ns.adobe.com/xfdf/");
        writer.writeAttributeString("xml:space", "preserve");

        // saving f node
        if (document.getFileName() != null) {
            writer.writeStartElement("f");
            writer.writeAttributeString("href", document.getFileName());
            writer.writeEndElement();
        }

        // saving ids node
        if (document.getId() != null) {
            writer.writeStartElement("ids");
            writer.writeAttributeString("original", document.getId().getOriginal());
            writer.writeAttributeString("modified", document.getId().getModified());
            writer.writeEndElement();
        }

        // saving starting annotation node
        writer.writeStartElement("annots");

        // saving annotation nodes
        for (Page page : document.getPages()) {
            // Annotations are written in page order and, within a page, in the collection's
            // iteration order.
            Iterator iterator = page.getAnnotations().iterator();
            while (iterator.hasNext()) {
                Annotation annotation = (Annotation) iterator.next();
                // Popup annotations are not written as standalone entries inside annots.
                if (!(annotation instanceof PopupAnnotation)) {
                    annotation.writeXfdf(writer);
                }
            }
        }

        // The end calls must mirror the starts: annots closes before xfdf, and writeEndDocument
        // comes last.
        writer.writeEndElement(); // annots

        writer.writeEndElement(); // xfdf

        // end it
        writer.writeEndDocument(); // document
        // Reached only on the normal path; if an annotation's writeXfdf throws, the writer is not
        // closed here.
        writer.close(); // dispose
    }
}
