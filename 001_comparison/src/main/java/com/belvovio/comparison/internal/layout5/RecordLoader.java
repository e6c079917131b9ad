/*
 * Reads the rows of the settings' family groups and turns each row into a CandidateItem, which is
 * added to the overrides of the calendar rule that the row names. One key column, found by name in
 * the settings' column list, holds the rule id. A row is skipped when it is empty, when the key
 * column is missing or when the id matches no rule. Every other column is matched by its header
 * name against a fixed table of thirteen names, and the position of that match picks which parser
 * fills which item field. The iterator is disposed in a finally block when it is closeable, so
 * this also happens when parsing throws.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.cells.drawing.system.collections.ItemCollection;
import com.belvovio.comparison.internal.core.cells.drawing.system.runtime.FieldLookup;
import com.belvovio.comparison.internal.core.cells.drawing.system.runtime.Iterables;
import com.belvovio.comparison.internal.core.cells.drawing.system.types.CloseableIterator;
import java.util.Iterator;

class RecordLoader extends ContextHolder3
{
    /**
     * Holds the thirteen column names in a fixed order; a name's position in this table is the
     * case number that refresh switches on.
     */
    private static final FieldLookup columnTypes;
    
    RecordLoader(final DocumentContext context, final FontFamilyIndex fontSet) {
        super(context, fontSet);
    }
    
    @Override
    void refresh() {
        // The key column is resolved once, before the loop, so the key-column check below gives
        // the same result for every row.
        final int keyColumn = this.getSettings().indexOfFont(StringDecoder.decode(new byte[]{}));
        final Iterator iterator = this.getSettings().getFamilyGroups().getIterator();
        try {
            while (iterator.hasNext()) {
                final ItemCollection row = (ItemCollection)iterator.next();
                // A keyColumn of -1 means the key column name is not among the settings' columns,
                // so no row can be tied to a rule and every row is skipped.
                if (row.size() <= 0 || keyColumn <= -1) {
                    continue;
                }
                // Reads the rule id from the key cell, so each non-empty row must have at least
                // keyColumn + 1 cells.
                final int ruleId = ValueParser.parseInt((String)row.get(keyColumn));
                final CalendarRule rule = this.getContext().getCalendars().getRule(ruleId);
                final CandidateItem item = new CandidateItem();
                // A row whose id matches no calendar rule is dropped, and the item built for it is
                // discarded.
                if (rule == null) {
                    continue;
                }
                for (int i = 0; i < this.getSettings().getFontNames().size(); ++i) {
                    // The header list and the row are indexed by the same i, so cells must line up
                    // with header positions. For example, if header 3 is the table's second name,
                    // then row.get(3) is parsed as a range and becomes the item's start. A
                    // position outside 0 to 12 matches no case, and that column is ignored.
                    switch (RecordLoader.columnTypes.indexOf((String)this.getSettings().getFontNames().get(i))) {
                        case 0: {
                            item.setName((String)row.get(i));
                            break;
                        }
                        case 1: {
                            item.setStart(ValueParser.parseRange((String)row.get(i)).copy());
                            break;
                        }
                        case 2: {
                            item.setEnd(ValueParser.parseRange((String)row.get(i)).copy());
                            break;
                        }
                        case 3: {
                            item.setRanges(new SortedItemList(ValueParser.parseRanges((String)row.get(i))));
                            break;
                        }
                        case 4: {
                            item.setIndices(ValueParser.parseIndexList((String)row.get(i)));
                            break;
                        }
                        case 5: {
                            item.setDefault(ValueParser.isDefaultLiteral((String)row.get(i)));
                            break;
                        }
                        case 6: {
                            item.setPriority(ValueParser.parseInt((String)row.get(i)));
                            break;
                        }
                        case 7: {
                            item.setStyleCode(ValueParser.parseStyleCode((String)row.get(i)));
                            break;
                        }
                        case 8: {
                            item.setLevel(ValueParser.parseInt((String)row.get(i)));
                            break;
                        }
                        case 9: {
                            item.setLengthCode(ValueParser.parseLengthCode((String)row.get(i)));
                            break;
                        }
                        case 10: {
                            item.setCount(ValueParser.parseInt((String)row.get(i)));
                            break;
                        }
                        case 11: {
                            item.setAnchor(ValueParser.parseAnchorCode((String)row.get(i)));
                            break;
                        }
                        case 12: {
                            item.setOrderCode(ValueParser.parseOrderCode((String)row.get(i)));
                            break;
                        }
                    }
                }
                // The item is appended even when no column matched, leaving its fields at their
                // defaults; several rows naming the same rule each add their own override.
                rule.getOverrides().add(item);
            }
        }
        finally {
            // Only closeable iterators are disposed; any other iterator is simply dropped.
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).dispose();
            }
        }
    }
    
    static {
        // The order of these names fixes the case numbers in refresh. The first name goes to the
        // item name and the thirteenth to the order code, so reordering the names sends columns to
        // different parsers.
        columnTypes = new FieldLookup(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
    }
}
