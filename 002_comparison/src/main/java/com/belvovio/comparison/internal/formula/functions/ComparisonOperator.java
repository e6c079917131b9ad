/*
 * Implements the six comparison operators (<, <=, =, >=, >, <>) of a formula expression tree.
 * evaluate resolves both operands and returns the first error it finds. Otherwise it reduces the
 * pair to a three-way order (negative, zero, positive) through the static compare helpers, chosen
 * by the right operand's type, and each subclass's matches turns that order into TRUE or FALSE; =
 * and <> use the match helpers instead. optimize rewrites comparisons over ranges into fragments,
 * letting a region filter itself with a Criteria built by createTest where it can. The inner test
 * classes call the same compare helpers, and the context's implicit flag decides whether mixed
 * types are converted or simply ordered by type.
 */
package com.belvovio.comparison.internal.formula.functions;

abstract class ComparisonOperator extends BinaryExpr implements Optimizable, TestFactory {
    /**
     * Factory methods for the private concrete operators; each call returns a new instance, so
     * operand fields set on one operator are never seen by another.
     */
    public static ComparisonOperator newEqualOp() {
        return new EqualOp();
    }

    public static ComparisonOperator newGreaterOrEqualOp() {
        return new GreaterOrEqualOp();
    }

    public static ComparisonOperator newGreaterOp() {
        return new GreaterOp();
    }

    public static ComparisonOperator newLessOrEqualOp() {
        return new LessOrEqualOp();
    }

    public static ComparisonOperator newLessOp() {
        return new LessOp();
    }

    public static ComparisonOperator newNotEqualOp() {
        return new NotEqualOp();
    }

    @Override
    protected Operand evaluate(CellContext ctx) {
        // Left is resolved and checked before right, so when both sides are errors the left error
        // is the one returned.
        Operand left = leftOperand.resolve(ctx);
        if (left.isError()) {
            return left;
        }

        Operand right = rightOperand.resolve(ctx);
        if (right.isError()) {
            return right;
        }

        int ret;
        // The same resolved object on both sides counts as equal (ret 0) without any type
        // dispatch.
        if (left == right) {
            ret = 0;
        }
        else {
            // operand types: 1 number, 2 text, 3 boolean, 4 error, 5 missing
            switch (right.getType()) {
                // Dispatch is on the right operand's type, and each helper then switches on the
                // left's type; an error on either side has already been returned above.
                case 3:
                    ret = compareBoolean(left, ((BooleanValue)right).getBoolean(), ctx.isImplicit());
                    break;

                case 1:
                    ret = compareNumber(left, ((NumberValue)right).getNumber(), ctx.isImplicit());
                    break;

                case 2:
                    ret = compareString(left, (TextValue)right, ctx);
                    break;

                case 5:
                    ret = compareNull(left, ctx.isImplicit());
                    break;

                // Any other right type gives -1, so < and <= yield TRUE and > and >= yield FALSE.
                default:
                    if (ctx.engine.settings.diagnostics.enabled) {
                        ctx.log("Unsupported node type to compare for Operator: " + right.getType());
                    }
                    ret = -1;
                    break;
            }
        }

        // Only the sign of ret matters: for example compareBoolean(TRUE, false) returns 1, so >
        // gives TRUE and < gives FALSE.
        return matches(ret) ? BooleanValue.TRUE : BooleanValue.FALSE;
    }
    /**
     * Maps the three-way order produced by the compare helpers to this operator's truth value;
     * each subclass implements it as a sign test.
     */
    public abstract boolean matches(int ret);

