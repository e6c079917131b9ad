/*
 * Derives aligned spacing values and their totals from a property bag and writes them back under
 * their property keys. Before values are aligned with the before step and mode. After values are
 * aligned over the sum of the after and before inputs with the after step and mode, and then the
 * aligned before value is added back. A weighted total, the summed font-info weights times FACTOR,
 * goes to either space-after or autospace-after. calculate stores all of this and ends with
 * updateTotals, computeResult returns the same sum without storing, and applyValue shifts the
 * stored values when only FACTOR changes.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.bitops.Iterables;
import com.belvovio.comparison.internal.layout5.system.defaults.Bound;
import com.belvovio.comparison.internal.layout5.system.defaults.Disposable;
import com.belvovio.comparison.internal.layout5.system.defaults.Measure;

import java.util.Iterator;

/**
 * Computes the aligned spacing values and their totals stored in a property bag.
 */
final class FormulaCalculator extends ValueResolver
{
	/**
	 * Updates the net total relative to the first child record's measure.
	 *
	 * @param properties The property bag.
	 */
	private static void updateTotals(PropertyBag properties)
	{
		// The base measure comes from the first child record; when that entry is null, a fixed
		// measure decoded from a byte constant is used instead.
		Measure baseGroup;
		ShapeRecord childRecord = properties.getChildRecords().get(0);
		if (childRecord != null)
		{
			baseGroup = childRecord.getMeasure();
		}
		else
		{
			baseGroup = new Measure(StringDecoder.decode(new byte[] { -59, 42, 85 }));
		}

		// Works on a copy so the subtraction below cannot touch the child record's own measure.
		Measure blockUnit = baseGroup.copy();
		// Net total is TOTAL_AFTER minus the base; for example a total of 10 and a base of 4 give
		// 6, stored as a Double.
		Measure value = Measure.subtract(properties.getMeasure(PropertyNames.TOTAL_AFTER), blockUnit);
		properties.setProperty(PropertyNames.NET_TOTAL_AFTER.getKey(),
				Double.valueOf(Iterables.castToDouble(value, 15)));
	}

	/**
	 * Calculates the aligned spacing values and totals.
	 *
	 * @param properties The property bag.
	 */
	public static void calculate(PropertyBag properties)
	{
		if (properties == null)
			return;

		// Both before values use BEFORE_STEP and BEFORE_MODE and are stored as computed.
		Measure spaceBefore = computeAlignedValue(properties.getProperty(PropertyNames.SPACE_BEFORE.getKey()).copy(), properties.getMeasure(PropertyNames.BEFORE_STEP).copy(), properties.getProperty(PropertyNames.BEFORE_MODE.getKey()).intValue()).copy();
		properties.setProperty(PropertyNames.ALIGNED_SPACE_BEFORE.getKey(), spaceBefore.copy());
		Measure beforeAutospaceWidth = computeAlignedValue(properties.getProperty(PropertyNames.AUTOSPACE_BEFORE.getKey()).copy(), properties.getMeasure(PropertyNames.BEFORE_STEP).copy(), properties.getProperty(PropertyNames.BEFORE_MODE.getKey()).intValue()).copy();
		properties.setProperty(PropertyNames.ALIGNED_AUTOSPACE_BEFORE.getKey(), beforeAutospaceWidth.copy());
		// The after input is aligned over after plus before, and the aligned before value is added
		// back before storing. For example, with an aligned sum of 4 and an aligned before of 2,
		// ALIGNED_SPACE_AFTER is 6.
		Measure spaceAfter = computeAlignedValue(properties.getProperty(PropertyNames.SPACE_AFTER.getKey()).add(properties.getProperty(PropertyNames.SPACE_BEFORE.getKey()).copy()).copy(), properties.getMeasure(PropertyNames.AFTER_STEP).copy(), properties.getProperty(PropertyNames.AFTER_MODE.getKey()).intValue()).copy();
		properties.setProperty(PropertyNames.ALIGNED_SPACE_AFTER.getKey(), Measure.add(spaceAfter, spaceBefore).copy());
		Measure afterAutospaceWidth = computeAlignedValue(properties.getProperty(PropertyNames.AUTOSPACE_AFTER.getKey()).add(properties.getProperty(PropertyNames.AUTOSPACE_BEFORE.getKey()).copy()).copy(), properties.getMeasure(PropertyNames.AFTER_STEP).copy(), properties.getProperty(PropertyNames.AFTER_MODE.getKey()).intValue()).copy();
		properties.setProperty(PropertyNames.ALIGNED_AUTOSPACE_AFTER.getKey(), Measure.add(afterAutospaceWidth, beforeAutospaceWidth).copy());
		// The weighted total depends only on FACTOR and the font-info weights, not on the aligned
		// values above.
		Measure totalRequired = computeTotal(properties).copy();
		// A positive SPACE_AFTER routes the total into ALIGNED_SPACE_AFTER; zero or negative
		// routes it into ALIGNED_AUTOSPACE_AFTER. For example, 6 plus a total of 3 gives 9.
		if (properties.getProperty(PropertyNames.SPACE_AFTER.getKey()).toBound().getValue() > 0)
			properties.setProperty(PropertyNames.ALIGNED_SPACE_AFTER.getKey(), Measure.add(properties.getMeasure(PropertyNames.ALIGNED_SPACE_AFTER), totalRequired).copy());
		else
			properties.setProperty(PropertyNames.ALIGNED_AUTOSPACE_AFTER.getKey(), Measure.add(properties.getMeasure(PropertyNames.ALIGNED_AUTOSPACE_AFTER), totalRequired).copy());
		// Totals are summed only after the weighted total is applied; with 9 and an
		// autospace-after of 1, TOTAL_AFTER is 10.
		properties.setProperty(PropertyNames.TOTAL_AFTER.getKey(), Measure.add(properties.getMeasure(PropertyNames.ALIGNED_SPACE_AFTER), properties.getMeasure(PropertyNames.ALIGNED_AUTOSPACE_AFTER)).copy());
		properties.setProperty(PropertyNames.TOTAL_BEFORE.getKey(), Measure.add(properties.getMeasure(PropertyNames.ALIGNED_SPACE_BEFORE), properties.getMeasure(PropertyNames.ALIGNED_AUTOSPACE_BEFORE)).copy());
		// Must run last because it reads the TOTAL_AFTER just stored.
		updateTotals(properties);
	}

