/*
 * Evaluates lookup formula functions over cell regions and fragments. Each entry point resolves
 * and validates its arguments, then either asks a RegionOperand for a fast match through matchIn
 * or walks a Fragment cursor with the private search helpers, and dispatchSearch picks the helper
 * by match mode and search mode. For array-shaped search keys, LookupIterator wraps the key
 * fragment and maps each key lazily through a LookupStrategy, caching the blank-key answer, while
 * ValueIterator spreads one fixed outcome over the key's shape. Fragments are walked as sparse
 * cursors: the scans treat positions that advance() skips as holding first(), so every loop tracks
 * the gaps between explicit positions.
 */
package com.belvovio.comparison.internal.formula.engine.functions;

class LookupFunctions {

	/**
	 * Shared base for the two ways a key is located in the lookup vector: subclasses supply the
	 * searched fragment and a position search, and firstBlankIndex answers the empty-key case from
	 * that fragment.
	 */
	private static abstract class LookupStrategy {
		/**
		 * Read directly by LookupIterator to resolve its cells, so it is not private.
		 */
		final EvalContext context;
		protected final ComparerFactory comparers;
		protected final int mode;

		public LookupStrategy(EvalContext context, int mode) {
			this.context = context;
			this.mode = mode;
			// Match mode 2 gets comparer factory 2 and every other mode gets factory 0, so the
			// comparer depends only on whether mode is 2.
			comparers = new DefaultComparerFactory(mode == 2 ? 2 : 0);
		}

		protected abstract Fragment getMatrix();

		public abstract int positionOf(Value value);

		public abstract void release();

		/**
		 * Returns the index of the first empty cell in getMatrix(), or -1. While peek is set,
		 * index counts the leading positions advance() has covered without a gap; at the first
		 * gap, position index holds first(), so that value is tested once before peeking stops.
		 * Example: explicit positions 0, 1 and 4 with an empty first() reach the gap at index 2
		 * and return 2.
		 */
		public int firstBlankIndex() {
			Fragment matrix = getMatrix();
			boolean peek = true;
			int index = 0;
			// The same fragment is searched again on every call, so the cursor must start from the
			// beginning each time.
			matrix.rewind();
			while (matrix.advance()) {
				if (peek) {
					if (matrix.position() <= index) {
						index++;
					} else {
						if (matrix.first().resolve(context).isEmpty()) {
							return index;
						}
						peek = false;
					}
				}
				// Each explicit cell is checked too, so a blank stored at a visited position
				// returns that position.
				if (matrix.current().resolve(context).isEmpty()) {
					return matrix.position();
				}
			}
			// Reached only when the loop saw no gap: positions after the last explicit one (index
			// < size) are skipped cells holding first().
			if (peek && index < matrix.size() && matrix.first().resolve(context).isEmpty()) {
				return index;
			}
			return -1;
		}

	}

	/**
	 * Searches a lookup fragment through dispatchSearch; for step -1 it stores the reversed
	 * fragment, so searches run from the end.
	 */
	private static class SortedStrategy extends LookupStrategy {

		private final Fragment matrix;

		protected final int step;

		public SortedStrategy(EvalContext context, int mode, int step, Fragment matrix) {
			super(context, mode);
			// After reversal every index found is relative to the reversed order and must be
			// mapped back; firstBlankIndex does this here, and dispatchSearch does it for search
			// mode -1.
			this.matrix = step == -1 ? matrix.reversed() : matrix;
			this.step = step;
		}

		@Override
		protected Fragment getMatrix() {
			return matrix;
		}

		@Override
		public int firstBlankIndex() {
			int index = super.firstBlankIndex();
			// Example: size 5 with a blank at reversed index 1 maps to original index 3; -1 passes
			// through unchanged.
			return step == -1 && index >= 0 ? matrix.size() - index - 1 : index;
		}

		@Override
		public int positionOf(Value value) {
			// The step is passed as the search mode, so dispatchSearch picks binary search for ±2
			// or a linear scan for ±1.
			return dispatchSearch(comparers.create((byte) 11, value, context), matrix, mode, step, context);
		}

		@Override
		public void release() {
			matrix.dispose(true);
		}

	}

	/**
	 * Locates keys through RegionOperand.matchIn on the lookup region and only builds a fragment,
	 * reversed when descending, if matchIn returns null or the empty-key path asks for it. Once
	 * matchIn has returned null, fastPath stays false and later keys go straight to
	 * dispatchSearch.
	 */
	private static class SearchStrategy extends LookupStrategy {

		private final boolean descending;

		private final int flags;

		private final RegionOperand region;

		private boolean fastPath = true;

		private Fragment matrix;

		public SearchStrategy(EvalContext context, int mode, boolean descending, RegionOperand region, boolean scalarInput) {
			super(context, mode);
			this.region = region;
			this.descending = descending;
			// flags passed to RegionOperand.matchIn
			int base = 1;
			// A scalar key adds bit 2, and then exactly one of four further bits is added, chosen
			// first by match mode 1 or -1 and otherwise by descending.
			if (scalarInput) {
				base |= 2;
			}
			int bits;
			if (mode == 1) {
				bits = base | 0x40;
			} else if (mode == -1) {
				bits = base | 0x80;
			} else if (descending) {
				bits = base | 0x20;
			} else {
				bits = base | 0x10;
			}

			flags = bits;
		}

		/**
		 * Converts the region to a fragment; when descending it is reversed so that index 0 is the
		 * region's last cell, matching the search mode -1 that positionOf passes to
		 * dispatchSearch.
		 */
		private void build() {
			Fragment slice = region.toFragment(context, Flags.of(64));
			if (descending) {
				slice = slice.reversed();
			}
			matrix = slice;
		}

		@Override
		protected Fragment getMatrix() {
			// Built lazily because the matchIn path never reads the fragment.
			if (matrix == null) {
				build();
			}
			return matrix;
		}

		@Override
		public int firstBlankIndex() {
			int index = super.firstBlankIndex();
			// Reads the field directly, since getMatrix() has already set it during the super
			// call.
			return descending && index >= 0 ? matrix.size() - index - 1 : index;
		}

		@Override
		public int positionOf(Value value) {
			Comparer comparer = comparers.create((byte) 11, value, context);
			if (!fastPath) {
				// With fastPath cleared, matrix was set by build() during the earlier call that
				// cleared it.
				return dispatchSearch(comparer, matrix, mode, descending ? -1 : 1, context);
			}
			Fragment matcher = region.matchIn(context, comparer, flags);
			// A null matcher means the region cannot answer this comparer, so this call and every
			// later one use the fragment search.
			if (matcher == null) {
				fastPath = false;
				build();
				return dispatchSearch(comparer, matrix, mode, descending ? -1 : 1, context);
			}
			// For a negative rank only first() is examined: if its kind equals the comparer's type
			// the key is at position 0, otherwise it is not found.
			if (matcher.rank() < 0) {
				if (matcher.first().kind() == comparer.type()) {
					return 0;
				}
				matcher.dispose(true);
				return -1;
			}
			// For descending match modes ±1 the matcher is reversed, and the position of the first
			// explicit cell is mapped back to region order: size 6 and reversed position 1 give
			// 6-1-1 = 4.
			if (descending && (mode == 1 || mode == -1)) {
				Fragment reversed = matcher.reversed();
				reversed.rewind();
				if (reversed.advance() && reversed.current().kind() == comparer.type()) {
					matcher.dispose(true);
					reversed.dispose(true);
					return reversed.size() - reversed.position() - 1;
				}
				matcher.dispose(true);
				reversed.dispose(true);
				return -1;
			}
			matcher.rewind();
			if (matcher.advance() && matcher.current().kind() == comparer.type()) {
				matcher.dispose(true);
				return matcher.position();
			}
			matcher.dispose(true);
			return -1;
		}

		@Override
		public void release() {
			if (matrix != null) {
				matrix.dispose(true);
			}
		}

	}

	/**
	 * Lazy fragment over the search keys in which every cell is the lookup result for its key.
	 * That result is a 1-based position when outMatrix is null, otherwise the outMatrix item at
	 * the found position, or notFoundValue on a miss. The result for the skipped-cell value is
	 * computed once and shared by every cell that equals it.
	 */
	private static class LookupIterator extends BaseIterator {

