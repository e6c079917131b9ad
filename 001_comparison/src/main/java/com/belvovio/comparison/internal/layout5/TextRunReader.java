/*
 * Reads one mode value and three flags from a stream into the document's settings, in that order.
 * The mode string is mapped to 0 to 3 and each flag to a boolean. A text entry is added to the
 * context before reading, and the context's items are cleared afterwards.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.reading.Stream2;
import com.belvovio.comparison.internal.layout5.system.runtime.FieldLookup;

final class TextRunReader extends AbstractValueReader<DocumentContext> {

  private final static FieldLookup KEY_SET = new FieldLookup(
      StringDecoder.decode(new byte[]{}),
      StringDecoder.decode(new byte[]{}),
      StringDecoder.decode(new byte[]{}));

  public TextRunReader(DocumentContext document, ChainBuilder builder) {
    super(document, builder, 32768L);
  }

  /**
   * Settings are written through getDocument(), not through the document argument, and the
   * argument is returned unchanged.
   */
  @Override public DocumentContext parse(Stream2 stream, DocumentContext document) {

    context.addText(StringDecoder.decode(new byte[]{}));

    int index = toMode(AttributeReader.readString(stream, StringDecoder.decode(new byte[]{})));
    getDocument().getSettings().setMode(index);

    boolean flag0 = getBoolean(stream, StringDecoder.decode(new byte[]{}));
    getDocument().getSettings().setFirst(flag0);

    boolean flag1 = getBoolean(stream, StringDecoder.decode(new byte[]{}));
    getDocument().getSettings().setSecond(flag1);

    boolean flag2 = getBoolean(stream, StringDecoder.decode(new byte[]{}));
    getDocument().getSettings().setThird(flag2);

    context.clearItems();

    return document;
  }

  // Known values map to their position in KEY_SET, anything else to 3.
  private static int toMode(String value) {
    // Cases 0 to 2 return their own position, so only the default branch changes the value.
    switch (KEY_SET.indexOf(value)) {
      case 0:
        return 0;
      case 1:
        return 1;
      case 2:
        return 2;
      default:
        return 3;
    }
  }
}
