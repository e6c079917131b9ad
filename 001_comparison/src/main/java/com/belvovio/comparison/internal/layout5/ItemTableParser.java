/*
 * Builds Element2 items from a span of length-prefixed blocks, where block 0 holds item codes with
 * labels and block 3 holds per-code records of 196 bytes. parse has to run its steps in order:
 * readItemMap and readFontMap fill the instance maps, applyItemStyles copies their values onto
 * block-0 items not already in the document, addMissingItems adds items for codes only the font
 * block knows, and validateItems rewrites numeric link ids and checks names. The three font maps
 * are instance fields that are added to but never cleared, so they carry over between parse calls
 * on the same instance.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.layout5.platform.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.platform.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.platform.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.platform.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.platform.collections.MapEntry;
import com.belvovio.comparison.internal.layout5.platform.runtime.Iterables;
import com.belvovio.comparison.internal.layout5.platform.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.platform.system.EmptyValues;
import com.belvovio.comparison.internal.layout5.platform.system.Guid;
import com.belvovio.comparison.internal.layout5.platform.system.IntFormatter;

import java.util.Iterator;

/**
 * Parses item tables and their related metadata.
 */
final class ItemTableParser extends DataParser {
    /**
     * Values read at record offset 176, keyed by code; they become item comments.
     */
    private final IntegerMap<Integer, Guid> primaryFonts = new CacheMap<Integer, Guid>();
    /**
     * Block-0 items keyed by their raw code, replaced on each parse.
     */
    private IntegerMap<Integer, Element2> firstLevelItems;
    /**
     * Values read at record offset 144, keyed by code; they fill an item's text when it has none
     * and resolve numeric link ids in validateItems.
     */
    private final IntegerMap<Integer, Guid> secondaryFonts = new CacheMap<Integer, Guid>();
    /**
     * Values read at record offset 160 for every accepted record, including empty ones, keyed by
     * code.
     */
    private IntegerMap<Integer, Guid> secondLevelItems;
    /**
     * Text of the positive int at record offset 192, keyed by code; used as an item's format.
     */
    private final IntegerMap<Integer, String> fontNames = new CacheMap<Integer, String>();

    /**
     * A link id that parses as an int and is a key of secondaryFonts is replaced by that key's
     * formatted value; any other link id is left as is.
     */
    private void validateItems(final Document2 doc) {
        final Iterator it = doc.getItems().iterator();
        try {
            while (it.hasNext()) {
                final Element2 obj = (Element2) it.next();
                final int[] parsed = {0};
                final Guid[] val = {new Guid()};
                final boolean found = !EmptyValues.isNullOrEmpty(obj.getLinkId())
                        && IntFormatter.tryParse(obj.getLinkId(), parsed)
                        && this.secondaryFonts.tryGetValue(parsed[0], val);
                if (found) {
                    obj.setLinkId(GuidUtils.formatValue(val[0].cloneValue()));
                }
                // An item whose base name equals its name stops the whole parse with a
                // LicenseException.
                if (EmptyValues.areEqual(obj.getBaseName(), obj.getName())) {
                    throw new LicenseException(StringDecoder2.decode(new byte[]{-96, 106, 0, -6, 10, -28, 25,
                            -9, -41, 36, -7, -25, 75, -55, -38, -45, 94, -63, -118, -128, -73, 109, 11, -26, 41, -28,
                            25, -20, -36, 36, -72, -46, 71, -25, -53, -55, 26, -45}));
                }
            }
        } finally {
            // Runs even when the check above throws, so a disposable iterator is always released.
            if (Iterables.isInstanceOf(it, CloseableIterator.class)) {
                ((CloseableIterator) it).dispose();
            }
        }
    }

    private Element2 findItemByName(final Document2 doc, final String name) {
        return ValueHelper.findFirst(Element2.class, doc.getItems(), new NameFilter(name));
    }

    /**
     * Each block is a 4-byte length followed by that many bytes; reading stops at the first length
     * that is zero, negative or larger than the bytes left, so [6][six bytes][0] yields one block.
     */
    private ItemAccess<ByteSlice> readIndexList(final ByteSlice span) {
        final ItemCollection<ByteSlice> list = new ItemCollection<ByteSlice>();
        int index = 0;
        while (index < span.size()) {
            final int dataLen = BinaryValueConverter.readInt(span.copy(), index);
            if (dataLen <= 0 || dataLen > span.size() - index) {
                break;
            }
            index += 4;
            list.addItem(span.slice(index, dataLen).copy().copy());
            index += dataLen;
        }
        return list;
    }

