/*
 * Binary formula operator nodes: a shared base holds the left and right operands and an optional
 * ValueOwner that caches the node's computed value, and private subclasses implement arithmetic,
 * concatenation, union, range and intersection. Scalar evaluation goes through cachedOrCompute,
 * which calls the subclass's computeValue once per owner until invalidate or dependsOn clears the
 * cache. toFragment turns both operands into fragments and picks a tile shape from which sides
 * reduce to a single value, binding the result to the owner when the context allows. The Area
 * subclasses evaluate both sides to regions and merge their coordinates, while the Numeric
 * subclasses convert both sides to doubles and hand them to apply.
 */
package com.belvovio.comparison.internal.formula.functions;

import com.belvovio.comparison.internal.spreadsheet.formula.functions.support.collections.lists.ListHelper;

/**
 * Base of every two-operand node; each concrete operator supplies typeCode, copyInstance, symbol,
 * appendOperator and computeValue, and may override the shape and type queries.
 */
abstract class BinaryExpr extends ExprNode
{
	protected Operand left;
	protected Operand right;
	/**
	 * Cache holder for this node's value; null means no caching. It is created by markFlags or
	 * toFragment, cleared by invalidate, and shifted or dropped by shiftedCopy.
	 */
	protected ValueOwner owner;

	/**
	 * Returns a new node of the same operator with no operands and no owner; copy, shiftedCopy,
	 * the narrow methods and toFragment fill in its operands.
	 */
	public abstract BinaryExpr copyInstance();

	protected abstract Operand computeValue(EvalContext ctx);

	/**
	 * Each factory returns a fresh node with null operands; setLeft and setRight must be called
	 * before use, because most methods here use both operands without a null check.
	 */
	public static BinaryExpr createConcat()
	{
		return new ConcatOp();
	}

	public static BinaryExpr createUnion()
	{
		return new UnionOp();
	}

	public static BinaryExpr createAdd()
	{
		return new AddOp();
	}

	public static BinaryExpr createDivide()
	{
		return new DivideOp();
	}

	public static BinaryExpr createRange()
	{
		return new RangeOp();
	}

	public static BinaryExpr createIntersection()
	{
		return new IntersectionOp();
	}

	public static BinaryExpr createSubtract()
	{
		return new SubtractOp();
	}

	public static BinaryExpr createMultiply()
	{
		return new MultiplyOp();
	}

	public static BinaryExpr createPower()
	{
		return new PowerOp();
	}

	public Operand getLeft()
	{
		return left;
	}

	public void setLeft(Operand val)
	{
		left = val;
	}

	public Operand getRight()
	{
		return right;
	}

	public void setRight(Operand val)
	{
		right = val;
	}

	/**
	 * Shallow copy: the operands are shared with this node and the owner is not carried over, so
	 * the copy starts with no cache.
	 */
	public BinaryExpr copy()
	{
		final BinaryExpr result = copyInstance();
		result.left = this.left;
		result.right = this.right;
		return result;
	}

	@Override
	public boolean isConstant()
	{
		return false;
	}

	@Override
	public boolean isCombinable()
	{
		return true;
	}

	/**
	 * An owner is attached even when bit 1 is clear, which is how toFragment enables caching with
	 * markFlags(0); the flags only reach the operands when bit 1 is set.
	 */
	@Override
	public void markFlags(int targetFlags)
	{
		if (owner == null)
			owner = new ValueOwner();

		if ((targetFlags & 1) != 0)
		{
			left.markFlags(targetFlags);
			right.markFlags(targetFlags);
		}
	}

	@Override
	public boolean invalidate(EvalContext ctx, int flags)
	{
		// The non-short-circuit | makes both operands invalidate even when the left one already
		// reports a change.
		if ((left.invalidate(ctx, flags) | right.invalidate(ctx, flags)))
		{
			if (owner != null)
				owner.clear();
			return true;
		}
		else
		{
			// Bit 1 in flags forces the cached value to be dropped even when neither operand
			// changed, but only when an owner exists.
			if ((flags & 1) != 0 && owner != null)
			{
				owner.clear();
				return true;
			}
			return false;
		}
	}

	@Override
	public ValueOwner getOwner()
	{
		return owner;
	}

	@Override
	public void setOwner(ValueOwner val)
	{
		owner = val;
	}

	@Override
	public Operand shiftedCopy(int dr)
	{
		// A frozen owner keeps the node as is, so the same instance is returned unshifted.
		if (owner != null && owner.frozen)
			return this;

		BinaryExpr result = copyInstance();
		result.left = this.left.shiftedCopy(dr);
		result.right = this.right.shiftedCopy(dr);
		// The owner is shifted only for a nonzero offset; with dr == 0 the rebuilt node has no
		// owner and starts uncached.
		if (dr != 0 && owner != null)
			result.owner = owner.shifted(dr);
		return result;
	}

	@Override
	public void releaseOwner()
	{
		if (owner != null)
			owner.release();
	}

	public void clearOwner()
	{
		owner = null;
	}

	/**
	 * Returns 96 if either side reports 96, checking the left first, and 64 for every other
	 * combination; for example left 32 and right 64 gives 64.
	 */
	@Override
	public int resultType()
	{
		int leftResultType, rightResultType;

		leftResultType = left.resultType();
		if (leftResultType == 96)
			return leftResultType;

		rightResultType = right.resultType();
		if (rightResultType == 96)
			return rightResultType;

		return 64;
	}

	@Override
	public int resultTypeIn(EvalContext ctx)
	{
		int leftResultType, rightResultType;

		leftResultType = left.resultTypeIn(ctx);
		if (leftResultType == 96)
			return leftResultType;

		rightResultType = right.resultTypeIn(ctx);
		if (rightResultType == 96)
			return rightResultType;

		return 64;
	}

