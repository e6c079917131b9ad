/*
 * Represents one function call in a formula tree and evaluates it, keeping the function
 * definition, the argument nodes, a result type and an optional ValueOwner that caches the last
 * result with its row, column and tracking entry. normalizeIn is the central path: it reuses the
 * cached value when allowed, may route the call through the external calculation engine, and
 * otherwise runs evaluateFunction, which dispatches on function.code() to helper classes; it then
 * stores the outcome in the owner. toFragment builds grids of results, treating single-cell and
 * multi-cell arguments differently. The shape queries and expand methods first defer to a cached
 * value or a user-function result, then reason per code, and often cache results as they go.
 */
package com.belvovio.comparison.internal.formula.functions;

/**
 * kind() returns 15 for this class, and equalsValue, checkArgType and the default branch of
 * evaluateFunction all test for kind 15 before casting a Value to FunctionNode.
 */
class FunctionNode extends AbstractValue
{
    /**
     * Supplies code(), name() and signature(). code() selects the branch in nearly every switch
     * below. signature() gives the per-argument kinds (argKind) and the return kind that are
     * combined with the caller's flags for argument conversions.
     */
    private FunctionDef function;
    /**
     * Argument nodes in call order, or null for a call without arguments. setArgs turns an empty
     * array into null, so most methods test for null. bindWith and visit replace entries in place,
     * while withIndex and the expand helpers build new arrays.
     */
    private Value[] args;
    /**
     * Reported by bitWidth, copied into most derived nodes, and passed to helpers such as
     * FormulaFunctions.index, offset and indirect. reset sets it to 96, and setArgs may promote it
     * to 96 when isDefinedIn holds outside an array formula.
     */
    private int resultType;
    /**
     * Per-node cache. value holds the last result; row() and column() hold the cell normalizeIn
     * stored it for; cacheEntry is the tracking entry; shared makes withIndex return this node
     * itself. It stays null until setFlags, setOwner or one of the query methods creates it, and
     * setFlags picks a LazyOwner instead of a ValueOwner for certain codes.
     */
    private ValueOwner state;

    /**
     * Leaves args and state null; setArgs can supply and validate the arguments later.
     */
    public FunctionNode(int resultType, FunctionDef function) {
        this.function = function;
        this.resultType = resultType;
    }

    /**
     * Keeps the given array itself and does not check the count, unlike setArgs. Most internal
     * callers pass freshly built arrays of already evaluated argument values.
     */
    public FunctionNode(int resultType, FunctionDef function, Value[] args) {
        this.function = function;
        this.resultType = resultType;
        this.args = args;
    }

    /**
     * Used by withIndex, which assigns function, resultType, args and state itself.
     */
    private FunctionNode() {
    }

    /**
     * Builds a copy of the call for index n. Each argument is copied through its own withIndex(n).
     * The owner is copied with copyWithFlags only when n is non-zero and an owner exists, so
     * withIndex(0) yields a copy with no owner at all. A node whose owner is marked shared is
     * returned as is, without copying.
     */
    @Override
    public Value withIndex(int n) {
        if (this.state != null && this.state.shared) {
            return this;
        }
        FunctionNode node = new FunctionNode();
        node.function = this.function;
        node.resultType = this.resultType;
        // f records whether the owner still has to be copied at the end; it is cleared once the
        // owner has been copied in the special argument case below.
        boolean f = n != 0 && this.state != null;
        int i = 0;
        Value possibleOwner = null;
        // When bit 0x40000000 of n is set and a cached value exists, codes 1, 100 and 550 arm a
        // search (i = 1) for the argument that is the very object held as the cached value.
        if (f && (n & 0x40000000) != 0) {
            possibleOwner = this.state.value;
            if (possibleOwner != null) {
                switch (this.function.code()) {
                    case 1:
                    case 100:
                    case 550:
                        i = 1;
                        break;
                    default:
                        break;
                }
            }
        }
        if (this.args != null) {
            node.args = new Value[this.args.length];
            for (int j = 0; j < this.args.length; j++) {
                // Identity comparison (==), not equalsValue, so only the argument object that is
                // the cached value qualifies. i is reset after the first hit, so a second
                // occurrence of the same object is copied the ordinary way.
                if (i != 0 && possibleOwner == this.args[j]) {
                    possibleOwner = possibleOwner.withIndex(n);
                    node.args[j] = possibleOwner;
                    // The owner copy receives n with bit 0x40000000 cleared by mask 0xbfffffff.
                    // For n = 0x40000003 it gets 0x00000003, whereas without a matching argument
                    // the copy below would receive 0x40000003 unchanged.
                    node.state = this.state.copyWithFlags(n & 0xbfffffff);
                    i = 0;
                    f = false;
                } else {
                    node.args[j] = this.args[j].withIndex(n);
                }
            }
        }
        // Reached with f still true when n is non-zero, an owner exists and no argument matched
        // the cached value; this includes the case where args is null.
        if (f) {
            node.state = this.state.copyWithFlags(n);
        }
        return node;
    }

    /**
     * Releases the owner's resources but keeps the reference, unlike clearState, which drops the
     * reference without calling release.
     */
    @Override
    public void invalidate() {
        if (this.state != null) {
            this.state.release();
        }
    }

    /**
     * After this, normalizeIn caches nothing until setFlags or one of the shape queries creates a
     * fresh owner.
     */
    public void clearState() {
        this.state = null;
    }

    public FunctionDef getFunction() {
        return this.function;
    }

    /**
     * Kind 15 marks function-call nodes for other code; equalsValue rejects values of any other
     * kind.
     */
    @Override
    public int kind() {
        return 15;
    }

    /**
     * Returns the FunctionDef rather than a computed value; valueIn is the method that evaluates.
     */
    @Override
    public Object rawValue() {
        return this.function;
    }

    /**
     * Goes through normalizeIn, so it may answer from the cached result. When the value is
     * recomputed, the new result is stored in the owner before it is asked for its value.
     */
    @Override
    public Object valueIn(EvalContext ctx) {
        return this.normalizeIn(ctx).valueIn(ctx);
    }

    @Override
    public int bitWidth() {
        return this.resultType;
    }

    /**
     * Starts from the signature's return kind. When that kind is not 96 and some argument declared
     * with kind 64 reports a width of 96, the call widens to 96. For example, a return kind of 32
     * with argument 1 declared 64 and reporting 96 gives 96; with no such argument the result
     * stays 32.
     */
    @Override
    public int widthFor(EvalContext ctx) {
        int baseWidth = this.function.signature().returnKind();
        if (this.args != null && this.args.length >= 1 && baseWidth != 96) {
            FunctionSignature sig = this.function.signature();
            for (int i = 0; i < this.args.length; i++) {
                if (sig.argKind(i) == 64 && this.args[i].widthFor(ctx) == 96) {
                    return 96;
                }
            }
            return baseWidth;
        }
        return baseWidth;
    }

    /**
     * Resets the argument nodes and then forces resultType to 96. Code 1 reads args[0] and args[1]
     * directly, so it expects at least two arguments, and it skips resetting branch arguments that
     * are null or of kind 11. Codes 78 and 148 return at once, leaving both arguments and
     * resultType untouched.
     */
    @Override
    public void reset() {
        switch (this.function.code()) {
            case 1: {
                this.args[0].reset();
                Value arg = this.args[1];
                if (arg != null && arg.kind() != 11) {
                    arg.reset();
                }
                if (this.args.length > 2) {
                    arg = this.args[2];
                    if (arg != null && arg.kind() != 11) {
                        arg.reset();
                    }
                }
                break;
            }
            case 78:
            case 148:
                return;
            default:
                if (this.args != null) {
                    for (Value arg : this.args) {
                        arg.reset();
                    }
                }
                break;
        }
        // Reached by code 1 and by the default branch. With a null args array the default branch
        // resets nothing but still sets the type.
        this.resultType = 96;
    }