		/**
		 * Mapped result for the key fragment's first() value; reused for any cell that the source
		 * reports it contains.
		 */
		private Value cachedFirst;

		/**
		 * Mapped result of the cursor's current cell; advance and rewind clear it.
		 */
		private Value cachedCurrent;

		/**
		 * Result for an empty key, computed once through firstBlankIndex because it does not
		 * depend on which key cell is empty.
		 */
		private Value notFoundCache;

		protected final Fragment outMatrix;

		protected final Value notFoundValue;

		protected final LookupStrategy strategy;

		LookupIterator(Fragment matrix, Fragment outMatrix, Value notFoundValue, LookupStrategy strategy) {
			super(matrix, 64, 15);
			this.outMatrix = outMatrix;
			this.notFoundValue = notFoundValue;
			this.strategy = strategy;
		}

		/**
		 * Used by rebase to move the iterator onto another matrix. The first-value cache carries
		 * over when hard is set, or when the new matrix's first value contains the old source's
		 * first value. The blank-key cache always carries over, because it depends only on the
		 * strategy.
		 */
		protected LookupIterator(LookupIterator other, Fragment matrix, boolean hard) {
			super(matrix);
			this.outMatrix = other.outMatrix;
			this.notFoundValue = other.notFoundValue;
			this.strategy = other.strategy;
			if (hard || other.cachedFirst != null && matrix.peekFirst() != null && other.source.peekFirst() != null
					&& matrix.peekFirst().contains(other.source.peekFirst())) {
				cachedFirst = other.cachedFirst;
			}
			notFoundCache = other.notFoundCache;
		}

		@Override
		protected Fragment rebase(Fragment matrix, boolean append) {
			return new LookupIterator(this, matrix, append);
		}

		@Override
		public boolean isLazy() {
			return true;
		}

		@Override
		public Fragment bindTo(EvalContext context) {
			// A negative source offset returns the iterator unbound. Otherwise a source that is
			// neither horizontal nor vertical gets an AlphaBlender and a vector gets a
			// ClipBlender, both seeded with the cached first result.
			if (source.offset() < 0) {
				return this;
			}
			if (!source.isHorizontal() && !source.isVertical()) {
				return new BlendedRaster(this, new AlphaBlender(this, cachedFirst), strategy.context);
			}
			return new BlendedRaster(this, new ClipBlender(this, cachedFirst), strategy.context);
		}

		@Override
		public Value first() {
			// Errors are kept as they are; any other value goes through mapValue once, and the
			// result is cached.
			if (cachedFirst == null) {
				Value value = source.first().resolve(strategy.context);
				cachedFirst = value.isError() ? value : mapValue(value);
			}
			return cachedFirst;
		}

		@Override
		public Value peekFirst() {
			// Returns null until first() or wrapItem has filled the cache, so it never forces a
			// search.
			return cachedFirst;
		}

		@Override
		public boolean contains(Value template) {
			// Forces first(), so the test runs against the mapped result rather than the raw key.
			return first().contains(template);
		}

		@Override
		public Value cellAt(int row, int col) {
			return wrapItem(source.cellAt(row, col).resolve(strategy.context));
		}

		@Override
		public Value itemAt(int index) {
			return wrapItem(source.itemAt(index).resolve(strategy.context));
		}

		@Override
		public void rewind() {
			super.rewind();
			cachedCurrent = null;
		}

		@Override
		public boolean advance() {
			cachedCurrent = null;
			return source.advance();
		}

		@Override
		public Value current() {
			// Each cursor position is resolved and mapped once, however often current() is called.
			if (cachedCurrent == null) {
				cachedCurrent = wrapItem(source.current().resolve(strategy.context));
			}
			return cachedCurrent;
		}

		/**
		 * Errors pass through unmapped. A value that the source reports it contains shares
		 * cachedFirst, so repeated copies of it trigger only one search.
		 */
		private Value wrapItem(Value value) {
			if (value.isError()) {
				return value;
			}
			if (source.contains(value)) {
				if (cachedFirst == null) {
					cachedFirst = mapValue(value);
				}
				return cachedFirst;
			}
			return mapValue(value);
		}

		/**
		 * An empty key uses the blank-cell search and any other key uses positionOf. Positions are
		 * 0-based: with no outMatrix, position 2 yields the number 3, otherwise outMatrix item 2.
		 */
		private Value mapValue(Value value) {
			if (value.isEmpty()) {
				if (notFoundCache == null) {
					int index = strategy.firstBlankIndex();
					if (index < 0) {
						notFoundCache = notFoundValue;
					} else {
						notFoundCache = outMatrix == null ? FormulaValues.fromInt(index + 1) : outMatrix.itemAt(index);
					}
				}
				return notFoundCache;
			}
			int pos = strategy.positionOf(value);
			if (pos < 0) {
				return notFoundValue;
			}
			if (outMatrix == null) {
				return FormulaValues.fromInt(pos + 1);
			}
			return outMatrix.itemAt(pos);
		}
	}

	/**
	 * Lazy fragment with the key's shape whose cells are the key's own errors where a key cell is
	 * an error, and the fixed fallback everywhere else. wrapResult uses it to spread a single
	 * outcome over an array of keys.
	 */
	private static class ValueIterator extends BaseIterator {

		private final Value fallback;
		private final EvalContext context;

		private Value sourceFirst;
		private Value cachedCurrent;

		ValueIterator (Fragment source, Value fallback, EvalContext context) {
			super(source, 64, 15);
			this.fallback = fallback;
			this.context = context;
		}

		@Override
		protected Fragment rebase(Fragment matrix, boolean append) {
			// The rebased iterator starts with no cached first value, since the new source may
			// differ.
			return new ValueIterator(matrix, fallback, context);
		}

		@Override
		public Value first() {
			if (sourceFirst == null) {
				sourceFirst = source.first();
			}
			// The first value is cached unresolved, whereas cellAt, itemAt and current resolve
			// their cell before the error test.
			return sourceFirst.isError() ? sourceFirst : fallback;
		}

		@Override
		public Value peekFirst() {
			// Returns null and leaves the cache empty when the source has no first value ready.
			if (sourceFirst == null && (sourceFirst = source.peekFirst()) == null) {
				return null;
			}
			return sourceFirst.isError() ? sourceFirst : fallback;
		}

		@Override
		public boolean contains(Value template) {
			if (sourceFirst == null) {
				sourceFirst = source.first();
			}
			return (sourceFirst.isError() ? sourceFirst : fallback).contains(template);
		}

		@Override
		public Value cellAt(int row, int col) {
			Value v = source.cellAt(row, col).resolve(context);
			if (v.isError()) {
				return v;
			}
			return fallback;
		}

		@Override
		public Value itemAt(int index) {
			Value v = source.itemAt(index).resolve(context);
			if (v.isError()) {
				return v;
			}
			return fallback;
		}

		@Override
		public void rewind() {
			super.rewind();
			cachedCurrent = null;
		}

		@Override
		public Value current() {
			if (cachedCurrent == null) {
				// The resolved cell is cached, so repeated current() calls resolve it once; rewind
				// clears it.
				cachedCurrent = source.current().resolve(context);
			}
			return cachedCurrent.isError() ? cachedCurrent : fallback;
		}

	}