	@Override
	public void clearFlags()
	{
		left.clearFlags();
		right.clearFlags();
	}

	@Override
	public boolean hasError(EvalContext ctx)
	{
		if (left.hasError(ctx))
			return true;

		return right.hasError(ctx);
	}

	/**
	 * A left result of 4 or more is returned without asking the right side; otherwise the two are
	 * ORed, so left 1 and right 2 give 3.
	 */
	@Override
	public int flagsOf(EvalContext ctx, int flags)
	{
		int result;

		result = left.flagsOf(ctx, flags);
		if (result >= 4)
			return result;

		return result | right.flagsOf(ctx, flags);
	}

	/**
	 * Replaces both operands in place with their applied forms and returns this same node, not a
	 * copy.
	 */
	@Override
	public Operand apply(EvalContext ctx, int style, FunctionContext ptgFunc)
	{
		left = left.apply(ctx, style, ptgFunc);
		right = right.apply(ctx, style, ptgFunc);
		return this;
	}

	/**
	 * A flag bit survives only if both operands set it; for example 3 & 1 gives 1.
	 */
	@Override
	public int mergeFlags(EvalContext ctx, boolean considerStates)
	{
		return left.mergeFlags(ctx, considerStates) & right.mergeFlags(ctx, considerStates);
	}

	@Override
	public boolean dependsOn(EvalContext ctx, int r, int c, boolean noStates)
	{
		boolean result;

		// Both operands are always asked with noStates false, whatever the caller passed; the
		// caller's noStates only reaches the owner's invalidate.
		result = left.dependsOn(ctx, r, c, false) | right.dependsOn(ctx, r, c, false);
		if (result && owner != null)
			owner.invalidate(ctx, r, c, noStates);
		return result;
	}

	@Override
	public boolean isVolatile(EvalContext ctx, boolean noStates)
	{
		if (left.isVolatile(ctx, noStates))
			return true;
		else
			return right.isVolatile(ctx, noStates);
	}

	@Override
	public void appendTo(StringBuilder sb, FormatOptions options)
	{
		// With options, options.space wraps the operator; with null options the three parts are
		// written back to back with no separators.
		if (options != null)
		{
			left.appendTo(sb, options);
			options.space(sb);
			appendOperator(sb, options);
			options.space(sb);
			right.appendTo(sb, options);
		}
		else
		{
			left.appendTo(sb, options);
			appendOperator(sb, options);
			right.appendTo(sb, options);
		}
	}

	/**
	 * The result is computed at most once while the owner's cachedValue stays set; without an
	 * owner computeValue runs on every call.
	 */
	@Override
	public Operand cachedOrCompute(EvalContext ctx)
	{
		if (owner != null)
		{
			if (owner.cachedValue == null)
				owner.cachedValue = computeValue(ctx);
			return owner.cachedValue;
		}
		else
			return computeValue(ctx);
	}

	@Override
	public Operand simplify(EvalContext ctx)
	{
		// Folds the node to its value only when both operands accept Flags.mask(64); otherwise the
		// node itself is returned unchanged.
		int targetFlags = Flags.mask(64);
		if (!left.accepts(ctx, targetFlags) || !right.accepts(ctx, targetFlags))
			return this;

		return cachedOrCompute(ctx);
	}

