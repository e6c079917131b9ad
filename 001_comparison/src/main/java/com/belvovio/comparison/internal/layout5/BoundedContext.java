/*
 * A segment list bound to one comparison session. Each added segment takes its start from the
 * session's start-index property before the base list adds it. When the segment is attached
 * afterwards, the session state is set to 8 and the session score is recomputed.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;

final class BoundedContext extends SegmentList {

	final private ScoreCalculator changeTracker;
	private ComparisonSession context;

	BoundedContext(ComparisonSession context, ItemAccess<Segment> segments) {
		super(segments);
		this.changeTracker = new ScoreCalculator();
		this.setContext(context);
	}

	BoundedContext(ComparisonSession context) {
		this(context, new ItemCollection());
	}

	@Override
	void addItem4(Segment change, boolean setPosition) {
		// A null segment is rejected before any session property is read.
		if (change == null)
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		// The start is set before the base add, so the base list sees the segment already
		// positioned.
		change.setStart((Integer) context.getProperty(Integer.class, AccessorAnnotation.START_INDEX.getKey()));
		super.addItem4(change, setPosition);
		if (change.isAttached()) {
			this.context.setState(8);
			ScoreCalculator.computeScore(context);
		}

	}

	/**
	 * A null session is rejected, so the context is never null after construction.
	 */
	private void setContext(ComparisonSession value) {
		if (value == null)
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
		context = value;
	}
}
