/*
 * Turns calendar and event JSON read from a TextReader into Calendar, CalendarEvent and Pair
 * values. Each public read method hands readObject or readArray (inherited from JsonReader) a
 * delegate whose handle method switches on the position of the property name in TOKENS. The
 * delegate classes EventReader, CalendarPropertyReader and EventHeaderReader keep a reference to
 * this reader and to the same TextReader, so nested objects are read from the current stream
 * position. Results leave every method through single-element arrays that the caller passes in and
 * reads back from index 0. Data that is missing where it is required raises ConnectionException.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.formats.mail.support.runtime.BitMask;
import com.belvovio.comparison.internal.core.formats.mail.support.runtime.EncodingSelector;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;
import com.belvovio.comparison.internal.core.formats.mail.system.ItemConsumer;
import com.belvovio.comparison.internal.core.formats.mail.system.collections.ItemList;
import com.belvovio.comparison.internal.core.formats.mail.system.collections.generic.Pair;
import com.belvovio.comparison.internal.core.formats.mail.system.io.TextReader;

class CalendarJsonReader extends JsonReader {
    // Property names; their indices are the switch cases of the readers
    static final EncodingSelector TOKENS;

    CalendarJsonReader() {
    }

    /**
     * Copies the list into an array of the same length, casting each item to Pair; an empty list
     * yields a zero-length array.
     */
    private Pair<Integer, Integer>[] toPairArray(ItemList values) {
        Pair[] result = new Pair[values.size()];

        for (int i = 0; i < values.size(); ++i) {
            result[i] = (Pair) values.get(i);
        }

        return result;
    }

    /**
     * Reads a JSON array whose elements are range objects and stores one (kind, amount) pair per
     * element in value[0], in array order; an empty array yields a zero-length result.
     */
    public final void readRanges(final TextReader reader, Pair<Integer, Integer>[][] value) {
        final ItemList rangeList = new ItemList();
        this.readArray(reader, new ItemConsumer() {
            // The tag argument is not used; each call reads the next element as a range object
            // through readRange.
            public void accept(Integer tag) {
                int first = 0;
                int second = 0;
                int[] _outFirst = new int[1];
                int[] _outSecond = new int[1];
                // readRange reports through one-element arrays because Java has no out parameters;
                // the two values are copied out right after the call and then boxed into a Pair.
                CalendarJsonReader.this.readRange(reader, _outFirst, _outSecond);
                first = _outFirst[0];
                second = _outSecond[0];
                rangeList.addItem(BitMask.box(new Pair(Integer.valueOf(first), Integer.valueOf(second))));
            }

            @Override
            public void invoke(Object arg) {
                accept((Integer) arg);
            }
        });
        // The list is converted only after readArray returns, so value[0] is written once with
        // every element collected.
        value[0] = this.toPairArray(rangeList);
    }

    /**
     * Same pattern as readRanges, but each element goes through readOffset, so every pair holds
     * (borderStyle, flags) in that order.
     */
    public final void readOffsets(final TextReader reader, Pair<Integer, Integer>[][] value) {
        final ItemList offsetList = new ItemList();
        this.readArray(reader, new ItemConsumer() {
            public void accept(Integer tag) {
                int first = 0;
                int second = 0;
                int[] _outFirst = new int[1];
                int[] _outSecond = new int[1];
                CalendarJsonReader.this.readOffset(reader, _outFirst, _outSecond);
                first = _outFirst[0];
                second = _outSecond[0];
                offsetList.addItem(BitMask.box(new Pair(Integer.valueOf(first), Integer.valueOf(second))));
            }

            @Override
            public void invoke(Object arg) {
                accept((Integer) arg);
            }
        });
        value[0] = this.toPairArray(offsetList);
    }

    /**
     * Reads one range object into value[0] (a ThreeValueEnum3 value) and quantity[0]. Properties
     * that never appear keep their defaults, so an object holding only the amount property with 5
     * gives value 2 and quantity 5.
     */
    public final void readRange(final TextReader reader, int[] value, int[] quantity) {
        final int[] kindValue = new int[]{2};
        final int[] amountValue = new int[]{0};
        this.readObject(reader, new FunctionDelegate() {
            public boolean handle(String name) {
                String[] propVal = new String[]{null};
                Integer[] number = new Integer[]{0};
                switch (CalendarJsonReader.TOKENS.indexOf(name)) {
                    case 0:
                        CalendarJsonReader.this.readString(reader, propVal);
                        // A null or empty kind string is rejected before parsing, so
                        // EnumBase.parse never receives it.
                        if (StringUtils.isNullOrEmpty(propVal[0])) {
                            throw new ConnectionException(StringUtils.format("Unexpected data has been read: \'{0}\'", new Object[]{propVal[0]}));
                        }

                        kindValue[0] = (int) EnumBase.parse(ThreeValueEnum3.class, propVal[0], true);
                        break;
                    case 1:
                        CalendarJsonReader.this.readInteger(reader, number);
                        // An integer property that reads as null is an error here; it is not left
                        // at the default 0.
                        if (number[0] == null) {
                            throw new ConnectionException(StringUtils.format("Unexpected data has been read: \'{0}\'", new Object[]{StringDecoder.decode(new byte[]{})}));
                        }

                        amountValue[0] = number[0];
                        break;
                    // Other names fall through without reading anything, and handle still returns
                    // true.
                    default:
                }

                return true;
            }

            @Override
            public boolean invoke(Object arg) {
                return this.handle((String) arg);
            }
        });
        value[0] = kindValue[0];
        quantity[0] = amountValue[0];
    }

    /**
     * Reads one offset object. Unlike readRange, every property's value is read as a string and
     * must be non-empty before its name is checked. Index 0 goes to flags (IntFlagTypeF) and index
     * 2 to borderStyle (BorderStyleKind). Other values are read and dropped, and both outputs
     * default to 0.
     */
    public final void readOffset(final TextReader reader, int[] borderStyle, int[] flags) {
        final int[] borderStyleValue = new int[]{0};
        final int[] flagsValue = new int[]{0};
        this.readObject(reader, new FunctionDelegate() {
            public boolean handle(String name) {
                String[] propVal = new String[]{null};
                CalendarJsonReader.this.readString(reader, propVal);
                if (StringUtils.isNullOrEmpty(propVal[0])) {
                    throw new ConnectionException(StringUtils.format("Unexpected data has been read: \'{0}\'", new Object[]{propVal[0]}));
                }

                switch (CalendarJsonReader.TOKENS.indexOf(name)) {
                    case 0:
                        flagsValue[0] = (int) EnumBase.parse(IntFlagTypeF.class, propVal[0], true);
                        break;
                    case 2:
                        borderStyleValue[0] = (int) EnumBase.parse(BorderStyleKind.class, propVal[0], true);
                }

                return true;
            }

            @Override
            public boolean invoke(Object arg) {
                return this.handle((String) arg);
            }
        });
        flags[0] = flagsValue[0];
        borderStyle[0] = borderStyleValue[0];
    }

    /**
     * EventReader creates the event on the first property it handles. If it handles none,
     * events[0] receives null.
     */
    public final void readEvents(final TextReader reader, CalendarEvent[] events) {
        final CalendarEvent[] eventsValue = new CalendarEvent[]{null};
        this.readObject(reader, new EventReader(this, eventsValue, reader));
        events[0] = eventsValue[0];
    }

    /**
     * Mirrors readEvents for a calendar object, with CalendarPropertyReader filling value[0].
     */
    public final void readCalendars(final TextReader reader, Calendar[] calendars) {
        final Calendar[] value = new Calendar[]{null};
        this.readObject(reader, new CalendarPropertyReader(this, value, reader));
        calendars[0] = value[0];
    }

    /**
     * EventHeaderReader writes the header and footer strings straight into its arrays and adds
     * events to eventList. Headers or footers that never appear are left null.
     */
    public final void readEventsWithHeaders(final TextReader reader, CalendarEvent[][] events, String[] headers, String[] footers) {
        final ItemList eventList = new ItemList();
        final String[] headersValue = new String[]{null};
        final String[] footersValue = new String[]{null};
        this.readObject(reader, new EventHeaderReader(this, reader, headersValue, footersValue, eventList));
        // The collected items are turned into a CalendarEvent array only after the whole object is
        // read; with no events the array is empty.
        events[0] = BitMask.cast(eventList.toArray(BitMask.typeOf(CalendarEvent.class)), CalendarEvent[].class);
        headers[0] = headersValue[0];
        footers[0] = footersValue[0];
    }

    static {
        // Entry positions are the case numbers used by every reader class in this package, so
        // inserting or reordering entries shifts all of those switches at once.
        TOKENS = new EncodingSelector(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}), "", StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
    }
}