    @Override
    public Fragment optimize(CellContext ctx, int flags) {
        // The rewrite applies only outside array mode, with implicit conversion on and non-special
        // flags; every other case falls back to the generic BinaryExpr optimization.
        if (ctx.arrayMode || !ctx.implicit || Flags.isSpecial(flags)) {
            return super.optimize(ctx, flags);
        }
        // The masked flags are the ones passed to every operand fragment and reference built
        // below.
        flags = Flags.mask(flags, 64);
        Fragment left = leftOperand.toFragment(ctx, flags);
        // A left fragment of type 11 is unwrapped to its underlying operand, to learn whether it
        // is an error or a reference.
        if (left.getType() == 11) {
            Operand a = FormulaValues.unwrapType32(leftOperand, ctx);
            // An error on the left becomes the result over the shape of the right side: a constant
            // raster when the right's packed reference equals 4294967297L, otherwise a linear tile
            // from its start to its end.
            if (a.isError()) {
                long arefky = rightOperand.getPackedRef(ctx, flags);
                if (arefky == 4294967297L) {
                    return new ConstantRaster(a, 64, 13, false);
                } else {
                    return new LinearTile(a, 64, 13, startOf(arefky), endOf(arefky));
                }
            }

            if (a.isReference()) {
                // A reference that holds a single value is resolved and handled by buildComparison
                // like a scalar left side.
                if (a.isScalar(ctx, flags)) {
                    return this.buildComparison(a.resolve(ctx), ctx, flags);
                }

                Fragment b = rightOperand.toFragment(ctx, flags);
                // With a right range, only its top-left cell (0,0) serves as the comparison value.
                // A test built from that value asks the left region to filter itself, and a null
                // mask means the region could not, so a buffered view binds the value instead.
                if (b.isRange()) {
                    b.setShared(true);
                    Operand bcv = b.getCell(0, 0).resolve(ctx);
                    Criteria test = this.createTest(this.getTypeCode(), bcv.resolve(ctx), ctx);
                    Fragment bmask = ((RegionOperand)a).resolveRegion(ctx, test, 5);
                    return bmask != null
                            ? bmask
                            : new BufferedRasterView(64, 13, a.toFragment(ctx, flags), new BoundValue(ctx, this, ctx.row, ctx.column, bcv), ctx);
                } else {
                    // Neither side reduces to one value, so the two fragments are combined with a
                    // BoundRange of this operator.
                    return Flags.combine(64, 13, a.toFragment(ctx, flags), b, ctx, new BoundRange(ctx, this, ctx.row, ctx.column));
                }
            }
        }

        // A left range collapses to its top-left cell, and the right side is then handled by
        // buildComparison as for a scalar left.
        if (left.isRange()) {
            left.setShared(true);
            Operand acv = left.getCell(0, 0).resolve(ctx);
            return this.buildComparison(acv, ctx, flags);
        } else {
            Fragment b = rightOperand.toFragment(ctx, flags);
            // A single-cell right side is bound as the value each left cell is compared against.
            if (Flags.isSingle(b)) {
                b.setShared(true);
                return new BufferedRasterView(64, 13, left, new BoundValue(ctx, this, ctx.row, ctx.column, b.getCell(0, 0)), ctx);
            } else if (b.isRange()) {
                b.setShared(true);
                return new BufferedRasterView(64, 13, left, new BoundValue(ctx, this, ctx.row, ctx.column, b.getCell(0, 0)), ctx);
            } else {
                return Flags.combine(64, 13, left, b, ctx, new BoundRange(ctx, this, ctx.row, ctx.column));
            }
        }
    }

    /**
     * Builds the fragment for a single left value a against the right operand, mirroring optimize.
     * Errors on either side short-circuit to a constant or tiled error result. A scalar right
     * reference or a right range yields a copied operator over two fixed values, and a non-scalar
     * right reference is filtered by a test where possible. Anything else becomes a buffered view
     * over the right fragment.
     */
    private Fragment buildComparison(Operand a, CellContext ctx, int flags) {
        Fragment b = rightOperand.toFragment(ctx, flags);
        if (b.getType() == 11) {
            Operand bcv = FormulaValues.unwrapType32(rightOperand, ctx);
            // A right error is checked first, so it wins over an error in a and is returned as a
            // constant.
            if (bcv.isError()) {
                return new ConstantRaster(bcv, 64, 13, false);
            }

            // An error in a is spread over the shape of the right reference, using the same
            // 4294967297L check as optimize.
            if (a.isError()) {
                long bref = bcv.getPackedRef(ctx, flags);
                if (bref == 4294967297L) {
                    return new ConstantRaster(a, 64, 13, false);
                } else {
                    return new LinearTile(a, 64, 13, startOf(bref), endOf(bref));
                }
            }

            if (bcv.isReference()) {
                if (bcv.isScalar(ctx, flags)) {
                    // A scalar right reference gives a comparison of two fixed values, carried by
                    // a copied operator.
                    return this.withOperands(a, bcv);
                }

                // The test is built from the left value but applied to the cells of the right
                // region. Because of that, the operator code is mirrored for the reversed sides.
                Criteria test = (Criteria)this.createTest(this.reversedTypeCode(), a.resolve(ctx), ctx).toCriteria();
                // A null mask means the region cannot apply the test itself, so control falls
                // through to the generic handling below.
                Fragment bmask = ((RegionOperand)bcv).resolveRegion(ctx, test, 5);
                if (bmask != null) {
                    return bmask;
                }
            }
        }

        if (b.isRange()) {
            b.setShared(true);
            // A right range is reduced to its top-left cell, mirroring the left-range case in
            // optimize.
            return this.withOperands(a, b.getCell(0, 0));
        } else {
            // The right fragment is wrapped in a buffered view together with this operator and the
            // fixed left value a.
            return new BufferedRasterView(64, 13, b, new TargetedValue(ctx, this, ctx.row, ctx.column, a), ctx);
        }
    }