	@Override
	public Fragment toFragment(EvalContext ctx, int targetFlags)
	{
		// Fast path: when no side is of type 96, the context is not an array context, bit 1 is
		// clear and the requested kind is 64, the node is wrapped unevaluated in a ConstantRaster.
		if (left.resultTypeIn(ctx) != 96 && right.resultTypeIn(ctx) != 96 && !ctx.arrayContext && resultType() != 96
				&& (targetFlags & 1) == 0 && Flags.kindOf(targetFlags) == 64)
			return new ConstantRaster(this, 64, 13, false);

		// A non-scalar request is normalised to its 64 default so both operands are converted with
		// the same flags.
		if (!Flags.isScalar(targetFlags))
			targetFlags = Flags.withDefault(targetFlags, 64);

		// This local shadows the field; it stays null unless caching applies, and the final
		// binding step only runs when it is non-null.
		ValueOwner owner = null;
		int saveLastResultType = ctx.savedMark;
		Fragment r1, r2, result;

		// Reuse a cached result or start caching one when the context allows it
		if (ctx.useOwner)
		{
			owner = this.getOwner();
			if (owner != null)
			{
				if (owner.cachedValue != null)
					return owner.cachedValue.toFragment(ctx, targetFlags);

				// An empty per-context cache turns caching off for this call; otherwise a hit is
				// materialised if unresolved, bound to ctx and returned before any operand work.
				if (owner.cache != null)
				{
					if (owner.cache.size() == 0)
						owner = null;
					else
					{
						r1 = owner.cache.lookup(ctx);
						if (r1 != null)
						{
							if (!r1.isResolved())
								r1 = r1.materialize(ctx);
							r1.bindTo(ctx);
							return r1;
						}
					}
				}
				else
					ctx.reset();
			}
			else if (this.isCombinable())
			{
				// Only combinable nodes get a new owner here; UnionOp reports false, so it never
				// gains one through this path.
				owner = new ValueOwner();
				this.setOwner(owner);
				ctx.reset();
			}
		}

		r1 = toFragmentOf(left, ctx, targetFlags);
		r2 = toFragmentOf(right, ctx, targetFlags);

		// The tile type is 96 when either operand fragment reports 96, and 64 otherwise.
		int targetType = r1.typeCode() != 96 && r2.typeCode() != 96 ? 64 : 96;

		// A fragment counts as a single value when it is a scalar constant, or a range with a
		// negative base and the same row and column counts as the other side; when neither side is
		// such a value, Flags.combine evaluates the pair cell by cell through PairEvaluator.
		if (!r1.isScalarConst() && (!r1.isRange() || r1.getBase() >= 0 || r1.getRowCount() != r2.getRowCount() || r1.getColCount() != r2.getColCount()))
		{
			if (!r2.isScalarConst() && (!r2.isRange() || r2.getBase() >= 0 || r1.getRowCount() != r2.getRowCount() || r1.getColCount() != r2.getColCount()))
				result = Flags.combine(targetType, 13, r1, r2, ctx, new PairEvaluator(ctx, this, ctx.row, ctx.col));
			else
			{
				// Right side is a single value: it is pinned and its first cell is either repeated
				// over r1's size in a LinearTile or fixed as the right argument of a
				// RightConstantEvaluator over r1.
				r2.setPinned(true);
				if (Flags.isRangeLike(r2))
					result = new LinearTile(r2.getCell(0, 0), targetType, 13, r1.getRowCount(), r1.getColCount());
				else
					result = new BufferedRasterView(targetType, 13, r1, new RightConstantEvaluator(ctx, this, ctx.row, ctx.col, r2.getCell(0, 0)), ctx);
			}
		}
		else
		{
			r1.setPinned(true);

			// Both sides are single values, so the node is resolved once from their first cells
			// and no per-cell evaluator is needed.
			if (r2.isScalarConst() || (r2.isRange() && r2.getBase() < 0))
			{
				r2.setPinned(true);

				Operand leftValue = r1.getCell(0, 0);
				if (leftValue.isError())
				{
					// An error in the left cell wins before the right cell is read. The tile takes
					// the larger size of each dimension, so 1x1 against 3x2 gives 3x2; a
					// ConstantRaster is used only when both sides are scalar constants.
					if (!r1.isScalarConst() || !r2.isScalarConst())
						return new LinearTile(leftValue, targetType, 13, Math.max(r1.getRowCount(), r2.getRowCount()), Math.max(r1.getColCount(), r2.getColCount()));
					else
						return new ConstantRaster(leftValue, targetType, 13, false);
				}

				Operand rightValue = r2.getCell(0, 0);
				if (rightValue.isError())
				{
					if (!r1.isScalarConst() || !r2.isScalarConst())
						return new LinearTile(rightValue, targetType, 13, Math.max(r1.getRowCount(), r2.getRowCount()), Math.max(r1.getColCount(), r2.getColCount()));
					else
						return new ConstantRaster(rightValue, targetType, 13, false);
				}

				// When the first cells are the operands themselves, this node is reused, and
				// markFlags(0) attaches an owner so later evaluations are cached.
				if (leftValue == left && rightValue == right)
				{
					markFlags(0);
					if (!r1.isScalarConst() || !r2.isScalarConst())
						return new LinearTile(this, targetType, 13, Math.max(r1.getRowCount(), r2.getRowCount()), Math.max(r1.getColCount(), r2.getColCount()));
					else
						return new ConstantRaster(this, targetType, 13, false);
				}

				// Otherwise a new node with the resolved cell values as operands is built, leaving
				// this node's operands untouched.
				BinaryExpr x = copyInstance();
				x.left = leftValue;
				x.right = rightValue;
				x.markFlags(0);
				if (!r1.isScalarConst() || !r2.isScalarConst())
					return new LinearTile(x, targetType, 13, Math.max(r1.getRowCount(), r2.getRowCount()), Math.max(r1.getColCount(), r2.getColCount()));
				else
					return new ConstantRaster(x, targetType, 13, false);
			}

			// Mirror of the right-constant case: the left cell is repeated or fixed as the left
			// argument of a LeftConstantEvaluator over r2.
			if (Flags.isRangeLike(r1))
				result = new LinearTile(r1.getCell(0, 0), targetType, 13, Math.max(r1.getRowCount(), r2.getRowCount()), Math.max(r1.getColCount(), r2.getColCount()));
			else
				result = new BufferedRasterView(targetType, 13, r2, new LeftConstantEvaluator(ctx, this, ctx.row, ctx.col, r1.getCell(0, 0)), ctx);
		}

		// The early returns above skip this step, so only the combined tiles are bound to the
		// owner, and the saved mark is restored only after such a binding.
		if (ctx.useOwner && owner != null)
		{
			result = owner.bind(result, ctx);
			ctx.restore(saveLastResultType);
		}

		return result;
	}

	@Override
	public boolean accepts(EvalContext ctx, int targetFlags)
	{
		return acceptsOf(left, ctx, targetFlags) && acceptsOf(right, ctx, targetFlags);
	}

	@Override
	public boolean acceptsText(EvalContext ctx, int targetFlags)
	{
		return acceptsTextOf(left, ctx, targetFlags) && acceptsTextOf(right, ctx, targetFlags);
	}

	@Override
	public boolean acceptsNumber(EvalContext ctx, int targetFlags)
	{
		return acceptsNumberOf(left, ctx, targetFlags) && acceptsNumberOf(right, ctx, targetFlags);
	}

	@Override
	public long rangeCode(EvalContext ctx, int targetFlags)
	{
		return combineRange(rangeCodeOf(left, ctx, targetFlags), rangeCodeOf(right, ctx, targetFlags));
	}