	/**
	 * Looks up search in the first row of data when isLookup is set, or else in its first column,
	 * and returns the cell that args[2] selects, where args[2] is a 1-based step along the other
	 * axis. Shape and key errors are returned before any search. A step given as a reference that
	 * resolves to a value error becomes a deferred reference error (resolveCalc), reported only
	 * once a match is found.
	 */
	static Value matchOrIndex(Value[] args, EvalContext ctx, boolean isLookup) {
		Value search = args[0].resolve(ctx);

		if (search.isError()) {
			return search;
		}

		// Search text longer than 255 characters is rejected with a not-available error before the
		// data is read.
		if (search.isText() && ((TextValue) search).text().length() > 255) {
			return CommonResults.NA_ERROR;
		}

		// An empty key is searched for as the number zero.
		if (search.isEmpty()) {
			search = NumberValue.ZERO;
		}

		Value data = args[1];
		if (data.isArray()) {
			return CommonResults.VALUE_ERROR;
		}

		if (data.isError()) {
			return data;
		}

		if (data.kind() == 0 && data.bitWidth() == 32) {
			return CommonResults.VALUE_ERROR;
		}

		// Without dynamic arrays the data is unwrapped first, and this can itself produce an
		// error, hence the second error check.
		if (!ctx.dynamicArrays) {
			data = FormulaValues.unwrapType32(data, ctx);
		}

		if (data.isError()) {
			return data;
		}

		if (data.bitWidth() == 64 && data.typeIn(ctx) != 96) {
			return CommonResults.VALUE_ERROR;
		}

		// Mode 1 takes the binary search path below; a text key switches to the linear first-match
		// path (mode 0) when the context cache is empty.
		int mode = 1;
		if (search.isText() && ctx.cache.isEmpty()) {
			mode = 0;
		}

		int lookup = 0;
		CommonResults lookupError = null;
		boolean resolveCalc = false;

		// Errors from the step argument are recorded instead of returned at once, so that data and
		// shape errors are reported first.
		Value lookupResolved = FormulaValues.evaluateFully(args[2], ctx);

		if (lookupResolved.isError()) {
			lookupError = (CommonResults) lookupResolved;
		} else {
			if (lookupResolved.isReference()) {
				lookupResolved = lookupResolved.resolve(ctx);

				if (lookupResolved == CommonResults.VALUE_ERROR) {
					lookupResolved = CommonResults.REF_ERROR;
					resolveCalc = true;
				}
			} else {
				lookupResolved = lookupResolved.resolve(ctx);
			}

			if (lookupResolved.isError()) {
				lookupError = (CommonResults) lookupResolved;
			} else {
				NumberValue numberArg = lookupResolved.toNumber(ctx, 15);
				if (numberArg == null) {
					lookupError = CommonResults.NA_ERROR;
				} else {
					// The step becomes 0-based: an argument of 1 gives lookup 0, and anything
					// below 1 gives a negative value that turns into a not-available error once a
					// match exists.
					lookup = numberArg.intValue() - 1;
				}
			}
		}

		CommonResults approx = null;
		if (args.length > 3) {
			boolean[] calc = new boolean[1];
			// When collectBooleans returns no error and leaves calc[0] false, the search becomes
			// linear (mode 0); an error it returns is kept in approx and returned only after the
			// data checks.
			approx = FormulaValues.collectBooleans(args, ctx, 3, calc);
			if (approx == null && !calc[0]) {
				mode = 0;
			}
		}

		Comparer comparer = null;

		// A linear search on a reference first tries the region's own matcher on its first row or
		// column. findInRegion returns -2 when the region cannot match, and the fragment path
		// below is then used instead.
		if (mode == 0 && data.isReference()) {
			if (!resolveCalc && lookupError != null) {
				return lookupError;
			}
			RegionOperand wa = (RegionOperand) data;
			comparer = new DefaultComparerFactory(2).create((byte) 11, search, ctx);
			int pos = findInRegion((RegionOperand) (isLookup ? wa.rowCell(new int[1], ctx, Flags.of(64))
					: wa.colCell(new int[1], ctx, Flags.of(64))), comparer, ctx, false);
			// Failures after a region search are reported in this order: no match gives a value
			// error, then the deferred reference error, then a negative step, then a step beyond
			// the region's width or height.
			if (pos != -2) {
				if (pos < 0) {
					return CommonResults.VALUE_ERROR;
				}
				if (resolveCalc) {
					return CommonResults.REF_ERROR;
				}
				if (lookup < 0) {
					return CommonResults.NA_ERROR;
				}
				if (isLookup) {
					if (lookup < wa.view().cols()) {
						return wa.valueAt(new int[] { pos, lookup }, ctx, Flags.of(64));
					}
					return CommonResults.REF_ERROR;
				}
				if (lookup < wa.view().rows()) {
					return wa.valueAt(new int[] { lookup, pos }, ctx, Flags.of(64));
				}
				return CommonResults.REF_ERROR;
			}
		}

		Fragment slice = data.toFragment(ctx, Flags.of(64));
		// A materialized single value is returned as it is; other materialized data of bit width
		// 64 is rejected.
		if (slice.isMaterialized()) {
			if (Flags.isSingle(slice)) {
				slice.dispose(true);
				return slice.cellAt(0, 0);
			}
			if (data.bitWidth() == 64) {
				slice.dispose(true);
				return CommonResults.VALUE_ERROR;
			}
		}

		if (!resolveCalc && lookupError != null) {
			return lookupError;
		}

		if (approx != null) {
			return approx;
		}

		Fragment extracted;
		if (isLookup) {
			extracted = slice.rowSlice(0);
		} else {
			extracted = slice.colSlice(0);
		}

		int result;
		if (mode != 0) {
			ComparerFactory factory = new DefaultComparerFactory(0);
			// binarySearchInterval returns position+1 for an exact hit, taken at the end of a run
			// of equal values, minus a position on a miss, and 0 when nothing qualifies. The
			// mapping below turns these into a 0-based index or -1: 4 becomes 3, -3 becomes 2 and
			// 0 becomes -1.
			result = binarySearchInterval(factory.create((byte) 11, search, ctx), extracted, ctx, true, true, true);
			if (result < 0) {
				result = -result - 1;
			} else if (result == 0) {
				result = -1;
			} else {
				result--;
			}
		} else {
			if (comparer == null) {
				ComparerFactory factory = new DefaultComparerFactory(2);
				comparer = factory.create((byte) 11, search, ctx);
			}
			// Reuses the comparer built for the region attempt when one exists.
			result = firstMatchIndex(comparer, extracted, ctx);
		}

		slice.dispose(true);
		extracted.dispose(true);

		// The checks run in the same order as on the region path, so both paths report the same
		// error for the same input.
		if (result < 0) {
			return CommonResults.VALUE_ERROR;
		}

		if (resolveCalc) {
			return CommonResults.REF_ERROR;
		}

		if (lookup < 0) {
			return CommonResults.NA_ERROR;
		}

		if (isLookup) {
			if (lookup < slice.cols()) {
				return slice.cellAt(result, lookup);
			}
			return CommonResults.REF_ERROR;
		}

		if (lookup < slice.rows()) {
			return slice.cellAt(lookup, result);
		}

		return CommonResults.REF_ERROR;
	}

