/*
 * Computes the layout measures that a ComparisonSession stores under FieldTags keys, from the
 * session's flags, metrics and text run. resetState writes them: it clears the revision, then in
 * layout mode 2 moves the stored total into the secondary part, otherwise recomputes all parts
 * through applyFinal, and last refreshes RATIO through updateScale. Outside mode 2, getResult and
 * getSecondaryResult recompute the total and the secondary part on demand without storing
 * anything. Every part except the quinary one is measured by an OutlineBuilder over the session's
 * current layout item, falling back to computeAlignedValue when that outline is empty.
 */
package com.belvovio.comparison.internal.layout5;

final class LayoutCalculator extends ValueResolver
{
	static void updateScale(ComparisonSession session)
	{
		session.setProperty(FieldTags.RATIO.getKey(), Double.valueOf(com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.toDouble(session.getMeasure(FieldTags.TOTAL), 15)));
		// With no series, the undivided value written above is final; a null result from findById
		// is handled the same way below.
		if(session.getSeriesCount() == 0)
		{
			return;
		}
		ChartSeries series = session.getSeries().findById(0);
		if(series != null)
		{
			if(com.belvovio.comparison.internal.layout5.base.numeric.Measure.notEqual(series.getScaleFactor(), new com.belvovio.comparison.internal.layout5.base.numeric.Measure(StringDecoder.decode(new byte[]{}))))
			{
				session.setProperty(FieldTags.RATIO.getKey(), Double.valueOf(com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.toDouble(com.belvovio.comparison.internal.layout5.base.numeric.Measure.divide(session.getMeasure(FieldTags.TOTAL), series.getScaleFactor()), 15)));
			}
		}
	}

	/**
	 * Sums the same parts that applyFinal stores as TOTAL, but writes nothing to the session.
	 * Example: offset 3, base 5, quinary 2, quaternary 4 and scaled metrics 10 give (3 + 5) + (2 +
	 * 4) + 10 = 24 when the primary flags are above or below EMPTY, and 14 when they equal EMPTY.
	 */
	private static com.belvovio.comparison.internal.layout5.base.numeric.Measure computeCombined(ComparisonSession session)
	{
		// msr1 is the session metrics scaled by the MULTIPLIER flags, converted to a Measure with
		// toMeasure(…, 14).
		com.belvovio.comparison.internal.layout5.base.numeric.Measure msr1 = com.belvovio.comparison.internal.layout5.base.numeric.Measure.multiply(session.getMetrics().cloneValue(), com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.toMeasure(session.getFlagsProperty(FieldTags.MULTIPLIER.getKey()), 14)).cloneValue();
		com.belvovio.comparison.internal.layout5.base.numeric.Measure msr2 = computeOffset(session).cloneValue();
		com.belvovio.comparison.internal.layout5.base.numeric.Measure msr3 = computeQuinary(session).cloneValue();
		com.belvovio.comparison.internal.layout5.base.numeric.Measure msr4 = computeBase(session).cloneValue();
		com.belvovio.comparison.internal.layout5.base.numeric.Measure msr5 = computeQuaternary(session).cloneValue();
		com.belvovio.comparison.internal.layout5.base.numeric.Measure msr6 = com.belvovio.comparison.internal.layout5.base.numeric.Measure.add(msr2, msr4).cloneValue();
		// Primary flags above EMPTY put msr1 into the offset-plus-base sum; the check below puts
		// it into the quinary-plus-quaternary sum when they are below EMPTY. Exactly EMPTY adds it
		// to neither.
		if(com.belvovio.comparison.internal.layout5.base.numeric.Bound.greaterThan(session.getFlagsProperty(FieldTags.PRIMARY_FLAGS.getKey()).toBound(), com.belvovio.comparison.internal.layout5.base.numeric.Bound.EMPTY))
		{
			com.belvovio.comparison.internal.layout5.base.numeric.Measure.add(msr6, msr1).assignTo(msr6);
		}
		com.belvovio.comparison.internal.layout5.base.numeric.Measure msr7 = com.belvovio.comparison.internal.layout5.base.numeric.Measure.add(msr3, msr5).cloneValue();
		if(com.belvovio.comparison.internal.layout5.base.numeric.Bound.lessThan(session.getFlagsProperty(FieldTags.PRIMARY_FLAGS.getKey()).toBound(), com.belvovio.comparison.internal.layout5.base.numeric.Bound.EMPTY))
		{
			com.belvovio.comparison.internal.layout5.base.numeric.Measure.add(msr7, msr1).assignTo(msr7);
		}
		com.belvovio.comparison.internal.layout5.base.numeric.Measure msr8 = com.belvovio.comparison.internal.layout5.base.numeric.Measure.add(msr6, msr7).cloneValue();
		// Only when the combined sum equals the reference Measure and the fallback flags are above
		// EMPTY is the tertiary measure used instead; assignTo writes it into msr8.
		if(com.belvovio.comparison.internal.layout5.base.numeric.Measure.equal(msr8, new com.belvovio.comparison.internal.layout5.base.numeric.Measure(StringDecoder.decode(new byte[]{})))
				&& com.belvovio.comparison.internal.layout5.base.numeric.Bound.greaterThan(session.getFlagsProperty(FieldTags.FALLBACK_FLAGS.getKey()).toBound(), com.belvovio.comparison.internal.layout5.base.numeric.Bound.EMPTY))
		{
			computeTertiary(session).assignTo(msr8);
		}
		return msr8;
	}

