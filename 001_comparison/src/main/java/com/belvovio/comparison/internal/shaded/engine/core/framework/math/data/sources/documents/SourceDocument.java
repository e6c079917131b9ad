/*
 * Represents a source document backed by a stream and FileMetadata, and owns a StyleNode of layers
 * that it disposes along with itself. create encodes a string into an in-memory stream. It records
 * the name and encoding name in new metadata and sets the index to 0 before returning the
 * document.
 */
package com.belvovio.comparison.internal.shaded.engine.core.framework.math.data.sources.documents;

import com.belvovio.comparison.internal.shaded.engine.core.framework.encoding.AsciiDecoder;
import com.belvovio.comparison.internal.shaded.engine.core.framework.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.shaded.engine.core.framework.metadata.FileMetadata;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Iterator;

public class SourceDocument extends OdfParseException {
  private StyleNode layers = new StyleNode();
  public SourceDocument(InputSource2 documentStream, FileMetadata options) {
    super(documentStream, options);
  }


  public StyleNode getLayers() {
    return layers;
  }
  public static SourceDocument create(String content, AsciiDecoder encoding, String name) {
    if (content == null) throw new ArgumentNullException2("content");
    // A null encoding falls back to the default, so the same encoder produces both the stream
    // bytes and the encoding name stored in the settings.
    if (encoding == null) encoding = AsciiDecoder.getDefault();
    MemoryStream documentStream = new MemoryStream(encoding.getBytes(content));
    FileMetadata settings = new FileMetadata();
    settings.setFileName(name);
    settings.setEncodingName(encoding.getEncodingName());
    SourceDocument document = new SourceDocument(documentStream, settings);
    document.setIndex(0);
    return document;
  }
  @Override
  protected void dispose(boolean release) {
    // Layers are disposed only when release is true; with false, only the base class disposal
    // runs.
    if (release) {
      Iterator iterator = this.layers.iterator();
      while (iterator.hasNext()) {
        ((Layer) iterator.next()).dispose();
      }
    }
    super.dispose(release);
  }
}
