/*
 * Turns the visible nodes of a comparison tree into rows of display strings, one row per node.
 * prepare walks the format's root with a VisibleRowFilter and sizes the row array to its matches.
 * It then passes each row and its index to fillRow, which writes 59 cells from the element's
 * tagged values, its parent, the format and the style. The index drives automatic numbering, so
 * numbers follow the filter's match order.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.core.EmptyValues;
import com.belvovio.comparison.internal.layout5.system.core.Guid;
import com.belvovio.comparison.internal.layout5.system.core.IntFormatter;
import com.belvovio.comparison.internal.layout5.system.globalization.Locales;

class ReportRowBuilder extends BaseRecord {

    @Override
    protected void prepare() {
        VisibleRowFilter v = new VisibleRowFilter();
        TreeWalker.visitTree(getFormat().getRoot(), v, 0);
        // Each row is sized by getColumns(), which needs at least 59 entries because fillRow
        // writes up to index 58.
        setRows(new String[v.getMatches().size()][]);
        for (int i = 0; i < v.getMatches().size(); i++) {
            // A match that is not a ComparisonElement throws ClassCastException here.
            ComparisonElement change = (ComparisonElement) v.getMatches().get(i);
            String[] currentRow = new String[getColumns().length];
            getRows()[i] = currentRow;
            fillRow(change, i, currentRow);
        }
    }

    private void fillRow(ComparisonElement change, int entryIndex, String[] currentRow) {
        // Cell 0 holds the element's own number and cell 2 its parent's, so every matched element
        // needs a parent.
        currentRow[0] = IntFormatter.format(change.get(TypeTags.integerTag0.getKey()).intValue());
        // The format-level type is the same for all rows, with a decoded fallback when the format
        // has none.
        String type = getFormat().get(TypeCodes.typeTag.getKey());
        if (type == null) {
            type = StringDecoder.decodeString(new byte[] {});
        }

        currentRow[1] = type;
        currentRow[2] = IntFormatter.format(change.getParent().get(TypeTags.integerTag0.getKey()).intValue());
        // Cell 3 has three outcomes. With no mapped value it gets the decoded fallback, a value
        // equal to the format default leaves the cell null, and any other value gives its id.
        if (change.get(TypeTags.mapTag72.getKey()) != null) {
            if (!change.get(TypeTags.mapTag72.getKey())
                    .equals(getFormat().get(TypeCodes.defaultTag.getKey()))) {
                currentRow[3] = IntFormatter.format(change.get(TypeTags.mapTag72.getKey()).getId());
            }

        } else {
            currentRow[3] = StringDecoder.decodeString(new byte[] {});
        }

        // Only this number is formatted with the default locale.
        currentRow[4] = IntFormatter.format(change.get(TypeTags.integerTag88.getKey()).intValue(), Locales.getDefault());

        // Cells 5 to 7 and 49 are constant labels, whatever the element holds.
        currentRow[5] = LabelTables.boolLabel(false);
        currentRow[6] = LabelTables.boolLabel(false);
        currentRow[7] = LabelTables.boolLabel(true);
        currentRow[8] = StringDecoder.decodeString(new byte[] {});
        // Picks one of two decoded strings by whether objectTag25 is set.
        currentRow[9] = change.get(TypeTags.objectTag25.getKey()).isSet()
                ? StringDecoder.decodeString(new byte[] {})
                : StringDecoder.decodeString(new byte[] {});
        currentRow[10] = (String) LabelTables.getDirectionLabels().get_Item(change.get(TypeTags.integerTag3.getKey()));
        currentRow[11] = LabelTables.countLabel(change);
        // Falls back to the element number when stringTag123 is absent, and is used only without
        // auto numbering. With numbering, prefix "R", start 10 and increment 5 give "R25" at index
        // 3.
        String name = change.get(TypeTags.stringTag123.getKey());
        if (name == null) {
            name = IntFormatter.format(change.get(TypeTags.integerTag0.getKey()).intValue());
        }

        // with automatic numbering the name is the prefix followed by start + increment * index
        currentRow[12] = getStyle().isAutoNumbered()
                ? EmptyValues.concat(new String[] { getStyle().getPrefix(),
                        IntFormatter.format(getStyle().getStartNumber() + getStyle().getIncrement() * entryIndex) })
                : name;
        currentRow[13] = decode(change.get(TypeTags.stringTag2.getKey()));
        currentRow[14] = EmptyValues.EMPTY;
        // Cells 15 and 16 format the values of two reference tags.
        currentRow[15] = formatValue(change.getReference(TypeTags.referenceTag125).getValue());
        currentRow[16] = formatValue(change.getReference(TypeTags.referenceTag124).getValue());
        // Cells 17 to 21 format the item lists of five list tags.
        currentRow[17] = formatSource(change.get(TypeTags.listTag63.getKey()).getItems());
        currentRow[18] = formatSource(change.get(TypeTags.listTag59.getKey()).getItems());
        currentRow[19] = formatSource(change.get(TypeTags.listTag65.getKey()).getItems());
        currentRow[20] = formatSource(change.get(TypeTags.listTag16.getKey()).getItems());
        currentRow[21] = formatSource(change.get(TypeTags.listTag14.getKey()).getItems());
        currentRow[22] = EmptyValues.EMPTY;
        currentRow[23] = EmptyValues.EMPTY;
        currentRow[24] = EmptyValues.EMPTY;
        // All date cells go through describeAlignment; dateTag13 feeds both cell 30 and cell 36.
        currentRow[25] = LabelTables.describeAlignment(change.getDate(TypeTags.dateTag73).getValue());
        currentRow[26] = LabelTables.describeAlignment(change.getDate(TypeTags.dateTag54).getValue());
        currentRow[27] = LabelTables.describeAlignment(change.getDate(TypeTags.dateTag55).getValue());
        currentRow[28] = LabelTables.describeAlignment(change.getDate(TypeTags.dateTag38).getValue());
        currentRow[29] = LabelTables.describeAlignment(change.getDate(TypeTags.dateTag39).getValue());
        currentRow[30] = LabelTables.describeAlignment(change.getDate(TypeTags.dateTag13).getValue());
        currentRow[31] = LabelTables.describeAlignment(change.getDate(TypeTags.dateTag36).getValue());
        currentRow[32] = LabelTables.describeAlignment(change.getDate(TypeTags.dateTag37).getValue());
        currentRow[33] = EmptyValues.EMPTY;
        currentRow[34] = EmptyValues.EMPTY;
        currentRow[35] = LabelTables.describeAlignment(change.getDate(TypeTags.dateTag12).getValue());
        currentRow[36] = LabelTables.describeAlignment(change.getDate(TypeTags.dateTag13).getValue());
        currentRow[37] = EmptyValues.EMPTY;
        currentRow[38] = EmptyValues.EMPTY;
        // Cells 39 and 48 take the language and alternate language names resolved from the
        // element.
        currentRow[39] = LanguageCodes.resolveLanguageName(change);
        currentRow[40] = LabelTables.rangeLabel(change.get(TypeTags.integerTag11.getKey()).intValue());
        currentRow[41] = LabelTables.describeAlignment(change.getDate(TypeTags.dateTag17).getValue());
        currentRow[42] = LabelTables.describeAlignment(change.getDate(TypeTags.dateTag18).getValue());
        currentRow[43] = EmptyValues.EMPTY;
        currentRow[44] = EmptyValues.EMPTY;
        currentRow[45] = LabelTables.toText(new Guid(change.get(TypeTags.stringTag100.getKey())));
        currentRow[46] = EmptyValues.EMPTY;
        // A null revision gives EmptyValues.EMPTY instead of a date.
        currentRow[47] = change.getRevision() != null
                ? LabelTables.describeAlignment(change.getRevision().getDate())
                : EmptyValues.EMPTY;
        currentRow[48] = LanguageCodes.resolveAlternateLanguageName(change);
        currentRow[49] = LabelTables.boolLabel(false);
        currentRow[50] = EmptyValues.EMPTY;
        currentRow[51] = EmptyValues.EMPTY;
        currentRow[52] = EmptyValues.EMPTY;
        currentRow[53] = EmptyValues.EMPTY;
        currentRow[54] = LabelTables.describeAlignment(change.getDate(TypeTags.dateTag5).getValue());
        currentRow[55] = EmptyValues.EMPTY;
        // Title and comment come from the format, so every row carries the same two values, with
        // no fallback like the one for the type in cell 1.
        currentRow[56] = getFormat().get(TypeCodes.titleTag.getKey());
        currentRow[57] = getFormat().get(TypeCodes.commentTag.getKey());
        currentRow[58] = EmptyValues.EMPTY;
    }
}
