/*
 * Builds an expression tree from a formula's binary token stream by acting as the visitor that
 * TokenReader.run calls for each token. Operand tokens push items onto operandStack, and operator
 * and function tokens pop their operands and push a node for the result. finish then expects
 * exactly one item to remain. When collecting is on, nodes of token class 64 are resolved against
 * the Context as they are built. If and choose attributes with a non-constant selector run only
 * the selected branch through this builder and step over the other branches with a plain
 * OpcodeDispatcher. The context's autoDereference and relativeEvaluation flags are cleared during
 * those branch runs and restored afterwards.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.formatting.IntegerFormatter;
import com.belvovio.comparison.internal.sheet.layout.formula.common.text.encoding.strings.StringDecoder;
import com.belvovio.comparison.internal.sheet.layout.formula.io.binary.NumberBytes;

import java.util.Stack;

/**
 * Walks the token stream of a formula and builds its expression tree.
 */
class FormulaTreeBuilder extends OpcodeDispatcher {

    /**
     * Receives every error report; it is cast to Context only where getKind() is 3 or collecting
     * is on, since collecting is only enabled for kind 3.
     */
    private final ExpressionNode context;
    /**
     * Raw stack of ArrayItem objects that every visit method shares. The top item is the most
     * recently built operand, so popping yields operands in reverse source order.
     */
    private final Stack operandStack;
    /**
     * Same bytes the reader walks. Methods index it at tokenReader.position() to read the current
     * token's operands, with position()+1 being the byte right after the opcode.
     */
    private final byte[] code;
    /**
     * Fixed at construction, and it never changes after that. It lets applyFunction switch
     * collecting back on after a skipped section ends.
     */
    private final boolean shortCircuitEnabled;
    /**
     * True while class-64 nodes are resolved on the spot and if/choose branches are selected
     * eagerly. visitNameRef and visitNameRefRelaxed clear it on a skippable name, and
     * applyFunction sets it again.
     */
    private boolean collecting;
    /**
     * Stack size recorded right after a skippable name was pushed, or -1 when no such section is
     * open. Collecting resumes once a known function call leaves the stack below this size.
     */
    private int markerDepth = -1;
    /**
     * Absolute offset set by recordJumpTarget for opcode 105, and -1 until then. While the
     * reader's position is before it, applyBinaryRelative keeps its nodes as references instead of
     * resolving them.
     */
    private int jumpEnd = -1;

    private FormulaTreeBuilder(ExpressionNode context, TokenReader tokenReader) {
        super(tokenReader);
        this.operandStack = new Stack();
        this.context = context;
        this.code = tokenReader.getBytes();

        // Collecting is enabled only for a kind-3 context whose compatibility setting is off. The
        // cast to Context runs only after the kind test passes, because && short-circuits. This is
        // the same test that isDirectReference exposes.
        if (context.getKind() == 3 && !((Context) context).settings.compatibility.isEnabled()) {
            this.shortCircuitEnabled = true;
            this.collecting = true;
        } else {
            this.shortCircuitEnabled = false;
            this.collecting = false;
        }
    }

    private FormulaTreeBuilder(ExpressionNode context, TokenReader tokenReader, boolean enableCollecting) {
        super(tokenReader);
        this.operandStack = new Stack();
        this.context = context;
        this.code = tokenReader.getBytes();

        // The caller decides whether to collect, and the compatibility setting is not consulted. A
        // context of any kind other than 3 still never collects.
        if (enableCollecting && context.getKind() == 3) {
            this.shortCircuitEnabled = true;
            this.collecting = true;
        } else {
            this.shortCircuitEnabled = false;
            this.collecting = false;
        }
    }

    /**
     * Matches the condition the two-argument constructor uses. Callers can therefore tell whether
     * a plain build will resolve nodes eagerly.
     */
    static boolean isDirectReference(ExpressionNode context) {
        return context.getKind() == 3 && !((Context) context).settings.compatibility.isEnabled();
    }

    /**
     * Chooses the reader variant from the context's format and bounds it to startPos..endPos
     * through init. It returns null when finish reports an error.
     */
    static ArrayItem build(ExpressionNode context, byte[] formulaData, int startPos, int endPos) {
        TokenReader reader;
        if (context.isExtendedFormat()) {
            reader = new ExtendedTokenReader();
        } else {
            reader = new StandardTokenReader();
        }
        reader.init(formulaData, startPos, endPos);
        FormulaTreeBuilder builder = new FormulaTreeBuilder(context, reader);
        return builder.finish();
    }

    static ArrayItem build(ExpressionNode context, byte[] formulaData, int startPos, int endPos,
                           boolean enableCollecting) {
        TokenReader reader;
        if (context.isExtendedFormat()) {
            reader = new ExtendedTokenReader();
        } else {
            reader = new StandardTokenReader();
        }
        reader.init(formulaData, startPos, endPos);
        FormulaTreeBuilder builder = new FormulaTreeBuilder(context, reader, enableCollecting);
        return builder.finish();
    }

    /**
     * Uses a reader the caller has already initialised and positioned, so the run starts from that
     * reader's current position.
     */
    static ArrayItem build(Context context, TokenReader reader) {
        FormulaTreeBuilder builder = new FormulaTreeBuilder(context, reader);
        return builder.finish();
    }

    static ArrayItem build(Context context, TokenReader reader, boolean enableCollecting) {
        FormulaTreeBuilder builder = new FormulaTreeBuilder(context, reader, enableCollecting);
        return builder.finish();
    }

