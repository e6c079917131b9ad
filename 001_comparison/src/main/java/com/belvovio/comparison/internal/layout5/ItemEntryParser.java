/*
 * Reads two structures from one byte span and turns them into Element2 items on a Document2: a
 * list of code and label-offset pairs, then a table of fixed 88-byte entries. parse runs the list
 * reader first, so table entries can attach to items the list already created, found by code or by
 * a name equal to the code's text. Codes pass through LookupTable2 in resolve, and a successful
 * mapping sets the item's type kind to 0 instead of the caller's mode. Both readers stop at the
 * first record that would run past the span instead of failing.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.globalization.Locales;
import com.belvovio.comparison.internal.layout5.platform.system.EmptyValues;
import com.belvovio.comparison.internal.layout5.platform.system.Guid;
import com.belvovio.comparison.internal.layout5.platform.system.IntFormatter;

/**
 * Parses item lists and fixed-size item entries.
 */
final class ItemEntryParser extends DataParser {
    /**
     * Callers pass the text form of a code, so this finds items named after a code rather than
     * indexed by it.
     */
    private Element2 findItem(final Document2 doc, final String name) {
        return ValueHelper.findFirst(Element2.class, doc.getItems(), new NameFilter(name));
    }

    @Override
    public void parse(final Document2 doc, final ByteSlice data, final int mode) {
        // An empty span yields no items, and neither reader runs.
        if (!data.isNonEmpty()) {
            return;
        }
        this.readItemList(doc, data.copy(), mode);
        this.readItemTable(doc, data.copy(), mode);
    }

    private void readItemList(final Document2 doc, final ByteSlice span, final int mode) {
        // Layout: 8 header bytes, a 4-byte count at offset 8, then 8-byte pairs of code and label
        // offset; fewer than 12 bytes cannot hold the count.
        if (span.size() < 12) {
            return;
        }
        int offset = 8;
        final int count = BinaryValueConverter.readInt(span.copy(), offset);
        offset += 4;
        for (int i = 0; i < count; ++i) {
            // Stops when fewer than 8 bytes remain for a pair, even if the count says more; with
            // size 28 the pairs at 12 and 20 are read and the loop ends at offset 28.
            if (offset > span.size() - 8) {
                break;
            }
            final int code = BinaryValueConverter.readInt(span.copy(), offset);
            offset += 4;
            // A code already present as a named item is not added again; only its label offset is
            // stepped over.
            if (this.findItem(doc, IntFormatter.toText(code)) != null) {
                offset += 4;
            } else {
                final int[] resolvedCode = {code};
                // resolve rewrites the array slot in place, and flag is true only when
                // LookupTable2 gave a positive mapping.
                final boolean flag = resolve(resolvedCode);
                final int resolved = resolvedCode[0];
                final int extra = LookupTable2.getInstance().reverseCode(resolved);
                final Element2 item = new Element2();
                item.setOwner(doc);
                item.setTypeName(IntFormatter.toText(resolved));
                item.setTypeKind(flag ? 0 : mode);
                item.setFormat((extra > 0) ? IntFormatter.toText(extra) : null);
                item.setDirty(ItemFlags.of(mode, resolved));
                // Stored label offsets are shifted by 4, so a stored 40 reads the string at 44;
                // offsets outside the span leave the item without a label or category.
                final int labelOffset = BinaryValueConverter.readInt(span.copy(), offset) + 4;
                offset += 4;
                if (labelOffset >= 0 && labelOffset < span.size()) {
                    item.setLabel(BinaryValueConverter.readRemainingString(span.copy(), labelOffset));
                    if (EmptyValues.isNullOrEmpty(item.getCategory())) {
                        item.setCategory(item.getLabel());
                    }
                }
                // The first item for a resolved code wins, and code 188743696 is never added.
                if (doc.getItems().getByCode(resolved) == null && resolved != 188743696) {
                    doc.getItems().add(item);
                }
            }
        }
    }