	/**
	 * Returns the secondary part as applyFinal stores it in SECONDARY_PART: quinary plus
	 * quaternary, plus the scaled metrics only when the primary flags are below EMPTY. In layout
	 * mode 2 it returns the reference Measure instead.
	 */
	private static com.belvovio.comparison.internal.layout5.base.numeric.Measure computeSecondary(ComparisonSession session)
	{
		if(session.getTextRun().getIntProperty(PropertyNames.LAYOUT_MODE.getKey()).intValue() == 2)
		{
			return new com.belvovio.comparison.internal.layout5.base.numeric.Measure(StringDecoder.decode(new byte[]{}));
		}
		com.belvovio.comparison.internal.layout5.base.numeric.Measure msr1 = com.belvovio.comparison.internal.layout5.base.numeric.Measure.multiply(session.getMetrics().cloneValue(), com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.toMeasure(session.getFlagsProperty(FieldTags.MULTIPLIER.getKey()), 14)).cloneValue();
		com.belvovio.comparison.internal.layout5.base.numeric.Measure msr2 = computeQuinary(session).cloneValue();
		com.belvovio.comparison.internal.layout5.base.numeric.Measure msr3 = computeQuaternary(session).cloneValue();
		com.belvovio.comparison.internal.layout5.base.numeric.Measure msr4 = com.belvovio.comparison.internal.layout5.base.numeric.Measure.add(msr2, msr3).cloneValue();
		if(com.belvovio.comparison.internal.layout5.base.numeric.Bound.lessThan(session.getFlagsProperty(FieldTags.PRIMARY_FLAGS.getKey()).toBound(), com.belvovio.comparison.internal.layout5.base.numeric.Bound.EMPTY))
		{
			com.belvovio.comparison.internal.layout5.base.numeric.Measure.add(msr4, msr1).assignTo(msr4);
		}
		return msr4;
	}

	/**
	 * Convenience overload that converts the formatted number to a Bound and delegates.
	 */
	static com.belvovio.comparison.internal.layout5.base.numeric.Measure resolveValue(ComparisonSession session, boolean rtl, FormattedNumber tmpl)
	{
		return resolveValue(session, rtl, tmpl.toBound().cloneBound());
	}

	/**
	 * Measures bound frm against one side of the text run. A null session throws
	 * NullArgumentException; an EMPTY bound or a missing text run returns Measure.ZERO.
	 */
	static com.belvovio.comparison.internal.layout5.base.numeric.Measure resolveValue(ComparisonSession session, boolean rtl, com.belvovio.comparison.internal.layout5.base.numeric.Bound frm)
	{
		if(session == null)
		{
			throw new com.belvovio.comparison.internal.layout5.errors.NullArgumentException(StringDecoder.decode(new byte[]{}));
		}
		// This check comes before the run lookup, so an EMPTY bound returns ZERO even for a
		// session without a text run.
		if(com.belvovio.comparison.internal.layout5.base.numeric.Bound.equal(frm, com.belvovio.comparison.internal.layout5.base.numeric.Bound.EMPTY))
		{
			return com.belvovio.comparison.internal.layout5.base.numeric.Measure.ZERO;
		}
		TextRun run = session.getTextRun();
		if(run == null)
		{
			return com.belvovio.comparison.internal.layout5.base.numeric.Measure.ZERO;
		}
		// rtl picks the mode and the measure from the same side: true reads RTL_MODE and
		// RTL_MEASURE, false reads LTR_MODE and LTR_MEASURE.
		int sideMode = rtl ? run.getIntProperty(PropertyNames.RTL_MODE.getKey()).intValue() : run.getIntProperty(PropertyNames.LTR_MODE.getKey()).intValue();
		com.belvovio.comparison.internal.layout5.base.numeric.Measure sideMeasure = (rtl ? run.getMeasureProperty(PropertyNames.RTL_MEASURE) : run.getMeasureProperty(PropertyNames.LTR_MEASURE)).cloneValue();
		return computeAlignedValue(frm.cloneBound(), sideMeasure.cloneValue(), sideMode).cloneValue();
	}

