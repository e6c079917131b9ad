/*
 * Turns each row of a RowTable into a Recurrence2 and appends it to the exceptions of the artifact
 * whose uid the row names. read() finds that artifact through the context's text formatter, so the
 * artifacts must already be registered there. It then passes every header and cell to readEntry,
 * which fills the current recurrence held in a field.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.support.AttributeIndex;

/**
 * Reads recurrences from table and attaches them to the artifacts.
 */
class DocPropsReader extends ReaderBase {
    /**
     * The field index to support free column order.
     */
    private static final AttributeIndex fieldIndex = new AttributeIndex(EncodedStrings.decode(new byte[]{}),
            EncodedStrings.decode(new byte[]{}),
            EncodedStrings.decode(new byte[]{}),
            EncodedStrings.decode(new byte[]{}),
            EncodedStrings.decode(new byte[]{}),
            EncodedStrings.decode(new byte[]{}),
            EncodedStrings.decode(new byte[]{}),
            EncodedStrings.decode(new byte[]{}),
            EncodedStrings.decode(new byte[]{}),
            EncodedStrings.decode(new byte[]{}),
            EncodedStrings.decode(new byte[]{}),
            EncodedStrings.decode(new byte[]{}));

    /**
     * Artifact.
     */
    private Artifact artifact;

    /**
     * Recurrence.
     */
    private Recurrence2 recurrence;

    /**
     * Initializes a new instance of the {@code DocPropsReader} class.
     *
     * @param context The context data.
     * @param table   The table.
     */
    DocPropsReader(Context context, RowTable table) {
        super(context, table);
    }

    /**
     * Reads data.
     */
    @Override
    void read() {
        // The uid column is located once for the whole table, since all rows share the same
        // headers.
        int uidIndex = this.getTable().indexOfHeader(EncodedStrings.decode(new byte[]{}));
        for (ObjectList<String> cells : this.getTable().getGroups()) {
            if (cells.size() > 0) {
                int uid = ValueParser.parseInt(cells.get(uidIndex));
                // Rows whose uid matches no artifact are dropped, and the recurrence built for
                // them is never stored.
                this.artifact = this.getContext().getTextFormatter().findByUid(uid);
                // A new recurrence is created for each row before readEntry runs, because
                // readEntry writes into this field rather than taking it as an argument.
                this.recurrence = new Recurrence2();

                if (this.artifact != null) {
                    // Every header is passed on, including the uid column; readEntry ignores
                    // headers it does not map, so column order and extra columns do not matter.
                    for (int index = 0; index < this.getTable().getHeaders().size(); index++) {
                        this.readEntry(this.getTable().getHeaders().get(index), cells.get(index));
                    }

                    // Each matching row adds one more exception, so several rows with the same uid
                    // give that artifact several recurrences.
                    this.artifact.getExceptions().add(this.recurrence);
                }
            }
        }
    }

    /**
     * Reads specified entry.
     *
     * @param header The header.
     * @param entry  The entry.
     */
    private void readEntry(String header, String entry) {
        // Dates are parsed as timestamps and converted with toDate, exceptions become a
        // TimeRangeCollection and days a list of integers. The type and the three month fields go
        // through the named ValueParser index helpers.
        switch (fieldIndex.indexOf(header)) {
            case 0: // Name.
                this.recurrence.setName(entry);
                break;
            case 1: // Start date.
                this.recurrence.setStartDate(ValueParser.parseTimestamp(entry).toDate());
                break;
            case 2: // End date.
                this.recurrence.setEndDate(ValueParser.parseTimestamp(entry).toDate());
                break;
            case 3: // Exceptions.
                this.recurrence.setExceptions(new TimeRangeCollection(ValueParser.parseRanges(entry)));
                break;
            case 4: // Days.
                this.recurrence.setDays(ValueParser.splitToIntList(entry));
                break;
            case 5: // Occurrences entered.
                this.recurrence.setEnteredByOccurrences(ValueParser.isEmptyValue(entry));
                break;
            case 6: // Occurrences.
                this.recurrence.setOccurrences(ValueParser.parseInt(entry));
                break;
            case 7: // Type.
                this.recurrence.setType(ValueParser.levelIndex(entry));
                break;
            case 8: // Period.
                this.recurrence.setPeriod(ValueParser.parseInt(entry));
                break;
            case 9: // Month.
                this.recurrence.setMonth(ValueParser.lineIndex(entry));
                break;
            case 10: // Month item.
                this.recurrence.setMonthItem(ValueParser.spacingIndex(entry));
                break;
            case 11: // Month position.
                this.recurrence.setMonthPosition(ValueParser.stretchIndex(entry));
                break;
            default:
                break;
        }
    }
}