    /**
     * A true result from run means a visit method stopped the walk, and hasMore means tokens
     * remain before the limit. Either case is reported as an error. Example: for 1+2 the stack
     * goes [1], then [1,2], and the add pops both and pushes one node, leaving size 1.
     */
    private ArrayItem finish() {
        if (tokenReader.run(this) || tokenReader.hasMore()) {
            context.reportError(StringDecoder.decode(new byte[]{}));
            return null;
        }
        if (operandStack.size() == 1) {
            return (ArrayItem) operandStack.pop();
        }
        // An empty stack (no operand tokens) and a stack with extra operands (for example two
        // constants with no operator between them) each report an error and yield null.
        if (operandStack.size() < 1) {
            context.reportError(StringDecoder.decode(new byte[]{}));
        } else {
            context.reportError(StringDecoder.decode(new byte[]{}));
        }
        return null;
    }

    @Override
    public boolean visitIllegal() {
        // Returning true makes run stop. finish then sees that stop and reports its own error as
        // well.
        context.reportError(StringDecoder.decode(new byte[]{}));
        return true;
    }

    @Override
    public boolean visitUnsupported() {
        context.reportError(StringDecoder.decode(new byte[]{}));
        return true;
    }

    @Override
    public boolean visitBinaryAdd() {
        // The reader steps past the operator before the node is built. This means hasMore inside
        // applyBinary already refers to the tokens after this operator.
        tokenReader.visitBinaryAdd();
        return applyBinary(BinaryOperator.add());
    }

    @Override
    public boolean visitBinarySub() {
        tokenReader.visitBinarySub();
        return applyBinary(BinaryOperator.subtract());
    }

    @Override
    public boolean visitBinaryMul() {
        tokenReader.visitBinaryMul();
        return applyBinary(BinaryOperator.multiply());
    }

    @Override
    public boolean visitBinaryDiv() {
        tokenReader.visitBinaryDiv();
        return applyBinary(BinaryOperator.divide());
    }

    @Override
    public boolean visitBinaryPow() {
        tokenReader.visitBinaryPow();
        return applyBinary(BinaryOperator.power());
    }

    @Override
    public boolean visitBinaryConcat() {
        tokenReader.visitBinaryConcat();
        return applyBinary(BinaryOperator.concat());
    }

    @Override
    public boolean visitCompareEq() {
        tokenReader.visitCompareEq();
        return applyBinary(ComparisonOperator.equal());
    }

    @Override
    public boolean visitCompareNeq() {
        tokenReader.visitCompareNeq();
        applyBinary(ComparisonOperator.notEqual());
        return false;
    }

    @Override
    public boolean visitCompareLt() {
        tokenReader.visitCompareLt();
        return applyBinary(ComparisonOperator.less());
    }

    @Override
    public boolean visitCompareLe() {
        tokenReader.visitCompareLe();
        return applyBinary(ComparisonOperator.lessOrEqual());
    }

    @Override
    public boolean visitCompareGt() {
        tokenReader.visitCompareGt();
        return applyBinary(ComparisonOperator.greater());
    }

    @Override
    public boolean visitCompareGe() {
        tokenReader.visitCompareGe();
        return applyBinary(ComparisonOperator.greaterOrEqual());
    }

    /**
     * Handled by applyBinaryRelative, so this pops two operands rather than one. Inside a recorded
     * jump range the node is kept as a reference.
     */
    @Override
    public boolean visitUnaryNeg() {
        tokenReader.visitUnaryNeg();
        return applyBinaryRelative(BinaryOperator.intersection());
    }

    @Override
    public boolean visitUnaryPlus() {
        tokenReader.visitUnaryPlus();
        return applyBinaryRelative(BinaryOperator.union());
    }

    @Override
    public boolean visitUnaryPercent() {
        tokenReader.visitUnaryPercent();
        return applyBinaryRelative(BinaryOperator.range());
    }

    @Override
    public boolean visitSpecialA() {
        tokenReader.visitSpecialA();
        applyUnary(UnaryOperator.identity());
        return false;
    }

    @Override
    public boolean visitSpecialC() {
        tokenReader.visitSpecialC();
        return applyUnary(UnaryOperator.percent());
    }

    @Override
    public boolean visitSpecialB() {
        tokenReader.visitSpecialB();
        return applyUnary(UnaryOperator.negate());
    }

    @Override
    public boolean visitSpecialD() {
        tokenReader.visitSpecialD();
        return applyUnary(UnaryOperator.group());
    }

    @Override
    public boolean visitPushMissing() {
        tokenReader.visitPushMissing();
        // Pushes one operand for this token so that later operator and function tokens pop the
        // expected number of items.
        operandStack.push(SpecialValues.MISSING);
        return false;
    }

    @Override
    public boolean visitPushConst() {
        // Skips only the opcode byte. readString then consumes the string data that follows it.
        tokenReader.skip(1);
        operandStack.push(new StringArrayItem(tokenReader.readString(false)));
        return false;
    }

    @Override
    public boolean visitFuncCall() {
        // The byte after the opcode selects the token form. Each token object is built at the
        // current position before skip moves past it. Forms 7, 29 and the default take 6 bytes,
        // and form 25 takes 14 bytes plus the reader's extendedData. The default pushes EMPTY so
        // the operand count stays in step.
        switch (code[tokenReader.position() + 1]) {
            case 7: {
                operandStack.push(new ExtendedToken(code, tokenReader.position(), 6));
                tokenReader.skip(6);
                break;
            }
            case 29: {
                operandStack.push(new ExtendedNameToken(code, tokenReader.position()));
                tokenReader.skip(6);
                break;
            }
            case 25: {
                operandStack.push(new StructuredReferenceToken(code, tokenReader.position(),
                        tokenReader.extendedData()));
                tokenReader.skip(14);
                break;
            }
            default: {
                operandStack.push(SpecialValues.EMPTY);
                tokenReader.skip(6);
                break;
            }
        }
        return false;
    }

