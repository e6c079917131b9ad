/*
 * Base for writers that pull values for fixed ids from a byte-slice reader and emit them into a
 * comparison session. Both emit methods translate their id through the document settings' id map,
 * look the translated key up in the reader, and return silently when it is absent. emitResult
 * hands a copy of the slice to HyperlinkReader.write, and emitText sets the TEXT attribute only
 * for non-empty text. Subclasses reach the shared context and two static integer maps through
 * protected getters.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.system.lang.EmptyValues;

abstract class ResultWriterBase
{
    private final DocumentContext context;

    private static final IntegerMap<Integer, Integer> identityMap = AbstractPropertyFiller.getLargeIdentityMap();
    private static final IntegerMap<Integer, Integer> scaleMap = buildScaleMap();

    protected ResultWriterBase(DocumentContext context)
    {
        this.context = context;
    }

    protected final DocumentContext getContext()
    {
        return context;
    }

    protected static IntegerMap<Integer, Integer> getIdentityMap() { return identityMap; }

    protected static IntegerMap<Integer, Integer> getScaleMap() { return scaleMap; }

    /**
     * Each key 0 through 8 maps to itself.
     */
    private static IntegerMap<Integer, Integer> buildScaleMap()
    {
        IntegerMap<Integer, Integer> map = new CacheMap<Integer, Integer>();
        map.addItem(0, 0);
        map.addItem(1, 1);
        map.addItem(2, 2);
        map.addItem(3, 3);
        map.addItem(4, 4);
        map.addItem(5, 5);
        map.addItem(6, 6);
        map.addItem(7, 7);
        map.addItem(8, 8);
        return map;
    }

    protected final void emitResult(ComparisonSession out, Reader<ByteSlice> map)
    {
        int z = getContext().getDocument().getSettings().getIdMap().resolve(255852694);
        ByteSlice sv = new ByteSlice();
        ByteSlice[] values = new ByteSlice[] { sv };
        // The slot starts as sv, and whatever the lookup leaves in it is copied into sv before
        // absence is checked.
        boolean absent = !map.tryGetValue(z, values);
        values[0].copyInto(sv);
        if (absent)
            return;
        HyperlinkReader.write(out, sv.copy());
    }

    protected final void emitText(ComparisonSession out, Reader<ByteSlice> map)
    {
        int z = getContext().getDocument().getSettings().getIdMap().resolve(255852615);
        ByteSlice sv = new ByteSlice();
        ByteSlice[] values = new ByteSlice[] { sv };
        boolean absent = !map.tryGetValue(z, values);
        values[0].copyInto(sv);
        if (absent)
            return;
        String text = sv.toText();
        if (!EmptyValues.isNullOrEmpty(text))
            out.setAttribute(FieldTags.TEXT.getName(), text);
    }
}
