/*
 * Writes one ComparisonElement as a record. writeEntry sets the document context and fills a
 * PropertyOffsetTable with attribute values. CellFormatReader then reads the element's properties,
 * and writeRecord is called with the callback and the context's bottom-left and top-left points.
 * The attribute values come from entry slots that initAttributeTable fills in the constructor, and
 * writeAttributes resolves each slot through the entry map and selectGlyph.
 */
package com.belvovio.comparison.internal.layout5;

class ElementRenderer extends AbstractRecordWriter {
    /**
     * The slots are filled before the table chosen by findFirstKey is loaded. The constructor is
     * the only place in this class that fills them, and writeAttributes depends on them.
     */
    public ElementRenderer(com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap<Integer, ByteSlice> tables) {
        super(tables);
        initAttributeTable();
        loadTable(getTablesByKey().get_Item(findFirstKey()).copy());
    }

    @Override
    public void writeEntry(int documentType, ComparisonElement entity, QuadPoints context,
                           DocumentContext path,
                           com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap<Integer, CalendarRule> syncMap,
                           ShapeIndexMaps items) {
        setContext(path);
        // A new table on each call keeps one entity's attribute values out of the next one.
        // writeAttributes fills it before CellFormatReader reads properties into it.
        PropertyOffsetTable properties = new PropertyOffsetTable();
        writeAttributes(properties, context.getCallback());
        new CellFormatReader(path, properties)
                .readProperties(entity, context, items, syncMap);
        writeRecord(documentType, entity, context.getCallback(),
                context.getBottomLeft().copy(), context.getTopLeft().copy());
    }

    /**
     * Each assignPrimaryInt stores, under a numeric key, what selectGlyph returns for one slot's
     * entry-map value. For most keys the key is 188743680 plus the slot index, as with 188743687
     * for slot 7. Only slot 402 is checked with containsKey before it is read.
     */
    public final void writeAttributes(PropertyOffsetTable td, Reader<ByteSlice> cbEntry) {
        td.assignPrimaryInt(188743687, selectGlyph(getEntryMap().get_Item(getEntries()[7]), cbEntry));
        td.assignPrimaryInt(188743708, selectGlyph(getEntryMap().get_Item(getEntries()[28]), cbEntry));
        td.assignPrimaryInt(188743722, selectGlyph(getEntryMap().get_Item(getEntries()[42]), cbEntry));
        td.assignPrimaryInt(188743849, selectGlyph(getEntryMap().get_Item(getEntries()[169]), cbEntry));
        td.assignPrimaryInt(188743844, selectGlyph(getEntryMap().get_Item(getEntries()[164]), cbEntry));
        td.assignPrimaryInt(188743721, selectGlyph(getEntryMap().get_Item(getEntries()[41]), cbEntry));
        td.assignPrimaryInt(188743682, selectGlyph(getEntryMap().get_Item(getEntries()[2]), cbEntry));
        td.assignPrimaryInt(188743698, selectGlyph(getEntryMap().get_Item(getEntries()[18]), cbEntry));
        td.assignPrimaryInt(188743697, selectGlyph(getEntryMap().get_Item(getEntries()[17]), cbEntry));
        td.assignPrimaryInt(188743685, selectGlyph(getEntryMap().get_Item(getEntries()[5]), cbEntry));
        td.assignPrimaryInt(188743773, selectGlyph(getEntryMap().get_Item(getEntries()[93]), cbEntry));
        td.assignPrimaryInt(188744117, selectGlyph(getEntryMap().get_Item(getEntries()[437]), cbEntry));
        td.assignPrimaryInt(188743709, selectGlyph(getEntryMap().get_Item(getEntries()[29]), cbEntry));
        // This value is derived from the one stored just above, so it must stay after the slot 29
        // assignment: if that value is 100, secondary 0 becomes 104.
        td.assignSecondaryInt(0, td.getPrimaryInt(188743709) + 4);
        td.assignPrimaryInt(188743716, selectGlyph(getEntryMap().get_Item(getEntries()[36]), cbEntry));
        td.assignPrimaryInt(188743880, selectGlyph(getEntryMap().get_Item(getEntries()[200]), cbEntry));
        td.assignPrimaryInt(188743718, selectGlyph(getEntryMap().get_Item(getEntries()[38]), cbEntry));
        td.assignPrimaryInt(188743717, selectGlyph(getEntryMap().get_Item(getEntries()[37]), cbEntry));
        td.assignPrimaryInt(188743720, selectGlyph(getEntryMap().get_Item(getEntries()[40]), cbEntry));
        td.assignPrimaryInt(188743719, selectGlyph(getEntryMap().get_Item(getEntries()[39]), cbEntry));
        td.assignPrimaryInt(188743765, selectGlyph(getEntryMap().get_Item(getEntries()[249]), cbEntry));
        td.assignPrimaryInt(188743712, selectGlyph(getEntryMap().get_Item(getEntries()[32]), cbEntry));
        td.assignPrimaryInt(188743713, selectGlyph(getEntryMap().get_Item(getEntries()[33]), cbEntry));
        td.assignPrimaryInt(188743705, selectGlyph(getEntryMap().get_Item(getEntries()[25]), cbEntry));
        td.assignPrimaryInt(188743690, selectGlyph(getEntryMap().get_Item(getEntries()[10]), cbEntry));
        td.assignPrimaryInt(188743711, selectGlyph(getEntryMap().get_Item(getEntries()[31]), cbEntry));
        td.assignPrimaryInt(188743850, selectGlyph(getEntryMap().get_Item(getEntries()[170]), cbEntry));
        td.assignPrimaryInt(188743845, selectGlyph(getEntryMap().get_Item(getEntries()[165]), cbEntry));
        td.assignPrimaryInt(188743684, selectGlyph(getEntryMap().get_Item(getEntries()[4]), cbEntry));
        td.assignPrimaryInt(188743779, selectGlyph(getEntryMap().get_Item(getEntries()[99]), cbEntry));
        td.assignPrimaryInt(188743715, selectGlyph(getEntryMap().get_Item(getEntries()[35]), cbEntry));
        td.assignPrimaryInt(188743780, selectGlyph(getEntryMap().get_Item(getEntries()[100]), cbEntry));
        td.assignPrimaryInt(188743808, selectGlyph(getEntryMap().get_Item(getEntries()[128]), cbEntry));
        td.assignPrimaryInt(188743680, selectGlyph(getEntryMap().get_Item(getEntries()[0]), cbEntry));
        // Slot 402 is optional. When the entry map holds it, its own offset is used; otherwise the
        // value is the slot 40 result plus 8, so 50 gives 58. Key 188743720 must therefore be
        // assigned before this point.
        ValueLoader specA = null;
        if (getEntryMap().containsKey(getEntries()[402]))
            specA = getEntryMap().get_Item(getEntries()[402]);
        td.assignPrimaryInt(188744082, specA != null ? specA.getOffset() :
                td.getPrimaryInt(188743720) + 8);
    }