    /**
     * Returns the operator code for swapped operands: < (9) and > (13) swap, and <= (10) and >=
     * (12) swap, while = (11) and <> (14) are symmetric and map to themselves. For example,
     * testing a < x against the cells x of a region is the test x > a.
     */
    private byte reversedTypeCode() {
        switch (this.getTypeCode()) {
            case 9:
                return 13;
            case 10:
                return 12;
            case 12:
                return 10;
            case 13:
                return 9;
            default:
                return this.getTypeCode();
        }
    }

    /**
     * Builds a fresh operator of the same kind over two fixed operands, so this instance keeps its
     * own operands. init(0) runs only after both fields are set, and the copy is wrapped as a
     * constant raster.
     */
    private Fragment withOperands(Operand a, Operand b) {
        ComparisonOperator copy = (ComparisonOperator)this.copyOperator();
        copy.leftOperand = a;
        copy.rightOperand = b;
        copy.init(0);
        return new ConstantRaster(copy, 64, 13, false);
    }

    /**
     * Each factory captures ctx.isImplicit() when it builds the test, so the test keeps the
     * conversion mode of the context it was made in.
     */
    @Override
    public Criteria createNumberTest(byte visiblityDate, double value, CellContext ctx) {
        return new NumberTest(visiblityDate, value, ctx.isImplicit());
    }

    @Override
    public Criteria createStringTest(byte visiblityDate, TextValue value, CellContext ctx) {
        // No pivot labels are passed for a plain comparison.
        return new StringTest(visiblityDate, value, null, ctx.isImplicit());
    }

    @Override
    public Criteria createBooleanTest(byte visiblityDate, boolean value, CellContext ctx) {
        return new BooleanTest(visiblityDate, value, ctx.isImplicit());
    }

    /**
     * ErrorTest is the only test built without the implicit flag.
     */
    @Override
    public Criteria createValueTest(byte visiblityDate, CommonResults value, CellContext ctx) {
        return new ErrorTest(visiblityDate, value);
    }

    @Override
    public Criteria createNullTest(byte visiblityDate, CellContext ctx) {
        return new NullTest(visiblityDate, ctx.isImplicit());
    }

    @Override
    public Criteria createTest(byte visiblityDate, Operand value, CellContext ctx) {
        Criteria test;
        // operand types: 1 number, 2 text, 3 boolean, 4 error, 5 missing
        switch (value.getType()) {
            case 1:
                test = createNumberTest(visiblityDate, ((NumberValue)value).getNumber(), ctx);
                break;

            case 2:
                test = createStringTest(visiblityDate, (TextValue)value, ctx);
                break;

            case 3:
                test = createBooleanTest(visiblityDate, ((BooleanValue)value).getBoolean(), ctx);
                break;

            case 4:
                test =  createValueTest(visiblityDate, (CommonResults)value, ctx);
                break;

            case 5:
                test = createNullTest(visiblityDate, ctx);
                break;

            default:
                test = null;
                break;
        }

        return test;
    }

    /**
     * Orders left against a boolean right, with FALSE below TRUE: TRUE against false gives 1 and
     * FALSE against true gives -1. Without implicit conversion, numbers and text order below
     * booleans (-1). Errors always order above (1), and a missing value acts as FALSE.
     */
    static int compareBoolean(Operand left, boolean right, boolean implicit) {
        switch (left.getType()) {
            case 3:
                boolean leftValue = ((BooleanValue)left).getBoolean();
                return leftValue ? (right ? 0 : 1) : (right ? -1 : 0);

            case 1:
                // With implicit conversion a number is compared as 1 or 0: against TRUE the result
                // is signumExact(), and against FALSE it is signum().
                return implicit
                        ? (right
                        ? ((NumberValue)left).signumExact()
                        : ((NumberValue)left).signum())
                        : -1;

            case 2:
                // Under implicit conversion text counts as FALSE, so it equals FALSE and orders
                // below TRUE.
                return implicit ? (right ? -1 : 0) : -1;

            case 4:
                return 1;

            case 5:
                return right ? -1 : 0;

            default:
                if (com.belvovio.comparison.internal.formula.functions.support.logging.Log.isEnabled()) {
                    com.belvovio.comparison.internal.formula.functions.support.logging.Log.log("Unsupported node type to compare with Boolean: "
                            + left.getType());
                }
                return -1;
        }
    }

