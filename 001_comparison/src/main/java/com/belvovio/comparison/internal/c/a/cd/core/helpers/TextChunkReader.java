/*
 * Converts a byte range to a string once, then hands it out piece by piece; a shared position
 * advances past each piece until atEnd reports the end.
 */
package com.belvovio.comparison.internal.c.a.cd.core.helpers;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class TextChunkReader {
  private final String text;

  public TextChunkReader(byte[] bytes, int index, int count) {
    this.text = HandleParser.convert(bytes, index, count);
  }

  private int position;

  // Returns the next piece of the text, at most 76 characters long.
  public String readChunk() {
    // For a 200-character text, calls take 76, 76 and then 48 characters; an empty text makes this
    // 0 and atEnd is true at once.
    int charCountToRead = MathUtils.min(76, text.length() - position);
    String chunk = StringUtils.substring(text, position, charCountToRead);
    position += charCountToRead;
    return chunk;
  }

  public boolean atEnd() {
    return position >= text.length();
  }

}
