package com.belvovio.comparison.internal.crypto.internal;

final class PiecewiseCurve
{
	private SpanGroup[] groups;

	private PiecewiseCurve()
	{
	}

	/**
	 * Three shorts are skipped before the group count. Counts are masked to unsigned, so 0xFFFF
	 * means 65535 groups, not -1.
	 */
	public static PiecewiseCurve read(SchemaMappingUtils reader) throws Exception {
		PiecewiseCurve curve = new PiecewiseCurve();
		reader.readShort();
		reader.readShort();
		reader.readShort();
		short groupCount = reader.readShort();
		curve.groups = new SpanGroup[groupCount & '\uffff'];

		for(int index = 0; index < (groupCount & '\uffff'); ++index) {
			curve.groups[index] = SpanGroup.read(reader);
		}

		return curve;
	}

	/**
	 * An index past the last group returns value unchanged, and a negative index throws
	 * ArrayIndexOutOfBoundsException. The search stops at the first span whose start is not before
	 * value.
	 */
	public final Scalar interpolate(int groupIndex, Scalar value) {
		if (groupIndex >= this.groups.length) {
			return value;
		} else {
			Span previous = null;
			Span current = null;
			int index = 0;

			while(true) {
				if (index < this.groups[groupIndex].getSpans().length) {
					if (!this.groups[groupIndex].getSpans()[index].getStart().isBefore(value)) {
						if (index != 0) {
							current = this.groups[groupIndex].getSpans()[index];
							previous = this.groups[groupIndex].getSpans()[index - 1];
							break;
						}

						// If the first span does not start before value, there is no earlier span
						// to interpolate from, so value is returned unchanged.
						return value;
					}

					++index;
					continue;
				}

				break;
			}

			if (current != null && previous != null) {
				Scalar currentStart;
				// Once value reaches the current span's start, the current end is returned
				// directly.
				if ((currentStart = current.getStart().toScalar()).reached(value)) {
					return current.getEnd().toScalar();
				} else {
					Scalar currentEnd = current.getEnd().toScalar();
					Scalar previousStart = previous.getStart().toScalar();
					Scalar previousEnd = previous.getEnd().toScalar();
					// linear interpolation between the two neighbouring spans
					return previousEnd.plus(value.minus(previousStart).times(currentStart.minus(previousStart)).scaledBy(currentEnd.minus(previousEnd)));
				}
			} else {
				// Reached when every span starts before value.
				return value;
			}
		}
	}

	static final class Span
	{
		private Fixed start;
		private Fixed end;

		private Span()
		{
		}

		/**
		 * Start is read before end, both as fixed-point values.
		 */
		public static Span read(SchemaMappingUtils reader) throws Exception {
			Span span = new Span();
			Fixed value = new Fixed(reader.readFixed());
			span.start = value;
			value = new Fixed(reader.readFixed());
			span.end = value;
			return span;
		}

		public final Fixed getStart() {
			return this.start;
		}

		public final Fixed getEnd() {
			return this.end;
		}
	}

	static final class SpanGroup
	{
		private Span[] spans;

		private SpanGroup()
		{
		}

		public static SpanGroup read(SchemaMappingUtils reader) throws Exception {
			SpanGroup group = new SpanGroup();
			short spanCount = reader.readShort();
			// The span count is unsigned, as with the group count.
			Span[] spans = new Span[spanCount & '\uffff'];
			group.spans = spans;

			for(int index = 0; index < (spanCount & '\uffff'); ++index) {
				group.spans[index] = Span.read(reader);
			}

			return group;
		}

		public final Span[] getSpans() {
			return this.spans;
		}
	}
}