    /**
     * Equality counterpart of compareBoolean, used by = and <>. Errors never match, and under
     * implicit conversion a number matches only an exact 1.0 or 0.0, so 1 = TRUE holds but 2 =
     * TRUE does not.
     */
    static boolean matchBoolean(Operand left, boolean right, CellContext ctx) {
        switch (left.getType()) {
            case 3:
                return  ((BooleanValue)left).getBoolean() == right;

            case 1:
                return ctx.isImplicit() && ((NumberValue)left).getNumber() == (right ? 1.0d : 0.0d);

            case 2:
                return ctx.isImplicit() && !right;

            case 5:
                return !right;

            case 4:
                return false;

            default:
                if (ctx.engine.settings.diagnostics.enabled) {
                    com.belvovio.comparison.internal.formula.functions.support.logging.Log.log("Unsupported node type to match Boolean: "
                            + left.getType());
                }
                return false;
        }
    }

    /**
     * Orders left against a numeric right. Without implicit conversion, booleans and text order
     * above every number (1). Text (implicitly) and missing values (always) act as 0: against 5
     * they give -1, against -5 they give 1, and against 0 they give 0.
     */
    static int compareNumber(Operand left, double right, boolean implicit) {
        switch (left.getType()) {
            case 1:
                return NumberTestBase.compare(((NumberValue)left).getNumber(), right);

            case 3:
                // Implicitly a boolean becomes 1.0 or 0.0 before the numeric compare, so TRUE
                // against 1 gives the same order as 1 against 1.
                return implicit ? NumberTestBase.compare(((BooleanValue)left).getBoolean() ? 1.0d : 0.0d, right) : 1;

            case 2:
                return implicit ? (DoubleUtil.isZero(right) ? 0 : right < 0.0d ? 1 : -1) : 1;

            case 5:
                return DoubleUtil.isZero(right) ? 0 : right < 0.0d ? 1 : -1;

            default:
                if (com.belvovio.comparison.internal.formula.functions.support.logging.Log.isEnabled()) {
                    com.belvovio.comparison.internal.formula.functions.support.logging.Log.log("Unsupported node type to compare with Number: "
                            + left.getType());
                }
                return -1;
        }
    }

    /**
     * Equality counterpart of compareNumber: numbers use Doubles.equal, and text matches only a
     * right value of zero under implicit conversion, as a missing value does in every mode.
     */
    static boolean matchNumber(Operand left, double right, CellContext ctx) {
        switch (left.getType()) {
            case 1:
                return Doubles.equal(((NumberValue)left).getNumber(), right);

            case 3:
                if (ctx.isImplicit()) {
                    return ((BooleanValue)left).getBoolean()
                            ? Doubles.equal(1.0d, right)
                            : DoubleUtil.isZero(right);
                }
                return false;

            case 2:
                // Only 0.0 or -0.0 lies strictly between -Double.MIN_VALUE and Double.MIN_VALUE,
                // since Double.MIN_VALUE is the smallest positive double.
                return ctx.isImplicit() && right < Double.MIN_VALUE && right > -Double.MIN_VALUE;

            case 5:
                return DoubleUtil.isZero(right);

            case 4:
                return false;

            default:
                if (ctx.engine.settings.diagnostics.enabled) {
                    com.belvovio.comparison.internal.formula.functions.support.logging.Log.log("Unsupported node type to match Number: " + left.getType());
                }
                return false;
        }
    }

    /**
     * Orders left against a missing right, which acts as zero, FALSE or empty text. A number gives
     * signum(), TRUE gives 1, and text gives 0 only when it is empty or conversion is implicit,
     * otherwise 1. Unsupported types order above (1).
     */
    static int compareNull(Operand left, boolean implicit) {
        switch (left.getType()) {
            case 1:
                return ((NumberValue)left).signum();
            case 3:
                return ((BooleanValue)left).getBoolean() ? 1 : 0;
            case 2:
                return ((TextValue)left).isEmpty() || implicit ? 0 : 1;
            case 5:
                return 0;
            default:
                if (com.belvovio.comparison.internal.formula.functions.support.logging.Log.isEnabled()) {
                    com.belvovio.comparison.internal.formula.functions.support.logging.Log.log("Unsupported node type to compare with NULL: "
                            + left.getType());
                }
                return 1;
        }
    }

