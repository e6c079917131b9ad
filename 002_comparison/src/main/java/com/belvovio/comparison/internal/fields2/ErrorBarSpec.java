/*
 * Holds error bar settings and derives, on first request, the upper and lower bound series for a
 * chart's data. getUpperValues and getLowerValues call computeErrorBarValues while their field is
 * null. That method reads the series chosen by dataSource from chartData, so setChartData must be
 * called before either getter or getMean. Both bound series are built in one pass and then cached,
 * as is the mean. copy deep-copies those caches and the error format, but the copy shares the
 * custom plus and minus series and the chart data with the original.
 */
package com.belvovio.comparison.internal.fields2;

final class ErrorBarSpec implements Cloneable
{
	private int placement;
	/**
	 * The default 1 reads values and secondary values from the chart data; 0 switches both reads
	 * to the categories series.
	 */
	private int dataSource = 1;
	private int errorType;
	private com.belvovio.comparison.internal.engine.drawing.fields2.DataSeries plusPoints;
	private com.belvovio.comparison.internal.engine.drawing.fields2.DataSeries minusPoints;
	private boolean useCustom;
	private com.belvovio.comparison.internal.fields2.SpecialValue errorFormat;
	private double amount;
	private com.belvovio.comparison.internal.engine.drawing.fields2.NodeImpl chartData;
	private com.belvovio.comparison.internal.engine.drawing.fields2.DataSeries lowerValues;
	private com.belvovio.comparison.internal.engine.drawing.fields2.DataSeries upperValues;
	private com.belvovio.comparison.internal.fields2.TextItem mean;

	final void setChartData(com.belvovio.comparison.internal.engine.drawing.fields2.NodeImpl value)
	{
		this.chartData = value;
	}

	final com.belvovio.comparison.internal.fields2.ErrorBarSpec copy()
	{
		com.belvovio.comparison.internal.fields2.ErrorBarSpec result =
				(com.belvovio.comparison.internal.fields2.ErrorBarSpec)
				this.memberwiseClone();
		if (this.errorFormat != null)
			result.errorFormat = this.errorFormat.copy();
		if (this.upperValues != null)
			result.upperValues = this.upperValues.copy();
		if (this.lowerValues != null)
			result.lowerValues = this.lowerValues.copy();
		if (this.mean != null)
			result.mean = this.mean.cloneItem();
		return result;
	}