	/**
	 * Both operands start from the same incoming state. If both come back unchanged, this is
	 * returned. If only the right changed, state keeps only the right side's values. If the left
	 * changed, each slot takes the larger of the two sides' results, so left {2,1} and right {1,3}
	 * give {2,3}.
	 */
	@Override
	public Operand narrowRows(int[] state, EvalContext ctx, int targetFlags)
	{
		Operand r1, r2;
		int lastTop = state[0];
		int lastBottom = state[1];

		r1 = narrowRowsOf(state, left, ctx, targetFlags);
		if (r1 == left)
		{
			state[0] = lastTop;
			state[1] = lastBottom;
			r2 = narrowRowsOf(state, right, ctx, targetFlags);
			if (r2 == right)
				return this;
		}
		else
		{
			int varTop = state[0];
			state[0] = lastTop;
			int varBottom = state[1];
			state[1] = lastBottom;
			r2 = narrowRowsOf(state, right, ctx, targetFlags);
			if (varTop > state[0])
				state[0] = varTop;
			if (varBottom > state[1])
				state[1] = varBottom;
		}

		BinaryExpr result = copyInstance();
		result.left = r1;
		result.right = r2;
		return result;
	}

	/**
	 * Same rule as narrowRows but with a single state slot.
	 */
	@Override
	public Operand narrowCols(int[] state, EvalContext ctx, int targetFlags)
	{
		Operand r1, r2;
		int lastLeft = state[0];

		r1 = narrowColsOf(state, left, ctx, targetFlags);
		if (r1 == left)
		{
			state[0] = lastLeft;
			r2 = narrowColsOf(state, right, ctx, targetFlags);
			if (r2 == right)
				return this;
		}
		else
		{
			int varLeft = state[0];
			state[0] = lastLeft;
			r2 = narrowColsOf(state, right, ctx, targetFlags);
			if (varLeft > state[0])
				state[0] = varLeft;
		}

		BinaryExpr result = copyInstance();
		result.left = r1;
		result.right = r2;
		return result;
	}

	/**
	 * Same single-slot rule as narrowCols, using narrowAllOf on each side.
	 */
	@Override
	public Operand narrowAll(int[] state, EvalContext ctx, int targetFlags)
	{
		Operand r1, r2;
		int lastLeft = state[0];

		r1 = narrowAllOf(state, left, ctx, targetFlags);
		if (r1 == left)
		{
			state[0] = lastLeft;
			r2 = narrowAllOf(state, right, ctx, targetFlags);
			if (r2 == right)
				return this;
		}
		else
		{
			int varLeft = state[0];
			state[0] = lastLeft;
			r2 = narrowAllOf(state, right, ctx, targetFlags);
			if (varLeft > state[0])
				state[0] = varLeft;
		}

		BinaryExpr result = copyInstance();
		result.left = r1;
		result.right = r2;
		return result;
	}

	@Override
	public boolean sameAs(Operand with)
	{
		BinaryExpr another;

		// The category check must come first so that the cast to ExprNode and then to BinaryExpr
		// only happens for nodes of category 13.
		if (with.category() != 13)
			return false;
		if (((ExprNode) with).typeCode() != this.typeCode())
			return false;

		another = (BinaryExpr) with;
		return left.sameAs(another.left) && right.sameAs(another.right);
	}

	/**
	 * Depth-first search: this node, then the left subtree, then the right; the right side's
	 * answer is returned as is, including null.
	 */
	@Override
	public Operand findMatch(Operand with)
	{
		Operand r;

		if (this.sameAs(with))
			return this;

		r = left.findMatch(with);
		if (r != null)
			return r;
		else
			return right.findMatch(with);
	}

	/**
	 * Only the two direct operands can be replaced; the visitor is not passed down, and the right
	 * operand is left alone once the visitor reports done.
	 */
	@Override
	public void visit(ValueVisitor replaceProc)
	{
		if (replaceProc.isTarget(left))
			left = replaceProc.replacement();

		if (replaceProc.isDone())
			return;
		else if (replaceProc.isTarget(right))
			right = replaceProc.replacement();
	}

	/**
	 * Intersection operator: combineAreas keeps the overlap of the two areas.
	 */
	private static class IntersectionOp extends Area
	{
		@Override
		public byte typeCode()
		{
			return 15;
		}

		@Override
		public BinaryExpr copyInstance()
		{
			return new IntersectionOp();
		}

		@Override
		public String symbol()
		{
			return " ";
		}

		@Override
		public void appendOperator(StringBuilder sb, FormatOptions options)
		{
			sb.append(" ");
		}

		@Override
		protected Operand combineAreas(FragmentKind a1, FragmentKind a2, FragmentRef sharedRef, EvalContext ctx)
		{
			// A shared reference that spans more than one sheet cannot be intersected and gives
			// the invalid value.
			if (sharedRef != null && sharedRef.sheet != sharedRef.lastSheet)
				return CommonResults.invalidValue;

			// The overlap takes the larger left and top and the smaller right and bottom; cols 1-4
			// rows 1-4 against cols 3-6 row 2 gives cols 3-4 row 2, and disjoint areas fall
			// through to noIntersection.
			int left = Math.max(a1.left(), a2.left());
			int right = Math.min(a1.right(), a2.right());
			if (left <= right)
			{
				int top = Math.max(a1.top(), a2.top());
				int bottom = Math.min(a1.bottom(), a2.bottom());

				// A one-cell overlap is built as a single-cell area rather than a rectangle, with
				// or without the shared reference.
				if (top == bottom && left == right)
				{
					if (sharedRef == null)
						return new RegionOperand(resultType(), FragmentKind.single(left, top));
					else
						return new RegionOperand(resultType(), FragmentKind.withRef(sharedRef, left, top));
				}

				if (top <= bottom)
				{
					if (sharedRef == null)
						return new RegionOperand(resultType(), FragmentKind.rect(left, top, right, bottom));
					else
						return new RegionOperand(resultType(), FragmentKind.withRef(sharedRef, left, top, right, bottom));
				}
			}
			return CommonResults.noIntersection;
		}

	}