    /**
     * Equality with a missing value: a number matches only when isMissing() holds, FALSE and
     * missing always match, text matches when empty or under implicit conversion, and errors never
     * match.
     */
    static boolean matchNull(Operand left, CellContext ctx) {
        switch (left.getType()) {
            case 1:
                return ((NumberValue)left).isMissing();
            case 3:
                return !((BooleanValue)left).getBoolean();
            case 2:
                return ((TextValue)left).isEmpty() || ctx.isImplicit();
            case 4:
                return false;
            case 5:
                return true;
            default:
                if (ctx.engine.settings.diagnostics.enabled) {
                    com.belvovio.comparison.internal.formula.functions.support.logging.Log.log("Unsupported node type to match NULL: " + left.getType());
                }
                return false;
        }
    }

    /**
     * Two texts are ordered by their collation keys when both carry one; otherwise the engine's
     * string comparer decides, called with true as its third argument.
     */
    static int compareString(Operand left, TextValue right, CellContext ctx) {
        switch (left.getType()) {
            case 2:
                TextValue a1 = (TextValue)left;
                return (a1.getCollationKey() != null && right.getCollationKey() != null)
                        ? (a1.getCollationKey().compareTo(right.getCollationKey()))
                        : ctx.engine.stringComparer.compare(((TextValue)left).getText(), right.getText(), true);
            case 3:
                // Without implicit conversion booleans order above text and numbers below it.
                // Implicitly a boolean compares as 1 or 0 against the text, and a number as its
                // signum().
                return ctx.isImplicit() ? (((BooleanValue)left).getBoolean() ? 1 : 0) : 1;
            case 1:
                return ctx.isImplicit() ? ((NumberValue)left).signum() : -1;
            case 5:
                // A missing left equals the text only when the text is empty or conversion is
                // implicit; otherwise it orders below.
                return (right.isEmpty() || ctx.isImplicit()) ? 0 : -1;
            default:
                if (ctx.engine.settings.diagnostics.enabled) {
                    com.belvovio.comparison.internal.formula.functions.support.logging.Log.log("Unsupported node type to compare with String: "
                            + left.getType());
                }
                return -1;
        }
    }

    /**
     * Equality counterpart of compareString taking plain right text; the comparer receives the
     * right text first here, with the same third argument true.
     */
    static boolean matchString(Operand left, String right, CellContext ctx) {
        switch (left.getType()) {
            case 2:
                return ctx.engine.stringComparer.compare(right, ((TextValue)left).getText(), true) == 0;
            case 3:
                return ctx.isImplicit() && !((BooleanValue)left).getBoolean();
            case 1:
                // Under implicit conversion a number equals text only when isEmptyText() holds for
                // it.
                return ctx.isImplicit() && ((NumberValue)left).isEmptyText();
            case 5:
                return "".equals(right) || ctx.isImplicit();
            case 4:
                return false;
            default:
                if (ctx.engine.settings.diagnostics.enabled) {
                    com.belvovio.comparison.internal.formula.functions.support.logging.Log.log("Unsupported node type to compare with String: "
                            + left.getType());
                }
                return false;
        }
    }

    /**
     * Shared equality for EqualOp and NotEqualOp. It dispatches on the right type to the match
     * helpers; two texts compare by collation key when both have one, else through the engine
     * comparer. An error right operand gives false.
     */
    public static boolean matchOperands(Operand left, Operand right, CellContext ctx) {
        if (left == right)
            return true;

        switch (right.getType()) {
            case 2:
                if (left.isText()) {
                    TextValue a1 = (TextValue)left;
                    TextValue a2 = (TextValue)right;
                    return a1.getCollationKey() != null && a2.getCollationKey() != null
                            ? (a1.getCollationKey().compareTo(a2.getCollationKey()) == 0)
                            : (ctx.engine.stringComparer.compare(a1.getText(), a2.getText(), true) == 0);
                } else {
                    return matchString(left, ((TextValue)right).getText(), ctx);
                }

            case 3:
                return matchBoolean(left, ((BooleanValue)right).getBoolean(), ctx);

            case 1:
                return matchNumber(left, ((NumberValue)right).getNumber(), ctx);

            case 5:
                return matchNull(left, ctx);

            case 4:
                return false;

            default:
                if (ctx.engine.settings.diagnostics.enabled) {
                    com.belvovio.comparison.internal.formula.functions.support.logging.Log.log("Unsupported node type to compare EQ/NE: "
                            + right.getType());
                }
                return false;
        }
    }

    /**
     * Region filter for a boolean comparison value. Bit 0x10 of flags records the implicit mode
     * given at construction, and matchesValue and matchesNode reuse compareBoolean, so filtering
     * agrees with evaluate.
     */
    private class BooleanTest extends BooleanTestBase {
        BooleanTest(byte type, boolean value, boolean implicit) {
            super(type, value, implicit ? 16 : 0);
        }

