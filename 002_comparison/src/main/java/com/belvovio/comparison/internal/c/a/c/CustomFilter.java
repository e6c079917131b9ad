/*
 * Holds one filter criterion for an autofilter column as a FilterCondition. Public operator codes
 * 0–5 map to internal codes 9–14 in toInternalOperator, and getOperator maps them back. Public
 * code 6 clears the criterion. setCriteria parses or translates the operator, applyValue turns
 * dates into serial numbers, and setCondition picks a condition class by value type. matchesCell
 * tests a worksheet cell and matchesValue tests a plain value against that condition, and a null
 * criterion matches everything.
 */
package com.belvovio.comparison.internal.c.a.c;

import com.belvovio.comparison.internal.spreadsheet.engine.model.runtime.util.ObjectConverter;
import com.belvovio.comparison.internal.spreadsheet.engine.model.runtime.util.StringUtils;

/// <summary>
/// Represents a custom filter.
///</summary>
public class CustomFilter
{
	private final FilterColumn column;

	/**
	 * A null value means no criterion: getOperator reports 6 and both match methods return true.
	 */
	FilterCondition criteria;

	CustomFilter(FilterColumn column)
	{
		this.column = column;
	}

	void copyFrom(CustomFilter rhs)
	{
		// Assigns the same condition object as rhs, so both filters share it.
		criteria = rhs.criteria;
	}

	// Operator type 6 means no operator.
	int getOperator()
	{
		if (criteria == null)
			return 6;

		// This switch is the inverse of toInternalOperator; for example, internal 12 gives public
		// 5 and internal 13 gives 3. Any other internal code reports 6.
		switch (criteria.getOperator())
		{
			case 10:
				return 0;
			case 9:
				return 1;
			case 11:
				return 2;
			case 12:
				return 5;
			case 13:
				return 3;
			case 14:
				return 4;
            default:
                break;
		}

		return 6;
	}

	Object getCriteriaValue()
	{
		if (criteria == null)
			return null;
		else
		{
            return criteria.getOperand().getValue();
		}
	}

	/**
	 * Maps public codes to internal ones; for example, 3 becomes 13 and 5 becomes 12. Unmapped
	 * codes, 6 among them, give -1.
	 */
	private byte toInternalOperator(int value)
	{
		switch (value)
		{
			case 0:
				return 10;
			case 1:
				return 9;
			case 2:
				return 11;
			case 5:
				return 12;
			case 3:
				return 13;
			case 4:
				return 14;
            default:
                break;
		}

		return -1;
	}

	/// <summary>
	/// Sets criteria for this filter column.
	///</summary>
	/// <param name="filterOperatorType">Filter operator type.</param>
	/// <param name="criteria"> suitable criteria.</param>
	public void setCriteria(int filterOperatorType, Object criteria)
	{
		ParsedCriteria tmp = ParsedCriteria.tryParse(filterOperatorType, criteria);
		// When tryParse returns null, the public operator is translated here. Otherwise the
		// operator tryParse produced is passed on as an internal code.
		if (tmp == null)
			applyCriteria(filterOperatorType, criteria);
		else
			applyValue(tmp.operator, tmp.value);
	}

	void applyCriteria(int filterOperatorType, Object criteriaObject)
	{
		if (filterOperatorType == 6)
		{
			criteria = null;
		}
		else
		{
			applyValue(this.toInternalOperator(filterOperatorType), criteriaObject);
		}
	}

	void applyValue(byte internalOperator, Object value)
	{
		ValueHolder cv = new ValueHolder();
		// When assign returns false with type 1, the value is cast to DateTime and replaced by its
		// serial number using date1904 false.
		if (!cv.assign(value, false))
			if (cv.type == 1)
				cv.value = DateConverter.toSerialNumber((DateTime)cv.value, false);
		setCondition(internalOperator, cv.type, cv.value);
	}

	void applyTypedCriteria(int filterOperatorType, int type, Object zValue)
	{
		if (filterOperatorType == 6)
			criteria = null;
		else
			setCondition(this.toInternalOperator(filterOperatorType), type, zValue);
	}

	void setCondition(byte internalOperator, int type, Object value)
	{
		// The type picks the class: 0 blank, 1 number cast to Double, 2 boolean, 3 error code cast
		// to Byte, 4 text, where an empty string counts as blank. Operators 11 and 14 on numbers
		// or booleans build a text condition instead. Any other type leaves criteria as it was.
		switch (type)
		{
			case 0:
				criteria = new BlankCriteriaCondition(internalOperator);
				break;
			case 1:
				if (internalOperator == 11 || internalOperator == 14)
					criteria = new StringCriteriaCondition(internalOperator, ObjectConverter.toString(value), 0, column.getAutoFilter().getWorksheet().getWorksheets().getWorkbook().getSettings().getGlobalizationSettings());
				else
					criteria = new NumberCondition(internalOperator, ((Double)value).doubleValue());
				break;
			case 2:
				if (internalOperator == 11 || internalOperator == 14)
					criteria = new StringCriteriaCondition(internalOperator, ((Boolean)value).booleanValue() ? "TRUE" : "FALSE", 0, column.getAutoFilter().getWorksheet().getWorksheets().getWorkbook().getSettings().getGlobalizationSettings());
				else
					criteria = new BooleanCondition(internalOperator, ((Boolean)value).booleanValue());
				break;
			case 3:
				criteria = new ErrorCondition(internalOperator, ErrorValue.fromCode((Byte)value));
				break;
			case 4:
				if (((String)value).length() < 1)
					criteria = new BlankCriteriaCondition(internalOperator);
				else
					criteria = new StringCriteriaCondition(internalOperator, (String)value, 1, column.getAutoFilter().getWorksheet().getWorksheets().getWorkbook().getSettings().getGlobalizationSettings());
				break;
            default:
                break;
		}
	}

