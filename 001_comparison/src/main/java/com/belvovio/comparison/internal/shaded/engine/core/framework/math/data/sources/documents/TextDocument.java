/*
 * Represents a text document whose text is kept as the title of its metadata. The constructor
 * stores the content there. create writes the content into a memory stream with the given encoding
 * and rewinds the stream to 0. It then builds the document, installs metadata derived from the
 * encoding, stores the text again and records the writer's encoding name.
 */
package com.belvovio.comparison.internal.shaded.engine.core.framework.math.data.sources.documents;

import com.belvovio.comparison.internal.shaded.engine.core.framework.encoding.AsciiDecoder;
import com.belvovio.comparison.internal.shaded.engine.core.framework.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.shaded.engine.core.framework.lang.TypeUtils;
import com.belvovio.comparison.internal.shaded.engine.core.framework.metadata.FileMetadata;
import com.belvovio.comparison.internal.shaded.engine.core.framework.metadata.PropertyBag;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStreamWriter;

public class TextDocument extends OdfParseException {
  private PropertyBag properties = new PropertyBag();
  private AsciiDecoder options;
  public TextDocument(InputSource2 documentStream, String content, String name) {
    super(documentStream, name);
    setText(content);
  }

  public PropertyBag getProperties() {
    return properties;
  }

  public String getText() {
    // Because the text lives in the metadata title, replacing the metadata object also changes
    // what getText returns.
    return getMetadata().getTitle();
  }

  public void setText(String value) {
    getMetadata().setTitle(value);
  }

  public AsciiDecoder getOptions() {
    return options;
  }

  public static TextDocument create(String content, String name, AsciiDecoder encoding,  String description) {
    if (content == null) throw new ArgumentNullException2("content");
    MemoryStream memStream = new MemoryStream();
    MemoryStreamWriter writer = new MemoryStreamWriter(memStream, encoding);
    writer.write(content);
    // Flushing before rewinding ensures the encoded bytes are in the stream when the document
    // reads it from position 0.
    writer.flush();
    memStream.setPosition(TypeUtils.castNumeric(Integer.valueOf(0), 9));
    TextDocument file = new TextDocument(memStream, content, name);
    file.setMetadata(FileMetadata.fromEncoding(encoding));
    // setMetadata above installs a new FileMetadata and drops the title the constructor set, so
    // the text must be stored again here.
    file.setText(content);
    file.getMetadata().setEncodingName(writer.getEncoding().getWebName());
    return file;
  }
}
