/*
 * Reads a Revision from a Stream2 one field at a time. It registers the instance with the shared
 * DocumentContext, opens a progress block whose text is reset before each field is read, and
 * clears the context items once every field is stored. Dates go through
 * ValueConverter2.parseSafely under the reader's error policy. Two fields map strings to integer
 * codes through the static tables, and matrix and money values pass through ParseHelper.
 * createFrom reads a whole sequence, and each empty Revision comes from a RevisionMap.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.runtime.parsing.Stream2;

class CellFormatter2 extends AbstractValueReader<Revision> {
    /**
     * Seven decoded names mapped to codes 0 through 6. Both the style and level fields read this
     * table, and each passes -1 as the lookup's third argument.
     */
    private static final IntegerMap<String, Integer> typeCodes;
    /**
     * Five decoded names mapped to codes 0 through 4. Being private, it is read only by the index
     * field, which passes 0 as the lookup's third argument.
     */
    private static final IntegerMap<String, Integer> kindCodes = new CacheMap<String, Integer>();

    static {
        kindCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(0));
        kindCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(1));
        kindCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(2));
        kindCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(3));
        kindCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(4));

        // The static block assigns this final field exactly once, after kindCodes has been filled
        // by its declaration initializer, since static initializers run in textual order.
        typeCodes = new CacheMap<String, Integer>();
        typeCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(0));
        typeCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(1));
        typeCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(2));
        typeCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(3));
        typeCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(4));
        typeCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(5));
        typeCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(6));
    }

    public CellFormatter2(DocumentContext context, ChainBuilder builder) {
        super(context, builder, 8L);
    }

    @Override
    public Revision readValue(Stream2 reader, Revision instance) {
        // Registers the instance with the context before any field is read; clearItems at the end
        // of the method pairs with this call.
        context.assignValue(instance);
        // Each setText call on this block comes just before the read of the field it labels, so
        // the block's text tracks the field being read.
        ProgressTracker step = context.addBlock();

        step.setText(StringDecoder.decode(new byte[]{}));
        // parseSafely gets the instance, a decoded field name, the raw string and the reader's
        // error policy, and copy() is called on what it returns; the end date below follows the
        // same steps.
        instance.setStartDate(ValueConverter2
                .parseSafely(instance, StringDecoder.decode(new byte[]{}),
                        getStringValue(reader, StringDecoder.decode(new byte[]{})),
                        getErrorPolicy()).copy());
        step.setText(StringDecoder.decode(new byte[]{}));
        instance.setEndDate(ValueConverter2
                .parseSafely(instance, StringDecoder.decode(new byte[]{}),
                        getStringValue(reader, StringDecoder.decode(new byte[]{})),
                        getErrorPolicy()).copy());

        step.setText(StringDecoder.decode(new byte[]{}));
        instance.setIndex(CodeLookup.lookup(kindCodes,
                getStringValue(reader, StringDecoder.decode(new byte[]{})),
                0));
        step.setText(StringDecoder.decode(new byte[]{}));
        // The footer matrix result is stored as read, while the header below is also passed
        // through ParseHelper.normalize.
        instance.setFooterData(getMatrix(reader, StringDecoder.decode(new byte[]{})).getResult());
        step.setText(StringDecoder.decode(new byte[]{}));
        instance.setStyle(CodeLookup.lookup(typeCodes,
                getStringValue(reader, StringDecoder.decode(new byte[]{})),
                -1));

        step.setText(StringDecoder.decode(new byte[]{}));
        instance.setHeaderData(ParseHelper.normalize(getMatrix(reader, StringDecoder.decode(new byte[]{})).getResult())
                .getResult());

        step.setText(StringDecoder.decode(new byte[]{}));
        instance.setLevel(CodeLookup.lookup(typeCodes,
                getStringValue(reader, StringDecoder.decode(new byte[]{})),
                -1));
        step.setText(StringDecoder.decode(new byte[]{}));
        // The body string is parsed as money and then normalized, and getResult unwraps each of
        // those two steps in turn.
        instance.setBodyData(ParseHelper.normalize(
                ParseHelper.parseMoney(getStringValue(reader, StringDecoder.decode(new byte[]{}))).getResult())
                .getResult());

        context.clearItems();
        return instance;
    }

    public final ItemCollection<Revision> createFrom(NodeSequence<Stream2> stream, String label,
            RevisionMap factory) {
        // The RevisionMap is wrapped so that readItemsFrom gets each new item from
        // factory.createEmptyRevision().
        return readItemsFrom(stream, label, new ValueFactory(factory));
    }

    /**
     * Adapts a RevisionMap to ParseHelper.Factory; the DocumentContext argument is ignored and
     * every call asks the map for a new empty Revision.
     */
    private static final class ValueFactory implements ParseHelper.Factory {
        private final RevisionMap factory;

        public ValueFactory(RevisionMap factory) {
            this.factory = factory;
        }

        public final Revision createRevision(DocumentContext context) {
            return factory.createEmptyRevision();
        }

        @Override
        public Object create(DocumentContext context) {
            return createRevision(context);
        }
    }
}