	boolean matchesCell(Cells cells, CellRow pc, int i, ValueHolder tmpval)
	{
		if (criteria == null)
			return true;

		// A negative index is tested as a blank value.
		if (i < 0)
			return criteria.matches(0, null);

		ValueHolder val = pc.getCellValue(i, tmpval, 7);
		if (val.type == 0)
			return criteria.matches(0, null);

		// Criteria that compare as text get the cell's formatted text as type 4. Others get the
		// normalized type and value.
		if (criteria.comparesAsText())
		{
			return criteria.matches(4, Cell.formatValue(cells, pc, val));
		}
		else
		{
			ValueHolder v2 = val.normalize();
			return criteria.matches(v2.type, v2.value);
		}
	}

	boolean matchesValue(Object value, boolean date1904)
	{
		if (criteria == null)
			return true;

		if (value == null)
			return criteria.matches(0, null);

		if (criteria.comparesAsText())
		{
			return criteria.matches(4, ObjectConverter.toString(value));
		}
		else
		{
			ValueHolder cv = new ValueHolder();
			// Dates are converted with the caller's date1904 flag, unlike applyValue, which always
			// passes false.
			if (!cv.assign(value, false))
				if (cv.type == 1)
					cv.value = DateConverter.toSerialNumber((DateTime)cv.value, date1904);
			return criteria.matches(cv.type, cv.value);
		}
	}
	/**
	 * Matches text (type 4) with matchesText and booleans as TRUE or FALSE text. A blank (type 0)
	 * matches under the equal operator when the pattern accepts an empty string, and the reverse
	 * holds under not-equal. Other operators on a blank give false, and any other type matches
	 * only under not-equal.
	 */
	private class StringCriteriaCondition extends TextCondition
	{
		StringCriteriaCondition(byte operator, String value, int cellType, GlobalizationSettings settings)
		{
			super(operator, value, cellType, settings);
		}

		@Override
		public boolean matches(int i, Object value)
		{
			switch (i)
			{
				case 4:
					return matchesText((String)value);

				case 2:
					return compareValue(((Boolean)value).booleanValue() ? StringValue.TRUE_TEXT : StringValue.FALSE_TEXT);

				case 0:
					if (isEqualOperator())
						return pattern.matches("");

					if (isNotEqualOperator())
						return !pattern.matches("");

					return false;
                default:
                    break;
			}

			return isNotEqualOperator();
		}

		@Override
		public boolean matchesFormulaValue(FormulaValue fv)
		{
			// Same rule for formula results: type 3 is cast to BooleanValue and compared as TRUE
			// or FALSE text, type 5 follows the blank rule, and type 2 is compared directly.
			switch (fv.getValueType())
			{
				case 2:
					return compareValue(fv);

				case 3:
					return compareValue(((BooleanValue)fv).booleanValue() ? StringValue.TRUE_TEXT : StringValue.FALSE_TEXT);

				case 5:
					if (isEqualOperator())
						return pattern.matches("");

					if (isNotEqualOperator())
						return !pattern.matches("");

					return false;

                default:
                    break;
			}

			return isNotEqualOperator();
		}
	}

	/**
	 * Under equal, this condition matches a blank or empty text; for example, type 4 with "" gives
	 * true. Under not-equal it matches everything else. Other operators never match.
	 */
	private class BlankCriteriaCondition extends SimpleCondition
	{
		BlankCriteriaCondition(byte internalOperator)
		{
			super(internalOperator);
		}

		@Override
		public boolean matches(int i, Object value)
		{
			if (isEqualOperator())
				return i == 0 || (i == 4 && StringUtils.isNullOrEmpty((String)value));

			if (isNotEqualOperator())
				return i != 0 && !(i == 4 && StringUtils.isNullOrEmpty((String)value));

			return false;
		}

		@Override
		public boolean matchesFormulaValue(FormulaValue fv)
		{
			if (isEqualOperator())
				return fv.isBlank() || (fv.isString() && ((StringValue)fv).isEmpty());

			if (isNotEqualOperator())
				return !fv.isBlank() && !(fv.isString() && ((StringValue)fv).isEmpty());

			return false;
		}
	}
}