	/**
	 * Range operator: combineAreas spans both areas.
	 */
	private static class RangeOp extends Area
	{
		@Override
		public byte typeCode()
		{
			return 17;
		}

		@Override
		public BinaryExpr copyInstance()
		{
			return new RangeOp();
		}

		@Override
		public String symbol()
		{
			return ":";
		}

		@Override
		public void appendOperator(StringBuilder sb, FormatOptions options)
		{
			sb.append(":");
		}

		@Override
		protected Operand combineAreas(FragmentKind a1, FragmentKind a2, FragmentRef sharedRef, EvalContext ctx)
		{
			FragmentKind area;
			// The result is the bounding box: smaller left and top, larger right and bottom, so
			// single cells (1,1) and (3,2) give the rectangle (1,1)-(3,2), collapsing to a single
			// cell when they coincide.
			int left = Math.min(a1.left(), a2.left());
			int top = Math.min(a1.top(), a2.top());
			int right = Math.max(a1.right(), a2.right());
			int bottom = Math.max(a1.bottom(), a2.bottom());
			if (left == right && top == bottom)
			{
				if (sharedRef == null)
					area = FragmentKind.single(left, top);
				else
					area = FragmentKind.withRef(sharedRef, left, top);
			}
			else
			{
				if (sharedRef == null)
					area = FragmentKind.rect(left, top, right, bottom);
				else
					area = FragmentKind.withRef(sharedRef, left, top, right, bottom);
			}

			return new RegionOperand(resultType(), area);
		}
	}

	private static class PowerOp extends Numeric
	{
		@Override
		public byte typeCode()
		{
			return 7;
		}

		@Override
		public BinaryExpr copyInstance()
		{
			return new PowerOp();
		}

		@Override
		public String symbol()
		{
			return "^";
		}

		@Override
		public void appendOperator(StringBuilder sb, FormatOptions options)
		{
			sb.append("^");
		}

		/**
		 * Delegates the whole computation to BuiltinFunctions.power.
		 */
		@Override
		protected Operand apply(double x, double y, MathOps ops, boolean ignoreNaN)
		{
			return BuiltinFunctions.power(x, y);
		}

	}

	private static class DivideOp extends Numeric
	{
		@Override
		public byte typeCode()
		{
			return 6;
		}

		@Override
		public BinaryExpr copyInstance()
		{
			return new DivideOp();
		}

		@Override
		public String symbol()
		{
			return "/";
		}

		@Override
		public void appendOperator(StringBuilder sb, FormatOptions options)
		{
			sb.append("/");
		}

		@Override
		protected Operand apply(double x, double y, MathOps ops, boolean ignoreNaN)
		{
			// The zero test runs before ops.divide is reached, and it also matches -0.0 because
			// -0.0 == 0 holds for doubles.
			if (y == 0)
				return CommonResults.divisionByZero;
			else
				return new NumberValue(ops.divide(x, y));
		}

	}

	private static class MultiplyOp extends Numeric
	{
		@Override
		public byte typeCode()
		{
			return 5;
		}

		@Override
		public BinaryExpr copyInstance()
		{
			return new MultiplyOp();
		}

		@Override
		public String symbol()
		{
			return "*";
		}

		@Override
		public void appendOperator(StringBuilder sb, FormatOptions options)
		{
			sb.append("*");
		}

		@Override
		protected Operand apply(double x, double y, MathOps ops, boolean ignoreNaN)
		{
			return new NumberValue(ops.multiply(x, y));
		}

	}

	private static class SubtractOp extends Numeric
	{
		@Override
		public byte typeCode()
		{
			return 4;
		}

		@Override
		public BinaryExpr copyInstance()
		{
			return new SubtractOp();
		}

		@Override
		public String symbol()
		{
			return "-";
		}

		@Override
		public void appendOperator(StringBuilder sb, FormatOptions options)
		{
			sb.append("-");
		}

		@Override
		protected Operand apply(double x, double y, MathOps ops, boolean ignoreNaN)
		{
			// Subtraction is done as addition of the negated right value, so it shares
			// NumericMath.apply and its ignoreNaN handling with AddOp.
			return new NumberValue(NumericMath.apply(x, -y, ignoreNaN));
		}

	}

	private static class AddOp extends Numeric
	{
		@Override
		public byte typeCode()
		{
			return 3;
		}

		@Override
		public BinaryExpr copyInstance()
		{
			return new AddOp();
		}

		@Override
		public String symbol()
		{
			return "+";
		}

		@Override
		public void appendOperator(StringBuilder sb, FormatOptions options)
		{
			sb.append("+");
		}

		@Override
		protected Operand apply(double x, double y, MathOps ops, boolean ignoreNaN)
		{
			return new NumberValue(NumericMath.apply(x, y, ignoreNaN));
		}

	}

	/**
	 * Area operators evaluate both sides to regions and combine their coordinates through
	 * combineAreas.
	 */
	private abstract static class Area extends BinaryExpr
	{
		/**
		 * A left 96 wins; otherwise the right type is returned unless it is 64, in which case the
		 * left type is kept, so left 32 and right 64 give 32.
		 */
		@Override
		public int resultType()
		{
			int leftResultType, rightResultType;

			leftResultType = left.resultType();
			if (leftResultType == 96)
				return leftResultType;

			rightResultType = right.resultType();
			if (rightResultType != 64)
				return rightResultType;

			return leftResultType;
		}

