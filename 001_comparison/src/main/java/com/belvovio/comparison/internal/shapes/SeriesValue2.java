/*
 * Holds one chart data point whose value comes from the source picked by getDataSourceType. The
 * exception messages name the sources: 0 is a worksheet cell, 1 string literals and 2 double
 * literals. Typed accessors throw InvalidOperationException under the wrong source. getData and
 * the static text, number and emptiness helpers switch on the same type and read the store that
 * applies. The cell link sits in a lazily built CellSource, and the literals in two private
 * fields.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.core.system.Convert;
import com.belvovio.comparison.internal.shapes.core.system.DoubleUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.shapes.exceptions.InvalidOperationException;

public class SeriesValue2 extends ChartValueBase implements WeightedItem
{


		//* Gets a dynamic link to the cell from which this data point gets its value.
		@Override
		public final Cell2 getParent() {
			// Only a worksheet-sourced point has a cell. Any other source throws instead of
			// returning null.
			if (getDataSourceType() != 0) {
				throw new InvalidOperationException(StringUtil.concat("DataSourceType property value is not DataSourceType.Worksheet. ",
						"And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
			}
			return getDataSource().getCell();
		}

		//* Sets a dynamic link to the cell from which a data value comes from.
		@Override
		public final void setParent(Cell2 value) {
			if (getDataSourceType() != 0) {
				throw new InvalidOperationException(StringUtil.concat("DataSourceType property value is not DataSourceType.Worksheet. ",
						"And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
			}
			// The value is cast to WorksheetCell, so any other Cell2 fails with
			// ClassCastException.
			getDataSource().setCell((WorksheetCell) value);
		}

		//* Sets the value for this point when DataSourceType is set to StringLiterals.
		@Override
		public final void setLabel(String value)
		{
			// Stores the string as given, null included. getFormattedText later shows null as an
			// empty string.
			if (getDataSourceType() != 1) {
				throw new InvalidOperationException(StringUtil.concat("DataSourceType property value is not DataSourceType.StringLiterals. ",
						"And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
			}
			this.stringValue = value;
		}

		/// Gets or sets the value for this point when DataSourceType is set to DoubleLiterals.
		/// Throws when the DataSourceType property value is not DoubleLiterals.
		@Override
		public final double getWeight() {
			// Returns NaN when no weight was set, because doubleValue starts as NaN.
			if (getDataSourceType() != 2) {
				throw new InvalidOperationException(StringUtil.concat("DataSourceType property value is not DataSourceType.DoubleLiterals. ",
						"And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
			}
			return this.doubleValue;
		}

		@Override
		public final void setWeight(double value) {
			if (getDataSourceType() != 2) {
				throw new InvalidOperationException(StringUtil.concat("DataSourceType property value is not DataSourceType.DoubleLiterals. ",
						"And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
			}
			doubleValue = value;
		}

		@Override
		public Object getData() {
			// Returns the cell's value, or null when no cell is linked. Otherwise it returns the
			// string as stored, or the boxed double, with null for NaN. Any other source type
			// throws.
			switch (getDataSourceType())
			{
				case 0:
					return ((this.getDataSource().getCell()) == null) ? null : this.getDataSource().getCell().getValue();
				case 1:
					return stringValue;
				case 2:
					return DoubleUtil.isNaN(doubleValue) ? null : doubleValue;
				default:
					throw new DuplicateElementException();
			}
		}

		/**
		 * Missing cells, null strings and NaN all give an empty string. Other values are converted
		 * with FontStyleFlags.getInvariant().
		 */
		static String getFormattedText(WeightedItem wv) {
			SeriesValue2 sv = (SeriesValue2)wv;
			switch (sv.getDataSourceType())
			{
				case 0:
					if (sv.getDataSource().getCell() == null)
					{
						return StringUtil.EMPTY;
					}
					else
					{
						return Convert.objectToString(sv.getDataSource().getCell().getValue(), FontStyleFlags.getInvariant());
					}
				case 1:
					return sv.stringValue == null ? StringUtil.EMPTY : sv.stringValue;
				case 2:
					return DoubleUtil.isNaN(sv.doubleValue) ? StringUtil.EMPTY : Convert.doubleToString(Double.valueOf(sv.doubleValue), FontStyleFlags.getInvariant());
				default:
					throw new DuplicateElementException();
			}
		}

		/**
		 * Returns def for a missing cell, a null cell value, a cell whose value type is 3, a NaN
		 * double, or a string literal that does not parse.
		 */
		static double getDoubleOrDefault(WeightedItem wv, double def) {
			SeriesValue2 sv = (SeriesValue2)wv;
			switch (sv.getDataSourceType())
			{
				case 0:
					// A value type of 3 also falls back to def.
					return (sv.getDataSource().getCell() != null &&
							sv.getDataSource().getCell().getValue() != null &&
							((WorksheetCell)sv.getDataSource().getCell()).getValueType() != 3) ?
								Convert.toDouble(sv.getDataSource().getCell().getValue(),
										FontStyleFlags.getInvariant())
									: def;
				case 1:
					try {
						// Any RuntimeException from the parse is caught, and def is returned.
						return Convert.parseDouble(sv.stringValue, FontStyleFlags.getInvariant());
					} catch (RuntimeException e) {
						return def;
					}
				case 2:
					return DoubleUtil.isNaN(sv.doubleValue) ? def : sv.doubleValue;
				default:
					throw new DuplicateElementException();
			}
		}

		/**
		 * Uses ignoreSpaces = true.
		 */
		static boolean isEmptyValue(Parented item) {
			return isEmptyValue(item, true);
		}

		static boolean isEmptyValue(Parented item, boolean ignoreSpaces) {
			// An item that is not a SeriesValue2 is never reported as empty.
			SeriesValue2 sv = TypeChecks.tryCast(item, SeriesValue2.class);
			if (sv == null)
			{
				return false;
			}
			switch (sv.getDataSourceType())
			{
				case 0:
					if (sv.getDataSource().getCell() == null
							|| sv.getDataSource().getCell().getValue() == null)
					{
						return true;
					}
					else
					{
						// A non-null cell value counts as empty only when ignoreSpaces is true and
						// its toString() is empty.
						return ignoreSpaces
								&& StringUtil.isNullOrEmpty(sv.getDataSource().getCell().getValue().toString());
					}
				case 1:
					// The string "" is empty when ignoreSpaces is true; when it is false, only
					// null is empty.
					return ignoreSpaces ? StringUtil.isNullOrEmpty(sv.stringValue) : sv.stringValue == null;
				case 2:
					return DoubleUtil.isNaN(sv.doubleValue);
				default:
					throw new DuplicateElementException();
			}
		}

		@Override
		public final double getScale() {
			// Any empty or unparseable point reads as NaN here.
			return getDoubleOrDefault(this, Double.NaN);
		}

		private String stringValue = null;
		/**
		 * Because of the NaN start, a new double-literal point counts as empty and getData returns
		 * null for it.
		 */
		private double doubleValue = Double.NaN;

		SeriesValue2(ChartContext context, ChartSettings settings, boolean inheritFull) {
			super(context, settings, inheritFull);
		}

		private CellSource dataSource;

		private CellSource getDataSource() {
			// The CellSource is built on first access from context and then reused, so this never
			// returns null.
			if (dataSource == null) {
				dataSource = new CellSource(context);
			}

			return dataSource;
		}
}