	/**
	 * Returns the 1-based position of search in a row or column vector, and the sign of the third
	 * argument picks the search. A positive or absent argument runs the interval binary search, a
	 * negative one runs lastMatchIndex, and zero runs a linear first-match scan. An error in that
	 * argument sets mode -2 and is returned only after the shape checks.
	 */
	static Value matchFunction(Value[] args, EvalContext ctx) {
		Value search = args[0].resolve(ctx);

		if (search.isError()) {
			return search;
		}

		if (search.isText() && ((TextValue) search).text().length() > 255) {
			return CommonResults.NA_ERROR;
		}

		if (search.isEmpty()) {
			search = NumberValue.ZERO;
		}

		Value data = args[1];
		if (data.isError()) {
			return data;
		}

		if (data.isMissing() || data.isEmpty()) {
			return CommonResults.VALUE_ERROR;
		}

		if (data.kind() == 0 && data.bitWidth() == 32) {
			return CommonResults.VALUE_ERROR;
		}

		Fragment matrix = data.toFragment(ctx, Flags.of(64));

		// A single-cell data value has its own branch. References and values of bit width 96 are
		// value errors, and any cell other than not-available (or data that is not a 32-bit range)
		// is returned as it is, unless evaluation yields a reference. A not-available range is
		// unwrapped through nested ParenNode layers to choose between a value error and
		// not-available.
		if (Flags.isSingle(matrix)) {
			matrix.dispose(true);

			if (data.isReference() || data.bitWidth() == 96) {
				return CommonResults.VALUE_ERROR;
			}

			Value content = matrix.cellAt(0, 0);

			if (content != CommonResults.NA_ERROR || !data.isRange() || data.bitWidth() != 32) {
				Value evaluated = FormulaValues.evaluateSafely(data, ctx);
				if (evaluated.isReference()) {
					return CommonResults.VALUE_ERROR;
				}
				return content;
			}

			if (data.typeCode() == 16) {
				return CommonResults.VALUE_ERROR;
			}

			if (data.typeCode() != 21) {
				return CommonResults.NA_ERROR;
			}

			do {
				data = ((ParenNode) data).inner();
				if (!data.isRange()) {
					return CommonResults.NA_ERROR;
				}
				if (data.typeCode() == 16) {
					return CommonResults.VALUE_ERROR;
				}
			} while (data.typeCode() == 21);

			return CommonResults.NA_ERROR;

		}

		if (!ctx.dynamicArrays && matrix.flags() == 64 && !data.isDefinedIn(ctx)) {
			return CommonResults.VALUE_ERROR;
		}

		if (matrix.elemType() == 11) {
			data = FormulaValues.evaluateFully(data, ctx);
		}

		int mode;
		CommonResults error;

		if (args.length > 2) {

			// out[0] receives the numeric match type and only its sign matters, so 0.5 counts as
			// positive and -0.1 as negative.
			double[] out = new double[1];
			error = FormulaValues.collectNumbers(args, ctx, 2, out, 15);

			if (error != null) {
				mode = -2;
			} else if (out[0] > 0.0) {
				mode = 1;
			} else if (out[0] < 0.0) {
				mode = -1;
			} else {
				mode = 0;
			}
		} else {
			mode = 1;
			error = null;
		}

		Comparer comp = null;

		// A linear search on a reference tries the region matcher first. The region must be a
		// single row or column, and -2 from findInRegion falls through to the fragment search.
		if (mode == 0 && data.isReference()) {
			RegionOperand ref = (RegionOperand) data;
			if (!ref.view().isRowVector() && !ref.view().isColVector()) {
				return CommonResults.VALUE_ERROR;
			}
			ComparerFactory factory = new DefaultComparerFactory(2);
			comp = factory.create((byte) 11, search, ctx);

			int index = findInRegion(ref, comp, ctx, false);
			if (index != -2) {
				if (index < 0) {
					return CommonResults.VALUE_ERROR;
				}
				return new NumberValue(index + 1);
			}
		}

		// Materialized data is compared against its first cell only and can answer only position 1
		// or an error. A kind mismatch is a value error, and so is a first cell that differs from
		// the key, either in linear mode or when the comparison's sign agrees with the mode's
		// sign.
		if (matrix.isMaterialized()) {
			matrix.dispose(true);

			if (Flags.isSingle(matrix)) {
				return matrix.cellAt(0, 0);
			}
			if (data.bitWidth() == 64) {
				return CommonResults.VALUE_ERROR;
			}

			Value first = matrix.cellAt(0, 0).resolve(ctx);
			if (first.isError()) {
				return first;
			}

			if (first.kind() != search.kind()) {
				return CommonResults.VALUE_ERROR;
			}

			if (mode != 0) {
				ComparerFactory factory = new DefaultComparerFactory(0);
				comp = factory.create((byte) 11, search, ctx);
			} else if (comp == null) {
				ComparerFactory factory = new DefaultComparerFactory(2);
				comp = factory.create((byte) 11, search, ctx);
			}

			int order = comp.compareTo(first);
			if (order != 0 && (mode == 0 || order < 0 == mode < 0)) {
				return CommonResults.VALUE_ERROR;
			}
			return NumberValue.ONE;

		}

		if (!matrix.isHorizontal() && !matrix.isVertical()) {
			matrix.dispose(true);
			return CommonResults.VALUE_ERROR;
		}

		if (mode == -2) {
			return error;
		}

		int index;
		if (mode != 0) {
			ComparerFactory factory = new DefaultComparerFactory(0);
			comp = factory.create((byte) 11, search, ctx);

			if (mode < 0) {
				index = lastMatchIndex(comp, matrix, ctx);
			} else {
				// Same mapping as in matchOrIndex: an exact hit at 0-based position 2 returns 3
				// and becomes 2, -3 becomes 2, and 0 becomes -1.
				index = binarySearchInterval(comp, matrix, ctx, true, true, true);
				if (index < 0) {
					index = -index - 1;
				} else if (index == 0) {
					index = -1;
				} else {
					--index;
				}
			}
		} else {
			if (comp == null) {
				ComparerFactory factory = new DefaultComparerFactory(2);
				comp = factory.create((byte) 11, search, ctx);
			}
			// Reuses the comparer from the region attempt when the region could not answer.
			index = firstMatchIndex(comp, matrix, ctx);
		}

		matrix.dispose(true);

		if (index < 0) {
			return CommonResults.VALUE_ERROR;
		}

		return new NumberValue(index + 1);
	}

	/**
	 * Looks up search by interval binary search in the first row slice or column slice of array,
	 * and returns the matched entry from its last column or row, or from the vector given as the
	 * third argument. With two arguments, resolveChain splits the array into the search part and
	 * its last column or row, which is returned through out.
	 */
	static Value lookupNearest(Value[] args, EvalContext ctx) {
		Value search = args[0].resolve(ctx);

		if (search.isError()) {
			return search;
		}

		if (search.isText() && ((TextValue) search).text().length() > 255) {
			return CommonResults.NA_ERROR;
		}

		if (search.isEmpty()) {
			search = NumberValue.ZERO;
		}

		Value array = args[1];
		if (array.isEmpty()) {
			return CommonResults.VALUE_ERROR;
		}

		if (array.kind() == 0 && array.bitWidth() == 32) {
			return CommonResults.VALUE_ERROR;
		}

		Value index = null;
		Value array2;

		if (args.length > 2) {
			array2 = resolveChain(array, null, ctx);
		} else {
			Value[] out = new Value[1];
			array2 = resolveChain(array, out, ctx);
			index = out[0];
		}

		if (array2.isError()) {
			return array2;
		}

		// The fragment is built against the legacy view of the context.
		Fragment slice = array2.toFragment(ctx.asLegacy(), Flags.of(64));

		if (Flags.isSingle(slice)) {
			slice.dispose(true);
			return slice.cellAt(0, 0);
		}

		int rows = slice.rows();
		int cols = slice.cols();
		boolean horizontal;
		int size;

		// Ties go to the row direction: a 3x3 array searches rowSlice(0) with size 3 and answers
		// from column 2.
		if (cols <= rows) {
			horizontal = true;
			size = rows;
		} else {
			horizontal = false;
			size = cols;
		}

		boolean singleRow = horizontal;
		int limit = size;

		// With a result argument, limit becomes that vector's length and singleRow records whether
		// it runs down rows. A result reference shorter than the search direction is extended to
		// that length, so matches past its end still address cells.
		if (args.length > 2) {
			limit = -1;
			index = args[2];

			if (index.isEmpty()) {
				return CommonResults.NA_ERROR;
			}

			if (index.typeIn(ctx) == 32) {
				Value region = index.dereference(ctx);

				if (region.isReference()) {
					index = region;
					RegionOperand ref = (RegionOperand) index;
					FragmentKind view = ref.view();
					limit = view.rows();
					if (limit > 1) {
						if (view.cols() > 1) {
							slice.dispose(true);
							return CommonResults.VALUE_ERROR;
						}
						singleRow = true;
						if (limit < (horizontal ? rows : cols)) {
							limit = (horizontal ? rows : cols);
							FragmentKind sub = view.sub(view.top(), view.left(), view.top() + limit - 1, view.right());
							index = new RegionOperand(index.bitWidth(), sub);
						}
					} else {
						limit = view.cols();
						singleRow = false;
						if (view.cols() < (horizontal ? rows : cols)) {
							limit = (horizontal ? rows : cols);
							// The widened right edge is capped at the sheet's maximum column
							// count.
							FragmentKind sub = view.sub(view.top(), view.left(), view.bottom(),
									Math.min(ctx.sheetLimits.maxColumns(), view.left() + limit - 1));
							index = new RegionOperand(index.bitWidth(), sub);
						}
					}
				}
			}

			// A result vector that is not a reference takes its shape from packedSize: the high
			// word is its row count and the low word its column count, and more than one of each
			// is a value error.
			if (limit < 0) {
				long packed = index.packedSize(ctx, Flags.of(64));
				limit = AbstractValue.highWord(packed);
				if (limit > 1) {
					if (AbstractValue.lowWord(packed) > 1) {
						slice.dispose(true);
						return CommonResults.VALUE_ERROR;
					}
					singleRow = true;
				} else {
					singleRow = false;
					limit = AbstractValue.lowWord(packed);
				}
			}
		}

		ComparerFactory factory = new DefaultComparerFactory(4);
		Comparer comp = factory.create((byte) 11, search, ctx);

		Fragment f2 = horizontal ? slice.rowSlice(0) : slice.colSlice(0);
		// An exact hit gives position+1, and a miss gives minus the position of the last entry
		// before the key. A result of 0 means no entry precedes the key and is a value error.
		// Example: -4 becomes 3, and 5 becomes 4.
		int match = binarySearchInterval(comp, f2, ctx, true, true, true);
		slice.dispose(true);

		if (match == 0) {
			return CommonResults.VALUE_ERROR;
		}

		if (match < 0) {
			match = -match - 1;
		} else {
			--match;
		}

		// A match beyond the result vector's length, or beyond the searched size when there is no
		// result vector, has no answer.
		if (match >= limit) {
			return CommonResults.VALUE_ERROR;
		}

		if (index != null) {
			if (singleRow) {
				// The result vector is addressed as {match, 0} when it runs down rows and as {0,
				// match} otherwise.
				return index.valueAt(new int[] { match, 0 }, ctx, Flags.of(64));
			}
			return index.valueAt(new int[] { 0, match }, ctx, Flags.of(64));
		}

		if (horizontal) {
			return slice.cellAt(match, cols - 1);
		}
		return slice.cellAt(rows - 1, match);

	}