	/**
	 * Measures between explicit positions with outline index 5. fitOne true takes the start-side
	 * path (resolveIndexed, falling back to the metrics' start extent); false takes the end-side
	 * path (computeIndexed, end extent).
	 */
	static com.belvovio.comparison.internal.layout5.base.numeric.Measure resolveRange(ComparisonSession session, com.belvovio.comparison.internal.layout5.base.numeric.Position start, com.belvovio.comparison.internal.layout5.base.numeric.Position end, com.belvovio.comparison.internal.layout5.base.numeric.Bound frm, boolean fitOne)
	{
		if(session == null)
		{
			throw new com.belvovio.comparison.internal.layout5.errors.NullArgumentException(StringDecoder.decode(new byte[]{}));
		}
		// The indexed helpers read getTextRun() without a null check, so this guard must stay
		// ahead of them.
		if(session.getTextRun() == null)
		{
			return com.belvovio.comparison.internal.layout5.base.numeric.Measure.ZERO;
		}
		return fitOne ? resolveIndexed(session, start.clonePosition(), end.clonePosition(), frm.cloneBound(), 5) : computeIndexed(session, start.clonePosition(), end.clonePosition(), frm.cloneBound(), 5);
	}

	/**
	 * A null session or one without a text run is ignored here, whereas the resolve methods throw
	 * on a null session.
	 */
	static void resetState(ComparisonSession session)
	{
		if(session == null || session.getTextRun() == null)
		{
			return;
		}
		session.setRevision((Revision)null);
		// Layout mode 2 keeps the stored total and only moves it; any other mode rebuilds every
		// part from flags and metrics.
		if(session.getTextRun().getIntProperty(PropertyNames.LAYOUT_MODE.getKey()).intValue() == 2)
		{
			applyInitial(session);
		}
		else
		{
			applyFinal(session);
		}
		// updateScale runs last because it reads the TOTAL that either branch has just written.
		updateScale(session);
	}

	// Moves the whole stored total into the secondary part.
	private static void applyInitial(ComparisonSession session)
	{
		session.setProperty(FieldTags.PRIMARY_PART.getKey(), new com.belvovio.comparison.internal.layout5.base.numeric.Measure(StringDecoder.decode(new byte[]{})).cloneValue());
		// TOTAL must be read here, before the next step overwrites it; swapping the two steps
		// would change what SECONDARY_PART receives.
		session.setProperty(FieldTags.SECONDARY_PART.getKey(), session.getMeasure(FieldTags.TOTAL).cloneValue());
		// Example: a stored TOTAL of 12 makes SECONDARY_PART 12, and TOTAL becomes the reference
		// primary part plus 12.
		session.setProperty(FieldTags.TOTAL.getKey(), com.belvovio.comparison.internal.layout5.base.numeric.Measure.add(session.getMeasure(FieldTags.PRIMARY_PART), session.getMeasure(FieldTags.SECONDARY_PART)).cloneValue());
		session.setProperty(FieldTags.BASE_SUM.getKey(), new com.belvovio.comparison.internal.layout5.base.numeric.Measure(StringDecoder.decode(new byte[]{})).cloneValue());
	}

