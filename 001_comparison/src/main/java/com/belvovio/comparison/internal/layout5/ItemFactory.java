/*
 * Turns an element read from a Stream into a populated LayoutNode. create fills the given mapping
 * node in place with flags, optional dates, texts, a keyword, an image marker, a running id and an
 * index, then passes it on for sort-item and cell writing. The id counter belongs to each factory
 * instance, so ids restart with every new factory. applyLength must run after the id is stored
 * because it falls back to that id for the scale.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.io.Stream;
import com.belvovio.comparison.internal.layout5.runtime.types.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.types.EmptyValues;

class ItemFactory extends AbstractCachedWriter<LayoutNode>
{

    public ItemFactory(Document2 document,ResultCaches caoc, ConversionOptions conversionOptions)  {
        super(document, caoc, conversionOptions);

    }

    private final Counter idCounter = new Counter(1);

    @Override
    public LayoutNode create(Stream reader, LayoutNode mapping) {
        // The mapping passed in is the node that gets filled and returned; no new node is created.
        LayoutNode result = mapping;
        result.setGeometryState(new GeometryState());
        result.setValue(TypeTags.booleanTag33.copy(), true);
        result.setValue(TypeTags.objectTag98.copy(), (Object) new BooleanPair(true));
        String size = ElementUtils.getText(reader, StringDecoder2.decode(new byte[]{}));
        // Both date fields are optional; empty or missing text leaves the key unset rather than
        // storing a default.
        if (!EmptyValues.isNullOrEmpty(size)) {
            DateTime tval =  parseSizeValue(size).copy();

            result.setValue(TypeTags.dateTag13.copy(), tval);

        }
        size = ElementUtils.getText(reader, StringDecoder2.decode(new byte[]{}));
        if (!EmptyValues.isNullOrEmpty(size)) {
           DateTime lval =  parseSizeValue(size).copy();
            result.setValue(TypeTags.dateTag12.copy(), lval);

        }

        // Starts false; ExcludeFilterSource keeps only nodes where this is false and objectTag110
        // is true.
        result.setValue(TypeTags.objectTag4.copy(), (Object) new BooleanPair(false));
        result.setValue(TypeTags.stringTag9.copy(), ElementUtils.getText(reader, StringDecoder2.decode(new byte[]{}))); //$NON-NLS-1$
        String[] keywords = EmptyValues.split(ElementUtils.getText(reader, StringDecoder2.decode(new byte[]{}))
                                                                , '{','}');
        // Only element 1 of the brace split is kept, so the split must yield at least two parts or
        // the indexing throws.
        String key = keywords[1];

        result.setValue(TypeTags.stringTag100.copy(), EmptyValues.trim(key));
        result.setValue(TypeTags.stringTag2.copy(), ElementUtils.getText(reader, StringDecoder2.decode(new byte[]{}))); //$NON-NLS-1$

        boolean hasImages = LayoutUtils.hasMarker(ElementUtils.getText(reader, StringDecoder2.decode(new byte[]{}))); //$NON-NLS-1$
        result.setValue(TypeTags.objectTag110.copy(), (Object) new BooleanPair(hasImages));

        result.setValue(TypeTags.integerTag1.copy(), idCounter.next());

        int index = LayoutUtils.readIndex(result,reader);
        result.setValue(TypeTags.integerTag0.copy(), index);
        applyLength(reader, result);

        ensureXAnd1SortItem(result, reader);

        writeCells(result, reader);

        return result;
    }

    private static void applyLength(Stream reader, LayoutNode result)
    {
        final String size = ElementUtils.getText(reader, StringDecoder2.decode(new byte[]{}));

        if (!EmptyValues.isNullOrEmpty(size))
        {
            final int length = ElementUtils.parseIntSafe(size);

            result.setScale(length);
            result.getDetails().setExtra(length);
        }
        else
        {
            // Without a length text the scale becomes the integerTag1 id assigned in create, and
            // the details keep their previous extra value.
            result.setScale(result.getValue(TypeTags.integerTag1.copy()).intValue());;
        }
    }
}
