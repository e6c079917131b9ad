/*
 * Abstract glyph-map processor that fills a fixed entry table and, for each key index, drives one
 * pass over a comparison session. The constructor sets the entry count, keys and byte tables,
 * allocates the entry array and then fills selected slots. process sets the document context and
 * tags the session with the index. It then lets the exporter write the entry, applies the table
 * entries to the bottom-left bytes and callback, and finally runs the item calculator stages.
 */
package com.belvovio.comparison.internal.layout5;

abstract class EntryProcessor
        extends GlyphMapBase<ComparisonSession, Byte> {
    private final ShapeExporter handler;

    protected EntryProcessor(com.belvovio.comparison.internal.c.a.t.b.bc.ReadOnlyMap<Integer, ByteSlice> bytes,
                             ShapeExporter handler0) {
        handler = handler0;

        // The count must be set before setEntries below, which sizes the array from it; 715 slots
        // cover the highest index filled, 670.
        setEntryCount(715);

        setKeys(new int[]{131095, 50331671});
        setTablesByKey(bytes);

        // Allocation must come before initTable, which writes straight into this array; slots it
        // does not name stay null.
        setEntries(new LinkSpec[getEntryCount()]);

        initTable();
    }

    private void initTable() {
        // Each slot gets a LinkSpec of an int and a byte at a fixed index; each index is assigned
        // once, so the order of the statements here does not matter.
        getEntries()[0] =
                new LinkSpec<>(17, (byte) 1);
        getEntries()[20] =
                new LinkSpec<>(2, (byte) 42);
        getEntries()[21] =
                new LinkSpec<>(2, (byte) 18);
        getEntries()[7] =
                new LinkSpec<>(23, (byte) 48);
        getEntries()[12] =
                new LinkSpec<>(16, (byte) 40);
        getEntries()[28] =
                new LinkSpec<>(3, (byte) 5);
        getEntries()[10] =
                new LinkSpec<>(16, (byte) 9);
        getEntries()[26] =
                new LinkSpec<>(3, (byte) 13);
        getEntries()[8] =
                new LinkSpec<>(16, (byte) 51);
        getEntries()[9] =
                new LinkSpec<>(16, (byte) 34);
        getEntries()[11] =
                new LinkSpec<>(16, (byte) 36);
        getEntries()[13] =
                new LinkSpec<>(16, (byte) 10);
        getEntries()[14] =
                new LinkSpec<>(16, (byte) 39);
        getEntries()[19] =
                new LinkSpec<>(7, (byte) 35);
        getEntries()[22] =
                new LinkSpec<>(2, (byte) 8);
        getEntries()[23] =
                new LinkSpec<>(2, (byte) 6);
        getEntries()[27] =
                new LinkSpec<>(3, (byte) 33);
        getEntries()[29] =
                new LinkSpec<>(3, (byte) 37);
        getEntries()[30] =
                new LinkSpec<>(3, (byte) 7);
        getEntries()[31] =
                new LinkSpec<>(3, (byte) 38);
        getEntries()[39] =
                new LinkSpec<>(19, (byte) 52);
        getEntries()[43] =
                new LinkSpec<>(8, (byte) 4);
        getEntries()[71] =
                new LinkSpec<>(18, (byte) 29);
        getEntries()[72] =
                new LinkSpec<>(4, (byte) 12);
        getEntries()[73] =
                new LinkSpec<>(4, (byte) 41);
        getEntries()[74] =
                new LinkSpec<>(4, (byte) 49);
        getEntries()[630] =
                new LinkSpec<>(16, (byte) 56);
        getEntries()[631] =
                new LinkSpec<>(16, (byte) 57);
        getEntries()[634] =
                new LinkSpec<>(2, (byte) 58);
        getEntries()[668] =
                new LinkSpec<>(1, (byte) 59);
        getEntries()[669] =
                new LinkSpec<>(16, (byte) 61);
        getEntries()[670] =
                new LinkSpec<>(3, (byte) 62);
        getEntries()[24] =
                new LinkSpec<>(2, (byte) 44);
        getEntries()[264] =
                new LinkSpec<>(2, (byte) 43);
    }


    /**
     * Copies of the slice and of EMPTY are passed, so changes the base makes to those slice
     * objects do not reach point's bottom-left slice or the shared EMPTY instance.
     */
    private void applyFlags(ComparisonSession x,
                            ByteSlice bytes,
                            AnimationParam<ByteSlice> builder) {
        super
                .applyEntries(x, builder, bytes.copy(),
                        ByteSlice.EMPTY.copy());
    }

    public final void process(int keyIndex, ComparisonSession x, QuadPoints point,
                              Document2 context,
                              com.belvovio.comparison.internal.c.a.t.b.bc.CacheMap<Integer, LayoutNode> cache) {
        setContext(context);

        // INDEX is written before the exporter and the calculator run, so it is already on the
        // session when they are called.
        x.setProperty(EntryKeys.INDEX.copy(), keyIndex);


        handler.writeEntry(x, point, cache);
        applyFlags(x, point.getBottomLeft().copy(), point.getCallback());

        ItemCalculator calculator = new ItemCalculator();
        calculator.runStages(x);
    }
}