	/**
	 * Every part is computed before any property is written, so all flag and metric reads see the
	 * session as it was on entry. Six properties are then stored.
	 */
	private static void applyFinal(ComparisonSession session)
	{
		com.belvovio.comparison.internal.layout5.base.numeric.Measure msr1 = com.belvovio.comparison.internal.layout5.base.numeric.Measure.multiply(session.getMetrics().cloneValue(), com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.toMeasure(session.getFlagsProperty(FieldTags.MULTIPLIER.getKey()), 14)).cloneValue();
		com.belvovio.comparison.internal.layout5.base.numeric.Measure msr2 = computeOffset(session).cloneValue();
		com.belvovio.comparison.internal.layout5.base.numeric.Measure msr3 = computeQuinary(session).cloneValue();
		// msr4 is the primary part: offset plus base, before the metrics share.
		com.belvovio.comparison.internal.layout5.base.numeric.Measure msr4 = com.belvovio.comparison.internal.layout5.base.numeric.Measure.add(msr2, computeBase(session).cloneValue()).cloneValue();
		com.belvovio.comparison.internal.layout5.base.numeric.Measure msr5 = computeQuaternary(session).cloneValue();
		// The sign rule matches computeCombined: above EMPTY the scaled metrics join the primary
		// part, below EMPTY the secondary part, and at EMPTY neither.
		if(com.belvovio.comparison.internal.layout5.base.numeric.Bound.greaterThan(session.getFlagsProperty(FieldTags.PRIMARY_FLAGS.getKey()).toBound(), com.belvovio.comparison.internal.layout5.base.numeric.Bound.EMPTY))
		{
			com.belvovio.comparison.internal.layout5.base.numeric.Measure.add(msr4, msr1).assignTo(msr4);
		}
		com.belvovio.comparison.internal.layout5.base.numeric.Measure msr6 = com.belvovio.comparison.internal.layout5.base.numeric.Measure.add(msr3, msr5).cloneValue();
		if(com.belvovio.comparison.internal.layout5.base.numeric.Bound.lessThan(session.getFlagsProperty(FieldTags.PRIMARY_FLAGS.getKey()).toBound(), com.belvovio.comparison.internal.layout5.base.numeric.Bound.EMPTY))
		{
			com.belvovio.comparison.internal.layout5.base.numeric.Measure.add(msr6, msr1).assignTo(msr6);
		}
		// TOTAL is primary plus secondary. BASE_SUM pairs the offset with the quinary value, so
		// offset 3 and quinary 2 give BASE_SUM 5, with no metrics share.
		com.belvovio.comparison.internal.layout5.base.numeric.Measure msr7 = com.belvovio.comparison.internal.layout5.base.numeric.Measure.add(msr4, msr6).cloneValue();
		com.belvovio.comparison.internal.layout5.base.numeric.Measure msr8 = com.belvovio.comparison.internal.layout5.base.numeric.Measure.add(msr2, msr3).cloneValue();
		session.setProperty(FieldTags.TOTAL.getKey(), msr7.cloneValue());
		session.setProperty(FieldTags.PRIMARY_PART.getKey(), msr4.cloneValue());
		session.setProperty(FieldTags.SECONDARY_PART.getKey(), msr6.cloneValue());
		session.setProperty(FieldTags.BASE_SUM.getKey(), msr8.cloneValue());
		// PRIMARY_BASE and SECONDARY_BASE keep the raw offset and quinary values.
		session.setProperty(FieldTags.PRIMARY_BASE.getKey(), msr2.cloneValue());
		session.setProperty(FieldTags.SECONDARY_BASE.getKey(), msr3.cloneValue());
	}

	/**
	 * Start-side measure over the session's own start and end positions.
	 */
	private static com.belvovio.comparison.internal.layout5.base.numeric.Measure resolveWithIndex(ComparisonSession session, com.belvovio.comparison.internal.layout5.base.numeric.Bound bnd, int index)
	{
		if(session == null)
		{
			throw new com.belvovio.comparison.internal.layout5.errors.NullArgumentException(StringDecoder.decode(new byte[]{}));
		}
		return resolveIndexed(session, session.getStartPosition().clonePosition(), session.getEndPosition().clonePosition(), bnd.cloneBound(), index);
	}

	/**
	 * Reads getTextRun() unchecked, so callers must ensure the session has a text run. The index
	 * reaches OutlineBuilder unchanged; this path receives 4 (offset) and 5 (resolveRange).
	 */
	private static com.belvovio.comparison.internal.layout5.base.numeric.Measure resolveIndexed(ComparisonSession session, com.belvovio.comparison.internal.layout5.base.numeric.Position start, com.belvovio.comparison.internal.layout5.base.numeric.Position end, com.belvovio.comparison.internal.layout5.base.numeric.Bound bnd, int index)
	{
		if(session == null)
		{
			throw new com.belvovio.comparison.internal.layout5.errors.NullArgumentException(StringDecoder.decode(new byte[]{}));
		}
		OutlineBuilder builder = new OutlineBuilder(session, session.getTextRun().getLayoutItems().getItem(session.getItemIndex()), start.clonePosition(), end.clonePosition(), index);
		// An empty outline falls back to aligning the bound against the metrics' start extent and
		// start mode; otherwise measureStart reads the outline.
		if(builder.isEmpty())
		{
			return computeAlignedValue(bnd.cloneBound(), session.getMetrics().getStartExtent().cloneValue(), session.getMetrics().getStartMode());
		}
		return measureStart(builder);
	}

