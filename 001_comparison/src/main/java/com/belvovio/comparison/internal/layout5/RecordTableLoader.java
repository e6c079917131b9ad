/*
 * Turns the rows of a settings table into ComparisonElement records, then links them together.
 * refresh runs four steps in a fixed order. buildRecords parses each non-empty row into a record,
 * choosing each cell's conversion by where its header sits in columnTypes. While doing so it
 * collects two side maps: raw relation text keyed by one row number, and lists of row numbers
 * keyed by an integer read from another cell. The later steps turn those maps into registered
 * NodeLink objects and parent–child appends, then sort the records and pick a root, so they all
 * depend on the state buildRecords leaves behind.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.collections.MapEntry;
import com.belvovio.comparison.internal.layout5.runtime.defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.defaults.Formatter2;
import com.belvovio.comparison.internal.layout5.runtime.lang.FieldLookup;
import com.belvovio.comparison.internal.layout5.runtime.lang.Iterables;

import java.util.Iterator;

/**
 * Only refresh is reachable from outside; every other member is private and is reached through
 * that one call chain.
 */
class RecordTableLoader extends ContextHolder3 {
    // Column names; the position of a name selects the case in buildRecords()
    private static final FieldLookup columnTypes = new FieldLookup(StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}));
    /**
     * Each key is the integer parsed from a case 8 cell. Its value lists the row numbers, read
     * through colIdName, of every row carrying that key, in row order. linkChildren later treats
     * the key as the parent's number and each listed number as a child.
     */
    private final CacheMap<Integer, ItemCollection<Integer>> indexByHash = new CacheMap<Integer, ItemCollection<Integer>>();
    /**
     * Holds the record for the row now being parsed. It is replaced for each non-empty row and
     * appended to records once every header of that row has been handled.
     */
    private ComparisonElement currentRecord;
    /**
     * Maps the row number read through colIdIndex to that row's raw case 5 cell. The text is kept
     * unparsed so that addRelations can split it only after all records exist.
     */
    private final CacheMap<Integer, String> stringsByIndex = new CacheMap<Integer, String>();
    /**
     * Holds the records built by the latest buildRecords call, in row order until sortAndSetRoot
     * sorts them. It is null until buildRecords first runs.
     */
    private ItemCollection<ComparisonElement> records;
    /**
     * The two maps start empty, and records stays null until refresh has called buildRecords.
     */
    RecordTableLoader(DocumentContext context, FontFamilyIndex fonts) {
        super(context, fonts);
    }
    @Override
    void refresh() {
        buildRecords();
        applyStringEntries();
        linkChildren();
        sortAndSetRoot();
    }
    /**
     * Groups row numbers under the integer parsed from value. For example, rows numbered 3 and 5
     * whose case 8 cells both parse to 7 leave key 7 mapped to the list [3, 5]. The first row seen
     * creates the list, and later rows append to it.
     */
    private void addIndexEntry(String value, int index)
    {
        int hash = ValueParser.parseInt(value);
        // The containsKey check ensures that only the first occurrence of a key allocates a list.
        // Without it, a later row would replace the list and drop the numbers gathered so far.
        if (!indexByHash.containsKey(hash))
        {
            ItemCollection<Integer> list = new ItemCollection<Integer>();
            list.addItem(index);
            indexByHash.addItem(hash,list);
        }
        else
        {
            indexByHash.get_Item(hash).addItem(index);
        }
    }
    private void buildRecords() {
        // A new list is created on each call, so records from a previous refresh are not carried
        // into this one.
        this.records = new ItemCollection<ComparisonElement>();
        // These two header positions are looked up once per call rather than per row. The rows
        // share the header order given by getFontNames.
        int colIdName = this.getSettings().indexOfFont(StringDecoder2.decode(new byte[] {}));
        int colIdIndex = this.getSettings().indexOfFont(StringDecoder2.decode(new byte[] {}));
        // A negative position means the header was not found. The method then returns before
        // opening the row iterator, leaving records empty and the context's element collection
        // unassigned for this call.
        if (colIdName < 0 || colIdIndex < 0)
            return;
        int prevIndex = 0;
        // Each element of getFamilyGroups is one row of cells. Cell k belongs to the header at
        // position k of getFontNames.
        Iterator<ItemCollection<String>> iterator=getSettings().getFamilyGroups().itemIterator();
        try {
            while (iterator.hasNext()) {
                ItemCollection<String> rowData = iterator.next();
                // A row with no cells produces no record. The number of records can therefore be
                // smaller than the number of rows.
                if (rowData.size() <= 0)
                    continue;
                currentRecord = new ComparisonElement(getContext());
                // Both numbers are read before the header loop. Cases 5 and 8 can then use them no
                // matter which column comes first in the row. newIndex comes from colIdName and
                // newName from colIdIndex.
                int newIndex = ValueParser.parseInt(rowData.get(colIdName));
                int newName = ValueParser.parseInt(rowData.get(colIdIndex));
                prevIndex = Formatter2.accumulate(prevIndex, newName);
                // The loop runs over the header list, not over the row's own size. Each header
                // decides how the cell at the same position is stored.
                for (int k = 0; k < getSettings().getFontNames().size(); k++) {
                    // The case number is the header's position inside columnTypes, not the
                    // column's position in the row. A header at position 14 of columnTypes takes
                    // case 14 wherever it appears in the table. There is no default branch, so a
                    // header whose position matches no case label leaves its cell unread.
                    switch (columnTypes.indexOf(getSettings().getFontNames().get(k))) {
                        case 0:
                            // Integer cells go through ValueParser.parseInt before being stored,
                            // unlike the plain string cases such as case 1, which store the cell
                            // text as is.
                            currentRecord.setProperty(TypeTags.integerTag1.getKey(), ValueParser.parseInt(rowData.get(k)));
                            break;

                        case 1:
                            currentRecord.setProperty(TypeTags.stringTag2.getKey(), rowData.get(k));
                            break;
                        case 2:
                            // Unit-valued cells are parsed against the document context, because
                            // createUnitValue takes getContext() as well as the text.
                            currentRecord.setProperty(TypeTags.listTag14.getKey(), ValueParser.createUnitValue(getContext(), rowData.get(k)).copy());
                            break;

                        case 3:
                            // Range-typed cells are parsed with parseRange and stored as the value
                            // produced by toValue, not as the parsed range object.
                            currentRecord.setProperty(TypeTags.dateTag12.getKey(), ValueParser.parseRange(rowData.get(k)).toValue());
                            break;
                        case 4:
                            currentRecord.setProperty(TypeTags.dateTag13.getKey(), ValueParser.parseRange(rowData.get(k)).toValue());
                            break;
                        case 5:
                            // This case writes nothing to the record. It files the raw cell under
                            // newName so that applyStringEntries can build links once every record
                            // exists and can be found.
                            stringsByIndex.addItem(newName, rowData.get(k));
                            break;

                        case 6:
                            currentRecord.setProperty(TypeTags.decimalTag52.getKey(), ValueParser.parseMeasureToken(rowData.get(k)).toMeasure());
                            break;

                        case 7:
                            currentRecord.setProperty(TypeTags.listTag16.getKey(), ValueParser.createUnitValue(getContext(), rowData.get(k)).copy());
                            break;
                        case 8:
                            // This case also leaves the record untouched. It files this row's
                            // number under the integer in the cell, so linkChildren can later
                            // append this record as a child of the record with that number.
                            addIndexEntry(rowData.get(k),newIndex);
                            break;

                        case 9:
                            currentRecord.setProperty(TypeTags.dateTag38.getKey(), ValueParser.parseRange(rowData.get(k)).toValue());
                            break;
                        case 10:
                            currentRecord.setProperty(TypeTags.dateTag39.getKey(), ValueParser.parseRange(rowData.get(k)).toValue());
                            break;
                        case 11:
                            currentRecord.setProperty(TypeTags.integerTag3.getKey(), ValueParser.parseStyleIndex(rowData.get(k)));
                            break;

                        case 12:
                            // The size code goes through setSizeCode rather than the keyed
                            // property store used by most other cases.
                            currentRecord.setSizeCode(ValueParser.parseSizeCode(rowData.get(k)));
                            break;
                        case 13:
                            currentRecord.setProperty(TypeTags.integerTag0.getKey(), ValueParser.parseInt(rowData.get(k)));
                            break;
                        case 14:
                            // The cell is parsed as an integer and used as an index into the
                            // context's resources. The property holds the looked-up resource, not
                            // the number.
                            currentRecord.setProperty(TypeTags.mapTag72.getKey(), getContext().getResources().getByIndex(ValueParser.parseInt(rowData.get(k))));
                            break;
                        case 15:
                            // Reference cells are parsed with the context and resolved at once, so
                            // the property holds the result of resolve() rather than the parsed
                            // reference.
                            currentRecord.setProperty(TypeTags.referenceTag125.getKey(), ValueParser.parseReference(rowData.get(k), getContext()).resolve());
                            break;

                        case 16:
                            currentRecord.setProperty(TypeTags.dateTag5.getKey(), ValueParser.parseRange(rowData.get(k)).toValue());
                            break;

                        case 17:
                            currentRecord.setProperty(TypeTags.stringTag6.getKey(), rowData.get(k));
                            break;
                        case 18:
                            currentRecord.setProperty(TypeTags.stringTag7.getKey(), rowData.get(k));
                            break;
                        case 19:
                            currentRecord.setProperty(TypeTags.stringTag8.getKey(), rowData.get(k));
                            break;

                        case 20:
                            currentRecord.setProperty(TypeTags.stringTag9.getKey(), rowData.get(k));
                            break;

                        case 21:
                            currentRecord.setProperty(TypeTags.integerTag10.getKey(), ValueParser.parseInt(rowData.get(k)));
                            break;
                        case 22:
                            currentRecord.setProperty(TypeTags.integerTag11.getKey(), ValueParser.parseInt(rowData.get(k)));
                            break;

                        case 23:
                            currentRecord.setProperty(TypeTags.listTag15.getKey(), ValueParser.createUnitValue(getContext(), rowData.get(k)).copy());
                            break;

                        case 24:
                            currentRecord.setProperty(TypeTags.integerTag49.getKey(), ValueParser.parseShapeCode(rowData.get(k)));
                            break;
                        case 25:
                            currentRecord.setProperty(TypeTags.dateTag17.getKey(), ValueParser.parseRange(rowData.get(k)).toValue());
                            break;
                        case 26:
                            currentRecord.setProperty(TypeTags.dateTag18.getKey(), ValueParser.parseRange(rowData.get(k)).toValue());
                            break;

                        case 27:
                            // Boolean-like cells keep the state returned by toBoolValue, passed in
                            // as an Object.
                            currentRecord.setProperty(TypeTags.objectTag19.getKey(), (Object) ValueParser.toBoolValue(rowData.get(k)).getState());
                            break;
                        case 28:
                            currentRecord.setProperty(TypeTags.objectTag20.getKey(), (Object) ValueParser.toBoolValue(rowData.get(k)).getState());
                            break;
                        case 29:
                            currentRecord.setProperty(TypeTags.objectTag21.getKey(), (Object) ValueParser.toBoolValue(rowData.get(k)).getState());
                            break;
                        case 30:
                            // This case and the other isDefaultLiteral cases store the result of
                            // isDefaultLiteral for the cell, not a parsed state as the toBoolValue
                            // cases do.
                            currentRecord.setProperty(TypeTags.booleanTag33.getKey(), ValueParser.isDefaultLiteral(rowData.get(k)));
                            break;
                        case 31:
                            currentRecord.setProperty(TypeTags.objectTag22.getKey(), (Object) ValueParser.toBoolValue(rowData.get(k)).getState());
                            break;
                        case 32:
                            currentRecord.setProperty(TypeTags.objectTag24.getKey(), (Object) ValueParser.toBoolValue(rowData.get(k)).getState());
                            break;
                        case 33:
                            currentRecord.setProperty(TypeTags.objectTag25.getKey(), (Object) ValueParser.toBoolValue(rowData.get(k)).getState());
                            break;

                        case 34:
                            currentRecord.setProperty(TypeTags.objectTag26.getKey(), (Object) ValueParser.toBoolValue(rowData.get(k)).getState());
                            break;
                        case 35:
                            currentRecord.setProperty(TypeTags.booleanTag27.getKey(), ValueParser.isDefaultLiteral(rowData.get(k)));
                            break;
                        case 36:
                            currentRecord.setProperty(TypeTags.objectTag28.getKey(), (Object) ValueParser.toBoolValue(rowData.get(k)).getState());
                            break;
                        case 37:
                            currentRecord.setProperty(TypeTags.booleanTag29.getKey(), ValueParser.isDefaultLiteral(rowData.get(k)));
                            break;
                        case 38:
                            currentRecord.setProperty(TypeTags.booleanTag30.getKey(), ValueParser.isDefaultLiteral(rowData.get(k)));
                            break;

                        case 39:
                            currentRecord.setProperty(TypeTags.booleanTag32.getKey(), ValueParser.isDefaultLiteral(rowData.get(k)));
                            break;
                        case 40:
                            currentRecord.setProperty(TypeTags.stringTag34.getKey(), rowData.get(k));
                            break;

                        case 41:
                            currentRecord.setProperty(TypeTags.integerTag35.getKey(), ValueParser.parseInt(rowData.get(k)));
                            break;
                        case 42:
                            currentRecord.setProperty(TypeTags.dateTag36.getKey(), ValueParser.parseRange(rowData.get(k)).toValue());
                            break;
                        case 43:
                            currentRecord.setProperty(TypeTags.dateTag37.getKey(), ValueParser.parseRange(rowData.get(k)).toValue());
                            break;
                        case 44:
                            currentRecord.setProperty(TypeTags.listTag40.getKey(), ValueParser.createUnitValue(getContext(), rowData.get(k)).copy());
                            break;
                        case 45:
                            currentRecord.setProperty(TypeTags.listTag41.getKey(), ValueParser.createUnitValue(getContext(), rowData.get(k)).copy());
                            break;
                        case 46:
                            currentRecord.setProperty(TypeTags.listTag42.getKey(), ValueParser.createUnitValue(getContext(), rowData.get(k)).copy());
                            break;
                        case 47:
                            // Double cells use parseDoubleValue, while cases 6, 55, 59 and the
                            // other measure cases use parseMeasureToken followed by toMeasure.
                            currentRecord.setProperty(TypeTags.doubleTag43.getKey(), ValueParser.parseDoubleValue(rowData.get(k)));
                            break;

                        case 48:
                            currentRecord.setProperty(TypeTags.referenceTag126.getKey(), ValueParser.parseReference(rowData.get(k), getContext()).resolve());
                            break;
                        case 49:
                            currentRecord.setProperty(TypeTags.referenceTag127.getKey(), ValueParser.parseReference(rowData.get(k), getContext()).resolve());
                            break;
                        case 50:
                            currentRecord.setProperty(TypeTags.referenceTag124.getKey(), ValueParser.parseReference(rowData.get(k), getContext()).resolve());
                            break;
                        case 51:
                            currentRecord.setProperty(TypeTags.objectTag4.getKey(), (Object) ValueParser.toBoolValue(rowData.get(k)).getState());
                            break;

                        case 52:
                            currentRecord.setProperty(TypeTags.doubleTag48.getKey(), ValueParser.parseDoubleValue(rowData.get(k)));
                            break;
                        case 53:
                            currentRecord.setProperty(TypeTags.integerTag50.getKey(), ValueParser.parseInt(rowData.get(k)));
                            break;

                        case 54:
                            currentRecord.setProperty(TypeTags.integerTag51.getKey(), ValueParser.parseInt(rowData.get(k)));
                            break;

                        case 55:
                            currentRecord.setProperty(TypeTags.decimalTag53.getKey(), ValueParser.parseMeasureToken((rowData.get(k))).toMeasure());
                            break;
                        case 56:
                            currentRecord.setProperty(TypeTags.dateTag54.getKey(), ValueParser.parseRange(rowData.get(k)).toValue());
                            break;

                        case 57:
                            currentRecord.setProperty(TypeTags.dateTag55.getKey(), ValueParser.parseRange(rowData.get(k)).toValue());
                            break;

                        case 58:
                            currentRecord.setProperty(TypeTags.listTag56.getKey(), ValueParser.createUnitValue(getContext(), rowData.get(k)).copy());
                            break;
                        case 59:
                            currentRecord.setProperty(TypeTags.decimalTag57.getKey(), ValueParser.parseMeasureToken(rowData.get(k)).toMeasure());
                            break;

                        case 60:
                            currentRecord.setProperty(TypeTags.decimalTag58.getKey(), ValueParser.parseMeasureToken(rowData.get(k)).toMeasure());
                            break;
                        case 61:
                            currentRecord.setProperty(TypeTags.listTag59.getKey(), ValueParser.createUnitValue(getContext(), rowData.get(k)).copy());
                            break;

                        case 62:
                            currentRecord.setProperty(TypeTags.listTag60.getKey(), ValueParser.createUnitValue(getContext(), rowData.get(k)).copy());
                            break;
                        case 63:
                            currentRecord.setProperty(TypeTags.listTag61.getKey(), ValueParser.createUnitValue(getContext(), rowData.get(k)).copy());
                            break;


                        case 64:
                            currentRecord.setProperty(TypeTags.listTag62.getKey(), ValueParser.createUnitValue(getContext(), rowData.get(k)).copy());
                            break;
                        case 65:
                            currentRecord.setProperty(TypeTags.listTag63.getKey(), ValueParser.createUnitValue(getContext(), rowData.get(k)).copy());
                            break;

                        case 66:
                            currentRecord.setProperty(TypeTags.decimalTag64.getKey(), ValueParser.parseMeasureToken(rowData.get(k)).toMeasure());
                            break;
                        case 67:
                            currentRecord.setProperty(TypeTags.listTag65.getKey(), ValueParser.createUnitValue(getContext(), rowData.get(k)).copy());
                            break;
                        case 68:
                            currentRecord.setProperty(TypeTags.listTag66.getKey(), ValueParser.createUnitValue(getContext(), rowData.get(k)).copy());
                            break;
                        case 69:
                            currentRecord.setProperty(TypeTags.doubleTag68.getKey(), ValueParser.parseDoubleValue(rowData.get(k)));
                            break;
                        case 70:
                            currentRecord.setProperty(TypeTags.doubleTag69.getKey(), ValueParser.parseDoubleValue(rowData.get(k)));
                            break;

                        case 71:
                            currentRecord.setProperty(TypeTags.integerTag71.getKey(), ValueParser.parseAlignCode(rowData.get(k)));
                            break;


                        case 72:
                            currentRecord.setProperty(TypeTags.dateTag73.getKey(), ValueParser.parseRange(rowData.get(k)).toValue());
                            break;
                        case 73:
                            currentRecord.setProperty(TypeTags.dateTag74.getKey(), ValueParser.parseRange(rowData.get(k)).toValue());
                            break;
                        case 74:
                            currentRecord.setProperty(TypeTags.objectTag75.getKey(), (Object) ValueParser.toBoolValue(rowData.get(k)).getState());
                            break;

                        case 75:
                            currentRecord.setProperty(TypeTags.objectTag76.getKey(), (Object) ValueParser.toBoolValue(rowData.get(k)).getState());
                            break;

                        case 76:
                            currentRecord.setProperty(TypeTags.listTag77.getKey(), ValueParser.createUnitValue(getContext(), rowData.get(k)).copy());
                            break;

                        case 77:
                            // Case 77 changes the record's existing bounds instead of setting a
                            // keyed property. It formats a copy of getBoundsD with the parsed size
                            // code and stores a copy of that result back. The outcome therefore
                            // depends on the bounds the record already holds when this column is
                            // reached.
                            byte size=ValueParser.parseSizeCode(rowData.get(k));
                            currentRecord.setBoundsD(FormattedNumber.withFormat(currentRecord.getBoundsD().copy(), size).copy());
                            break;
                        case 78:
                            currentRecord.setProperty(TypeTags.dateTag79.getKey(), ValueParser.parseRange(rowData.get(k)).toValue());
                            break;

                        case 79:
                            currentRecord.setProperty(TypeTags.stringTag80.getKey(), rowData.get(k));
                            break;
                        case 80:
                            currentRecord.setProperty(TypeTags.stringTag81.getKey(), rowData.get(k));
                            break;
                        case 81:
                            currentRecord.setProperty(TypeTags.objectTag83.getKey(), (Object) ValueParser.toBoolValue(rowData.get(k)).getState());
                            break;

                        case 82:
                            currentRecord.setProperty(TypeTags.objectTag84.getKey(), (Object) ValueParser.toBoolValue(rowData.get(k)).getState());
                            break;

                        case 83:
                            currentRecord.setProperty(TypeTags.objectTag85.getKey(), (Object) ValueParser.toBoolValue(rowData.get(k)).getState());
                            break;

                        case 84:
                            currentRecord.setProperty(TypeTags.doubleTag86.getKey(), ValueParser.parseDoubleValue(rowData.get(k)));
                            break;

                        case 85:
                            currentRecord.setProperty(TypeTags.doubleTag87.getKey(), ValueParser.parseDoubleValue(rowData.get(k)));
                            break;

                        case 86:
                            currentRecord.setProperty(TypeTags.integerTag88.getKey(), ValueParser.parseInt(rowData.get(k)));
                            break;

                        case 87:
                            currentRecord.setProperty(TypeTags.integerTag89.getKey(), ValueParser.parseFlagCode(rowData.get(k)));
                            break;

                        case 88:
                            currentRecord.setProperty(TypeTags.listTag90.getKey(), ValueParser.createUnitValue(getContext(), rowData.get(k)).copy());
                            break;

                        case 89:
                            currentRecord.setProperty(TypeTags.listTag91.getKey(), ValueParser.createUnitValue(getContext(), rowData.get(k)).copy());
                            break;

                        case 90:
                            currentRecord.setProperty(TypeTags.objectTag92.getKey(), (Object) ValueParser.toBoolValue(rowData.get(k)).getState());
                            break;

                        case 91:
                            currentRecord.setProperty(TypeTags.stringTag94.getKey(), rowData.get(k));
                            break;
                        case 92:
                            currentRecord.setProperty(TypeTags.dateTag95.getKey(), ValueParser.parseRange(rowData.get(k)).toValue());
                            break;

                        case 93:
                            currentRecord.setProperty(TypeTags.dateTag96.getKey(), ValueParser.parseRange(rowData.get(k)).toValue());
                            break;
                        case 94:
                            currentRecord.setProperty(TypeTags.integerTag97.getKey(), ValueParser.parseInt(rowData.get(k)));
                            break;

                        case 95:
                            currentRecord.setProperty(TypeTags.objectTag98.getKey(), (Object) ValueParser.toBoolValue(rowData.get(k)).getState());
                            break;

                        case 96:
                            currentRecord.setProperty(TypeTags.objectTag99.getKey(), (Object) ValueParser.toBoolValue(rowData.get(k)).getState());
                            break;

                        case 97:
                            currentRecord.setProperty(TypeTags.stringTag100.getKey(), rowData.get(k));
                            break;

                        case 98:
                            currentRecord.setProperty(TypeTags.dateTag103.getKey(), ValueParser.parseRange(rowData.get(k)).toValue());
                            break;
                        case 99:
                            currentRecord.setProperty(TypeTags.dateTag104.getKey(), ValueParser.parseRange(rowData.get(k)).toValue());
                            break;
                        case 100:
                            currentRecord.setProperty(TypeTags.listTag105.getKey(), ValueParser.createUnitValue(getContext(), rowData.get(k)).copy());
                            break;
                        case 101:
                            currentRecord.setProperty(TypeTags.listTag106.getKey(), ValueParser.createUnitValue(getContext(), rowData.get(k)).copy());
                            break;

                        case 102:
                            currentRecord.setProperty(TypeTags.decimalTag107.getKey(), ValueParser.parseMeasureToken(rowData.get(k)).toMeasure());

                            break;

                        case 103:
                            currentRecord.setProperty(TypeTags.objectTag108.getKey(), (Object) ValueParser.toBoolValue(rowData.get(k)).getState());
                            break;

                        case 104:
                            currentRecord.setProperty(TypeTags.objectTag110.getKey(), (Object) ValueParser.toBoolValue(rowData.get(k)).getState());
                            break;
                        case 105:
                            currentRecord.setProperty(TypeTags.stringTag111.getKey(), rowData.get(k));
                            break;
                        case 106:
                            currentRecord.setProperty(TypeTags.stringTag112.getKey(), rowData.get(k));
                            break;
                        case 107:
                            currentRecord.setProperty(TypeTags.stringTag101.getKey(), rowData.get(k));
                            break;
                    }
                }
                // A record is added after its header loop even when no header matched a case. Such
                // a record carries only what its constructor set.
                records.addItem(currentRecord);
            }
        }
        finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).dispose();
            }
        }
        // The records are handed to the context here, before links, child lists and sorting are
        // applied by the later steps of refresh.
        getContext().elementCollection.assign(records);
    }

    /**
     * Builds one link for each number listed in oldValues. Each link joins the record found for
     * that number with the parent found for newValue, which is the row number the text was filed
     * under. The same text is split twice, into integers and into string tokens, and the two
     * results are paired by position i.
     */
    private void addRelations(int newValue, String oldValues) {
        ComparisonElement parent = ValueParser.findElement(newValue, records);
        // The loop runs up to indexList.size() and reads values at the same i. The token split
        // must therefore yield at least as many entries as the integer split for the same text.
        ItemCollection<Integer> indexList = ValueParser.splitIntegers(oldValues);
        ItemCollection<String> values = ValueParser.splitValues(oldValues);
        for (int i = 0; i < indexList.size(); i++)
        {
            ComparisonElement destNode = ValueParser.findElement(indexList.get(i),records);
            NodeLink link;
            // A non-empty token carries a code for the link, read by parseTwoCharCode. An empty or
            // null token takes the else branch and gets a link with code 0 and the extra true
            // argument.
            if (!EmptyValues.isNullOrEmpty(values.get(i)))
            {
                link = new NodeLink(destNode,parent,ValueParser.parseTwoCharCode(values.get(i)));
                // Kind and amount are set only when the token passes isLongEnough. A shorter
                // non-empty token keeps just its two-char code.
                if(ValueParser.isLongEnough(values.get(i)))
                {
                    // setKind must come before setAmount, because computeDuration is given
                    // link.getKind() and so uses the kind detected on the line above.
                    link.setKind(ValueParser.detectUnitCode(values.get(i)));
                    link.setAmount(ValueParser.computeDuration(values.get(i),getContext(),link.getKind()));
                }
            }
            else
            {
                link = new NodeLink(destNode,parent,0,true);
            }
            // Every position in indexList registers exactly one link, whichever branch built it.
            this.getContext().getLinks().register(link);
        }
    }

    /**
     * Sorts records in the order set by LayerOrderComparator and makes the first record the
     * context's root.
     */
    private void sortAndSetRoot() {
        records.sort(new LayerOrderComparator());
        // An empty list sets the root to null instead of calling get(0). This happens, for
        // example, when buildRecords returned early because a key header was missing.
        this.getContext().setRoot((records.size() > 0) ? records.get(0) : null);
    }

    /**
     * Turns indexByHash into child lists. The record found for each key becomes the parent, and
     * the record found for each listed number is appended to its children in list order. With key
     * 7 mapped to [3, 5], the record for 7 gets the record for 3 and then the record for 5.
     */
    private void linkChildren() {
        Iterator<MapEntry<Integer, ItemCollection<Integer>>> iterator = indexByHash.entryIterator();
        try
        {
            while (iterator.hasNext())
            {
                final MapEntry<Integer, ItemCollection<Integer>> item = iterator.next();
                ComparisonElement parent = ValueParser.findNode(item.getKey(),records);
                // A key that matches no record is skipped, so its listed rows gain no parent from
                // this entry.
                if (parent == null)
                {
                    continue;
                }
                // A null list is skipped before an iterator is requested from it.
                if (item.getValue() == null)
                {
                    continue;
                }
                Iterator<Integer> iterator2 = item.getValue().itemIterator();
                try
                {
                    while (iterator2.hasNext())
                    {
                        // The boxed entry is cast to int before lookup. A number that matches no
                        // record is passed over, while the remaining children of the same parent
                        // are still appended.
                        ComparisonElement child = ValueParser.findNode(Iterables.castTo(iterator2.next(),int.class), records);
                        if (child != null)
                        {
                            parent.getChildren4().append(child);
                        }
                    }
                }
                finally
                {
                    // This inner finally disposes each child iterator before the next map entry is
                    // read, even if an append throws.
                    if (Iterables.isInstance(iterator2, CloseableIterator.class))
                    {
                        ((CloseableIterator)iterator2).dispose();
                    }
                }
            }
        }
        finally
        {
            // The outer iterator is disposed after all entries, or as soon as an exception leaves
            // the loop.
            if (Iterables.isInstance(iterator, CloseableIterator.class))
            {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    /**
     * Feeds each entry collected from case 5 cells to addRelations. The key is the row number read
     * through colIdIndex and the value is the raw relation text. This runs after buildRecords, so
     * every record that a link might name already exists in records.
     */
    private void applyStringEntries() {
        Iterator<MapEntry<Integer, String>> iterator = stringsByIndex.entryIterator();
        try
        {
            while (iterator.hasNext())
            {
                MapEntry<Integer, String> item = iterator.next();
                addRelations(item.getKey(),item.getValue());
            }
        }
        finally
        {
            if (Iterables.isInstance(iterator, CloseableIterator.class))
            {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }
}
