/*
 * Layout pass over the model's selected shapes, plugged into CalculationBase through its
 * overrides. applyStep stamps a start date and ratio on a session, then gives each selected shape
 * a scaled value, end date and share. processAll rescales each shape by a coefficient, recomputes
 * it and caps its share at its ratio. closeItem clamps one shape's end date and runs its layout
 * and formula passes. Both loops call finish once all shapes are handled, and getHandler supplies
 * a RatioAdjustingHandler built from the same model.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.core.Bound;
import com.belvovio.comparison.internal.layout5.system.core.CloseableIterator;
import com.belvovio.comparison.internal.layout5.system.core.DateTime;
import com.belvovio.comparison.internal.layout5.system.core.DoubleParser;
import com.belvovio.comparison.internal.layout5.system.runtime.Iterables;

import java.util.Iterator;

final class ItemLayoutProcessor extends CalculationBase
{

	private final ScoreCalculator recorder = new ScoreCalculator();
	private final RatioAdjustingHandler calculator;

	public ItemLayoutProcessor(ComparisonElement model)
	{
		super(model);
		calculator = new RatioAdjustingHandler(model);
	}

	@Override
	protected void applyStep(ComparisonSession shape, double ratio)
	{
		shape.set(FieldTags.START_DATE.getKey(), this.getModel().getDate(TypeTags.dateTag12).cloneValue());
		shape.set(FieldTags.RATIO.getKey(), ratio);

		ItemCollection shapes = this.getModel().selectShapes();
		// With no selected shapes, only the start date and ratio are written, and finish is not
		// called.
		if (shapes.size() == 0)
		{
			return;
		}

		int sum = this.sumCurrent(shapes);
		// When sumCurrent is 0 the scale is zero. Otherwise it is the model's listTag16 total
		// averaged over the shapes; for example, 120 over 4 shapes gives 30.
		Bound optSum =
				sum == 0
						? Bound.ZERO
						: Bound.fromValue(this.getModel().get(TypeTags.listTag16.getKey()).toBound().toDouble() / shapes.size());

		optSum = optSum.copy();

		Iterator<ComparisonSession> enumerator = shapes.getEnumerator();
		try
		{
			while (enumerator.hasNext())
			{
				ComparisonSession item = enumerator.next();
				// A positive ratio scales each shape's options by the average, while a zero or
				// negative ratio leaves them unscaled. Each scaled call receives its own copy of
				// the bound.
				PathJoinType joinType =
						shape.get(FieldTags.RATIO.getKey()) > 0
								? item.getOptions().scaledBy(optSum.copy())
								: item.getOptions().unscaled();
				item.set(FieldTags.SCALED_VALUE.getKey(), joinType.toResult());
				this.refreshItem(item);
				item.set(FieldTags.END_DATE.getKey(), this.getModel().getDate(TypeTags.dateTag13).cloneValue());
				item.setSegments((SegmentList) null);
				item.set(FieldTags.SHARE.getKey(), this.computeShare(item, sum));
				// computeShare divides by the item's duration, so a zero total over a zero
				// duration yields NaN, which is stored as 0.
				if (DoubleParser.isNaN(item.get(FieldTags.SHARE.getKey())))
				{
					item.set(FieldTags.SHARE.getKey(), 0.0);
				}
			}
		}
		finally
		{
			// Disposal happens only when the enumerator implements CloseableIterator. The finally
			// block ensures it also runs when a shape update throws.
			if (Iterables.is(enumerator, CloseableIterator.class))
			{
				((CloseableIterator)enumerator).dispose();
			}
		}

		this.finish();
	}

	@Override
	protected void processAll()
	{
		ItemCollection items = this.getModel().selectShapes();
		if (items.size() == 0)
		{
			return;
		}

		Iterator<ComparisonSession> enumerator = items.getEnumerator();
		try
		{
			while (enumerator.hasNext())
			{
				ComparisonSession item = enumerator.next();
				// The scale combines a copy of the model's listTag14 bound with the item's unit
				// count and ratio through CoefficientScaler.
				PathJoinType joinType =
						item.getOptions().scaledBy(CoefficientScaler.scaleByCoefficient(this.getModel().get(TypeTags.listTag14.getKey()).toBound().copy(), item.get(
								FieldTags.UNIT_COUNT.getKey()), item.get(FieldTags.RATIO.getKey())).copy());
				item.set(FieldTags.SCALED_VALUE.getKey(), joinType.toResult());
				this.refreshItem(item);
				item.recalculate();
				item.refreshTotals();
				this.recorder.applyDistance(item);
				// NaN must be zeroed before the ratio cap, because any comparison with NaN is
				// false and the cap alone would let NaN through.
				if (DoubleParser.isNaN(item.get(FieldTags.SHARE.getKey())))
				{
					item.set(FieldTags.SHARE.getKey(), 0.0);
				}

				// The share never exceeds the ratio
				if (item.get(FieldTags.SHARE.getKey()) > item.get(FieldTags.RATIO.getKey()))
				{
					item.set(FieldTags.SHARE.getKey(), item.get(FieldTags.RATIO.getKey()));
				}

				FormulaCalculator2.processDocument(item.getRevision());

			}
		}
		finally
		{
			if (Iterables.is(enumerator, CloseableIterator.class))
			{
				((CloseableIterator)enumerator).dispose();
			}
		}

		this.finish();
	}

	@Override
	protected Bound computeRate(ComparisonSession item)
	{
		// Uses the insertion summary's total when the item has an insertion collection; otherwise
		// it measures the insertion iterable with PathUtil. Either result is combined with the
		// item's base value.
		return item.getInsertions() != null
				? Bound.combine(item.getInsertions().getSummary().getTotal(), item.getBaseValue().toBound())
				: Bound.combine(PathUtil.measure(item.getInsertionIterable()), item.getBaseValue().toBound());
	}

	@Override
	Bound computeSum()
	{
		// Measures the span between the model's two shapes with the model settings, passing copies
		// of both shapes.
		return this.getModel().getSettings().between(this.getModel().getShapeA().cloneValue(), this.getModel().getShapeB().cloneValue());
	}


	/**
	 * Divides the document's listTag16 total evenly over totalItems, then by the item's
	 * start-to-end duration. For example, 120 over 4 items is 30, and over a duration of 10 the
	 * share is 3. Returns 0 when totalItems is 0 or negative.
	 */
	private double computeShare(ComparisonSession item, int totalItems)
	{
		if (totalItems <= 0)
		{
			return 0.0d;
		}

		return ((item.getDocument().get(TypeTags.listTag16.getKey()).toBound().toDouble() / totalItems) / item.getTree().between(
				item.getDate(FieldTags.START_DATE).cloneValue(), item.getDate(FieldTags.END_DATE).cloneValue()).copy()
				.toDouble());
	}


	@Override
	protected AbstractFrameUpdater getHandler()
	{
		return this.calculator;
	}

	@Override
	void closeItem(ComparisonSession shape)
	{
		// The end date is clamped to the model's dateTag13 before it is copied into setEndDate, so
		// the stored end never falls after the model's end.
		if (DateTime.isAfter(shape.getDate(FieldTags.END_DATE), this.getModel().getDate(TypeTags.dateTag13)))
		{
			shape.set(FieldTags.END_DATE.getKey(), this.getModel().getDate(TypeTags.dateTag13).cloneValue());
		}

		clearIfEmpty(shape);

		shape.setEndDate(shape.getDate(FieldTags.END_DATE).cloneValue());


		// Distance recording, layout reset, endpoint alignment, solving and formula processing all
		// run after the dates are final, with finishSetup last.
		this.recorder.applyDistance(shape);

		LayoutCalculator.resetState(shape);
		LineEndpointAligner.align(shape);
		TextRun doc = shape.getRevision();
		SolverUtils.process(doc);
		FormulaCalculator2.processDocument(doc);
		shape.getDocument().finishSetup();

	}

	@Override
	void applyTotal(Bound value)
	{
		// Passes a copy, so refreshTotal never receives the caller's instance.
		this.refreshTotal(value.copy());
	}

	@Override
	void applyDelta(ComparisonSession shape, double ratio)
	{
		this.scaleItem(shape, ratio);
	}
}