    /**
     * True when the signature returns kind 96, or when some argument declared with kind 64 is
     * itself defined in ctx; the scan stops at the first such argument. setArgs uses this answer
     * to promote resultType to 96.
     */
    @Override
    public boolean isDefinedIn(EvalContext ctx) {
        FunctionSignature signature = this.function.signature();
        if (signature.returnKind() == 96) {
            return true;
        }
        if (this.args != null) {
            for (int i = 0; i < this.args.length; i++) {
                if (signature.argKind(i) == 64 && this.args[i].isDefinedIn(ctx)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reports whether any argument counts as hidden under these flags. Neither loop stops at the
     * first match, so every argument's isHidden runs, and each of those calls can clear that
     * argument's own cache.
     */
    private boolean anyArgMatches(EvalContext ctx, int flags) {
        if (this.args == null) {
            return false;
        }
        boolean matches = false;
        // With bit 1 set, the caller's flags are passed to each argument unchanged.
        if ((flags & 1) != 0) {
            for (int i = 0; i < this.args.length; i++) {
                if (this.args[i].isHidden(ctx, flags)) {
                    matches = true;
                }
            }
        } else {
            FunctionSignature sig = this.function.signature();
            for (int i = 0; i < this.args.length; i++) {
                Value arg = this.args[i];
                // Arguments declared with kind 96 are asked with flags 2 and the others with flags
                // 0. A non-96 argument of bit width 32 also matches when it has no owner, has no
                // cached value, or has a cached value that is itself hidden.
                boolean isRange = sig.argKind(i) == 96;
                if (arg.isHidden(ctx, isRange ? 2 : 0) || !isRange && arg.bitWidth() == 32
                        && (arg.getOwner() == null || arg.getOwner().value == null || arg.getOwner().value.isHidden(ctx, 0))) {
                    matches = true;
                }
            }
        }
        return matches;
    }

    /**
     * Decides whether this call's cached result is stale for ctx, and clears the owner whenever it
     * answers true. Bit 1 of flags makes every branch answer true. The position tests compare the
     * owner's stored row or column with ctx.currentRow and ctx.currentColumn, the cell that
     * normalizeIn recorded when it stored the value.
     */
    @Override
    public boolean isHidden(EvalContext ctx, int flags) {
        switch (this.function.code()) {
            case 8:
                // Without arguments, code 8 keeps its cache only while the owner's stored row
                // equals ctx.currentRow and bit 1 is clear. A missing owner counts as stale.
                if (this.args == null) {
                    if (this.state == null) {
                        return true;
                    }
                    if (this.state.row() == ctx.currentRow && (flags & 1) == 0) {
                        return false;
                    }
                    this.state.clear();
                    return true;
                }
                if (!this.anyArgMatches(ctx, flags) && (flags & 1) == 0) {
                    return false;
                }
                if (this.state != null) {
                    this.state.clear();
                }
                return true;
            // Code 9 mirrors code 8, using the owner's column and ctx.currentColumn in place of
            // the row.
            case 9:
                if (this.args == null) {
                    if (this.state == null) {
                        return true;
                    }
                    if (this.state.column() == ctx.currentColumn && (flags & 1) == 0) {
                        return false;
                    }
                    this.state.clear();
                    return true;
                }
                if (!this.anyArgMatches(ctx, flags) && (flags & 1) == 0) {
                    return false;
                }
                if (this.state != null) {
                    this.state.clear();
                }
                return true;
            // These codes are stale on every call. anyArgMatches still runs and its answer is
            // ignored, so that each argument gets its own isHidden call.
            case 50:
            case 52:
            case 63:
            case 74:
            case 464:
                if (this.args != null) {
                    this.anyArgMatches(ctx, flags);
                }
                if (this.state != null) {
                    this.state.clear();
                }
                return true;
            // With exactly one argument, an argument that is hidden under the flags with the
            // value-2 bit removed (mask 0xfd) makes the call stale. Otherwise the cache stays
            // valid only when both the stored row and the stored column equal the current cell and
            // bit 1 is clear.
            case 125:
                if (this.args.length == 1) {
                    if (this.args[0].isHidden(ctx, flags & 0xfd)) {
                        if (this.state != null) {
                            this.state.clear();
                        }
                        return true;
                    }
                    if (this.state == null) {
                        return true;
                    }
                    if (this.state.row() == ctx.currentRow && this.state.column() == ctx.currentColumn && (flags & 1) == 0) {
                        return false;
                    }
                    this.state.clear();
                    return true;
                }
                if (!this.anyArgMatches(ctx, flags) && (flags & 1) == 0) {
                    return false;
                }
                if (this.state != null) {
                    this.state.clear();
                }
                return true;
            default:
                // The default keeps its cache only when no argument matches, bit 1 is clear, and
                // one more condition holds: bit 2 is set, the return kind is not 32, or a cached
                // value exists that is not itself hidden. A return-kind-32 call with no cached
                // value is therefore stale unless bit 2 is set.
                if (!this.anyArgMatches(ctx, flags) && (flags & 1) == 0
                        && ((flags & 2) != 0 || this.function.signature().returnKind() != 32
                        || this.state != null && this.state.value != null && !this.state.value.isHidden(ctx, flags))) {
                    return false;
                }
                if (this.state != null) {
                    this.state.clear();
                }
                return true;
        }
    }

    /**
     * ORs together result bits from the arguments and returns as soon as the total reaches 4 or
     * more. In the shared loop it also adds 2 for an argument that cannot be assigned under kind
     * 64 while the total is still 0 or 1. Codes 1, 100, 148, 221 and 605 seed the total with 1;
     * codes 50, 52, 63, 74 and 464 seed it with 2. Example: a seed of 1 followed by argument
     * answers 2 and then 4 runs the total 1, 3, 7 and returns 7.
     */
    @Override
    public int countIn(EvalContext ctx, int flags) {
        int count = 0;
        switch (this.function.code()) {
            case 1:
            case 100:
            case 148:
            case 221:
            case 605:
                count = 1;
                break;
            case 8:
            case 9:
                if (this.args == null) {
                    return 2;
                }
                break;
            case 50:
            case 52:
            case 63:
            case 74:
            case 464:
                count = 2;
                break;
            case 78: {
                // Code 78 seeds the total with 1 and asks args[0] with kind 96 first; if that
                // already yields 4 or more, the method returns.
                int total = 1 | this.args[0].countIn(ctx, Flags.with(flags, 96));
                if (total >= 4) {
                    return total;
                }
                // Outside raw mode the remaining arguments are asked with kind 64 in place of the
                // caller's kind.
                if (!Flags.isRaw(flags)) {
                    flags = Flags.with(flags, 64);
                }
                for (int i = 1; i < this.args.length; i++) {
                    total |= this.args[i].countIn(ctx, flags);
                    if (total >= 4) {
                        return total;
                    }
                }
                // A total of 2 or 3 is final here. Because the seed is 1, only a total of exactly
                // 1 goes on to checkArgType, which adds 2 when the first argument fails its shape
                // test.
                if (total >= 2) {
                    return total;
                }
                if (!Flags.isRaw(flags) && !this.checkArgType(ctx, flags, (byte) 0)) {
                    total |= 2;
                }
                return total;
            }
            case 125:
                if (this.args.length == 1) {
                    return 2;
                }
                break;
            case 582:
                // Code 582 answers for its last argument only.
                return this.args[this.args.length - 1].countIn(ctx, flags);
            case 604: {
                // Code 604 asks only args[0], with kind 64, and adds 2 when that argument cannot
                // be assigned. count is still 0 at this point, so the seed is 0.
                int total = count | this.args[0].countIn(ctx, Flags.with(flags, 64));
                if (total >= 4) {
                    return total;
                }
                if (total < 2 && !this.args[0].canAssign(ctx, Flags.with(flags, 64))) {
                    total |= 2;
                }
                return total;
            }
            default:
                break;
        }
        // Shared tail for codes that broke out of the switch: count keeps its seed, and each
        // argument is asked under its declared kind.
        if (this.args != null) {
            FunctionSignature sig = this.function.signature();
            for (int j = 0; j < this.args.length; j++) {
                Value arg = this.args[j];
                // In raw mode each argument is also asked with kind 96 first, so its answers under
                // both kinds are folded in.
                if (Flags.isRaw(flags)) {
                    count |= arg.countIn(ctx, Flags.with(flags, 96));
                    if (count >= 4) {
                        return count;
                    }
                }
                count |= arg.countIn(ctx, Flags.with(flags, sig.argKind(j)));
                if (count >= 4) {
                    return count;
                }
                // The assignability test runs only while count is 0 or 1.
                if (count < 2 && !arg.canAssign(ctx, Flags.with(flags, 64))) {
                    count |= 2;
                }
            }
        }
        return count;
    }

    /**
     * Binds every argument through its own bindWith and returns this same node. Because args is
     * written in place, any other holder of the same array sees the bound arguments too.
     */
    @Override
    public Value bindWith(EvalContext ctx, int arg, FunctionContext fnCtx) {
        if (this.args != null && this.args.length > 0) {
            for (int i = 0; i < this.args.length; i++) {
                this.args[i] = this.args[i].bindWith(ctx, arg, fnCtx);
            }
        }
        return this;
    }

    /**
     * Starts from 3, ANDs in each argument's answer and returns as soon as the mask reaches 0.
     * Callers such as deferredFragment and the code 78 fragment path AND the result into
     * ctx.trackFlags. Arguments declared with kind 64 are asked with bind false; all others are
     * asked with bind true.
     */
    @Override
    public int combineArgFlags(EvalContext ctx, boolean bind) {
        switch (this.function.code()) {
            case 1: {
                int flags = 3;
                FunctionSignature sig = this.function.signature();
                for (int i = 0; i < this.args.length; i++) {
                    flags &= this.args[i].combineArgFlags(ctx, sig.argKind(i) != 64);
                    if (flags == 0) {
                        return flags;
                    }
                }
                return flags;
            }
            // These codes answer 0 outright, which clears any tracking flags the result is ANDed
            // into.
            case 63:
            case 464:
            case 571:
                return 0;
            case 255: {
                // A name whose body has typeFlags 3145728 answers through that body. Otherwise the
                // answer is 0 when the book has external functions and 3 when it does not.
                NameDefinition nameDef = ctx.book.sheets.names.find(this.function.name());
                if (nameDef != null && nameDef.body.typeFlags() == 3145728) {
                    return nameDef.body.combineArgFlags(ctx, bind);
                }
                return ctx.book.hasExternalFunctions() ? 0 : 3;
            }
            case 582:
                return this.args[this.args.length - 1].combineArgFlags(ctx, false);
            // Code 583 asks the last argument for its flags but discards them. It then ANDs the
            // arguments at indices length-2, length-4 and so on down to 1: with five arguments it
            // reads indices 3 and 1, the same slots that evaluateFunction binds as values.
            case 583: {
                int flags = 3;
                this.args[this.args.length - 1].combineArgFlags(ctx, false);
                for (int i = this.args.length - 2; i > 0; i -= 2) {
                    flags &= this.args[i].combineArgFlags(ctx, false);
                    if (flags == 0) {
                        return flags;
                    }
                }
                return flags;
            }
            default:
                if (this.args == null) {
                    return 3;
                }
                return this.combineOwnArgFlags(ctx, bind);
        }
    }

    /**
     * Runs the same AND over the arguments as code 1, then applies one more rule. When not binding
     * and the signature returns kind 32, the cached value's own flags are folded in; with no
     * cached value the answer is 0.
     */
    private int combineOwnArgFlags(EvalContext ctx, boolean bind) {
        int flags = 3;
        FunctionSignature sig = this.function.signature();
        for (int i = 0; i < this.args.length; i++) {
            flags &= this.args[i].combineArgFlags(ctx, sig.argKind(i) != 64);
            if (flags == 0) {
                return flags;
            }
        }
        if (!bind && sig.returnKind() == 32) {
            if (this.state != null && this.state.value != null) {
                return flags & this.state.value.combineArgFlags(ctx, bind);
            }
            return 0;
        }
        return flags;
    }

    /**
     * Reports whether this call is affected by the cell at row and column, and updates the owner:
     * some codes drop it, an argument match invalidates its cached range, and a return-kind-32
     * call may touch it. Every argument is asked, with no early stop, and each is asked with
     * relative set to whether its declared kind is not 64.
     */
    @Override
    public boolean matchesRange(EvalContext ctx, int row, int column, boolean relative) {
        boolean matches = false;
        switch (this.function.code()) {
            case 8:
            case 9:
                if (this.args == null) {
                    this.state = null;
                    return true;
                }
                break;
            // These codes drop their owner and answer true without looking at their arguments.
            case 63:
            case 74:
            case 221:
                this.state = null;
                return true;
            // Code 464 answers true whatever its arguments say, but it still drops its owner and
            // falls through so that each argument is asked.
            case 464:
                matches = true;
                this.state = null;
                break;
            default:
                if (this.args == null) {
                    return false;
                }
                break;
        }
        FunctionSignature sig = this.function.signature();
        for (int i = 0; i < this.args.length; i++) {
            if (this.args[i].matchesRange(ctx, row, column, sig.argKind(i) != 64)) {
                matches = true;
            }
        }
        // A direct argument match invalidates the owner's cached range for this row and column.
        if (matches) {
            if (this.state != null) {
                this.state.invalidateRange(ctx, row, column, relative);
            }
        } else if (sig.returnKind() == 32) {
            if (this.state != null && this.state.value != null) {
                if (this.state.value.matchesRange(ctx, row, column, relative)) {
                    this.state.touch(ctx);
                    matches = true;
                } else if (this.state.value.isReference()) {
                    if (!relative && !this.state.value.canAssign(ctx, Flags.of(64))) {
                        this.state.touch(ctx);
                        matches = true;
                    }
                } else if (this.state.value.bitWidth() == 32) {
                    this.state.touch(ctx);
                    matches = true;
                }
            } else if (!relative) {
                matches = true;
            }
        }
        return matches;
    }

    /**
     * True when any argument is unknown, or, for a return kind of 32, when the cached value is
     * unknown or missing. Arguments declared with kind 64 are asked with deep false and all others
     * with deep true.
     */
    @Override
    public boolean isUnknown(EvalContext ctx, boolean deep) {
        if (this.args == null) {
            return false;
        }
        FunctionSignature sig = this.function.signature();
        for (int i = 0; i < this.args.length; i++) {
            if (this.args[i].isUnknown(ctx, sig.argKind(i) != 64)) {
                return true;
            }
        }
        if (sig.returnKind() == 32) {
            if (this.state != null && this.state.value != null) {
                return this.state.value.isUnknown(ctx, deep);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isWritable() {
        return true;
    }

    /**
     * Creates the owner on first use, choosing its class by code. Then, when bit 1 is set and
     * arguments exist, it passes the flags on to each argument. An existing owner is kept, and in
     * that case the propagation step runs for every code.
     */
    @Override
    public void setFlags(int flags) {
        if (this.state == null) {
            switch (this.function.code()) {
                // Codes 8 and 9 without arguments get a LazyOwner and return before propagation;
                // with arguments they get a ValueOwner.
                case 8:
                case 9:
                    if (this.args == null) {
                        this.state = new LazyOwner();
                        return;
                    }
                    this.state = new ValueOwner();
                    break;
                // When the owner is still null, these codes get a LazyOwner only if bit 2 is set,
                // and they return before propagation either way.
                case 63:
                case 74:
                case 221:
                    if ((flags & 2) != 0) {
                        this.state = new LazyOwner();
                    }
                    return;
                // A single argument selects a LazyOwner; two or more select a ValueOwner.
                case 125:
                    if (this.args.length == 1) {
                        this.state = new LazyOwner();
                        break;
                    }
                    this.state = new ValueOwner();
                    break;
                case 255:
                    this.state = new ValueOwner();
                    break;
                // Unlike 63, 74 and 221, code 464 goes on to the propagation step after its
                // optional LazyOwner.
                case 464:
                    if ((flags & 2) != 0) {
                        this.state = new LazyOwner();
                    }
                    break;
                default:
                    // A call without arguments keeps a null owner in the default case.
                    if (this.args == null) {
                        return;
                    }
                    this.state = new ValueOwner();
                    break;
            }
        }
        if ((flags & 1) != 0 && this.args != null) {
            for (Value arg : this.args) {
                arg.setFlags(flags);
            }
        }
    }

    @Override
    public ValueOwner getOwner() {
        return this.state;
    }

    @Override
    public void setOwner(ValueOwner owner) {
        this.state = owner;
    }

    /**
     * Normalizes the call. When the outcome is neither constant nor this node, it resolves that
     * outcome one step further with ctx.allowRef turned off, then restores the previous setting.
     * This resolves values that evaluateFunction returns as is, such as args[1] from codes 480 and
     * 489.
     */
    @Override
    public Value resolveIn(EvalContext ctx) {
        Value result = this.normalizeIn(ctx);
        if (!result.isConstant() && result != this) {
            boolean allowRef = ctx.allowRef;
            ctx.allowRef = false;
            result = result.resolveIn(ctx);
            ctx.allowRef = allowRef;
        }
        return result;
    }

    /**
     * Answers 33 when the signature marks an array result and 34 otherwise.
     */
    @Override
    public byte typeCode() {
        if (this.function.signature().isArrayResult()) {
            return 33;
        }
        return 34;
    }

    /**
     * Answers 0 for a null args array, which covers calls built without arguments and calls whose
     * empty array setArgs turned into null.
     */
    public int getArgCount() {
        return this.args == null ? 0 : this.args.length;
    }

    /**
     * Returns the internal array itself, so changes made through it change this node.
     */
    public Value[] getArgs() {
        return this.args;
    }

    /**
     * Replaces the arguments, drops the owner because its cached result belongs to the old
     * arguments, and validates the count against the signature. An empty array becomes null and
     * skips every check.
     */
    public void setArgs(Value[] args, EvalContext ctx) {
        if (args != null && args.length < 1) {
            args = null;
        }
        this.state = null;
        this.args = args;
        if (args != null) {
            FunctionSignature sig = this.function.signature();
            // Too many arguments raise FormulaException code 5, and so do too few, except that
            // code 1 accepts exactly one argument whatever minArgs says. With minArgs 2, code 1
            // with one argument passes, while any other code with one argument throws.
            if (args.length > sig.maxArgs()) {
                throw new FormulaException(5, "You have entered too many parameters for function " + this.function.name());
            }
            if (args.length < sig.minArgs() && (this.function.code() != 1 || args.length != 1)) {
                throw new FormulaException(5, "You have entered too few parameters for function " + this.function.name());
            }
            // Outside an array formula, a call for which isDefinedIn holds has its resultType
            // promoted to 96; a null ctx skips this promotion.
            if (ctx != null && !ctx.inArrayFormula && this.resultType != 96 && this.isDefinedIn(ctx)) {
                this.resultType = 96;
            }
        }
    }

    /**
     * Writes the formula text. Code 604 is written as '@' before its first argument, and code 605
     * as its first argument followed by '#'. Every other code is written as its name with a
     * parenthesized argument list, or '()' when there are no arguments.
     */
    @Override
    public void appendTo(StringBuilder sb, FormatOptions options) {
        if (this.function.code() == 604) {
            sb.append('@');
            this.args[0].appendTo(sb, options);
            return;
        }
        if (this.function.code() == 605) {
            this.args[0].appendTo(sb, options);
            sb.append('#');
            return;
        }
        sb.append(this.function.name());
        if (this.args == null || this.args.length < 1) {
            sb.append("()");
            return;
        }
        // With FormatOptions, indent calls come before the parenthesis and before each argument,
        // and options.separator joins the arguments. increaseIndent and decreaseIndent bracket the
        // list, so nested calls are indented one level deeper.
        if (options != null) {
            options.indent(sb);
            sb.append('(');
            char ch = options.separator;
            options.increaseIndent();
            options.indent(sb);
            this.args[0].appendTo(sb, options);
            if (this.args.length > 1) {
                for (int i = 1; i < this.args.length; i++) {
                    sb.append(ch);
                    options.indent(sb);
                    this.args[i].appendTo(sb, options);
                }
            }
            options.decreaseIndent();
            options.indent(sb);
            sb.append(')');
        } else {
            // Without options, each argument is followed by a comma and the final comma is
            // overwritten with ')'. Arguments a and b give NAME(a,b, which becomes NAME(a,b). A
            // comma is always appended last, so that comma is the character replaced.
            sb.append('(');
            for (Value arg : this.args) {
                arg.appendTo(sb, options);
                sb.append(',');
            }
            sb.setCharAt(sb.length() - 1, ')');
        }
    }

    /**
     * Returns this call's result and recomputes it unless the cached value may be reused. Reuse is
     * allowed when the book has no external functions. When it has them, code 255 reuses unless
     * the engine defines its name, and other codes reuse when the engine is disabled or does not
     * define the name. A recomputed result is stored in the owner with ctx.currentRow and
     * ctx.currentColumn, which isHidden compares later.
     */
    @Override
    public Value normalizeIn(EvalContext ctx) {
        if (this.state != null && this.state.value != null) {
            if (!ctx.book.hasExternalFunctions()) {
                return this.state.value;
            }
            if (this.function.code() == 255) {
                if (!ctx.book.calc.engine.isDefined(this.function.name())) {
                    return this.state.value;
                }
            } else if (!ctx.book.calc.engine.isEnabled() || !ctx.book.calc.engine.isDefined(this.function.name())) {
                return this.state.value;
            }
        }
        // allowRef, arrayMode and refMode are cleared while the function runs and restored before
        // returning, so argument evaluation inside the helpers does not see the caller's modes.
        boolean allowRef = ctx.allowRef;
        boolean arrayMode = ctx.arrayMode;
        boolean refMode = ctx.refMode;
        ctx.allowRef = false;
        ctx.arrayMode = false;
        ctx.refMode = false;
        Value result;
        // When the book routes all functions, every code except 603 first goes to the engine
        // through a ResolveCallback; code 603 does its own routing inside evaluateFunction.
        if (ctx.book.routesAllFunctions() && this.function.code() != 603) {
            ResolveCallback callback = new ResolveCallback(ctx, this);
            // A cached value is handed to the callback as its result. A result present after
            // registration takes priority over anything the engine resolved.
            if (this.state != null && this.state.value != null) {
                callback.result = this.state.value;
            }
            // aborted is reset before registering, so a value left over from an earlier call
            // cannot trigger the CircularReferenceException below.
            ctx.book.calc.engine.aborted = false;
            ctx.book.calc.engine.register(callback);
            if (ctx.book.calc.engine.aborted) {
                throw new CircularReferenceException();
            }
            if (callback.result != null) {
                result = callback.result;
            } else if (callback.resolved) {
                result = FormulaValues.fromExternal(callback.externalValue, ctx);
                callback.result = result;
            } else {
                result = this.evaluateFunction(ctx);
            }
        } else {
            result = this.evaluateFunction(ctx);
        }
        // A reference result is marked resolved, and a range result is re-typed with this call's
        // resultType.
        if (result.isReference()) {
            ((RegionOperand) result).setResolved(true);
        } else if (result.isRange()) {
            result = ((RangeValue) result).withResultType(this.resultType);
        }
        // Without an owner, the result is returned but not cached, so the next call evaluates
        // again.
        if (this.state != null) {
            this.state.store(result, ctx.currentRow, ctx.currentColumn);
        }
        ctx.allowRef = allowRef;
        ctx.arrayMode = arrayMode;
        ctx.refMode = refMode;
        return result;
    }

    /**
     * Computes the function's result by dispatching on function.code() to helper classes. It
     * neither reads nor writes the owner; caching is left to normalizeIn and the fragment paths.
     * The trailing integers passed to the BuiltinFunctions, FormulaFunctions and
     * StatisticalFunctions helpers are forwarded unchanged and interpreted by those helpers.
     */
    Value evaluateFunction(EvalContext ctx) {
        int code = this.function.code();
        switch (code) {
            case 0:
                // Aggregating codes build a fresh reducer on each call and pass the full argument
                // range 0 to args.length. The booleans given to a reducer's constructor are its
                // options.
                return AggregateFunctions.aggregate(new CountReducer(false, false), this.args, ctx, 0, this.args.length);
            case 1:
                return FormulaFunctions.evaluateIf(this.args, ctx);
            case 2:
            case 3:
            case 105:
            case 126:
            case 127:
            case 128:
            case 129:
            case 190:
            case 198:
                // These codes work on a single value, so only args[0] is passed, together with the
                // code.
                return BuiltinFunctions.evaluateIs(code, this.args[0], ctx);
            case 4:
                return AggregateFunctions.aggregate(new SumReducer(false), this.args, ctx, 0, this.args.length);
            case 5:
                return AggregateFunctions.aggregate(new AverageReducer(false, false), this.args, ctx, 0, this.args.length);
            case 6:
                return AggregateFunctions.aggregate(new MinReducer(false, false), this.args, ctx, 0, this.args.length);
            case 7:
                return AggregateFunctions.aggregate(new MaxReducer(false, false), this.args, ctx, 0, this.args.length);
            case 8:
                return FormulaFunctions.rowOrColumn(this.args, ctx, true);
            case 9:
                return FormulaFunctions.rowOrColumn(this.args, ctx, false);
            case 10:
                return ErrorValue.NOT_AVAILABLE;
            case 11:
                return AggregateFunctions.npv(this.args, ctx);
            case 12:
            case 193:
            case 227:
            case 269:
            case 318:
            case 322:
            case 323:
            case 364:
            case 366:
            case 564:
            case 565:
                return AggregateFunctions.aggregate(new StatisticReducer(code, false), this.args, ctx, 0, this.args.length);
            case 13:
            case 14:
            case 109:
            case 197:
            case 204:
            case 387:
            case 388:
            case 389:
            case 411:
            case 418:
            case 419:
            case 423:
            case 554:
                // Helpers named evaluateWithNode receive this node as well as its arguments,
                // unlike most other dispatch targets.
                return FormulaFunctions.evaluateWithNode(this, this.args, ctx, 2, 15);
            case 15:
            case 16:
            case 17:
            case 18:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 98:
            case 99:
            case 100:
            case 111:
            case 184:
            case 229:
            case 230:
            case 231:
            case 232:
            case 233:
            case 234:
            case 271:
            case 279:
            case 283:
            case 284:
            case 294:
            case 296:
            case 298:
            case 342:
            case 343:
            case 415:
            case 416:
            case 424:
            case 502:
            case 562:
            case 600:
            case 601:
                // These grouped codes share one helper. The last integer differs between groups (1
                // here, then 2, 3 and 4 further down) and is passed through as given.
                return BuiltinFunctions.evaluateMath(code, this.args, ctx, 15, 1);
            case 19:
                // Returns the fixed double 3.141592653589793 without reading any argument.
                return new NumberValue(3.141592653589793);
            case 27:
            case 39:
            case 97:
            case 212:
            case 213:
            case 274:
            case 275:
            case 276:
            case 285:
            case 288:
            case 299:
            case 332:
            case 337:
            case 417:
            case 422:
            case 425:
            case 426:
            case 427:
            case 428:
            case 443:
            case 444:
            case 445:
            case 446:
            case 464:
            case 508:
            case 510:
            case 535:
            case 536:
            case 538:
                return BuiltinFunctions.evaluateMath(code, this.args, ctx, 15, 2);
            case 28:
                return LogicalFunctions.lookup(this.args, ctx);
            case 29:
                return FormulaFunctions.index(this.resultType, this.args, ctx);
            case 30:
                return BuiltinFunctions.evaluateText(code, this.args, ctx, 1, 1, 15);
            case 31:
            case 119:
            case 207:
            case 210:
                // without double-byte text the byte variants behave like the plain ones
                if (!ctx.book.doubleByteText) {
                    if (code == 210) {
                        code = 31;
                    } else if (code == 207) {
                        code = 119;
                    }
                }
                // The possibly rewritten code is what gets passed on, so with doubleByteText off
                // codes 210 and 207 are evaluated exactly as 31 and 119.
                return BuiltinFunctions.evaluateText(code, this.args, ctx, 1, 2, 15);
            case 32:
            case 112:
            case 113:
            case 114:
            case 118:
            case 121:
            case 162:
            case 211:
            case 214:
            case 215:
            case 385:
            case 392:
            case 393:
            case 563:
            case 593:
                return BuiltinFunctions.evaluateString(code, this.args, ctx, 1);
            case 33:
                return BuiltinFunctions.toNumber(this.args[0], ctx);
            // Constant codes: 34 yields TRUE and 35 yields FALSE, whatever the arguments are.
            case 34:
                return BooleanValue.TRUE;
            case 35:
                return BooleanValue.FALSE;
            case 36:
                return AggregateFunctions.aggregate(new AndReducer(), this.args, ctx, 0, this.args.length);
            case 37:
                return AggregateFunctions.aggregate(new OrReducer(), this.args, ctx, 0, this.args.length);
            case 38:
                return BuiltinFunctions.evaluateNegation(code, this.args, ctx, 1);
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 47:
            case 189:
            case 195:
            case 196:
            case 199:
            case 235:
                return DatabaseFunctions.evaluate(code, this.args, ctx);
            case 46:
            case 541:
                return AggregateFunctions.aggregate(new VarianceReducer(false, false, false), this.args, ctx, 0, this.args.length);
            case 48:
                return BuiltinFunctions.formatText(this.args[0], this.args[1], ctx);
            case 49:
            case 51:
            case 303:
            case 304:
            case 305:
            case 306:
            case 307:
            case 308:
            case 311:
            case 312:
            case 313:
            case 314:
            case 315:
            case 511:
            case 514:
            case 515:
                // These codes share evaluateStatistic with the integers 0 and 2; codes 309 and 556
                // further down use 1 and 2.
                return StatisticalFunctions.evaluateStatistic(code, this.args, ctx, 0, 2);
            case 50:
                // Codes 50 and 52 both call trend and differ only in its first boolean. This
                // scalar path passes false as the last flag, whereas the fragment paths compute
                // that flag from refMode and legacy arrays.
                return StatisticalFunctions.trend(this.args, ctx, false, false);
            case 52:
                return StatisticalFunctions.trend(this.args, ctx, true, false);
            case 56:
            case 57:
            case 58:
            case 59:
            case 144:
            case 247:
            case 270:
            case 272:
            case 504:
                return FormulaFunctions.evaluateWithNode(this, this.args, ctx, 5, 15);
            case 60:
            case 167:
            case 168:
            case 222:
                return FormulaFunctions.evaluateWithNode(this, this.args, ctx, 6, 15);
            case 61:
            case 62:
                return StatisticalFunctions.evaluateWithNode(this, this.args, ctx, 0);
            // Code 63 draws from RandomSource. Like codes 74, 78, 125, 148 and 221, it calls
            // markVolatile on the book before computing.
            case 63:
                ctx.book.markVolatile();
                return new NumberValue(RandomSource.random.nextDouble());
            case 64:
                return LogicalFunctions.match(this.args, ctx);
            case 65:
            case 66:
            case 142:
            case 277:
            case 278:
            case 281:
            case 282:
            case 287:
            case 290:
            case 291:
            case 292:
            case 295:
            case 297:
            case 301:
            case 501:
            case 512:
            case 517:
            case 519:
            case 522:
            case 525:
                return BuiltinFunctions.evaluateMath(code, this.args, ctx, 15, 3);
            case 67:
            case 68:
            case 69:
            case 71:
            case 72:
            case 73:
                return MathFunctions.datePart(code, this.args, ctx);
            case 70:
                return MathFunctions.datePartWithMode(code, this.args, ctx, 1, 15);
            case 74:
                ctx.book.markVolatile();
                // Code 74 converts the current date and time through ctx; code 221 further down
                // does the same with today's date.
                return ctx.toDateValue(DateTime.now());
            case 75:
                // Codes 75, 76 and 77 pass args[0] to BuiltinFunctions unevaluated; the boolean
                // given to dimensionCount is what separates 76 from 77.
                return BuiltinFunctions.areas(this.args[0], ctx);
            case 76:
                return BuiltinFunctions.dimensionCount(true, this.args[0], ctx);
            case 77:
                return BuiltinFunctions.dimensionCount(false, this.args[0], ctx);
            case 78:
                ctx.book.markVolatile();
                // offset receives resultType, which reset and setArgs may have set to 96.
                return FormulaFunctions.offset(this.resultType, this.args, ctx);
            case 82:
            case 124:
            case 205:
            case 206:
                // evaluateCoded serves several code groups that differ only in the integers passed
                // after ctx.
                return FormulaFunctions.evaluateCoded(code, this.args, ctx, 2, 1, 15);
            case 83:
                return StatisticalFunctions.transpose(this.args, ctx);
            case 86:
                return BuiltinFunctions.typeOf(this.args[0], ctx);
            case 101:
                return LogicalFunctions.tableLookup(this.args, ctx, false);
            case 102:
                return LogicalFunctions.tableLookup(this.args, ctx, true);
            case 115:
            case 116:
            case 208:
            case 209:
            case 384:
            case 386:
            case 390:
            case 391:
            case 394:
            case 395:
                return FormulaFunctions.evaluateCoded(code, this.args, ctx, 1, 1, 15);
            case 117:
                return BuiltinFunctions.evaluateString(code, this.args, ctx, 2);
            case 120:
                return FormulaFunctions.evaluateCoded(code, this.args, ctx, 3, 1, 15);
            case 125:
                ctx.book.markVolatile();
                return FormulaFunctions.cell(this.args, ctx);
            case 130:
                return BuiltinFunctions.textOf(this.args[0], ctx);
            case 131:
                return BuiltinFunctions.numberOf(this.args[0], ctx);
            case 140:
            case 141:
                return BuiltinFunctions.parseDateTime(code, this.args[0], ctx);
            case 143:
            case 289:
            case 350:
                return BuiltinFunctions.evaluateMath(code, this.args, ctx, 15, 4);
            case 148:
                ctx.book.markVolatile();
                return FormulaFunctions.indirect(this.args, ctx, this.resultType);
            case 163:
                return StatisticalFunctions.matrixFunction(true, this.args, ctx);
            case 164:
                return StatisticalFunctions.matrixFunction(false, this.args, ctx);
            case 165:
                return StatisticalFunctions.matrixMultiply(this.args, ctx);
            case 169:
                return AggregateFunctions.aggregate(new CountReducer(true, false), this.args, ctx, 0, this.args.length);
            case 183:
                return AggregateFunctions.aggregate(new ProductReducer(false), this.args, ctx, 0, this.args.length);
            case 194:
            case 540:
                return AggregateFunctions.aggregate(new VarianceReducer(true, false, false), this.args, ctx, 0, this.args.length);
            case 216:
            case 532:
            case 533: {
                RankOptions options = new RankOptions();
                options.setKind(0);
                options.setSkipping(true, null);
                options.setStrict(true);
                return StatisticalFunctions.rankWithOptions(code, this.args, ctx, 1, options);
            }
            case 219:
            case 555:
            case 566:
                return FormulaFunctions.evaluateWithNode(this, this.args, ctx, 3, 15);
            case 220:
                return MathFunctions.days360(this.args, ctx);
            case 221:
                ctx.book.markVolatile();
                return ctx.toDateValue(DateTime.today());
            case 228:
                return AggregateFunctions.sumProduct(this.args, ctx);
            case 252:
                return StatisticalFunctions.frequency(this.args, ctx);
            // Parses the text of args[0] with the book's parse settings and turns the parse result
            // into a Value. Empty text, a null parse result and a null value each give
            // VALUE_ERROR. The parser is disposed on every return after it is created.
            case 257: {
                String str = this.args[0].toStringValue(ctx).text();
                if (str.length() < 1) {
                    return ErrorValue.VALUE_ERROR;
                }
                char[] chars = str.toCharArray();
                TextParser parser = new TextParser(ctx.book.parseSettings, 3, true);
                parser.setContext(ctx);
                ParseResult result = parser.parse(chars, 0, chars.length);
                if (result == null) {
                    parser.dispose();
                    return ErrorValue.VALUE_ERROR;
                }
                Value val = result.toValue(chars, parser);
                parser.dispose();
                if (val == null) {
                    return ErrorValue.VALUE_ERROR;
                }
                return val;
            }
            case 261:
                return BuiltinFunctions.errorType(this.args[0], ctx);
            case 273:
            case 286:
            case 293:
            case 302:
            case 499:
            case 505:
            case 516:
            case 521:
            case 524:
            case 528:
            case 542:
                return BuiltinFunctions.evaluateStatistics(code, this.args, ctx, 15, 3);
            case 280:
            case 300:
            case 507:
            case 531:
                return BuiltinFunctions.evaluateStatistics(code, this.args, ctx, 15, 2);
            case 309:
            case 556:
                return StatisticalFunctions.evaluateStatistic(code, this.args, ctx, 1, 2);
            case 316:
            case 539:
                return StatisticalFunctions.testStatistic(this.args, ctx);
            case 317:
                return StatisticalFunctions.probability(this.args, ctx);
            case 319:
                return AggregateFunctions.aggregate(new GeometricMeanReducer(), this.args, ctx, 0, this.args.length);
            case 320:
                return AggregateFunctions.aggregate(new HarmonicMeanReducer(), this.args, ctx, 0, this.args.length);
            case 321:
                return AggregateFunctions.aggregate(new SumOfSquaresReducer(), this.args, ctx, 0, this.args.length);
            case 324:
            case 325:
            case 326:
            case 327:
            case 328:
            case 331:
            case 495:
            case 496:
            case 497:
            case 498:
            case 543:
                return StatisticalFunctions.evaluateWithNode(this, this.args, ctx, 15);
            case 329:
            case 529:
            case 530:
                return StatisticalFunctions.evaluateWithNode(this, this.args, ctx, 3);
            case 330:
            case 526:
                return AggregateFunctions.aggregate(new ModeReducer(false, 1), this.args, ctx, 0, this.args.length);
            case 336:
            case 616:
                return AggregateFunctions.concatenate(this.args, ctx);
            case 344:
                return AggregateFunctions.subtotal(this.args, ctx);
            case 345:
            case 483:
                return StatisticalFunctions.averageIf(code, this.args, ctx);
            case 346:
                return StatisticalFunctions.countIf(this, this.args[0], this.args[1], ctx);
            case 347:
                return StatisticalFunctions.countBlank(this.args[0], ctx);
            case 351:
                return MathFunctions.dateDifference(this.args, ctx);
            // Reads one number and an optional form argument, then formats the number with
            // NumeralFormatter.toRoman. A boolean form maps TRUE to 0 and FALSE to 4. A numeric
            // form is truncated and must fall within 0..4, so 4.7 becomes 4 and 5 fails. An array
            // form is returned as is.
            case 354: {
                double[] numbers = new double[1];
                ErrorValue error = FormulaValues.readNumbers(this.args, ctx, 0, numbers, 15);
                if (error != null) {
                    return error;
                }
                int form = 0;
                if (this.args.length > 1) {
                    Value formArg = this.args[1].resolveIn(ctx);
                    if (formArg.kind() == 3) {
                        if (!((BooleanValue) formArg).isTrue()) {
                            form = 4;
                        }
                    } else {
                        if (formArg.isArray()) {
                            return formArg;
                        }
                        NumberValue formNumber = formArg.toNumberValue(ctx, 15);
                        if (formNumber == null) {
                            return ErrorValue.VALUE_ERROR;
                        }
                        form = (int) formNumber.doubleValue();
                        if (form < 0 || form > 4) {
                            return ErrorValue.VALUE_ERROR;
                        }
                    }
                }
                // The number is truncated toward zero, so 12.9 becomes 12. Zero yields the empty
                // string, values 1 to 3999 are formatted, and anything outside 0..3999 gives
                // VALUE_ERROR. An input of -0.5 truncates to 0 and so also yields the empty
                // string.
                int number = (int) numbers[0];
                if (number >= 0 && number <= 3999) {
                    if (number == 0) {
                        return StringValue.EMPTY;
                    }
                    return new StringValue(NumeralFormatter.toRoman(number, form));
                }
                return ErrorValue.VALUE_ERROR;
            }
            case 358:
                return AggregateFunctions.pivotData(this.args, ctx);
            case 359:
                return FormulaFunctions.hyperlink(this.args, ctx);
            case 360:
                return FormulaFunctions.phonetic(this.args[0], ctx);
            case 361:
                return AggregateFunctions.aggregate(new AverageReducer(true, false), this.args, ctx, 0, this.args.length);
            case 362:
                return AggregateFunctions.aggregate(new MaxReducer(true, false), this.args, ctx, 0, this.args.length);
            case 363:
                return AggregateFunctions.aggregate(new MinReducer(true, false), this.args, ctx, 0, this.args.length);
            case 365:
                return AggregateFunctions.aggregate(new VarianceReducer(true, true, false), this.args, ctx, 0, this.args.length);
            case 367:
                return AggregateFunctions.aggregate(new VarianceReducer(false, true, false), this.args, ctx, 0, this.args.length);
            case 380:
            case 381:
            case 382:
            case 383:
            case 477:
            case 478:
            case 479:
                // These codes raise FormulaException code 5 instead of returning an error value,
                // so the failure reaches the caller as an exception.
                throw new FormulaException(5, "Unsupported function: " + this.function.name());
            case 396:
            case 397:
                return BuiltinFunctions.evaluateCodedValues(code, this.args, ctx, 2);
            case 398:
                return BuiltinFunctions.evaluateArgumentList(this.args, ctx);
            case 399:
            case 400:
            case 401:
            case 402:
            case 403:
            case 404:
            case 405:
            case 406:
            case 407:
            case 408:
            case 409:
            case 410:
                return BuiltinFunctions.evaluateCodedValues(code, this.args, ctx, 1);
            case 412:
            case 413:
                // The reducer receives the calculation mode from the workbook's calc settings.
                return AggregateFunctions.aggregate(new OptionStatisticReducer(code, ctx.book.workbookSettings.calcSettings().getMode()), this.args, ctx, 0, this.args.length);
            case 414:
                return StatisticalFunctions.evaluateSeries(this.args, ctx);
            case 420:
            case 421:
                return BuiltinFunctions.evaluateMath(code, this.args, ctx, 13, 1);
            case 429:
                return StatisticalFunctions.evaluatePairs(this.args, ctx);
            case 430:
                return StatisticalFunctions.evaluateSamples(this.args, ctx);
            case 431:
            case 432:
                // evaluateCodedNumeric groups differ in the integer triples that follow ctx; the
                // code is passed as well.
                return FormulaFunctions.evaluateCodedNumeric(code, this.args, ctx, 3, 3, 15);
            case 433:
            case 434:
            case 435:
            case 436:
            case 437:
            case 470:
                return FormulaFunctions.evaluateCodedNumeric(code, this.args, ctx, 2, 3, 15);
            case 438:
            case 439:
            case 440:
                return BuiltinFunctions.evaluateCodedArgs(code, this.args, ctx);
            case 441:
            case 442:
                return FormulaFunctions.evaluateCodedNumeric(code, this.args, ctx, 2, 5, 15);
            case 447:
            case 448:
                return BuiltinFunctions.evaluateCodedPair(code, this.args, ctx);
            case 449:
            case 450:
            case 465:
            case 545:
                return MathFunctions.datePartWithMode(code, this.args, ctx, 1, 13);
            case 451:
                return MathFunctions.evaluateCalendar(this.args, ctx);
            case 452:
            case 453:
            case 454:
            case 455:
            case 456:
            case 457:
                return FormulaFunctions.evaluateCodedNumeric(code, this.args, ctx, 2, 2, 15);
            case 458:
            case 459:
                return FormulaFunctions.evaluateCodedNumeric(code, this.args, ctx, 2, 4, 15);
            case 460:
            case 461:
                return FormulaFunctions.evaluateCodedNumeric(code, this.args, ctx, 3, 5, 15);
            case 462:
            case 463:
                return FormulaFunctions.evaluateCodedNumeric(code, this.args, ctx, 4, 5, 15);
            case 466:
            case 467:
                return FormulaFunctions.evaluateCodedWithRange(code, this.args, ctx, 1, 2, 4, 15);
            // Reads the number from args[0] and two strings from args[1] and args[2], returning
            // the first read error encountered, and then converts between the two units.
            case 468: {
                double[] numbers = new double[1];
                ErrorValue error = FormulaValues.readNumbers(this.args, ctx, 0, numbers, 15);
                if (error != null) {
                    return error;
                }
                String[] units = new String[2];
                ErrorValue unitError = FormulaValues.readStrings(this.args, ctx, 1, units);
                if (unitError != null) {
                    return unitError;
                }
                return NumberConversions.convert(numbers[0], units[0], units[1]);
            }
            case 469:
                return FormulaFunctions.evaluateCodedNumeric(code, this.args, ctx, 3, 4, 15);
            case 471:
                return MathFunctions.evaluateWorkdays(this.args, ctx);
            case 472:
                return MathFunctions.evaluateNetworkDays(this.args, ctx);
            case 473:
                return AggregateFunctions.aggregate(new SequenceReducer(), this.args, ctx, 0, this.args.length);
            case 474:
                return AggregateFunctions.aggregate(new SeriesReducer(), this.args, ctx, 0, this.args.length);
            case 475:
                return AggregateFunctions.aggregate(new SampleReducer(), this.args, ctx, 0, this.args.length);
            case 476:
                return StatisticalFunctions.evaluateDistribution(this.args, ctx);
            // Outside eval modes 2 and 3, the resolved first argument is tested with evaluateIs
            // code 3, and args[1] is returned when that test is true. In modes 2 and 3, args[1] is
            // returned when the scalar evaluation of the first argument is an array. args[1] comes
            // back unevaluated, and resolveIn resolves such a result in turn.
            case 480: {
                if (ctx.evalMode != 2 && ctx.evalMode != 3) {
                    Value arg = this.args[0].resolveIn(ctx);
                    return BuiltinFunctions.evaluateIs(3, arg, ctx).isTrue() ? this.args[1] : arg;
                }
                Value arg = FormulaValues.evaluateScalar(this.args[0], ctx);
                return arg.isArray() ? this.args[1] : arg;
            }
            case 481:
                return StatisticalFunctions.countIfs(this, this.args, ctx);
            case 482:
                return StatisticalFunctions.aggregateIfs(this, this.args, ctx, new SumReducer(false));
            case 484:
                return StatisticalFunctions.aggregateIfs(this, this.args, ctx, new AverageReducer(false, false));
            case 485:
                return MathFunctions.evaluateDateOffset(this.args, ctx);
            case 486:
                return MathFunctions.evaluateEndOfMonth(this.args, ctx);
            case 487:
                return MathFunctions.evaluateYearFraction(this.args, ctx);
            case 488:
                return AggregateFunctions.aggregateByOption(this.args, ctx);
            // Compares by identity against the NOT_AVAILABLE constant. Any other result of
            // args[0], including other error values, is returned as it is.
            case 489: {
                Value arg = this.args[0].resolveIn(ctx);
                if (arg == ErrorValue.NOT_AVAILABLE) {
                    return this.args[1];
                }
                return arg;
            }
            case 490:
                return BuiltinFunctions.evaluateCodedList(490, this.args, ctx);
            case 491:
                return BuiltinFunctions.evaluateCodedList(491, this.args, ctx);
            case 492:
                return BuiltinFunctions.evaluateCodedList(492, this.args, ctx);
            case 493:
                return BuiltinFunctions.evaluateFlagged(this.args, ctx, true);
            case 494:
                return BuiltinFunctions.evaluateFlagged(this.args, ctx, false);
            case 500:
                return BuiltinFunctions.evaluateStatistics(code, this.args, ctx, 15, 1);
            case 503:
                return FormulaFunctions.evaluateCodedText(code, this.args, ctx, 3, 1, 15);
            case 523:
                return BuiltinFunctions.evaluateStatistics(code, this.args, ctx, 15, 4);
            case 527:
                // Inside an array formula, the reducer's mode comes from
                // ctx.settings.getArrayMode(); elsewhere it is 1.
                return AggregateFunctions.aggregate(new ModeReducer(false, ctx.inArrayFormula ? ctx.settings.getArrayMode() : 1), this.args, ctx, 0, this.args.length);
            case 546:
                return BuiltinFunctions.evaluateSingleArgument(this.args[0], ctx);
            case 547:
                return StatisticalFunctions.aggregateIfs(this, this.args, ctx, new MaxReducer(false, false));
            case 548:
                return StatisticalFunctions.aggregateIfs(this, this.args, ctx, new MinReducer(false, false));
            case 549:
                return AggregateFunctions.ifs(this.args, ctx);
            case 550:
                return AggregateFunctions.switchValue(this.args, ctx);
            case 551:
                return AggregateFunctions.reduceArguments(this.args, ctx);
            case 552:
                return AggregateFunctions.foldArguments(this.args, ctx);
            case 553:
                return BuiltinFunctions.evaluateSingleValue(this.args[0], ctx);
            case 561:
                return FormulaFunctions.evaluateArrayArgs(this.args, ctx);
            // With an argument, a reference answers its first sheet index plus one (sheet indexes
            // are masked to 16 bits). A reference without a sheet span answers the current sheet
            // plus one, and a reference into another book answers NOT_AVAILABLE. An array is
            // returned as is, and any other value is looked up as a sheet name. Without arguments
            // the current sheet index plus one is returned, so index 0 gives 1.
            case 567:
                if (this.args != null && this.args.length >= 1) {
                    Value ref = FormulaValues.resolveReference(this.args[0], ctx);
                    if (ref.isReference()) {
                        SheetSpan span = ((RegionOperand) ref).getArea().sheetSpan(ctx);
                        if (span == null) {
                            return FormulaValues.fromInt(ctx.sheetIndex + 1);
                        }
                        if (!ctx.book.isCurrentBook(span.bookIndex & 0xffff)) {
                            return ErrorValue.NOT_AVAILABLE;
                        }
                        return FormulaValues.fromInt((span.firstSheet & 0xffff) + 1);
                    }
                    if (ref.isArray()) {
                        return ref;
                    }
                    Worksheet sheet = ctx.book.sheets.findSheet(this.args[0].toStringValue(ctx).text());
                    if (sheet == null) {
                        return ErrorValue.NOT_AVAILABLE;
                    }
                    return FormulaValues.fromInt(sheet.getIndex() + 1);
                }
                return FormulaValues.fromInt(ctx.sheetIndex + 1);
            // Counts sheets. A reference spanning sheets 1 to 3 gives 3 - 1 + 1 = 3, a reference
            // without a span gives 1, and another book gives NOT_AVAILABLE. A numeric
            // non-reference gives NOT_AVAILABLE, and any other value gives VALUE_ERROR. Without
            // arguments the book's sheet count is returned.
            case 568:
                if (this.args != null && this.args.length >= 1) {
                    Value ref = FormulaValues.resolveReference(this.args[0], ctx);
                    if (ref.isReference()) {
                        SheetSpan span = ((RegionOperand) ref).getArea().sheetSpan(ctx);
                        if (span == null) {
                            return NumberValue.ONE;
                        }
                        if (!ctx.book.isCurrentBook(span.bookIndex & 0xffff)) {
                            return ErrorValue.NOT_AVAILABLE;
                        }
                        return FormulaValues.fromInt((span.lastSheet & 0xffff) - (span.firstSheet & 0xffff) + 1);
                    }
                    if (ref.isArray()) {
                        return ref;
                    }
                    if (ref.isNumeric()) {
                        return ErrorValue.NOT_AVAILABLE;
                    }
                    return ErrorValue.VALUE_ERROR;
                }
                return FormulaValues.fromInt(ctx.book.sheets.getCount());
            case 569:
                return FormulaFunctions.evaluateArrayValues(this.args, ctx);
            case 570:
                return StatisticalFunctions.evaluateRows(this.args, ctx);
            case 571:
                return FormulaFunctions.evaluateArrayShape(this.args, ctx);
            case 572:
                return ArrayFunctions.evaluateSpill(this.args, ctx);
            case 573:
                // The last flag tells lookupWithMode whether this call's resultType is 32.
                return LogicalFunctions.lookupWithMode(this.args, ctx, this.resultType == 32);
            case 574:
                return LogicalFunctions.lookupExact(this.args, ctx);
            case 575:
                return StatisticalFunctions.stackValues(this.args, ctx, true);
            case 576:
                return StatisticalFunctions.stackValues(this.args, ctx, false);
            case 577:
                return StatisticalFunctions.takeValues(this.args, ctx, true);
            case 578:
                return StatisticalFunctions.takeValues(this.args, ctx, false);
            case 579:
                return StatisticalFunctions.dropValues(this.args, ctx, true);
            case 580:
                return StatisticalFunctions.dropValues(this.args, ctx, false);
            case 581:
                return StatisticalFunctions.evaluateColumns(this.args, ctx);
            // The argument count must be odd: name/value pairs followed by one final expression.
            // With five arguments the loop visits i = 3 and i = 1. It binds args[3] to the slot
            // named by args[2] and args[1] to the slot named by args[0], then evaluates args[4].
            case 583:
                if (this.args.length % 2 == 0) {
                    return ErrorValue.VALUE_ERROR;
                }
                // bind each name/value pair before evaluating the final expression
                for (int i = this.args.length - 2; i > 0; i -= 2) {
                    ParameterSlot slot = ReferenceFunctions.toParameter(this.args[i - 1]);
                    if (slot == null) {
                        return ErrorValue.VALUE_ERROR;
                    }
                    Value bound = this.args[i];
                    // setFlags(2) lets a bound function node set up its owner by the setFlags code
                    // rules before the value is cached in the slot.
                    bound.setFlags(2);
                    slot.cachedValue = bound;
                }
                return this.args[this.args.length - 1].resolveIn(ctx);
            // The last argument must convert to a lambda whose args[0] and args[1] are NameRef
            // parameters and whose args[2] is the body. A null initial value gives CALC_ERROR, and
            // an omitted one returns args[1] expanded from position 0,0. Otherwise both parameters
            // receive their values and the body is resolved.
            case 584: {
                FunctionNode lambda = ReferenceFunctions.toLambda(this.args[this.args.length - 1], this.args.length, ctx);
                if (lambda == null) {
                    return ErrorValue.VALUE_ERROR;
                }
                Value initial = ReferenceFunctions.initialValue(ctx, this.args[0]);
                if (initial == null) {
                    return ErrorValue.CALC_ERROR;
                }
                Value resolved = initial.resolveIn(ctx);
                if (resolved.isOmitted()) {
                    return this.args[1].expand(new int[]{0, 0}, ctx, Flags.of(64));
                }
                ((NameRef) lambda.args[0]).getParameter().cachedValue = resolved;
                ((NameRef) lambda.args[1]).getParameter().cachedValue = this.args[1].expand(new int[]{0, 0}, ctx, Flags.of(64));
                return lambda.args[2].resolveIn(ctx);
            }
            // Passes args[0], args[1] converted to a kind-64 fragment, the lambda's two parameters
            // and its body to ReferenceFunctions.reduce.
            case 585: {
                FunctionNode lambda = ReferenceFunctions.toLambda(this.args[this.args.length - 1], this.args.length, ctx);
                if (lambda == null) {
                    return ErrorValue.VALUE_ERROR;
                }
                return ReferenceFunctions.reduce(this.args[0], this.args[1].toFragment(ctx, Flags.of(64)),
                        ((NameRef) lambda.args[0]).getParameter(), ((NameRef) lambda.args[1]).getParameter(), lambda.args[2], ctx);
            }
            // The scalar path computes the whole mapped fragment and returns its top-left cell
            // resolved; toFragment returns the full grid for the same code.
            case 586:
                return ReferenceFunctions.map(ctx, 0, this).valueAt(0, 0).resolveIn(ctx);
            case 587:
                return ReferenceFunctions.makeArray(this.args[0], this.args[1], this.args[2], ctx);
            // When arrayDimensions returns an array value, that value is the result. Otherwise the
            // top-left value of the source is returned and the source fragment is released.
            case 588: {
                Fragment source = this.args[0].toFragment(ctx, Flags.of(64));
                Value size = FormulaFunctions.arrayDimensions(source, this.args, ctx);
                if (size.isArray()) {
                    return size;
                }
                Value first = source.valueAt(0, 0);
                source.setReleased(true);
                return first;
            }
            case 589:
                // Codes 589 and 590 differ only in the boolean passed to byRowOrColumn; as with
                // 586, the scalar path resolves the top-left cell.
                return ReferenceFunctions.byRowOrColumn(ctx, 0, true, this).valueAt(0, 0).resolveIn(ctx);
            case 590:
                return ReferenceFunctions.byRowOrColumn(ctx, 0, false, this).valueAt(0, 0).resolveIn(ctx);
            case 591:
                return FormulaFunctions.evaluateOrientation(this.args, ctx, false);
            case 592:
                return FormulaFunctions.evaluateOrientation(this.args, ctx, true);
            case 594:
            case 595:
                return FormulaFunctions.evaluateCoded(code, this.args, ctx, 2, 3, 15);
            case 596:
                return FormulaFunctions.evaluateUniqueness(this.args, ctx, true);
            case 597:
                return FormulaFunctions.evaluateRowSelection(this.args, ctx);
            case 598:
                return FormulaFunctions.evaluateColumnSelection(this.args, ctx);
            case 599:
                return AggregateFunctions.aggregate(new ArrayReducer(), this.args, ctx, 0, this.args.length);
            // Sums args[0] and args[1] separately, using the same SumReducer object for both. A
            // non-numeric sum gives NUM_ERROR, and the quotient follows Java double division, so 6
            // over 4 gives 1.5.
            case 602: {
                SumReducer sum = new SumReducer(false);
                Value numerator = AggregateFunctions.aggregate(sum, this.args, ctx, 0, 1);
                if (!numerator.isNumeric()) {
                    return ErrorValue.NUM_ERROR;
                }
                Value denominator = AggregateFunctions.aggregate(sum, this.args, ctx, 1, 2);
                if (!denominator.isNumeric()) {
                    return ErrorValue.NUM_ERROR;
                }
                return new NumberValue(((NumberValue) numerator).doubleValue() / ((NumberValue) denominator).doubleValue());
            }
            // Code 603 is handed to the external engine only when the book has external functions
            // and the engine is not enabled. Otherwise it reports an unsupported-function warning
            // when diagnostics are on and returns UNKNOWN_NAME.
            case 603:
                if (ctx.book.hasExternalFunctions() && !ctx.book.calc.engine.isEnabled()) {
                    Value[] values;
                    // The value array has args.length slots when there are more than five
                    // arguments, and seven otherwise, with slots 3 to 6 defaulting to 0, 1, 0, 1.
                    // For arguments (text, d1, d2, 1) it becomes text, serial(d1), serial(d2), 1,
                    // 1, 0, 1.
                    if (this.args.length > 5) {
                        values = new Value[this.args.length];
                    } else {
                        values = new Value[7];
                        values[5] = NumberValue.ZERO;
                        values[6] = NumberValue.ONE;
                    }
                    values[3] = NumberValue.ZERO;
                    values[4] = NumberValue.ONE;
                    Value first = this.args[0].resolveIn(ctx);
                    if (first.isArray()) {
                        return first;
                    }
                    StringValue text = first.toStringValue(ctx);
                    if (text == null) {
                        return ErrorValue.VALUE_ERROR;
                    }
                    values[0] = text;
                    // One date is read when there are two arguments and two dates when there are
                    // more; with a single date, slot 2 repeats slot 1.
                    DateTime[] dates = new DateTime[this.args.length > 2 ? 2 : 1];
                    ErrorValue error = FormulaValues.readDates(this.args, ctx, 1, dates, 15);
                    if (error != null) {
                        return error;
                    }
                    values[1] = FormulaValues.fromDouble(ctx.toSerial(dates[0]));
                    if (dates.length > 1) {
                        values[2] = FormulaValues.fromDouble(ctx.toSerial(dates[1]));
                        if (this.args.length > 3) {
                            double[] numbers = new double[this.args.length - 3];
                            ErrorValue numberError = FormulaValues.readNumbers(this.args, ctx, 3, numbers, 15);
                            if (numberError != null) {
                                return numberError;
                            }
                            // The first two numeric options are truncated and must lie in 0..2, so
                            // 2.5 is accepted as 2 and 3 gives VALUE_ERROR. Any further numbers
                            // are copied into slots 5 and up as doubles.
                            int firstOption = (int) numbers[0];
                            if (firstOption < 0 || firstOption > 2) {
                                return ErrorValue.VALUE_ERROR;
                            }
                            values[3] = FormulaValues.fromInt(firstOption);
                            if (numbers.length > 1) {
                                int secondOption = (int) numbers[1];
                                if (secondOption < 0 || secondOption > 2) {
                                    return ErrorValue.VALUE_ERROR;
                                }
                                values[4] = FormulaValues.fromInt(secondOption);
                                if (numbers.length > 2) {
                                    for (int i = 2; i < numbers.length; i++) {
                                        values[i + 3] = FormulaValues.fromDouble(numbers[i]);
                                    }
                                }
                            }
                        }
                    } else {
                        values[2] = values[1];
                    }
                    // A temporary node carries the prepared values to the engine, leaving this
                    // node's own arguments unchanged.
                    FunctionNode node = new FunctionNode(this.resultType, this.function, values);
                    ResolveCallback callback = new ResolveCallback(ctx, node);
                    ctx.book.calc.engine.aborted = false;
                    ctx.book.calc.engine.register(callback);
                    if (ctx.book.calc.engine.aborted) {
                        throw new CircularReferenceException();
                    }
                    if (callback.result != null) {
                        return callback.result;
                    }
                    if (callback.resolved) {
                        callback.result = FormulaValues.fromExternal(callback.externalValue, ctx);
                        return callback.result;
                    }
                    return ErrorValue.UNKNOWN_NAME;
                }
                // Both this branch and the default branch report through ctx.reportWarning, with
                // the function name and the current position, only when diagnostics are enabled.
                if (ctx.book.calc.diagnostics.enabled) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("Unsupported function[").append(this.function.name()).append("]");
                    ctx.appendPosition(builder);
                    ctx.reportWarning(com.belvovio.comparison.internal.sheets.engine.formula.common.text.TextBuilders.toText(builder));
                }
                return ErrorValue.UNKNOWN_NAME;
            // Outside an array formula, the first argument is simply resolved. Inside one, a
            // reference is resolved with inArrayFormula switched off, and a reference of bit width
            // 96 is re-typed to 64 for the resolution and reset afterwards. The flag is then set
            // back to true, which was its value on entry to this branch.
            case 604: {
                if (!ctx.inArrayFormula) {
                    return this.args[0].resolveIn(ctx);
                }
                Value ref = FormulaValues.resolveReference(this.args[0], ctx);
                if (!ref.isReference()) {
                    return ref.resolveIn(ctx);
                }
                ctx.inArrayFormula = false;
                Value result;
                if (ref.bitWidth() == 96) {
                    ((RegionOperand) ref).setType(64);
                    Value resolved = ref.resolveIn(ctx);
                    ref.reset();
                    result = resolved;
                } else {
                    result = ref.resolveIn(ctx);
                }
                ctx.inArrayFormula = true;
                return result;
            }
            case 605:
                return BuiltinFunctions.spillRange(this.args[0], ctx);
            case 606:
                // Code 606 reports whether args[0] was omitted, without evaluating it.
                return BooleanValue.valueOf(this.args[0].isOmitted());
            case 607:
                return FormulaFunctions.evaluateArrayOption(this.args, ctx);
            case 608:
                // Codes 608 and 617 go to SequenceAligner. In toFragment, code 608 with three or
                // more arguments is converted through evaluateFragment, and code 617 is measured
                // by dimensionsFor.
                return SequenceAligner.alignSequences(this.args, ctx);
            case 617:
                return SequenceAligner.alignValues(this.args, ctx);
            case 618:
                return ArrayFunctions.evaluateExpand(this.args, ctx);
            // Unknown codes are treated as user names. A name whose body has typeFlags 3145728 is
            // invoked as a lambda. Next, the external engine is tried when the book has external
            // functions and the engine is not enabled. Otherwise UNKNOWN_NAME is returned, with an
            // optional warning.
            default: {
                NameDefinition nameDef = ctx.book.sheets.names.find(this.function.name());
                if (nameDef != null && nameDef.body.typeFlags() == 3145728) {
                    Value body = nameDef.body.cachedValue;
                    if (body == null) {
                        body = new NameRef(this.resultType, nameDef, -1).normalizeIn(ctx);
                    }
                    // A body that is not a function node is returned directly instead of being
                    // invoked.
                    if (body.kind() != 15) {
                        return body;
                    }
                    // When the body is the name's cached object, withIndex(0) makes a copy with
                    // fresh argument copies and no owner, so the invocation does not work on the
                    // cached body itself.
                    if (body == nameDef.body.cachedValue) {
                        body = (FunctionNode) body.withIndex(0);
                    }
                    return LambdaInvoker.invoke(ctx, (FunctionNode) body, this.args);
                }
                if (ctx.book.hasExternalFunctions() && !ctx.book.calc.engine.isEnabled()) {
                    ResolveCallback callback = new ResolveCallback(ctx, this);
                    if (this.state != null && this.state.value != null) {
                        callback.result = this.state.value;
                    }
                    ctx.book.calc.engine.aborted = false;
                    ctx.book.calc.engine.register(callback);
                    if (ctx.book.calc.engine.aborted) {
                        throw new CircularReferenceException();
                    }
                    if (callback.result != null) {
                        return callback.result;
                    }
                    if (callback.resolved) {
                        callback.result = FormulaValues.fromExternal(callback.externalValue, ctx);
                        return callback.result;
                    }
                }
                if (ctx.book.calc.diagnostics.enabled) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("Unsupported function[").append(this.function.name()).append("]");
                    ctx.appendPosition(builder);
                    ctx.reportWarning(com.belvovio.comparison.internal.sheets.engine.formula.common.text.TextBuilders.toText(builder));
                }
                return ErrorValue.UNKNOWN_NAME;
            }
        }
    }

    /**
     * Normalizes the call, unless it is code 582 or some argument not declared with kind 96 cannot
     * be assigned under kind 64; in those cases the node itself is returned unevaluated. Arguments
     * are checked from last to first.
     */
    @Override
    public Value withOwnerRef(EvalContext ctx) {
        if (this.args != null && this.args.length >= 1) {
            if (this.function.code() == 582) {
                return this;
            }
            int flags = Flags.of(64);
            for (int i = this.args.length - 1; i > -1; i--) {
                if (this.function.signature().argKind(i) != 96 && !this.args[i].canAssign(ctx, flags)) {
                    return this;
                }
            }
            return this.normalizeIn(ctx);
        }
        return this.normalizeIn(ctx);
    }

    /**
     * isConstant is false and isVolatile is true for every function node, whatever its code.
     */
    @Override
    public boolean isConstant() {
        return false;
    }

    @Override
    public boolean isVolatile() {
        return true;
    }

    /**
     * Handles calls that are answered outside evaluateFunction, and returns null when the caller
     * should continue with its own logic. Code 255 never reaches the null return: a defined name
     * is invoked as a lambda, an engine-resolved value is cached in the owner, and failing both,
     * UNKNOWN_NAME is cached and returned. The eight shape and fragment methods all call this
     * first.
     */
    private Value evaluateUserFunction(EvalContext ctx) {
        if (this.function.code() == 255) {
            NameDefinition nameDef = ctx.book.sheets.names.find(this.function.name());
            // Unlike the default branch of evaluateFunction, the name is accepted when its body
            // isDefinedIn ctx, not by its typeFlags.
            if (nameDef != null && nameDef.body.isDefinedIn(ctx)) {
                Value body = nameDef.body.cachedValue;
                if (body == null) {
                    body = new NameRef(this.resultType, nameDef, -1).normalizeIn(ctx);
                }
                if (body.kind() != 15) {
                    return body;
                }
                if (body == nameDef.body.cachedValue) {
                    body = (FunctionNode) body.withIndex(0);
                }
                return LambdaInvoker.invoke(ctx, (FunctionNode) body, this.args);
            }
            if (ctx.book.hasExternalFunctions()) {
                ResolveCallback callback = new ResolveCallback(ctx, this);
                ctx.book.calc.engine.aborted = false;
                ctx.book.calc.engine.register(callback);
                if (ctx.book.calc.engine.aborted) {
                    throw new CircularReferenceException();
                }
                if (callback.resolved) {
                    if (this.state == null) {
                        this.state = new ValueOwner();
                    }
                    this.state.value = FormulaValues.fromExternal(callback.externalValue, ctx);
                    return this.state.value;
                }
            }
            // An unresolved callback, or a book without external functions, leaves this code-255
            // call with UNKNOWN_NAME cached in a new or existing owner.
            if (this.state == null) {
                this.state = new ValueOwner();
            }
            this.state.value = ErrorValue.UNKNOWN_NAME;
            return this.state.value;
        }
        // Other codes consult the engine only when the book routes all functions, and code 603
        // bypasses the callback here and is evaluated directly.
        if (ctx.book.routesAllFunctions()) {
            if (this.function.code() == 603) {
                return this.evaluateFunction(ctx);
            }
            ResolveCallback callback = new ResolveCallback(ctx, this);
            ctx.book.calc.engine.aborted = false;
            ctx.book.calc.engine.register(callback);
            if (ctx.book.calc.engine.aborted) {
                throw new CircularReferenceException();
            }
            // A resolved value is cached in the owner, which is created if missing. An unresolved
            // callback falls through to null, so the caller continues normally.
            if (callback.resolved) {
                if (this.state == null) {
                    this.state = new ValueOwner();
                }
                this.state.value = FormulaValues.fromExternal(callback.externalValue, ctx);
                return this.state.value;
            }
        }
        return null;
    }

    /**
     * Builds a Fragment, a grid of per-cell results, for this call. It tries a user-function
     * result first, then the owner's cache, and then branches on the argument count (none, one,
     * two, or three and more), with per-code handling in each. While ctx.tracking is on, tracking
     * starts around argument evaluation, single-cell outcomes mark the owner with
     * UnresolvedState.INSTANCE, and multi-cell outcomes are wrapped by state.track.
     */
    @Override
    public Fragment toFragment(EvalContext ctx, int flags) {
        Value userResult = this.evaluateUserFunction(ctx);
        if (userResult != null) {
            return userResult.toFragment(ctx, flags);
        }
        // Under tracking the owner is created if missing, and the later tracking branches rely on
        // that when they read state.cacheEntry. An INSTANCE entry means a single-cell outcome was
        // recorded, so trackFlags is zeroed and the cached value is reused. Any other entry is
        // restored, copied for ctx unless it is private, and attached.
        if (ctx.tracking) {
            if (this.state == null) {
                this.state = new ValueOwner();
            } else if (this.state.cacheEntry == UnresolvedState.INSTANCE) {
                ctx.trackFlags = 0;
                if (this.state.value != null) {
                    return this.state.value.toFragment(ctx, flags);
                }
            } else if (this.state.cacheEntry != null) {
                Fragment cached = this.state.cacheEntry.restore(ctx);
                if (cached != null) {
                    if (!cached.isPrivate()) {
                        cached = cached.copyFor(ctx);
                    }
                    cached.attach(ctx);
                    return cached;
                }
            }
        } else if (this.state != null && this.state.value != null) {
            return this.state.value.toFragment(ctx, flags);
        }
        // Past the caches, the argument count selects the strategy.
        switch (this.args == null ? 0 : this.args.length) {
            case 0:
                // A call without arguments becomes a ConstantRaster holding the node itself. Every
                // code except 63 also gets an owner here if it has none.
                if (this.state == null && this.function.code() != 63) {
                    this.state = new ValueOwner();
                }
                return new ConstantRaster(this, this.resultType, 15, false);
            case 1:
                switch (this.function.code()) {
                    // Code 8 with one argument: a direct reference is answered from its area
                    // without evaluation. A single-row area gives firstRow()+1, and a taller area
                    // gives a RangeRaster counting up by 1.0 from firstRow()+1, so an area whose
                    // first row is 4 starts at 5.
                    case 8: {
                        if (Flags.isRaw(flags)) {
                            return this.deferredFragment(ctx, Flags.with(flags, 64));
                        }
                        if (this.args[0].isReference()) {
                            FragmentKind area = ((RegionOperand) this.args[0]).getArea();
                            if (area.isSingleRowArea()) {
                                return new ConstantRaster(FormulaValues.fromInt(area.firstRow() + 1), 64, 15, false);
                            }
                            return new RangeRaster(area.rows(), true, area.firstRow() + 1, 1.0);
                        }
                        // Under tracking, a single-row argument ends tracking and is evaluated as
                        // one call, reusing this node when the value is args[0] itself. A taller
                        // argument is evaluated per row over its first column, and the result is
                        // wrapped by the owner's tracker.
                        if (ctx.tracking && this.state.cacheEntry != UnresolvedState.INSTANCE) {
                            int saved = ctx.trackFlags;
                            ctx.beginTracking();
                            Fragment argData = this.args[0].toFragment(ctx, Flags.with(flags, 32));
                            if (argData.isSingleRow()) {
                                this.state.cacheEntry = UnresolvedState.INSTANCE;
                                ctx.endTracking(saved);
                                if (argData.isSingleColumn() && argData.valueAt(0, 0) == this.args[0]) {
                                    return new ConstantRaster(this, 64, 15, false);
                                }
                                Value[] nodeArgs = {argData.valueAt(0, 0)};
                                return new FunctionNode(this.resultType, this.function, nodeArgs).evaluateFragment(ctx, flags);
                            }
                            BufferedRasterView view = new BufferedRasterView(64, 15, argData.columnFragment(0),
                                    new RegionSource(ctx, this, new Value[1], ctx.currentRow, ctx.currentColumn, 0), ctx);
                            Fragment tracked = this.state.track(view, ctx);
                            ctx.endTracking(saved);
                            return tracked;
                        }
                        Fragment argData = this.args[0].toFragment(ctx, Flags.with(flags, 32));
                        Fragment source;
                        if (argData.isSingleRow()) {
                            // A single-row argument is dereferenced. An array becomes a constant;
                            // a raw request or a single-cell area becomes one call; a larger area
                            // is cut down to its first column. The cast expects a non-array
                            // dereferenced value to be a RegionOperand.
                            Value ref = FormulaValues.dereference(argData.valueAt(0, 0), ctx);
                            if (ref.isArray()) {
                                return new ConstantRaster(ref, 64, 15, false);
                            }
                            if (Flags.isRaw(flags) || ((RegionOperand) ref).getArea().isSingleCell()) {
                                if (ref == this.args[0]) {
                                    return new ConstantRaster(this, 64, 15, false);
                                }
                                Value[] nodeArgs = {ref};
                                return new ConstantRaster(new FunctionNode(this.resultType, this.function, nodeArgs), 64, 15, false);
                            }
                            FragmentKind area = ((RegionOperand) ref).getArea();
                            source = new ColumnRaster(32, 11, area.subRange(area.firstRow(), area.firstColumn(), area.lastRow(), area.firstColumn()));
                        } else {
                            // A multi-row argument fragment contributes its first column.
                            source = argData.columnFragment(0);
                        }
                        // Per-cell view of kind 64 over source, with a RegionSource built from
                        // this node, a one-slot argument array, the current cell and argument
                        // index 0.
                        return new BufferedRasterView(64, 15, source, new RegionSource(ctx, this, new Value[1], ctx.currentRow, ctx.currentColumn, 0), ctx);
                    }
                    // Code 9 mirrors code 8 with columns: firstColumn()+1, area.columns(),
                    // single-column tests, the argument's first row, and a subrange that runs
                    // along the first row.
                    case 9: {
                        if (Flags.isRaw(flags)) {
                            return this.deferredFragment(ctx, Flags.with(flags, 64));
                        }
                        if (this.args[0].isReference()) {
                            FragmentKind area = ((RegionOperand) this.args[0]).getArea();
                            if (area.isSingleColumnArea()) {
                                return new ConstantRaster(FormulaValues.fromInt(area.firstColumn() + 1), 64, 15, false);
                            }
                            return new RangeRaster(area.columns(), false, area.firstColumn() + 1, 1.0);
                        }
                        if (ctx.tracking && this.state.cacheEntry != UnresolvedState.INSTANCE) {
                            int saved = ctx.trackFlags;
                            ctx.beginTracking();
                            Fragment argData = this.args[0].toFragment(ctx, Flags.with(flags, 32));
                            if (argData.isSingleColumn()) {
                                this.state.cacheEntry = UnresolvedState.INSTANCE;
                                ctx.endTracking(saved);
                                if (argData.isSingleRow() && argData.valueAt(0, 0) == this.args[0]) {
                                    return new ConstantRaster(this, 64, 15, false);
                                }
                                Value[] nodeArgs = {argData.valueAt(0, 0)};
                                return new FunctionNode(this.resultType, this.function, nodeArgs).evaluateFragment(ctx, flags);
                            }
                            BufferedRasterView view = new BufferedRasterView(64, 15, argData.rowFragment(0),
                                    new RegionSource(ctx, this, new Value[1], ctx.currentRow, ctx.currentColumn, 0), ctx);
                            Fragment tracked = this.state.track(view, ctx);
                            ctx.endTracking(saved);
                            return tracked;
                        }
                        Fragment argData = this.args[0].toFragment(ctx, Flags.with(flags, 32));
                        Fragment source;
                        if (argData.isSingleColumn()) {
                            Value ref = FormulaValues.dereference(argData.valueAt(0, 0), ctx);
                            if (ref.isArray()) {
                                return new ConstantRaster(ref, 64, 15, false);
                            }
                            if (Flags.isRaw(flags) || ((RegionOperand) ref).getArea().isSingleCell()) {
                                if (ref == this.args[0]) {
                                    return new ConstantRaster(this, 64, 15, false);
                                }
                                Value[] nodeArgs = {ref};
                                return new ConstantRaster(new FunctionNode(this.resultType, this.function, nodeArgs), 64, 15, false);
                            }
                            FragmentKind area = ((RegionOperand) ref).getArea();
                            source = new ColumnRaster(32, 15, area.subRange(area.firstRow(), area.firstColumn(), area.firstRow(), area.lastColumn()));
                        } else {
                            source = argData.rowFragment(0);
                        }
                        return new BufferedRasterView(64, 15, source, new RegionSource(ctx, this, new Value[1], ctx.currentRow, ctx.currentColumn, 0), ctx);
                    }
                    case 83:
                        return this.evaluateFragment(ctx, flags);
                    // Code 148 with one argument: outside raw mode and outside array formulas it
                    // is computed at once through indirect and cached. Otherwise a single-cell
                    // argument is released and computed, and a larger argument is evaluated per
                    // cell.
                    case 148: {
                        Value arg = this.args[0];
                        if (!Flags.isRaw(flags) && !ctx.inArrayFormula) {
                            Value computed = FormulaFunctions.indirect(this.args, ctx, this.resultType);
                            if (this.state != null) {
                                this.state.value = computed;
                            }
                            return computed.toFragment(ctx, flags);
                        }
                        Fragment master = arg.toFragment(ctx, Flags.with(flags, 64));
                        if (master.isSingleCell()) {
                            master.setReleased(true);
                            Value first = master.valueAt(0, 0);
                            // this.args is reused when the single value is args[0] itself;
                            // otherwise a one-element array carries the value.
                            Value computed = FormulaFunctions.indirect(first == this.args[0] ? this.args : new Value[]{first}, ctx, this.resultType);
                            if (Flags.isRaw(flags)) {
                                return new ConstantRaster(computed, 32, 15, false);
                            }
                            return computed.toFragment(ctx, flags);
                        }
                        BufferedRasterView view = new BufferedRasterView(32, 15, master, new RegionSource(ctx, this, new Value[1], ctx.currentRow, ctx.currentColumn, 0), ctx);
                        // The per-cell view is returned inside an array formula without dynamic
                        // arrays, or outside raw mode. In an array formula with dynamic or
                        // non-legacy arrays, a kind-64 request without bit 2 is first wrapped in a
                        // SeriesSource view. Any remaining raw request gets the view wrapped as
                        // one ResultWrapper inside a constant raster.
                        if (ctx.inArrayFormula && !ctx.dynamicArrays || !Flags.isRaw(flags)) {
                            if (ctx.inArrayFormula && (ctx.dynamicArrays || !ctx.settings.isLegacyArrays()) && Flags.mask(flags) == 64 && (flags & 2) == 0) {
                                view = new BufferedRasterView(32, 15, view, new SeriesSource(ctx), ctx);
                            }
                            return view;
                        }
                        return new ConstantRaster(new ResultWrapper(view), 32, 15, false);
                    }
                    case 582:
                        return this.deferredFragment(ctx, Flags.with(flags, this.resultType));
                    // With a single argument, codes 589 and 590 produce a CALC_ERROR constant.
                    case 589:
                    case 590:
                        return new ConstantRaster(ErrorValue.CALC_ERROR, this.resultType, 15, false);
                    // Codes 604 and 605 defer in raw mode using the signature's return kind.
                    // Otherwise they ensure an owner exists, so normalizeIn caches, and then
                    // convert the normalized result.
                    case 604:
                    case 605:
                        if (Flags.isRaw(flags)) {
                            return this.deferredFragment(ctx, Flags.with(flags, this.function.signature().returnKind()));
                        }
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        return this.normalizeIn(ctx).toFragment(ctx, flags);
                    // Default for one argument: raw requests defer. Otherwise the argument's grid
                    // under its declared kind decides between a single evaluation and a per-cell
                    // view.
                    default: {
                        if (Flags.isRaw(flags)) {
                            return this.deferredFragment(ctx, Flags.with(flags, this.resultType));
                        }
                        if (ctx.tracking && this.state.cacheEntry != UnresolvedState.INSTANCE) {
                            int saved = ctx.trackFlags;
                            ctx.beginTracking();
                            Fragment fragment = this.argFragment(0, ctx, flags);
                            if (fragment.isSingleCell()) {
                                // A signature returning kind 96 is normalized as a whole, and the
                                // resulting raster, re-typed to 96, becomes the owner's
                                // cacheEntry.
                                if (this.function.signature().returnKind() == 96) {
                                    Fragment raster = this.normalizeIn(ctx).toFragment(ctx, flags);
                                    raster.setType(96);
                                    this.state.cacheEntry = raster;
                                    return raster;
                                }
                                this.state.cacheEntry = UnresolvedState.INSTANCE;
                                ctx.endTracking(saved);
                                // When the single value is args[0] itself, this node is evaluated.
                                // Otherwise a new node with that value shares this node's owner,
                                // so the cached result lands on this node.
                                if (fragment.valueAt(0, 0) == this.args[0]) {
                                    return this.evaluateFragment(ctx, flags);
                                }
                                Value[] nodeArgs = {fragment.valueAt(0, 0)};
                                FunctionNode node = new FunctionNode(this.resultType, this.function, nodeArgs);
                                if (this.state == null) {
                                    this.state = new ValueOwner();
                                }
                                node.state = this.state;
                                return new ConstantRaster(node, this.resultType, 15, false);
                            }
                            BufferedRasterView view = new BufferedRasterView(this.function.signature().returnKind(), 15, fragment,
                                    new RegionSource(ctx, this, new Value[1], ctx.currentRow, ctx.currentColumn, 0), ctx);
                            Fragment tracked = this.state.track(view, ctx);
                            ctx.endTracking(saved);
                            return tracked;
                        }
                        // The untracked path follows the same single-cell and per-cell split
                        // without touching cacheEntry.
                        Fragment fragment = this.argFragment(0, ctx, flags);
                        if (fragment.isSingleCell()) {
                            if (this.function.signature().returnKind() == 96) {
                                if (this.state == null) {
                                    this.state = new ValueOwner();
                                }
                                return this.normalizeIn(ctx).toFragment(ctx, flags);
                            }
                            if (fragment.valueAt(0, 0) == this.args[0]) {
                                return this.evaluateFragment(ctx, flags);
                            }
                            Value[] nodeArgs = {fragment.valueAt(0, 0)};
                            FunctionNode node = new FunctionNode(this.resultType, this.function, nodeArgs);
                            if (this.state == null) {
                                this.state = new ValueOwner();
                            }
                            node.state = this.state;
                            return node.evaluateFragment(ctx, flags);
                        }
                        return new BufferedRasterView(this.function.signature().returnKind(), 15, fragment,
                                new RegionSource(ctx, this, new Value[1], ctx.currentRow, ctx.currentColumn, 0), ctx);
                    }
                }
            // Two arguments: tracking begins only when the owner has no INSTANCE entry, and saved
            // keeps ctx.trackFlags for endTracking. Branches that finish early end tracking
            // themselves or leave that to combineFragments.
            case 2: {
                int saved = ctx.trackFlags;
                if (ctx.tracking && this.state.cacheEntry != UnresolvedState.INSTANCE) {
                    ctx.beginTracking();
                }
                Fragment first;
                Fragment second;
                switch (this.function.code()) {
                    case 1:
                        // Code 1 with two arguments, outside raw mode and either outside refMode
                        // or with a kind-64 mask. A single-cell condition picks the result now:
                        // TRUE gives args[1], FALSE gives BooleanValue.FALSE, and an unconvertible
                        // value gives VALUE_ERROR. An array condition is kept as the result.
                        if (!Flags.isRaw(flags) && (!ctx.refMode || Flags.mask(flags) == 64)) {
                            first = this.args[0].toFragment(ctx, Flags.with(flags, 64));
                            if (first.isSingleCell()) {
                                Value chosen = first.valueAt(0, 0).resolveIn(ctx);
                                if (!chosen.isArray()) {
                                    BooleanValue condition = chosen.toBooleanValue(ctx);
                                    if (condition == null) {
                                        chosen = ErrorValue.VALUE_ERROR;
                                    } else if (condition.isTrue()) {
                                        chosen = this.args[1];
                                    } else {
                                        chosen = BooleanValue.FALSE;
                                    }
                                }
                                // The chosen value is cached in the owner, and tracking is closed
                                // with INSTANCE, so later untracked calls reuse the cached value.
                                if (this.state == null) {
                                    this.state = new ValueOwner();
                                }
                                this.state.value = chosen;
                                if (ctx.tracking && this.state.cacheEntry != UnresolvedState.INSTANCE) {
                                    this.state.cacheEntry = UnresolvedState.INSTANCE;
                                    ctx.endTracking(saved);
                                }
                                return chosen.toFragment(ctx, flags);
                            }
                            // A multi-cell condition is paired with args[1] prepared by
                            // conditionalArgFragment, and the two grids are merged by
                            // combineFragments.
                            second = this.conditionalArgFragment(1, ctx, flags);
                            break;
                        }
                        return this.deferredFragment(ctx, Flags.with(flags, this.resultType));
                    case 100: {
                        if (Flags.isRaw(flags)) {
                            return this.deferredFragment(ctx, Flags.with(flags, 64));
                        }
                        Fragment index = this.args[0].toFragment(ctx, Flags.with(flags, 64));
                        // Code 100 asks args[1] with kind 96 when the index is a single cell, and
                        // with kind 64 when the index spans cells.
                        return this.combineFragments(index, this.args[1].toFragment(ctx, Flags.with(flags, index.isSingleCell() ? 96 : 64)), ctx, flags, saved);
                    }
                    // Code 148 with two arguments follows the one-argument rules, and computes at
                    // once only when both grids are single cells.
                    case 148: {
                        if (!Flags.isRaw(flags) && !ctx.inArrayFormula) {
                            Value computed = FormulaFunctions.indirect(this.args, ctx, this.resultType);
                            if (this.state != null) {
                                this.state.value = computed;
                            }
                            return computed.toFragment(ctx, flags);
                        }
                        Fragment textData = this.args[0].toFragment(ctx, Flags.with(flags, 64));
                        Fragment styleData = this.args[1].toFragment(ctx, Flags.with(flags, 64));
                        if (textData.isSingleCell() && styleData.isSingleCell()) {
                            textData.setReleased(true);
                            styleData.setReleased(true);
                            Value text = textData.valueAt(0, 0);
                            Value style = styleData.valueAt(0, 0);
                            Value computed = FormulaFunctions.indirect(text == this.args[0] && style == this.args[1] ? this.args : new Value[]{text, style}, ctx,
                                    this.resultType);
                            if (this.state != null) {
                                this.state.value = computed;
                            }
                            if (Flags.isRaw(flags)) {
                                return new ConstantRaster(computed, 32, 15, false);
                            }
                            return computed.toFragment(ctx, flags);
                        }
                        // In a non-legacy array formula with a kind-64 request, mismatched grids
                        // give a VALUE_ERROR grid as large as the larger extent in each direction:
                        // a 3x1 text grid and a 1x2 style grid give a 3x2 error grid.
                        if (ctx.inArrayFormula && !ctx.settings.isLegacyArrays() && Flags.mask(flags) == 64) {
                            textData.setReleased(true);
                            styleData.setReleased(true);
                            return new FilledRaster(ErrorValue.VALUE_ERROR, 64, 15, Math.max(textData.rowCount(), styleData.rowCount()),
                                    Math.max(textData.columnCount(), styleData.columnCount()));
                        }
                        Fragment combined = this.combineFragments(textData, styleData, ctx, flags, saved);
                        // Outside raw mode, or inside an array formula without dynamic arrays, the
                        // combined grid is returned. Other raw requests get it wrapped as one
                        // ResultWrapper constant.
                        if (ctx.inArrayFormula && !ctx.dynamicArrays || !Flags.isRaw(flags)) {
                            return combined;
                        }
                        return new ConstantRaster(new ResultWrapper(combined), 32, 15, false);
                    }
                    case 344:
                        if (Flags.isRaw(flags)) {
                            return this.deferredFragment(ctx, Flags.with(flags, 64));
                        }
                        first = this.args[0].toFragment(ctx, Flags.with(flags, 64));
                        // The second argument is converted with kind 96 and with ctx.dynamicArrays
                        // switched off for that conversion only; the flag is then restored to
                        // true.
                        if (ctx.dynamicArrays) {
                            ctx.dynamicArrays = false;
                            second = this.args[1].toFragment(ctx, Flags.with(flags, 96));
                            ctx.dynamicArrays = true;
                            break;
                        }
                        second = this.args[1].toFragment(ctx, Flags.with(flags, 96));
                        break;
                    case 574: {
                        if (Flags.isRaw(flags)) {
                            return this.deferredFragment(ctx, Flags.with(flags, 96));
                        }
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        // Code 574 is normalized as a whole, and its fragment is re-typed to 96.
                        Fragment result = this.normalizeIn(ctx).toFragment(ctx, flags);
                        result.setType(96);
                        return result;
                    }
                    case 575: {
                        if (Flags.isRaw(flags)) {
                            return this.deferredFragment(ctx, Flags.with(flags, 64));
                        }
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        // Code 575 stacks all its arguments and caches the stacked value before
                        // converting it.
                        Value stacked = StatisticalFunctions.stackValues(this.args, ctx, true);
                        this.state.value = stacked;
                        return stacked.toFragment(ctx, flags);
                    }
                    case 576:
                        if (Flags.isRaw(flags)) {
                            return this.deferredFragment(ctx, Flags.with(flags, 64));
                        }
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        return StatisticalFunctions.stackValues(this.args, ctx, false).toFragment(ctx, flags);
                    case 582:
                        return this.deferredFragment(ctx, Flags.with(flags, this.resultType));
                    case 586:
                        if (Flags.isRaw(flags)) {
                            return this.deferredFragment(ctx, Flags.with(flags, this.resultType));
                        }
                        // Codes 586, 589 and 590 hand the whole call to ReferenceFunctions, which
                        // receives this node.
                        return ReferenceFunctions.map(ctx, flags, this);
                    case 588:
                        // Code 588 builds its fragment from the dimensions helper and does not
                        // touch tracking.
                        return FormulaFunctions.dimensionsFragment(this.args, ctx);
                    case 589:
                        if (Flags.isRaw(flags)) {
                            return this.deferredFragment(ctx, Flags.with(flags, this.resultType));
                        }
                        return ReferenceFunctions.byRowOrColumn(ctx, flags, true, this);
                    case 590:
                        if (Flags.isRaw(flags)) {
                            return this.deferredFragment(ctx, Flags.with(flags, this.resultType));
                        }
                        return ReferenceFunctions.byRowOrColumn(ctx, flags, false, this);
                    case 596: {
                        if (Flags.isRaw(flags)) {
                            return this.deferredFragment(ctx, Flags.with(flags, this.resultType));
                        }
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        Value unique = FormulaFunctions.evaluateUniqueness(this.args, ctx, false);
                        this.state.value = unique;
                        return unique.toFragment(ctx, flags);
                    }
                    default:
                        if (Flags.isRaw(flags)) {
                            return this.deferredFragment(ctx, Flags.with(flags, this.resultType));
                        }
                        // A signature returning kind 96 is computed as a whole. Codes 50 and 52
                        // call trend with their own boolean and a last flag that is true unless
                        // refMode is on with legacy arrays; other codes normalize.
                        if (this.function.signature().returnKind() == 96) {
                            switch (this.function.code()) {
                                case 50: {
                                    if (this.state == null) {
                                        this.state = new ValueOwner();
                                    }
                                    Value result = StatisticalFunctions.trend(this.args, ctx, false, !ctx.refMode || !ctx.settings.isLegacyArrays());
                                    this.state.value = result;
                                    return result.toFragment(ctx, flags);
                                }
                                case 52: {
                                    if (this.state == null) {
                                        this.state = new ValueOwner();
                                    }
                                    Value result = StatisticalFunctions.trend(this.args, ctx, true, !ctx.refMode || !ctx.settings.isLegacyArrays());
                                    this.state.value = result;
                                    return result.toFragment(ctx, flags);
                                }
                                default:
                                    if (this.state == null) {
                                        this.state = new ValueOwner();
                                    }
                                    return this.normalizeIn(ctx).toFragment(ctx, flags);
                            }
                        }
                        // Other two-argument calls convert both arguments under their declared
                        // kinds and merge the grids.
                        first = this.argFragment(0, ctx, flags);
                        second = this.argFragment(1, ctx, flags);
                        break;
                }
                return this.combineFragments(first, second, ctx, flags, saved);
            }
            // Three or more arguments. The first group of codes computes whole results without
            // tracking; the inner default handles tracking and collects per-argument grids in an
            // ArgCollector.
            default:
                switch (this.function.code()) {
                    case 50: {
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        Value result = StatisticalFunctions.trend(this.args, ctx, false, !ctx.refMode || !ctx.settings.isLegacyArrays());
                        this.state.value = result;
                        return result.toFragment(ctx, flags);
                    }
                    case 52: {
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        Value result = StatisticalFunctions.trend(this.args, ctx, true, !ctx.refMode || !ctx.settings.isLegacyArrays());
                        this.state.value = result;
                        return result.toFragment(ctx, flags);
                    }
                    case 573:
                    case 574: {
                        if (Flags.isRaw(flags)) {
                            return this.deferredFragment(ctx, Flags.with(flags, 96));
                        }
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        Value result = this.normalizeIn(ctx);
                        Fragment fragment = result.toFragment(ctx, flags);
                        if (!result.isArray()) {
                            fragment.setType(96);
                        }
                        return fragment;
                    }
                    case 575: {
                        if (Flags.isRaw(flags)) {
                            return this.deferredFragment(ctx, Flags.with(flags, 64));
                        }
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        Value stacked = StatisticalFunctions.stackValues(this.args, ctx, true);
                        this.state.value = stacked;
                        return stacked.toFragment(ctx, flags);
                    }
                    case 576: {
                        if (Flags.isRaw(flags)) {
                            return this.deferredFragment(ctx, Flags.with(flags, 64));
                        }
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        Value stacked = StatisticalFunctions.stackValues(this.args, ctx, false);
                        this.state.value = stacked;
                        return stacked.toFragment(ctx, flags);
                    }
                    case 587:
                        return ReferenceFunctions.makeArrayFragment(ctx, flags, this);
                    case 588:
                        return FormulaFunctions.dimensionsFragment(this.args, ctx);
                    case 596: {
                        if (Flags.isRaw(flags)) {
                            return this.deferredFragment(ctx, Flags.with(flags, this.resultType));
                        }
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        Value unique = FormulaFunctions.evaluateUniqueness(this.args, ctx, false);
                        this.state.value = unique;
                        return unique.toFragment(ctx, flags);
                    }
                    default: {
                        int saved = ctx.trackFlags;
                        if (ctx.tracking && this.state.cacheEntry != UnresolvedState.INSTANCE) {
                            ctx.beginTracking();
                        }
                        ArgCollector collector;
                        switch (this.function.code()) {
                            // Code 1 with three arguments: as with two, a single-cell condition
                            // picks args[1] or args[2] now. A multi-cell condition is stored in an
                            // ArgCollector together with both branch grids for combination.
                            case 1:
                                if (!Flags.isRaw(flags) && (!ctx.refMode || Flags.mask(flags) == 64)) {
                                    Fragment condition = this.args[0].toFragment(ctx, Flags.with(flags, 64));
                                    if (condition.isSingleCell()) {
                                        Value chosen = condition.valueAt(0, 0).resolveIn(ctx);
                                        if (!chosen.isArray()) {
                                            BooleanValue test = chosen.toBooleanValue(ctx);
                                            if (test == null) {
                                                chosen = ErrorValue.VALUE_ERROR;
                                            } else if (test.isTrue()) {
                                                chosen = this.args[1];
                                            } else {
                                                chosen = this.args[2];
                                            }
                                        }
                                        if (this.state == null) {
                                            this.state = new ValueOwner();
                                        }
                                        this.state.value = chosen;
                                        if (ctx.tracking && this.state.cacheEntry != UnresolvedState.INSTANCE) {
                                            this.state.cacheEntry = UnresolvedState.INSTANCE;
                                            ctx.endTracking(saved);
                                        }
                                        return chosen.toFragment(ctx, flags);
                                    }
                                    collector = new ArgCollector(this, ctx);
                                    collector.putFragment(0, condition);
                                    collector.putFragment(1, this.conditionalArgFragment(1, ctx, flags));
                                    collector.putFragment(2, this.conditionalArgFragment(2, ctx, flags));
                                    break;
                                }
                                return this.deferredFragment(ctx, Flags.with(flags, this.resultType));
                            case 78: {
                                // Code 78 outside an array formula is computed as a whole. Under
                                // tracking, an owner without a cache entry ANDs combineArgFlags
                                // into trackFlags, marks itself INSTANCE when the flags drop to 0,
                                // and ends tracking otherwise.
                                if (!ctx.inArrayFormula) {
                                    if (Flags.isRaw(flags)) {
                                        return this.deferredFragment(ctx, Flags.with(flags, 32));
                                    }
                                    if (this.state == null) {
                                        this.state = new ValueOwner();
                                    }
                                    Fragment result = this.normalizeIn(ctx).toFragment(ctx, flags);
                                    if (ctx.tracking) {
                                        if (this.state.cacheEntry == UnresolvedState.INSTANCE) {
                                            ctx.trackFlags = 0;
                                        } else if (this.state.cacheEntry == null) {
                                            ctx.trackFlags &= this.combineArgFlags(ctx, true);
                                            if (ctx.trackFlags == 0) {
                                                this.state.cacheEntry = UnresolvedState.INSTANCE;
                                            } else {
                                                ctx.endTracking(saved);
                                            }
                                        } else {
                                            ctx.endTracking(saved);
                                        }
                                    }
                                    return result;
                                }
                                // Inside an array formula, args[0] is kept as a value, while the
                                // other arguments become kind-64 grids.
                                ArgCollector offsetArgs = new ArgCollector(this, ctx);
                                offsetArgs.putValue(0, this.args[0]);
                                for (int i = 1; i < this.args.length; i++) {
                                    offsetArgs.putFragment(i, this.args[i].toFragment(ctx, Flags.with(flags, 64)));
                                }
                                // tryCombine may return null, in which case rebuildFromArgs
                                // evaluates the call with the collected values.
                                Fragment result = offsetArgs.tryCombine();
                                if (result == null) {
                                    result = this.rebuildFromArgs(offsetArgs, ctx, flags);
                                } else if (ctx.inArrayFormula && (ctx.dynamicArrays || !ctx.settings.isLegacyArrays()) && Flags.mask(flags) == 64 && (flags & 2) == 0) {
                                    result = new BufferedRasterView(32, 15, result, new SeriesSource(ctx), ctx);
                                } else if (ctx.dynamicArrays && Flags.isRaw(flags)) {
                                    return new ConstantRaster(ResultWrapper.wrap(result), 32, 15, false);
                                }
                                if (ctx.tracking && this.state.cacheEntry != UnresolvedState.INSTANCE) {
                                    result = this.state.track(result, ctx);
                                    ctx.endTracking(saved);
                                }
                                return result;
                            }
                            case 100: {
                                if (Flags.isRaw(flags)) {
                                    return this.deferredFragment(ctx, Flags.with(flags, 64));
                                }
                                collector = new ArgCollector(this, ctx);
                                Fragment index = this.args[0].toFragment(ctx, Flags.with(flags, 64));
                                // A single-cell index is stored as a value and the remaining
                                // arguments are read with kind 96; a multi-cell index keeps every
                                // argument at kind 64.
                                if (index.isSingleCell()) {
                                    collector.putValue(0, index.valueAt(0, 0));
                                    for (int i = 1; i < this.args.length; i++) {
                                        collector.putFragment(i, this.args[i].toFragment(ctx, Flags.with(flags, 96)));
                                    }
                                    break;
                                }
                                collector.putFragment(0, index);
                                for (int i = 1; i < this.args.length; i++) {
                                    collector.putFragment(i, this.args[i].toFragment(ctx, Flags.with(flags, 64)));
                                }
                                break;
                            }
                            case 101: {
                                if (Flags.isRaw(flags)) {
                                    return this.deferredFragment(ctx, Flags.with(flags, 64));
                                }
                                collector = new ArgCollector(this, ctx);
                                collector.putFragment(0, this.args[0].toFragment(ctx, Flags.with(flags, 64)));
                                // The table argument is read with kind 96. A single cell becomes
                                // its value and the fragment is released; a larger grid is wrapped
                                // whole in a ResultWrapper so that it stays one argument.
                                Fragment table = this.args[1].toFragment(ctx, Flags.with(flags, 96));
                                if (table.isSingleCell()) {
                                    collector.putValue(1, table.valueAt(0, 0));
                                    table.setReleased(true);
                                } else {
                                    collector.putValue(1, new ResultWrapper(table));
                                }
                                // For code 101, a one-row index spanning several cells is reduced
                                // to its first value, a one-column index is kept, and a block
                                // gives REFERENCE_ERROR. So 1x3 becomes its first value, 3x1
                                // stays, and 2x2 fails.
                                Fragment index = this.args[2].toFragment(ctx, Flags.with(flags, 64));
                                if (!index.isSingleCell()) {
                                    if (index.isSingleRow()) {
                                        index = new ConstantRaster(index.valueAt(0, 0), 64, 15, false);
                                    } else if (!index.isSingleColumn()) {
                                        index = new ConstantRaster(ErrorValue.REFERENCE_ERROR, 64, 15, false);
                                    }
                                }
                                collector.putFragment(2, index);
                                if (this.args.length > 3) {
                                    collector.putFragment(3, this.args[3].toFragment(ctx, Flags.with(flags, 64)));
                                }
                                break;
                            }
                            case 102: {
                                if (Flags.isRaw(flags)) {
                                    return this.deferredFragment(ctx, Flags.with(flags, 64));
                                }
                                collector = new ArgCollector(this, ctx);
                                collector.putFragment(0, this.args[0].toFragment(ctx, Flags.with(flags, 64)));
                                Fragment table = this.args[1].toFragment(ctx, Flags.with(flags, 96));
                                if (table.isSingleCell()) {
                                    collector.putValue(1, table.valueAt(0, 0));
                                    table.setReleased(true);
                                } else {
                                    collector.putValue(1, new ResultWrapper(table));
                                }
                                Fragment index = this.args[2].toFragment(ctx, Flags.with(flags, 64));
                                if (!index.isSingleCell()) {
                                    // Code 102 swaps these roles: a one-column index is reduced to
                                    // its first value, and a one-row index is kept.
                                    if (index.isSingleColumn()) {
                                        index = new ConstantRaster(index.valueAt(0, 0), 64, 15, false);
                                    } else if (!index.isSingleRow()) {
                                        index = new ConstantRaster(ErrorValue.REFERENCE_ERROR, 64, 15, false);
                                    }
                                }
                                collector.putFragment(2, index);
                                if (this.args.length > 3) {
                                    collector.putFragment(3, this.args[3].toFragment(ctx, Flags.with(flags, 64)));
                                }
                                break;
                            }
                            case 344:
                                if (Flags.isRaw(flags)) {
                                    return this.deferredFragment(ctx, Flags.with(flags, 64));
                                }
                                collector = new ArgCollector(this, ctx);
                                collector.putFragment(0, this.args[0].toFragment(ctx, Flags.with(flags, 64)));
                                // As in the two-argument case, arguments after the first are read
                                // with kind 96 while dynamic arrays are switched off.
                                if (ctx.dynamicArrays) {
                                    ctx.dynamicArrays = false;
                                    for (int i = 1; i < this.args.length; i++) {
                                        collector.putFragment(i, this.args[i].toFragment(ctx, Flags.with(flags, 96)));
                                    }
                                    ctx.dynamicArrays = true;
                                    break;
                                }
                                for (int i = 1; i < this.args.length; i++) {
                                    collector.putFragment(i, this.args[i].toFragment(ctx, Flags.with(flags, 96)));
                                }
                                break;
                            case 549: {
                                if (Flags.isRaw(flags)) {
                                    return this.deferredFragment(ctx, Flags.with(flags, 64));
                                }
                                // Every argument is converted with kind 64. When all even-indexed
                                // arguments are single cells, the whole call is evaluated at once;
                                // with four arguments, indices 0 and 2 are tested and indices 1
                                // and 3 are not.
                                int allConditionsSingle = 1;
                                collector = new ArgCollector(this, ctx);
                                int argFlags = Flags.with(flags, 64);
                                for (int i = 0; i < this.args.length; i++) {
                                    Fragment fragment = this.argFragment(i, ctx, argFlags);
                                    if (allConditionsSingle != 0 && i % 2 == 0 && !fragment.isSingleCell()) {
                                        allConditionsSingle = 0;
                                    }
                                    collector.putFragment(i, fragment);
                                }
                                if (allConditionsSingle != 0) {
                                    return this.evaluateFunction(ctx).toFragment(ctx, flags);
                                }
                                break;
                            }
                            case 582:
                                return this.deferredFragment(ctx, Flags.with(flags, this.resultType));
                            // Code 583 is normalized as a whole, so its name bindings run in
                            // evaluateFunction, and the result is converted with kind 64.
                            case 583:
                                if (this.state == null) {
                                    this.state = new ValueOwner();
                                }
                                return this.normalizeIn(ctx).toFragment(ctx, Flags.with(flags, 64));
                            case 584: {
                                FunctionNode lambda = ReferenceFunctions.toLambda(this.args[this.args.length - 1], this.args.length, ctx);
                                if (lambda == null) {
                                    // A missing lambda or initial value caches the matching error
                                    // in the owner and returns it as a constant grid.
                                    if (this.state == null) {
                                        this.state = new ValueOwner();
                                    }
                                    this.state.value = ErrorValue.VALUE_ERROR;
                                    return new ConstantRaster(ErrorValue.VALUE_ERROR, 64, 15, false);
                                }
                                if (ReferenceFunctions.initialValue(ctx, this.args[0]) == null) {
                                    if (this.state == null) {
                                        this.state = new ValueOwner();
                                    }
                                    this.state.value = ErrorValue.CALC_ERROR;
                                    return new ConstantRaster(ErrorValue.CALC_ERROR, 64, 15, false);
                                }
                                // Otherwise the scan receives args[0] resolved, args[1] as given,
                                // the lambda body and both parameters.
                                return LambdaFragments.scan(ctx, this.args[0].resolveIn(ctx), this.args[1], lambda.args[2],
                                        ((NameRef) lambda.args[0]).getParameter(), ((NameRef) lambda.args[1]).getParameter());
                            }
                            case 585: {
                                FunctionNode lambda = ReferenceFunctions.toLambda(this.args[this.args.length - 1], this.args.length, ctx);
                                if (lambda == null) {
                                    return new ConstantRaster(ErrorValue.VALUE_ERROR, 64, 15, false);
                                }
                                // Code 585 passes args[0] as a grid under the caller's flags and
                                // args[1] as a kind-64 grid.
                                return ReferenceFunctions.reduceFragment(this.args[0].toFragment(ctx, flags), this.args[1].toFragment(ctx, Flags.of(64)),
                                        ((NameRef) lambda.args[0]).getParameter(), ((NameRef) lambda.args[1]).getParameter(), lambda.args[2], ctx);
                            }
                            case 586:
                                if (Flags.isRaw(flags)) {
                                    return this.deferredFragment(ctx, Flags.with(flags, this.resultType));
                                }
                                return ReferenceFunctions.map(ctx, flags, this);
                            case 608:
                                return this.evaluateFragment(ctx, flags);
                            default:
                                collector = new ArgCollector(this, ctx);
                                for (int i = 0; i < this.args.length; i++) {
                                    collector.putFragment(i, this.argFragment(i, ctx, flags));
                                }
                                break;
                        }
                        // tryCombine may build the result directly from the collected grids; when
                        // it returns null, rebuildFromArgs evaluates the call with the collected
                        // values.
                        Fragment result = collector.tryCombine();
                        if (result == null) {
                            result = this.rebuildFromArgs(collector, ctx, flags);
                        }
                        if (ctx.tracking && this.state.cacheEntry != UnresolvedState.INSTANCE) {
                            result = this.state.track(result, ctx);
                            ctx.endTracking(saved);
                        }
                        // Raw requests receive the result wrapped as one ResultWrapper constant,
                        // typed with resultType.
                        if (Flags.isRaw(flags)) {
                            return new ConstantRaster(ResultWrapper.wrap(result), this.resultType, 15, false);
                        }
                        return result;
                    }
                }
        }
    }

    /**
     * canAssign, isCompatibleWith and isColumnCompatible form a set; code 586 shows the pairing,
     * asking its mapped fragment isSingleCell, isSingleRow and isSingleColumn respectively. Each
     * method defers first to a cached value and then to evaluateUserFunction, and answers true for
     * a call without arguments. Several branches compute and cache the result as a side effect.
     */
    @Override
    public boolean canAssign(EvalContext ctx, int flags) {
        if (this.state != null && this.state.value != null) {
            return this.state.value.canAssign(ctx, flags);
        }
        Value userResult = this.evaluateUserFunction(ctx);
        if (userResult != null) {
            return userResult.canAssign(ctx, flags);
        }
        if (this.args != null && this.args.length >= 1) {
            switch (this.function.code()) {
                case 1:
                    // Code 1 outside raw mode, and either outside refMode or with a kind-64 mask:
                    // a condition that cannot be assigned gives false. Otherwise the result is
                    // chosen as in toFragment, cached, and asked in turn; a missing third argument
                    // selects BooleanValue.FALSE.
                    if (!Flags.isRaw(flags) && (!ctx.refMode || Flags.mask(flags) == 64)) {
                        if (!this.args[0].canAssign(ctx, flags)) {
                            return false;
                        }
                        Value arg = this.args[0].resolveIn(ctx);
                        if (!arg.isArray()) {
                            BooleanValue bool = arg.toBooleanValue(ctx);
                            if (bool == null) {
                                arg = ErrorValue.VALUE_ERROR;
                            } else if (bool.isTrue()) {
                                arg = this.args[1];
                            } else {
                                arg = this.args.length > 2 ? this.args[2] : BooleanValue.FALSE;
                            }
                        }
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        this.state.value = arg;
                        return arg.canAssign(ctx, flags);
                    }
                    return true;
                case 8:
                    // Code 8 forwards to its argument's isCompatibleWith and code 9 to its
                    // isColumnCompatible, each with kind 64.
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    return this.args[0].isCompatibleWith(ctx, Flags.with(flags, 64));
                case 9:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    return this.args[0].isColumnCompatible(ctx, Flags.with(flags, 64));
                case 83:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    return this.args[0].canAssign(ctx, flags);
                case 148:
                    // Code 148, inside an array formula without dynamic arrays or outside raw
                    // mode, requires both arguments to pass. Outside raw mode it then computes
                    // indirect, caches the result and asks it.
                    if (ctx.inArrayFormula && !ctx.dynamicArrays || !Flags.isRaw(flags)) {
                        if (this.args[0].canAssign(ctx, Flags.with(flags, 64))
                                && (this.args.length < 2 || this.args[1].canAssign(ctx, Flags.with(flags, 64)))) {
                            if (Flags.isRaw(flags)) {
                                return true;
                            }
                            Value result = FormulaFunctions.indirect(this.args, ctx, this.resultType);
                            if (this.state == null) {
                                this.state = new ValueOwner();
                            }
                            this.state.value = result;
                            return result.canAssign(ctx, flags);
                        }
                        return false;
                    }
                    return true;
                case 344:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    if (!this.args[0].canAssign(ctx, Flags.with(flags, 64))) {
                        return false;
                    }
                    // The arguments after the first are checked from last to first with dynamic
                    // arrays off, and the early return restores the flag before leaving.
                    if (ctx.dynamicArrays) {
                        ctx.dynamicArrays = false;
                        for (int i = this.args.length - 1; i > 0; i--) {
                            if (!this.args[i].canAssign(ctx, Flags.with(flags, 96))) {
                                ctx.dynamicArrays = true;
                                return false;
                            }
                        }
                        ctx.dynamicArrays = true;
                    } else {
                        for (int i = this.args.length - 1; i > 0; i--) {
                            if (!this.args[i].canAssign(ctx, Flags.with(flags, 96))) {
                                return false;
                            }
                        }
                    }
                    return true;
                case 575: {
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    // Code 575 with exactly two arguments passes when the first argument is
                    // column-compatible; otherwise the stack is computed, cached and asked.
                    if (this.args.length == 2 && this.args[0].isColumnCompatible(ctx, flags)) {
                        return true;
                    }
                    Value stacked = StatisticalFunctions.stackValues(this.args, ctx, true);
                    if (this.state == null) {
                        this.state = new ValueOwner();
                    }
                    this.state.value = stacked;
                    return stacked.canAssign(ctx, flags);
                }
                case 576: {
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    // Code 576 with exactly two arguments passes when the first argument passes
                    // isCompatibleWith; otherwise the stack is computed, cached and asked.
                    if (this.args.length == 2 && this.args[0].isCompatibleWith(ctx, flags)) {
                        return true;
                    }
                    Value stacked = StatisticalFunctions.stackValues(this.args, ctx, false);
                    if (this.state == null) {
                        this.state = new ValueOwner();
                    }
                    this.state.value = stacked;
                    return stacked.canAssign(ctx, flags);
                }
                case 582:
                case 604:
                    return true;
                case 584:
                    // Code 584 checks args[1] only when both a lambda from args[2] and an initial
                    // value from args[0] exist; otherwise it answers true.
                    if (!Flags.isRaw(flags) && ReferenceFunctions.toLambda(this.args[2], 3, ctx) != null && ReferenceFunctions.initialValue(ctx, this.args[0]) != null) {
                        return this.args[1].canAssign(ctx, flags);
                    }
                    return true;
                case 585:
                    // Code 585 fails only when it is not raw, a lambda exists, and args[0] fails.
                    return Flags.isRaw(flags) || ReferenceFunctions.toLambda(this.args[2], 3, ctx) == null || this.args[0].canAssign(ctx, flags);
                case 586:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    return ReferenceFunctions.map(ctx, flags, this).isSingleCell();
                case 587:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    // Code 587 needs both size arguments to pass. A row count above 1 then fails;
                    // otherwise the column count must be 1 or unreadable. Rows 1 with columns 1
                    // pass, rows 2 fail, and rows 1 with columns 3 fail.
                    if (this.args[0].isCompatibleWith(ctx, flags) && this.args[1].isCompatibleWith(ctx, flags)) {
                        NumberValue rows = this.args[0].toNumberValue(ctx, 15);
                        if (rows == null) {
                            return true;
                        }
                        if (rows.intValue() > 1) {
                            return false;
                        }
                        NumberValue columns = this.args[1].toNumberValue(ctx, 15);
                        return columns == null || columns.intValue() == 1;
                    }
                    return false;
                case 588: {
                    // Code 588 computes its dimensions. An array answer passes; otherwise both
                    // parts of the returned BinaryExpr must be 1.
                    Value size = FormulaFunctions.arrayDimensions(this.args[0].toFragment(ctx, Flags.of(64)), this.args, ctx);
                    if (size.isArray()) {
                        return true;
                    }
                    BinaryExpr range = (BinaryExpr) size;
                    return ((NumberValue) range.getLeft()).intValue() == 1 && ((NumberValue) range.getRight()).intValue() == 1;
                }
                case 589:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    return ReferenceFunctions.byRowOrColumn(ctx, flags, true, this).isSingleCell();
                case 590:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    return ReferenceFunctions.byRowOrColumn(ctx, flags, false, this).isSingleCell();
                case 596: {
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    if (this.state == null) {
                        this.state = new ValueOwner();
                    }
                    Value unique = FormulaFunctions.evaluateUniqueness(this.args, ctx, false);
                    this.state.value = unique;
                    return unique.canAssign(ctx, flags);
                }
                default:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    // Default: arguments are checked from last to first under their declared
                    // kinds. A signature not returning 64 is then normalized, after an owner is
                    // created so the result is cached, and the result is asked.
                    for (int i = this.args.length - 1; i > -1; i--) {
                        if (!this.args[i].canAssign(ctx, Flags.with(flags, this.function.signature().argKind(i)))) {
                            return false;
                        }
                    }
                    if (this.function.signature().returnKind() != 64) {
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        return this.normalizeIn(ctx).canAssign(ctx, flags);
                    }
                    return true;
            }
        }
        return true;
    }

    /**
     * Same structure as canAssign, with shape-specific choices: codes 9, 582, 604 and 590 answer
     * true, code 587 requires a row count of 1 or an unreadable one, and code 588 checks only the
     * left part of its dimensions.
     */
    @Override
    public boolean isCompatibleWith(EvalContext ctx, int flags) {
        if (this.state != null && this.state.value != null) {
            return this.state.value.isCompatibleWith(ctx, flags);
        }
        Value userResult = this.evaluateUserFunction(ctx);
        if (userResult != null) {
            return userResult.isCompatibleWith(ctx, flags);
        }
        if (this.args != null && this.args.length >= 1) {
            switch (this.function.code()) {
                case 1:
                    if (!Flags.isRaw(flags) && (!ctx.refMode || Flags.mask(flags) == 64)) {
                        if (!this.args[0].isCompatibleWith(ctx, flags)) {
                            return false;
                        }
                        // Code 1: when the condition cannot be assigned, both branches must pass;
                        // otherwise the result is chosen now, cached and asked.
                        if (!this.args[0].canAssign(ctx, flags)) {
                            return this.args[1].isCompatibleWith(ctx, flags) && (this.args.length < 3 || this.args[2].isCompatibleWith(ctx, flags));
                        }
                        Value arg = this.args[0].resolveIn(ctx);
                        if (!arg.isArray()) {
                            BooleanValue bool = arg.toBooleanValue(ctx);
                            if (bool == null) {
                                arg = ErrorValue.VALUE_ERROR;
                            } else if (bool.isTrue()) {
                                arg = this.args[1];
                            } else {
                                arg = this.args.length > 2 ? this.args[2] : BooleanValue.FALSE;
                            }
                        }
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        this.state.value = arg;
                        return arg.isCompatibleWith(ctx, flags);
                    }
                    return true;
                case 8:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    return this.args[0].isCompatibleWith(ctx, Flags.with(flags, 64));
                case 9:
                case 582:
                case 604:
                    return true;
                case 83:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    // Code 83 asks its argument the column question here, and isColumnCompatible
                    // asks it the row question, matching the row and column swap that
                    // dimensionsFor and expand apply to this code.
                    return this.args[0].isColumnCompatible(ctx, Flags.with(flags, 64));
                case 148:
                    if (ctx.inArrayFormula && !ctx.dynamicArrays || !Flags.isRaw(flags)) {
                        if (this.args[0].isCompatibleWith(ctx, Flags.with(flags, 64))
                                && (this.args.length < 2 || this.args[1].isCompatibleWith(ctx, Flags.with(flags, 64)))) {
                            if (Flags.isRaw(flags)) {
                                return true;
                            }
                            Value result = FormulaFunctions.indirect(this.args, ctx, this.resultType);
                            if (this.state == null) {
                                this.state = new ValueOwner();
                            }
                            this.state.value = result;
                            return result.isCompatibleWith(ctx, flags);
                        }
                        return false;
                    }
                    return true;
                case 344:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    if (!this.args[0].isCompatibleWith(ctx, Flags.with(flags, 64))) {
                        return false;
                    }
                    if (ctx.dynamicArrays) {
                        ctx.dynamicArrays = false;
                        for (int i = this.args.length - 1; i > 0; i--) {
                            if (!this.args[i].isCompatibleWith(ctx, Flags.with(flags, 96))) {
                                ctx.dynamicArrays = true;
                                return false;
                            }
                        }
                        ctx.dynamicArrays = true;
                    } else {
                        for (int i = this.args.length - 1; i > 0; i--) {
                            if (!this.args[i].isCompatibleWith(ctx, Flags.with(flags, 96))) {
                                return false;
                            }
                        }
                    }
                    return true;
                case 575: {
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    // Code 575 with two arguments passes outright; the stack is computed only for
                    // other counts.
                    if (this.args.length == 2) {
                        return true;
                    }
                    Value stacked = StatisticalFunctions.stackValues(this.args, ctx, true);
                    if (this.state == null) {
                        this.state = new ValueOwner();
                    }
                    this.state.value = stacked;
                    return stacked.isCompatibleWith(ctx, flags);
                }
                case 576: {
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    // Code 576 passes when its first argument does, and stacks only when it does
                    // not.
                    if (this.args[0].isCompatibleWith(ctx, flags)) {
                        return true;
                    }
                    Value stacked = StatisticalFunctions.stackValues(this.args, ctx, false);
                    if (this.state == null) {
                        this.state = new ValueOwner();
                    }
                    this.state.value = stacked;
                    return stacked.isCompatibleWith(ctx, flags);
                }
                case 584:
                    if (!Flags.isRaw(flags) && ReferenceFunctions.toLambda(this.args[2], 3, ctx) != null && ReferenceFunctions.initialValue(ctx, this.args[0]) != null) {
                        return this.args[1].isCompatibleWith(ctx, Flags.with(flags, 64));
                    }
                    return true;
                case 585:
                    return Flags.isRaw(flags) || ReferenceFunctions.toLambda(this.args[2], 3, ctx) == null || this.args[0].isCompatibleWith(ctx, flags);
                case 586:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    return ReferenceFunctions.map(ctx, flags, this).isSingleRow();
                case 587:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    // Code 587 passes when both size arguments pass and the row count is 1 or
                    // unreadable.
                    if (this.args[0].isCompatibleWith(ctx, flags) && this.args[1].isCompatibleWith(ctx, flags)) {
                        NumberValue rows = this.args[0].toNumberValue(ctx, 15);
                        return rows == null || rows.intValue() == 1;
                    }
                    return false;
                case 588: {
                    Value size = FormulaFunctions.arrayDimensions(this.args[0].toFragment(ctx, Flags.of(64)), this.args, ctx);
                    if (size.isArray()) {
                        return true;
                    }
                    // Only the left part of the dimensions must be 1.
                    return ((NumberValue) ((BinaryExpr) size).getLeft()).intValue() == 1;
                }
                case 589:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    return ReferenceFunctions.byRowOrColumn(ctx, flags, true, this).isSingleRow();
                case 590:
                    return true;
                case 596: {
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    if (this.state == null) {
                        this.state = new ValueOwner();
                    }
                    Value unique = FormulaFunctions.evaluateUniqueness(this.args, ctx, false);
                    this.state.value = unique;
                    return unique.isCompatibleWith(ctx, flags);
                }
                default:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    for (int i = this.args.length - 1; i > -1; i--) {
                        if (!this.args[i].isCompatibleWith(ctx, Flags.with(flags, this.function.signature().argKind(i)))) {
                            return false;
                        }
                    }
                    if (this.function.signature().returnKind() != 64) {
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        return this.normalizeIn(ctx).isCompatibleWith(ctx, flags);
                    }
                    return true;
            }
        }
        return true;
    }

    /**
     * Same structure again: codes 8, 582, 604 and 589 answer true, code 587 requires a column
     * count of 1 or an unreadable one, and code 588 checks only the right part.
     */
    @Override
    public boolean isColumnCompatible(EvalContext ctx, int flags) {
        if (this.state != null && this.state.value != null) {
            return this.state.value.isColumnCompatible(ctx, flags);
        }
        Value userResult = this.evaluateUserFunction(ctx);
        if (userResult != null) {
            return userResult.isColumnCompatible(ctx, flags);
        }
        if (this.args != null && this.args.length >= 1) {
            switch (this.function.code()) {
                case 1:
                    if (!Flags.isRaw(flags) && (!ctx.refMode || Flags.mask(flags) == 64)) {
                        if (!this.args[0].isColumnCompatible(ctx, flags)) {
                            return false;
                        }
                        if (!this.args[0].canAssign(ctx, flags)) {
                            return this.args[1].isColumnCompatible(ctx, flags) && (this.args.length < 3 || this.args[2].isColumnCompatible(ctx, flags));
                        }
                        Value arg = this.args[0].resolveIn(ctx);
                        if (!arg.isArray()) {
                            BooleanValue bool = arg.toBooleanValue(ctx);
                            if (bool == null) {
                                arg = ErrorValue.VALUE_ERROR;
                            } else if (bool.isTrue()) {
                                arg = this.args[1];
                            } else {
                                arg = this.args.length > 2 ? this.args[2] : BooleanValue.FALSE;
                            }
                        }
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        this.state.value = arg;
                        return arg.isColumnCompatible(ctx, flags);
                    }
                    return true;
                case 8:
                case 582:
                case 604:
                    return true;
                case 9:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    return this.args[0].isColumnCompatible(ctx, Flags.with(flags, 64));
                case 83:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    // Code 83 swaps the question here and asks its argument isCompatibleWith.
                    return this.args[0].isCompatibleWith(ctx, flags);
                case 148:
                    if (ctx.inArrayFormula && !ctx.dynamicArrays || !Flags.isRaw(flags)) {
                        if (this.args[0].isColumnCompatible(ctx, Flags.with(flags, 64))
                                && (this.args.length < 2 || this.args[1].isColumnCompatible(ctx, Flags.with(flags, 64)))) {
                            if (Flags.isRaw(flags)) {
                                return true;
                            }
                            Value result = FormulaFunctions.indirect(this.args, ctx, this.resultType);
                            if (this.state == null) {
                                this.state = new ValueOwner();
                            }
                            this.state.value = result;
                            return result.isColumnCompatible(ctx, flags);
                        }
                        return false;
                    }
                    return true;
                case 344:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    if (!this.args[0].isColumnCompatible(ctx, Flags.with(flags, 64))) {
                        return false;
                    }
                    if (ctx.dynamicArrays) {
                        ctx.dynamicArrays = false;
                        for (int i = this.args.length - 1; i > 0; i--) {
                            if (!this.args[i].isColumnCompatible(ctx, Flags.with(flags, 96))) {
                                ctx.dynamicArrays = true;
                                return false;
                            }
                        }
                        ctx.dynamicArrays = true;
                    } else {
                        for (int i = this.args.length - 1; i > 0; i--) {
                            if (!this.args[i].isColumnCompatible(ctx, Flags.with(flags, 96))) {
                                return false;
                            }
                        }
                    }
                    return true;
                case 575: {
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    if (this.args[0].isColumnCompatible(ctx, flags)) {
                        return true;
                    }
                    Value stacked = StatisticalFunctions.stackValues(this.args, ctx, true);
                    if (this.state == null) {
                        this.state = new ValueOwner();
                    }
                    this.state.value = stacked;
                    return stacked.isColumnCompatible(ctx, flags);
                }
                case 576: {
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    if (this.args.length == 2) {
                        return true;
                    }
                    Value stacked = StatisticalFunctions.stackValues(this.args, ctx, false);
                    if (this.state == null) {
                        this.state = new ValueOwner();
                    }
                    this.state.value = stacked;
                    return stacked.isColumnCompatible(ctx, flags);
                }
                case 584:
                    if (!Flags.isRaw(flags) && ReferenceFunctions.toLambda(this.args[2], 3, ctx) != null && ReferenceFunctions.initialValue(ctx, this.args[0]) != null) {
                        return this.args[1].isColumnCompatible(ctx, flags);
                    }
                    return true;
                case 585:
                    return Flags.isRaw(flags) || ReferenceFunctions.toLambda(this.args[2], 3, ctx) == null || this.args[0].isColumnCompatible(ctx, flags);
                case 586:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    return ReferenceFunctions.map(ctx, flags, this).isSingleColumn();
                case 587:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    if (this.args[0].isColumnCompatible(ctx, flags) && this.args[1].isColumnCompatible(ctx, flags)) {
                        NumberValue columns = this.args[1].toNumberValue(ctx, 15);
                        return columns == null || columns.intValue() == 1;
                    }
                    return false;
                case 588: {
                    Value size = FormulaFunctions.arrayDimensions(this.args[0].toFragment(ctx, Flags.of(64)), this.args, ctx);
                    if (size.isArray()) {
                        return true;
                    }
                    // Only the right part of the dimensions must be 1.
                    return ((NumberValue) ((BinaryExpr) size).getRight()).intValue() == 1;
                }
                case 589:
                    return true;
                case 590:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    return ReferenceFunctions.byRowOrColumn(ctx, flags, false, this).isSingleColumn();
                case 596: {
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    if (this.state == null) {
                        this.state = new ValueOwner();
                    }
                    Value unique = FormulaFunctions.evaluateUniqueness(this.args, ctx, false);
                    this.state.value = unique;
                    return unique.isColumnCompatible(ctx, flags);
                }
                default:
                    if (Flags.isRaw(flags)) {
                        return true;
                    }
                    for (int i = this.args.length - 1; i > -1; i--) {
                        if (!this.args[i].isColumnCompatible(ctx, Flags.with(flags, this.function.signature().argKind(i)))) {
                            return false;
                        }
                    }
                    if (this.function.signature().returnKind() != 64) {
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        return this.normalizeIn(ctx).isColumnCompatible(ctx, flags);
                    }
                    return true;
            }
        }
        return true;
    }

    /**
     * Returns the call's extent packed into a long. 4294967297L is the value returned for
     * single-cell outcomes, as codes 549 and 586 show, and packDimensions builds the other values
     * from a row count and a column count. Cached values and user-function results answer first.
     */
    @Override
    public long dimensionsFor(EvalContext ctx, int flags) {
        if (this.state != null && this.state.value != null) {
            return this.state.value.dimensionsFor(ctx, flags);
        }
        Value userResult = this.evaluateUserFunction(ctx);
        if (userResult != null) {
            return userResult.dimensionsFor(ctx, flags);
        }
        if (this.args != null && this.args.length >= 1) {
            switch (this.function.code()) {
                case 1:
                    if (!Flags.isRaw(flags) && (!ctx.refMode || Flags.mask(flags) == 64)) {
                        long width = this.args[0].dimensionsFor(ctx, Flags.with(flags, 64));
                        // A condition whose extent is not the single-cell value makes the result
                        // the combined extent of the condition and the branches. A single-cell
                        // condition picks the branch now, caches it and asks it.
                        if (width != 4294967297L) {
                            long combined = combineDimensions(width, this.args[1].dimensionsFor(ctx, Flags.with(flags, 64)));
                            if (this.args.length > 2) {
                                combined = combineDimensions(combined, this.args[2].dimensionsFor(ctx, Flags.with(flags, 64)));
                            }
                            return combined;
                        }
                        Value arg = this.args[0].resolveIn(ctx);
                        if (!arg.isArray()) {
                            BooleanValue bool = arg.toBooleanValue(ctx);
                            if (bool == null) {
                                arg = ErrorValue.VALUE_ERROR;
                            } else if (bool.isTrue()) {
                                arg = this.args[1];
                            } else {
                                arg = this.args.length > 2 ? this.args[2] : BooleanValue.FALSE;
                            }
                        }
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        this.state.value = arg;
                        return arg.dimensionsFor(ctx, flags);
                    }
                    return 4294967297L;
                case 83: {
                    if (Flags.isRaw(flags)) {
                        return 4294967297L;
                    }
                    long width = this.args[0].dimensionsFor(ctx, flags);
                    // Code 83 swaps the two parts of its argument's extent.
                    return packDimensions(columnsOf(width), rowsOf(width));
                }
                case 101: {
                    if (Flags.isRaw(flags)) {
                        return 4294967297L;
                    }
                    long width = this.args[0].dimensionsFor(ctx, Flags.with(flags, 64));
                    long indexWidth = this.args[2].dimensionsFor(ctx, Flags.with(flags, 64));
                    // Code 101 combines the lookup and index extents, keeping the larger bits
                    // under mask 0xfffffff00000000L and the lookup's own bits under 0xfffffffL.
                    // Code 102 below keeps the lookup's high part and the larger low part. The
                    // table and any arguments after index 2 are then combined in.
                    if (width != indexWidth) {
                        width = Math.max(width & 0xfffffff00000000L, indexWidth & 0xfffffff00000000L) | width & 0xfffffffL;
                    }
                    long combined = combineDimensions(width, this.args[1].dimensionsFor(ctx, Flags.with(flags, 96)));
                    if (this.args.length > 3) {
                        for (int i = 3; i < this.args.length; i++) {
                            combined = combineDimensions(combined, this.args[i].dimensionsFor(ctx, Flags.with(flags, 64)));
                        }
                    }
                    return combined;
                }
                case 102: {
                    if (Flags.isRaw(flags)) {
                        return 4294967297L;
                    }
                    long width = this.args[0].dimensionsFor(ctx, Flags.with(flags, 64));
                    long indexWidth = this.args[2].dimensionsFor(ctx, Flags.with(flags, 64));
                    if (width != indexWidth) {
                        width = width & 0xfffffff00000000L | Math.max(width & 0xfffffffL, indexWidth & 0xfffffffL);
                    }
                    long combined = combineDimensions(width, this.args[1].dimensionsFor(ctx, Flags.with(flags, 96)));
                    if (this.args.length > 3) {
                        for (int i = 3; i < this.args.length; i++) {
                            combined = combineDimensions(combined, this.args[i].dimensionsFor(ctx, Flags.with(flags, 64)));
                        }
                    }
                    return combined;
                }
                case 148:
                    // Code 148 first combines its arguments' extents. Only when the combination is
                    // the single-cell value, and the request is not raw, does it compute indirect
                    // and measure the cached result.
                    if (ctx.inArrayFormula && !ctx.dynamicArrays || !Flags.isRaw(flags)) {
                        long width = this.args[0].dimensionsFor(ctx, Flags.with(flags, 64));
                        if (this.args.length > 1) {
                            width = combineDimensions(width, this.args[1].dimensionsFor(ctx, Flags.with(flags, 64)));
                        }
                        if (width != 4294967297L) {
                            return width;
                        }
                        if (Flags.isRaw(flags)) {
                            return 4294967297L;
                        }
                        Value result = FormulaFunctions.indirect(this.args, ctx, this.resultType);
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        this.state.value = result;
                        return result.dimensionsFor(ctx, flags);
                    }
                    return 4294967297L;
                case 344: {
                    if (Flags.isRaw(flags)) {
                        return 4294967297L;
                    }
                    long width = this.args[0].dimensionsFor(ctx, Flags.with(flags, 64));
                    if (ctx.dynamicArrays) {
                        ctx.dynamicArrays = false;
                        for (int i = this.args.length - 1; i > 0; i--) {
                            width = combineDimensions(width, this.args[i].dimensionsFor(ctx, Flags.with(flags, 96)));
                        }
                        ctx.dynamicArrays = true;
                    } else {
                        for (int i = this.args.length - 1; i > 0; i--) {
                            width = combineDimensions(width, this.args[i].dimensionsFor(ctx, Flags.with(flags, 96)));
                        }
                    }
                    return width;
                }
                // Code 549 builds its full fragment in order to measure it.
                case 549: {
                    if (Flags.isRaw(flags)) {
                        return 4294967297L;
                    }
                    Fragment fragment = this.toFragment(ctx, flags);
                    if (fragment.isSingleCell()) {
                        return 4294967297L;
                    }
                    return packDimensions(fragment.rowCount(), fragment.columnCount());
                }
                case 573:
                    if (Flags.isRaw(flags)) {
                        return 4294967297L;
                    }
                    // Code 573 takes its first argument's extent under kind 64.
                    return this.args[0].dimensionsFor(ctx, Flags.with(flags, 64));
                case 575:
                    // Codes 575 and 576 stack only outside raw mode, and only when they do not
                    // have exactly two arguments with a first argument that passes the matching
                    // test. Otherwise the single-cell value is returned.
                    if (!Flags.isRaw(flags) && (this.args.length != 2 || !this.args[0].isColumnCompatible(ctx, flags))) {
                        Value stacked = StatisticalFunctions.stackValues(this.args, ctx, true);
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        this.state.value = stacked;
                        return stacked.dimensionsFor(ctx, flags);
                    }
                    return 4294967297L;
                case 576:
                    if (!Flags.isRaw(flags) && (this.args.length != 2 || !this.args[0].isCompatibleWith(ctx, flags))) {
                        Value stacked = StatisticalFunctions.stackValues(this.args, ctx, false);
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        this.state.value = stacked;
                        return stacked.dimensionsFor(ctx, flags);
                    }
                    return 4294967297L;
                case 582:
                case 604:
                    return 4294967297L;
                case 584:
                    if (!Flags.isRaw(flags) && ReferenceFunctions.toLambda(this.args[2], 3, ctx) != null && ReferenceFunctions.initialValue(ctx, this.args[0]) != null) {
                        return this.args[1].dimensionsFor(ctx, flags);
                    }
                    return 4294967297L;
                case 585:
                    if (!Flags.isRaw(flags) && ReferenceFunctions.toLambda(this.args[2], 3, ctx) != null) {
                        return this.args[0].dimensionsFor(ctx, flags);
                    }
                    return 4294967297L;
                case 586: {
                    if (Flags.isRaw(flags)) {
                        return 4294967297L;
                    }
                    Fragment fragment = ReferenceFunctions.map(ctx, flags, this);
                    if (fragment.isSingleCell()) {
                        return 4294967297L;
                    }
                    return packDimensions(fragment.rowCount(), fragment.columnCount());
                }
                case 587: {
                    if (Flags.isRaw(flags)) {
                        return 4294967297L;
                    }
                    long width = combineDimensions(this.args[0].dimensionsFor(ctx, Flags.with(flags, 64)), this.args[1].dimensionsFor(ctx, Flags.with(flags, 64)));
                    if (width != 4294967297L) {
                        return width;
                    }
                    // Code 587 with single-cell size arguments reads them as numbers. Rows 3 and
                    // columns 2 give packDimensions(3, 2), while a non-positive or unreadable
                    // count gives the single-cell value.
                    NumberValue rows = this.args[0].toNumberValue(ctx, 15);
                    if (rows != null) {
                        long rowCount = rows.intValue();
                        if (rowCount > 0L) {
                            NumberValue columns = this.args[1].toNumberValue(ctx, 15);
                            if (columns != null && columns.intValue() > 0) {
                                return packDimensions((int) rowCount, columns.intValue());
                            }
                        }
                    }
                    return 4294967297L;
                }
                case 588: {
                    // Code 588 packs the left and right parts of the BinaryExpr from
                    // arrayDimensions; an array answer gives the single-cell value.
                    Value size = FormulaFunctions.arrayDimensions(this.args[0].toFragment(ctx, Flags.of(64)), this.args, ctx);
                    if (size.isArray()) {
                        return 4294967297L;
                    }
                    BinaryExpr range = (BinaryExpr) size;
                    return packDimensions(((NumberValue) range.getLeft()).intValue(), ((NumberValue) range.getRight()).intValue());
                }
                case 589: {
                    if (Flags.isRaw(flags)) {
                        return 4294967297L;
                    }
                    Fragment fragment = ReferenceFunctions.byRowOrColumn(ctx, flags, true, this);
                    if (fragment.isSingleCell()) {
                        return 4294967297L;
                    }
                    return packDimensions(fragment.rowCount(), fragment.columnCount());
                }
                case 590: {
                    if (Flags.isRaw(flags)) {
                        return 4294967297L;
                    }
                    Fragment fragment = ReferenceFunctions.byRowOrColumn(ctx, flags, false, this);
                    if (fragment.isSingleCell()) {
                        return 4294967297L;
                    }
                    return packDimensions(fragment.rowCount(), fragment.columnCount());
                }
                case 596: {
                    if (Flags.isRaw(flags)) {
                        return 4294967297L;
                    }
                    if (this.state == null) {
                        this.state = new ValueOwner();
                    }
                    Value unique = FormulaFunctions.evaluateUniqueness(this.args, ctx, false);
                    this.state.value = unique;
                    return unique.dimensionsFor(ctx, flags);
                }
                case 617: {
                    if (Flags.isRaw(flags)) {
                        return 4294967297L;
                    }
                    Value result = SequenceAligner.alignValues(this.args, ctx);
                    if (this.state == null) {
                        this.state = new ValueOwner();
                    }
                    this.state.value = result;
                    return result.dimensionsFor(ctx, flags);
                }
                default: {
                    // Default: an argument at index 0 declared with kind 96 contributes the
                    // single-cell value, and the rest are combined under their declared kinds.
                    // When the combined extent is the single-cell value and the signature does not
                    // return 64, the call is normalized and its result measured.
                    int firstKind = this.function.signature().argKind(0);
                    long width = firstKind == 96 ? 4294967297L : this.args[0].dimensionsFor(ctx, Flags.with(flags, firstKind));
                    for (int i = 1; i < this.args.length; i++) {
                        width = combineDimensions(width, this.args[i].dimensionsFor(ctx, Flags.with(flags, this.function.signature().argKind(i))));
                    }
                    if (width != 4294967297L) {
                        return width;
                    }
                    if (this.function.signature().returnKind() != 64) {
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        return this.normalizeIn(ctx).dimensionsFor(ctx, flags);
                    }
                    return 4294967297L;
                }
            }
        }
        return 4294967297L;
    }

    /**
     * Expands the call at a position. On entry p holds a row and column index; on exit it holds
     * the extent of what was expanded, as codes 78, 148 and 549 show by reading p before
     * overwriting it with rowCount and columnCount. The return value is either the value at that
     * position or a node rebuilt from expanded arguments.
     */
    @Override
    public Value expand(int[] p, EvalContext ctx, int flags) {
        if (this.state != null && this.state.value != null) {
            return this.state.value.expand(p, ctx, flags);
        }
        Value userResult = this.evaluateUserFunction(ctx);
        if (userResult != null) {
            return userResult.expand(p, ctx, flags);
        }
        if (this.args != null && this.args.length >= 1) {
            switch (this.function.code()) {
                case 1:
                    if (!Flags.isRaw(flags) && (!ctx.refMode || Flags.mask(flags) == 64)) {
                        int rows = p[0];
                        int columns = p[1];
                        // Code 1 expands the condition first. When the condition's extent comes
                        // back 1x1, the branch is chosen and expanded from the original position;
                        // p is reset to 1x1 for VALUE_ERROR and for the FALSE default.
                        Value condition = this.args[0].expand(p, ctx, flags).resolveIn(ctx);
                        if (p[0] == 1 && p[1] == 1) {
                            if (condition.isArray()) {
                                return condition;
                            }
                            BooleanValue bool = condition.toBooleanValue(ctx);
                            if (bool == null) {
                                p[0] = 1;
                                p[1] = 1;
                                return ErrorValue.VALUE_ERROR;
                            }
                            if (bool.isTrue()) {
                                p[0] = rows;
                                p[1] = columns;
                                return this.args[1].expand(p, ctx, flags);
                            }
                            if (this.args.length < 3) {
                                p[0] = 1;
                                p[1] = 1;
                                return BooleanValue.FALSE;
                            }
                            p[0] = rows;
                            p[1] = columns;
                            return this.args[2].expand(p, ctx, flags);
                        }
                        // A larger condition expands both branches from the original position and
                        // reports the largest extent seen: a 3x1 condition with a 1x4 branch gives
                        // p = (3, 4).
                        int maxRows = p[0];
                        int maxColumns = p[1];
                        p[0] = rows;
                        p[1] = columns;
                        Value whenTrue = this.args[1].expand(p, ctx, flags);
                        if (maxRows < p[0]) {
                            maxRows = p[0];
                        }
                        if (maxColumns < p[1]) {
                            maxColumns = p[1];
                        }
                        Value whenFalse;
                        if (this.args.length < 3) {
                            whenFalse = BooleanValue.FALSE;
                        } else {
                            p[0] = rows;
                            p[1] = columns;
                            whenFalse = this.args[2].expand(p, ctx, flags);
                            if (maxRows < p[0]) {
                                maxRows = p[0];
                            }
                            if (maxColumns < p[1]) {
                                maxColumns = p[1];
                            }
                        }
                        p[0] = maxRows;
                        p[1] = maxColumns;
                        // The returned value still depends on the expanded condition: an array is
                        // returned as is, and otherwise the condition's truth picks the expanded
                        // branch.
                        if (condition.isArray()) {
                            return condition;
                        }
                        BooleanValue bool = condition.toBooleanValue(ctx);
                        if (bool == null) {
                            return ErrorValue.VALUE_ERROR;
                        }
                        if (bool.isTrue()) {
                            return whenTrue;
                        }
                        return whenFalse;
                    }
                    p[0] = 1;
                    p[1] = 1;
                    return this;
                case 8: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        p[1] = 1;
                        return this;
                    }
                    // Code 8 forces the column index to 0 before and after expanding its argument.
                    // A changed argument with more than one row yields a new single-argument node.
                    p[1] = 0;
                    Value arg = this.args[0].expand(p, ctx, Flags.with(flags, 32));
                    p[1] = 0;
                    if (arg != this.args[0] && p[0] != 1) {
                        return new FunctionNode(this.resultType, this.function, new Value[]{arg});
                    }
                    return this;
                }
                case 9: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        p[1] = 1;
                        return this;
                    }
                    // Code 9 mirrors this, forcing the row index to 0 instead.
                    p[0] = 0;
                    Value arg = this.args[0].expand(p, ctx, Flags.with(flags, 32));
                    p[0] = 0;
                    if (arg != this.args[0] && p[1] != 1) {
                        return new FunctionNode(this.resultType, this.function, new Value[]{arg});
                    }
                    return this;
                }
                case 78:
                case 148: {
                    // Codes 78 and 148 build their whole fragment, read the value at the requested
                    // position, and report the fragment's size.
                    Fragment fragment = this.toFragment(ctx, flags);
                    int row = p[0];
                    int column = p[1];
                    p[0] = fragment.rowCount();
                    p[1] = fragment.columnCount();
                    return fragment.valueAt(row, column);
                }
                case 83: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        p[1] = 1;
                        return this;
                    }
                    // Code 83 swaps row and column before and after expanding its argument, so a
                    // request at row 2, column 5 reaches the argument as row 5, column 2.
                    int swap = p[0];
                    p[0] = p[1];
                    p[1] = swap;
                    Value arg = this.args[0].expand(p, ctx, flags);
                    int swapBack = p[0];
                    p[0] = p[1];
                    p[1] = swapBack;
                    return arg;
                }
                case 344: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        p[1] = 1;
                        return this;
                    }
                    // Code 344 expands its arguments with dynamic arrays switched off when they
                    // were on, and restores the flag afterwards.
                    if (!ctx.dynamicArrays) {
                        return this.expandArgs(p, ctx, flags);
                    }
                    ctx.dynamicArrays = false;
                    Value result = this.expandArgs(p, ctx, flags);
                    ctx.dynamicArrays = true;
                    return result;
                }
                case 549: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        p[1] = 1;
                        return this;
                    }
                    Fragment fragment = this.toFragment(ctx, flags);
                    Value value = fragment.valueAt(p[0], p[1]);
                    p[0] = fragment.rowCount();
                    p[1] = fragment.columnCount();
                    return value;
                }
                case 575:
                    if (!Flags.isRaw(flags) && (this.args.length != 2 || !this.args[0].isColumnCompatible(ctx, flags))) {
                        Value stacked = StatisticalFunctions.stackValues(this.args, ctx, true);
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        this.state.value = stacked;
                        return stacked.expand(p, ctx, flags);
                    }
                    p[0] = 1;
                    p[1] = 1;
                    return this;
                case 576:
                    if (!Flags.isRaw(flags) && (this.args.length != 2 || !this.args[0].isCompatibleWith(ctx, flags))) {
                        Value stacked = StatisticalFunctions.stackValues(this.args, ctx, false);
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        this.state.value = stacked;
                        return stacked.expand(p, ctx, flags);
                    }
                    p[0] = 1;
                    p[1] = 1;
                    return this;
                case 582:
                case 604:
                    p[0] = 1;
                    p[1] = 1;
                    return this;
                case 584:
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        p[1] = 1;
                        return this;
                    }
                    // Code 584 needs both a lambda from args[2] and an initial value to build its
                    // grid; without them p becomes 1x1 and VALUE_ERROR is returned.
                    if (ReferenceFunctions.toLambda(this.args[2], 3, ctx) != null && ReferenceFunctions.initialValue(ctx, this.args[0]) != null) {
                        Fragment fragment = this.toFragment(ctx, flags);
                        Value value = fragment.valueAt(p[0], p[1]);
                        p[0] = fragment.rowCount();
                        p[1] = fragment.columnCount();
                        return value;
                    }
                    p[0] = 1;
                    p[1] = 1;
                    return ErrorValue.VALUE_ERROR;
                case 585: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        p[1] = 1;
                        return this;
                    }
                    if (ReferenceFunctions.toLambda(this.args[2], 3, ctx) == null) {
                        p[0] = 1;
                        p[1] = 1;
                        return ErrorValue.VALUE_ERROR;
                    }
                    // Code 585 expands args[0]. If args[0] comes back unchanged at 1x1, the node
                    // itself is returned; otherwise a new three-argument node carries the expanded
                    // value with the original args[1] and args[2].
                    Value arg = this.args[0].expand(p, ctx, flags);
                    if (p[0] == 1 && p[1] == 1 && arg == this.args[0]) {
                        return this;
                    }
                    Value[] nodeArgs = new Value[3];
                    nodeArgs[0] = arg;
                    nodeArgs[1] = this.args[1];
                    nodeArgs[2] = this.args[2];
                    return new FunctionNode(this.resultType, this.function, nodeArgs);
                }
                case 586: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        p[1] = 1;
                        return this;
                    }
                    Fragment fragment = ReferenceFunctions.map(ctx, flags, this);
                    Value value = fragment.valueAt(p[0], p[1]);
                    p[0] = fragment.rowCount();
                    p[1] = fragment.columnCount();
                    return value;
                }
                case 589: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        p[1] = 1;
                        return this;
                    }
                    Fragment fragment = ReferenceFunctions.byRowOrColumn(ctx, flags, true, this);
                    Value value = fragment.valueAt(p[0], p[1]);
                    p[0] = fragment.rowCount();
                    p[1] = fragment.columnCount();
                    return value;
                }
                case 590: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        p[1] = 1;
                        return this;
                    }
                    Fragment fragment = ReferenceFunctions.byRowOrColumn(ctx, flags, false, this);
                    Value value = fragment.valueAt(p[0], p[1]);
                    p[0] = fragment.rowCount();
                    p[1] = fragment.columnCount();
                    return value;
                }
                case 596: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        p[1] = 1;
                        return this;
                    }
                    if (this.state == null) {
                        this.state = new ValueOwner();
                    }
                    Value unique = FormulaFunctions.evaluateUniqueness(this.args, ctx, false);
                    this.state.value = unique;
                    return unique.expand(p, ctx, flags);
                }
                default:
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        p[1] = 1;
                        return this;
                    }
                    return this.expandArgs(p, ctx, flags);
            }
        }
        p[0] = 1;
        p[1] = 1;
        return this;
    }

    /**
     * Row-only counterpart of expand: p[0] is the row index on entry and the row count on exit.
     * Code 83 delegates to its argument's expandColumns, and expandColumns delegates code 83 to
     * expandRows, matching the swap in expand.
     */
    @Override
    public Value expandRows(int[] p, EvalContext ctx, int flags) {
        if (this.state != null && this.state.value != null) {
            return this.state.value.expandRows(p, ctx, flags);
        }
        Value userResult = this.evaluateUserFunction(ctx);
        if (userResult != null) {
            return userResult.expandRows(p, ctx, flags);
        }
        if (this.args != null && this.args.length >= 1) {
            switch (this.function.code()) {
                case 1:
                    if (!Flags.isRaw(flags) && (!ctx.refMode || Flags.mask(flags) == 64)) {
                        // Here code 1 converts args[0] itself to a boolean rather than resolving
                        // it first, and a condition that cannot be assigned expands all the
                        // arguments row by row.
                        if (!this.args[0].canAssign(ctx, flags)) {
                            return this.expandArgRows(p, ctx, flags);
                        }
                        BooleanValue bool = this.args[0].toBooleanValue(ctx);
                        if (bool == null) {
                            p[0] = 1;
                            return ErrorValue.VALUE_ERROR;
                        }
                        if (bool.isTrue()) {
                            return this.args[1].expandRows(p, ctx, flags);
                        }
                        if (this.args.length < 3) {
                            p[0] = 1;
                            return BooleanValue.FALSE;
                        }
                        return this.args[2].expandRows(p, ctx, flags);
                    }
                    p[0] = 1;
                    return this;
                case 8: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        return this;
                    }
                    Value arg = this.args[0].expandRows(p, ctx, Flags.with(flags, 32));
                    if (arg != this.args[0] && p[0] != 1) {
                        return new FunctionNode(this.resultType, this.function, new Value[]{arg});
                    }
                    return this;
                }
                case 9:
                case 582:
                case 604:
                    p[0] = 1;
                    return this;
                case 78:
                case 148: {
                    // The requested row index selects one row of the full fragment, which is
                    // wrapped as a single value.
                    Fragment fragment = this.toFragment(ctx, flags);
                    int row = p[0];
                    p[0] = fragment.rowCount();
                    return ResultWrapper.wrap(fragment.rowFragment(row));
                }
                case 83:
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        return this;
                    }
                    return this.args[0].expandColumns(p, ctx, flags);
                case 344: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        return this;
                    }
                    if (!ctx.dynamicArrays) {
                        return this.expandArgRows(p, ctx, flags);
                    }
                    ctx.dynamicArrays = false;
                    Value result = this.expandArgRows(p, ctx, flags);
                    ctx.dynamicArrays = true;
                    return result;
                }
                case 549: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        return this;
                    }
                    Fragment fragment = this.toFragment(ctx, flags);
                    Value value = ResultWrapper.wrap(fragment.rowFragment(p[0]));
                    p[0] = fragment.rowCount();
                    return value;
                }
                case 575:
                    // Code 575 stacks only when not raw, when the argument count is not two, and
                    // when the first argument fails isCompatibleWith.
                    if (!Flags.isRaw(flags) && this.args.length != 2 && !this.args[0].isCompatibleWith(ctx, flags)) {
                        Value stacked = StatisticalFunctions.stackValues(this.args, ctx, true);
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        this.state.value = stacked;
                        return stacked.expandRows(p, ctx, flags);
                    }
                    p[0] = 1;
                    return this;
                case 576:
                    if (!Flags.isRaw(flags) && !this.args[0].isCompatibleWith(ctx, flags)) {
                        Value stacked = StatisticalFunctions.stackValues(this.args, ctx, false);
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        this.state.value = stacked;
                        return stacked.expandRows(p, ctx, flags);
                    }
                    p[0] = 1;
                    return this;
                case 584:
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        return this;
                    }
                    if (ReferenceFunctions.toLambda(this.args[2], 3, ctx) != null && ReferenceFunctions.initialValue(ctx, this.args[0]) != null) {
                        Fragment fragment = this.toFragment(ctx, flags);
                        Value value = ResultWrapper.wrap(fragment.rowFragment(p[0]));
                        p[0] = fragment.rowCount();
                        return value;
                    }
                    p[0] = 1;
                    return ErrorValue.VALUE_ERROR;
                case 585: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        return this;
                    }
                    if (ReferenceFunctions.toLambda(this.args[2], 3, ctx) == null) {
                        p[0] = 1;
                        return ErrorValue.VALUE_ERROR;
                    }
                    Value arg = this.args[0].expandRows(p, ctx, flags);
                    if (p[0] == 1 && arg == this.args[0]) {
                        return this;
                    }
                    Value[] nodeArgs = new Value[3];
                    nodeArgs[0] = arg;
                    nodeArgs[1] = this.args[1];
                    nodeArgs[2] = this.args[2];
                    return new FunctionNode(this.resultType, this.function, nodeArgs);
                }
                case 586: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        return this;
                    }
                    Fragment fragment = ReferenceFunctions.map(ctx, flags, this);
                    Value value = ResultWrapper.wrap(fragment.rowFragment(p[0]));
                    p[0] = fragment.rowCount();
                    return value;
                }
                case 589: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        return this;
                    }
                    Fragment fragment = ReferenceFunctions.byRowOrColumn(ctx, flags, true, this);
                    Value value = ResultWrapper.wrap(fragment.rowFragment(p[0]));
                    p[0] = fragment.rowCount();
                    return value;
                }
                case 590:
                    p[0] = 1;
                    return this;
                case 596: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        return this;
                    }
                    if (this.state == null) {
                        this.state = new ValueOwner();
                    }
                    Value unique = FormulaFunctions.evaluateUniqueness(this.args, ctx, false);
                    this.state.value = unique;
                    return unique.expandRows(p, ctx, flags);
                }
                default:
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        return this;
                    }
                    return this.expandArgRows(p, ctx, flags);
            }
        }
        p[0] = 1;
        return this;
    }

    /**
     * Column-only counterpart of expand: p[0] carries the column index in and the column count
     * out.
     */
    @Override
    public Value expandColumns(int[] p, EvalContext ctx, int flags) {
        if (this.state != null && this.state.value != null) {
            return this.state.value.expandColumns(p, ctx, flags);
        }
        Value userResult = this.evaluateUserFunction(ctx);
        if (userResult != null) {
            return userResult.expandColumns(p, ctx, flags);
        }
        if (this.args != null && this.args.length >= 1) {
            switch (this.function.code()) {
                case 1:
                    if (!Flags.isRaw(flags) && (!ctx.refMode || Flags.mask(flags) == 64)) {
                        if (!this.args[0].canAssign(ctx, flags)) {
                            return this.expandArgColumns(p, ctx, flags);
                        }
                        BooleanValue bool = this.args[0].toBooleanValue(ctx);
                        if (bool == null) {
                            // For VALUE_ERROR and the FALSE default, the count in p[0] is reset to
                            // 1.
                            p[0] = 1;
                            return ErrorValue.VALUE_ERROR;
                        }
                        if (bool.isTrue()) {
                            return this.args[1].expandColumns(p, ctx, flags);
                        }
                        if (this.args.length < 3) {
                            p[0] = 1;
                            return BooleanValue.FALSE;
                        }
                        return this.args[2].expandColumns(p, ctx, flags);
                    }
                    p[0] = 1;
                    return this;
                case 8:
                case 582:
                case 604:
                    p[0] = 1;
                    return this;
                case 9: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        return this;
                    }
                    Value arg = this.args[0].expandColumns(p, ctx, Flags.with(flags, 32));
                    if (arg != this.args[0] && p[0] != 1) {
                        return new FunctionNode(this.resultType, this.function, new Value[]{arg});
                    }
                    return this;
                }
                case 78:
                case 148: {
                    Fragment fragment = this.toFragment(ctx, flags);
                    int column = p[0];
                    p[0] = fragment.columnCount();
                    return ResultWrapper.wrap(fragment.columnFragment(column));
                }
                case 83:
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        return this;
                    }
                    return this.args[0].expandRows(p, ctx, flags);
                case 344: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        return this;
                    }
                    if (!ctx.dynamicArrays) {
                        return this.expandArgColumns(p, ctx, flags);
                    }
                    ctx.dynamicArrays = false;
                    Value result = this.expandArgColumns(p, ctx, flags);
                    ctx.dynamicArrays = true;
                    return result;
                }
                case 549: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        return this;
                    }
                    Fragment fragment = this.toFragment(ctx, flags);
                    Value value = ResultWrapper.wrap(fragment.columnFragment(p[0]));
                    p[0] = fragment.columnCount();
                    return value;
                }
                case 575:
                    if (!Flags.isRaw(flags) && !this.args[0].isColumnCompatible(ctx, flags)) {
                        Value stacked = StatisticalFunctions.stackValues(this.args, ctx, true);
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        this.state.value = stacked;
                        return stacked.expandColumns(p, ctx, flags);
                    }
                    p[0] = 1;
                    return this;
                case 576:
                    if (!Flags.isRaw(flags) && this.args.length != 2 && !this.args[0].isColumnCompatible(ctx, flags)) {
                        Value stacked = StatisticalFunctions.stackValues(this.args, ctx, false);
                        if (this.state == null) {
                            this.state = new ValueOwner();
                        }
                        this.state.value = stacked;
                        return stacked.expandColumns(p, ctx, flags);
                    }
                    p[0] = 1;
                    return this;
                case 584:
                    if (!Flags.isRaw(flags) && ReferenceFunctions.toLambda(this.args[2], 3, ctx) != null && ReferenceFunctions.initialValue(ctx, this.args[0]) != null) {
                        Fragment fragment = this.toFragment(ctx, flags);
                        Value value = ResultWrapper.wrap(fragment.columnFragment(p[0]));
                        p[0] = fragment.columnCount();
                        return value;
                    }
                    p[0] = 1;
                    return ErrorValue.VALUE_ERROR;
                case 585: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        return this;
                    }
                    if (ReferenceFunctions.toLambda(this.args[2], 3, ctx) == null) {
                        p[0] = 1;
                        return ErrorValue.VALUE_ERROR;
                    }
                    Value arg = this.args[0].expandColumns(p, ctx, flags);
                    if (p[0] == 1 && arg == this.args[0]) {
                        return this;
                    }
                    Value[] nodeArgs = new Value[3];
                    nodeArgs[0] = arg;
                    nodeArgs[1] = this.args[1];
                    nodeArgs[2] = this.args[2];
                    return new FunctionNode(this.resultType, this.function, nodeArgs);
                }
                case 586: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        return this;
                    }
                    Fragment fragment = ReferenceFunctions.map(ctx, flags, this);
                    Value value = ResultWrapper.wrap(fragment.columnFragment(p[0]));
                    p[0] = fragment.columnCount();
                    return value;
                }
                case 589:
                    p[0] = 1;
                    return this;
                case 590: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        return this;
                    }
                    Fragment fragment = ReferenceFunctions.byRowOrColumn(ctx, flags, false, this);
                    Value value = ResultWrapper.wrap(fragment.columnFragment(p[0]));
                    p[0] = fragment.columnCount();
                    return value;
                }
                case 596: {
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        return this;
                    }
                    if (this.state == null) {
                        this.state = new ValueOwner();
                    }
                    Value unique = FormulaFunctions.evaluateUniqueness(this.args, ctx, false);
                    this.state.value = unique;
                    return unique.expandColumns(p, ctx, flags);
                }
                default:
                    if (Flags.isRaw(flags)) {
                        p[0] = 1;
                        return this;
                    }
                    return this.expandArgColumns(p, ctx, flags);
            }
        }
        p[0] = 1;
        return this;
    }

    /**
     * Converts one argument to a grid under the kind that the signature declares for that
     * position.
     */
    private Fragment argFragment(int arg, EvalContext ctx, int flags) {
        return this.args[arg].toFragment(ctx, Flags.with(flags, this.function.signature().argKind(arg)));
    }

    /**
     * Expands every argument from the same starting position, from last to first. p is restored
     * before each argument, and the largest extent among arguments that changed is tracked. The
     * argument array is copied only when the first change appears. Example: with start p = (2, 0),
     * args[1] expanding to 3x1 and args[0] unchanged, p ends as (3, 1) and a new node holds the
     * expanded args[1].
     */
    private Value expandArgs(int[] p, EvalContext ctx, int flags) {
        // A single argument is expanded directly, and p keeps whatever that argument reported.
        if (this.args.length == 1) {
            Value arg = this.args[0].expand(p, ctx, Flags.with(flags, this.function.signature().argKind(0)));
            return arg == this.args[0] ? this : new FunctionNode(this.resultType, this.function, new Value[]{arg});
        }
        int startRows = p[0];
        int startColumns = p[1];
        int maxRows = 1;
        int maxColumns = 1;
        Value[] expanded = null;
        for (int i = this.args.length - 1; i > -1; i--) {
            Value arg = this.args[i].expand(p, ctx, Flags.with(flags, this.function.signature().argKind(i)));
            if (arg == this.args[i]) {
                p[0] = startRows;
                p[1] = startColumns;
            } else {
                if (maxRows < p[0]) {
                    maxRows = p[0];
                }
                if (maxColumns < p[1]) {
                    maxColumns = p[1];
                }
                p[0] = startRows;
                p[1] = startColumns;
                if (expanded == null) {
                    expanded = new Value[this.args.length];
                    System.arraycopy(this.args, 0, expanded, 0, expanded.length);
                }
                expanded[i] = arg;
            }
        }
        // When no argument is wider than one cell, a signature returning 64 reports the maxima and
        // returns the node, either as is or rebuilt. Other signatures are normalized and the
        // result is expanded in turn; when no argument changed, an owner is created on this node
        // first so that the result is cached.
        if (maxRows <= 1 && maxColumns <= 1) {
            if (this.function.signature().returnKind() == 64) {
                p[0] = maxRows;
                p[1] = maxColumns;
                return expanded == null ? this : new FunctionNode(this.resultType, this.function, expanded);
            }
            Value node;
            if (expanded == null) {
                node = this;
                if (this.state == null) {
                    this.state = new ValueOwner();
                }
            } else {
                node = new FunctionNode(this.resultType, this.function, expanded);
            }
            return node.normalizeIn(ctx).expand(p, ctx, flags);
        }
        // Otherwise p reports the largest extent. expanded is non-null here, because only a
        // changed argument can raise either maximum above 1.
        p[0] = maxRows;
        p[1] = maxColumns;
        return new FunctionNode(this.resultType, this.function, expanded);
    }

    /**
     * Row-only version of expandArgs using p[0] alone, with the same copy-on-change rule and
     * largest-count result. Example: from start row 0, if args[0] changes and reports 4 rows, p[0]
     * becomes 4 and a new node is returned.
     */
    private Value expandArgRows(int[] p, EvalContext ctx, int flags) {
        if (this.args.length == 1) {
            Value arg = this.args[0].expandRows(p, ctx, Flags.with(flags, this.function.signature().argKind(0)));
            return arg == this.args[0] ? this : new FunctionNode(this.resultType, this.function, new Value[]{arg});
        }
        int start = p[0];
        int max = 1;
        Value[] expanded = null;
        for (int i = this.args.length - 1; i > -1; i--) {
            Value arg = this.args[i].expandRows(p, ctx, Flags.with(flags, this.function.signature().argKind(i)));
            if (arg == this.args[i]) {
                p[0] = start;
            } else {
                if (max < p[0]) {
                    max = p[0];
                }
                p[0] = start;
                if (expanded == null) {
                    expanded = new Value[this.args.length];
                    System.arraycopy(this.args, 0, expanded, 0, expanded.length);
                }
                expanded[i] = arg;
            }
        }
        // A count above 1 returns a new node; expanded is non-null here, since only changed
        // arguments raise max.
        if (max > 1) {
            p[0] = max;
            return new FunctionNode(this.resultType, this.function, expanded);
        }
        if (this.function.signature().returnKind() == 64) {
            p[0] = max;
            return expanded == null ? this : new FunctionNode(this.resultType, this.function, expanded);
        }
        Value node;
        if (expanded == null) {
            node = this;
            if (this.state == null) {
                this.state = new ValueOwner();
            }
        } else {
            node = new FunctionNode(this.resultType, this.function, expanded);
        }
        return node.normalizeIn(ctx).expandRows(p, ctx, flags);
    }

    /**
     * Column-only version of expandArgs, with the same rules applied to the column count.
     */
    private Value expandArgColumns(int[] p, EvalContext ctx, int flags) {
        if (this.args.length == 1) {
            Value arg = this.args[0].expandColumns(p, ctx, Flags.with(flags, this.function.signature().argKind(0)));
            return arg == this.args[0] ? this : new FunctionNode(this.resultType, this.function, new Value[]{arg});
        }
        int start = p[0];
        int max = 1;
        Value[] expanded = null;
        for (int i = this.args.length - 1; i > -1; i--) {
            Value arg = this.args[i].expandColumns(p, ctx, Flags.with(flags, this.function.signature().argKind(i)));
            if (arg == this.args[i]) {
                p[0] = start;
            } else {
                if (max < p[0]) {
                    max = p[0];
                }
                p[0] = start;
                if (expanded == null) {
                    expanded = new Value[this.args.length];
                    System.arraycopy(this.args, 0, expanded, 0, expanded.length);
                }
                expanded[i] = arg;
            }
        }
        if (max > 1) {
            p[0] = max;
            return new FunctionNode(this.resultType, this.function, expanded);
        }
        if (this.function.signature().returnKind() == 64) {
            p[0] = max;
            return expanded == null ? this : new FunctionNode(this.resultType, this.function, expanded);
        }
        Value node;
        if (expanded == null) {
            node = this;
            if (this.state == null) {
                this.state = new ValueOwner();
            }
        } else {
            node = new FunctionNode(this.resultType, this.function, expanded);
        }
        return node.normalizeIn(ctx).expandColumns(p, ctx, flags);
    }

    /**
     * Reuses this node when every collected value is either the original argument object or that
     * argument's cached owner value. At the first other value, it builds a new node with the
     * collected values, sharing this node's owner so the result is cached here, and evaluates that
     * node.
     */
    private Fragment rebuildFromArgs(ArgSource source, EvalContext ctx, int flags) {
        Value[] values = source.arguments();
        for (int i = 0; i < values.length; i++) {
            if (this.args[i] != values[i] && (this.args[i].getOwner() == null || this.args[i].getOwner().value != values[i])) {
                // When fewer values were collected than there are arguments, the collected values
                // are copied into a full-length array, and the slot right after them is filled
                // from this.args.
                if (values.length < this.args.length) {
                    Value[] padded = new Value[this.args.length];
                    System.arraycopy(values, 0, padded, 0, values.length);
                    padded[values.length] = this.args[values.length];
                    values = padded;
                }
                FunctionNode node = new FunctionNode(this.resultType, this.function, values);
                if (this.state == null) {
                    this.state = new ValueOwner();
                }
                node.state = this.state;
                return node.evaluateFragment(ctx, flags);
            }
        }
        return this.evaluateFragment(ctx, flags);
    }

    /**
     * Outside raw mode, a signature not returning 64 is normalized, and the result is cached and
     * converted; a return kind of 96 also re-types the grid. Raw requests, and signatures
     * returning 64, get a ConstantRaster of this node typed with the return kind.
     */
    private Fragment evaluateFragment(EvalContext ctx, int flags) {
        if (!Flags.isRaw(flags) && this.function.signature().returnKind() != 64) {
            Value result = this.normalizeIn(ctx);
            if (this.state != null) {
                this.state.value = result;
            }
            Fragment fragment = result.toFragment(ctx, flags);
            if (this.function.signature().returnKind() == 96) {
                fragment.setType(96);
            }
            return fragment;
        }
        return new ConstantRaster(this, this.function.signature().returnKind(), 15, false);
    }

    /**
     * Defers evaluation by wrapping this node in a ConstantRaster typed with the masked flags.
     * Under tracking with non-zero trackFlags and no INSTANCE entry, combineArgFlags(ctx, true) is
     * first ANDed into ctx.trackFlags. This reads state.cacheEntry, and toFragment creates the
     * owner at its start when tracking is on.
     */
    private ConstantRaster deferredFragment(EvalContext ctx, int flags) {
        if (ctx.tracking && ctx.trackFlags != 0 && this.state.cacheEntry != UnresolvedState.INSTANCE) {
            ctx.trackFlags &= this.combineArgFlags(ctx, true);
        }
        return new ConstantRaster(this, Flags.mask(flags), 15, false);
    }

    /**
     * Merges two argument grids. Two single cells close tracking and evaluate once, reusing this
     * node when both values are the original arguments and otherwise using a new node that shares
     * this owner. One single cell is held fixed while the other grid drives a BufferedRasterView,
     * and two grids go through Flags.combine with a CombiningSource given indexes 0 and 1.
     * Multi-cell results are wrapped by the owner's tracker while tracking is open.
     */
    private Fragment combineFragments(Fragment first, Fragment second, EvalContext ctx, int flags, int saved) {
        Fragment data;
        if (first.isSingleCell()) {
            if (second.isSingleCell()) {
                if (ctx.tracking && this.state.cacheEntry != UnresolvedState.INSTANCE) {
                    this.state.cacheEntry = UnresolvedState.INSTANCE;
                    ctx.endTracking(saved);
                }
                if (first.valueAt(0, 0) == this.args[0] && second.valueAt(0, 0) == this.args[1]) {
                    return this.evaluateFragment(ctx, flags);
                }
                Value[] nodeArgs = {first.valueAt(0, 0), second.valueAt(0, 0)};
                FunctionNode node = new FunctionNode(this.resultType, this.function, nodeArgs);
                if (this.state == null) {
                    this.state = new ValueOwner();
                }
                node.state = this.state;
                return node.evaluateFragment(ctx, flags);
            }
            // The first value fills slot 0, slot 1 is left null, and index 1 is given to
            // RegionSource; the next branch is the mirror image, with index 0.
            Value[] values = {first.valueAt(0, 0), null};
            data = new BufferedRasterView(this.function.signature().returnKind(), 15, second, new RegionSource(ctx, this, values, ctx.currentRow, ctx.currentColumn, 1), ctx);
        } else if (second.isSingleCell()) {
            Value[] values = {null, second.valueAt(0, 0)};
            data = new BufferedRasterView(this.function.signature().returnKind(), 15, first, new RegionSource(ctx, this, values, ctx.currentRow, ctx.currentColumn, 0), ctx);
        } else {
            data = Flags.combine(this.function.signature().returnKind(), 15, first, second, ctx,
                    new CombiningSource(ctx, this, new Value[2], ctx.currentRow, ctx.currentColumn, 0, 1));
        }
        if (ctx.tracking && this.state.cacheEntry != UnresolvedState.INSTANCE) {
            data = this.state.track(data, ctx);
            ctx.endTracking(saved);
        }
        return data;
    }

    /**
     * Prepares a branch argument for code 1's per-cell path. A value that is not a reference, and
     * reports 32 neither as bitWidth nor as widthFor, is converted plainly with kind 64. Otherwise
     * a three-argument node of the same function with result type 96 is built: slot 0 holds a
     * CriteriaBuilder with the value on the left and ZERO on the right, slot 1 holds ZERO, and
     * slot 2 holds the value.
     */
    private Fragment conditionalArgFragment(int arg, EvalContext ctx, int flags) {
        Value value = this.args[arg];
        if (!value.isReference() && value.bitWidth() != 32 && value.widthFor(ctx) != 32) {
            return value.toFragment(ctx, Flags.with(flags, 64));
        }
        Fragment argData = value.toFragment(ctx, Flags.with(flags, 64));
        Value[] nodeArgs = new Value[3];
        nodeArgs[1] = NumberValue.ZERO;
        FunctionNode node = new FunctionNode(96, this.function, nodeArgs);
        // A single cell yields a ConstantRaster of that node, keeping the argument grid's value
        // type, category and shared flag. A larger grid yields a ConditionalRaster over a criteria
        // view and a copy of the argument grid, with a CombiningSource given indexes 0 and 2.
        if (argData.isSingleCell()) {
            Value argValue = argData.valueAt(0, 0);
            CriteriaBuilder builder = CriteriaBuilder.create();
            builder.setLeft(argValue);
            builder.setRight(NumberValue.ZERO);
            nodeArgs[0] = builder;
            nodeArgs[2] = argValue;
            return new ConstantRaster(node, argData.valueType(), argData.category(), argData.isShared());
        }
        CriteriaSource source = new CriteriaSource(ctx, CriteriaBuilder.create(), ctx.currentRow, ctx.currentColumn, NumberValue.ZERO);
        BufferedRasterView criteria = new BufferedRasterView(argData.valueType(), 15, argData, source, ctx);
        CombiningSource combining = new CombiningSource(ctx, node, nodeArgs, ctx.currentRow, ctx.currentColumn, 0, 2);
        return new ConditionalRaster(32, 15, criteria, argData.copyFor(ctx), combining, ctx);
    }

    /**
     * Shape test on args[0], called in this file only by countIn for code 78, with type 0; type 1
     * would ask isCompatibleWith and type 2 isColumnCompatible. First arguments of kinds 11, 14,
     * 21 and 22, a kind-13 AreaValue of bit width 32, and a FunctionNode whose signature returns
     * 32 go on to the checks. Any other first argument passes at once.
     */
    private boolean checkArgType(EvalContext ctx, int flags, byte type) {
        Value arg0 = this.args[0];
        switch (arg0.kind()) {
            case 11:
            case 14:
            case 21:
            case 22:
                break;
            case 13:
                if (((AreaValue) arg0).bitWidth() != 32) {
                    return true;
                }
                break;
            case 15:
                return ((FunctionNode) arg0).function.signature().returnKind() != 32;
            default:
                return true;
        }
        int cf = Flags.with(flags, 64);
        // With fewer than four arguments, the test for the requested type is asked directly.
        if (this.args.length < 4) {
            return type == 0 ? arg0.canAssign(ctx, cf) : type == 1 ? arg0.isCompatibleWith(ctx, cf) : arg0.isColumnCompatible(ctx, cf);
        }
        // args[3] is read as a whole number, and a negative area fails. For type 0 with four
        // arguments, area 1 asks isColumnCompatible, area 0 asks canAssign, and any other area
        // fails.
        int area = this.readIndexArgument(this.args[3], ctx);
        if (area < 0) {
            return false;
        }
        if (type == 1) {
            return area == 1 || area == 0 && arg0.isCompatibleWith(ctx, cf);
        }
        if (this.args.length < 5) {
            if (type == 2) {
                return arg0.isColumnCompatible(ctx, cf);
            }
            if (area == 1) {
                return arg0.isColumnCompatible(ctx, cf);
            }
            if (area == 0) {
                return arg0.canAssign(ctx, cf);
            }
            return false;
        }
        int col = this.readIndexArgument(this.args[4], ctx);
        // With five arguments, for type 0 with an area other than 1: area 0 with col 0 asks
        // canAssign, area 0 with col 1 asks isCompatibleWith, and every other pair fails. For type
        // 2 or area 1, col 1 passes and col 0 asks isColumnCompatible.
        if (type != 2 && area != 1) {
            if (col < 0) {
                return false;
            }
            if (area == 0) {
                if (col == 0) {
                    return arg0.canAssign(ctx, cf);
                }
                return col == 1 && arg0.isCompatibleWith(ctx, cf);
            }
            if (col == 0) {
                return area == 1 && arg0.isColumnCompatible(ctx, cf);
            }
            return area == 1 && col == 1;
        }
        return col == 1 || col == 0 && arg0.isColumnCompatible(ctx, cf);
    }

    /**
     * Converts an area or column argument to an int. Kind 1 numbers are truncated, so 2.7 gives 2
     * and -0.5 gives 0. Kinds 2 and 3 are converted and give 1 when conversion fails, kind 4 gives
     * 1, and any other kind gives -1, which checkArgType treats as failure.
     */
    private int readIndexArgument(Value arg, EvalContext ctx) {
        switch (arg.kind()) {
            case 1:
                return (int) ((NumberValue) arg).doubleValue();
            case 2:
            case 3: {
                NumberValue number = arg.toNumberValue(ctx, 15);
                return number == null ? 1 : (int) number.doubleValue();
            }
            case 4:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Equal when the other value is a function node with the same resultType, names equal under
     * TextComparison.areEqual, and arguments judged equal by FormulaValues.arraysEqual. Owners and
     * cached values are not compared.
     */
    @Override
    public boolean equalsValue(Value other) {
        if (other.kind() != 15) {
            return false;
        }
        FunctionNode node = (FunctionNode) other;
        if (this.resultType != node.resultType) {
            return false;
        }
        if (!com.belvovio.comparison.internal.sheets.engine.formula.common.text.TextComparison.areEqual(this.function.name(), node.function.name())) {
            return false;
        }
        if (!FormulaValues.arraysEqual(this.args, node.args)) {
            return false;
        }
        return true;
    }

    /**
     * Returns this node when it equals other. Otherwise it returns the first non-null result of
     * intersecting each argument in order, skipping null arguments, or null when none intersects.
     */
    @Override
    public Value intersectWith(Value other) {
        if (this.equalsValue(other)) {
            return this;
        }
        if (this.args != null && this.args.length > 0) {
            for (int i = 0; i < this.args.length; i++) {
                if (this.args[i] != null) {
                    Value found = this.args[i].intersectWith(other);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Visits arguments from last to first and stops once the visitor reports done. Mode 6 only
     * reads, and skips arguments declared with kind 96. Other modes visit every argument and
     * replace it in place with v.replacement() whenever visitArg returns true.
     */
    @Override
    public void visit(ValueVisitor v) {
        if (this.args == null || this.args.length < 1) {
            return;
        }
        if (v.mode() == 6) {
            for (int i = this.args.length - 1; i > -1; i--) {
                if (this.function.signature().argKind(i) != 96) {
                    v.visitArg(this.args[i]);
                    if (v.isDone()) {
                        return;
                    }
                }
            }
            return;
        }
        for (int i = this.args.length - 1; i > -1; i--) {
            if (v.visitArg(this.args[i])) {
                this.args[i] = v.replacement();
            }
            if (v.isDone()) {
                return;
            }
        }
    }
}