	/**
	 * End-side counterpart of resolveWithIndex over the session's own positions.
	 */
	private static com.belvovio.comparison.internal.layout5.base.numeric.Measure computeWithIndex(ComparisonSession session, com.belvovio.comparison.internal.layout5.base.numeric.Bound bnd, int index)
	{
		if(session == null)
		{
			throw new com.belvovio.comparison.internal.layout5.errors.NullArgumentException(StringDecoder.decode(new byte[]{}));
		}
		return computeIndexed(session, session.getStartPosition().clonePosition(), session.getEndPosition().clonePosition(), bnd.cloneBound(), index);
	}

	/**
	 * Same shape as resolveIndexed but end-side; it receives indexes 0, 1, 2 and 5.
	 */
	private static com.belvovio.comparison.internal.layout5.base.numeric.Measure computeIndexed(ComparisonSession session, com.belvovio.comparison.internal.layout5.base.numeric.Position start, com.belvovio.comparison.internal.layout5.base.numeric.Position end, com.belvovio.comparison.internal.layout5.base.numeric.Bound bnd, int index)
	{
		if(session == null)
		{
			throw new com.belvovio.comparison.internal.layout5.errors.NullArgumentException(StringDecoder.decode(new byte[]{}));
		}
		OutlineBuilder builder = new OutlineBuilder(session, session.getTextRun().getLayoutItems().getItem(session.getItemIndex()), start.clonePosition(), end.clonePosition(), index);
		// An empty outline falls back to the metrics' end extent and end mode; otherwise
		// measureEnd reads the outline.
		if(builder.isEmpty())
		{
			return computeAlignedValue(bnd.cloneBound(), session.getMetrics().getEndExtent().cloneValue(), session.getMetrics().getEndMode());
		}
		return measureEnd(builder);
	}

	/**
	 * Primary flags merged with the raw primary extra flags, measured end-side with index 0.
	 */
	private static com.belvovio.comparison.internal.layout5.base.numeric.Measure computeBase(ComparisonSession session)
	{
		return computeWithIndex(session, session.getFlagsProperty(FieldTags.PRIMARY_FLAGS.getKey()).merge(session.getFlagsProperty(FieldTags.PRIMARY_EXTRA_FLAGS.getKey()).getRawValue()).toBound().cloneBound(), 0);
	}

	/**
	 * Offset flags, measured start-side with index 4; unlike the base, quaternary and tertiary
	 * parts, no extra flags are merged in.
	 */
	private static com.belvovio.comparison.internal.layout5.base.numeric.Measure computeOffset(ComparisonSession session)
	{
		com.belvovio.comparison.internal.layout5.base.numeric.Bound bnd = session.getOffsetFlags().toBound();
		return resolveWithIndex(session, bnd.cloneBound(), 4);
	}

	/**
	 * A null session or run yields a new reference Measure rather than an exception.
	 */
	static com.belvovio.comparison.internal.layout5.base.numeric.Measure getResult(ComparisonSession session)
	{
		if(session == null || session.getTextRun() == null)
		{
			return new com.belvovio.comparison.internal.layout5.base.numeric.Measure(StringDecoder.decode(new byte[]{}));
		}
		// In mode 2 the stored TOTAL from applyInitial is returned as is; otherwise the total is
		// recomputed without being stored.
		if(session.getTextRun().getIntProperty(PropertyNames.LAYOUT_MODE.getKey()).intValue() == 2)
		{
			return session.getMeasure(FieldTags.TOTAL);
		}
		return computeCombined(session);
	}

	/**
	 * Null session or run yields a new reference Measure; the guard also protects the text run
	 * read in computeSecondary.
	 */
	static com.belvovio.comparison.internal.layout5.base.numeric.Measure getSecondaryResult(ComparisonSession session)
	{
		if(session == null || session.getTextRun() == null)
		{
			return new com.belvovio.comparison.internal.layout5.base.numeric.Measure(StringDecoder.decode(new byte[]{}));
		}
		return computeSecondary(session);
	}

