/*
 * Turns the rows held by the settings object into ComparisonSession records and hands them to the
 * document context. refresh first runs convertRows, which walks every row through an iterator and
 * builds one session per non-empty row. For each cell, the name of that cell's column picks,
 * through columnLookup, which setter and which ValueParser conversion to apply. attachRecords then
 * wraps the accumulated records field in a SessionCollection and attaches it to the context. The
 * records field is the state shared between the two steps, so conversion has to finish before
 * attaching.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout5.base.bitops.FieldLookup;
import com.belvovio.comparison.internal.core.engine.layout5.base.collections.ItemCollection;

import java.util.Iterator;

/**
 * getContext and getSettings come from ContextHolder3. The settings must supply both the rows and
 * a list of column names whose positions line up with each row's cells.
 */
class RecordBuilder2 extends ContextHolder3 {
    /**
     * This builder owns the collection, and only convertRows fills it. Nothing here removes items,
     * so a second refresh appends new sessions for the same rows to those already held, and the
     * SessionCollection built next receives all of them.
     */
    private final ItemCollection<ComparisonSession> records = new ItemCollection<ComparisonSession>();

    /**
     * Both arguments go to the superclass unchanged; no rows are read until refresh runs.
     */
    RecordBuilder2(DocumentContext context, FontFamilyIndex settings) {
        super(context, settings);
    }

    private void attachRecords() {
        // The SessionCollection receives this same records instance, not a copy made here,
        // together with the context that each session was built with.
        getContext().attach(new SessionCollection(records, getContext()));
    }

    @Override
    void refresh() {
        // This must run before attachRecords, because the collection attached next wraps whatever
        // records holds at that moment. With the two calls swapped, the collection would be built
        // before this call's sessions are added.
        convertRows();
        // Runs only after convertRows returns normally. If a cell fails to parse, the exception
        // leaves refresh before anything is attached.
        attachRecords();
    }

    // Maps each column name to the index used by the switch in convertRows.
    private static final FieldLookup columnLookup = new FieldLookup(
              StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
            , StringDecoder2.decode(new byte[]{})
    );

