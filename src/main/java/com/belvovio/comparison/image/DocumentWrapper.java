/*
 * Adapts a Document2 to the SummaryDocument contract: save hands the stream to the wrapped
 * document, and close disposes it unless the wrapper was built with null.
 */
package com.belvovio.comparison.image;

import com.belvovio.comparison.image.contracts.SummaryDocument;
import com.belvovio.comparison.internal.pdf.Document2;

import java.io.OutputStream;

public class DocumentWrapper implements SummaryDocument {
  private final Document2 document;

  public DocumentWrapper(Document2 document) {
    this.document = document;
  }

  @Override
  public final void save(OutputStream streamToSave) {
    document.save(streamToSave);
  }

  @Override
  public void close() {
    if (document != null) {
      document.dispose();
    }
  }
}
