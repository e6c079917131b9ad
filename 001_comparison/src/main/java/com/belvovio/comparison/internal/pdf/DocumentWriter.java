/*
 * Static entry points that each build a one-shot worker and run it: a PdfXmlWriter writes the
 * document as XML to the output stream, and a PdfStreamConverter converts the input stream into
 * the output stream.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

class DocumentWriter {
   public static void writeDocument(PdfDocumentBase document, Stream output, PdfXmlFormat format) {
      PdfXmlWriter writer = new PdfXmlWriter(document, output);
      writer.writeDocument();
   }

   public static void convertStreams(Stream input, Stream output, PdfXmlDocumentOptions options) {
      PdfStreamConverter converter = new PdfStreamConverter(input, output);
      converter.convert();
   }
}
