/*
 * Walks the entries of the source's table in order, reading each one from the shared data buffer
 * into an Item. The object is its own iterator, and hasNext does the advancing. A true result has
 * already built the Item and moved the index, so next only returns it, and calling hasNext twice
 * skips an entry.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.vendor.formats.mail.enumsupport.collections.dictionary.IResettableIterable;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;

class EntryIterator implements IResettableIterable<Item>, IResettableIterator {

  private final EntrySource source;
  private final byte[] data;
  private final long hash;

  private Item current;

  private int index = 0;

  public EntryIterator(byte[] data, EntrySource source) {
    this.source = source;
    this.data = data;
    this.hash = ArrayUtil.toUInt32(this.data, 0);
  }

  public final byte[] getData() {
    return data;
  }

  public final long getHash() {
    return hash;
  }

  public final Item getCurrent() {
    return current;
  }

  @Override
  public final IResettableIterator<Item> iterator() {
    return this;
  }

  @Override
  public final boolean hasNext() {
    if (index < source.getTable().getEntries().length) {
      TimeBlockEntry entry = source.getTable().getEntries()[index];
      byte[] bytes;
      try {
        // A read that throws yields an Item with null bytes rather than ending the iteration.
        bytes = source.read(entry, data);
      } catch (RuntimeException e) {
        bytes = null;
      }

      // Masking with 0xffffffffL widens the key as unsigned, so -1 becomes 4294967295.
      current = new Item(entry.getKey() & 0xffffffffL, bytes, true);
      index++;
      return true;
    }

    return false;
  }

  @Override
  public final void reset() {
    // Only the index is rewound; current keeps the last Item until hasNext runs again.
    index = 0;
  }

  @Override
  public final void dispose() {
    // Do nothing.
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public Object next() {
    return getCurrent();
  }
}
