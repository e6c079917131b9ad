/*
 * Turns the tabular rows held in the settings into one property bag per row and registers them
 * with the document context. refresh drives the work: loadRows walks the settings rows, and for
 * each column looks up the column's name in a fixed name list. The position of that name picks the
 * property key and the parser for the cell text, and the finished bag is appended to the shared
 * rows collection. registerRows then wraps that collection in a NodeCollection2 and registers it
 * with the context, so registration always follows a completed load.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.base.lifecycle.CloseableIterator;
import com.belvovio.comparison.internal.layout5.base.util.FieldLookup;
import com.belvovio.comparison.internal.layout5.base.util.Iterables;

import java.util.Iterator;

/**
 * Draws its document context and its settings (row data and column names) from ContextHolder3
 * through getContext and getSettings, which both the constructor and loadRows rely on.
 */
class RowLoader extends ContextHolder3 {
    private final String culture;
    /**
     * Lists the 71 known column names in a fixed order, one entry for each case 0 to 70 in
     * loadRows. A name's position in this list, not its text, chooses the key and parser, so
     * inserting or reordering entries shifts every later case and must be matched by renumbering
     * the switch.
     */
    private static final FieldLookup columnNames = new FieldLookup(
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
        StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));

    /**
     * Collects every bag built by loadRows, in the same order as the settings rows. The same
     * instance is handed to NodeCollection2 in registerRows.
     */
    private final ItemCollection<PropertyBag> rows = new ItemCollection<>();
    
    /**
     * Passes the context and settings up to ContextHolder3 first, because the culture lookup on
     * the next line needs getContext to return them.
     */
    RowLoader(Document2 context, FontFamilyIndex settings) {
        super(context, settings);
        // Reads the culture once, at construction. Every localized parse in loadRows (cases 4 and
        // 5) uses this stored value, so a later change to the context's culture string is not seen
        // by this loader.
        culture = getContext().getString(TypeCodes2.CULTURE.getKey());
    }

    /**
     * Publishes the loaded rows by wrapping the collection together with the same context in a
     * NodeCollection2 and registering it on that context.
     */
    private void registerRows() {
        getContext().register(new NodeCollection2(rows, getContext()));
    }

    /**
     * Loads the rows and only then registers them. If loading throws, the exception leaves refresh
     * before registerRows runs, so nothing is registered for that refresh.
     */
    @Override
    void refresh() {
        loadRows();
        registerRows();
    }

    /**
     * Builds one PropertyBag for each non-empty settings row, storing parsed cell values under
     * keys chosen by the column names, and appends each bag to rows.
     */
    private void loadRows() {
        // Uses a raw Iterator because each element is cast to ItemCollection below. The
        // try/finally that follows makes sure the iterator is disposed even when a cast or a parse
        // fails partway through.
        Iterator iterator = getSettings().getRows().createIterator();

        try {
            while(iterator.hasNext()) {
                // Each element is one row whose cells are read by column position, so cell i
                // belongs to column name i.
                ItemCollection row = (ItemCollection) iterator.next();
                // Skips rows that have no cells, so no bag is created for them. The number of bags
                // added therefore equals the number of non-empty rows, not the total row count.
                if (row.size() <= 0) continue;

                // Creates a fresh bag bound to the context for every row, so values from one row
                // never carry over into the next.
                PropertyBag bag = new PropertyBag(getContext());

                // Walks the columns by index and uses the same index i for the column name and the
                // row cell. A row is read at every position whose column name has a case, so it
                // needs a cell at each such position.
                for(int i = 0; i < getSettings().getColumnNames().size(); i++) {

                    // The column's name selects the property key and how its cell text is parsed.
                    switch(columnNames.indexOf((String) getSettings().getColumnNames().get(i))) {
                        // Example: if column 2's name sits at position 30 of columnNames, case 30
                        // runs, row.get(2) goes through parseDouble, and the result is stored
                        // under DOUBLE_30. Any looked-up index outside 0 to 70 matches no case,
                        // and since there is no default, that column adds nothing to the bag.
                        case 0:
                            bag.set(PropertyKeys.TEXT_0.getKey(), (String)row.get(i));
                            break;
                        case 1:
                            bag.set(PropertyKeys.INT_1.getKey(), ValueParser.parseInt((String)row.get(i)) );
                            break;
                        case 2:
                            bag.set(PropertyKeys.TEXT_2.getKey(), (String)row.get(i));
                            break;
                        case 3:
                            bag.set(PropertyKeys.TEXT_3.getKey(), (String)row.get(i));
                            break;
                        case 4:
                            // Parses the cell using the culture captured in the constructor and
                            // stores the value unwrapped by getValue, rather than the parse result
                            // object.
                            bag.set(PropertyKeys.LOCALIZED_4.getKey(), ValueParser.parseLocalized(culture, (String)row.get(i)).getValue());
                            break;
                        case 5:
                            bag.set(PropertyKeys.LOCALIZED_5.getKey(), ValueParser.parseLocalized(culture, (String)row.get(i)).getValue());
                            break;
                        case 6:
                            bag.set(PropertyKeys.TEXT_6.getKey(), (String)row.get(i));
                            break;
                        case 7:
                            // Stores the unwrapped composite through put instead of set, as the
                            // other composite cases (8, 9, 10 and 12) also do.
                            bag.put(PropertyKeys.COMPOSITE_7.getKey(), ValueParser.parseComposite((String)row.get(i)).unwrap());
                            break;
                        case 8:
                            bag.put(PropertyKeys.COMPOSITE_8.getKey(), ValueParser.parseComposite((String)row.get(i)).unwrap());
                            break;
                        case 9:
                            bag.put(PropertyKeys.COMPOSITE_9.getKey(), ValueParser.parseComposite((String)row.get(i)).unwrap());
                            break;
                        case 10:
                            bag.put(PropertyKeys.COMPOSITE_10.getKey(), ValueParser.parseComposite((String)row.get(i)).unwrap());
                            break;
                        case 11:
                            // Stores a table entry, not a number. The cell is parsed as an index
                            // and then looked up with getAt in the context's table, so the value
                            // saved depends on the table's state at load time.
                            bag.set(PropertyKeys.TABLE_ENTRY_11.getKey(), getContext().getTable().getAt(ValueParser.parseIndex((String)row.get(i))));
                            break;
                        case 12:
                            bag.put(PropertyKeys.COMPOSITE_12.getKey(), ValueParser.parseComposite((String)row.get(i)).unwrap());
                            break;
                        case 13:
                            bag.set(PropertyKeys.INT_13.getKey(), ValueParser.parseInteger((String)row.get(i)));
                            break;
                        case 14:
                            // Cases 14 to 16 store the parsed index itself. Case 11 stores the
                            // table entry that such an index points to.
                            bag.set(PropertyKeys.INT_14.getKey(), ValueParser.parseIndex((String)row.get(i)));
                            break;
                        case 15:
                            bag.set(PropertyKeys.INT_15.getKey(), ValueParser.parseIndex((String)row.get(i)));
                            break;
                        case 16:
                            bag.set(PropertyKeys.INT_16.getKey(), ValueParser.parseIndex((String)row.get(i)));
                            break;
                        case 17:
                            bag.set(PropertyKeys.TEXT_17.getKey(), (String)row.get(i));
                            break;
                        case 18:
                            bag.set(PropertyKeys.TEXT_18.getKey(), (String)row.get(i));
                            break;
                        case 19:
                            bag.set(PropertyKeys.TEXT_19.getKey(), (String)row.get(i));
                            break;
                        case 20:
                            bag.set(PropertyKeys.TEXT_20.getKey(), (String)row.get(i));
                            break;
                        case 21:
                            bag.set(PropertyKeys.TEXT_21.getKey(), (String)row.get(i));
                            break;
                        case 22:
                            bag.set(PropertyKeys.TEXT_22.getKey(), (String)row.get(i));
                            break;
                        case 23:
                            bag.set(PropertyKeys.TEXT_23.getKey(), (String)row.get(i));
                            break;
                        case 24:
                            bag.set(PropertyKeys.TEXT_24.getKey(), (String)row.get(i));
                            break;
                        case 25:
                            bag.set(PropertyKeys.TEXT_25.getKey(), (String)row.get(i));
                            break;
                        case 26:
                            bag.set(PropertyKeys.TEXT_26.getKey(), (String)row.get(i));
                            break;
                        case 27:
                            bag.set(PropertyKeys.TEXT_27.getKey(), (String)row.get(i));
                            break;
                        case 28:
                            bag.set(PropertyKeys.TEXT_28.getKey(), (String)row.get(i));
                            break;
                        case 29:
                            // Stores the cell text after it has passed through Encoder.encode, not
                            // the raw string.
                            bag.set(PropertyKeys.ENCODED_29.getKey(), Encoder.encode((String)row.get(i)));
                            break;
                        case 30:
                            // Cases 30 to 34 and case 38 use parseDouble, while cases 35 to 37 use
                            // parseDecimal even though their keys carry the same DOUBLE prefix.
                            // The parser is chosen by the case, not by the key's name.
                            bag.set(PropertyKeys.DOUBLE_30.getKey(), ValueParser.parseDouble((String)row.get(i)));
                            break;
                        case 31:
                            bag.set(PropertyKeys.DOUBLE_31.getKey(), ValueParser.parseDouble((String)row.get(i)));
                            break;
                        case 32:
                            bag.set(PropertyKeys.DOUBLE_32.getKey(), ValueParser.parseDouble((String)row.get(i)));
                            break;
                        case 33:
                            bag.set(PropertyKeys.DOUBLE_33.getKey(), ValueParser.parseDouble((String)row.get(i)));
                            break;
                        case 34:
                            bag.set(PropertyKeys.DOUBLE_34.getKey(), ValueParser.parseDouble((String)row.get(i)));
                            break;
                        case 35:
                            bag.set(PropertyKeys.DOUBLE_35.getKey(), ValueParser.parseDecimal((String)row.get(i)));
                            break;
                        case 36:
                            bag.set(PropertyKeys.DOUBLE_36.getKey(), ValueParser.parseDecimal((String)row.get(i)));
                            break;
                        case 37:
                            bag.set(PropertyKeys.DOUBLE_37.getKey(), ValueParser.parseDecimal((String)row.get(i)));
                            break;
                        case 38:
                            bag.set(PropertyKeys.DOUBLE_38.getKey(), ValueParser.parseDouble((String)row.get(i)));
                            break;
                        case 39:
                            // Cases 39 to 46 store the value that getValue extracts from the
                            // parsed item.
                            bag.set(PropertyKeys.ITEM_39.getKey(), ValueParser.parseItem((String)row.get(i)).getValue());
                            break;
                        case 40:
                            bag.set(PropertyKeys.ITEM_40.getKey(), ValueParser.parseItem((String)row.get(i)).getValue());
                            break;
                        case 41:
                            bag.set(PropertyKeys.ITEM_41.getKey(), ValueParser.parseItem((String)row.get(i)).getValue());
                            break;
                        case 42:
                            bag.set(PropertyKeys.ITEM_42.getKey(), ValueParser.parseItem((String)row.get(i)).getValue());
                            break;
                        case 43:
                            bag.set(PropertyKeys.ITEM_43.getKey(), ValueParser.parseItem((String)row.get(i)).getValue());
                            break;
                        case 44:
                            bag.set(PropertyKeys.ITEM_44.getKey(), ValueParser.parseItem((String)row.get(i)).getValue());
                            break;
                        case 45:
                            bag.set(PropertyKeys.ITEM_45.getKey(), ValueParser.parseItem((String)row.get(i)).getValue());
                            break;
                        case 46:
                            bag.set(PropertyKeys.ITEM_46.getKey(), ValueParser.parseItem((String)row.get(i)).getValue());
                            break;
                        case 47:
                            // Cases 47 to 56 parse the cell against the current context and store
                            // the resolved result. The stored value can therefore depend on what
                            // the context holds while loading.
                            bag.set(PropertyKeys.CONTEXT_47.getKey(), ValueParser.parseInContext(getContext(), (String)row.get(i)).resolve());
                            break;
                        case 48:
                            bag.set(PropertyKeys.CONTEXT_48.getKey(), ValueParser.parseInContext(getContext(), (String)row.get(i)).resolve());
                            break;
                        case 49:
                            bag.set(PropertyKeys.CONTEXT_49.getKey(), ValueParser.parseInContext(getContext(), (String)row.get(i)).resolve());
                            break;
                        case 50:
                            bag.set(PropertyKeys.CONTEXT_50.getKey(), ValueParser.parseInContext(getContext(), (String)row.get(i)).resolve());
                            break;
                        case 51:
                            bag.set(PropertyKeys.CONTEXT_51.getKey(), ValueParser.parseInContext(getContext(), (String)row.get(i)).resolve());
                            break;
                        case 52:
                            bag.set(PropertyKeys.CONTEXT_52.getKey(), ValueParser.parseInContext(getContext(), (String)row.get(i)).resolve());
                            break;
                        case 53:
                            bag.set(PropertyKeys.CONTEXT_53.getKey(), ValueParser.parseInContext(getContext(), (String)row.get(i)).resolve());
                            break;
                        case 54:
                            bag.set(PropertyKeys.CONTEXT_54.getKey(), ValueParser.parseInContext(getContext(), (String)row.get(i)).resolve());
                            break;
                        case 55:
                            bag.set(PropertyKeys.CONTEXT_55.getKey(), ValueParser.parseInContext(getContext(), (String)row.get(i)).resolve());
                            break;
                        case 56:
                            bag.set(PropertyKeys.CONTEXT_56.getKey(), ValueParser.parseInContext(getContext(), (String)row.get(i)).resolve());
                            break;
                        case 57:
                            // The Object cast makes Java pick the set overload that takes Object
                            // at compile time. This decides which overload receives the built
                            // spec, and cases 57 to 64 all do the same.
                            bag.set(PropertyKeys.SPEC_57.getKey(), (Object) ValueParser.parseSpec((String)row.get(i)).build());
                            break;
                        case 58:
                            bag.set(PropertyKeys.SPEC_58.getKey(), (Object) ValueParser.parseSpec((String)row.get(i)).build());
                            break;
                        case 59:
                            bag.set(PropertyKeys.SPEC_59.getKey(), (Object) ValueParser.parseSpec((String)row.get(i)).build());
                            break;
                        case 60:
                            bag.set(PropertyKeys.SPEC_60.getKey(), (Object) ValueParser.parseSpec((String)row.get(i)).build());
                            break;
                        case 61:
                            bag.set(PropertyKeys.SPEC_61.getKey(), (Object) ValueParser.parseSpec((String)row.get(i)).build());
                            break;
                        case 62:
                            bag.set(PropertyKeys.SPEC_62.getKey(), (Object) ValueParser.parseSpec((String)row.get(i)).build());
                            break;
                        case 63:
                            bag.set(PropertyKeys.SPEC_63.getKey(), (Object) ValueParser.parseSpec((String)row.get(i)).build());
                            break;
                        case 64:
                            bag.set(PropertyKeys.SPEC_64.getKey(), (Object) ValueParser.parseSpec((String)row.get(i)).build());
                            break;
                        case 65:
                            // The cell's boolean text is parsed by parseBoolean before storing,
                            // rather than being saved as raw text.
                            bag.set(PropertyKeys.BOOL_65.getKey(), ValueParser.parseBoolean((String)row.get(i)));
                            break;
                        case 66:
                            // Cases 66 to 69 use three different whole-number parsers
                            // (parseWholeNumber, parseNumber and parseInt32) for their keys.
                            // Swapping one for another may change how the same text is read.
                            bag.set(PropertyKeys.INT_66.getKey(), ValueParser.parseWholeNumber((String)row.get(i)));
                            break;
                        case 67:
                            bag.set(PropertyKeys.INT_67.getKey(), ValueParser.parseNumber((String)row.get(i)));
                            break;
                        case 68:
                            bag.set(PropertyKeys.INT_68.getKey(), ValueParser.parseInt32((String)row.get(i)));
                            break;
                        case 69:
                            bag.set(PropertyKeys.INT_69.getKey(), ValueParser.parseInt32((String)row.get(i)));
                            break;
                        case 70:
                            // Like the other TEXT cases, stores the cell string unchanged.
                            bag.set(PropertyKeys.TEXT_70.getKey(), (String)row.get(i));
                            break;
                    }
                }
                // Adds the bag only after every column has been processed. If a parse throws
                // partway through a row, that half-filled bag is never added, and rows keeps only
                // the bags from earlier rows.
                rows.addItem(bag);
            }
        } finally {
            // Runs whether the loop finishes or throws. Disposal happens only when the iterator is
            // a CloseableIterator, as checked through Iterables.isInstance; other iterators are
            // simply dropped.
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).dispose();
            }
        }
    }
}