    @Override
    public void parse(final Document2 doc, final ByteSlice data, final int mode) {
        if (!data.isNonEmpty()) {
            return;
        }
        final ItemAccess<ByteSlice> indexList = this.readIndexList(data.copy());
        // The font block is read before styles are applied because applyItemStyles and
        // addMissingItems read the maps that readFontMap fills.
        this.firstLevelItems = this.readItemMap(doc, mode, ((ByteSlice) indexList.getAt(0)).copy());
        this.secondLevelItems = this.readFontMap(doc, ((ByteSlice) indexList.getAt(3)).copy());
        this.applyItemStyles(doc);
        this.addMissingItems(doc, mode);
        this.validateItems(doc);
    }

    /**
     * Layout: a 4-byte header, a count at offset 4, then code and label-offset pairs. A code is
     * skipped when it or its mapped code is already a key, so the first occurrence wins.
     */
    private IntegerMap<Integer, Element2> readItemMap(final Document2 doc, final int mode, final ByteSlice span) {
        final IntegerMap<Integer, Element2> map = new CacheMap<Integer, Element2>();
        if (span.size() < 8) {
            return map;
        }
        int offset = 4;
        final int count = BinaryValueConverter.readInt(span.copy(), offset);
        offset += 4;
        for (int i = 0; i < count; ++i) {
            if (offset > span.size() - 8) {
                break;
            }
            final int code = BinaryValueConverter.readInt(span.copy(), offset);
            final int mapped = LookupTable2.getInstance().codeOf(code);
            if (!map.containsKey(code) && !map.containsKey(mapped)) {
                offset += 4;
                final int label = BinaryValueConverter.readInt(span.copy(), offset);
                offset += 4;
                final Element2 item = new Element2();
                item.setOwner(doc);
                // With a positive mapping the type name is the mapped code and the format keeps
                // the raw code; otherwise the type name is the raw code and the format is its
                // reverse mapping, or null.
                item.setTypeName((mapped > 0) ? IntFormatter.toText(mapped) : IntFormatter.toText(code));
                if (mapped > 0) {
                    item.setFormat(IntFormatter.toText(code));
                } else {
                    final int alt = LookupTable2.getInstance().reverseCode(code);
                    item.setFormat((alt > 0) ? IntFormatter.toText(alt) : null);
                }
                // Here the label offset is used unshifted, unlike the list reader in
                // ItemEntryParser.
                readItemOffset(span.copy(), label, item);
                setItemLevel(mode, code, item);
                map.addItem(code, item);
            } else {
                // skip the code and its label offset
                offset += 8;
            }
        }
        return map;
    }

    /**
     * Offsets outside the span leave the item unlabelled; the category defaults to the label when
     * empty.
     */
    private static void readItemOffset(final ByteSlice span, final int labelOffset, final Element2 item) {
        if (labelOffset < 0 || labelOffset >= span.size()) {
            return;
        }
        final String label = BinaryValueConverter.readRemainingString(span.copy(), labelOffset);
        item.setLabel(label);
        if (EmptyValues.isNullOrEmpty(item.getCategory())) {
            item.setCategory(item.getLabel());
        }
    }