	/**
	 * Looks up each key of args[0] in the vector args[1] and returns the matching item of args[2];
	 * args[3..5] are an optional not-found value, match mode and search mode. A materialized key
	 * returns one value, which is a cell of the result reference when isLookup still holds; other
	 * keys return a lazy LookupIterator. A length mismatch between the lookup and result vectors
	 * spreads not-available over the key's shape.
	 */
	static Value vectorLookup(Value[] args, EvalContext ctx, boolean isLookup) {
		Value data = args[0];
		Fragment matrix = data.toFragment(ctx, Flags.of(64));

		if (matrix.isMaterialized()) {
			if (Flags.isSingle(matrix)) {
				matrix.dispose(true);
				return matrix.cellAt(0, 0);
			}

			// isLookup means the answer is returned as a cell of the result reference. It is
			// cleared for non-materialized keys, for keys of bit width 96, and when the result
			// argument is not a reference.
			if (isLookup && data.bitWidth() == 96) {
				isLookup = false;
			}

			Value first = matrix.cellAt(0, 0);

			if (first.isError()) {
				return first;
			}
			if (!first.isMissing()) {
				Value resolved = first.resolve(ctx);
				if (resolved.isError()) {
					return resolved;
				}
				// The key fragment is replaced by a constant holding its resolved first cell,
				// keeping its flags, element type and extras.
				matrix = new ConstantRaster(resolved, matrix.flags(), matrix.elemType(), matrix.extras());
			}
		} else {
			isLookup = false;
		}

		Value lookupArg = FormulaValues.unwrapType32(args[1], ctx);
		if (lookupArg.isError()) {
			return wrapResult(matrix, lookupArg, ctx);
		}

		RegionOperand region;
		Fragment lookupMatrix;
		int length;
		boolean vertical;
		// For a reference only its shape is read here; a fragment is built later only if a search
		// mode of ±2 needs one. length is -1 for a multi-row lookup that is not a single column.
		if (lookupArg.isReference()) {
			region = (RegionOperand) lookupArg;
			lookupMatrix = null;
			length = region.view().rows();
			if (length > 1) {
				if (!region.view().isColVector()) {
					length = -1;
				}
				vertical = true;
			} else {
				length = region.view().cols();
				vertical = false;
			}
		} else {
			region = null;
			lookupMatrix = lookupArg.toFragment(ctx, Flags.of(64));
			// A single-cell lookup argument with flags 64 becomes the answer over the key's shape;
			// a single-cell result argument is handled the same way below.
			if (isSingleCell(lookupMatrix)) {
				lookupMatrix.dispose(true);
				return wrapResult(matrix, lookupMatrix.cellAt(0, 0), ctx);
			}
			length = lookupMatrix.rows();
			if (length > 1) {
				if (!lookupMatrix.isVertical()) {
					length = -1;
				}
				vertical = true;
			} else {
				length = lookupMatrix.cols();
				vertical = false;
			}
		}

		Value resultArg = args[2];
		RegionOperand resultRegion = null;
		if (isLookup) {
			resultArg = FormulaValues.unwrapType32(args[2], ctx);
			if (resultArg.isReference()) {
				resultRegion = (RegionOperand) resultArg;
			} else {
				isLookup = false;
			}
		}

		Fragment resultMatrix = resultArg.toFragment(ctx, Flags.of(64));
		if (isSingleCell(resultMatrix)) {
			if (lookupMatrix != null) {
				lookupMatrix.dispose(true);
			}
			resultMatrix.dispose(true);
			return wrapResult(matrix, resultMatrix.cellAt(0, 0), ctx);
		}

		// The lengths must agree: a vertical lookup of 5 cells needs a result with 5 rows, and a
		// horizontal one needs a result with 5 columns.
		if (length >= 0 && (!vertical || resultMatrix.rows() == length) && (vertical || resultMatrix.cols() == length)) {
			Value notFound = CommonResults.VALUE_ERROR;
			int matchMode = 0;
			int searchMode = 1;
			if (args.length > 3) {
				Value notFoundArg = args[3];
				if (!notFoundArg.isEmpty()) {
					Fragment notFoundMatrix = notFoundArg.toFragment(ctx, Flags.of(64));
					// A not-found argument that is lazy with element type 11 becomes
					// not-available; otherwise its first cell is used.
					if (!notFoundMatrix.isMaterialized() && notFoundMatrix.elemType() == 11) {
						notFound = CommonResults.NA_ERROR;
					} else {
						notFound = notFoundMatrix.cellAt(0, 0);
					}
					notFoundMatrix.dispose(true);
				}
				if (args.length > 4) {
					Value matchArg = args[4];
					if (!matchArg.isEmpty()) {
						Value matchValue = matchArg.resolve(ctx);
						if (!matchValue.isError()) {
							NumberValue number = matchValue.toNumber(ctx, 15);
							if (number == null) {
								matchValue = CommonResults.NA_ERROR;
							} else {
								// floor of the numeric argument
								double d = number.doubleValue();
								// Invalid doubles fall back to mode 0. The cast truncates toward
								// zero, so negative fractions are stepped down: -0.5 casts to 0,
								// which lies above -0.5, and becomes -1.
								if (NumericUtil.isInvalid(d)) {
									matchMode = 0;
								} else {
									matchMode = (int) d;
									if (d < 0.0 && matchMode > d) {
										matchMode--;
									}
								}
								// Match modes outside -1..2 become a not-available error.
								if (matchMode < -1 || matchMode > 2) {
									matchValue = CommonResults.NA_ERROR;
								}
							}
						}
						if (matchValue.isError()) {
							matrix.dispose(true);
							if (lookupMatrix != null) {
								lookupMatrix.dispose(true);
							}
							resultMatrix.dispose(true);
							// The error is returned as it is for a materialized key; otherwise it
							// is filled over the key's rows and columns.
							if (matrix.isMaterialized()) {
								return matchValue;
							}
							return new FilledRaster(matchValue, matrix.rows(), matrix.cols(), 96, 15, false);
						}
					}
					if (args.length > 5) {
						Value searchArg = args[5];
						if (!searchArg.isEmpty()) {
							Value searchValue = searchArg.resolve(ctx);
							if (!searchValue.isError()) {
								NumberValue number = searchValue.toNumber(ctx, 15);
								if (number == null) {
									searchValue = CommonResults.NA_ERROR;
								} else {
									double d = number.doubleValue();
									if (NumericUtil.isInvalid(d)) {
										searchMode = 0;
									} else {
										searchMode = (int) d;
										if (d < 0.0 && searchMode > d) {
											searchMode--;
										}
									}
									// The allowed search modes are -2, -1, 1 and 2.
									if (searchMode > 2 || searchMode < -2 || searchMode == 0) {
										searchValue = CommonResults.NA_ERROR;
									}
								}
							}
							if (searchValue.isError()) {
								matrix.dispose(true);
								if (lookupMatrix != null) {
									lookupMatrix.dispose(true);
								}
								resultMatrix.dispose(true);
								if (matrix.isMaterialized()) {
									return searchValue;
								}
								return new FilledRaster(searchValue, matrix.rows(), matrix.cols(), 96, 15, false);
							}
							// Binary search modes need a fragment of the region so that
							// SortedStrategy is used, while ±1 keeps the reference and its matchIn
							// fast path.
							if (searchMode != 1 && searchMode != -1 && lookupMatrix == null) {
								lookupMatrix = region.toFragment(ctx, Flags.of(64));
							}
						}
					}
				}
			}

			LookupStrategy strategy;
			if (lookupMatrix != null) {
				strategy = new SortedStrategy(ctx, matchMode, searchMode, lookupMatrix);
			} else {
				// Only search mode -1 counts as descending for SearchStrategy; the scalar flag is
				// set when the answer is a reference cell or the key is materialized.
				strategy = new SearchStrategy(ctx, matchMode, searchMode == -1, region, isLookup || matrix.isMaterialized());
			}

			// For array keys the result vector is reshaped so that itemAt(position) reads along
			// the lookup direction: a vertical lookup needs a column view and a horizontal one a
			// row view.
			if (!isLookup && !matrix.isMaterialized()) {
				if (vertical) {
					if (!resultMatrix.isVertical()) {
						resultMatrix = resultMatrix.colView(0, 0, resultMatrix.rows(), 96, 15);
					}
				} else if (!resultMatrix.isHorizontal()) {
					resultMatrix = resultMatrix.rowView(0, 0, resultMatrix.cols(), 96, 15);
				}
				return ResultWrapper.of(new LookupIterator(matrix, resultMatrix, notFound, strategy));
			}

			// Scalar path: the key is searched once, and the strategy is released before the
			// answer is built.
			Value key = matrix.cellAt(0, 0).resolve(ctx);
			matrix.dispose(true);
			resultMatrix.dispose(true);
			int position = key.isEmpty() ? strategy.firstBlankIndex() : strategy.positionOf(key);
			strategy.release();
			if (position < 0) {
				return notFound;
			}
			if (isLookup) {
				int[] coords = { position };
				// The found position selects a column cell of the result reference for a vertical
				// lookup and a row cell otherwise.
				if (vertical) {
					return resultRegion.colCell(coords, ctx, Flags.of(64));
				}
				return resultRegion.rowCell(coords, ctx, Flags.of(64));
			}
			if (vertical) {
				if (resultMatrix.isVertical()) {
					return resultMatrix.itemAt(position);
				}
				// When the result is wider than one column, the whole row at position is returned;
				// a horizontal lookup returns the whole column in the same way.
				return new ResultWrapper(resultMatrix.rowView(position, 0, resultMatrix.cols(), 96, 15));
			}
			if (resultMatrix.isHorizontal()) {
				return resultMatrix.itemAt(position);
			}
			return new ResultWrapper(resultMatrix.colView(position, 0, resultMatrix.rows(), 96, 15));
		}

		// The shapes disagree, so not-available is spread over the key's shape.
		if (lookupMatrix != null) {
			lookupMatrix.dispose(true);
		}
		resultMatrix.dispose(true);
		return wrapResult(matrix, CommonResults.NA_ERROR, ctx);
	}

