/*
 * Builds a PropertyBag for one element from a row read through StringValueReader, where the ops
 * array gives the meaning of each column. Each column name is looked up in a fixed table of twelve
 * codes and dispatched to a step that stores an ID, rule reference, GUID, label, colour, weight
 * and so on; names outside the table are skipped. Rule references and named groups are resolved
 * against the collections passed to the constructor. Text is captured during the loop and written
 * only at the end, after any leading identifier has been stripped from it.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.lang.EmptyValues;
import com.belvovio.comparison.internal.layout5.system.runtime.FieldLookup;

final class ElementBuilder
{
  /**
   * One-element array holding this instance so the anonymous predicate in applyGroup can reach it
   * when building its delegate id.
   */
  private final ElementBuilder[] selfArray = { this };
  private final ItemCollection<CalendarRule> handles;
  private final String[] ops;
  private static final FieldLookup opCodeTable = new FieldLookup(StringDecoder.decode(new byte[0]), StringDecoder.decode(new byte[0]), StringDecoder.decode(new byte[0]), StringDecoder.decode(new byte[0]), StringDecoder.decode(new byte[0]), StringDecoder.decode(new byte[0]), StringDecoder.decode(new byte[0]), StringDecoder.decode(new byte[0]), StringDecoder.decode(new byte[0]), StringDecoder.decode(new byte[0]), StringDecoder.decode(new byte[0]), StringDecoder.decode(new byte[0]));
  private final ItemCollection<IndexedName> groups;

  ElementBuilder(ItemCollection<CalendarRule> handles, ItemCollection<IndexedName> groups, String[] ops)
  {
    this.handles = handles;
    this.groups = groups;
    this.ops = ops;
  }

  public final PropertyBag build(StringValueReader reader, DocumentContext parent)
  {
    String extra = EmptyValues.EMPTY;
    String text = null;
    PropertyBag source = new PropertyBag(parent);
    // Starts at 1, so column 0 of ops and of the reader is never read.
    for (int i = 1; i < this.ops.length; ++i) {
      switch (opCodeTable.indexOf(this.ops[i])) {
      case 0:
        // Remembered so the text column can have this identifier removed after the loop, whichever
        // of the two columns comes first.
        extra = reader.getTextAt(i);
        int mask = reader.getIntAt(i);

        source.setValue(PropertyNames.ID.getKey(), Integer.valueOf(mask));
        source.setValue(PropertyNames.SOURCE_ID.getKey(), Integer.valueOf(mask));
        break;
      case 1:
        applyReference(source, reader, i);
        break;
      case 2:
        source.setValue(PropertyNames.GUID.getKey(), GuidUtils.formatValue(reader.getBytesAt(i).toByteArray()));
        break;
      case 3:
        source.setValue(PropertyNames.LABEL.getKey(), reader.getTextAt(i));
        break;
      case 4:
        source.setValue(PropertyNames.DESCRIPTION.getKey(), reader.getTextAt(i));
        break;
      case 5:
        text = reader.getTextAt(i);
        break;
      case 6:
        source.setValue(PropertyNames.COLOR.getKey(), reader.getColorAt(i).cloneValue());
        break;
      case 7:
        source.setValue(PropertyNames.WEIGHT.getKey(), Double.valueOf(reader.getDoubleAt(i)));
        break;
      case 8:
        source.setValue(PropertyNames.KIND.getKey(), Integer.valueOf(ValueMapper.toEnumKind(reader.getTextAt(i))));
        break;
      case 9:
        source.setValue(PropertyNames.FLAG.getKey(), Integer.valueOf(ValueMapper.toBoolCode(reader.getTextAt(i))));
        break;
      case 10:
        applyNamedString(source, reader, i);
        break;
      case 11:
        applyGroup(source, reader, i);
        break;
      default:
      }
    }
    // Without a text column the bag is returned with no TEXT entry at all.
    if (text == null) {
      return source;
    }
    // Drop the leading identifier and its separator from the text
    if (EmptyValues.startsWith(text, extra)) {
      // Removes the identifier plus one following character: with extra "12" and text "12 Pump",
      // the result is "Pump".
      text = EmptyValues.remove(text, 0, extra.length() + 1);
    }
    source.setValue(PropertyNames.TEXT.getKey(), text);
    return source;
  }

  private void applyReference(PropertyBag bag, StringValueReader reader, int index)
  {
    // Blank cells are skipped before the int is read, and RULE stays unset when no rule matches
    // the code.
    if (EmptyValues.isNullOrEmpty(reader.getTextAt(index))) return;
    CalendarRule handle = ValueMapper.findByCode(reader.getIntAt(index), this.handles);
    if (handle == null) return;
    bag.setValue(PropertyNames.RULE.getKey(), handle);
  }

  private static void applyNamedString(PropertyBag target, StringValueReader reader, int index)
  {
    if (!reader.isNonEmptyAt(index)) {
      return;
    }

    String value = ValueMapper.sanitize(reader.getTextAt(index));
    target.setValue(PropertyNames.ENCODED_NAME.getKey(), Encoder.encode(value));
  }

  private void applyGroup(PropertyBag sink, StringValueReader source, int slot)
  {
    if ((!source.isNonEmptyAt(slot)) || (this.groups.size() == 0)) {
      return;
    }
    // The array wrapper lets the anonymous class capture the parsed group index.
    final int[] holder = { source.getIntAt(slot) };
    final ElementBuilder[] host = this.selfArray;
    IndexedName found = ValueHelper.findFirst(IndexedName.class, this.groups, new Predicate2<IndexedName>()
    {
      @Override
      public String getDelegateId()
      {
        return System.identityHashCode(host[0]) + StringDecoder.decode(new byte[0]);
      }

      @Override
      public boolean matches(IndexedName t)
      {
        return t.getIndex() == holder[0];
      }
    });
    // Only a group whose index equals the cell value sets the alt text; otherwise the bag is left
    // unchanged.
    if (found != null)
      sink.setAltText(found.getName());
  }
}