		@Override
		public int resultTypeIn(EvalContext ctx)
		{
			return 32;
		}

		protected abstract Operand combineAreas(FragmentKind a1, FragmentKind a2, FragmentRef taggedRef, EvalContext ctx);

		/**
		 * When considerStates is false and a value is cached, the cached region's flags are ANDed
		 * in as well.
		 */
		@Override
		public int mergeFlags(EvalContext ctx, boolean considerStates)
		{
			int result;

			result = left.mergeFlags(ctx, considerStates) & right.mergeFlags(ctx, considerStates);
			if (considerStates)
				return result;

			if (owner != null && owner.cachedValue != null)
				return result & owner.cachedValue.mergeFlags(ctx, considerStates);
			else
				return result;
		}

		/**
		 * Unlike the base, both sides receive the caller's noStates. If neither depends on the
		 * cell, the answer comes from the cached region's flags: false for the same cell, and for
		 * a different row, column or both, a dependency unless bit 1, bit 2 or the value 3 is
		 * present.
		 */
		@Override
		public boolean dependsOn(EvalContext ctx, int r, int c, boolean noStates)
		{
			boolean result;

			result = left.dependsOn(ctx, r, c, noStates);
			if (right.dependsOn(ctx, r, c, noStates))
				result = true;

			if (result)
			{
				if (owner != null)
					owner.invalidate(ctx, r, c, noStates);
				return true;
			}
			else
			{
				if (noStates)
					return false;

				// With no cached region there is nothing to rule the cell out, so a dependency is
				// reported.
				if (owner == null || owner.cachedValue == null)
					return true;

				if (ctx.row != r)
				{
					if (ctx.col == c)
						return (owner.cachedValue.mergeFlags(ctx, noStates) & 1) == 0;
					else
						return (owner.cachedValue.mergeFlags(ctx, noStates)) != 3;
				}
				else if (ctx.col == c)
				{
					return false;
				}
				else
					return (owner.cachedValue.mergeFlags(ctx, noStates) & 2) == 0;

			}
		}

		@Override
		public boolean isVolatile(EvalContext ctx, boolean noStates)
		{
			return true;
		}

		/**
		 * Unlike the base, no accepts check is made; the area is always evaluated or taken from
		 * the cache.
		 */
		@Override
		public Operand simplify(EvalContext ctx)
		{
			return cachedOrCompute(ctx);
		}

		@Override
		protected Operand computeValue(EvalContext ctx)
		{
			// errorsAsValues is switched off while the operands are evaluated and restored on
			// every exit; a left error is returned before the right side is evaluated.
			boolean saveErrorsAsValues = ctx.errorsAsValues;

			ctx.errorsAsValues = false;

			Operand r1 = FormulaValues.evaluateFully(left, ctx);
			if (r1.isError())
			{
				ctx.errorsAsValues = saveErrorsAsValues;
				return r1;
			}
			Operand r2 = FormulaValues.evaluateFully(right, ctx);
			ctx.errorsAsValues = saveErrorsAsValues;
			if (r2.isError())
				return r2;

			// Both sides must evaluate to regions; a number, text or any other value gives the
			// invalid value.
			if (!r1.isRegion() || !r2.isRegion())
				return CommonResults.invalidValue;


			FragmentKind a1, a2;
			a1 = ((RegionOperand) r1).getKind();
			a2 = ((RegionOperand) r2).getKind();

			FragmentRef taggedRef;

			// Both areas must refer to the same sheet; a one-sided reference must point at the current sheet
			taggedRef = a1.getRef();
			// A reference carried only by a2 is checked against the current sheet and then
			// dropped, so the result has no reference. A reference carried only by a1 is checked
			// and kept. When both carry one, they must match exactly.
			if (taggedRef == null)
			{
				taggedRef = a2.getRef();
				if (taggedRef != null)
				{
					if (!ctx.workbook.isValidSheet(taggedRef.externalSheet & 0xffff) || (taggedRef.sheet & 0xffff) != ctx.sheet)
						return CommonResults.invalidValue;
					else
						taggedRef = null;
				}
			}
			else if (a2.getRef() == null)
			{
				if (!ctx.workbook.isValidSheet(taggedRef.externalSheet & 0xffff) || (taggedRef.sheet & 0xffff) != ctx.sheet)
					return CommonResults.invalidValue;
			}
			else if (taggedRef.externalSheet != a2.getRef().externalSheet || taggedRef.sheet != a2.getRef().sheet)
				return CommonResults.invalidValue;

			return combineAreas(a1, a2, taggedRef, ctx);
		}

		@Override
		public Fragment toFragment(EvalContext ctx, int targetFlags)
		{
			// A scalar request wraps the node unevaluated; any other request evaluates the area
			// and converts that.
			if (Flags.isScalar(targetFlags))
				return new ConstantRaster(this, 32, 13, false);
			else
				return cachedOrCompute(ctx).toFragment(ctx, targetFlags);
		}

		@Override
		public boolean accepts(EvalContext ctx, int targetFlags)
		{
			// A scalar request is accepted without evaluating the area; otherwise the cached or
			// computed region decides.
			return Flags.isScalar(targetFlags) || cachedOrCompute(ctx).accepts(ctx, targetFlags);
		}

		@Override
		public boolean acceptsText(EvalContext ctx, int targetFlags)
		{
			return Flags.isScalar(targetFlags) || cachedOrCompute(ctx).acceptsText(ctx, targetFlags);
		}

		@Override
		public boolean acceptsNumber(EvalContext ctx, int targetFlags)
		{
			return Flags.isScalar(targetFlags) || cachedOrCompute(ctx).acceptsNumber(ctx, targetFlags);
		}