    @Override
    public boolean visitJumpIfFalse() {
        // The byte after the opcode selects the attribute. For 4 (choose) and 2 (if) the selector
        // is only peeked. The evaluate methods pop it themselves, and otherwise it stays on the
        // stack as an operand of the later call.
        switch (code[tokenReader.position() + 1]) {
            case 4: {
                ArrayItem choiceValue = (ArrayItem)operandStack.peek();
                // Eager evaluation needs collecting, class 64 and a non-constant selector. The
                // evaluate methods return true on success, so negating that gives false, which
                // keeps run going.
                if (collecting && choiceValue.getTokenClass() == 64 && !choiceValue.isConstant((Context)context))
                    return !evaluateChoose();
                tokenReader.skipChooseTable();
                break;
            }
            case 2: {
                ArrayItem conditionValue = (ArrayItem)operandStack.peek();
                if (collecting && conditionValue.getTokenClass() == 64 && !conditionValue.isConstant((Context)context))
                    return !evaluateIfElse();
                tokenReader.skip(4);
                break;
            }
            case 16: {
                // Form 16 wraps the top operand in a one-argument call to the function at index 4.
                // The call is resolved immediately when collecting.
                FunctionCall sumCall = new FunctionCall(64, FunctionInfo.byIndex(4));
                sumCall.setArguments(new ArrayItem[]{(ArrayItem)operandStack.pop()}, null);
                if (collecting)
                    operandStack.push(sumCall.resolve((Context)context));
                else
                    operandStack.push(sumCall);
                tokenReader.skip(4);
                break;
            }
            default: {
                tokenReader.skip(4);
                break;
            }
        }
        return false;
    }

    @Override
    public boolean visitPushInt() {
        // Reads the byte after the opcode before the reader advances, because the offset depends
        // on the current position. The same order holds in visitPushBool, visitPushString and
        // visitPushFloat.
        operandStack.push(ErrorCode.fromCode(code[tokenReader.position() + 1]));
        tokenReader.visitPushInt();
        return false;
    }

    @Override
    public boolean visitPushBool() {
        // Any nonzero byte gives TRUE, and only 0 gives FALSE.
        operandStack.push((code[tokenReader.position() + 1] != 0) ?
                BooleanArrayItem.TRUE : BooleanArrayItem.FALSE);
        tokenReader.visitPushBool();
        return false;
    }

    @Override
    public boolean visitPushString() {
        operandStack.push(new NumberArrayItem(NumberBytes.toInt16(code, tokenReader.position() + 1)));
        tokenReader.visitPushString();
        return false;
    }

    @Override
    public boolean visitPushFloat() {
        operandStack.push(new NumberArrayItem(NumberBytes.toDouble(code, tokenReader.position() + 1)));
        tokenReader.visitPushFloat();
        return false;
    }

    @Override
    public boolean visitArray() {
        reader().beginArray();

        // The size arrives packed into one long, with rows in the high 32 bits and columns in the
        // low 32. Example: 0x0000000200000003 gives 2 rows and 3 columns.
        long d = reader().readArraySize();
        int rowCount = (int) ((d >> 32) & 0xFFFFFFFFL);
        int colCount = (int) (d & 0xFFFFFFFFL);
        // The size is checked before any allocation, so a corrupt count cannot request a huge
        // array.
        if (!isArraySizeValid(rowCount, colCount)) {
            context.reportError(StringDecoder.decode(new byte[]{}));
            return true;
        }
        ArrayItem[] items;
        int r;

        // A single row, including the 1x1 case, becomes a flat ArrayConstant with the flag false.
        // Values are read left to right.
        if (rowCount == 1) {
            items = new ArrayItem[colCount];
            for (r = 0; r < colCount; r++) {
                items[r] = reader().readArrayValue();
            }

            operandStack.push(new ArrayConstant(
                    ChunkFactory.create(items, 0, items.length, SpecialValues.EMPTY), false, 96, 0, true));
        } else {
            // A single column becomes a flat ArrayConstant with the flag true. The flag is the
            // only thing that distinguishes it from the single-row form.
            if (colCount == 1) {
                items = new ArrayItem[rowCount];
                for (r = 0; r < rowCount; r++) {
                    items[r] = reader().readArrayValue();
                }

                operandStack.push(new ArrayConstant(
                        ChunkFactory.create(items, 0, items.length, SpecialValues.EMPTY), true, 96, 0, true));
            } else {
                // Other shapes are read row by row, each row becoming one chunk, and the rows are
                // wrapped in a MatrixConstant. With rowCount 0 the matrix has no rows.
                Cell[] rows = new Cell[rowCount];
                for (r = 0; r < rowCount; r++) {
                    items = new ArrayItem[colCount];
                    for (int c = 0; c < colCount; c++) {
                        items[c] = reader().readArrayValue();
                    }

                    rows[r] = ChunkFactory.create(items, 0, items.length, SpecialValues.EMPTY);
                }

                operandStack.push(new MatrixConstant(new RowCollection(rows), 96, 0, true));
            }
        }
        return false;
    }

    @Override
    public boolean visitJump() {
        // The 16-bit function index after the opcode is masked to 0..65535. The -1 tells
        // applyFunction to take the argument count from the function's own parameter info. The
        // reader advances only when the call was built, otherwise true stops the run.
        if (applyFunction(NumberBytes.toInt16(code, tokenReader.position() + 1) & 0xFFFF, -1)) {
            tokenReader.visitJump();
            return false;
        }
        return true;
    }

    @Override
    public boolean visitJumpRelative() {
        // The index is read at position+2, and the argument count comes from the reader. The same
        // advance-on-success rule as visitJump applies.
        if (applyFunction(NumberBytes.toInt16(code, tokenReader.position() + 2) & 0xFFFF,
                tokenReader.readArgumentCount())) {
            tokenReader.visitJumpRelative();
            return false;
        }
        return true;
    }