	/**
	 * Computes the combined aligned spacing without storing it.
	 *
	 * @param properties The property bag.
	 * @return The combined aligned spacing.
	 */
	public static Measure computeResult(PropertyBag properties)
	{
		// A null bag yields a fixed measure decoded from a byte constant rather than throwing.
		if (properties == null)
			return new Measure(StringDecoder.decode(new byte[] { -59 }));
		Measure beforeSpacing = computeAlignedValue(properties.getProperty(PropertyNames.SPACE_BEFORE.getKey()).copy(), properties.getMeasure(PropertyNames.BEFORE_STEP).copy(), properties.getProperty(PropertyNames.BEFORE_MODE.getKey()).intValue()).copy();
		Measure beforeLeading = computeAlignedValue(properties.getProperty(PropertyNames.AUTOSPACE_BEFORE.getKey()).copy(), properties.getMeasure(PropertyNames.BEFORE_STEP).copy(), properties.getProperty(PropertyNames.BEFORE_MODE.getKey()).intValue()).copy();
		// Mirrors the steps in calculate but keeps every result local, so the bag is left
		// unchanged.
		Measure spaceAfter = Measure.add(computeAlignedValue(properties.getProperty(PropertyNames.SPACE_AFTER.getKey()).add(properties.getProperty(PropertyNames.SPACE_BEFORE.getKey()).copy()).copy(), properties.getMeasure(PropertyNames.AFTER_STEP).copy(), properties.getProperty(PropertyNames.AFTER_MODE.getKey()).intValue()), beforeSpacing).copy();
		Measure afterLeading = Measure.add(computeAlignedValue(properties.getProperty(PropertyNames.AUTOSPACE_AFTER.getKey()).add(properties.getProperty(PropertyNames.AUTOSPACE_BEFORE.getKey()).copy()).copy(), properties.getMeasure(PropertyNames.AFTER_STEP).copy(), properties.getProperty(PropertyNames.AFTER_MODE.getKey()).intValue()), beforeLeading).copy();
		Measure totalRequired = computeTotal(properties).copy();
		// Unlike calculate, a zero SPACE_AFTER takes the space-after branch here because the test
		// is greater-than-or-equal.
		if (Bound.greaterThanOrEqual(properties.getProperty(PropertyNames.SPACE_AFTER.getKey()).toBound(), Bound.ZERO))
			Measure.add(spaceAfter, totalRequired).copyTo(spaceAfter);
		else
			Measure.add(afterLeading, totalRequired).copyTo(afterLeading);
		// The result equals what calculate would store as TOTAL_AFTER whenever SPACE_AFTER is
		// nonzero.
		return Measure.add(spaceAfter, afterLeading).copy();
	}

