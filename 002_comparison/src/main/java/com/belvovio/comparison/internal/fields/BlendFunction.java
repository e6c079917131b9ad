/*
 * Computes a coordinate moved back by a duration inside a work calendar. It takes the model and a
 * default calendar from the input, reads a coordinate from the first argument and ISO duration
 * text from the second, and can switch to the calendar named by the third. It then asks that
 * calendar to subtract the offset. Any runtime failure is reported as InvalidDataException.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.runtime.WorkbookRecord;
import com.belvovio.comparison.internal.core.project.fields.runtime.system.CellAnchor;
import com.belvovio.comparison.internal.core.project.fields.runtime.system.Coordinate;

class BlendFunction extends ListValue2 
{

	/**
	 * Initializes a new instance of the BlendFunction class.
	 */
	public BlendFunction()
	{
		super(XorStringDecoder.decode(new byte[] {}));
	}

	/**
	 * Returns 2.
	 */
	@Override
	public int getCount()
	{
		return 2;
	}

	/** {@inheritDoc} */
	@Override
	protected int computeCount()
	{
		// Items 0 and 1 are always read. The limit of 3 leaves room for the optional calendar
		// name, which is read only when the list has more than two items.
		return 3;
	}

	/** {@inheritDoc} */
	@Override
	public Token copy()
	{
		return new BlendFunction();
	}

	/** {@inheritDoc} */
	@Override
	public Object convertValue(final Object inputValue1)
	{
		try
		{
			RevisionNode inputValue;
			ProjectModel projectModel;
			WorkCalendar onCalendar;
			inputValue = WorkbookRecord.BitUtils.cast(inputValue1, RevisionNode.class);
			if (inputValue != null)
			{
				projectModel = inputValue.getDocument();
				onCalendar = inputValue.getRevisionOptions();
			}
			else
			{
				// Input that is not a RevisionNode is taken as a Calculation. If it is neither,
				// the calls below throw and the catch turns the failure into InvalidDataException.
				Calculation groupTask = WorkbookRecord.BitUtils.cast(inputValue1, Calculation.class);
				projectModel = groupTask.getParent();
				onCalendar = groupTask.load(FieldKey.calendar);
				if (onCalendar == null)
				{
					onCalendar = projectModel.getValue(PropertyKeys.calendar);
				}
			}

			Object positionValue = new ExpressionEvaluator(getItems().getItem(0).getExpression()).evaluate(inputValue1);

			// At least check for a coordinate first, then retrieve a coordinate within a string.
			Coordinate referenceCoordinate = WorkbookRecord.BitUtils.cast(positionValue, Coordinate.class);
			if (referenceCoordinate == null)
			{
				referenceCoordinate = Coordinate.ofString(positionValue.toString());
			}

			if (CellAnchor.hasFlag(referenceCoordinate.getUnit(), CellAnchor.NONE))
			{
				// A coordinate without a unit takes the negated unit of the model's defaultEnd
				// value, and the result is copied back into the same instance.
				referenceCoordinate.withValue(projectModel.getValue(PropertyKeys.defaultEnd).getUnit().negate()).copyTo(referenceCoordinate);
			}

			// Parse the offset given by the second argument.
			String isoText = WorkbookRecord.BitUtils.cast(new ExpressionEvaluator(getItems().getItem(1).getExpression()).evaluate(inputValue1), String.class);
			IsoDuration offset = IsoDuration.parse(projectModel, isoText);

			// Select the calendar named by the third argument.
			if (getItems().size() > 2)
			{
				onCalendar = projectModel.getTextFormatter()
					.findCalendar(WorkbookRecord.BitUtils.cast(new ExpressionEvaluator(getItems().getItem(2).getExpression()).evaluate(inputValue1), String.class));
			}

			return WorkbookRecord.BitUtils.wrap(onCalendar.subtractOffsetInCalendar(referenceCoordinate, offset, onCalendar));
		}
		catch (RuntimeException error)
		{
			// The original exception is dropped, and the message comes from formatText().
			throw new InvalidDataException(formatText());
		}

	}
}