    /**
     * Gives each slot a LinkSpec made from an int and a byte code. The indexes are sparse and
     * reach 1143, so getEntries() must hold at least 1144 elements or an
     * ArrayIndexOutOfBoundsException follows. writeAttributes reads a subset of these slots, and
     * each of those is set here.
     */
    private void initAttributeTable() {
        getEntries()[7] = new LinkSpec<>(3, (byte) 57);
        getEntries()[28] = new LinkSpec<>(6, (byte) 56);
        getEntries()[42] = new LinkSpec<>(2, (byte) 55);
        getEntries()[169] = new LinkSpec<>(3, (byte) 58);
        getEntries()[164] = new LinkSpec<>(16, (byte) 60);
        getEntries()[41] = new LinkSpec<>(2, (byte) 54);
        getEntries()[2] = new LinkSpec<>(16, (byte) 59);
        getEntries()[120] = new LinkSpec<>(5, (byte) 68);
        getEntries()[11] = new LinkSpec<>(3, (byte) 87);
        getEntries()[12] = new LinkSpec<>(3, (byte) 86);
        getEntries()[402] = new LinkSpec<>(17, (byte) 72);
        getEntries()[18] = new LinkSpec<>(2, (byte) 73);
        getEntries()[17] = new LinkSpec<>(10, (byte) 71);
        getEntries()[5] = new LinkSpec<>(3, (byte) 52);
        getEntries()[93] = new LinkSpec<>(2, (byte) 5);
        getEntries()[83] = new LinkSpec<>(8, (byte) 69);
        getEntries()[437] = new LinkSpec<>(2, (byte) 74);
        getEntries()[29] = new LinkSpec<>(6, (byte) 14);
        getEntries()[36] = new LinkSpec<>(2, (byte) 13);
        getEntries()[46] = new LinkSpec<>(28, (byte) 41);
        getEntries()[200] = new LinkSpec<>(9, (byte) 49);
        getEntries()[1143] = new LinkSpec<>(25, (byte) 100);
        getEntries()[38] = new LinkSpec<>(2, (byte) 37);
        getEntries()[37] = new LinkSpec<>(2, (byte) 36);
        getEntries()[255] = new LinkSpec<>(17, (byte) 35);
        getEntries()[1122] = new LinkSpec<>(29, (byte) 89);
        getEntries()[40] = new LinkSpec<>(2, (byte) 39);
        getEntries()[39] = new LinkSpec<>(2, (byte) 38);
        getEntries()[14] = new LinkSpec<>(1, (byte) 2);
        getEntries()[102] = new LinkSpec<>(1, (byte) 9);
        getEntries()[249] = new LinkSpec<>(19, (byte) 10);
        getEntries()[32] = new LinkSpec<>(19, (byte) 50);
        getEntries()[33] = new LinkSpec<>(19, (byte) 51);
        getEntries()[25] = new LinkSpec<>(12, (byte) 11);
        getEntries()[10] = new LinkSpec<>(3, (byte) 64);
        getEntries()[31] = new LinkSpec<>(6, (byte) 63);
        getEntries()[170] = new LinkSpec<>(3, (byte) 67);
        getEntries()[165] = new LinkSpec<>(16, (byte) 66);
        getEntries()[4] = new LinkSpec<>(16, (byte) 65);
        getEntries()[99] = new LinkSpec<>(2, (byte) 18);
        getEntries()[35] = new LinkSpec<>(2, (byte) 12);
        getEntries()[100] = new LinkSpec<>(2, (byte) 17);
        getEntries()[128] = new LinkSpec<>(13, (byte) 3);
        getEntries()[3] = new LinkSpec<>(28, (byte) 42);
        getEntries()[16] = new LinkSpec<>(1, (byte) 7);
        getEntries()[0] = new LinkSpec<>(16, (byte) 16);
    }
}