	/**
	 * Returns the 1-based position of each key of args[0] within the vector args[1], with optional
	 * match and search modes checked as in vectorLookup; a miss gives a value error. A
	 * materialized key is answered at once, and other keys get a LookupIterator with no result
	 * vector, which yields positions.
	 */
	static Value searchLookup(Value[] args, EvalContext ctx) {
		Fragment pattern = args[0].toFragment(ctx, Flags.of(64));
		if (pattern.isMaterialized()) {
			pattern.dispose(true);
			Value firstK = pattern.cellAt(0, 0);
			Value resolved = firstK.resolve(ctx);
			if (resolved.isError()) {
				return resolved;
			}
			// When resolving changes the key, the pattern is replaced by a constant, so later
			// cellAt reads return the resolved value.
			if (resolved != firstK) {
				pattern = new ConstantRaster(resolved, 64, 15, false);
			}
		}
		Value arg1 = FormulaValues.unwrapType32(args[1], ctx);
		if (arg1.isError()) {
			return wrapResult(pattern, arg1, ctx);
		}

		RegionOperand ref;
		Fragment lookupMatrix;
		if (arg1.isReference()) {
			ref = (RegionOperand) arg1;
			lookupMatrix = null;
			// A reference must be a single row or column; otherwise not-available is returned for
			// a single key or spread over the key's shape.
			if (!ref.view().isRowVector() && !ref.view().isColVector()) {
				if (pattern.isMaterialized()) {
					return CommonResults.NA_ERROR;
				}
				return new FilledRaster(CommonResults.NA_ERROR, pattern.rows(), pattern.cols(), 96, 15, false);
			}
		} else {
			ref = null;
			lookupMatrix = arg1.toFragment(ctx, Flags.of(64));
			// A materialized lookup argument of element type 4 is returned as its first cell.
			if (lookupMatrix.isMaterialized() && lookupMatrix.elemType() == 4) {
				lookupMatrix.dispose(true);
				return lookupMatrix.cellAt(0, 0);
			}
			if (!lookupMatrix.isHorizontal() && !lookupMatrix.isVertical()) {
				lookupMatrix.dispose(true);
				return CommonResults.NA_ERROR;
			}
		}

		int matchMode = 0;
		int searchMode = 1;
		if (args.length > 2) {
			Value matchArg = args[2];
			if (!matchArg.isEmpty()) {
				Value matchValue = matchArg.resolve(ctx);
				if (!matchValue.isError()) {
					NumberValue number = matchValue.toNumber(ctx, 15);
					if (number == null) {
						matchValue = CommonResults.NA_ERROR;
					} else {
						// floor of the numeric argument
						double d = number.doubleValue();
						if (NumericUtil.isInvalid(d)) {
							matchMode = 0;
						} else {
							matchMode = (int) d;
							if (d < 0.0 && matchMode > d) {
								matchMode--;
							}
						}
						if (matchMode < -1 || matchMode > 2) {
							matchValue = CommonResults.NA_ERROR;
						}
					}
				}
				if (matchValue.isError()) {
					if (lookupMatrix != null) {
						lookupMatrix.dispose(true);
					}
					return wrapResult(pattern, matchValue, ctx);
				}
			}
			if (args.length > 3) {
				Value searchArg = args[3];
				if (!searchArg.isEmpty()) {
					Value searchValue = searchArg.resolve(ctx);
					if (!searchValue.isError()) {
						NumberValue number = searchValue.toNumber(ctx, 15);
						if (number == null) {
							searchValue = CommonResults.NA_ERROR;
						} else {
							double d = number.doubleValue();
							if (NumericUtil.isInvalid(d)) {
								searchMode = 0;
							} else {
								searchMode = (int) d;
								if (d < 0.0 && searchMode > d) {
									searchMode--;
								}
							}
							if (searchMode > 2 || searchMode < -2 || searchMode == 0) {
								searchValue = CommonResults.NA_ERROR;
							}
						}
					}
					if (searchValue.isError()) {
						if (lookupMatrix != null) {
							lookupMatrix.dispose(true);
						}
						return wrapResult(pattern, searchValue, ctx);
					}
					if (searchMode != 1 && searchMode != -1 && lookupMatrix == null) {
						lookupMatrix = ref.toFragment(ctx, Flags.of(64));
					}
				}
			}
		}

		LookupStrategy strategy;
		if (lookupMatrix != null) {
			strategy = new SortedStrategy(ctx, matchMode, searchMode, lookupMatrix);
		} else {
			strategy = new SearchStrategy(ctx, matchMode, searchMode == -1, ref, pattern.isMaterialized());
		}

		if (pattern.isMaterialized()) {
			Value key = pattern.cellAt(0, 0).resolve(ctx);
			pattern.dispose(true);
			// An empty key searches for the first blank cell instead of a match.
			int position = key.isEmpty() ? strategy.firstBlankIndex() : strategy.positionOf(key);
			if (lookupMatrix != null) {
				lookupMatrix.dispose(true);
			}
			if (position < 0) {
				return CommonResults.VALUE_ERROR;
			}
			return FormulaValues.fromInt(position + 1);
		}
		return ResultWrapper.of(new LookupIterator(pattern, null, CommonResults.VALUE_ERROR, strategy));
	}