        private BooleanTest(byte type, BooleanTest src) {
            super(type, src);
        }

        @Override
        Criteria withFlags(byte type) {
            return new BooleanTest(type, this);
        }

        @Override
        public boolean acceptsText() {
            // Without implicit conversion text orders below a boolean (-1). With it, text acts as
            // FALSE: 0 against FALSE and -1 against TRUE, the same values compareBoolean returns.
            return (this.flags & 0x10) == 0
                    ? matchesOrder(-1)
                    : matchesOrder(this.getBooleanValue() ? -1 : 0);
        }

        @Override
        public boolean rejectsText() {
            return (this.flags & 0x10) == 0
                    ? !matchesOrder(-1)
                    : !matchesOrder(this.getBooleanValue() ? -1 : 0);
        }

        @Override
        public boolean acceptsNumber() {
            return (this.flags & 0x10) == 0
                    ? matchesOrder(-1)
                    : (this.getBooleanValue() && matchesOrder(-1));
        }

        @Override
        public boolean rejectsNumber() {
            return (this.flags & 0x10) == 0
                    ? !matchesOrder(-1)
                    : (this.getBooleanValue() && !matchesOrder(-1));
        }

        @Override
        public double[] getIntValues() {
            // Under implicit conversion with value type 11, the boolean is offered as its numeric
            // equivalent, 1.0 or 0.0; otherwise null is returned.
            if ((this.flags & 0x10) != 0 && this.getValueType() == 11) {
                return new double[] {this.getBooleanValue() ? 1.0d : 0.0d};
            }

            return null;
        }

        @Override
        public double[] getFloatValues() {
            // Same as getIntValues but for value type 14.
            if ((flags & 0x10) != 0 && getValueType() == 14) {
                return new double[] {this.getBooleanValue() ? 1.0d : 0.0d};
            }

            return null;
        }

        @Override
        public boolean matchesValue(int valueType, Object value) {
            // The raw typed value is first turned into an operand, so the same ordering as
            // evaluate applies.
            int ret = compareBoolean(
                    FormulaValues.fromTypedValueStrict(valueType, value),
                    this.getBooleanValue(),
                    (this.flags & 0x10) != 0);

            return matchesOrder(ret);
        }

        @Override
        public boolean matchesNode(Operand node) {
            int ret = compareBoolean(node, this.getBooleanValue(), (this.flags & 0x10) != 0);
            return matchesOrder(ret);
        }
    }

    /**
     * Region filter for a text comparison value. Text cells go through the base class's
     * matchesText, while other types take the orders compareString gives them.
     */
    private class StringTest extends TextTestBase {
        StringTest(byte type, TextValue value, PivotLabels labels, boolean implicit) {
            super(type, value, 0, labels, implicit ? 16 : 0);
        }

        private StringTest(byte type, StringTest src) {
            super(type, src);
        }

        @Override
        Criteria withFlags(byte type) {
            return new StringTest(type, this);
        }

        @Override
        public boolean acceptsNumber() {
            // Under implicit conversion numbers never match here; without it they order below
            // text.
            return (this.flags & 0x10) == 0 ? matchesOrder(-1) : false;
        }

        @Override
        public boolean rejectsNumber() {
            return (this.flags & 0x10) == 0 ? !matchesOrder(-1) : false;
        }

        @Override
        public double[] getIntValues() {
            // Implicitly text counts as 0, so 0.0 is offered as the numeric candidate for value
            // type 11.
            return (this.flags & 0x10) != 0 && this.getValueType() == 11
                    ? new double[] { 0.0D}
                    : null;
        }

        @Override
        public double[] getFloatValues() {
            return (this.flags & 0x10) != 0 && this.getValueType() == 14
                    ? new double[] { 0.0D}
                    : null;
        }

        @Override
        public boolean matchesValue(int valueType, Object value) {
            return this.matchesNode(FormulaValues.fromTypedValueStrict(valueType, value));
        }

