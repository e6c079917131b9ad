/*
 * Holds a name and a list of DrawableEntity items, and moves them between bytes and a calendar
 * component. parse reads a header, then the name, then a counted run of items from a BitReader.
 * toBytes writes a similar header, the name and each item's bytes back out. attach adds the first
 * item as a PropertyItem to a component, unless an item with a matching header is already there.
 * adjustForward and adjustBackward shift an AddressList by one item's base plus span, in opposite
 * directions. findItemFor chooses the item that adjustForward uses.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.core.formats.mail.enumsupport.io.ByteStream;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.formats.mail.helpers.encoding.Encoding;
import com.belvovio.comparison.internal.core.formats.mail.helpers.runtime.BitMask;
import com.belvovio.comparison.internal.core.formats.mail.helpers.io.BitReader;
import com.belvovio.comparison.internal.core.formats.mail.helpers.io.ChunkWriter;

import java.util.Iterator;

public final class PropertyContainer2 {
  private String name;
  private ItemList3 items = new ItemList3();

  public final String getName() {
    return name;
  }

  public final void setName(String value) {
    name = value;
  }

  public final ItemList3 getItems() {
    return items;
  }

  static PropertyContainer2 ofSingleItem(byte[] spec) {
    PropertyContainer2 container = new PropertyContainer2();
    container.items.addItem(DrawableEntity.fromBytes(spec));
    return container;
  }

  static PropertyContainer2 parse(byte[] bytes) {
    // Input of 8 bytes or fewer returns null rather than an empty container.
    if (bytes == null || bytes.length <= 8) {
      return null;
    }

    PropertyContainer2 container = new PropertyContainer2();
    BitReader reader = new BitReader(new ByteStream(bytes));
    try {
      // header: 2 skipped bytes, offset of the item count, 2 skipped bytes, name length in two-byte units
      reader.readBytes(2);
      // Adding 4 to the 16-bit value at offset 2 gives the location of the item count. Example: a
      // stored 10 gives 14, so the count is later read from offsets 12 and 13.
      int numItems = (reader.readShort() & 0xffff) + 4;
      reader.readBytes(2);
      int nameLength = reader.readShort() & 0xffff;
      // The length counts two-byte units. A stored 3 reads 6 bytes.
      container.name = Encoding.getDefault().decode(reader.readBytes(nameLength * 2));
      // A null or empty decoded name is replaced by a fixed default string.
      container.name = StringUtils.isNullOrEmpty(container.name) ? StringDecoder.decode(new byte[] {}) : container.name;
      // The jump goes past any bytes between the name and the count, then the count is read as an
      // unsigned short.
      reader.getStream().setPosition(numItems - 2);
      numItems = reader.readShort() & 0xffff;
      while (numItems > 0) {
        container.items.addItem(DrawableEntity.read(reader));
        numItems--;
      }
    } catch (Exception ex) {
      // The error message carries the whole input as Base64. The exception is thrown only when
      // reportOnce returns false. Otherwise the partly filled container is returned.
      FormattedException e = new FormattedException(StringDecoder.decode(new byte[] {})
          + Base64Codec2.encodeToString(bytes), ex);
      e.setHint(StringDecoder.decode(new byte[] {}));
      if (!e.reportOnce(StringDecoder.decode(new byte[] {}),
          StringDecoder.decode(new byte[] {}))) {
        throw e;
      }
    } finally {
      // The reader is disposed on the success path and on the failure path alike.
      if (reader != null) {
        reader.dispose();
      }
    }
    return container;
  }

  void attach(CalendarComponent component) {
    // A container with no items changes nothing.
    if (items == null || items.size() < 1) {
      return;
    }

    // The scan stops early when an existing PropertyItem's header text matches this name under
    // matching mode 5. This keeps a second copy from being added.
    EventCollection attachments = component.findGroup(JsonElement.objectLiteral);
    if (attachments != null && attachments.size() > 0) {
      Iterator iterator = attachments.iterator();
      while (iterator.hasNext()) {
        PropertyItem item = BitMask.castTo((JsonElement) iterator.next(), PropertyItem.class);
        if (item == null) {
          continue;
        }
        if (StringUtils.matches(item.getHeader().getText(), name, (short) 5)) {
          return;
        }
      }
    }

    // Only the first item is turned into a property. The label is the name, or a fixed default
    // when the name is null or empty.
    PropertyItem item = items.get_Item(0).toProperty();
    String label = StringUtils.isNullOrEmpty(name) ? StringDecoder.decode(new byte[] {}) : name;
    item.getSettings().add(new TextValue(label));
    component.getGroups().add(item);
  }

  /**
   * getName() must not be null, since length() is called on it. The name block holds its encoded
   * byte length plus 6, then 2, then the name's char count, then the encoded bytes. After it come
   * the item count and each item's bytes, in list order.
   */
  byte[] toBytes() {
    ByteStream buffer = new ByteStream();
    try {
      ChunkWriter writer = new ChunkWriter(buffer);
      writer.write((byte) 2);
      writer.write((byte) 1);
      byte[] nameBytes = Encoding.getDefault().encode(getName());
      // record size, then the name block and the items
      writer.write(6 + nameBytes.length);
      writer.write(2);
      writer.write(getName().length());
      writer.write(nameBytes);
      writer.write(getItems().size());
      for (DrawableEntity item : getItems()) {
        writer.write(item.getBytes());
      }
      writer.finish();
      return buffer.toArray();
    } finally {
      if (buffer != null) {
        buffer.dispose();
      }
    }
  }

  AddressList adjustForward(AddressList handle) {
    if (items == null || items.size() < 1) {
      return handle;
    }

    DrawableEntity element = findItemFor(handle.getOffset());
    // The probe pairs the next handle's source with 2. It is the value that gets tested for
    // coverage and shifted.
    AddressList neighbor = handle.getNext().getOffset();
    AddressList probe = new AddressList(neighbor.getSource(), 2);
    // When the item covers the probe, the probe moves back by base plus span after. Example: base
    // 4 and spanAfter 3 give -7. Handles before REFERENCE use spanBefore instead, and any other
    // handle comes back unchanged.
    if (element.covers(probe.getOffset())) {
      return probe.plus(-element.getBase() - element.getSpanAfter());
    }
    if (AddressList.isBefore(handle, AddressList.REFERENCE)) {
      return probe.plus(-element.getBase() - element.getSpanBefore());
    }
    return handle;
  }

  /**
   * Returns null only when there are no items. adjustForward checks for that case before calling.
   */
  private DrawableEntity findItemFor(AddressList handle) {
    if (items == null || items.size() < 1) {
      return null;
    }

    for (DrawableEntity candidate : items) {
      // Only the low 16 bits of the key are compared with the handle index.
      if ((candidate.getKey() & 0xffff) == handle.getIndex()) {
        return candidate;
      }
    }

    // no exact match: fall back to the last item
    return items.get_Item(items.size() - 1);
  }

  AddressList adjustBackward(AddressList start) {
    // A start of length 1 is returned untouched, as is any start when there are no items.
    if (start.getLength() == 1 || items == null || items.size() < 1) {
      return start;
    }

    DrawableEntity element = items.get_Item(0);
    if (element.covers(start.getOffset())) {
      // This mirrors adjustForward with a positive shift. Example: base 4 and spanAfter 3 move
      // start forward by 7. The result is written back into the argument itself.
      start.plus(element.getBase() + element.getSpanAfter()).assignTo(start);
    } else if (AddressList.isBefore(start, AddressList.REFERENCE)) {
      start.plus(element.getBase() + element.getSpanBefore()).assignTo(start);
    }

    // Whatever shift was applied, start ends at its current offset with length 1. The same object
    // is mutated and returned.
    AddressList resetStart = AddressList.of(start.getOffset(), 1);
    resetStart.assignTo(start);
    return start;
  }
}