	/**
	 * Splits a region into its first column when it has at least as many rows as columns, and into
	 * its first row otherwise; when out is given, the last column or row goes into out[0]. A
	 * column vector, or a single row in the wide case, is returned unchanged and out is left
	 * untouched. Example: rows 4..7 and columns 2..4 give column 2, with column 4 in out.
	 */
	private static RegionOperand splitRegion(RegionOperand w, Value[] out) {
		FragmentKind k0 = w.view();

		RegionOperand w1;

		if (k0.cols() <= k0.rows()) {
			if (k0.isColVector()) {
				return w;
			}

			if (k0.isColVector()) {
				return w;
			}

			int col = k0.left();
			FragmentKind k1 = k0.sub(k0.top(), col, k0.bottom(), col);
			w1 = new RegionOperand(w.bitWidth(), k1);

			if (out != null) {
				int lastCol = k0.right();
				FragmentKind k2 = k0.sub(k0.top(), lastCol, k0.bottom(), lastCol);
				out[0] = new RegionOperand(w.bitWidth(), k2);
			}
		} else {
			if (k0.rows() == 1) {
				return w;
			}

			int row = k0.top();
			FragmentKind k1 = k0.sub(row, k0.left(), row, k0.right());
			w1 = new RegionOperand(w.bitWidth(), k1);

			if (out != null) {
				int lastRow = k0.bottom();
				FragmentKind k2 = k0.sub(lastRow, k0.left(), lastRow, k0.right());
				out[0] = new RegionOperand(w.bitWidth(), k2);
			}
		}
		return w1;
	}

	/**
	 * Follows kind 14 values, and (without dynamic arrays) function nodes whose return type code
	 * is 32, by dereferencing until a region of kind 11 is reached, which is then split. Anything
	 * else is returned unchanged.
	 */
	private static Value resolveChain(Value chain, Value[] out, EvalContext ctx) {
		switch (chain.kind()) {
		case 11:
			return splitRegion((RegionOperand) chain, out);
		case 14:
			return resolveChain(chain.dereference(ctx), out, ctx);
		case 15: {
			FunctionNode func = (FunctionNode) chain;
			if (!ctx.dynamicArrays && func.getFunction().returnType().typeCode() == 32) {
				return resolveChain(func.dereference(ctx), out, ctx);
			}
			break;
		}
		default:
			break;
		}
		return chain;
	}

	/**
	 * Returns the 0-based index of the first matcher cell whose kind equals the comparer type, -1
	 * when there is none, or -2 when matchIn returns null so the caller can fall back. While the
	 * matcher's first value matches, the first gap between explicit positions is itself a match:
	 * explicit positions 0, 1 and 3 return 2.
	 */
	private static int findInRegion(RegionOperand region, Comparer comparer, EvalContext ctx, boolean descending) {
		int flags = 1;
		if (descending) {
			flags |= 32;
		} else {
			flags |= 16;
		}
		Fragment matcher = region.matchIn(ctx, comparer, flags);
		if (matcher == null) {
			return -2;
		}
		matcher.rewind();

		if (comparer.type() == matcher.first().kind()) {
			if (!matcher.advance()) {
				matcher.dispose(true);
				return 0;
			}
			int index = 0;
			// The loop stops at a gap (a position beyond index) or at an explicit matching cell,
			// and both leave index at the answer.
			while (index >= matcher.position() && comparer.type() != matcher.current().kind()) {
				index++;
				if (!matcher.advance()) {
					matcher.dispose(true);
					// Running out of explicit cells while trailing skipped positions remain still
					// matches at the next index.
					if (index < matcher.size()) {
						return index;
					}
					return -1;
				}
			}
			matcher.dispose(true);
			return index;
		}
		while (matcher.advance()) {
			if (comparer.type() == matcher.current().kind()) {
				matcher.dispose(true);
				return matcher.position();
			}
		}
		matcher.dispose(true);
		return -1;
	}

	private static boolean isSingleCell(Fragment matrix) {
		return matrix.isMaterialized() && Flags.isSingle(matrix) && matrix.flags() == 64;
	}

	/**
	 * Returns what directly for a materialized grid and disposes the grid; otherwise spreads what
	 * over the grid's shape through ValueIterator, which keeps the grid's own error cells.
	 */
	private static Value wrapResult(Fragment grid, Value what, EvalContext ctx) {
		if (grid.isMaterialized()) {
			grid.dispose(true);
			return what;
		}
		return new ResultWrapper(new ValueIterator(grid, what, ctx));
	}

	/**
	 * Linear search for the 0-based position of the first value of the comparer's type that it
	 * matches, or -1. If first() matches, every position that advance() skips matches too, so the
	 * first gap is returned: explicit positions 0 and 2 give 1.
	 */
	private static int firstMatchIndex(Comparer comparer, Fragment matrix, EvalContext ctx) {
		int type = comparer.type();
		Value first = matrix.first().resolve(ctx);
		matrix.rewind();
		if (first.kind() == type && comparer.matches(first)) {
			int size = matrix.size();
			int pos = 0;
			while (matrix.advance()) {
				int p = matrix.position();
				if (p > pos) {
					return pos;
				}
				++pos;
				Value next = matrix.current().resolve(ctx);
				if (next.kind() == type && comparer.matches(next)) {
					return p;
				}
			}
			// Trailing skipped positions after the last explicit cell match as well.
			if (pos < size) {
				return pos;
			}
			return -1;
		}
		while (matrix.advance()) {
			Value next = matrix.current().resolve(ctx);
			if (next.kind() == type && comparer.matches(next)) {
				return matrix.position();
			}
		}
		return -1;
	}

	/**
	 * Binary search over a sparse sorted fragment. An exact hit returns position+1, or with
	 * runEndSearch the last index of the run of equal values plus 1. Otherwise it returns
	 * -bestPos, where bestPos is position+1 of the last probe on the side chosen by findExact and
	 * useRank, or 0 when no probe qualified. Callers map a positive n to n-1 and a negative -n to
	 * n-1.
	 */
	private static int binarySearchInterval(Comparer comparer, Fragment matrix, EvalContext ctx, boolean findExact, boolean useRank, boolean runEndSearch) {
		int type = comparer.type();
		matrix.rewind();
		// With no explicit cells every position holds first(). A hit returns size with
		// runEndSearch, or (size-1)/2+1 without it, so size 8 gives 8 or 4; a miss returns -size,
		// -1 or 0 depending on the flags.
		if (!matrix.advance()) {
			Value first = matrix.first().resolve(ctx);
			if (first.kind() != type) {
				return 0;
			}
			int delta = comparer.compareTo(first);
			if (delta == 0) {
				return runEndSearch ? matrix.size() : ((matrix.size() - 1 >> 1) + 1);
			}
			if (delta < 0 == useRank) {
				return useRank == findExact ? -matrix.size() : -1;
			}
			return 0;
		}
		int lo = 0;
		int hi = matrix.size() - 1;
		int bestPos = 0;
		int best = lo + hi >> 1;
		while (lo <= hi) {
			// When seek fails or lands beyond hi, the range shrinks to the part below best.
			if (!matrix.seek(best)) {
				hi = best - 1;
				best = (lo + hi) / 2;
			} else {
				int pos = matrix.position();
				if (pos > hi) {
					hi = best - 1;
					best = (lo + hi) / 2;
				} else {
					Value curr = matrix.current().resolve(ctx);
					boolean skip = curr.kind() != type;
					// If no value of the searched type lies between pos and hi, everything from
					// best upward is discarded.
					if (skip && pos < hi) {
						// step forward to the next value of the searched type
						while (matrix.advance() && (pos = matrix.position()) <= hi) {
							curr = matrix.current().resolve(ctx);
							if (curr.kind() == type) {
								skip = false;
								break;
							}
						}
					}
					if (skip) {
						hi = best - 1;
						best = (lo + hi) / 2;
					} else {
						int delta = comparer.compareTo(curr);
						if (delta == 0) {
							if (!runEndSearch) {
								return pos + 1;
							}
							// The run of equal values is followed to its end, so duplicates answer
							// their last position: equal values at 3, 4 and 5 with a hit at 3
							// return 6.
							int end = equalRunEnd(comparer, matrix, pos + 1, ctx);
							return Math.max(pos, end) + 1;
						}
						if (delta < 0 == findExact) {
							if (useRank == findExact) {
								bestPos = pos + 1;
							}
							lo = pos + 1;
							best = (lo + hi) / 2;
						} else {
							if (useRank != findExact) {
								bestPos = pos + 1;
							}
							// When the probe landed past best after skipping other types, the next
							// midpoint uses lo..pos but is kept within hi.
							if (pos > best) {
								hi = best - 1;
								best = (lo + pos) / 2;
								if (best > hi) {
									best = (lo + hi) / 2;
								}
							} else {
								hi = best - 1;
								best = (lo + hi) / 2;
							}
						}
					}
				}
			}
		}
		return -bestPos;
	}