        @Override
        public boolean matchesNode(Operand node) {
            switch (node.getType()) {
                case 2:
                    return this.matchesText(node);
                case 3:
                    return (this.flags & 0x10) != 0
                            ? this.matchesOrder(((BooleanValue)node).getBoolean() ? 1 : 0)
                            : this.matchesOrder(1);
                case 1:
                    return (this.flags & 0x10) != 0
                            ? this.matchesOrder(((NumberValue)node).signum())
                            : this.matchesOrder(-1);
                case 5:
                    // A missing cell equals the pattern when the pattern is empty or conversion is
                    // implicit; otherwise it orders below.
                    return  this.matchesOrder(this.pattern.length() < 1 || (this.flags & 0x10) != 0 ? 0 : -1);
                default:
                    if (com.belvovio.comparison.internal.formula.functions.support.logging.Log.isEnabled()) {
                        com.belvovio.comparison.internal.formula.functions.support.logging.Log.log("Unsupported node type to compare with String: "
                                + node.getType());
                    }
                    return false;
            }
        }
    }

    /**
     * Region filter for a missing comparison value; each node is ordered by compareNull using the
     * stored implicit bit 0x10.
     */
    private class NullTest extends NullTestBase {
        NullTest(byte type, boolean implicit) {
            super(type, implicit ? 16 : 0);
        }

        private NullTest(byte type, NullTest src) {
            super(type, src);
        }

        @Override
        Criteria withFlags(byte type) {
            return new NullTest(type, this);
        }

        @Override
        public boolean acceptsText() {
            // Without implicit conversion text is accepted only when the value type is 12; with
            // it, text is accepted when the operator accepts order 0.
            return (this.flags & 0x10) == 0 ? this.getValueType() == 12 : this.matchesOrder(0);
        }

        @Override
        public boolean rejectsText() {
            return (this.flags & 0x10) == 0 ? this.getValueType() != 12 : !this.matchesOrder(0);
        }

        @Override
        public String[] getEmptyStrings() {
            // Without implicit conversion, value types 11 and 10 offer the empty string as a
            // candidate; getEmptyStringsAlt does the same for types 14 and 13.
            if ((this.flags & 0x10) == 0) {
                byte type = this.getValueType();
                if (type == 11 || type == 10) {
                    return new String[] {""};
                }
            }

            return null;
        }

        @Override
        public String[] getEmptyStringsAlt() {
            if ((this.flags & 0x10) == 0) {
                byte type = this.getValueType();
                if (type == 14 || type == 13) {
                    return new String[] {""};
                }
            }

            return null;
        }

        @Override
        public double[] getIntValues() {
            // 0.0 is offered for value type 11 in every mode, and getFloatValues does the same for
            // type 14.
            return this.getValueType() == 11 ? new double[] {0.0D} : null;
        }

        @Override
        public double[] getFloatValues() {
            return this.getValueType() == 14 ? new double[] {0.0D} : null;
        }

        @Override
        public boolean matchesValue(int valueType, Object value) {
            return this.matchesNode(FormulaValues.fromTypedValueStrict(valueType, value));
        }

        @Override
        public boolean matchesNode(Operand node) {
            int ret = compareNull(node, (this.flags & 0x10) != 0);
            return this.matchesOrder(ret);
        }
    }

    /**
     * Region filter for a numeric comparison value; unlike the other tests, the implicit mode is
     * kept as bit 0x1000.
     */
    private class NumberTest extends NumberTestBase {
        NumberTest(byte type, double value, boolean implicit) {
            super(type, value, implicit ? 4096 : 0);
        }

        private NumberTest(byte type, NumberTest src) {
            super(type, src);
        }

        @Override
        Criteria withFlags(byte type) {
            return new NumberTest(type, this);
        }

        @Override
        public boolean acceptsText() {
            // Without implicit conversion text orders above numbers (1). With it, text acts as 0:
            // when isExact() holds the order is 0, otherwise it is 1 for a negative number and -1
            // for any other.
            if ((this.flags & 0x1000) == 0) {
                return this.matchesOrder(1);
            } else if (this.isExact()) {
                return this.matchesOrder(0);
            } else {
                return this.matchesOrder(this.number < 0.0D ? 1 : -1);
            }
        }

        @Override
        public boolean rejectsText() {
            if ((this.flags & 0x1000) == 0) {
                return !this.matchesOrder(1);
            } else if (this.isExact()) {
                return !this.matchesOrder(0);
            } else {
                return !this.matchesOrder(this.number < 0.0D ? 1 : -1);
            }
        }

        @Override
        public boolean matchesValue(int valueType, Object value) {
            // Bit 0x1000 is passed to compareNumber as its implicit argument.
            int ret = compareNumber(
                    FormulaValues.fromTypedValueStrict(valueType, value),
                    number,
                    (this.flags & 0x1000) != 0);

            return this.matchesOrder(ret);
        }

        @Override
        public boolean matchesNode(Operand node) {
            int ret = compareNumber(node, number, (this.flags & 0x1000) != 0);
            return this.matchesOrder(ret);
        }
    }

