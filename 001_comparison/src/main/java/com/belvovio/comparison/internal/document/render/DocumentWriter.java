/*
 * Exports the context's pages as a zip archive. A page set is built from a ScalingPageLayout and
 * the export options, and the pages are collected into a Document2. That document is written
 * through a ZipWriter into an in-memory buffer, which is then copied to the output stream.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Document2;
import com.belvovio.comparison.internal.document.render.core.io.MemoryStream;
import com.belvovio.comparison.internal.document.render.core.zip.ZipArchive;
import com.belvovio.comparison.internal.document.render.core.zip.ZipOptions;
import com.belvovio.comparison.internal.document.render.core.zip.ZipWriter;

import java.io.IOException;
import java.io.OutputStream;

class DocumentWriter
  extends AbstractDocumentWriter<ExportOptions>
{
  public DocumentWriter(Context context, OutputStream outputStream, ExportOptions options) {
    super(context, outputStream, options);
  }

  @Override
  public void writeContent() throws IOException {
    PageLayoutBuilder builder = PdfDocumentOptions.createPageSet(new ScalingPageLayout(
          getOptions()), getOptions());
    Document2 document = PdfDocumentOptions.collectPages(getContext(), builder);

    // Compression level and method are taken straight from the export options.
    ZipOptions options = new ZipOptions();
    options.setCompressionLevel(getOptions().getCompressionLevel());
    options.setCompressionMethod(getOptions().getCompressionMethod());

    // Render into memory first, then copy the result to the output stream.
    MemoryStream stream = new MemoryStream();
    try {
      ZipArchive archive = new ZipArchive(stream, options);
      ZipWriter writer = new ZipWriter(archive);
      writer.write(document);
      // The archive is finished and its output flushed before the buffer is read, so the copied
      // bytes hold the complete archive.
      writer.finish();
      archive.getOutput().flush();

      // Exactly getLength bytes are copied, and the output stream is flushed but not closed here.
      getStream().write(stream.getBuffer(), 0, (int)stream.getLength());
      getStream().flush();
    } finally {
      // The memory stream is disposed even when writing or copying throws.
      stream.dispose();
    }
  }
}
