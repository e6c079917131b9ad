package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.runtime.WorkbookRecord;
import com.belvovio.comparison.internal.core.project.fields.runtime.system.CellAnchor;
import com.belvovio.comparison.internal.core.project.fields.runtime.system.Coordinate;

/**
 * Represents a function for calculating the distance between two values.
 */
class DistanceFunction extends ListValue2 {
    public DistanceFunction() {
        super(XorStringDecoder.decode(new byte[] {}));
    }

    /**
     * Returns 2.
     */
    @Override
    public int getCount() {
        return 2;
    }

    @Override
    protected int computeCount() {
        return 3;
    }

    /**
     * Creates a new copy of this token.
     *
     * @return A new token.
     */
    @Override
    public Token copy() {
        return new DistanceFunction();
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
            WorkCalendar localCalendar;
            if (revisionNode != null) {
                model = revisionNode.getDocument();
                localCalendar = revisionNode.getRevisionOptions();
            } else {
                Calculation calculation = WorkbookRecord.BitUtils.cast(inputValue, Calculation.class);
                model = calculation.getParent();
                // Select the calculation's calendar, or the model's one.
                localCalendar = calculation.load(FieldKey.calendar);
                if (localCalendar == null) {
                    localCalendar = model.getValue(PropertyKeys.calendar);
                }
            }

            Coordinate earlierCoordinate = getCoordinate(0, inputValue, model);
            earlierCoordinate = earlierCoordinate.copy();
            Coordinate laterCoordinate = getCoordinate(1, inputValue, model);
            laterCoordinate = laterCoordinate.copy();

            // Select the calendar named by the third argument.
            if (getItems().size() > 2) {
                localCalendar = model
                        .getTextFormatter()
                        .findCalendar(WorkbookRecord.BitUtils.cast(new ExpressionEvaluator(getItems().getItem(2).getExpression()).evaluate(inputValue), String.class));
            }

            // Ensure that the earliest, then latest are passed properly as the range to calculate.
            if (Coordinate.isBefore(earlierCoordinate, laterCoordinate)) {
                return WorkbookRecord.BitUtils.wrap(localCalendar.getWorkingInterval(earlierCoordinate.copy(), laterCoordinate.copy()).buildWeights().getTotal());
            } else {
                // If latest is earlier than the earliest, return a negative distance, not as an absolute value.
                return WorkbookRecord.BitUtils.wrap(-localCalendar.getWorkingInterval(laterCoordinate.copy(), earlierCoordinate.copy()).buildWeights().getTotal());
            }
        } catch (RuntimeException error) {
            throw new InvalidDataException(formatText());
        }
    }

    /**
     * Retrieve the specified coordinate from the given revision token.
     *
     * @param index The index of the coordinate value to extract.
     * @param inputValue The input value.
     * @param model The model.
     * @return The coordinate.
     */
    private Coordinate getCoordinate(final int index, final Object inputValue, final ProjectModel model) {
        Object positionValue = new ExpressionEvaluator(getItems().getItem(index).getExpression()).evaluate(inputValue);

        // At least check for a coordinate first, then retrieve a coordinate within a string.
        Coordinate coordinate = WorkbookRecord.BitUtils.cast(positionValue, Coordinate.class);
        if (coordinate == null) {
            coordinate = Coordinate.ofString(positionValue.toString());
        }

        // If no unit has been provided with the value, then process it.
        if (CellAnchor.hasFlag(coordinate.getUnit(), CellAnchor.NONE)) {
            coordinate.withValue(index == 0 ? model.getValue(PropertyKeys.defaultStart).getUnit() :
                model.getValue(PropertyKeys.defaultEnd).getUnit().negate()).copyTo(coordinate);
        }

        return coordinate;
    }
}