    /**
     * Items already in the document, or whose code is already used as an item name, are skipped so
     * block 0 does not duplicate items created elsewhere.
     */
    private void applyItemStyles(final Document2 doc) {
        final Iterator iterator = this.firstLevelItems.iterateItems();
        try {
            while (iterator.hasNext()) {
                final MapEntry pair = (MapEntry) iterator.next();
                final Element2 value = (Element2) pair.getValue();
                if (doc.getItems().contains(value)) {
                    continue;
                }
                final int key = (Integer) pair.getKey();
                if (this.findItemByName(doc, IntFormatter.toText(key)) != null) {
                    continue;
                }
                final String[] fontName = {null};
                if (this.fontNames.tryGetValue(key, fontName)) {
                    value.setFormat(fontName[0]);
                }
                final Guid[] val = {new Guid()};
                if (this.secondLevelItems.tryGetValue(key, val) && Guid.notEquals(val[0], Guid.EMPTY)) {
                    value.setBodyText(GuidUtils.formatValue(val[0].cloneValue()));
                }
                final Guid[] fontVal = {new Guid()};
                // Text comes from secondaryFonts only when the item has none; fontVal is then
                // reused and overwritten by the primaryFonts lookup.
                if (!value.hasText() && this.secondaryFonts.tryGetValue(key, fontVal)) {
                    value.setText(GuidUtils.formatValue(fontVal[0].cloneValue()));
                }
                if (this.primaryFonts.tryGetValue(key, fontVal)) {
                    value.setComment(GuidUtils.formatValue(fontVal[0].cloneValue()));
                }
                // The resolver may have just learned this code's value type in readFontMap.
                value.setValueType(ValueTypeResolver.getInstance().resolveValueType(doc, key));
                doc.getItems().add(value);
            }
        } finally {
            if (Iterables.isInstanceOf(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    /**
     * A record offset is accepted only when 196 bytes fit from it; offset 100 needs a span of at
     * least 296 bytes. Bad offsets skip the pair, and only the first record for a key is used.
     */
    private IntegerMap<Integer, Guid> readFontMap(final Document2 doc, final ByteSlice span) {
        final IntegerMap<Integer, Guid> map = new CacheMap<Integer, Guid>();
        if (span.size() < 8) {
            return map;
        }
        int offset = 4;
        final int count = BinaryValueConverter.readInt(span.copy(), offset);
        offset += 4;
        for (int i = 0; i < count; ++i) {
            if (offset > span.size() - 8) {
                break;
            }
            final int key = BinaryValueConverter.readInt(span.copy(), offset);
            offset += 4;
            final int fontOffset = BinaryValueConverter.readInt(span.copy(), offset);
            offset += 4;
            if (fontOffset < 0 || fontOffset > span.size() - 196) {
                continue;
            }
            if (!map.containsKey(key)) {
                // Same value-type rule as the item entries: the unsigned short at 12 plus one,
                // with anything above 8 becoming 0.
                final int fontSize = (BinaryValueConverter.readUShort(span.copy(), fontOffset + 12) & 0xFFFF) + 1;
                int fontType = fontSize;
                if (fontType > 8) {
                    fontType = 0;
                }
                if (!ValueTypeResolver.getInstance().tryGetValueType(doc, key, new int[1])) {
                    doc.getValueTypes().addItem(key, fontType);
                }
                final Guid guid = BinaryValueConverter.readSystemTime(span.copy(), fontOffset + 144).cloneValue();
                if (Guid.notEquals(guid, Guid.EMPTY)) {
                    this.secondaryFonts.addItem(key, guid.cloneValue());
                }
                // The value at 160 is stored even when empty, so every accepted key appears in the
                // returned map.
                map.addItem(key, BinaryValueConverter.readSystemTime(span.copy(), fontOffset + 160).cloneValue());
                // guid is reused for the value at 176 once the one at 144 has been stored as a
                // clone.
                BinaryValueConverter.readSystemTime(span.copy(), fontOffset + 176).copyTo(guid);
                if (Guid.notEquals(guid, Guid.EMPTY)) {
                    this.primaryFonts.addItem(key, guid.cloneValue());
                }
                final int fontId = BinaryValueConverter.readInt(span.copy(), fontOffset + 192);
                if (fontId > 0) {
                    this.fontNames.addItem(key, IntFormatter.toText(fontId));
                }
            }
        }
        return map;
    }

    private void addMissingItems(final Document2 doc, final int mode) {
        if (mode == 4) {
            return;
        }
        final Iterator iterator = this.secondLevelItems.iterateItems();
        try {
            while (iterator.hasNext()) {
                final MapEntry entry = (MapEntry) iterator.next();
                final int key = (Integer) entry.getKey();
                // Only codes absent from block 0, compared by raw code, become new items.
                if (this.firstLevelItems.containsKey(key)) {
                    continue;
                }
                final Element2 item = new Element2();
                item.setOwner(doc);
                item.setTypeName(IntFormatter.toText(key));
                item.setDirty(ItemFlags.of(mode, key));
                if (Guid.notEquals((Guid) entry.getValue(), Guid.EMPTY)) {
                    item.setBodyText(GuidUtils.formatValue(((Guid) entry.getValue()).cloneValue()));
                }
                final String[] fontName = {null};
                if (this.fontNames.tryGetValue(key, fontName)) {
                    item.setFormat(this.fontNames.get_Item(key));
                }
                final Guid[] val = {new Guid()};
                if (!item.hasText() && this.secondaryFonts.tryGetValue(key, val)) {
                    item.setText(GuidUtils.formatValue(val[0].cloneValue()));
                }
                if (this.primaryFonts.tryGetValue(key, val)) {
                    item.setComment(GuidUtils.formatValue(val[0].cloneValue()));
                }
                doc.getItems().add(item);
            }
        } finally {
            if (Iterables.isInstanceOf(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    /**
     * Under mode 4, built-in codes get kind 0; any other mode passes through unchanged.
     */
    private static void setItemLevel(int mode, final int key, final Element2 item) {
        if (mode == 4 && CodeMapper.isBuiltIn(key)) {
            mode = 0;
        }
        item.setTypeKind(mode);
    }
}