    private boolean isSkippableFunction(String name) {
        // Twelve FunctionInfo indexes are listed here. A name that maps to any of them turns
        // collecting off until applyFunction ends the section.
        switch (FunctionInfo.indexOf(name)) {
            case 480:
            case 488:
            case 489:
            case 550:
            case 582:
            case 583:
            case 584:
            case 585:
            case 586:
            case 587:
            case 589:
            case 590:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean visitNameRef() {
        NameReference nameRef = tokenReader.readName(context.getNameScope());
        // The name is pushed before markerDepth is taken, so the recorded depth includes the name
        // itself.
        operandStack.push(nameRef);

        if (collecting) {
            if (isSkippableFunction(nameRef.getDefinition().name)) {
                collecting = false;
                markerDepth = operandStack.size();
            } else if (nameRef.getTokenClass() == 64 && nameRef.getDefinition().refersToRange())
                nameRef.keepAsReference();
        }
        return false;
    }

    @Override
    public boolean visitNameRefRelaxed() {
        NameReference nameRef = tokenReader.readExternalName(context.getNameScope());
        operandStack.push(nameRef);

        // Unlike visitNameRef, an external name is never marked to be kept as a reference. It can
        // only open a skipped section.
        if (collecting && isSkippableFunction(nameRef.getDefinition().name)) {
            collecting = false;
            markerDepth = operandStack.size();
        }
        return false;
    }

    @Override
    public boolean pushRef() {
        // The token class is captured first and then passed with the read reference into
        // ReferenceItem. The same order is used in every push method below.
        int originalIndex = tokenReader.tokenClass();
        operandStack.push(new ReferenceItem(originalIndex, tokenReader.readRef()));
        return false;
    }

    @Override
    public boolean pushRefArea() {
        int originalIndex = tokenReader.tokenClass();
        // Areas are normalised before being wrapped. The relative variants below read against the
        // context's row and column, and the 3d variants pass the whole context.
        operandStack.push(new ReferenceItem(originalIndex, tokenReader.readArea().normalize()));
        return false;
    }

    @Override
    public boolean pushRangeRef() {
        int originalIndex = tokenReader.tokenClass();
        operandStack.push(new ReferenceItem(originalIndex, tokenReader.readRelativeRef(context.row, context.column)));
        return false;
    }

    @Override
    public boolean pushRangeRefArea() {
        int originalIndex = tokenReader.tokenClass();
        operandStack.push(new ReferenceItem(originalIndex,
                tokenReader.readRelativeArea(context.row, context.column).normalize()));
        return false;
    }

    @Override
    public boolean pushRef3d() {
        int originalIndex = tokenReader.tokenClass();
        operandStack.push(new ReferenceItem(originalIndex, tokenReader.read3dRef(context)));
        return false;
    }

    @Override
    public boolean pushRef3dArea() {
        int originalIndex = tokenReader.tokenClass();
        operandStack.push(new ReferenceItem(originalIndex, tokenReader.read3dArea(context).normalize()));
        return false;
    }

    @Override
    public boolean recordJumpTarget() {
        int offset = tokenReader.position();
        // Only opcode 105 sets jumpEnd: the offset plus the 32-bit value after the opcode, plus 4.
        // Example: offset 20 holding 10 gives jumpEnd 34. Other opcodes leave jumpEnd unchanged,
        // and the reader records the target either way.
        if (code[offset] == 105)
            jumpEnd = offset + NumberBytes.toInt32(code, offset + 1) + 4;
        tokenReader.recordJumpTarget();
        return false;
    }

    @Override
    public boolean pushMissingA() {
        // Each pushMissing variant pushes INVALID_REFERENCE as its operand before the reader steps
        // past its token.
        operandStack.push(ErrorCode.INVALID_REFERENCE);
        tokenReader.pushMissingA();
        return false;
    }

    @Override
    public boolean pushMissingB() {
        operandStack.push(ErrorCode.INVALID_REFERENCE);
        tokenReader.pushMissingB();
        return false;
    }

    @Override
    public boolean pushMissingC() {
        operandStack.push(ErrorCode.INVALID_REFERENCE);
        tokenReader.pushMissingC();
        return false;
    }

    @Override
    public boolean pushMissingD() {
        operandStack.push(ErrorCode.INVALID_REFERENCE);
        tokenReader.pushMissingD();
        return false;
    }

    TokenReader reader() {
        return tokenReader;
    }

    /**
     * Checks that the dimensions of an array constant are not negative and that its values
     * can be held in the formula data, which takes at least one byte per value.
     */
    private boolean isArraySizeValid(int rowCount, int colCount) {
        // Negative dimensions are rejected outright. The product is taken in long because ints
        // would overflow: 65536 x 65536 is 2^32, which wraps to 0 as an int.
        if (rowCount < 0 || colCount < 0) {
            return false;
        }
        long valueCount = (long) rowCount * (long) colCount;
        return valueCount <= code.length;
    }

    /**
     * Evaluates only the branch of a choose attribute that the index on the stack selects.
     *
     * @return {@code false} if evaluating the selected branch failed and an error was reported,
     * otherwise {@code true}.
     */
    private boolean evaluateChoose() {
        int ifIndex = tokenReader.position();
        // At ifIndex the count of branches is at +2. From ifIndex+4 comes a table of 16-bit
        // offsets measured from ifIndex+4, which locate where each branch starts and ends.
        int branchCount = NumberBytes.toInt16(code, ifIndex + 2) & 0xffff;

        Context context = (Context)this.context;
        // A selector that dereferences to null pushes INVALID_VALUE. An error selector is pushed
        // unchanged. Either way the reader then jumps to the fallback.
        ArrayItem choiceItem = ((ArrayItem)operandStack.pop()).dereference(context);
        if (choiceItem == null)
            operandStack.push(ErrorCode.INVALID_VALUE);
        else if (choiceItem.isError())
            operandStack.push(choiceItem);
        else {
            NumberArrayItem index = choiceItem.toNumber(context, 0x0F);
            if (index != null) {
                // The number is truncated toward zero, so 2.7 selects branch 2. Values at or below
                // 0, or above branchCount, fall through to INVALID_VALUE.
                int choice = (int) index.getValue();
                if (choice > 0 && choice <= branchCount) {
                    // Example: ifIndex 100 and choice 2 give base 104 and jumpOffset 4. The branch
                    // starts at 104 plus the entry at 106, and its limit is 104 plus the entry at
                    // 108, minus 4.
                    ifIndex += 4;
                    int jumpOffset = choice << 1;

                    int baseIndex = tokenReader.getLimit();
                    tokenReader.setLimit(ifIndex + (NumberBytes.toInt16(code,
                            ifIndex + jumpOffset - 2) & 0xffff)); // arrange reader at requested branch
                    // A plain OpcodeDispatcher walks the tokens before the chosen branch without
                    // building anything. If it stops early, the reader is forced to the limit so
                    // the branch starts in the right place.
                    if (tokenReader.run(new OpcodeDispatcher(tokenReader)) || tokenReader.hasMore())
                        tokenReader.seek(tokenReader.getLimit());

                    // evaluate the selected branch only
                    tokenReader.setLimit(ifIndex + (NumberBytes.toInt16(code, ifIndex +
                            jumpOffset) & 0xffff) - 4);

                    int depth = operandStack.size();
                    boolean bf = context.autoDereference;
                    boolean bs = context.relativeEvaluation;
                    // Both flags are cleared while the branch is built. They are restored on the
                    // error path and on the success path alike, so a failure does not leave the
                    // context altered.
                    context.autoDereference = false;
                    context.relativeEvaluation = false;
                    if (tokenReader.run(this) || tokenReader.hasMore()) {
                        context.autoDereference = bf;
                        context.relativeEvaluation = bs;
                        context.reportError(StringDecoder.decode(new byte[]{}));
                        return false;
                    }
                    context.autoDereference = bf;
                    context.relativeEvaluation = bs;
                    // When the branch added exactly one item and it is a reference, it is marked
                    // as a branch result.
                    if ((depth + 1 == operandStack.size()) && ((ArrayItem)operandStack.peek()).isReference())
                        ((ReferenceItem)operandStack.peek()).setBranchResult(true);
                    // The limit now sits at the branch's closing token. The seek adds that token's
                    // 16-bit offset plus 5 to land after the whole choose, and then the caller's
                    // limit is put back.
                    tokenReader.seek(tokenReader.getLimit() + (NumberBytes.toInt16(code,
                            tokenReader.getLimit() + 2) & 0xffff) + 5);
                    tokenReader.setLimit(baseIndex);
                    return true;
                }
            }
            operandStack.push(ErrorCode.INVALID_VALUE);
        }

        // Reached only when the selector was invalid, and ifIndex still holds the attribute start
        // here. The entry after the last table slot gives the fallback's offset, plus 8.
        tokenReader.seek(ifIndex + 8 + (NumberBytes.toInt16(code,
                ifIndex + 4 + (branchCount << 1)) & 0xffff)); // arrange reader at CHOOSE fallback
        return true;
    }

    /**
     * Evaluates only the branch of an if attribute that the condition on the stack selects.
     *
     * @return {@code false} if evaluating the selected branch failed or the tokens are not laid out
     * as expected and an error was reported, otherwise {@code true}.
     */
    private boolean evaluateIfElse() {
        Context evalContext = (Context)context;
        // The condition is popped and dereferenced before the layout check. This means the error
        // path at the end has already consumed it.
        ArrayItem cond = ((ArrayItem)operandStack.pop()).dereference(evalContext);
        int ifIndex = tokenReader.position();
        // The 16-bit value after the attribute gives the offset to the token between the true and
        // false branches. That token must be 0x19 followed by 0x08 for the branches to be located.
        int falseJumpIndex = ifIndex + (NumberBytes.toInt16(code, ifIndex + 2) & 0xffff);

        if ((code[falseJumpIndex] == 0x19) &&
                (code[falseJumpIndex + 1] == 0x08)) {
            boolean condValue = false;
            boolean condError = false;

            // An error condition is pushed unchanged, and a value that won't convert to boolean
            // pushes INVALID_VALUE. Both then seek past the whole if: falseJumpIndex plus its
            // 16-bit offset plus 5.
            if (cond.isError()) {
                condError = true;
                operandStack.push(cond);
            } else {
                BooleanArrayItem condBool = cond.toBoolean(evalContext);
                if (condBool == null) {
                    condError = true;
                    operandStack.push(ErrorCode.INVALID_VALUE);
                } else
                    condValue = condBool.getValue();
            }
            if (condError) {
                tokenReader.seek(falseJumpIndex + (NumberBytes.toInt16(code, falseJumpIndex + 2) & 0xffff) + 5);
                return true;
            }
            if (condValue) {
                // TRUE branch
                int baseIndex = tokenReader.getLimit();
                // The true branch runs from just after the attribute up to the separating token.
                // It is built with both context flags cleared, and they are restored on either
                // outcome.
                tokenReader.seek(ifIndex + 4);
                tokenReader.setLimit(falseJumpIndex);
                int depth = operandStack.size();
                boolean bf = evalContext.autoDereference;
                boolean bs = evalContext.relativeEvaluation;
                evalContext.autoDereference = false;
                evalContext.relativeEvaluation = false;
                if (tokenReader.run(this) || tokenReader.hasMore()) {
                    evalContext.autoDereference = bf;
                    evalContext.relativeEvaluation = bs;
                    evalContext.reportError(StringDecoder.decode(new byte[]{}));
                    return false;
                }
                evalContext.autoDereference = bf;
                evalContext.relativeEvaluation = bs;
                if ((depth + 1 == operandStack.size()) && ((ArrayItem)operandStack.peek()).isReference())
                    ((ReferenceItem)operandStack.peek()).setBranchResult(true);
                // After the true branch, a plain dispatcher walks over the false branch up to its
                // end so the reader finishes past the whole if. The caller's limit is then
                // restored.
                tokenReader.setLimit(falseJumpIndex + (NumberBytes.toInt16(code,
                        falseJumpIndex + 2) & 0xffff) + 5);
                if (tokenReader.run(new OpcodeDispatcher(tokenReader)) ||
                        tokenReader.hasMore())
                    tokenReader.seek(tokenReader.getLimit());
                tokenReader.setLimit(baseIndex); // restore original limit
            } else {
                // FALSE branch
                int falseLength = (NumberBytes.toInt16(code, falseJumpIndex + 2) & 0xffff) + 1;
                if (falseLength == 4) {
                    operandStack.push(BooleanArrayItem.FALSE);
                    tokenReader.seek(falseJumpIndex + 8);
                } else {
                    // Example: falseJumpIndex 50 with value 11 gives falseLength 12, a start of 54
                    // and jmpIdx 66. The true branch is skipped up to 54, and then the false
                    // branch is built under limit 58.
                    falseJumpIndex += 4;
                    int jmpIdx = falseLength + falseJumpIndex;
                    int baseIndex = tokenReader.getLimit();
                    tokenReader.setLimit(falseJumpIndex);
                    if (tokenReader.run(new OpcodeDispatcher(tokenReader)) ||
                            tokenReader.hasMore())
                        tokenReader.seek(tokenReader.getLimit());
                    tokenReader.setLimit(jmpIdx - 8);

                    int depth = operandStack.size();
                    boolean bf = evalContext.autoDereference;
                    boolean bs = evalContext.relativeEvaluation;
                    evalContext.autoDereference = false;
                    evalContext.relativeEvaluation = false;
                    if (tokenReader.run(this) || tokenReader.hasMore()) {
                        evalContext.autoDereference = bf;
                        evalContext.relativeEvaluation = bs;
                        evalContext.reportError(StringDecoder.decode(new byte[]{}));
                        return false;
                    }
                    evalContext.autoDereference = bf;
                    evalContext.relativeEvaluation = bs;
                    if ((depth + 1 == operandStack.size()) && ((ArrayItem)operandStack.peek()).isReference())
                        ((ReferenceItem)operandStack.peek()).setBranchResult(true);

                    tokenReader.seek(jmpIdx);
                    tokenReader.setLimit(baseIndex); // restore original limit
                }
            }
            return true;
        }
        // A separator other than 0x19 0x08 means the branches cannot be located. An error is
        // reported and false stops the run.
        evalContext.reportError(StringDecoder.decode(new byte[]{}));
        return false;
    }

    private boolean applyFunction(int function, int paramCount) {
        ArrayItem[] others = null;
        FunctionInfo fnc;
        FunctionCall call;

        Stack params = operandStack;
        // Index 0xff calls an operand rather than a built-in. The callee sits below paramCount-1
        // arguments, which are popped back into source order. Example: stack [f, a, b] with count
        // 3 gives others [a, b] and target f.
        if (function == 0xff) {
            if (paramCount > params.size()) {
                reportStackUnderflow(function, paramCount - 1);
                return false;
            }
            if (paramCount > 1) {
                others = new ArrayItem[paramCount - 1];
                for (int p = others.length - 1; p > -1; p--) {
                    others[p] = (ArrayItem)params.pop();
                }
            }

            ArrayItem target = (ArrayItem)params.pop();
            switch (target.getItemType()) {
                // An item of type 4 is pushed back as is, and the popped arguments are dropped.
                case 4: {
                    params.push(target);
                    return true;
                }
                case 14: {
                    NameReference nameRef = (NameReference)target;
                    String name = nameRef.getDefinition().name;
                    // The name skips this path when it starts with _xl in any letter case (OR-ing
                    // 0x20 lowercases an ASCII letter, so 'X' becomes 'x'). It also skips this
                    // path if it is built in, already defined in the context, or the context is
                    // not kind 3.
                    if (((name.length() < 3) || (name.charAt(0) != '_') ||
                            ((name.charAt(1) | 0x20) != 'x') ||
                            ((name.charAt(2) | 0x20) != 'l')) && !nameRef.getDefinition().isBuiltIn() &&
                            !nameRef.getDefinition().isDefinedIn(context) && (context.getKind() == 3)) {
                        Context evalContext = (Context)context;
                        ArrayItem resolved = nameRef.resolve(evalContext);
                        if (resolved.getItemType() == 0x0F) {
                            FunctionCall packedCall = (FunctionCall)resolved;
                            if (packedCall.getFunction().getIndex() == 582 && !evalContext.settings.isLegacy()) {
                                // A resolved call of index 582 is unwrapped when it is the
                                // definition's own expression, and then expanded by
                                // buildSpecialCall with the popped arguments.
                                nameRef.getDefinition().addFlags(0x300000);
                                if (packedCall == nameRef.getDefinition().expression)
                                    packedCall = (FunctionCall)packedCall.getArgument(0);
                                params.push(buildSpecialCall(evalContext, packedCall, others));
                                return true;
                            }
                        }
                    }
                    name = FunctionInfo.normalizeName(name);
                    fnc = FunctionInfo.find(name);
                    // A name counts as a known function when its index is below 485 (and at most
                    // 476 in extended format), or when normalisation changed its length. Any other
                    // name becomes a user function.
                    if (fnc != null && (fnc.getIndex() < 485 && (!context.isExtendedFormat() || fnc.getIndex() <= 476)
                            || name.length() != nameRef.getDefinition().name.length())) {
                        // a known function ends the skipped section
                        if (shortCircuitEnabled && !collecting && markerDepth > params.size()) {
                            collecting = true;
                            markerDepth = -1;
                        }
                    } else
                        fnc = FunctionInfo.forUserFunction(name);

                    call = new FunctionCall(tokenReader.tokenClass(), fnc);
                    // Arguments are attached only for counts above 1, because a count of 1 means
                    // the callee alone with no arguments.
                    if (paramCount > 1) {
                        call.setArguments(others, (context.getKind() == 3) ?
                                (Context)context : null);
                    }

                    // Calls of index 582 are pushed unresolved, even while collecting.
                    if (fnc.getIndex() == 582) {
                        params.push(call);
                        return true;
                    }
                    if ((fnc.getIndex() == 583) && (context.getKind() == 3)) {
                        Context evalContext = (Context)context;
                        // Four operands give others [name, value, body]. The body is bound to the
                        // name's definition and applied to the value. If the name has no
                        // definition, the result is INVALID_VALUE.
                        if (paramCount == 4) {
                            FunctionMeta definition = NameResolver.toDefinition(others[0]);
                            if (definition == null)
                                params.push(ErrorCode.INVALID_VALUE);
                            else
                                params.push(new ParameterReference(evalContext, others[2],
                                        definition).apply(others[1]));
                            return true;
                        } else if (paramCount == 6) {
                            FunctionMeta definition = NameResolver.toDefinition(others[0]);
                            if (definition == null) {
                                params.push(ErrorCode.INVALID_VALUE);
                                return true;
                            }
                            FunctionMeta rowsMeta = NameResolver.toDefinition(others[2]);
                            if (rowsMeta == null) {
                                params.push(ErrorCode.INVALID_VALUE);
                                return true;
                            }

                            ParameterReference row = new ParameterReference(evalContext, others[3], definition);
                            params.push(new PairParameterReference(evalContext, others[4], definition, rowsMeta)
                                    .apply(others[1], row.apply(others[1])));
                            return true;
                        }

                        // Other counts alternate name and value, with the body last. Example:
                        // count 8 gives 7 items, names at 0, 2 and 4, values at 1, 3 and 5, and
                        // the body at 6. Each later value is rebuilt so it can refer to the names
                        // before it.
                        ArrayItem[] names = new ArrayItem[(paramCount / 2) - 1];
                        ArrayItem[] arguments = new ArrayItem[names.length];
                        for (int m = names.length - 1; m > -1; m--) {
                            names[m] = others[m << 1];
                            if (NameResolver.toDefinition(names[m]) == null) {
                                params.push(ErrorCode.INVALID_VALUE);
                                return true;
                            }
                            arguments[m] = others[(m << 1) + 1];
                            arguments[m].setAdjacency(3);
                        }

                        arguments[1] = new ParameterReference(evalContext, arguments[1],
                                ((NameReference)names[0]).getDefinition()).apply(arguments[0]);
                        arguments[2] = new PairParameterReference(evalContext, arguments[2],
                                ((NameReference)names[0]).getDefinition(),
                                ((NameReference)names[1]).getDefinition()).apply(arguments[0], arguments[1]);
                        if (names.length > 3) {
                            for (int d = 3; d < names.length; d++)
                                arguments[d] = new MultiParameterReference(evalContext, arguments[d], names,
                                        arguments, 0, d).build();
                        }
                        params.push(new MultiParameterReference(evalContext, others[paramCount - 2],
                                names, arguments, 0, arguments.length).build());
                        return true;
                    }
                    break;
                }
                case 15: {
                    FunctionCall packedCall = (FunctionCall)target;
                    // A packed call of index 582 in a kind-3 context expands like a resolved name.
                    // Any other call target, and any other item type, yields INVALID_REFERENCE.
                    if (packedCall.getFunction().getIndex() == 582 &&
                            (context.getKind() == 3)) {
                        params.push(buildSpecialCall((Context)context, packedCall, others));
                        return true;
                    }

                    params.push(ErrorCode.INVALID_REFERENCE);
                    return true;
                }
                default: {
                    params.push(ErrorCode.INVALID_REFERENCE);
                    return true;
                }
            }
        } else {
            // -1 comes from visitJump: the argument count is taken from the function's parameter
            // info. An unknown index reports a message and returns false, which stops the run.
            if (paramCount == -1) {
                fnc = FunctionInfo.byIndex(function);
                if (fnc == null) {
                    StringBuilder message = new StringBuilder();
                    message.append(StringDecoder.decode(new byte[]{}));
                    message.append(IntegerFormatter.format(function));
                    message.append(']');
                    context.reportMessage(message);
                    return false;
                }
                paramCount = fnc.getParameterInfo().getArgumentCount();
            } else if ((function & 0x8000) != 0) {
                if (paramCount > params.size())
                    reportStackUnderflow(function, paramCount);
                if (paramCount > 0) {
                    for (int p = paramCount - 1; p > -1; p--)
                        params.pop();
                }
                params.push(ErrorCode.UNKNOWN_FUNCTION);
                return true;
            } else {
                fnc = FunctionInfo.byIndex(function);
                if (fnc == null) {
                    StringBuilder message = new StringBuilder();
                    message.append(StringDecoder.decode(new byte[]{}));
                    message.append(IntegerFormatter.format(function));
                    message.append(']');
                    context.reportMessage(message);
                    return false;
                }
            }

            if (paramCount > params.size())
                reportStackUnderflow(function, paramCount);

            // Arguments are popped from last to first so that others keeps source order. A Context
            // is passed only for kind 3.
            call = new FunctionCall(tokenReader.tokenClass(), fnc);
            if (paramCount > 0) {
                others = new ArrayItem[paramCount];
                for (int p = others.length - 1; p > -1; p--) {
                    others[p] = (ArrayItem)params.pop();
                }
                call.setArguments(others, (context.getKind() == 3) ?
                        (Context)context : null);
            }
        }

        // Shared ending for built-in and name calls: class-64 calls are resolved now when
        // collecting, otherwise the call node itself is pushed.
        if (collecting && call.getTokenClass() == 64)
            params.push(call.resolve((Context)context));
        else
            params.push(call);
        return true;
    }

    /**
     * Builds a parameter reference expression from a packed call and the arguments taken off the operand stack.
     *
     * @param evalContext The evaluation context.
     * @param packedCall The packed function call.
     * @param parms The arguments taken off the operand stack.
     * @return the built expression, or {@code ErrorCode.INVALID_VALUE} if the arguments don't match the packed call.
     */
    static ArrayItem buildSpecialCall(Context evalContext, FunctionCall packedCall,
                                      ArrayItem[] parms) {
        // The packed call's arguments are names followed by a body. Example: a packed call with
        // (x, y, body) accepts exactly 2 arguments, and any other count gives INVALID_VALUE.
        ArrayItem[] fixedParameters = packedCall.getArguments();
        if (parms.length != (fixedParameters.length - 1))
            return ErrorCode.INVALID_VALUE;
        if (parms.length == 1) {
            FunctionMeta definition = NameResolver.toDefinition(fixedParameters[0]);
            if (definition == null)
                return ErrorCode.INVALID_VALUE;
            parms[0].setAdjacency(2);
            return new ParameterReference(evalContext, fixedParameters[1], definition).apply(parms[0]);
        } else if (parms.length == 2) {
            FunctionMeta definition = NameResolver.toDefinition(fixedParameters[0]);
            if (definition == null)
                return ErrorCode.INVALID_VALUE;
            FunctionMeta rowsMeta = NameResolver.toDefinition(fixedParameters[1]);
            if (rowsMeta == null)
                return ErrorCode.INVALID_VALUE;
            return new PairParameterReference(evalContext, fixedParameters[2], definition, rowsMeta).apply(parms[0],
                    parms[1]);
        }

        // Three or more arguments need every name to resolve to a definition. The body sits right
        // after the names, at index parms.length.
        for (int m = parms.length - 1; m > -1; m--) {
            if (NameResolver.toDefinition(fixedParameters[m]) == null)
                return ErrorCode.INVALID_VALUE;
            parms[m].setAdjacency(2);
        }
        return new MultiParameterReference(evalContext, fixedParameters[parms.length], fixedParameters, parms, 0,
                parms.length).build();
    }

    private void reportStackUnderflow(int function, int expected) {
        // The message combines the function index, the expected count and the actual stack size,
        // each formatted as an integer.
        StringBuilder message = new StringBuilder();
        message.append(StringDecoder.decode(new byte[]{}));
        message.append(IntegerFormatter.format(function));
        message.append(StringDecoder.decode(new byte[]{}));
        message.append(IntegerFormatter.format(expected));
        message.append(StringDecoder.decode(new byte[]{}));
        message.append(IntegerFormatter.format(operandStack.size()));
        context.reportMessage(message);
    }

    /**
     * @param op The binary operator to apply to the two topmost operands.
     * @return {@code true} if there were too few operands on the stack and an error was reported,
     * otherwise {@code false}.
     */
    private boolean applyBinary(BinaryOperator op) {
        // With fewer than two operands, a message including the operator symbol and the stack size
        // is reported, and true is returned so the caller can stop.
        if (operandStack.size() < 2) {
            StringBuilder message = new StringBuilder();
            message.append(StringDecoder.decode(new byte[]{}));
            message.append(op.getSymbol());
            message.append(StringDecoder.decode(new byte[]{}));
            message.append(IntegerFormatter.format(operandStack.size()));
            context.reportMessage(message);
            return true;
        }

        // The right operand is popped first because it was pushed last. For a-b the stack is [a,
        // b].
        op.setRight((ArrayItem)operandStack.pop());
        op.setLeft((ArrayItem)operandStack.pop());
        if (collecting && op.getTokenClass() == 64) {
            Context evalContext = (Context)context;
            // autoDereference is suspended while resolving any result that is not the final
            // top-level value, that is, when other operands are waiting or tokens remain. It is
            // set back to true afterwards, which matches the state the test required.
            if (evalContext.autoDereference && ((operandStack.size() > 0) || tokenReader.hasMore())) {
                evalContext.autoDereference = false;
                operandStack.push(op.resolve(evalContext));
                evalContext.autoDereference = true;
            } else
                operandStack.push(op.resolve(evalContext));
        } else
            operandStack.push(op);
        return false;
    }

    private boolean applyUnary(UnaryOperator op) {
        // One operand is needed, otherwise a message naming the operator is reported and true is
        // returned.
        if (operandStack.size() < 1) {
            StringBuilder message = new StringBuilder();
            message.append(StringDecoder.decode(new byte[]{}));
            message.append(op.getSymbol());
            message.append('"');
            context.reportMessage(message);
            return true;
        }
        op.setOperand((ArrayItem)operandStack.pop());
        if (collecting && op.getTokenClass() == 64) {
            Context evalContext = (Context)context;
            // The same rule as in applyBinary applies: only the last, outermost result is resolved
            // with autoDereference on.
            if (evalContext.autoDereference && ((operandStack.size() > 0) || tokenReader.hasMore())) {
                evalContext.autoDereference = false;
                operandStack.push(op.resolve(evalContext));
                evalContext.autoDereference = true;
            } else
                operandStack.push(op.resolve(evalContext));
        } else
            operandStack.push(op);
        return false;
    }

    private boolean applyBinaryRelative(BinaryOperator op) {
        if (operandStack.size() < 2) {
            StringBuilder message = new StringBuilder();
            message.append(StringDecoder.decode(new byte[]{}));
            message.append(op.getSymbol());
            message.append(StringDecoder.decode(new byte[]{}));
            message.append(IntegerFormatter.format(operandStack.size()));
            context.reportMessage(message);
            return true;
        }

        op.setRight((ArrayItem)operandStack.pop());
        op.setLeft((ArrayItem)operandStack.pop());
        // Before the recorded jumpEnd, the node is kept as a reference and left unresolved,
        // whatever collecting says. Past it, the node is resolved like a binary operator but
        // without autoDereference handling.
        if (jumpEnd > tokenReader.position()) {
            op.keepAsReference();
            operandStack.push(op);
        } else if (collecting && op.getTokenClass() == 64) {
            operandStack.push(op.resolve((Context)context));
        } else
            operandStack.push(op);
        return false;
    }
}
