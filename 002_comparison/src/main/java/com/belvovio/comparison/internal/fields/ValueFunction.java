package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.runtime.WorkbookRecord;

class ValueFunction extends ListValue2 
{

	/**
	 * Initializes a new instance of the ValueFunction class.
	 */
	public ValueFunction()
	{
		super(XorStringDecoder.decode(new byte[] {}));
	}

	/**
	 * Returns 1 (the duration).
	 */
	@Override
	protected int computeCount()
	{
		return 1;
	}

	/** {@inheritDoc} */
	@Override
	public Token copy()
	{
		return new ValueFunction();
	}

	/** {@inheritDoc} */
	@Override
	public Object convertValue(final Object inputValue1)
	{
		try
		{
			RevisionNode inputValue;
			inputValue = WorkbookRecord.BitUtils.cast(inputValue1, RevisionNode.class);
			ProjectModel projectModel;
			if (inputValue != null)
			{
				projectModel = inputValue.getDocument();
			}
			else
			{
				projectModel = WorkbookRecord.BitUtils.cast(inputValue1, Calculation.class).getParent();
			}

			IsoDuration duration = new IsoDuration();
			// Convert the duration. Note that it could be a constant value, too.
			Object validateResult;
			validateResult = new ExpressionEvaluator(getItems().getItem(0).getExpression()).evaluate(inputValue1);
			if (validateResult instanceof Double)
			{
				duration = new IsoDuration(projectModel, (Double) validateResult, 0);
			}
			else
			{
				// Otherwise parse its text.
				IsoDuration.parse(projectModel, validateResult.toString()).copyTo(duration);
			}

			// Return the raw value of the duration.
			return WorkbookRecord.BitUtils.wrap(duration.getRawValue());
		}
		catch (RuntimeException error)
		{
			throw new InvalidDataException(formatText());
		}

	}
}
