/*
 * Fills seventeen secondary integer slots of a ParameterStore from an entry table. The constructor
 * hands loadTable the table stored under findFirstKey(). writeParameters then looks up each chosen
 * entry in the entry map and resolves it through selectGlyph with the caller's color parameter.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap;

final class EntryParameterWriter extends EntryProcessor {
    public EntryParameterWriter(IntegerMap<Integer, ByteSlice> tables, ShapeExporter dict) {
        super(tables, dict);
        // The table is loaded once, here, so every later writeParameters call reads the same
        // entries.
        loadTable(getTablesByKey().get_Item(findFirstKey()).copy());
    }

    /**
     * getEntries() must hold at least 265 items, since index 264 is read below.
     */
    public final void writeParameters(ParameterStore settings, AnimationParam<ByteSlice> color) {
        // Each slot is paired with a fixed entry index, and the slot numbers do not follow index
        // order. When editing, keep each pair together rather than renumbering by position.
        settings.assignSecondaryInt(57, selectGlyph(getEntryMap().get_Item(getEntries()[20]), color));
        settings.assignSecondaryInt(58, selectGlyph(getEntryMap().get_Item(getEntries()[21]), color));
        settings.assignSecondaryInt(67, selectGlyph(getEntryMap().get_Item(getEntries()[7]), color));
        settings.assignSecondaryInt(71, selectGlyph(getEntryMap().get_Item(getEntries()[12]), color));
        settings.assignSecondaryInt(74, selectGlyph(getEntryMap().get_Item(getEntries()[28]), color));
        settings.assignSecondaryInt(69, selectGlyph(getEntryMap().get_Item(getEntries()[10]), color));
        settings.assignSecondaryInt(73, selectGlyph(getEntryMap().get_Item(getEntries()[26]), color));
        settings.assignSecondaryInt(68, selectGlyph(getEntryMap().get_Item(getEntries()[8]), color));
        settings.assignSecondaryInt(78, selectGlyph(getEntryMap().get_Item(getEntries()[9]), color));
        settings.assignSecondaryInt(70, selectGlyph(getEntryMap().get_Item(getEntries()[11]), color));
        settings.assignSecondaryInt(79, selectGlyph(getEntryMap().get_Item(getEntries()[13]), color));
        settings.assignSecondaryInt(80, selectGlyph(getEntryMap().get_Item(getEntries()[14]), color));
        settings.assignSecondaryInt(75, selectGlyph(getEntryMap().get_Item(getEntries()[29]), color));
        settings.assignSecondaryInt(81, selectGlyph(getEntryMap().get_Item(getEntries()[30]), color));
        settings.assignSecondaryInt(82, selectGlyph(getEntryMap().get_Item(getEntries()[31]), color));
        settings.assignSecondaryInt(59, selectGlyph(getEntryMap().get_Item(getEntries()[24]), color));
        settings.assignSecondaryInt(66, selectGlyph(getEntryMap().get_Item(getEntries()[264]), color));
    }
}
