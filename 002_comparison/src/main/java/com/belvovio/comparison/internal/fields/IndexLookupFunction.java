package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.runtime.WorkbookRecord;
import com.belvovio.comparison.internal.core.project.fields.runtime.collections.HashLookupTable;
import com.belvovio.comparison.internal.core.project.fields.runtime.collections.IndexTable;

/**
 * Provides a function for transforming a chrono value from one chrono index
 * to another.
 */
class IndexLookupFunction extends ListValue2 {
    /**
     * Lookup chrono indices.
     */
    private static IndexTable<Double, Integer> lookupTable = buildLookupTable();

    /**
     * Initializes a new instance of the IndexLookupFunction class.
     */
    public IndexLookupFunction() {
        super(XorStringDecoder.decode(new byte[] {}));
    }

    /**
     * Returns 1.
     */
    @Override
    public int getCount() {
        return 1;
    }

    /**
     * Returns 2 (the duration value and the chrono.)
     */
    @Override
    protected int computeCount() {
        return 2;
    }

    /**
     * Creates a new copy of this token.
     *
     * @return A new token.
     */
    @Override
    public Token copy() {
        return new IndexLookupFunction();
    }

    /**
     * Converts the specified input value to an output object using the field rules.
     *
     * @param inputValue The input value.
     * @return The output object.
     */
    @Override
    public Object convertValue(final Object inputValue) {
        try {
            // Select a revision node to get its properties.
            ProjectModel model;
            RevisionNode revisionNode = WorkbookRecord.BitUtils.cast(inputValue, RevisionNode.class);
            if (revisionNode != null) {
                model = revisionNode.getDocument();
            } else {
                model = WorkbookRecord.BitUtils.cast(inputValue, Calculation.class).getParent();
            }

            IsoDuration duration = new IsoDuration();
            // Convert the duration. Note that it could be a constant value, too.
            Object validateResult = new ExpressionEvaluator(
                    getItems().getItem(0).getExpression()).evaluate(inputValue);
            if (validateResult instanceof Double) {
                duration = new IsoDuration(model, (double) validateResult, 0);
            } else {
                // Otherwise parse its text.
                IsoDuration.parse(model, validateResult.toString()).copyTo(duration);
            }

            double chrono = model.getValue(PropertyKeys.chrono);
            if (getItems().size() > 1) {
                Object validateChro = new ExpressionEvaluator(getItems().getItem(1).getExpression()).evaluate(inputValue);
                chrono = (Double) validateChro;
            }

            // Apply chrono index lookup-table.
            return WorkbookRecord.BitUtils.wrap(duration.withTimeUnit(lookupTable.lookup(chrono)));
        } catch (RuntimeException error) {
            throw new InvalidDataException(formatText());
        }
    }

    /**
     * Builds the lookup table (chrono-to-index).
     *
     * @return The lookup table
     */
    private static IndexTable<Double, Integer> buildLookupTable() {
        IndexTable<Double, Integer> table = new HashLookupTable<Double, Integer>();
        table.put(3.0, 0);
        table.put(4.0, 1);
        table.put(5.0, 2);
        table.put(6.0, 3);
        table.put(7.0, 4);
        table.put(8.0, 5);
        table.put(9.0, 6);
        table.put(10.0, 7);
        table.put(11.0, 8);
        table.put(12.0, 9);
        table.put(35.0, 13);
        table.put(36.0, 14);
        table.put(37.0, 15);
        table.put(38.0, 16);
        table.put(39.0, 17);
        table.put(40.0, 18);
        table.put(41.0, 19);
        table.put(42.0, 20);
        table.put(43.0, 21);
        table.put(44.0, 22);
        return table;
    }
}