    /**
     * Entry layout relative to offset: code at 0, color at 8, an unsigned short at 12, three
     * 16-byte values at 20, 36 and 52, and a flag byte at 84.
     */
    private void readItemEntry(final Document2 doc, final ByteSlice span, final int mode, final int offset) {
        int code = BinaryValueConverter.readInt(span.copy(), offset);
        if (code == 188743696) {
            return;
        }
        int color = BinaryValueConverter.readInt(span.copy(), offset + 8);
        // The short is masked to 0..65535 and incremented; a stored 2 gives 3, which becomes the
        // value type, while anything above 8 (a stored 9 gives 10) becomes 0.
        final int fontSize = (BinaryValueConverter.readUShort(span.copy(), offset + 12) & 0xFFFF) + 1;
        final Guid val = BinaryValueConverter.readSystemTime(span.copy(), offset + 20).cloneValue();
        final Guid val2 = BinaryValueConverter.readSystemTime(span.copy(), offset + 36).cloneValue();
        final Guid val3 = BinaryValueConverter.readSystemTime(span.copy(), offset + 52).cloneValue();
        final int fontType = fontSize > 8 ? 0 : fontSize;
        // The value type is registered only for codes the resolver does not know yet.
        if (!ValueTypeResolver.getInstance().tryGetValueType(doc, code, new int[1])) {
            doc.getValueTypes().addItem(code, fontType);
        }
        Element2 item2 = doc.getItems().getByCode(code);
        final Element2 foundItem = this.findItem(doc, IntFormatter.toText(code));
        // An item found by name but not by code is reused; its link id comes from the first value
        // and color from parsing that id (-1 if empty), and the value is then cleared so it is not
        // also written as text below.
        if (foundItem != null && item2 == null) {
            item2 = foundItem;
            if (Guid.notEquals(val, Guid.EMPTY)) {
                item2.setLinkId(GuidUtils.formatValue(val.cloneValue()));
                color = !EmptyValues.isNullOrEmpty(item2.getLinkId()) ? IntFormatter.parse(item2.getLinkId()) : -1;
                Guid.EMPTY.copyTo(val);
            }
        } else if (item2 == null) {
            final int colorTemp = code;
            final int[] resolvedCode = {code};
            final boolean resolved = resolve(resolvedCode);
            code = resolvedCode[0];
            if (resolved) {
                color = colorTemp;
            }
            item2 = new Element2();
            item2.setOwner(doc);
            item2.setTypeName(IntFormatter.toText(code));
            item2.setTypeKind(resolved ? 0 : mode);
            item2.setDirty(ItemFlags.of(1, code));
            doc.getItems().add(item2);
        }
        if (Guid.notEquals(val, Guid.EMPTY)) {
            item2.setText(GuidUtils.formatValue(val.cloneValue()));
        }
        if (color >= 0) {
            item2.setFormat(IntFormatter.format(color, Locales.getDefault()));
        }
        // Dirty flags are recomputed from mode and the final code on every path, replacing the
        // flags set at creation.
        item2.setDirty(ItemFlags.of(mode, code));
        if (item2.getValueType() == 0) {
            item2.setValueType(fontType);
        }
        if (Guid.notEquals(val2, Guid.EMPTY)) {
            item2.setBodyText(GuidUtils.formatValue(val2.cloneValue()));
        }
        if (Guid.notEquals(val3, Guid.EMPTY)) {
            item2.setComment(GuidUtils.formatValue(val3.cloneValue()));
        }
        // Mode 4 leaves the locked state untouched; otherwise flag 2 of byte 84 decides it.
        if (mode != 4) {
            item2.setLocked(ValueHelper.hasFlag(span.byteAt(offset + 84), 2));
        }
    }

    /**
     * Three length-prefixed blocks are skipped before the entry count, and each check also keeps
     * room for the 4-byte fields after it; lenA 10 moves offset from 0 to 14.
     */
    private void readItemTable(final Document2 doc, final ByteSlice span, final int mode) {
        int offset = 0;
        if (span.size() < 4) {
            return;
        }
        final int lenA = BinaryValueConverter.readInt(span.copy(), offset);
        if (lenA < 0 || lenA > span.size() - offset - 8) {
            return;
        }
        offset += lenA + 4;
        final int lenB = BinaryValueConverter.readInt(span.copy(), offset);
        if (lenB < 0 || lenB > span.size() - offset - 8) {
            return;
        }
        offset += lenB + 4;
        final int lenC = BinaryValueConverter.readInt(span.copy(), offset);
        if (lenC < 0 || lenC > span.size() - offset - 12) {
            return;
        }
        offset += lenC + 4;
        final int itemCount = BinaryValueConverter.readInt(span.copy(), offset);
        offset += 4;
        // entry size field; entries are read at a fixed stride of 88 bytes
        BinaryValueConverter.readInt(span.copy(), offset);
        offset += 4;
        for (int i = 0; i < itemCount; ++i) {
            // An entry needs 85 bytes because its last read is the byte at offset 84.
            if (offset > span.size() - 85) {
                break;
            }
            this.readItemEntry(doc, span.copy(), mode, offset);
            offset += 88;
        }
    }

    /**
     * The code travels in a one-element array as an in/out slot; a mapping of zero or less leaves
     * it unchanged and returns false.
     */
    private static boolean resolve(final int[] code) {
        final int mapped = LookupTable2.getInstance().codeOf(code[0]);
        if (mapped <= 0) {
            return false;
        }
        code[0] = mapped;
        return true;
    }
}