		@Override
		public long rangeCode(EvalContext ctx, int targetFlags)
		{
			if (Flags.isScalar(targetFlags))
				return 0x100000001L;
			else
				return cachedOrCompute(ctx).rangeCode(ctx, targetFlags);
		}

		@Override
		public Operand narrowRows(int[] state, EvalContext ctx, int targetFlags)
		{
			// A scalar request narrows to one row and one column and keeps this node.
			if (Flags.isScalar(targetFlags))
			{
				state[0] = 1;
				state[1] = 1;
				return this;
			}
			else
				return cachedOrCompute(ctx).narrowRows(state, ctx, targetFlags);
		}

		@Override
		public Operand narrowCols(int[] state, EvalContext ctx, int targetFlags)
		{
			if (Flags.isScalar(targetFlags))
			{
				state[0] = 1;
				return this;
			}
			else
				return cachedOrCompute(ctx).narrowCols(state, ctx, targetFlags);

		}

		@Override
		public Operand narrowAll(int[] state, EvalContext ctx, int targetFlags)
		{
			if (Flags.isScalar(targetFlags))
			{
				state[0] = 1;
				return this;
			}
			else
				return cachedOrCompute(ctx).narrowAll(state, ctx, targetFlags);
		}
	}

	/**
	 * Numeric operators read both sides as doubles and pass them to apply.
	 */
	private abstract static class Numeric extends BinaryExpr
	{
		@Override
		protected Operand computeValue(EvalContext ctx)
		{
			final Operand leftOperand = this.left;
			final Operand rightOperand = this.right;

			double x = 0.0, y = 0.0;
			boolean saveErrorsAsValues = ctx.errorsAsValues;
			boolean savedGettingMultipleValues = ctx.forceArray;

			// While the operands are dereferenced, forceArray is set and errorsAsValues cleared;
			// both flags are restored on every exit path.
			ctx.errorsAsValues = false;
			ctx.forceArray = true;

			// A null operand leaves its value at 0.0, so it takes part in the operation as zero.
			if (leftOperand != null)
			{
				Operand r1 = leftOperand.dereference(ctx);
				if (r1.isError())
				{
					ctx.errorsAsValues = saveErrorsAsValues;
					ctx.forceArray = savedGettingMultipleValues;
					return r1;
				}
				// A value that cannot be read as a number gives the invalid value, and a left
				// failure returns before the right side is dereferenced.
				NumberValue n1 = r1.asNumber(ctx, 15);
				if (n1 == null)
				{
					ctx.errorsAsValues = saveErrorsAsValues;
					ctx.forceArray = savedGettingMultipleValues;
					return CommonResults.invalidValue;
				}
				x = n1.value();
			}

			if (rightOperand != null)
			{
				Operand r2 = rightOperand.dereference(ctx);
				if (r2.isError())
				{
					ctx.errorsAsValues = saveErrorsAsValues;
					ctx.forceArray = savedGettingMultipleValues;
					return r2;
				}
				NumberValue n2 = r2.asNumber(ctx, 15);
				if (n2 == null)
				{
					ctx.errorsAsValues = saveErrorsAsValues;
					ctx.forceArray = savedGettingMultipleValues;
					return CommonResults.invalidValue;
				}
				y = n2.value();
			}

			ctx.errorsAsValues = saveErrorsAsValues;
			ctx.forceArray = savedGettingMultipleValues;

			// The caller's errorsAsValues setting is passed on as ignoreNaN.
			return apply(x, y, ctx.workbook.settings.mathOps, saveErrorsAsValues);
		}

		protected abstract Operand apply(double x, double y, MathOps ops, boolean ignoreNaN);
	}

	/**
	 * Union operator: the node stands for its own value and is expanded only on demand.
	 */
	private static class UnionOp extends BinaryExpr
	{
		@Override
		public byte typeCode()
		{
			return 16;
		}

		@Override
		public BinaryExpr copyInstance()
		{
			return new UnionOp();
		}

		@Override
		public boolean isCombinable()
		{
			return false;
		}

		/**
		 * Unlike the base, no owner is created, so a union never caches a value.
		 */
		@Override
		public void markFlags(int targetFlags)
		{
			if ((targetFlags & 1) != 0)
			{
				left.markFlags(targetFlags);
				right.markFlags(targetFlags);
			}
		}

		@Override
		public String symbol()
		{
			return ",";
		}

		@Override
		public void appendOperator(StringBuilder sb, FormatOptions options)
		{
			sb.append(',');
		}

		@Override
		public int resultType()
		{
			int leftResultType, rightResultType;

			leftResultType = left.resultType();
			if (leftResultType == 96)
				return leftResultType;

			rightResultType = right.resultType();
			if (rightResultType != 64)
				return rightResultType;

			return leftResultType;
		}

		@Override
		public int resultTypeIn(EvalContext ctx)
		{
			int leftResultType, rightResultType;

			leftResultType = left.resultTypeIn(ctx);
			if (leftResultType == 96)
				return leftResultType;

			rightResultType = right.resultTypeIn(ctx);
			if (rightResultType != 64)
				return rightResultType;

			return leftResultType;
		}

		/**
		 * computeValue and cachedOrCompute both return the node itself, while dereference treats a
		 * union as a single value and gives the invalid value.
		 */
		@Override
		protected Operand computeValue(EvalContext ctx)
		{
			return this;
		}

		@Override
		public Operand cachedOrCompute(EvalContext ctx)
		{
			return this;
		}

		@Override
		public Operand dereference(EvalContext ctx)
		{
			return CommonResults.invalidValue;
		}

