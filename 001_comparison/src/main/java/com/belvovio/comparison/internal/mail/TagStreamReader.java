/*
 * Parses JSON-style tagged objects from a TextReader into mail and calendar model objects:
 * calendar entries, address pairs, render options, range sets and date values. Each read method
 * calls the inherited readObject with a FunctionDelegate that is invoked once per property name.
 * The delegate maps that name through the shared tagLookup selector to an index, switches on it,
 * and reads the value with the matching primitive or nested reader. Results go out through
 * single-element arrays used as out-parameters, and are copied to the caller's array only after
 * readObject returns. Nested readers such as readItemInfo call the smaller ones in the same way,
 * so one TextReader is consumed in order by every level.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.core.ArrayCallback;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.mail.core.DateTimeValue;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;
import com.belvovio.comparison.internal.mail.core.collections.ItemList;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.mail.core.collections.generic.IntRange;
import com.belvovio.comparison.internal.mail.core.io.TextReader;
import com.belvovio.comparison.internal.mail.system.runtime.BitMask;
import com.belvovio.comparison.internal.mail.system.runtime.EncodingSelector;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

/**
 * Adds typed object readers on top of JsonReader and declares no instance fields of its own; the
 * only shared state shown is the static tagLookup table.
 */
class TagStreamReader extends JsonReader
{
    // Maps property names to the indices switched on by the readers below.
    static final EncodingSelector tagLookup = new EncodingSelector(
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        "",
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}));

    /**
     * Reads one object into a RangeSetHolder. Index 0 sets the enabled flag and index 1 loads the
     * range list through readItemPairs. If the object has no properties, the delegate never runs
     * and result[0] is left null rather than set to an empty holder.
     */
    public final void readResultSet(final TextReader reader, final RangeSetHolder[] result)
    {
        // Held in a one-element array because the anonymous delegate can only capture final
        // locals, yet it must assign the holder.
        final RangeSetHolder[] setHolder = new RangeSetHolder[] { null };
        readObject(reader,
            new FunctionDelegate() {
                public boolean invoke(String tag)
                {
                    final boolean[] value = new boolean[] { false };
                    // The holder is created on the first property seen, so later properties add to
                    // the same instance.
                    if (setHolder[0] == null)
                        setHolder[0] = new RangeSetHolder();

                    // Any index other than 0 or 1 matches no case, and this delegate reads nothing
                    // for it.
                    switch (tagLookup.lookup(tag))
                    {
                        case 0:
                            TagStreamReader.this.readBoolean(reader, value);
                            setHolder[0].setEnabled(value[0]);
                            break;

                        case 1:
                            final IntRange[][] ranges = new IntRange[][] { null };
                            // Each array element is parsed as an integer pair and comes back as a
                            // plain IntRange array.
                            TagStreamReader.this.readItemPairs(reader, ranges);
                            setHolder[0].setRanges(ranges[0]);
                            break;
                    }

                    return true;
                }

                // The untyped overload casts the tag to String and forwards, so a tag that is not
                // a String raises ClassCastException.
                @Override
                public boolean invoke(Object o)
                {
                    return invoke((String) o);
                }
            });

        // Copied out only after readObject has returned, once every property has been applied to
        // the holder.
        result[0] = setHolder[0];
    }

    /**
     * Reads an array whose elements are each an object holding two integers, turns each element
     * into an IntRange, and returns them as a plain array. An empty input array gives a
     * zero-length array, not null.
     */
    public final void readItemPairs(final TextReader reader, final IntRange[][] result)
    {
        final EmptyList<IntRange> pairs = new EmptyList<IntRange>();
        final TextReader LocalReader = reader;
        readArray(reader,
            new ArrayCallback() {
                // The Integer passed in by readArray is not used here; each call reads exactly one
                // element object from LocalReader.
                public void invoke(Integer value) {
                    int newArrayLocal = 0;
                    int oldArrayLocal = 0;

                    // The locals are boxed into arrays so that readIntPair can write both values
                    // back.
                    final int[] newValue = new int[] { newArrayLocal };
                    final int[] oldValue = new int[] { oldArrayLocal };
                    readIntPair(LocalReader, newValue, oldValue);

                    newArrayLocal = newValue[0];
                    oldArrayLocal = oldValue[0];

                    // The range is built as (new, old), in the order readIntPair returns them.
                    pairs.addItem(new IntRange<Integer, Integer>(newArrayLocal, oldArrayLocal));

                }

                @Override
                public void invoke(Object o) {
                    invoke((Integer) o);
                }
            });

        // Copies the collected items into a typed array sized to the final count.
        final IntRange[] arr = new IntRange[pairs.size()];
        for (int i = 0; i < pairs.size(); i++)
            arr[i] = pairs.get(i);

        result[0] = arr;
    }

    /**
     * Reads an object that holds up to two values. Index 2 is a name parsed as a ThreeValueEnum3
     * constant and stored as an int, and index 67 is an integer. A missing property keeps its
     * default: new 2 and old 0. For example, an object with only the index-67 property set to 5
     * yields new 2 and old 5.
     */
    public final void readIntPair(final TextReader reader, final int[] newValue, final int[] oldValue)
    {
        final int[] newValueLocal = new int[] { 2 };
        final int[] oldValueLocal = new int[] { 0 };

        readObject(reader,
            new FunctionDelegate() {
                public boolean invoke(String tag) {
                    switch (tagLookup.lookup(tag)) {
                        case 2:
                        {
                            String[] valueLocal = new String[]{null};
                            readString(reader, valueLocal);

                            String value = valueLocal[0];
                            // A null or empty name is rejected with a ConnectionException instead
                            // of being passed to the enum parser.
                            if (StringUtils.isNullOrEmpty(value))
                                throw new ConnectionException(StringUtils.format("Unexpected data has been read: '{0}'",
                                        new Object[]{value}));

                            // The parse result is cast straight to int, with true passed as the
                            // parser's third argument.
                            newValueLocal[0] =  (int) EnumBase.parse(BitMask.typeOf(ThreeValueEnum3.class), value,
                                    true);
                            break;
                        }
                        case 67:
                        {
                            Integer[] valueLocal = new Integer[]{null};
                            readInteger(reader, valueLocal);

                            Integer value = valueLocal[0];
                            // A null integer aborts the whole read with a ConnectionException
                            // rather than leaving the old value at 0.
                            if (value == null)
                                throw new ConnectionException(StringUtils.format("Unexpected data has been read: '{0}'",
                                        new Object[]{StringDecoder.decode(new byte[] {})}));

                            oldValueLocal[0] = value.intValue();
                            break;
                        }
                    }

                    return true;
                }

                @Override
                public boolean invoke(Object o) {
                    return invoke((String) o);
                }
            });

        // The caller's arrays are written only here, after the object has been fully read, so they
        // receive either parsed values or the defaults.
        newValue[0] = newValueLocal[0];
        oldValue[0] = oldValueLocal[0];
    }

    /**
     * Reads an object with two string properties: index 4 goes to first and index 3 goes to
     * second. A property that is absent leaves its output null.
     */
    public final void readStringPair(final TextReader reader, final String[] first, final String[] second)
    {
        final String[] firstValue = new String[] { null };
        final String[] secondValue = new String[] { null };
        readObject(reader,
            new FunctionDelegate() {
                public boolean invoke(String tag) {
                    String[] value = {null};
                    TagStreamReader.this.readString(reader, value);
                    switch (tagLookup.lookup(tag))
                    {
                        case 4:
                            TagStreamReader.this.readString(reader, firstValue);
                            break;

                        case 3:
                            TagStreamReader.this.readString(reader, secondValue);
                            break;
                    }
                    return true;
                }

                @Override
                public boolean invoke(Object o) {
                    return invoke((String) o);
                }
            });

        first[0] = firstValue[0];
        second[0] = secondValue[0];
    }

    /**
     * Reads an object into a RenderOptions, which is created on the first property. The string
     * properties set the source name (5), source path (3), target path (7), target name (6) and
     * display (10). The integer properties set the start page (8) and end page (9).
     */
    public final void readDisplayInfo(final TextReader reader, final RenderOptions[] result)
    {
        final RenderOptions[] options = new RenderOptions[] { null };
        readObject(reader,
            new FunctionDelegate() {
                public boolean invoke(String tag)
                {
                    // These buffers are rebuilt for each property, so a setter only ever sees the
                    // value that was just read for its own tag.
                    final int[] intValue = new int[] { 0 };
                    final String[] str = new String[] { null };
                    if (options[0] == null)
                        options[0] = new RenderOptions();

                    switch (tagLookup.lookup(tag))
                    {
                        case 11:
                            // Recurses into a nested object of the same shape and stores it in the
                            // array returned by getOptions on the current options.
                            TagStreamReader.this.readDisplayInfo(reader, options[0].getOptions());
                            break;

                        case 5:
                            TagStreamReader.this.readString(reader, str);
                            options[0].setSourceName(str[0]);
                            break;

                        case 8:
                            TagStreamReader.this.readInt(reader, intValue);
                            options[0].setStartPage(intValue[0]);
                            break;

                        case 3:
                            TagStreamReader.this.readString(reader, str);
                            options[0].setSourcePath(str[0]);
                            break;

                        case 7:
                            TagStreamReader.this.readString(reader, str);
                            options[0].setTargetPath(str[0]);
                            break;

                        case 9:
                            TagStreamReader.this.readInt(reader, intValue);
                            options[0].setEndPage(intValue[0]);
                            break;

                        case 6:
                            TagStreamReader.this.readString(reader, str);
                            options[0].setTargetName(str[0]);
                            break;

                        case 10:
                            TagStreamReader.this.readString(reader, str);
                            options[0].setDisplay(str[0]);
                            break;
                    }

                    return true;
                }

                @Override
                public boolean invoke(Object o)
                {
                    return invoke((String) o);
                }
            });

        // Stays null when the object has no properties, because RenderOptions is only created
        // inside the delegate.
        result[0] = options[0];
    }

    /**
     * Fills the caller's two dictionaries in place from nested string maps: index 12 goes to
     * folders and index 13 goes to flags. Nothing is returned, and a dictionary whose tag is
     * absent is left untouched.
     */
    public final void readStringMaps(final TextReader reader, final Dictionary2<String, String> folders,
        final Dictionary2<String, String> flags)
    {
        readObject(reader,
            new FunctionDelegate() {
                public boolean invoke(String tag) {
                    switch (tagLookup.lookup(tag)) {
                        case 12:
                            TagStreamReader.this.readStringMap(reader, folders);
                            break;

                        case 13:
                            TagStreamReader.this.readStringMap(reader, flags);
                            break;
                    }

                    return true;
                }

                @Override
                public boolean invoke(Object o) {
                    return invoke((String) o);
                }
            });
    }

    /**
     * Reads an address object and keeps only index 15 (name) and index 16 (address). The other
     * listed indices are read into scratch buffers, which moves the reader past their values, and
     * are then discarded. A new AddressEntry is always returned, holding null for any part that
     * was absent.
     */
    public final void readNamedPair(final TextReader reader, final AddressEntry[] result)
    {
        final String[] name = new String[] { null };
        final String[] address = new String[] { null };

        readObject(reader,
            new FunctionDelegate() {
                public boolean invoke(String tag) {
                    final String[] str = new String[] { null };
                    final int[] intValue = new int[] { 0 };
                    final boolean[] booleanValue = new boolean[] { false };
                    switch (tagLookup.lookup(tag))
                    {
                        case 14:
                            TagStreamReader.this.readString(reader, str);
                            break;

                        case 15:
                            TagStreamReader.this.readString(reader, name);
                            break;

                        case 16:
                            TagStreamReader.this.readString(reader, address);
                            break;

                        case 20:
                            TagStreamReader.this.readBoolean(reader, booleanValue);
                            break;

                        case 19:
                            TagStreamReader.this.readBoolean(reader, booleanValue);
                            break;

                        case 18:
                            TagStreamReader.this.readBoolean(reader, booleanValue);
                            break;

                        case 17:
                            TagStreamReader.this.readBoolean(reader, booleanValue);
                            break;

                        case 22:
                            TagStreamReader.this.readString(reader, str);
                            break;

                        case 21:
                            TagStreamReader.this.readString(reader, str);
                            break;

                        case 23:
                            TagStreamReader.this.readInt(reader, intValue);
                            break;
                    }
                    return true;
                }

                @Override
                public boolean invoke(Object o) {
                    return invoke((String) o);
                }
            });

        // Built after readObject returns, so the entry reflects the last value read for each of
        // the two kept properties.
        result[0] = new AddressEntry(name[0], address[0]);
    }

    /**
     * Reads an array of address objects, each parsed by readNamedPair, and returns them as an
     * AddressEntry array in input order.
     */
    public final void readNamedPairs(final TextReader reader, final AddressEntry[][] result)
    {
        final ItemList[] array = new ItemList[] { new ItemList() };
        final TextReader LocalReader = reader;
        readArray(reader,
            new ArrayCallback() {
                public void invoke(Integer value) {
                    final AddressEntry[] entry = new AddressEntry[] { null };
                    readNamedPair(LocalReader, entry);
                    if (entry[0] != null)
                    {
                        array[0].addItem(entry[0]);
                    }
                }

                @Override
                public void invoke(Object o) {
                    invoke((Integer) o);
                }
            });

        // The list is converted to an array typed by AddressEntry's runtime class and then cast to
        // AddressEntry[].
        result[0] = BitMask.castArray(array[0].toArray(BitMask.typeOf(AddressEntry.class)), AddressEntry[].class);
    }

    /**
     * Reads a date object whose properties are all strings. Index 24 and index 25 each parse a
     * DateTimeValue into the working value, and respectively set or clear the flag. Index 26
     * supplies the name. After the object ends, the working value is applied to items[0] and the
     * name and flag are written out. If both 24 and 25 appear, the one read last decides readFlag.
     */
    public final void readFormatInfo(final TextReader reader, final DateTimeValue[] items, final String[] name,
        final boolean[] readFlag)
    {
        // The working value starts from a copy of EMPTY, not EMPTY itself, so the append calls
        // operate on the copy.
        DateTimeValue[] result = new DateTimeValue[] { DateTimeValue.EMPTY.copy() };
        final DateTimeValue[] value = result;
        final String[] comment = new String[] { null };
        final boolean[] treatAsFlag = new boolean[] { false };

        readObject(reader,
            new FunctionDelegate() {
                public boolean invoke(String tag) {
                    String[] valueText = {null};
                    // Every property value is read as a string before the switch, which is why
                    // each case can use valueText directly.
                    TagStreamReader.this.readString(reader, valueText);
                    switch (tagLookup.lookup(tag)) {
                        case 24:
                            treatAsFlag[0] = true;
                            DateTimeValue.fromString(valueText[0]).append(value[0]);
                            break;

                        case 25:
                            treatAsFlag[0] = false;
                            DateTimeValue.fromString(valueText[0]).append(value[0]);
                            break;

                        case 26:
                            comment[0] = valueText[0];
                            break;
                    }

                    return true;
                }

                @Override
                public boolean invoke(Object o) {
                    return invoke((String) o);
                }
            });

        // Merges the working value into the caller's DateTimeValue in items[0] through append.
        value[0].append(items[0]);
        name[0] = comment[0];
        readFlag[0] = treatAsFlag[0];
    }

    /**
     * Reads one calendar item object into a CalendarEntry, created on the first property. Only
     * some indices reach the entry: summary (33), name (46), description (34), location (35), the
     * address list (48), the header set (17), the uid (47), and the end (39) and start (38) date
     * values with their zone ids. Every other index is read into scratch buffers and discarded,
     * keeping the reader aligned.
     */
    public final void readItemInfo(final TextReader reader, final com.belvovio.comparison.internal.mail.CalendarEntry[] result)
    {
        final com.belvovio.comparison.internal.mail.CalendarEntry[] entry = new com.belvovio.comparison.internal.mail.CalendarEntry[] { null };
        readObject(reader,
            new FunctionDelegate() {
                public boolean invoke(String tag) {
                    final String[] valueText = new String[] { null };
                    final Integer[] value = new Integer[] { null };
                    final Boolean[] bv = new Boolean[] { null };
                    final boolean[] treatAsFlag = new boolean[] { false };
                    // Every buffer is fresh per property, so date values read for index 38 and
                    // index 39 never mix.
                    final DateTimeValue[] items = new DateTimeValue[] { DateTimeValue.EMPTY.copy() };
                    if (entry[0] == null)
                        entry[0] = new com.belvovio.comparison.internal.mail.CalendarEntry();
                    // The expected type name that is compared against the value of the index-27
                    // property.
                    final String receivedItemType = StringDecoder.decode(new byte[] {});

                    switch (tagLookup.lookup(tag)) {
                        case 33:
                            TagStreamReader.this.readString(reader, valueText);
                            entry[0].setSummary(valueText[0]);
                            break;

                        case 49:
                            TagStreamReader.this.readBooleanValue(reader, bv);
                            break;

                        case 46:
                            TagStreamReader.this.readString(reader, valueText);
                            entry[0].setName(valueText[0]);
                            break;

                        case 55:
                            TagStreamReader.this.readBooleanValue(reader, bv);
                            break;

                        case 44:
                            TagStreamReader.this.readString(reader, valueText);
                            break;

                        case 66:
                            TagStreamReader.this.readString(reader, valueText);
                            break;

                        case 34:
                            TagStreamReader.this.readString(reader, valueText);
                            entry[0].setDescription(valueText[0]);
                            break;

                        case 27:
                            TagStreamReader.this.readString(reader, valueText);
                            // A type name that does not match stops the read with a
                            // ConnectionException naming both the value read and the value
                            // expected.
                            if (!StringUtils.isSame(valueText[0], receivedItemType))
                                throw new ConnectionException(StringUtils.format("'{0}' object type has been read, but '{1}' is expected",
                                        new Object[]{valueText[0], receivedItemType}));
                            break;

                        case 41:
                            final String[][] values = new String[][] { null };
                            TagStreamReader.this.readStringArray(reader, values);
                            break;

                        case 43:
                            // The date object under index 43 is parsed fully but only into this
                            // property's scratch buffers, so the entry is not changed.
                            TagStreamReader.this.readFormatInfo(reader, items, valueText, treatAsFlag);
                            break;

                        case 51:
                            TagStreamReader.this.readString(reader, valueText);
                            break;

                        case 59:
                            final RangeSetHolder[] holders = new RangeSetHolder[] { null };
                            TagStreamReader.this.readResultSet(reader, holders);
                            break;

                        case 50:
                            Dictionary2<String, String> dictionary1 = new Dictionary2<String, String>();
                            Dictionary2<String, String> dictionary2 = new Dictionary2<String, String>();
                            TagStreamReader.this.readStringMaps(reader, dictionary1, dictionary2);
                            break;

                        case 53:
                            TagStreamReader.this.readBooleanValue(reader, bv);
                            break;

                        case 48:
                            final AddressEntry[][] addresses = new AddressEntry[][] { null };
                            TagStreamReader.this.readNamedPairs(reader, addresses);
                            // A fresh AddressList replaces any earlier MIME part, so if index 48
                            // appears twice, the last list wins.
                            entry[0].setMimePart(new com.belvovio.comparison.internal.mail.AddressList());
                            entry[0].getMimePart().setEntries(ArrayUtils.toList(addresses[0]));
                            break;

                        case 37:
                            final AddressEntry[] addresses1 = new AddressEntry[] { null };
                            TagStreamReader.this.readNamedPair(reader, addresses1);
                            break;

                        case 14:
                            TagStreamReader.this.readString(reader, valueText);
                            break;

                        case 60:
                            final String[] first1 = new String[] { null };
                            final String[] second1 = new String[] { null };
                            TagStreamReader.this.readStringPair(reader, first1, second1);
                            break;

                        case 54:
                            TagStreamReader.this.readBooleanValue(reader, bv);
                            break;

                        case 56:
                            TagStreamReader.this.readBooleanValue(reader, bv);
                            break;

                        case 45:
                            TagStreamReader.this.readString(reader, valueText);
                            break;

                        case 52:
                            final RenderOptions[] values1 = new RenderOptions[] { null };
                            TagStreamReader.this.readDisplayInfo(reader, values1);
                            break;

                        case 35:
                            TagStreamReader.this.readString(reader, valueText);
                            entry[0].setLocation(valueText[0]);
                            break;

                        case 40:
                            TagStreamReader.this.readBooleanValue(reader, bv);
                            break;

                        case 17:
                            final AddressEntry[] addresses2 = new AddressEntry[] { null };
                            TagStreamReader.this.readNamedPair(reader, addresses2);
                            entry[0].setHeaderSet(addresses2[0]);
                            break;

                        case 47:
                            TagStreamReader.this.readInteger(reader, value);
                            // A null uid leaves the entry's uid unchanged instead of formatting a
                            // null.
                            if (value[0] != null)
                                entry[0].setUid(IntFormatter.format(value[0]));
                            break;

                        case 57:
                            TagStreamReader.this.readBooleanValue(reader, bv);
                            break;

                        case 42:
                            TagStreamReader.this.readString(reader, valueText);
                            break;

                        case 39:
                            TagStreamReader.this.readFormatInfo(reader, items, valueText, treatAsFlag);
                            // The end date is added as a copy, and the zone id only replaces the
                            // current one when the date object supplied a non-empty name.
                            entry[0].addReplyTo(items[0].copy());
                            if (!StringUtils.isNullOrEmpty(valueText[0]))
                                entry[0].setEndTimeZoneId(valueText[0]);
                            break;

                        case 58:
                            TagStreamReader.this.readBooleanValue(reader, bv);
                            break;

                        case 38:
                            TagStreamReader.this.readFormatInfo(reader, items, valueText, treatAsFlag);
                            entry[0].addFrom(items[0].copy());
                            if (!StringUtils.isNullOrEmpty(valueText[0]))
                                entry[0].setStartTimeZoneId(valueText[0]);
                            // Bit 1 is ORed into the sort order when the start date's last 24 or
                            // 25 property was 24, keeping the other bits; for example, a sort
                            // order of 4 becomes 5.
                            if (treatAsFlag[0])
                                entry[0].setSortOrder(entry[0].getSortOrder() | 1);
                            break;

                        case 29:
                            TagStreamReader.this.readString(reader, valueText);
                            break;

                        case 28:
                            TagStreamReader.this.readString(reader, valueText);
                            break;

                        case 30:
                            TagStreamReader.this.readString(reader, valueText);
                            break;

                        case 31:
                            TagStreamReader.this.readString(reader, valueText);
                            break;

                        case 32:
                            TagStreamReader.this.readString(reader, valueText);
                            break;

                        case 36:
                            TagStreamReader.this.readString(reader, valueText);
                            break;

                    }

                    return true;
                }

                @Override
                public boolean invoke(Object o) {
                    return invoke((String) o);
                }
            });

        // Null if the object had no properties; otherwise it is the entry filled in by the cases
        // above.
        result[0] = entry[0];
    }

    /**
     * Reads the outer object that wraps a list of calendar items. The item name (63) and version
     * (64) are returned through name and version. The other listed indices are read and discarded,
     * and the result array is built from the itemInfos list once reading ends.
     */
    public final void readItemInfos(final TextReader reader, final com.belvovio.comparison.internal.mail.CalendarEntry[][] result,
        final String[] name, final String[] version)
    {
        final ItemList[] itemInfos = new ItemList[] { new ItemList() };
        final String[] receivedItemName = new String[] { null };
        final String[] receivedVersion = new String[] { null };
        // Zero-length array that index 27 compares against.
        final String[] receivedItemType = new String[] {};

        readObject(reader,
            new FunctionDelegate() {
                public boolean invoke(String str) {
                    final String[] valueText = new String[] { null };
                    switch (tagLookup.lookup(str)) {
                        case 26:
                            TagStreamReader.this.readString(reader, valueText);
                            break;

                        case 28:
                            TagStreamReader.this.readString(reader, valueText);
                            break;

                        case 32:
                            TagStreamReader.this.readString(reader, valueText);
                            break;

                        case 63:
                            TagStreamReader.this.readString(reader, receivedItemName);
                            break;

                        case 64:
                            TagStreamReader.this.readString(reader, receivedVersion);
                            break;

                        case 33:
                            TagStreamReader.this.readString(reader, valueText);
                            break;

                        case 34:
                            TagStreamReader.this.readString(reader, valueText);
                            break;

                        case 65:
                            // Here this is the anonymous FunctionDelegate, not the
                            // TagStreamReader, so ResultCallback receives the delegate.
                            TagStreamReader.this.readArray(reader,
                                new ResultCallback(this));
                            break;

                        case 62:
                            IntRange[][] ranges = new IntRange[1][];
                            // A separate CalendarReader2 reads the ranges from the same TextReader
                            // at its current position; the ranges it returns are not kept.
                            CalendarReader2 calendarReader = new CalendarReader2();
                            calendarReader.readRanges(reader, ranges);
                            break;

                        case 61:
                            TagStreamReader.this.readString(reader, valueText);
                            break;

                        case 27:
                            TagStreamReader.this.readString(reader, valueText);
                            if (!StringUtils.isSame(valueText[0], receivedItemType[0]))
                                throw new ConnectionException(StringUtils.format("'{0}' object type has been read, but '{1}' is expected",
                                        new Object[]{valueText[0], receivedItemType[0]}));
                            break;
                    }

                    return true;
                }

                @Override
                public boolean invoke(Object o) {
                    return invoke((String) o);
                }
            });

        // Copied out after the object ends; if the name or version property is absent, its output
        // is null.
        name[0] = receivedItemName[0];
        version[0] = receivedVersion[0];
        // Converted to an array typed by CalendarEntry's runtime class and cast to
        // CalendarEntry[]; when the list is empty, this is a zero-length array.
        result[0] = BitMask.castArray(itemInfos[0].toArray(BitMask.typeOf(com.belvovio.comparison.internal.mail.CalendarEntry.class)),
            com.belvovio.comparison.internal.mail.CalendarEntry[].class);
    }

}