	/**
	 * Continues the cursor from where it stands and returns the last position that still matches
	 * the key, or -1 if the next position differs. Skipped positions count as matching only when
	 * first() matches. after tracks the next position expected to be explicit, so a position
	 * beyond it marks a gap.
	 */
	private static int equalRunEnd(Comparer comparer, Fragment matrix, int after, EvalContext ctx) {
		Value probe = matrix.first().resolve(ctx);
		boolean firstMatches = probe.kind() == comparer.type() && comparer.matches(probe);
		int result = -1;
		while (matrix.advance()) {
			int pos;
			if ((pos = matrix.position()) > after) {
				if (!firstMatches) {
					return result;
				}
				result = pos - 1;
				after = pos + 1;
			} else {
				++after;
			}

			probe = matrix.current().resolve(ctx);
			if (probe.kind() != comparer.type() || !comparer.matches(probe)) {
				return result;
			}
			result = pos;
		}
		if (firstMatches && after < matrix.size()) {
			result = matrix.size() - 1;
		}

		return result;
	}

	/**
	 * Linear scan used for a negative match type. It returns the position of an exact match,
	 * otherwise the last position compared positive before the first negative comparison, or -1.
	 * Skipped positions take first()'s comparison, so a gap behaves like that value.
	 */
	private static int lastMatchIndex(Comparer comparer, Fragment matrix, EvalContext ctx) {
		int type = comparer.type();
		int lastIndex = -1;
		Value first = matrix.first().resolve(ctx);
		matrix.rewind();
		if (first.kind() == type) {
			int firstDelta = comparer.compareTo(first);
			int pos = 0;
			while (matrix.advance()) {
				int seen;
				if ((seen = matrix.position()) > pos) {
					if (firstDelta == 0) {
						return pos;
					}
					if (firstDelta < 0) {
						return lastIndex;
					}
					lastIndex = seen - 1;
					pos = seen + 1;
				} else {
					++pos;
				}
				Value value = matrix.current().resolve(ctx);
				if (value.kind() == type) {
					int delta = comparer.compareTo(value);
					if (delta == 0) {
						return seen;
					}
					if (delta < 0) {
						return lastIndex;
					}
					lastIndex = matrix.position();
				}
			}
			if (pos < matrix.size()) {
				if (firstDelta == 0) {
					return pos;
				}
				if (firstDelta > 0) {
					lastIndex = matrix.size() - 1;
				}
			}
			return lastIndex;
		}
		while (matrix.advance()) {
			Value value = matrix.current().resolve(ctx);
			if (value.kind() != type) {
				continue;
			}
			int delta = comparer.compareTo(value);
			if (delta == 0) {
				return matrix.position();
			}
			if (delta < 0) {
				return lastIndex;
			}
			lastIndex = matrix.position();
		}
		return lastIndex;
	}

	/**
	 * Linear scan that returns position+1 for the first exact match, -(candidatePos+1) for the
	 * best candidate that is not equal, and 0 when there is none. A candidate must compare on the
	 * side set by reverse, and among candidates compareValues keeps the one it ranks first for
	 * that direction. The skipped-cell value first() competes once, at the first gap.
	 */
	private static int scanMatches(Comparer comparer, Fragment matrix, EvalContext ctx, boolean reverse) {
		int type = comparer.type();
		Value candidate = null;
		int candidatePos = -1;
		matrix.rewind();
		Value first = matrix.first();
		if (first.kind() == type && (comparer.compareTo(first) == 0 || comparer.compareTo(first) > 0 == reverse)) {
			boolean cursorAtStart = true;
			int startCmp = comparer.compareTo(first);
			if (startCmp == 0 || startCmp > 0 == reverse) {
				int size = matrix.size();
				int pos = 0;
				while (matrix.advance()) {
					int seen = matrix.position();
					if (cursorAtStart) {
						if (seen > pos) {
							if (startCmp == 0) {
								return pos + 1;
							}
							cursorAtStart = false;
							if (candidatePos < 0
									|| comparer.compareValues(first, candidate) < 0 == reverse) {
								candidatePos = pos;
								candidate = first;
							}
						} else {
							++pos;
						}
					}
					Value value = matrix.current().resolve(ctx);
					if (value.kind() == type) {
						int cmp = comparer.compareTo(value);
						if (cmp == 0) {
							return seen + 1;
						}
						if (cmp > 0 == reverse && (candidatePos < 0
								|| comparer.compareValues(value, candidate) < 0 == reverse)) {
							candidatePos = seen;
							candidate = value;
						}
					}
				}
				if (cursorAtStart && pos < size) {
					if (startCmp == 0) {
						return pos + 1;
					}
					if (candidatePos < 0 || comparer.compareValues(first, candidate) < 0 == reverse) {
						candidatePos = pos;
						candidate = first;
					}
				}
			}
		} else {
			while (matrix.advance()) {
				Value value = matrix.current().resolve(ctx);
				if (value.kind() != type) {
					continue;
				}
				int cmp = comparer.compareTo(value);
				if (cmp == 0) {
					return matrix.position() + 1;
				}
				if (cmp > 0 == reverse && (candidate == null
						|| comparer.compareValues(value, candidate) < 0 == reverse)) {
					candidatePos = matrix.position();
					candidate = value;
				}
			}
		}
		return -candidatePos - 1;
	}

	/**
	 * Chooses a search from match mode theta and search mode varsigma and returns a 0-based
	 * position, or a negative value for no result. Modes ±1 return the best candidate when there
	 * is no exact match, and mode 0 needs an exact match. Mode 2 uses a first-match scan only for
	 * an ascending SortedComparer and otherwise behaves as mode 0.
	 */
	private static int dispatchSearch(Comparer comparer, Fragment matrix, int theta, int varsigma, EvalContext ctx) {
		switch (theta) {
		case -1:
		case 1:
			switch (varsigma) {
			case -2:
			case 2: {
				// findExact is set only for search mode 2 and runEndSearch only for -2. So -2
				// answers the last of several equal values, while 2 answers the first equal value
				// the bisection probes.
				int interval = binarySearchInterval(comparer, matrix, ctx, varsigma == 2, theta == -1, varsigma != 2);
				if (interval == 0) {
					return -1;
				}
				return interval < 0 ? -interval - 1 : interval - 1;
			}
			case -1: {
				int scan = scanMatches(comparer, matrix, ctx, theta == 1);
				if (scan == 0) {
					return -1;
				}
				if (scan < 0) {
					// The fragment here is reversed, so scan positions are mapped back. With size
					// 6, a candidate result of -3 (position 2) gives 3, and an exact result of 3
					// (position 2) gives 6-3 = 3.
					return matrix.size() + scan;
				}
				return matrix.size() - scan;
			}
			case 1: {
				int scan = scanMatches(comparer, matrix, ctx, theta == 1);
				if (scan == 0) {
					return -1;
				}
				return scan < 0 ? -scan - 1 : scan - 1;
			}
			default:
				return -1;
			}
		case 0:
			switch (varsigma) {
			case -2:
			case 2:
				return binarySearchInterval(comparer, matrix, ctx, varsigma == 2, true, varsigma != 2) - 1;
			case -1: {
				int firstMatch = firstMatchIndex(comparer, matrix, ctx);
				if (firstMatch < 0) {
					return -1;
				}
				// Maps the first match in reversed order back: size 5 and reversed position 1 give
				// 3.
				return matrix.size() - firstMatch - 1;
			}
			case 1:
				return firstMatchIndex(comparer, matrix, ctx);
			default:
				return -1;
			}
		case 2:
			// A type-2 comparer is cast to SortedComparer, and only an ascending order keeps the
			// plain first-match scan.
			if (comparer.type() == 2 && ((SortedComparer) comparer).order().isAscending()) {
				return firstMatchIndex(comparer, matrix, ctx);
			}
			return dispatchSearch(comparer, matrix, 0, varsigma, ctx);
		default:
			return -1;
		}
	}

}
