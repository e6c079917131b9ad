/*
 * Stores values by integer key in a CacheBucket. With prefixing on, indexes below 0xFFFF are ORed
 * with a high prefix before every put, lookup and test, so a value stored under a small index is
 * found again by the same small index. Unless relaxed, put also rejects keys whose upper 16 bits
 * differ from a nonzero prefix.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

/*
 * Index-keyed data store, with optional prefix key verification.
 */
class IndexedCache<T> implements IndexedReader<T>
{

  private Class<T> elementType;

  private final boolean relaxed;
  private com.belvovio.comparison.internal.layout5.runtime.collections.CacheBucket<Integer, T> entries;
  /**
   * Zero unless set by the prefix constructor; a zero prefix turns off the check in put and makes
   * prefixed small indexes fail in toKey.
   */
  private int prefix;
  private final boolean prefixed;

  public IndexedCache(Class<T> typeClass, boolean prefixed, boolean relaxed)
  {
    elementType = typeClass;

    entries = new com.belvovio.comparison.internal.layout5.runtime.collections.CacheBucket<Integer, T>();

    this.prefixed = prefixed;

    this.relaxed = relaxed;
  }

  IndexedCache(Class<T> typeClass, int prefix, boolean prefixed, boolean relaxed)
  {
    this(typeClass, prefixed, relaxed);

    // Only prefixes above 0xFFFFFF are accepted, so zero and negative values are rejected too;
    // 0x01000000 is the smallest allowed.
    if (prefix <= 16777215)
    {
      throw new com.belvovio.comparison.internal.layout5.errors.ArgumentException(StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}));
    }

    this.prefix = prefix;
    entries = new com.belvovio.comparison.internal.layout5.runtime.collections.CacheBucket<Integer, T>();
  }

  public final void put(int index, T value)
  {
    // Zero and negative indexes are refused before any key is built.
    if (index <= 0)
    {
      throw new com.belvovio.comparison.internal.parser.errors.FormatArgumentException(StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}));
    }

    int key = toKey(index);

    // Example: prefix 0x01000000 with index 5 gives key 0x01000005, whose masked upper half
    // 0x01000000 matches; index 0x02000005 passes toKey unchanged and fails this check.
    if (!relaxed && this.prefix != 0 && (key & 0xFFFF0000L & 0xFFFFFFFFL) != prefix)
    {
      String str = com.belvovio.comparison.internal.layout5.runtime.system.StringFunctions.format(StringDecoder2.decode(new byte[] {}), new Object[] { Long.valueOf(key & 0xFFFF0000L), Integer.valueOf(prefix) });
      throw new com.belvovio.comparison.internal.parser.errors.FormatArgumentException(str, StringDecoder2.decode(new byte[] {}));
    }

    entries.addItem(Integer.valueOf(key), value);
  }

  @Override
  public final boolean containsIndex(final int index)
  {
    final int key = toKey(index);
    return entries.containsKey(key);
  }

  private int toKey(final int index)
  {
    // small indexes are combined with the prefix when prefixing is on
    if (prefixed && index < 0xFFFF)
    {
      // A prefixed cache built without a prefix cannot map small indexes, so it throws instead of
      // storing under a bare index.
      if (prefix == 0)
      {
        throw new com.belvovio.comparison.internal.parser.errors.FormatArgumentException(StringDecoder2.decode(new byte[] {}));
      }

      return prefix | index;
    }

    return index;
  }

  public final int getPrefix()
  {
    return prefix;
  }

  @Override
  public final T getOrDefault(final int index)
  {
    int key = toKey(index);

    Object result;

    // A one-slot array of the element type receives the value from tryGetValue; on a miss the
    // type's default from Operators.defaultValue is returned.
    Object[] resultbox = com.belvovio.comparison.internal.layout5.runtime.interop.Operators.newArray(elementType, 1);
    if (entries.tryGetValue(Integer.valueOf(key), resultbox))
    {
      result = resultbox[0];
    }
    else
    {
      result = com.belvovio.comparison.internal.layout5.runtime.interop.Operators.defaultValue(elementType);
    }
    return (T) result;
  }

  @Override
  public final T get(final int index)
  {
    int key = toKey(index);
    return entries.get_Item(key);
  }

  @Override
  public final com.belvovio.comparison.internal.layout5.runtime.collections.EntryIterator<com.belvovio.comparison.internal.layout5.runtime.collections.KeyValuePair<Integer, T>> entries()
  {
    return entries.entries();
  }

  @Override
  public final boolean tryGet(int index, T[] value)
  {
    int key = toKey(index);
    return entries.tryGetValue(key, value);
  }

  @Override
  public com.belvovio.comparison.internal.layout5.runtime.iteration.Enumerator entryEnumerator()
  {
    return entries();
  }

  @Override
  public Iterator iterator()
  {
    return entries();
  }
}