	private void computeErrorBarValues()
	{
		com.belvovio.comparison.internal.engine.drawing.fields2.DataSeries series =
				this.dataSource ==
						0 ?
						this.chartData.getCategories() :
						this.chartData.getValues();
		com.belvovio.comparison.internal.engine.drawing.fields2.DataSeries categories =
				this.dataSource ==
						0 ?
						this.chartData.getCategories() :
						this.chartData.getSecondaryValues();
		// Per-point divisors, used only when isScaled is true. The array is indexed like the
		// series, so it must be at least as long as the item count.
		float[] values = com.belvovio.comparison.internal.engine.drawing.fields2.ContentStream2.toFloats(
				this.chartData.getChart());
		this.upperValues = createEmptySeries(series);
		this.lowerValues = createEmptySeries(series);
		// sd is computed once here for types 1, 3 and 4. Types 0 and 2 leave it at 0, and type 2
		// overwrites it for each point.
		float sd = 0;
		switch (this.errorType)
		{
			case 1:
				sd = (float) this.amount;
				break;
			case 3:
				com.belvovio.comparison.internal.fields2.TextItem mean = this.getMean();
				sd = com.belvovio.comparison.internal.fields2.ErrorBarSpec.computeStdDeviation(series,
						mean, (float) this.amount);
				break;
			case 4:
				mean = this.getMean();
				// Standard error: for values 2, 4, 6 with amount 2, computeStdDeviation gives
				// about 3.266, and dividing by sqrt(3) gives about 1.886.
				float diff = com.belvovio.comparison.internal.fields2.ErrorBarSpec.computeStdDeviation(series,
						mean, (float) this.amount);
				sd = (float) (diff / Math.sqrt(
						series.getCollection().getItemCount()));
				break;
		}
		for (int i = 0; i < series.getCollection().getItemCount(); i++)
		{
			com.belvovio.comparison.internal.fields2.TextItem tick = series.getPoint(i);
			if (tick != null)
			{
				float upper = 0.0f;
				float lower = 0.0f;
				// Both bounds start from the point's own width value. Case 3 ignores them and
				// centres on the mean instead.
				float x = tick.getWidth();
				float y = tick.getWidth();
				switch (this.errorType)
				{
					case 0:
					{
						// Custom bars read the minus and plus series at the same position; a null
						// point there counts as zero.
						com.belvovio.comparison.internal.fields2.TextItem minus =
								this.getMinusPoints().getPoint(i);
						com.belvovio.comparison.internal.fields2.TextItem plus =
								this.getPlusPoints().getPoint(i);
						float diffMinus = minus == null ? 0 : minus.getWidth();
						float diffPlus = plus == null ? 0 : plus.getWidth();

						upper = x + (this.isScaled() ? diffMinus / values[i] : diffMinus);
						lower = y - (this.isScaled() ? diffPlus / values[i] : diffPlus);
					}
					break;
					case 1:
						upper = x + (this.isScaled() ? sd / values[i] : sd);
						lower = y - (this.isScaled() ? sd / values[i] : sd);
						break;
					case 2:
					{
						// Percentage bars: a category width of 200 with amount 10 gives sd 20.
						// Without scaling, the bounds are then x + 20 and x - 20.
						com.belvovio.comparison.internal.fields2.TextItem category =
								categories.getPoint(i);
						sd = category == null ?
								0 : category.getWidth() * (float) this.amount / 100.0f;

						upper = x + (this.isScaled() ? sd / values[i] : sd);
						lower = y - (this.isScaled() ? sd / values[i] : sd);
					}
					break;
					// Every point gets the same pair, the mean plus and minus sd; for example,
					// mean 4 and sd 3.266 give 7.266 and 0.734.
					case 3:
						upper = this.getMean().getWidth() + sd;
						lower = this.getMean().getWidth() - sd;
						break;
					// Type 4 and any unknown type land here, with no isScaled division. An unknown
					// type keeps sd at 0, so both of its bounds equal the point value.
					default:
						upper = x + sd;
						lower = y - sd;
						break;
				}
				// Entries keep the source tick's index, and null ticks are skipped, so they leave
				// gaps instead of shifting later points.
				this.upperValues.getCollection().addItem(
						new com.belvovio.comparison.internal.fields2.TickLabelItem(
								tick.getIndex(), upper, null));
				this.lowerValues.getCollection().addItem(
						new com.belvovio.comparison.internal.fields2.TickLabelItem(
								tick.getIndex(), lower, null));
			}
		}
	}

	private static float computeStdDeviation(
			com.belvovio.comparison.internal.engine.drawing.fields2.DataSeries values,
			com.belvovio.comparison.internal.fields2.TextItem mean, float amount)
	{
		// Population deviation: null points add nothing but still count in the divisor. An empty
		// series gives 0/0, which is NaN in float arithmetic.
		int count = values.getCollection().getItemCount();
		float sd = 0f;
		for (int i = 0; i < count; i++)
		{
			com.belvovio.comparison.internal.fields2.TextItem tick = values.getPoint(i);
			if (tick != null)
				sd += (float) Math.pow(
						(tick.getWidth() - mean.getWidth()), 2.0);
		}
		sd = (float) Math.sqrt(
				sd / count);
		// An amount that Helper.isInvalid rejects is replaced by 1, which returns the plain
		// deviation.
		return sd * (com.belvovio.comparison.internal.datetime.Helper.isInvalid(amount) ? 1 : amount);
	}