    // Less Or Equal
    private static class LessOrEqualOp extends ComparisonOperator {
        /**
         * Code 10 is the code reversedTypeCode swaps with >= (12).
         */
        @Override
        public byte getTypeCode() {
            return 10;
        }

        @Override
        public BinaryExpr copyOperator() {
            return new LessOrEqualOp();
        }

        @Override
        public String getSymbol() {
            return "<=";
        }

        @Override
        public void appendSymbol(StringBuilder builder, FormatOptions options) {
            builder.append("<=");
        }

        @Override
        public boolean matches(int ret) {
            return ret <= 0;
        }
    }

    // Less
    private static class LessOp extends ComparisonOperator {
        /**
         * Code 9 is the code reversedTypeCode swaps with > (13).
         */
        @Override
        public byte getTypeCode() {
            return 9;
        }

        @Override
        public BinaryExpr copyOperator() {
            return new LessOp();
        }

        @Override
        public String getSymbol() {
            return "<";
        }

        @Override
        public void appendSymbol(StringBuilder builder, FormatOptions options) {
            builder.append("<");
        }

        @Override
        public boolean matches(int ret) {
            return ret < 0;
        }
    }

    // Greater
    private static class GreaterOp extends ComparisonOperator {
        /**
         * Code 13 is the code reversedTypeCode swaps with < (9).
         */
        @Override
        public byte getTypeCode() {
            return 13;
        }

        @Override
        public BinaryExpr copyOperator() {
            return new GreaterOp();
        }

        @Override
        public String getSymbol() {
            return ">";
        }

        @Override
        public void appendSymbol(StringBuilder builder, FormatOptions options) {
            builder.append(">");
        }

        @Override
        public boolean matches(int ret) {
            return ret > 0;
        }
    }

    // Greater Or Equal
    private static class GreaterOrEqualOp extends ComparisonOperator {
        /**
         * Code 12 is the code reversedTypeCode swaps with <= (10).
         */
        @Override
        public byte getTypeCode() {
            return 12;
        }

        @Override
        public BinaryExpr copyOperator() {
            return new GreaterOrEqualOp();
        }

        @Override
        public String getSymbol() {
            return ">=";
        }

        @Override
        public void appendSymbol(StringBuilder builder, FormatOptions options) {
            builder.append(">=");
        }

        @Override
        public boolean matches(int ret) {
            return ret >= 0;
        }
    }

    // Equal
    private static class EqualOp extends ComparisonOperator {
        /**
         * Code 11 maps to itself in reversedTypeCode, since swapping the sides of = changes
         * nothing.
         */
        @Override
        public byte getTypeCode() {
            return 11;
        }

        @Override
        public BinaryExpr copyOperator() {
            return new EqualOp();
        }

        @Override
        public String getSymbol() {
            return "=";
        }

        @Override
        public void appendSymbol(StringBuilder builder, FormatOptions options) {
            builder.append("=");
        }

        @Override
        public boolean matches(int ret) {
            return ret == 0;
        }

        /**
         * Equality is decided by matchOperands instead of the ordering path, so the match helpers'
         * type rules apply and matches(ret) is not reached from this method.
         */
        @Override
        protected Operand evaluate(CellContext ctx) {
            Operand left = leftOperand.resolve(ctx);
            if (left.isError()) {
                return left;
            }

            Operand right = rightOperand.resolve(ctx);
            if (right.isError()) {
                return right;
            }

            boolean result = matchOperands(left, right, ctx);
            return result ? BooleanValue.TRUE : BooleanValue.FALSE;
        }
    }

    // Not Equal
    private static class NotEqualOp extends ComparisonOperator {
        @Override
        public byte getTypeCode() {
            return 14;
        }

        @Override
        public BinaryExpr copyOperator() {
            return new NotEqualOp();
        }

        @Override
        public String getSymbol() {
            return "<>";
        }

        @Override
        public void appendSymbol(StringBuilder builder, FormatOptions options) {
            builder.append("<>");
        }

        @Override
        public boolean matches(int ret) {
            return ret != 0;
        }

        /**
         * Negates matchOperands, so for operands that are not errors <> is exactly the complement
         * of =; errors are still returned as they are.
         */
        @Override
        protected Operand evaluate(CellContext ctx) {
            Operand left = leftOperand.resolve(ctx);
            if (left.isError()) {
                return left;
            }

            Operand right = rightOperand.resolve(ctx);
            if (right.isError()) {
                return right;
            }

            boolean result = matchOperands(left, right, ctx);
            return result ? BooleanValue.FALSE : BooleanValue.TRUE;
        }
    }
}
