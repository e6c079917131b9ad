/*
 * Fixed-size char buffer with a movable position and a limit, used both for writing and for
 * reading. appendChar, writeChars and appendBuffer write at the position and advance it, while
 * readChar reads there and the TextSource view measures length and charAt from the position.
 * Slices share the backing array with their parent. No read or write method checks bounds, so
 * going past the array raises ArrayIndexOutOfBoundsException, and reads past the limit but inside
 * the array are not stopped.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.StringUtils;

public class TextBuffer implements TextSource {
  private int capacity = 0;
  private char[] chars;
  private int position = 0;
  /**
   * Starts equal to capacity; the remaining count is always limit minus position.
   */
  private int limit;

  private TextBuffer(int capacity) {
    this.capacity = capacity;
    this.limit = capacity;
    this.chars = new char[capacity];
    this.position = 0;
  }

  public static TextBuffer allocate(int capacity) {
    return new TextBuffer(capacity);
  }

  public int getPosition() {
    return this.position;
  }

  public void setPosition(int value) {
    this.position = value;
  }

  public int getCapacity() {
    return this.capacity;
  }

  public void reset() {
    this.position = 0;
  }

  public void appendChar(char value) {
    this.chars[this.position++] = value;
  }

  public void writeCharAt(int index, char value) {
    // Moves the cursor to index, so a following appendChar writes at index + 1.
    this.position = index;
    appendChar(value);
  }

  public void writeChars(char[] array, int offset, int count) {
    // Copies count chars from array, starting at offset, into this buffer at the position.
    ArrayHelper.copy(ArrayHelper.toPointer(array), offset, ArrayHelper.toPointer(this.chars), this.position, count);
    this.position += count;
  }

  public void appendBuffer(TextBuffer buffer) {
    // Only the part of the source between its position and its limit is copied.
    int remaining = buffer.getRemaining();
    ArrayHelper.copy(ArrayHelper.toPointer(buffer.chars), buffer.position, ArrayHelper.toPointer(this.chars), this.position, remaining);
    // the source buffer is left positioned at its limit
    buffer.position = buffer.limit;
    this.position += remaining;
  }

  public char readChar() {
    char[] data = this.chars;
    int i = this.position;
    this.position = i + 1;
    return data[i];
  }

  public char readCharAt(int index) {
    // Leaves the cursor at index + 1.
    this.position = index;
    return readChar();
  }

  public void unread() {
    // There is no lower bound; calling this at position 0 makes the position -1.
    this.position--;
  }

  public int getRemaining() {
    return this.limit - getPosition();
  }

  @Override // com.belvovio.comparison.internal.c.a.h.imaging.TextSource
  public int length() {
    return getRemaining();
  }

  @Override // com.belvovio.comparison.internal.c.a.h.imaging.TextSource
  public char charAt(int index) {
    // The index is relative to the current position, and the cursor does not move.
    return this.chars[this.position + index];
  }

  public TextBuffer slice(int start, int length) {
    // The slice shares the same char array, so writes through either buffer are seen by both. Its
    // position is this position plus start, and its limit is this position plus length, both
    // measured from the current position.
    TextBuffer buffer = new TextBuffer(this.capacity);
    buffer.chars = this.chars;
    buffer.position = getPosition() + start;
    buffer.limit = getPosition() + length;
    return buffer;
  }

  public void setLimit(int value) {
    this.limit = value;
    // Pulls the position back when it exceeds the new limit; for example, position 10 with a new
    // limit of 6 becomes 6.
    if (this.position > this.limit) {
      this.position = this.limit;
    }
  }

  public int getLimit() {
    return this.limit;
  }

  /**
   * Deletes the char just before the cursor and shifts the rest left. For example, "abcd" at
   * position 2 with limit 4 becomes "acd" at position 1 with limit 3, and a stale last char stays
   * in the array beyond the limit.
   */
  public void remove() {
    char[] chars = new char[getRemaining()];
    ArrayHelper.copy(ArrayHelper.toPointer(this.chars), getPosition(), ArrayHelper.toPointer(chars), 0, chars.length);
    this.position--;
    ArrayHelper.copy(ArrayHelper.toPointer(chars), 0, ArrayHelper.toPointer(this.chars), getPosition(), chars.length);
    this.limit--;
    this.capacity--;
  }

  public boolean hasRemaining() {
    return getRemaining() > 0;
  }

  public char[] getChars() {
    return this.chars;
  }

  public String getString() {
    // Converts the whole backing array, regardless of position and limit.
    return StringUtils.fromChars(this.chars);
  }

  @Override
  public String toString() {
    return getString();
  }
}
