/*
 * Reads style data from a sequence of XML stream nodes into the document's property bags, then
 * links style entries for the flag bits recorded on those bags. readValue walks the sources,
 * resolves each node's index text to a style bag, and fills the bag with a decimal, a double and
 * named per-flag values. Each named value adds a ValueWrapper to the bag's style info and sets the
 * matching bit in flagsByTarget. After every source is read, markAll calls RunBuilder.linkAdjacent
 * on the style entry for each set bit, so all marking finishes before any linking.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.platform.collections.MapEntry;
import com.belvovio.comparison.internal.layout5.platform.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.platform.operators.Iterables;
import com.belvovio.comparison.internal.layout5.platform.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.platform.system.EmptyValues;
import com.belvovio.comparison.internal.layout5.platform.system.Measure;
import com.belvovio.comparison.internal.layout5.platform.xml.Stream2;

import java.util.Iterator;

final class FlagCollector extends AbstractValueReader<Object> {
    // Attribute names read per flag; the array index is the flag bit index.
    private static final String[] PROPERTY_FLAG_NAMES = {};
    // The five flag bit indexes, walked in ascending order.
    private static final int[] FLAG_BIT_INDEXES = {0, 1, 2, 3, 4};

    /**
     * These nodes are walked once per readValue call, and each one names a style through its index
     * text.
     */
    private final NodeSequence<Stream2> sources;

    // Flag bits collected per property bag.
    private final CacheMap<PropertyBag, Byte> flagsByTarget = new CacheMap<PropertyBag, Byte>();

    FlagCollector(Document2 document,
                                    NodeSequence<Stream2> sources,
                                    ConversionOptions settings) {
        super(document, settings, 32768L);
        this.sources = sources;
    }

    private void addBasicProperties(Stream2 reader, PropertyBag bag) {
        // Each property is set only when its attribute text is non-empty. The text is read twice,
        // once for the test and once for parsing.
        if (!EmptyValues.isEmpty(ElementUtils.getText(reader, StringDecoder2.decode(new byte[]{})))) {
            bag.setValue(PropertyKeys.DECIMAL_KEY.getKey(), ElementUtils.parseDecimal(ElementUtils.getText(reader, StringDecoder2.decode(new byte[]{}))).getValue());
        }

        if (!EmptyValues.isEmpty(ElementUtils.getText(reader, StringDecoder2.decode(new byte[]{})))) {
            bag.setValue(PropertyKeys.DOUBLE_KEY.getKey(), Double.valueOf(ElementUtils.parseDoubleOrNaN(ElementUtils.getText(reader, StringDecoder2.decode(new byte[]{})))));
        }

        // Named per-flag properties are handled last, and each can add a style-info entry and a
        // flag bit for this bag.
        addNamedProperties(reader, bag);
    }

    /**
     * Links the style entries of every flag bit set on each collected property bag.
     */
    private void markAll() {
        // Bags are visited in the map's iteration order, and for each bag the bit indexes 0 to 4
        // are tested in ascending order.
        Iterator<MapEntry<PropertyBag, Byte>> iterator = flagsByTarget.entries();
        try {
            while (iterator.hasNext()) {
                MapEntry<PropertyBag, Byte> kv = iterator.next();
                for (int index : FLAG_BIT_INDEXES) {
                    byte value = flagBit(index);
                    // Both sides are masked with 0xFF so they compare as unsigned bytes. Example:
                    // stored flags 5 with index 2 gives bit 4, and 5 & 4 == 4, so entry 2 is
                    // linked. Index 1 gives bit 2, and 5 & 2 == 0, so it is skipped.
                    if ((kv.getValue() & 0xFF & (value & 0xFF)) == (value & 0xFF)) {
                        RunBuilder.linkAdjacent(kv.getKey().getStyleInfo().getEntry(index));
                    }
                }
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }

    }

    @Override
    public Object readValue(Stream2 reader, Object source) {
        // Sources with empty index text, or whose index finds no style, are skipped without error.
        Iterator<Stream2> iterator = sources.iterator();
        try {
            while (iterator.hasNext()) {
                Stream2 flags = iterator.next();
                String index = ElementUtils.getText(flags, StringDecoder2.decode(new byte[]{}));
                if (EmptyValues.isEmpty(index)) {
                    continue;
                }

                // A null result from findStyle means no style exists for that index.
                PropertyBag bag = getDocument().getStyles().findStyle(ElementUtils.parseIntSafe(index));
                if (bag == null) {
                    continue;
                }

                addBasicProperties(flags, bag);
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }

        // Linking runs once after all sources, so bits gathered from every source are seen
        // together. The source argument is returned unchanged.
        markAll();
        return source;
    }

    private void addProperty(Stream2 reader, PropertyBag bag, String name, int index) {
        String decimalText = ElementUtils.getText(reader, name);
        // An empty named attribute adds neither a wrapper nor a flag bit.
        if (EmptyValues.isEmpty(decimalText)) {
            return;
        }

        Measure decimal = ElementUtils.parseDecimal(decimalText).getValue();
        com.belvovio.comparison.internal.layout5.platform.system.DateTime date = flagBitDate(ElementUtils.getText(reader, StringDecoder2.decode(new byte[]{}))).getValue();
        // The wrapper pairs the parsed decimal and date values and is tagged with the flag index
        // before it joins the bag's style info.
        ValueWrapper flag = new ValueWrapper(decimal.getValue(), date.getValue());
        flag.setIndex(index);
        bag.getStyleInfo().add(flag);
        // Marking after the add means a bit is recorded only for a bag that received a wrapper at
        // that index.
        markFlag(bag, index);
    }

    private void addNamedProperties(Stream2 reader, PropertyBag bag) {
        int i = 0;
        for (String name : PROPERTY_FLAG_NAMES) {
            addProperty(reader, bag, name, i++);
        }
    }

    /**
     * Adds the bit of the given flag index to the flags recorded for the bag.
     */
    private void markFlag(PropertyBag bag, int bitIndex) {
        // Example: a bag with no entry stores the new bit directly. A bag holding 3 (bits 0 and 1)
        // and marked with index 2 becomes 3 | 4 = 7.
        byte newValue = flagBit(bitIndex);
        Byte[] holder = {(byte) 0};
        boolean found = flagsByTarget.tryGetValue(bag, holder);
        // The holder starts at 0, so existing is 0 for a new bag and the OR below equals newValue.
        byte existing = holder[0];
        if (!found) {
            flagsByTarget.set_Item(bag, newValue);
        }

        byte newDistinct = (byte) (existing | newValue);
        // If the bit was already present the OR changes nothing, and the second store is skipped.
        if (existing == newDistinct) {
            return;
        }

        flagsByTarget.set_Item(bag, newDistinct);
    }

    /**
     * Bit mask for the given flag index.
     */
    private static byte flagBit(int bitIndex) {
        // Index 0 gives 1 and index 4 gives 16. Index 7 gives -128 as a signed byte, and indexes
        // from 8 up shift past the byte and truncate to 0.
        return (byte) (1 << bitIndex);
    }
}
