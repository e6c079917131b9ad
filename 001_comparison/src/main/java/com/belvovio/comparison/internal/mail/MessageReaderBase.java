/*
 * Reads message items and records from a RandomAccessSource, leaving the format-specific parsing
 * to subclasses through skipItems, readMessage and readRecord. The nested iterables hand out
 * iterators that pull one item per hasNext call from the owning reader. When a FilterCriteria is
 * given, the iterator writes it to XML, reloads it as a Condition tree, and tests each item until
 * one passes or the reader returns null. The iterators share the reader's source and its read
 * position: constructing one applies the skip count, and reset rewinds the source to 0. Static
 * helpers split raw bytes into lines and test prefixes and headers, and dispose closes the source
 * unless the load options asked to leave it open.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;
import com.belvovio.comparison.internal.mail.enumsupport.collections.dictionary.IResettableIterable;
import com.belvovio.comparison.internal.encoding.html.Condition;
import com.belvovio.comparison.internal.mail.encoding.html.XmlDocument;
import com.belvovio.comparison.internal.mail.encoding.html.XmlWriter;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.enumsupport.Disposable;
import com.belvovio.comparison.internal.mail.enumsupport.io.ByteStream;
import com.belvovio.comparison.internal.mail.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BooleanParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.encoding.util.Finalization;
import com.belvovio.comparison.internal.mail.encoding.text.ByteEncodings;
import com.belvovio.comparison.internal.mail.encoding.selection.EncodingSelector;
import com.belvovio.comparison.internal.mail.encoding.options.Options;
import com.belvovio.comparison.internal.mail.encoding.regex.RegexBuilder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.util.Iterator;

public abstract class MessageReaderBase implements Disposable, Closeable {
    protected static final byte[] EMPTY_BYTES_1 = new byte[]{};
    protected static final byte[] EMPTY_BYTES_2 = new byte[]{};
    protected static final byte[] EMPTY_BYTES_3 = new byte[]{};
    protected static final byte[] EMPTY_BYTES_4 = new byte[]{};
    protected static final byte[] EMPTY_BYTES_5 = new byte[]{};

    /**
     * Four patterns tested in isSpecialHeader; a header counts as special when any one of them
     * matches.
     */
    private static final String SPECIAL_HEADER_1 = (StringDecoder.decode(new byte[]{}));
    private static final String SPECIAL_HEADER_2 = (StringDecoder.decode(new byte[]{}));
    private static final String SPECIAL_HEADER_3 = (StringDecoder.decode(new byte[]{}));
    private static final String SPECIAL_HEADER_4 = (StringDecoder.decode(new byte[]{}));

    /**
     * Ten keys looked up with indexOf: positions 0 and 1 choose how a logic node combines its
     * children, and positions 2 through 9 choose which message field matchesField tests, so
     * reordering the entries changes the branch every filter takes.
     */
    private static final EncodingSelector headerKeys = new EncodingSelector(
            StringDecoder.decode(new byte[]{}),
            "",
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            "",
            "",
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{})
    );

    private final RandomAccessSource source;
    protected final ByteEncodings decoder;
    /**
     * Taken from loadOptions.isEnabled(); when true, dispose leaves the source undisposed so the
     * caller keeps ownership of it.
     */
    private final boolean leaveOpen;

    /**
     * Kept apart from the source's own position; in this class only getPosition2 and setPosition3
     * read or write it.
     */
    private long position;
    private boolean disposed;


    int index;

    /**
     * The constructor replaces this initial value with the context from the load options, and
     * readChunk casts it to RecordContext, so that context must be a RecordContext or readChunk
     * throws ClassCastException.
     */
    Object buffer = new RecordContext();

    private volatile boolean interrupted = false;

    /**
     * A null source throws ArgumentNullException2; null options are replaced by a default
     * MessageLoadOptions, so leaveOpen, the context and the decoder then come from its defaults.
     */
    protected MessageReaderBase(RandomAccessSource source, MessageLoadOptions loadOptions) {
        if (source == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }

        if (loadOptions == null) {
            loadOptions = new MessageLoadOptions();
        }

        this.leaveOpen = loadOptions.isEnabled();
        this.source = source;
        this.index = 0;
        this.buffer = loadOptions.getContext();
        this.decoder = loadOptions.getHandle();
    }

    /**
     * Package-private so the iterators can rewind the shared source in reset.
     */
    RandomAccessSource getSource() {
        return this.source;
    }

    /**
     * Returns the tracked field, not source.getPosition(); the two can differ.
     */
    public final long getPosition2() {
        return this.position;
    }

    protected final void setPosition3(long value) {
        this.position = value;
    }

    /**
     * Called from the iterator constructors with the iterator's skip count, so it must advance the
     * shared source past that many items.
     */
    abstract void skipItems(int messageType);

    /**
     * Called once per hasNext of FilteredMessageIterator; returning null ends the iteration.
     */
    abstract MessageItem readMessage(ManagedOptions reader, int messageType);

    /**
     * Called once per hasNext of FilteredItemIterator; returning null ends the iteration, and with
     * a filter it is called repeatedly until a record matches.
     */
    abstract SearchQuery readRecord(int recordType);

    @Override
    public final void dispose() {
        dispose(true);
        Finalization.suppress(this);
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Passes a one-element array for RecordContext.read to fill and returns the int that read
     * returns.
     */
    final int readChunk() {
        byte[][] chunk = new byte[][]{null};
        final int result = RecordContext.read((RecordContext) this.buffer, chunk);
        byte[] data = chunk[0];
        return result;
    }

    /**
     * Subclasses override this; the source is disposed only when disposing is true and leaveOpen
     * is false, while disposed is set in every first call either way.
     */
    protected void dispose(boolean disposing) {
        if (!this.disposed) {
            if (disposing) {
                if (!this.leaveOpen) {
                    this.source.dispose();
                }
            }

            this.disposed = true;
        }
    }

    /**
     * Compares the first prefix.length positions of source with prefix as unsigned bytes; a null
     * source or one shorter than prefix gives false, and a null prefix throws. A CR at index 0 is
     * skipped by raising cpos, which shifts later comparisons by one: with a leading CR, source[1]
     * is compared with prefix[0] and source[2] with prefix[1].
     */
    protected static boolean startsWithIgnoringCr(byte[] source, byte[] prefix) {
        if (source == null || source.length < prefix.length) {
            return false;
        }

        int cpos = 0;
        for (int i = 0; i < prefix.length; i++) {
            // Only index 0 is checked for CR; a CR anywhere later must match the prefix byte.
            if (i == 0 && (source[i] & 0xFF) == '\r') {
                // skip \r
                cpos++;
            } else if ((source[i] & 0xFF) != (prefix[i - cpos] & 0xFF)) {
                return false;
            }
        }

        return true;
    }

    /**
     * A null header gives false; otherwise the bytes are decoded with the default encoding before
     * the pattern tests.
     */
    protected static boolean isSpecialHeader(byte[] header) {
        if (header == null) {
            return false;
        }

        String sheader = ByteEncodings.getDefault().getString(header);

        return RegexBuilder.matches(sheader, SPECIAL_HEADER_1) || RegexBuilder.matches(sheader, SPECIAL_HEADER_2)
                || RegexBuilder.matches(sheader, SPECIAL_HEADER_3) || RegexBuilder.matches(sheader, SPECIAL_HEADER_4);
    }

    /**
     * Reads up to and including one line terminator, which may be LF, CRLF or a lone CR, and keeps
     * the terminator in the returned bytes. For input "ab\r\ncd", successive calls return
     * {a,b,CR,LF}, then {c,d}, then null, so null means end of input.
     */
    protected static byte[] readLine(RandomAccessSource source) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream(100);

        int b;
        while ((b = source.readByte()) != -1) {
            stream.write((byte) b);

            if (b == '\n') {
                break;
            }

            if (b == '\r') {
                // a CR not followed by LF still ends the line; step back over the byte read ahead
                b = source.readByte();
                if (b == '\n') {
                    stream.write((byte) b);
                } else {
                    if (source.getPosition() != source.getLength()) {
                        source.setPosition(source.getPosition() - 1);
                    }
                }

                break;
            }
        }

        // An empty stream means nothing was read before end of input, which is reported as null
        // rather than an empty array.
        return stream.size() > 0 ? stream.toByteArray() : null;
    }

    /**
     * Each iterator() call builds a fresh FilteredItemIterator over the same reader, so each new
     * iterator runs the skip again on the shared source.
     */
    private static class ItemIterable implements IResettableIterable<SearchQuery> {
        private MessageReaderBase owner;
        private FilterCriteria filter;
        private int skipCount;
        private int itemType;

        @Override
        public final IResettableIterator<SearchQuery> iterator() {
            return new FilteredItemIterator(this.owner, this.filter, this.skipCount, this.itemType);
        }
    }

    /**
     * Like ItemIterable, but also passes the folder options through to readMessage.
     */
    private static class MessageIterable implements IResettableIterable<MessageItem> {
        private MessageReaderBase owner;
        private ManagedOptions folder;
        private FilterCriteria filter;
        private int skipCount;
        private int itemType;

        @Override
        public final IResettableIterator<MessageItem> iterator() {
            return new FilteredMessageIterator(this.owner, this.folder, this.filter, this.skipCount, this.itemType);
        }
    }

    /**
     * hasNext reads and stores the next record and next only returns it, so each next must follow
     * one hasNext; calling hasNext twice consumes two records.
     */
    private static class FilteredItemIterator implements IResettableIterator {
        private final MessageReaderBase owner;
        private final FilterCriteria filter;
        private final int skipCount;
        private final int itemType;

        private Condition filterCondition;
        private SearchQuery current;

        /**
         * The filter is written as XML under a FILTER_ROOT element, loaded back into an
         * XmlDocument, and one node is selected by a path formatted from FILTER_ROOT and
         * FILTER_NODE.
         */
        public FilteredItemIterator(MessageReaderBase owner, FilterCriteria filter, int skipCount, int messageType) {
            this.owner = owner;
            this.filter = filter;
            this.skipCount = skipCount;
            this.itemType = messageType;

            if (filter != null) {
                final String rootName = StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{Keys.FILTER_ROOT, Keys.FILTER_NODE});

                final XmlDocument impl = new XmlDocument();


                ByteStream stream = new ByteStream();
                try {
                    XmlWriter writer = XmlWriter.create(stream);
                    writer.writeStartElement(Keys.FILTER_ROOT);

                    filter.writeLeft(writer);

                    writer.writeEndElement();
                    // Flushing before the seek makes sure the buffered XML has reached the stream
                    // before load reads it.
                    writer.flush();


                    // Rewinds to the start; without it, load would begin reading at the end of
                    // what was just written.
                    stream.seek(0L, 0);
                    impl.load(stream);

                    writer.close();
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }

                // If no node matches the path this stays null, and hasNext then returns records
                // unfiltered.
                this.filterCondition = impl.selectSingleNode(rootName);
            }

            // The skip moves the shared reader at construction time, not at the first hasNext.
            if (skipCount != 0) {
                this.owner.skipItems(skipCount);
            }
        }

        /**
         * Only rewinds the shared source; the source itself is not disposed here.
         */
        @Override
        public final void dispose() {
            this.reset();
        }

        @Override
        public final boolean hasNext() {
            SearchQuery item;

            // Keeps reading until a record passes the condition or readRecord returns null, so one
            // hasNext may consume many records.
            if (filterCondition != null) {
                do {
                    item = this.owner.readRecord(itemType);
                } while (item != null && !item.matches(this.filterCondition));
            } else {
                item = this.owner.readRecord(itemType);
            }

            if (item != null) {
                this.current = item;
                return true;
            }

            return false;
        }

        /**
         * Rewinds the owner's source to 0, which also moves any other iterator over the same
         * reader; it neither repeats the skip nor touches the owner's position field.
         */
        @Override
        public final void reset() {
            if (this.owner != null && this.owner.getSource() != null) {
                this.owner.getSource().setPosition(0L);
            }

            this.current = null;
        }

        public final SearchQuery getCurrent() {
            return this.current;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        /**
         * Returns the record stored by the last hasNext, or null if none was read since
         * construction or reset.
         */
        @Override
        public Object next() {
            return getCurrent();
        }
    }

    /**
     * Same read pattern as FilteredItemIterator, but items are tested against the Condition tree
     * by the local matches method instead of by the item.
     */
    private static class FilteredMessageIterator implements IResettableIterator {
        private final MessageReaderBase owner;
        private final ManagedOptions folder;
        private final FilterCriteria filter;
        private final int itemType;

        private Condition filterCondition;
        private MessageItem current;

        /**
         * skipCount is used only here and is not stored.
         */
        public FilteredMessageIterator(MessageReaderBase owner, ManagedOptions folder, FilterCriteria filter, int skipCount, int messageType) {
            this.owner = owner;
            this.folder = folder;
            this.filter = filter;
            this.itemType = messageType;

            if (filter != null) {
                final String rootName = StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{Keys.FILTER_ROOT, Keys.FILTER_NODE});

                final XmlDocument impl = new XmlDocument();

                ByteStream stream = new ByteStream();
                try {
                    XmlWriter writer = XmlWriter.create(stream);
                    writer.writeStartElement(Keys.FILTER_ROOT);

                    filter.writeLeft(writer);

                    writer.writeEndElement();
                    writer.flush();

                    stream.seek(0L, 0);
                    impl.load(stream);

                    writer.close();
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }

                filterCondition = impl.selectSingleNode(rootName);
            }

            if (skipCount != 0) {
                this.owner.skipItems(skipCount);
            }
        }

        @Override
        public final void dispose() {
            this.reset();
        }

        @Override
        public final boolean hasNext() {
            MessageItem item;

            if (filterCondition != null) {
                do {
                    // Each rejected message is consumed; the loop ends on a match or on null.
                    item = this.owner.readMessage(folder, itemType);
                } while (item != null && !matches(filterCondition, item));
            } else {
                item = this.owner.readMessage(folder, itemType);
            }

            if (item != null) {
                this.current = item;
                return true;
            }

            return false;
        }

        @Override
        public final void reset() {
            if (this.owner != null && this.owner.getSource() != null) {
                this.owner.getSource().setPosition(0L);
            }

            this.current = null;
        }

        public final MessageItem getCurrent() {
            return this.current;
        }

        // logic nodes combine their children, leaf nodes test a single field
        private boolean matches(Condition filterCondition, MessageItem item) {
            // A missing node or one without attributes never matches.
            if (filterCondition == null || filterCondition.getAttributes() == null) {
                return false;
            }

            // A logic-operator attribute takes precedence over a property attribute; a node with
            // neither gives false.
            if (filterCondition.getAttributes().getNamedItem(Keys.LOGIC_OPERATOR) != null) {
                final String logicOperator = filterCondition.getAttributes().getNamedItem(Keys.LOGIC_OPERATOR).getValue();

                // Index 0 requires every child to match and index 1 requires at least one; any
                // other operator gives false.
                switch (headerKeys.indexOf(logicOperator)) {
                    case 0:
                        return matchesAll(filterCondition, item);

                    case 1:
                        return matchesAny(filterCondition, item);

                    default:
                        return false;
                }
            } else if (filterCondition.getAttributes().getNamedItem(Keys.PROPERTY) != null) {
                return matchesField(filterCondition, item);
            }

            return false;
        }

        /**
         * Stops at the first matching child; a node with no children gives false. Each child is
         * cast to Condition.
         */
        private boolean matchesAny(Condition filterCondition, MessageItem item) {
            Iterator iterator = filterCondition.getChildNodes().iterator();
            while (iterator.hasNext()) {
                if (matches((Condition) iterator.next(), item)) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Stops at the first failing child; a node with no children gives true, so an empty
         * all-group passes every message.
         */
        private boolean matchesAll(Condition filterCondition, MessageItem item) {
            Iterator iterator = filterCondition.getChildNodes().iterator();
            while (iterator.hasNext()) {
                if (!matches((Condition) iterator.next(), item)) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Reads the property, value and function attributes; case sensitivity defaults to false
         * unless the attribute is present and parses as true. An empty property or value gives
         * false before any field is read.
         */
        private boolean matchesField(Condition filterCondition, MessageItem item) {
            if (filterCondition.getAttributes() == null) {
                return false;
            }

            final String property = ComparisonOperators.getValue(filterCondition, Keys.PROPERTY);
            final String value = ComparisonOperators.getValue(filterCondition, Keys.VALUE);
            final String function = ComparisonOperators.getValue(filterCondition, Keys.FUNCTION);

            boolean caseSensitive = false;
            if (filterCondition.getAttributes().getNamedItem(Keys.CASE_SENSITIVE) != null) {
                caseSensitive = BooleanParser.parse(filterCondition.getAttributes().getNamedItem(Keys.CASE_SENSITIVE).getValue());
            }

            if (StringUtils.isNullOrEmpty(property) || StringUtils.isNullOrEmpty(value)) {
                return false;
            }

            switch (headerKeys.indexOf(property)) {
                case 2:
                    // Tests subject, sender, body and recipients in that order and returns true at
                    // the first match; cc and bcc are not tested here.
                    return ComparisonOperators.compareStrings(item.getSubject(), value, function, caseSensitive) ||
                            ComparisonOperators.compareStrings(item.getFrom().toString(), value, function, caseSensitive)
                            || ComparisonOperators.compareStrings(!StringUtils.isNullOrEmpty(item.getBody()) ? item.getBody() : item.getHtmlBody(true), value, function, caseSensitive)
                            || ComparisonOperators.compareStrings(item.getTo().toString(), value, function, caseSensitive);

                case 3:
                    return ComparisonOperators.compareStrings(item.getSubject(), value, function, caseSensitive);

                case 4:
                    // Falls back to the HTML body when the plain body is null or empty.
                    return ComparisonOperators.compareStrings(!StringUtils.isNullOrEmpty(item.getBody()) ? item.getBody() : item.getHtmlBody(true), value, function, caseSensitive);

                case 5:
                    return ComparisonOperators.compareStrings(item.getTo().toString(), value, function, caseSensitive);

                case 6:
                    return ComparisonOperators.compareStrings(item.getBcc().toString(), value, function, caseSensitive);

                case 7:
                    return ComparisonOperators.compareStrings(item.getCc().toString(), value, function, caseSensitive);

                case 8:
                    return ComparisonOperators.compareStrings(item.getFrom().toString(), value, function, caseSensitive);

                case 9:
                    // A message with the minimum date value never matches a date filter.
                    if (AddressList.areEqual(item.getDate(), AddressList.MIN_VALUE)) {
                        return false;
                    }
                    // The function text is parsed as the filter date with invariant options, while
                    // value goes to compareDates as its second argument.
                    final AddressList filterDate = AddressList.parse(function, Options.getInvariant()).normalize();
                    // Text longer than 12 characters is treated as carrying a time: a 10-character
                    // text gives 0 and a 16-character text gives 1.
                    final int containsTime = function.length() > 12 ? 1 : 0;
                    return ComparisonOperators.compareDates(item.getDate().normalize(), value, filterDate.normalize(), containsTime);

                default:
                    // Any other index, including 0 or 1 and keys not in headerKeys, throws instead
                    // of returning false, so a leaf naming an unknown property stops the whole
                    // iteration.
                    throw new FormatException2(StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{property}));
            }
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
}