		@Override
		public boolean accepts(EvalContext ctx, int targetFlags)
		{
			return Flags.isScalar(targetFlags);
		}

		@Override
		public boolean acceptsText(EvalContext ctx, int targetFlags)
		{
			// Scalar requests accept text; otherwise every non-null operand must accept it, and a
			// null operand is skipped.
			if (Flags.isScalar(targetFlags))
				return true;

			if (left != null && !left.acceptsText(ctx, targetFlags))
				return false;
			else if (right == null || right.acceptsText(ctx, targetFlags))
				return true;
			else
				return false;
		}

		@Override
		public boolean acceptsNumber(EvalContext ctx, int targetFlags)
		{
			if (Flags.isScalar(targetFlags))
				return true;

			if (left != null && !left.acceptsNumber(ctx, targetFlags))
				return false;
			else if (right == null || right.acceptsNumber(ctx, targetFlags))
				return true;
			else
				return false;
		}

		@Override
		public Operand narrowRows(int[] state, EvalContext ctx, int targetFlags)
		{
			Operand result = null;

			// A scalar request narrows to 1x1 and keeps the node. Without bit 2 the union cannot
			// be expanded and becomes the invalid value. Otherwise a RangeFragment is built, the
			// cell at the incoming state position is taken, and its row and column counts are
			// written back.
			if (Flags.isScalar(targetFlags))
			{
				state[0] = 1;
				state[1] = 1;
				return this;
			}
			else if ((targetFlags & 2) == 0)
			{
				state[0] = 1;
				state[1] = 1;
				return CommonResults.invalidValue;
			}
			else
			{
				Fragment range = new RangeFragment(32, 13, this, ctx, Flags.kindOf(targetFlags) == 32);
				result = range.getCell(state[0], state[1]);
				state[0] = range.getRowCount();
				state[1] = range.getColCount();
			}
			return result;
		}

		@Override
		public Fragment toFragment(EvalContext ctx, int targetFlags)
		{
			// The same three cases as narrowRows decide the fragment: unevaluated node, invalid
			// value, or a RangeFragment over the union.
			if (Flags.isScalar(targetFlags))
				return new ConstantRaster(this, 32, 13, false);
			else if ((targetFlags & 2) == 0)
				return new ConstantRaster(CommonResults.invalidValue, 32, 13, false);
			else
				return new RangeFragment(32, 13, this, ctx, Flags.kindOf(targetFlags) == 32);
		}

		/**
		 * Flattens nested unions depth-first into an array of values, so (a,(b,c)) yields the
		 * values of a, b and c in that order.
		 */
		@Override
		public Object getValues(EvalContext ctx)
		{
			java.util.ArrayList list = new java.util.ArrayList(4);
			collect(left, ctx, list);
			collect(right, ctx, list);
			Object[] values = new Object[list.size()];
			for (int i = 0; i < values.length; i++)
				values[i] = list.get(i);
			return values;
		}

		private void collect(Operand operand, EvalContext ctx, java.util.ArrayList list)
		{
			UnionOp x;

			// A null operand adds a null entry instead of being skipped, keeping its position in
			// the array.
			if (operand == null)
			{
				ListHelper.add(list, (Object) null);
				return;
			}
			else if (operand.typeCode() != 16)
			{
				ListHelper.add(list, operand.getValues(ctx));
				return;
			}

			x = (UnionOp) operand;
			collect(x.left, ctx, list);
			collect(x.right, ctx, list);
		}

	}

	private static class ConcatOp extends BinaryExpr
	{
		@Override
		public byte typeCode()
		{
			return 8;
		}

		@Override
		public BinaryExpr copyInstance()
		{
			return new ConcatOp();
		}

		@Override
		public String symbol()
		{
			return "&";
		}

		@Override
		public void appendOperator(StringBuilder sb, FormatOptions options)
		{
			sb.append("&");
		}

		/**
		 * A null operand, or a dereference that returns null, is treated as absent. An error
		 * returns at once, with the left checked first, and a value without a text form gives the
		 * invalid value.
		 */
		@Override
		protected Operand computeValue(EvalContext ctx)
		{
			final Operand leftOperand = this.left;
			final Operand rightOperand = this.right;

			String x = null, y = null;
			boolean saveErrorsAsValues = ctx.errorsAsValues;

			ctx.errorsAsValues = false;
			if (leftOperand != null)
			{
				Operand r1 = leftOperand.dereference(ctx);
				if (r1 != null)
				{
					if (r1.isError())
					{
						ctx.errorsAsValues = saveErrorsAsValues;
						return r1;
					}

					StringValue s1 = r1.asText(ctx);
					if (s1 == null)
					{
						ctx.errorsAsValues = saveErrorsAsValues;
						return CommonResults.invalidValue;
					}
					x = s1.value();
				}
			}
			if (rightOperand != null)
			{
				Operand r2 = rightOperand.dereference(ctx);
				if (r2 != null)
				{
					if (r2.isError())
					{
						ctx.errorsAsValues = saveErrorsAsValues;
						return r2;
					}

					StringValue s2 = r2.asText(ctx);
					if (s2 == null)
					{
						ctx.errorsAsValues = saveErrorsAsValues;
						return CommonResults.invalidValue;
					}
					y = s2.value();
				}
			}
			ctx.errorsAsValues = saveErrorsAsValues;

			// Two absent sides give StringValue.empty, one absent side gives the other side's
			// text, and two present sides are joined left then right.
			if (x == null)
			{
				if (y == null)
				{
					return StringValue.empty;
				}
				else
					return new StringValue(y);
			}
			else if (y == null)
			{
				return new StringValue(x);
			}
			else
				return new StringValue(x + y);
		}

	}
}
