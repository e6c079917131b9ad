/*
 * Routes one row of values into a RecordList by looking up each column header in a fixed, ordered
 * table of 100 property keys. The key's position alone decides which of six ValueParser methods
 * handles the pair, in contiguous blocks of ten, twenty or thirty positions. Subclasses call
 * writeProperties with one row's values. The headers come from the RowTable given to the
 * ReaderBase constructor. The Context from that constructor is used here only by the measure
 * block.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.engine.document.fields.model.WorkbookRecord;
import com.belvovio.comparison.internal.engine.document.fields.model.collections.ObjectList;

// Passes each header/value pair to the ValueParser method picked by the header's index in propertyKeys.
abstract class PropertyDispatcher extends ReaderBase
{
    /**
     * Order matters more than content here: each key's position in this list is the case label it
     * lands on in writeProperties. Inserting, removing or moving an entry shifts every later key
     * into a different parser block, so the list and the switch ranges must change together. It is
     * static, so it is built once and shared by every PropertyDispatcher instance.
     */
    private static final WorkbookRecord.AttributeIndex propertyKeys = new WorkbookRecord.AttributeIndex(
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}));

    /**
     * Stores the context and table in ReaderBase; writeProperties reads both back through
     * getContext and getTable.
     */
    PropertyDispatcher(Context context, RowTable table)
    {
        super(context, table);
    }

    /**
     * Each header's value is read at the same position i in values, so values must line up with
     * the table's headers column by column and hold at least as many entries. Nothing is returned;
     * every effect is whatever the chosen ValueParser method adds to records.
     */
    protected void writeProperties(RecordList records, ObjectList<String> values)
    {
        // The header list is fetched again and its size rechecked on each pass, so the loop always
        // follows the table's current header list.
        for (int i = 0; i < this.getTable().getHeaders().size(); i++)
        {
            // The cast requires every header to be a String; any other object throws
            // ClassCastException before a parser is chosen. The index returned for the header
            // picks the block below.
            switch (propertyKeys.indexOf((String) this.getTable().getHeaders().get(i)))
            {
            // The first thirty positions, 0 through 29, all go to addTripleField with the header
            // text and its value.
            case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
                ValueParser.addTripleField(records, (String) this.getTable().getHeaders().get(i), values.get(i));
                break;
            // Positions 30 through 39 use addFirstTokenField; for example a header whose key sits
            // at position 35 lands here.
            case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
                ValueParser.addFirstTokenField(records, (String) this.getTable().getHeaders().get(i), values.get(i));
                break;
            // Positions 40 through 59, twenty keys, are handed to addPlainField.
            case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			case 58:
			case 59:
                ValueParser.addPlainField(records, (String) this.getTable().getHeaders().get(i), values.get(i));
                break;
            // Positions 60 through 69 are the only block that also receives the Context. For
            // example, a header at position 65 is parsed with this.getContext() as the fourth
            // argument.
            case 60:
			case 61:
			case 62:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
                ValueParser.addMeasureField(records, (String) this.getTable().getHeaders().get(i), values.get(i), this.getContext());
                break;
            // Positions 70 through 79 go to addRawField.
            case 70:
			case 71:
			case 72:
			case 73:
			case 74:
			case 75:
			case 76:
			case 77:
			case 78:
			case 79:
                ValueParser.addRawField(records, (String) this.getTable().getHeaders().get(i), values.get(i));
                break;
            // The last twenty positions, 80 through 99, go to addYesNoField; 99 is the final index
            // in propertyKeys.
            case 80:
			case 81:
			case 82:
			case 83:
			case 84:
			case 85:
			case 86:
			case 87:
			case 88:
			case 89:
			case 90:
			case 91:
			case 92:
			case 93:
			case 94:
			case 95:
			case 96:
			case 97:
			case 98:
			case 99:
                ValueParser.addYesNoField(records, (String) this.getTable().getHeaders().get(i), values.get(i));
                break;
            // Any index outside 0 to 99 leaves records untouched for that column and moves on, so
            // an unmatched header never stops the rest of the row.
            default:
                break;
            }
        }
    }
}
