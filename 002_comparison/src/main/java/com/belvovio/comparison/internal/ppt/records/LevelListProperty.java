package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.formats.slides.ppt.collections.generic.ItemList;
import com.belvovio.comparison.internal.formats.slides.ppt.system.lang.io.BinaryReader;
import com.belvovio.comparison.internal.formats.slides.ppt.system.lang.io.BinaryWriter;

/// <summary>
/// Represents a level list atom.
/// </summary>
public class LevelListProperty extends BulletList {
  /**
   * Holds 0xffff until readBody replaces it. writeBody ignores it.
   */
  private int count = 0xffff;
  private final ItemList<StyleLevelEntry> entries = new ItemList<StyleLevelEntry>();

  public ItemList<StyleLevelEntry> getEntries() {
    return entries;
  }

  /**
   * Initializes a new class instance of the {@link LevelListProperty} class.
   */
  public LevelListProperty() {
    getHeader().setRecordType(4013);
  }

  /**
   * Reads the record body.
   *
   * @param reader The reader to read the body from.
   */
  @Override
  protected void readBody(BinaryReader reader) {
    count = reader.readUInt16();
    // Cleared first so that a second read does not append to old entries.
    getEntries().clear();
    // The mask keeps the count non-negative. 0xffff reads 65535 entries.
    for (int i = 0; i < (count & 0xffff); i++) {
      StyleLevelEntry e = new StyleLevelEntry();
      e.read(reader);
      entries.addItem(e);
    }
  }

  /**
   * Writes the body to the given writer.
   *
   * @param writer The writer.
   */
  @Override
  public void writeBody(BinaryWriter writer) {
    // The count written is the list size, truncated to 16 bits. For example, 65536 entries write
    // 0.
    final int count = entries.size();
    writer.writeInt16((short) count);
    for (int i = 0; i < count; i++) {
      entries.get_Item(i).write(writer);
    }
  }

  /**
   * Gets the size of this record.
   */
  @Override
  public int getRecordSize() {
    // 2 bytes for the count.
    int size = 2;
    for (int i = 0; i < entries.size(); i++) {
      size += entries.get_Item(i).size();
    }

    return size;
  }
}