	/**
	 * Calculates the weighted total of the items scaled by the factor.
	 *
	 * @param properties The property bag.
	 * @return The total.
	 */
	private static Measure computeTotal(PropertyBag properties)
	{
		// Sums the WEIGHT of each font-info entry; an empty list gives 0, so the product is 0.
		double calculated = 0;
		for (int i = 0; i < properties.getFontInfo().size(); i++)
			calculated += properties.getFontInfo().get(i).getProperty(FieldTags.WEIGHT.getKey()).doubleValue();
		// For example, weights 2 and 3 with a FACTOR of 1.5 give 7.5.
		return Measure.multiply(properties.getMeasure(PropertyNames.FACTOR),
				Iterables.castToMeasure(Double.valueOf(calculated), 14));
	}

	/**
	 * Applies a new factor and updates the dependent totals.
	 *
	 * @param properties The property bag.
	 * @param value The new factor.
	 */
	public static void applyValue(PropertyBag properties, Measure value)
	{
		// Nothing is done for a null bag or when the new factor equals the stored one.
		if (properties == null || Measure.areEqual(properties.getMeasure(PropertyNames.FACTOR), value))
			return;
		// The guard is closed on every exit from this block, including the early return below.
		try (CloseableGuard guard = new CloseableGuard(properties.getContext()))
		{
			// With no font-info entries there is nothing to reweight, so only the factor is stored
			// and the layout is invalidated.
			if (properties.getFontInfo().size() == 0)
			{
				properties.setProperty(PropertyNames.FACTOR.getKey(), value.copy());
				properties.getContext().getLayout().invalidate();
				return;
			}
			// A factor still at MIN_VALUE is replaced by a fixed decoded measure, so the
			// subtractions below start from that value.
			if (Measure.areEqual(properties.getMeasure(PropertyNames.FACTOR), Measure.MIN_VALUE))
				properties.setProperty(PropertyNames.FACTOR.getKey(), (new Measure(StringDecoder.decode(new byte[] { -59 }))).copy());

			// The old factor is removed here and the new value is added at the end. For example, a
			// total of 10 with an old factor of 3 and a new value of 5 goes to 7 and then to 12.
			properties.setProperty(PropertyNames.TOTAL_AFTER.getKey(), Measure.subtract(properties.getMeasure(PropertyNames.TOTAL_AFTER), properties.getMeasure(PropertyNames.FACTOR)).copy());
			// The branch is chosen by the stored ALIGNED_SPACE_AFTER being positive, not by the
			// raw SPACE_AFTER.
			if (Measure.greaterThan(properties.getMeasure(PropertyNames.ALIGNED_SPACE_AFTER), Iterables.castToMeasure(Integer.valueOf(0), 9)))
			{
				properties.setProperty(PropertyNames.ALIGNED_SPACE_AFTER.getKey(), Measure.subtract(properties.getMeasure(PropertyNames.ALIGNED_SPACE_AFTER), properties.getMeasure(PropertyNames.FACTOR)).copy());
				properties.setProperty(PropertyNames.ALIGNED_SPACE_AFTER.getKey(), Measure.add(properties.getMeasure(PropertyNames.ALIGNED_SPACE_AFTER), value).copy());
			}
			else
			{
				properties.setProperty(PropertyNames.ALIGNED_AUTOSPACE_AFTER.getKey(), Measure.subtract(properties.getMeasure(PropertyNames.ALIGNED_AUTOSPACE_AFTER), properties.getMeasure(PropertyNames.FACTOR)).copy());
				properties.setProperty(PropertyNames.ALIGNED_AUTOSPACE_AFTER.getKey(), Measure.add(properties.getMeasure(PropertyNames.ALIGNED_AUTOSPACE_AFTER), value).copy());
			}
			// The factor must be stored before TOTAL_AFTER is finished and before the sessions are
			// reset.
			properties.setProperty(PropertyNames.FACTOR.getKey(), value.copy());
			properties.setProperty(PropertyNames.TOTAL_AFTER.getKey(), Measure.add(properties.getMeasure(PropertyNames.TOTAL_AFTER), value).copy());
			// Each font-info entry is cast to ComparisonSession and reset; the iterator is
			// disposed in finally if it is Disposable.
			Iterator iterator = properties.getFontInfo().iterator();
			try
			{
				while (iterator.hasNext())
					LayoutCalculator.resetState((ComparisonSession) iterator.next());
			}
			finally
			{
				if (Iterables.isInstanceOf(iterator, Disposable.class))
					((Disposable) iterator).dispose();
			}
			// Recomputes the net total from the adjusted TOTAL_AFTER.
			updateTotals(properties);
		}
	}
}