	private static com.belvovio.comparison.internal.engine.drawing.fields2.DataSeries createEmptySeries(
			com.belvovio.comparison.internal.engine.drawing.fields2.DataSeries seriesMeta)
	{
		// The result holds one ItemCollection whose item count and name come from the source
		// series; the caller adds the bound values afterwards.
		com.belvovio.comparison.internal.engine.drawing.fields2.DataSeries result =
				new com.belvovio.comparison.internal.engine.drawing.fields2.DataSeries();
		result.addItem(new com.belvovio.comparison.internal.fields2.ItemCollection(2,
				false));
		result.getCollection().setItemCount(seriesMeta.getCollection().getItemCount());
		result.getCollection().setName(seriesMeta.getCollection().getFormattedName());
		return result;
	}

	final int getPlacement()
	{
		return placement;
	}

	final void setPlacement(int value)
	{
		placement = value;
	}

	final int getDataSource()
	{
		return dataSource;
	}

	final void setDataSource(int value)
	{
		dataSource = value;
	}

	final int getErrorType()
	{
		return errorType;
	}

	final void setErrorType(int value)
	{
		errorType = value;
	}

	final com.belvovio.comparison.internal.engine.drawing.fields2.DataSeries getPlusPoints()
	{
		if (plusPoints == null)
			plusPoints = new com.belvovio.comparison.internal.engine.drawing.fields2.DataSeries();
		return plusPoints;
	}

	final com.belvovio.comparison.internal.engine.drawing.fields2.DataSeries getMinusPoints()
	{
		if (minusPoints == null)
			minusPoints = new com.belvovio.comparison.internal.engine.drawing.fields2.DataSeries();
		return minusPoints;
	}

	final boolean isUseCustom()
	{
		return useCustom;
	}

	final void setUseCustom(boolean value)
	{
		useCustom = value;
	}

	final com.belvovio.comparison.internal.fields2.SpecialValue getErrorFormat()
	{
		if (errorFormat == null)
			errorFormat = new com.belvovio.comparison.internal.fields2.SpecialValue();
		return errorFormat;
	}

	final double getAmount()
	{
		return amount;
	}

	final void setAmount(double value)
	{
		amount = value;
	}

	final com.belvovio.comparison.internal.engine.drawing.fields2.DataSeries getUpperValues()
	{
		if (upperValues == null)
			computeErrorBarValues();
		return upperValues;
	}

	final com.belvovio.comparison.internal.engine.drawing.fields2.DataSeries getLowerValues()
	{
		if (lowerValues == null)
			computeErrorBarValues();
		return lowerValues;
	}

	final com.belvovio.comparison.internal.fields2.TextItem getMean()
	{
		// Cached after the first call. Null items add nothing, but the sum is still divided by the
		// full item count, so widths 3, null, 6 average to 3.
		if (mean == null)
		{
			com.belvovio.comparison.internal.engine.drawing.fields2.DataSeries series =
					this.dataSource ==
							0 ?
							this.chartData.getCategories() :
							this.chartData.getValues();
			float value = 0;
			int i = 0;
			for (; i < series.getCollection().getItemCount(); i++)
			{
				com.belvovio.comparison.internal.fields2.TextItem item = series.getPoint(
						i);
				if (item != null)
					value += item.getWidth();
			}
			mean = new com.belvovio.comparison.internal.fields2.TickLabelItem(0,
					value / series.getCollection().getItemCount(),
					series.getCollection().getFormattedName());
		}
		return mean;
	}

	final boolean isOuter()
	{
		// Placement 0 counts as both outer and inner, 2 as outer only and 1 as inner only.
		return this.placement == 2 || this.placement ==
				0;
	}

	final boolean isInner()
	{
		return this.placement == 1 || this.placement ==
				0;
	}

	final boolean isDeviationType()
	{
		return this.errorType == 3;
	}

	private boolean isScaled()
	{
		// Reads chart setting 12; only the value 1 turns on division by the per-point array.
		return (Integer)this.chartData.getChart().getSettings().get(
				12) ==
				1;
	}

	/**
	 * Shallow field copy through Object.clone. Cloneable is implemented, so the catch only wraps
	 * an unexpected failure.
	 */
	private Object memberwiseClone()
	{
		try
		{
			return this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
