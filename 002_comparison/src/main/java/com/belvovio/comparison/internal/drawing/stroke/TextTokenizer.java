package com.belvovio.comparison.internal.drawing.stroke;

import com.belvovio.comparison.internal.core.office.common.base.lang.BulletCharMapper;
import com.belvovio.comparison.internal.core.office.common.collections.generic.DisposableIterator;

public class TextTokenizer
  implements DisposableIterator
{
  private String text;
  private int position = -1;
  private int length;
  private Token currentToken;

  public TextTokenizer(String text) {
    this.text = text;
    this.length = text.length();
  }

  @Override
  public final void dispose() {
    this.text = null;
  }

  // Collects the following characters of the same kind (whitespace or not) into one token.
  @Override
  public final boolean hasNext() {
    if (this.position == this.length - 1) {
      return false;
    } else {
      ++this.position;
      char current = this.text.charAt(this.position);
      this.currentToken = new Token(BulletCharMapper.isWhiteSpace(current));
      this.currentToken.append(current);
      char[] next = new char[] { '\u0000' };

      while (this.peekNextChar(next)) {
        char nextChar = next[0];
        boolean nextIsSpace = BulletCharMapper.isWhiteSpace(nextChar);
        if (this.currentToken.isSpace() && !nextIsSpace || !this.currentToken.isSpace() && nextIsSpace) {
          return true;
        }

        ++this.position;
        this.currentToken.append(nextChar);
      }

      return true;
    }
  }

  private boolean peekNextChar(char[] result) {
    int nextPosition = this.position + 1;
    if (nextPosition < this.length) {
      result[0] = this.text.charAt(nextPosition);
      return true;
    } else {
      result[0] = '\u0000';
      return false;
    }
  }

  public final Token getCurrentToken() {
    return this.currentToken;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public Object next() {
    return this.getCurrentToken();
  }

  public static class Token {
    private boolean space;
    private com.belvovio.comparison.internal.core.office.common.base.lang.text.TextBuilder buffer = new com.belvovio.comparison.internal.core.office.common.base.lang.text.TextBuilder();

    public Token(boolean space) {
      this.space = space;
    }

    public final void append(char ch) {
      this.buffer.append(ch);
    }

    public final boolean isSpace() {
      return this.space;
    }

    public final String getValue() {
      return this.buffer.toString();
    }
  }
}