	/**
	 * Fallback flags merged with the raw fallback extra flags, measured end-side with index 2;
	 * computeCombined uses it only as a replacement sum.
	 */
	private static com.belvovio.comparison.internal.layout5.base.numeric.Measure computeTertiary(ComparisonSession session)
	{
		return computeWithIndex(session, session.getFlagsProperty(FieldTags.FALLBACK_FLAGS.getKey()).merge(session.getFlagsProperty(FieldTags.FALLBACK_EXTRA_FLAGS.getKey()).getRawValue()).toBound().cloneBound(), 2).cloneValue();
	}

	/**
	 * Collects session flags between start and end into a Bound that starts as EMPTY, choosing the
	 * getFlagsBetween selector bytes by mode. Each step stores its result back into result through
	 * storeIn.
	 */
	static com.belvovio.comparison.internal.layout5.base.numeric.Bound buildFactor(ComparisonSession session, com.belvovio.comparison.internal.layout5.base.numeric.Position start, com.belvovio.comparison.internal.layout5.base.numeric.Position end, int mode)
	{
		com.belvovio.comparison.internal.layout5.base.numeric.Bound result = com.belvovio.comparison.internal.layout5.base.numeric.Bound.EMPTY.cloneBound();
		switch(mode)
		{
			case 0:
			{
				// Mode 0 first combines the selector 2 flags, then masks that result with the
				// selector 3 flags, so the mask applies to what was just combined.
				com.belvovio.comparison.internal.layout5.base.numeric.Bound.combine(result, session.getFlagsBetween(start.clonePosition(), end.clonePosition(), (byte)2)).storeIn(result);
				com.belvovio.comparison.internal.layout5.base.numeric.Bound.mask(result, session.getFlagsBetween(start.clonePosition(), end.clonePosition(), (byte)3)).storeIn(result);
				break;
			}
			case 1:
			{
				com.belvovio.comparison.internal.layout5.base.numeric.Bound.combine(result, session.getFlagsBetween(start.clonePosition(), end.clonePosition(), (byte)1)).storeIn(result);
				break;
			}
			case 2:
			{
				com.belvovio.comparison.internal.layout5.base.numeric.Bound.combine(result, session.getFlagsBetween(start.clonePosition(), end.clonePosition(), (byte)1)).storeIn(result);
				break;
			}
			// Mode 3 combines both the selector 1 and the selector 3 flags.
			case 3:
			{
				com.belvovio.comparison.internal.layout5.base.numeric.Bound.combine(result, session.getFlagsBetween(start.clonePosition(), end.clonePosition(), (byte)1)).storeIn(result);
				com.belvovio.comparison.internal.layout5.base.numeric.Bound.combine(result, session.getFlagsBetween(start.clonePosition(), end.clonePosition(), (byte)3)).storeIn(result);
				break;
			}
			case 4:
			{
				com.belvovio.comparison.internal.layout5.base.numeric.Bound.combine(result, session.getFlagsBetween(start.clonePosition(), end.clonePosition(), (byte)3)).storeIn(result);
				break;
			}
			case 5:
			{
				com.belvovio.comparison.internal.layout5.base.numeric.Bound.combine(result, session.getFlagsBetween(start.clonePosition(), end.clonePosition(), (byte)81)).storeIn(result);
				break;
			}
			// Any other mode returns the untouched EMPTY-based result.
			default:
			{
				break;
			}
		}
		return result;
	}

	/**
	 * Secondary flags merged with the raw secondary extra flags, measured end-side with index 1.
	 */
	private static com.belvovio.comparison.internal.layout5.base.numeric.Measure computeQuaternary(ComparisonSession session)
	{
		return computeWithIndex(session, session.getFlagsProperty(FieldTags.SECONDARY_FLAGS.getKey()).merge(session.getFlagsProperty(FieldTags.SECONDARY_EXTRA_FLAGS.getKey()).getRawValue()).toBound().cloneBound(), 1);
	}

	/**
	 * Aligns the session's raw alignment flags against the text run's base measure and base mode,
	 * without building an outline; a null run yields the reference Measure.
	 */
	private static com.belvovio.comparison.internal.layout5.base.numeric.Measure computeQuinary(ComparisonSession session)
	{
		if(session.getTextRun() == null)
		{
			return new com.belvovio.comparison.internal.layout5.base.numeric.Measure(StringDecoder.decode(new byte[]{}));
		}
		return computeAlignedValue(
				session.getAlignmentFlags().getRawValue(),
				session.getTextRun().getBaseMeasure().cloneValue(),
				session.getTextRun().getBaseMode());
	}
}
