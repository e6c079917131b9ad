/*
 * Computes dates, durations and progress values for the sessions of a ComparisonElement, working
 * each date through the session's CalendarRule from getTree. processNode gathers the sessions
 * whose start or finish differs from the element's dateTag12 or dateTag13. For each one it
 * normalizes the offset, derives a limit and a candidate start, and then either lays the session
 * out again or only recomputes its finish. applyAll runs a fixed per-session pipeline in which
 * later steps read fields that earlier steps write. initialize seeds the totals, variance, percent
 * complete and interval fields; kind 8 sessions take separate branches throughout.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.BitOps;
import com.belvovio.comparison.internal.layout5.common.Defaults;
import com.belvovio.comparison.internal.layout5.common.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.common.collections.NodeSequence;
import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;

import java.util.Iterator;

class ItemCalculator
{
	/**
	 * Built with the constructor's defaults flag; handleItem uses it only for sessions whose kind
	 * is not 8.
	 */
	private final ScoreCalculator engine;

	public ItemCalculator()
	{
		this(false);
	}

	public ItemCalculator(boolean defaults)
	{
		engine = new ScoreCalculator(defaults);
	}

	/**
	 * Kind 8 sessions go to the static computeScore, so the engine's defaults flag has no effect
	 * on them; every other kind goes to engine.applyDistance.
	 */
	final void handleItem(ComparisonSession item)
	{
		if (item.getValue(FieldTags.kind.getKey()).intValue() == 8)
		{
			ScoreCalculator.computeScore(item);
		}
		else
		{
			engine.applyDistance(item);
		}
	}

	final void processNode(ComparisonElement node)
	{
		// collectItems copies the matching sessions into a new collection first, so start changes
		// made by processChild cannot alter which sessions this loop visits.
		Iterator iterator = collectItems(node).getIterator();
		try
		{
			while (iterator.hasNext())
			{
				processChild(node, (ComparisonSession) iterator.next());
			}
		}
		finally
		{
			// release the iterator when it holds resources
			if (BitOps.Iterables.isInstance(iterator, Defaults.Disposable.class))
			{
				((Defaults.Disposable) iterator).dispose();
			}
		}
	}

    /**
     * normalizeDirection must run before computeLimit, which adds the offset to the element's
     * dateTag12. The candidate start end begins as the limit. It takes the element's dateTag12
     * when the source duration is zero. For a forward, unlocked element with a nonzero session
     * duration, the session's own start wins instead. A nonzero duration then moves end forward
     * through the calendar. A start that differs from end triggers a full layout; an equal start
     * only updates the finish.
     */
    private void processChild(ComparisonElement node, ComparisonSession item)
    {
        normalizeDirection(item);
        Defaults.Bound actualLength = item.getValue(FieldTags.duration.getKey()).getBound().copy();
        Defaults.DateTime limit = computeLimit(node, item).copy();
        FormattedNumber sourceLength = node.getValue(TypeTags.sourceDuration.getKey()).copy();
        Defaults.DateTime end = limit.copy();

        // A zero-duration session or an undefined source duration keeps the limit, so the
        // element-date branch below never runs in that case.
        if (Defaults.Bound.equal(actualLength, Defaults.Bound.ZERO) || sourceLength.isUndefined())
        {
            limit.copyTo(end);
        }
        else if (Defaults.Bound.equal(sourceLength.getBound(), Defaults.Bound.ZERO))
        {
            node.getDate(TypeTags.dateTag12).copyTo(end);
        }

        if (node.isForward() && Defaults.Bound.notEqual(actualLength, Defaults.Bound.ZERO) && !node.isLocked())
        {
            item.getDate(FieldTags.start).copyTo(end);
        }

        if (Defaults.Bound.notEqual(actualLength, Defaults.Bound.ZERO))
        {
            item.getTree().adjustForward(end.copy()).copyTo(end);
        }

        if (Defaults.DateTime.notEqual(item.getDate(FieldTags.start), end))
        {
            layoutChild(node, item, end.copy(), limit.copy());
        }
        else
        {
            updateFinish(node, item);
        }
    }

	/**
	 * Kind 8 sessions copy start and finish from their range, unless the range start lies after
	 * its end. Other sessions need a positive scaleFactor. Their start becomes the element's
	 * dateTag12 plus the offset, through addSpan.
	 */
	private void updateBounds(ComparisonSession item)
	{
		if (item.getValue(FieldTags.kind.getKey()).intValue() == 8)
		{
			CellRange range = item.getRangeInfo().getRange();

			if (Defaults.DateTime.isAfter(range.getStart(), range.getEnd()))
			{
				return;
			}

			Defaults.DateTime start = range.getStart().copy();
			item.setValue(FieldTags.start.getKey(), start.copy());
			Defaults.DateTime end = range.getEnd().copy();
			item.setValue(FieldTags.finish.getKey(), end.copy());
			return;
		}

		if (item.getValue(FieldTags.scaleFactor.getKey()).doubleValue() <= 0)
		{
			return;
		}

		Defaults.DateTime date = item.getTree().addSpan(item.getDocument().getDate(TypeTags.dateTag12).copy(), item.getValue(FieldTags.offset.getKey()).getBound().copy(), true, false).copy();

		// A MIN_VALUE result from addSpan is treated as no usable date, so start is left
		// unchanged.
		if (Defaults.DateTime.equal(date, Defaults.DateTime.MIN_VALUE))
		{
			return;
		}

		if (item.getRevision() != null && Defaults.Bound.notEqual(item.getValue(FieldTags.duration.getKey()).getBound(), Defaults.Bound.ZERO))
		{
			item.getTree().adjustForward(date.copy()).copyTo(date);

		}

		// adjustForward may have produced MIN_VALUE or MAX_VALUE, so both sentinels are checked
		// again. onStartChanged fires only when the stored start really changes.
		if (!Defaults.DateTime.equal(date, Defaults.DateTime.MIN_VALUE) && !Defaults.DateTime.equal(date, Defaults.DateTime.MAX_VALUE))
		{
			if (Defaults.DateTime.notEqual(item.getDate(FieldTags.start).copy(), date))
			{
				item.setValue(FieldTags.start.getKey(), date.copy());
				item.onStartChanged();
			}
		}
	}

	/**
	 * The interval start begins as the origin item. A session that is not fixed routes forward by
	 * its actual duration, or by the document's completed duration when the actual duration is
	 * zero, but only if it or the document shows progress. A fixed session routes by actual minus
	 * planned duration, and only when its own percent is above zero. The interval end equals start
	 * when the interval start equals start. It equals the interval start when the session keeps
	 * its origin; otherwise it is that date moved forward through the calendar.
	 */
	static void finishItem(ComparisonSession item)
	{
		Defaults.DateTime i = item.getOriginItem().copy();
		boolean flag = item.getValue(FieldTags.percentComplete.getKey()).intValue() > 0;

		if (!item.isFixed())
		{
			if (flag || item.getDocument().getPercent() > 0)
			{
				FormattedNumber length = Defaults.Bound.equal(item.getValue(FieldTags.actualDuration.getKey()).getBound(), Defaults.Bound.ZERO) ? (FormattedNumber) item.getDocument().getValue(TypeTags.completedDuration.getKey()) : (FormattedNumber) item.getValue(FieldTags.actualDuration.getKey());
				PathRouter.routeFrom(item, length.copy().copy()).getLastSegment().getFinish().copyTo(i);
			}
		}
		else
		{
			if (flag)
			{
				PathRouter.routeAt(item, Defaults.Bound.subtract(item.getValue(FieldTags.actualDuration.getKey()).getBound(), item.getValue(FieldTags.plannedDuration.getKey()).getBound()).copy().copy()).getLastSegment().getFinish().copyTo(i);
			}
		}

		item.setValue(FieldTags.intervalStart.getKey(), i.copy());
		Defaults.DateTime end = new Defaults.DateTime();

		if (Defaults.DateTime.equal(i, item.getDate(FieldTags.start)))
		{
			item.getDate(FieldTags.start).copyTo(end);
		}
		else if (item.keepsOrigin())
		{
			i.copyTo(end);
		}
		else
		{
			item.getTree().adjustForward(i.copy()).copyTo(end);
		}

		item.setValue(FieldTags.intervalEnd.getKey(), end.copy());
	}

	/**
	 * The first annotation, when present, supplies the previous offset and the scale; without one
	 * the offset is zero and a fresh Measure is built. durationDelta is updated only for sessions
	 * with a revision whose delta is not locked. measureRatio is rounded by BitOps.Iterables.round
	 * with a precision argument of 15.
	 */
	final void computeRatio(ComparisonSession item)
	{
		ChartSeries context = item.getAnnotations().getAt(0);

		Defaults.Bound previousDistance = (context != null) ? context.getOffset().getBound() : Defaults.Bound.ZERO;
		previousDistance = previousDistance.copy();

		Defaults.Measure scale = (context != null) ? context.getScale() : new Defaults.Measure(StringDecoder.decode(new byte[] {}));
		scale = scale.copy();
		if (item.getRevision() != null && !item.isDeltaLocked())
		{
			Defaults.Bound deleted = Defaults.Bound.subtract(item.getValue(FieldTags.duration.getKey()).getBound(), previousDistance).copy();
			item.setValue(FieldTags.durationDelta.getKey(), item.getOptions().toNumber(deleted.copy()).copy());

		}
		item.setValue(FieldTags.measureRatio.getKey(), Double.valueOf(BitOps.Iterables.round(Defaults.Measure.ratio(item.getMeasure(FieldTags.measureValue), scale), 15)));
	}

    /**
     * The order carries data: a pending iteration is invalidated first, and kind 8 segments are
     * marked before the layout solver runs. updateBounds writes start before prepareStart copies
     * it into actualStart. updateOffset measures that start against the element, and finishItem
     * compares its interval start with it.
     */
    final void applyAll(ComparisonSession item)
    {
        if (item.isIterationPending())
        {
            finishIteration(item);
        }
        markAll(item);
        LayoutSolver2.processTag(item);
        LayoutSolver2.updateLayout(item);
        flushIfNeeded(item);

        handleItem(item);

        computeRatio(item);
        updateBounds(item);
        prepareStart(item);
        updateOffset(item);
        finishItem(item);
        LayoutCalculator.resetState(item);
        FlagHelper.markHidden(item);
    }

	/**
	 * Either a 100 annotation index or a document percent of 100 is enough to copy finish into
	 * actualFinish.
	 */
	private static void syncEndMarker(ComparisonSession item)
	{
		if (item.getAnnotationIndex() == 100 || item.getDocument().getPercent() == 100)
		{
			item.setValue(FieldTags.actualFinish.getKey(), item.getDate(FieldTags.finish).copy());
		}
	}

	/**
	 * Reads the session percent i and the element completion j. Example: i = 0, j = 50 sets
	 * actualStart only; i = 100 or j = 100 also copies finish to actualFinish; both at 0 or below
	 * leaves everything unchanged.
	 */
	private static void prepareStart(ComparisonSession item)
	{
		ComparisonElement node = item.getDocument();
		int i = item.getValue(FieldTags.percentComplete.getKey()).intValue();
		int j = node.getValue(TypeTags.completion.getKey()).intValue();

		if (i <= 0 && j <= 0)
		{
			return;
		}
		item.setValue(FieldTags.actualStart.getKey(), item.getDate(FieldTags.start).copy());

		if (j == 100 || i== 100)
		{
			item.setValue(FieldTags.actualFinish.getKey(), item.getDate(FieldTags.finish).copy());
		}
	}

    /**
     * The anchor is the element's dateTag12 unless there is no element or that date is MIN_VALUE.
     * In that case start is measured against itself. The calendar span is converted to a length
     * before it is stored as the offset.
     */
    final void updateOffset(ComparisonSession item)
    {
        Defaults.DateTime date = item.getDate(FieldTags.start).copy();
        ComparisonElement node = item.getDocument();
        Defaults.DateTime fieldTag = date.copy();

        if (node != null && Defaults.DateTime.notEqual(node.getDate(TypeTags.dateTag12), Defaults.DateTime.MIN_VALUE))
        {
            node.getDate(TypeTags.dateTag12).copyTo(fieldTag);
        }
        Defaults.Bound length = item.getTree().between(fieldTag.copy(), date.copy()).copy();
        FormattedNumber magnitude = item.getOptions().toLength(length.copy()).copy();
        item.setValue(FieldTags.offset.getKey(), magnitude.copy());
    }

	/**
	 * Unlike the other kind 8 paths, this one throws for a null session or a non-8 kind. Finish
	 * moves to the range end only when the range start is strictly earlier than its end.
	 */
	private void handleFullMatch(ComparisonSession item)
	{
		if (item == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		}
		if (item.getValue(FieldTags.kind.getKey()).intValue() != 8)
		{
			throw new FormatArgumentException(StringDecoder.decode(new byte[] {}));
		}

		CellRange range = item.getRangeInfo().getRange();

		if (Defaults.DateTime.isBefore(range.getStart(), range.getEnd()))
		{
			item.setValue(FieldTags.finish.getKey(), range.getEnd().copy());
		}
	}

	/**
	 * Fills measureTotal and plannedTotal; computeVariance-style readers such as computeFactor
	 * depend on plannedTotal being set here first.
	 */
	private void setInitialValues(ComparisonSession item)
	{
		item.setValue(FieldTags.measureTotal.getKey(), Defaults.Measure.combine(item.getMeasure(FieldTags.measureBase), item.getMeasure(FieldTags.measureExtra)).copy());
		item.setValue(FieldTags.plannedTotal.getKey(), item.getValue(FieldTags.plannedDuration.getKey()).plus(item.getValue(FieldTags.plannedAdjustment.getKey()).copy()).copy());
	}

	/**
	 * A positive duration derives the percent from actual over duration and stops there. Otherwise
	 * the element decides. When both flags of the flag pair are set, completion is copied only if
	 * the source duration is nonzero. Any mode other than 1 copies completion directly. Example:
	 * duration zero, mode 1 and two sessions on the element gives 100, while a single session gets
	 * the element's completion.
	 */
	private void computeFlag(ComparisonSession item)
	{
		ComparisonElement node = item.getDocument();
		FormattedNumber result = item.getValue(FieldTags.duration.getKey()).copy();

		if (result.getAmount() > 0)
		{
			item.setValue(FieldTags.percentComplete.getKey(), ValueHelper.percentOf(item.getValue(FieldTags.actualDuration.getKey()).copy(), result.copy()));
			return;
		}

		if (node == null)
		{
			return;
		}

		if (BooleanPair.isBoth(node.getValue(TypeTags.flagPair.getKey())))
		{
			if (Defaults.Bound.notEqual(node.getValue(TypeTags.sourceDuration.getKey()).getBound(), Defaults.Bound.ZERO))
			{
				item.setValue(FieldTags.percentComplete.getKey(), node.getValue(TypeTags.completion.getKey()));
			}
			return;
		}

		if (node.getValue(TypeTags.mode.getKey()).intValue() != 1)
		{
			item.setValue(FieldTags.percentComplete.getKey(), node.getValue(TypeTags.completion.getKey()));
			return;
		}

		if (result.isZero() && node.getSessions().size() > 1)
		{
			item.setValue(FieldTags.percentComplete.getKey(), Integer.valueOf(100));

		}
		else
		{
			item.setValue(FieldTags.percentComplete.getKey(), node.getValue(TypeTags.completion.getKey()));

		}
	}

	/**
	 * Variance is duration minus plannedTotal, so setInitialValues must run first, as initialize
	 * does.
	 */
	private void computeFactor(ComparisonSession item)
	{
		item.setValue(FieldTags.variance.getKey(), item.getValue(FieldTags.duration.getKey()).minus(item.getValue(FieldTags.plannedTotal.getKey()).copy()).copy());
	}

    /**
     * The factor is the new change over the remaining duration. Kind 1 segments with nonzero
     * length are divided by it, and every other segment is skipped. Example: remaining 10 and
     * change 5 give a factor of 0.5, so a length of 4 becomes 8. A nearly equal total returns
     * without changes, and a near-zero value on either side only invalidates the session, which
     * avoids dividing by zero.
     */
    final void scaleItems(ComparisonSession item, Defaults.Bound change)
    {
        double total = item.getValue(FieldTags.remainingDuration.getKey()).getAmount();
        double now = change.toDouble();

        if (ValueHelper.nearlyEqual(total, now))
        {
            return;
        }

        if (ValueHelper.nearlyEqual(total, 0.0) || ValueHelper.nearlyEqual(now, 0.0))
        {
            finishIteration(item);
            return;
        }

        double factor = now / total;

        Iterator iterator = item.getItems().iterator();
        try
        {
            while (iterator.hasNext())
            {
                Segment segment = (Segment) iterator.next();
                if (segment.getKind() != 1 || !Defaults.Bound.notEqual(segment.getLength().copy(), Defaults.Bound.ZERO))
                {
                    continue;
                }
                Defaults.Bound scaled = Defaults.Bound.fromDouble(segment.getLength().toDouble() / factor).copy();
                segment.setLength(scaled);
            }
        }
        finally
        {
            if (BitOps.Iterables.isInstance(iterator, Defaults.Disposable.class))
            {
                ((Defaults.Disposable) iterator).dispose();
            }
        }
    }

	/**
	 * The offset's sign must agree with the forward flag: forward rejects a negative offset, and
	 * otherwise a positive one is rejected. A rejected offset is replaced by the options' default
	 * offset; a zero offset always passes.
	 */
	private static void normalizeDirection(ComparisonSession item)
	{
		boolean checkOne = item.getOptions().getValue(DateConverter2.forwardFlag.getKey()).isTrue();
		double distance = item.getValue(FieldTags.offset.getKey()).getBound().toDouble();
        if ((checkOne && distance < 0) || (!checkOne && distance > 0))
		{
			item.setValue(FieldTags.offset.getKey(), item.getOptions().getDefaultOffset().copy());
		}
	}

	/**
	 * A null element or one with no sessions yields an empty collection; otherwise only sessions
	 * for which matches is true are kept.
	 */
	private NodeSequence<ComparisonSession> collectItems(ComparisonElement node)
	{
		if (node == null || node.getSessions().size() == 0)
		{
			return new ItemCollection();
		}
		NodeSequence<ComparisonSession> result = new ItemCollection<ComparisonSession>();

		Iterator iterator = node.getSessions().iterator();
		try
		{
			while (iterator.hasNext())
			{
				ComparisonSession item = (ComparisonSession) iterator.next();
				if (!matches(node, item))
				{
					continue;
				}
				result.addItem(item);
			}
		}
		finally
		{
			if (BitOps.Iterables.isInstance(iterator, Defaults.Disposable.class))
			{
				((Defaults.Disposable) iterator).dispose();
			}
		}
		return result;
	}

	/**
	 * Without its own length, the displacement is the source duration minus the offset. With it,
	 * any mode other than 0 or -1, or a session that is not simple, uses the traced path length.
	 * Otherwise the duration is used, or the element's source duration when the duration is zero,
	 * divided by scaleFactor, with zero read as 1. Example: 10 units and a factor of 2 give 5. The
	 * result is start plus the displacement.
	 */
	private Defaults.DateTime computeTarget(ComparisonElement node, ComparisonSession item)
	{
		FormattedNumber displacement = new FormattedNumber();

		if (item.usesOwnLength())
		{
			// && binds tighter than ||, so a session that is not simple takes the traced length
			// whatever the mode.
			if (node.getValue(TypeTags.mode.getKey()).intValue() != 0 && node.getValue(TypeTags.mode.getKey()).intValue() != -1 || !item.isSimple())
			{
				item.getOptions().toLength(PathTracer.computeLength(item).copy()).copyTo(displacement);
			}
			else
			{
				FormattedNumber newDistance = (item.getValue(FieldTags.duration.getKey()).isZero()) ? (FormattedNumber) item.getDocument().getValue(TypeTags.sourceDuration.getKey()) : (FormattedNumber)item.getValue(FieldTags.duration.getKey());
				newDistance.copyTo(displacement);

				double angle = ValueHelper.nearlyEqual(item.getValue(FieldTags.scaleFactor.getKey()).doubleValue(), 0) ? 1 : item.getValue(FieldTags.scaleFactor.getKey()).doubleValue();
				Defaults.Bound subDistance = Defaults.Bound.fromUnits(displacement.getBound().toUnits() / angle).copy();
				item.getOptions().toLength(subDistance).copyTo(displacement);
			}
		}
		else
		{
			node.getValue(TypeTags.sourceDuration.getKey()).minus(item.getValue(FieldTags.offset.getKey()).copy()).copyTo(displacement);
		}

		return item.getTree().addNumber(item.getDate(FieldTags.start).copy(), displacement.copy()).copy();
	}

	/**
	 * Returns the latest dateTag13 among the iterated elements, or MIN_VALUE when the iterator is
	 * empty.
	 */
	private static Defaults.DateTime resetChildren(ComparisonElement node)
	{
		Defaults.DateTime date = Defaults.DateTime.MIN_VALUE.copy();

		Iterator iterator = node.iterateAll().getIterator();
		try
		{
			while (iterator.hasNext())
			{
				ComparisonElement child = (ComparisonElement) iterator.next();
				if (Defaults.DateTime.isAfter(child.getDate(TypeTags.dateTag13), date))
				{
					child.getDate(TypeTags.dateTag13).copyTo(date);
				}
			}
		}
		finally
		{
			if (BitOps.Iterables.isInstance(iterator, Defaults.Disposable.class))
			{
				((Defaults.Disposable) iterator).dispose();
			}
		}
		return date;
	}

	/**
	 * A positive offset goes through advance. Zero or negative offsets use a plain add, then move
	 * forward unless the document's source duration is zero or keepEnd is set.
	 */
	final Defaults.DateTime offsetDate(ComparisonSession item, Defaults.DateTime start)
	{
		Defaults.Bound length = item.getValue(FieldTags.offset.getKey()).getBound().copy();

		if (length.toDouble() > 0)
		{

			return item.getTree().advance(start.copy(), length.copy());
		}
		else
		{
			Defaults.DateTime result = item.getTree().add(start.copy(), length.copy()).copy();

			if (Defaults.Bound.equal(item.getDocument().getValue(TypeTags.sourceDuration.getKey()).getBound(), Defaults.Bound.ZERO))
			{
				return result;
			}
			return (item.getDocument().getValue(TypeTags.keepEnd.getKey()).isTrue()) ? result : item.getTree().adjustForward(result.copy());
		}
	}

	/**
	 * The limit is the element's dateTag12 plus the offset. For a nonzero duration it is moved
	 * forward, and a MAX_VALUE result falls back to the unshifted element date.
	 */
	private Defaults.DateTime computeLimit(ComparisonElement node, ComparisonSession item)
	{
		Defaults.DateTime current = node.getDate(TypeTags.dateTag12).copy();
		CalendarRule tree = item.getTree();
		Defaults.DateTime limit = tree.add(current.copy(), item.getValue(FieldTags.offset.getKey()).getBound().copy()).copy();

		if (Defaults.Bound.notEqual(item.getValue(FieldTags.duration.getKey()).getBound(), Defaults.Bound.ZERO))
		{
			tree.adjustForward(limit.copy()).copyTo(limit);

			if (Defaults.DateTime.equal(limit, Defaults.DateTime.MAX_VALUE))
			{
				return current;
			}
		}
		return limit;
	}

	/**
	 * Only a session with no actual start, meaning actualStart is MIN_VALUE, has both interval
	 * fields reset to MIN_VALUE.
	 */
	private void clearInterval(ComparisonSession item)
	{
		if (Defaults.DateTime.notEqual(item.getDate(FieldTags.actualStart), Defaults.DateTime.MIN_VALUE))
		{
			return;
		}
		item.setValue(FieldTags.intervalStart.getKey(), Defaults.DateTime.MIN_VALUE.copy());
		item.setValue(FieldTags.intervalEnd.getKey(), Defaults.DateTime.MIN_VALUE.copy());
	}

	/**
	 * The left-right distance is measured before the shape start is rebased at last. The path end
	 * is that shape's end point, and the adjusted end adds the distance to it. With a zero
	 * distance the adjusted end is the end point itself. It is moved back when the calendar asks
	 * for it, the shape end is rebased there, and the segment list is cleared.
	 */
	private static void applyLayout(ComparisonSession item, Defaults.DateTime last, PathBuilder originCore, PathBuilder destCore)
	{
		Defaults.Bound distance = item.getTree().between(item.getLeftItem(), item.getRightItem());

        PathBuilder core = PathUtil.rebaseRange(originCore, item.getTree(), last.copy());
		item.setShapeStart(core);
		Defaults.DateTime fieldTag = PathUtil.endPoint(core, item.getTree());
		Defaults.DateTime end = (Defaults.Bound.notEqual(distance.copy(), Defaults.Bound.ZERO.copy())) ? item.getTree().addSpan(PathUtil.endPoint(core, item.getTree()), distance.copy(), false, false) : fieldTag.copy();
		if (item.getTree().needsAdjust(end.copy()))
		{
			item.getTree().adjustBack(end.copy()).copyTo(end);
		}
        item.setPathEnd(fieldTag.copy());
		item.setAdjustedEnd(end.copy());
		item.setShapeEnd(PathUtil.rebaseRange(destCore, item.getTree(), end.copy()));
		item.setSegmentList((SegmentList)null);
	}

	/**
	 * Order matters: plannedTotal must exist before variance, and percent complete before the end
	 * marker check.
	 */
	final void initialize(ComparisonSession item)
	{
		setInitialValues(item);
		computeFactor(item);
		computeFlag(item);
		syncEndMarker(item);
		clearInterval(item);
	}

	/**
	 * Kind 8 sessions skip the flush.
	 */
	private void flushIfNeeded(ComparisonSession item)
	{
		if (item.getValue(FieldTags.kind.getKey()).intValue() != 8)
		{
			item.flush();
		}
	}

	/**
	 * Rejects null, then clears the pair list.
	 */
	void clearOverride(ComparisonSession item)
	{
		if (item == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		}
		item.setPairList((PairList) null);
	}

	/**
	 * Invalidation is the whole iteration-finishing step here; scaleItems and layoutChild rely on
	 * it.
	 */
	void finishIteration(ComparisonSession item)
	{
		item.invalidate();
	}

	/**
	 * Level 0 clears progress instead of storing 0. Otherwise actual duration is the converted
	 * portion of duration, and remaining duration is the difference. A non-positive stored percent
	 * leaves actualStart at MIN_VALUE. The session is registered with the document's tracker
	 * before it is invalidated.
	 */
	final void setLevel(ComparisonSession item, int level)
	{
		if (level == 0)
		{
			item.clearProgress();
			return;
		}
		item.setValue(FieldTags.percentComplete.getKey(), level);
		FormattedNumber segment = item.getOptions().toNumber(ValueHelper.portion(item.getValue(FieldTags.duration.getKey()).copy(), level).copy()).copy();
		FormattedNumber rest = item.getValue(FieldTags.duration.getKey()).minus(segment.copy()).copy();

		item.setValue(FieldTags.actualDuration.getKey(), segment.copy());
		item.setValue(FieldTags.remainingDuration.getKey(), rest.copy());
		item.setValue(FieldTags.actualStart.getKey(), (item.getValue(FieldTags.percentComplete.getKey()).intValue() > 0) ? item.getDate(FieldTags.start).copy() : Defaults.DateTime.MIN_VALUE.copy());

		if (item.getValue(FieldTags.percentComplete.getKey()).intValue() == 100)
		{
			item.setValue(FieldTags.actualFinish.getKey(), item.getDate(FieldTags.finish).copy());
		}

		item.getDocument().getTracker().register(item);
		item.invalidate();
	}

	/**
	 * True when either edge differs, so a session sharing only one edge with the element is still
	 * processed.
	 */
	private boolean matches(ComparisonElement node, ComparisonSession item)
	{
		return Defaults.DateTime.notEqual(node.getDate(TypeTags.dateTag12), item.getDate(FieldTags.start)) || Defaults.DateTime.notEqual(node.getDate(TypeTags.dateTag13), item.getDate(FieldTags.finish));
	}

	/**
	 * Only kind 8 sessions have their segments marked.
	 */
	void markAll(ComparisonSession item)
	{
		if (item.getValue(FieldTags.kind.getKey()).intValue() != 8)
		{
			return;
		}

		Iterator iterator = item.getItems().iterator();
		try
		{
			while (iterator.hasNext())
			{
				((Segment) iterator.next()).setMarked(true);
			}
		}
		finally
		{
			if (BitOps.Iterables.isInstance(iterator, Defaults.Disposable.class))
			{
				((Defaults.Disposable) iterator).dispose();
			}
		}
	}

	/**
	 * Both shapes are read before finishIteration invalidates the session, and applyLayout gets
	 * those earlier values. The finish is computed from the new start using the element's span or
	 * the traced length. That needs an unlocked element, a variance that does not exceed the
	 * threshold and a defined source duration; otherwise the element's dateTag13 is used. An empty
	 * span sets both interval fields to start. Kind 8 sessions with a nonempty span keep their
	 * interval fields.
	 */
	private void layoutChild(ComparisonElement node, ComparisonSession item, Defaults.DateTime start, Defaults.DateTime end)
	{
		PathBuilder originCore = item.getShapeStart();
		PathBuilder destCore = item.getShapeEnd();
		finishIteration(item);
		item.setValue(FieldTags.start.getKey(), start.copy());
		Defaults.DateTime last = new Defaults.DateTime();

		if (!node.isLocked() && !item.getValue(FieldTags.variance.getKey()).exceeds(node.getValue(TypeTags.threshold.getKey()).copy()) && !node.getValue(TypeTags.sourceDuration.getKey()).isUndefined())
		{
			if (item.usesNodeSpan())
			{
                Defaults.Bound length = item.getTree().between(node.getTyped(Defaults.DateTime.class, TypeTags.dateTag12.getKey()).copy(), node.getTyped(Defaults.DateTime.class, TypeTags.dateTag13.getKey()).copy());
				last = item.getTree().add(item.getTyped(Defaults.DateTime.class, FieldTags.start.getKey()).copy(), length.copy());
			}
			else
			{
				last = item.getTree().add(item.getTyped(Defaults.DateTime.class, FieldTags.start.getKey()).copy(), PathTracer.computeLength(item));
			}
		}
		else
		{
			node.getDate(TypeTags.dateTag13).copyTo(last);
		}
		item.setValue(FieldTags.finish.getKey(), last.copy());

		if (Defaults.DateTime.equal(last, start))
		{
			item.setValue(FieldTags.intervalStart.getKey(), start.copy());
			item.setValue(FieldTags.intervalEnd.getKey(), start.copy());
		}
		else if (item.getKindCode() != 8)
		{
			item.setValue(FieldTags.intervalStart.getKey(), start.copy());
			item.setValue(FieldTags.intervalEnd.getKey(), item.getTree().adjustForward(start.copy()).copy());

		}
		applyLayout(item, end.copy(), originCore, destCore);
        item.setLimit(end.copy());
	}

	/**
	 * Kind 8 sessions take their finish from their range. Others take the latest child dateTag13
	 * when the group flag is set, or the computed target otherwise.
	 */
	private void updateFinish(ComparisonElement node, ComparisonSession item)
	{
		switch (item.getValue(FieldTags.kind.getKey()).intValue())
		{
			case 8:
				handleFullMatch(item);
				return;
			default:
                Defaults.DateTime align = (node.getValue(TypeTags.groupFlag.getKey()).booleanValue()) ? resetChildren(node) : computeTarget(node, item);
                Defaults.DateTime clamped = align.copy();
                item.setValue(FieldTags.finish.getKey(), clamped.copy());
		}
	}
}