    /**
     * Covers the raw-typed column list, whose elements are cast to String, and the raw
     * CloseableIterator cast in the finally block.
     */
    @SuppressWarnings("unchecked")
    private void convertRows() {
        // The iterator comes from createIterator on the settings' rows. It may be a
        // CloseableIterator, which is why it is held in a local that the finally block can reach.
        Iterator<ItemCollection<String>> rowCopy = getSettings().getRows().createIterator();
        // The finally block disposes the iterator even when a lookup or a parse below throws. A
        // failing cell stops the whole conversion but still releases the iterator, and sessions
        // added to records before the failure stay there.
        try {
            while (rowCopy.hasNext()) {
                ItemCollection<String> currentRow = rowCopy.next();
                // A row with no cells produces no session, so empty rows leave no placeholder in
                // records. Row positions and record positions can therefore differ: a blank second
                // row makes the third row's session the second record.
                if (currentRow.size() > 0) {
                    // A fresh session is made for each row, bound to the context. Properties that
                    // no column names keep whatever default ComparisonSession gives them.
                    ComparisonSession currentRecord = new ComparisonSession(getContext());

                    // Loops over column positions, not row cells, so cell i is always read for
                    // column i, and the column list is fetched from the settings again on every
                    // pass. For example, columns mapped to 0 and 13 and a row with cells "7" and
                    // "2.5" give ENTRY_ID from parseInt("7") and GAP_AFTER from
                    // parseDouble("2.5").
                    for (int i = 0; i < getSettings().getColumns().size(); i++) {
                        // indexOf gives the column name's position among the columnLookup entries,
                        // so case numbers follow the order of those entries; inserting or removing
                        // one entry shifts every case after it. Any result outside 0 to 59 goes to
                        // default.
                        switch (columnLookup.indexOf((String) getSettings().getColumns().get(i))) {
                            case 0:
                                // Case 0 stores the parsed number itself as a property, unlike
                                // cases 1 and 2 below, which use the number to look something up.
                                currentRecord.setProperty(AccessorAnnotation.ENTRY_ID.getKey(), ValueParser.parseInt( currentRow.get(i)));
                                break;
                            case 1:
                                // The parsed number is used as a key into the context's entry
                                // table, and the entry found there is stored on the session rather
                                // than the number.
                                currentRecord.setEntry(getContext().getTables().getEntryTable().findEntry(ValueParser.parseInt(currentRow.get(i))));
                                break;
                            case 2:
                                // Same lookup pattern, but against the context's item table, and
                                // the result goes through setItem.
                                currentRecord.setItem( getContext().getItemTable().findItem( ValueParser.parseInt( currentRow.get(i) )));
                                break;
                            case 3:
                                // Choice-typed columns store only the index of the parsed choice,
                                // not the choice object.
                                currentRecord.setProperty(AccessorAnnotation.MODE.getKey(), ValueParser.parseChoice( currentRow.get(i) ).getIndex());
                                break;
                            case 4:
                                // Toggle-typed columns store the state taken from the parsed
                                // toggle.
                                currentRecord.setProperty(AccessorAnnotation.WEIGHT_STATE.getKey(), ValueParser.parseToggle( currentRow.get(i) ).getState());
                                break;
                            case 5:
                                currentRecord.setProperty(AccessorAnnotation.SLANT_STATE.getKey(), ValueParser.parseToggle( currentRow.get(i) ).getState());
                                break;
                            case 6:
                                // parseNumber is the only parser here that takes the context, so
                                // the raw value stored for these columns can depend on the
                                // document context as well as on the cell text.
                                currentRecord.setProperty(AccessorAnnotation.TINT.getKey(), ValueParser.parseNumber(getContext(), currentRow.get(i) ).getRawValue());
                                break;
                            case 7:
                                currentRecord.setProperty(AccessorAnnotation.LEVEL_INDEX.getKey(), ValueParser.parseInt( currentRow.get(i) ));
                                break;
                            case 8:
                                currentRecord.setProperty(AccessorAnnotation.VARIANT.getKey(), ValueParser.parseChoice( currentRow.get(i) ).getIndex());
                                break;
                            case 9:
                                currentRecord.setProperty(AccessorAnnotation.CASE_STATE.getKey(), ValueParser.parseToggle( currentRow.get(i) ).getState());
                                break;
                            case 10:
                                currentRecord.setProperty(AccessorAnnotation.REDUCED_STATE.getKey(), ValueParser.parseToggle( currentRow.get(i) ).getState());
                                break;
                            case 11:
                                currentRecord.setProperty(AccessorAnnotation.LAYOUT_MODE.getKey(), ValueParser.parseChoice( currentRow.get(i) ).getIndex());
                                break;
                            case 12:
                                currentRecord.setProperty(AccessorAnnotation.HIDDEN_VALUE.getKey(), ValueParser.parseNumber(getContext(), currentRow.get(i) ).getRawValue());
                                break;
                            case 13:
                                // The gap and extent columns use parseDouble, while ALPHA and
                                // MAX_EXTENT go through parseDecimal, so the value types stored
                                // for similar-looking columns differ.
                                currentRecord.setProperty(AccessorAnnotation.GAP_AFTER.getKey(), ValueParser.parseDouble( currentRow.get(i) ));
                                break;
                            case 14:
                                // Boolean-typed columns store the parsed boolean directly under
                                // their key.
                                currentRecord.setProperty(AccessorAnnotation.IS_EXACT.getKey(), ValueParser.parseBoolean( currentRow.get(i) ));
                                break;
                            case 15:
                                // Only this column goes through parseIntValue; the other integer
                                // columns use parseInt.
                                currentRecord.setProperty(AccessorAnnotation.REPEAT_COUNT.getKey(), ValueParser.parseIntValue( currentRow.get(i) ));
                                break;
                            case 16:
                                currentRecord.setProperty(AccessorAnnotation.GAP_BEFORE.getKey(), ValueParser.parseDouble( currentRow.get(i) ));
                                break;
                            case 17:
                                currentRecord.setProperty(AccessorAnnotation.GAP_EXTRA.getKey(), ValueParser.parseDouble( currentRow.get(i) ));
                                break;
                            case 18:
                                currentRecord.setProperty(AccessorAnnotation.DEPTH.getKey(), ValueParser.parseNumber(getContext(), currentRow.get(i) ).getRawValue());
                                break;
                            case 19:
                                currentRecord.setProperty(AccessorAnnotation.ALT_DEPTH.getKey(), ValueParser.parseNumber(getContext(), currentRow.get(i) ).getRawValue());
                                break;
                            case 20:
                                // Text columns store the cell string exactly as read, with no
                                // parsing, so these branches cannot throw from conversion.
                                currentRecord.setProperty(AccessorAnnotation.INDENT_TEXT.getKey(), currentRow.get(i));
                                break;
                            case 21:
                                currentRecord.setProperty(AccessorAnnotation.SPACING_TEXT.getKey(), currentRow.get(i));
                                break;
                            case 22:
                                currentRecord.setProperty(AccessorAnnotation.KEEP_TEXT.getKey(), currentRow.get(i));
                                break;
                            case 23:
                                currentRecord.setProperty(AccessorAnnotation.IS_LINKED.getKey(), ValueParser.parseBoolean( currentRow.get(i) ));
                                break;
                            case 24:
                                currentRecord.setProperty(AccessorAnnotation.IS_BREAKING.getKey(), ValueParser.parseBoolean( currentRow.get(i) ));
                                break;
                            case 25:
                                currentRecord.setProperty(AccessorAnnotation.SPACING_VALUE.getKey(), ValueParser.parseNumber(getContext(), currentRow.get(i) ).getRawValue());
                                break;
                            case 26:
                                // Case 26 sets no property. It combines the session's current
                                // format raw value with the parsed byte through FormattedNumber.of
                                // and writes the result back, so the outcome builds on the format
                                // value the session holds when this column is reached.
                                byte value = ValueParser.parseByte( currentRow.get(i));
                                currentRecord.setFormat(FormattedNumber.of(currentRecord.getFormat().getRawValue(), value).getRawValue());
                                break;
                            case 27:
                                currentRecord.setProperty(AccessorAnnotation.IS_HYPHENATED.getKey(), ValueParser.parseBoolean( currentRow.get(i) ));
                                break;
                            case 28:
                                currentRecord.setProperty(AccessorAnnotation.IS_NUMBERED.getKey(), ValueParser.parseBoolean( currentRow.get(i) ));
                                break;
                            case 29:
                                currentRecord.setProperty(AccessorAnnotation.IS_STYLED.getKey(), ValueParser.parseBoolean( currentRow.get(i) ));
                                break;
                            case 30:
                                currentRecord.setProperty(AccessorAnnotation.ALIGNMENT.getKey(), ValueParser.parseChoice( currentRow.get(i) ).getIndex());
                                break;
                            case 31:
                                currentRecord.setProperty(AccessorAnnotation.SHADE.getKey(), ValueParser.parseNumber(getContext(), currentRow.get(i) ).getRawValue());
                                break;
                            case 32:
                                currentRecord.setProperty(AccessorAnnotation.ALPHA.getKey(), ValueParser.parseDecimal( currentRow.get(i) ));
                                break;
                            case 33:
                                currentRecord.setProperty(AccessorAnnotation.FILL_SHADE.getKey(), ValueParser.parseNumber(getContext(), currentRow.get(i) ).getRawValue());
                                break;
                            case 34:
                                currentRecord.setProperty(AccessorAnnotation.PATTERN.getKey(), ValueParser.parseChoice( currentRow.get(i) ).getIndex());
                                break;
                            case 35:
                                currentRecord.setProperty(AccessorAnnotation.BLEND_MODE.getKey(), ValueParser.parseChoice( currentRow.get(i) ).getIndex());
                                break;
                            case 36:
                                currentRecord.setProperty(AccessorAnnotation.FILL_KIND.getKey(), ValueParser.parseNumber(getContext(), currentRow.get(i) ).getRawValue());
                                break;
                            case 37:
                                currentRecord.setProperty(AccessorAnnotation.FILL_STYLE.getKey(), ValueParser.parseNumber(getContext(), currentRow.get(i) ).getRawValue());
                                break;
                            case 38:
                                currentRecord.setProperty(AccessorAnnotation.IS_CLIPPED.getKey(), ValueParser.parseBoolean( currentRow.get(i) ));
                                break;
                            case 39:
                                currentRecord.setProperty(AccessorAnnotation.CURRENT_STATE.getKey(), ValueParser.parseToggle( currentRow.get(i) ).getState());
                                break;
                            case 40:
                                currentRecord.setProperty(AccessorAnnotation.UPDATE_STATE.getKey(), ValueParser.parseToggle( currentRow.get(i) ).getState());
                                break;
                            case 41:
                                currentRecord.setProperty(AccessorAnnotation.BACKDROP.getKey(), ValueParser.parseNumber(getContext(), currentRow.get(i) ).getRawValue());
                                break;
                            case 42:
                                currentRecord.setProperty(AccessorAnnotation.IS_SUPPRESSED.getKey(), ValueParser.parseBoolean( currentRow.get(i) ));
                                break;
                            case 43:
                                currentRecord.setProperty(AccessorAnnotation.MIN_EXTENT.getKey(), ValueParser.parseDouble( currentRow.get(i) ));
                                break;
                            case 44:
                                currentRecord.setProperty(AccessorAnnotation.MAX_EXTENT.getKey(), ValueParser.parseDecimal( currentRow.get(i) ));
                                break;
                            case 45:
                                currentRecord.setProperty(AccessorAnnotation.IS_BOUNDED.getKey(), ValueParser.parseBoolean( currentRow.get(i) ));
                                break;
                            case 46:
                                currentRecord.setProperty(AccessorAnnotation.MIN_HEIGHT.getKey(), ValueParser.parseDouble( currentRow.get(i) ));
                                break;
                            case 47:
                                // Besides setting the identifier, this case clears the session's
                                // flag. The flag is changed only for rows whose columns include
                                // this one.
                                currentRecord.setIdentifier(ValueParser.parseIdentifier( currentRow.get(i) ));
                                currentRecord.setFlag(false);
                                break;
                            case 48:
                                currentRecord.setProperty(AccessorAnnotation.WORD_GAP.getKey(), ValueParser.parseDouble( currentRow.get(i) ));
                                break;
                            case 49:
                                currentRecord.setProperty(AccessorAnnotation.LETTER_GAP.getKey(), ValueParser.parseDouble( currentRow.get(i) ));
                                break;
                            case 50:
                                // The parseSubKind result is stored as returned, without taking an
                                // index or raw value from it.
                                currentRecord.setProperty(AccessorAnnotation.SUB_KIND.getKey(), ValueParser.parseSubKind( currentRow.get(i) ));
                                break;
                            case 51:
                                currentRecord.setProperty(AccessorAnnotation.OFFSET_VALUE.getKey(), ValueParser.parseNumber(getContext(), currentRow.get(i) ).getRawValue());
                                break;
                            // Indices 52 and 53 share one branch, and both write METHOD_VALUE.
                            // When both columns are present, the one later in the column list
                            // overwrites the other, as happens whenever two columns map to the
                            // same key.
                            case 52:
                            case 53:
                                currentRecord.setProperty(AccessorAnnotation.METHOD_VALUE.getKey(), ValueParser.parseNumber(getContext(), currentRow.get(i) ).getRawValue());
                                break;
                            case 54:
                                currentRecord.setProperty(AccessorAnnotation.NEUTRAL_STATE.getKey(), ValueParser.parseToggle( currentRow.get(i) ).getState());
                                break;
                            case 55:
                                // Name-like text is kept verbatim, as with the other text columns.
                                currentRecord.setProperty(AccessorAnnotation.BASE_NAME.getKey(), currentRow.get(i));
                                break;
                            case 56:
                                currentRecord.setProperty(AccessorAnnotation.NEXT_NAME.getKey(), currentRow.get(i));
                                break;
                            case 57:
                                currentRecord.setProperty(AccessorAnnotation.CASING.getKey(), ValueParser.parseChoice( currentRow.get(i) ).getIndex());
                                break;
                            case 58:
                                currentRecord.setProperty(AccessorAnnotation.POSITION_VALUE.getKey(), ValueParser.parseNumber(getContext(), currentRow.get(i) ).getRawValue());
                                break;
                            case 59:
                                currentRecord.setProperty(AccessorAnnotation.POSITION_TEXT.getKey(), currentRow.get(i));
                                break;
                            // A column name that is not recognised is skipped without error,
                            // leaving that cell unread.
                            default:
                                break;
                        }
                    }

                    // The session is added only after every column of the row has been applied. A
                    // row that throws partway is never added, because the exception leaves the
                    // loop before this line.
                    records.addItem(currentRecord);
                }
            }
        } finally {
            // Release the iterator when it holds resources.
            if (com.belvovio.comparison.internal.core.engine.layout5.base.bitops.Iterables.isInstance(rowCopy,
                    com.belvovio.comparison.internal.core.engine.layout5.base.defaults.CloseableIterator.class)) {
                ((com.belvovio.comparison.internal.core.engine.layout5.base.defaults.CloseableIterator) rowCopy).dispose();
            }
        }

    }
}
