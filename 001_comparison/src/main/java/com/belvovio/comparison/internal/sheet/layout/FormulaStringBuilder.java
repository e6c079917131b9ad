/*
 * Converts a tokenized formula byte stream into formula text. The TokenReader walks the tokens and
 * calls back the on* visitor methods, which consume token bytes and append to formulaBuffer. Each
 * operand starts with a placeholder character whose position goes on operandStack; later operators
 * and function calls pop those positions and overwrite or insert around the placeholders, which
 * turns postfix token order into infix and call syntax. Numbers from attribute tokens wait in
 * pendingLowBits and pendingHighBits until the next write. Sheet, book, name and table references
 * resolve through workbookData into caches kept until dispose, and buildFormula finally turns the
 * first placeholder into '='.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.engine.layout.api.common.DebugLog;
import com.belvovio.comparison.internal.sheet.engine.layout.api.common.IntFormatter;
import com.belvovio.comparison.internal.sheet.engine.layout.api.common.StreamSource2;
import com.belvovio.comparison.internal.sheet.engine.layout.api.common.TextHelper;
import com.belvovio.comparison.internal.sheet.engine.layout.api.resources.text.codec.StringDecoder;
import com.belvovio.comparison.internal.sheet.engine.layout.base.util.NumberBytes;
import com.belvovio.comparison.internal.sheet.engine.layout.base.util.StringBuilderUtils;
import com.belvovio.comparison.internal.sheet.engine.layout.base.util.StringComparer;
import com.belvovio.comparison.internal.sheet.engine.layout.base.util.collections.ContinuationWriter;
import com.belvovio.comparison.internal.sheet.engine.layout.base.util.format.ContextFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * Builds an Excel formula string
 */
class FormulaStringBuilder extends BaseFormulaWriter implements FormulaTokenVisitor {
    /**
     * Read once when the class loads, so the value seen then applies to every instance. The
     * constructor only honors it when keepSpaces is off and formulaType is not 2.
     */
    private static final boolean buildIndent = FeatureFlags.isEnabled("FormulaBuildIndent");
    /**
     * Chosen in the constructor by biffTokens. It owns the byte source and the read position, and
     * each callback must advance it by exactly the bytes its token occupies; otherwise every later
     * token is read from the wrong offset.
     */
    protected final TokenReader tokenReader;

    /**
     * Holds buffer indices (boxed Integers) of operand placeholders, one per operand not yet
     * combined. An infix operator pops the right operand's index and leaves the left one, which
     * then stands for the combined expression. A call pops all but its first argument.
     * buildFormula expects exactly one entry at the end.
     */
    private final Stack operandStack;

    /**
     * Number of reference entries. sheetPrefixCache keys 0 to sheetCount-1 are reference-entry
     * indices, and per-sheet prefixes are stored at sheetCount + sheet index, so the two ranges
     * never overlap. Example: 10 entries and 3 sheets give per-sheet keys 10 to 12.
     */
    private final int sheetCount;
    /**
     * One past the last per-sheet key, reserved for the workbook-file prefix from
     * getCurrentSheetName. With 10 entries and 3 sheets it is 13.
     */
    private final int currentSheetKey;
    /**
     * Created lazily; see sheetCount and currentSheetKey for its three key ranges. Entries are
     * never invalidated, so a prefix cached once is reused until dispose drops the map.
     */
    private HashMap sheetPrefixCache;
    /**
     * Set on first use to the formatted workbook file name plus '!', or to the empty string when
     * there is no file name, and reused afterwards.
     */
    private String fileNamePrefix = null;

    /**
     * True for formulaType 2 when the group keyword is 6, 7, 8, 9 or 10. indexMap then renumbers
     * extern-sheet entries for bracketed book references, and it stays null when there are no
     * extern entries.
     */
    private final boolean hasIndexMap;
    private int[] indexMap;
    /**
     * Fixed for the instance: true only outside formulaType 2, and only when the workbook reports
     * prefixed functions.
     */
    private final boolean hasPrefixCheck;
    /**
     * Operand-stack depth recorded when a prefixed function name that needs rewriting is first
     * met, or -1 when none is open. buildFormula resets it, and onFunctionVarCall clears it once
     * the stack shrinks back to that depth.
     */
    private int prefixDepth = -1;
    /**
     * Memoizes resolved reference text. onDefinedName stores under an Integer name index, and
     * onRef3d stores under a Long that combines the sheet-reference and name indices. Integer and
     * Long keys never compare equal in a HashMap, so the two kinds cannot collide even for equal
     * numbers.
     */
    private HashMap refTextCache;
    /**
     * Set only for formulaType 2 with group keyword 6 or 8. When the workbook's function mapping
     * is also enabled, the listed function indices are collapsed by handleGroup instead of being
     * written as calls.
     */
    private final boolean hasFunctionCheck;
    /**
     * The builder passed to buildFormula, shared by every callback during one build. Indices on
     * operandStack are absolute positions in it, so text before formulaStart must not change
     * during a build.
     */
    protected StringBuilder formulaBuffer;

    /**
     * Last defined name resolved by onDefinedName. A refTextCache hit returns before this is
     * assigned, so it can still refer to an earlier name.
     */
    protected DefinedName2 currentDefinedName;

    /**
     * Set when a function name resolves to _LONGTEXT and isLongTextRef accepts the tokens ahead.
     * While it is set, onStringLiteral writes no pending number or indent text. onFunctionVarCall
     * consumes the flag by replacing fixed-width text around the call.
     */
    private boolean longTextPending = false;

    /**
     * True only in keepSpaces mode, which is also the only mode that allocates charScratch.
     * onArgSeparator stores pending numbers only in this mode, so code that writes pending numbers
     * into charScratch finds it allocated.
     */
    private boolean useCharScratch;
    private char[] charScratch;
    /**
     * Number from attribute tokens that is written before the next operand or operator. Subtypes 0
     * and 6 OR their byte into bits 0-7, and subtype 1 into bits 8-15. It is cleared once written.
     */
    private int pendingLowBits = 0;
    /**
     * Bits 0-15 are written before an opening parenthesis and bits 16-31 before the closing one.
     * When bit 31 is set, the upper half is rebuilt as (v & 0x7FFF0000) >> 16 | 0x8000 so the
     * arithmetic shift cannot sign-extend: 0x80010000 yields 0x8001, where a plain >> 16 would
     * give a negative number.
     */
    private int pendingHighBits = 0;
    /**
     * Mutually exclusive with useCharScratch, because the constructor sets at most one of the two.
     */
    private final boolean isIndented;
    /**
     * Length of the caller's builder when the build started. The character at this index is the
     * first operand's placeholder, which buildFormula overwrites with '='; output before it
     * belongs to the caller.
     */
    private int formulaStart = 0;
    /**
     * Dimensions and values set by onArrayConstant for use after the build. arrayValues holds
     * Doubles, Booleans and strings, and the strings already have their quotes doubled.
     */
    protected int arrayRows;
    protected int arrayCols;
    protected ArrayList arrayValues;

    /**
     * Uses group keyword 0xff, which the main constructor replaces with the workbook's file
     * format. Like the next two constructors, it passes isShared as the negation of the workbook's
     * compatibility mode.
     */
    public FormulaStringBuilder(Workbook workbook, int formulaType) {
        this(workbook, formulaType, false, 0xff);
    }

    public FormulaStringBuilder(Workbook workbook, int formulaType, boolean skipBlanks) {
        this(workbook, formulaType, skipBlanks, 0xff, !workbook.isCompatibilityMode());
    }

    public FormulaStringBuilder(Workbook workbook, int formulaType, boolean skipBlanks, int groupKeyword) {
        this(workbook, formulaType, skipBlanks, groupKeyword, !workbook.isCompatibilityMode());
    }

    /**
     * Worksheet constructors build for the sheet's workbook and then bind the worksheet with
     * setWorksheet, after the workbook-level setup has finished.
     */
    public FormulaStringBuilder(Worksheet target, int formulaType) {
        this(target, formulaType, false);
    }

    public FormulaStringBuilder(Worksheet target, int formulaType, boolean skipBlanks) {
        this(target.getWorkbook(), formulaType, skipBlanks, 0xff);
        setWorksheet(target);
    }

    /**
     * Main constructor. It picks the token reader, derives the cache key offsets and, for
     * formulaType 2, builds the extern-sheet renumbering map. Its final branch chooses keepSpaces
     * scratch output, indented output or neither.
     */
    public FormulaStringBuilder(Workbook workbook, int formulaType, boolean skipBlanks, int groupKeyword, boolean isShared) {
        super(workbook, formulaType, skipBlanks, groupKeyword, isShared);
        operandStack = new Stack();
        this.sheetCount = workbookData.getRefEntries().getCount();
        this.currentSheetKey = (sheetCount + workbookData.getCount());
        if (biffTokens) {
            tokenReader = new BiffTokenReader();
        } else {
            tokenReader = new SimpleTokenReader();
        }
        // Only formulaType 2 consults the group keyword. Every other type has no index map and no
        // function-group check, and takes hasPrefixCheck from the workbook instead.
        if (formulaType == 2) {
            hasPrefixCheck = false;
            boolean needsIndexMap = false;
            boolean groupCheck = false;
            // 255 means no explicit keyword and falls back to the workbook's file format. Keywords
            // 6 and 8 enable both the index map and the function-group check; 7, 9 and 10 enable
            // only the index map; 15 sets legacyFormat; any other value enables nothing.
            int groupKw = groupKeyword == 255 ? workbook.getFileFormat() : groupKeyword;
            switch (groupKw) {
                case 6:
                case 8:
                    needsIndexMap = true;
                    groupCheck = true;
                    break;
                case 7:
                case 9:
                case 10:
                    needsIndexMap = true;
                    break;
                case 15:
                    legacyFormat = true;
                    break;
            }
            if (needsIndexMap) {
                // Renumbers the surviving entries consecutively from 1: offset starts at -1 and
                // grows for each dropped entry. Example with entries [kept, deleted, kept]: index
                // 0 maps to 0-(-1)=1, index 1 is skipped and raises offset to 0, and index 2 maps
                // to 2-0=2. Deleted entries keep the array default 0. Blank-named entries get -1,
                // which getExternalSheetPrefix turns into #REF!.
                int offset = -1;
                ExternSheetList extSheetList = workbookData.getExternSheets();
                if (extSheetList.getCount() > 0) {
                    indexMap = new int[extSheetList.getCount()];
                    for (int i = 0; i < indexMap.length; i++) {
                        ExternSheetEntry extSheet = extSheetList.get(i);
                        if (extSheet.isDeleted()) {
                            offset++;
                            continue;
                        }
                        // The blank-name test applies to type-0 entries always, and to every entry
                        // when isShared is false. A display name that is null or only whitespace
                        // marks the entry as unusable.
                        if (extSheet.getType() == 0 || !isShared) {
                            String displayName = extSheet.getDisplayName();
                            if (displayName == null || "".equals(displayName.trim())) {
                                indexMap[i] = -1;
                                offset++;
                                continue;
                            }
                        }
                        indexMap[i] = i - offset;
                    }
                }
            }
            hasIndexMap = needsIndexMap;
            hasFunctionCheck = groupCheck;
        } else {
            hasIndexMap = false;
            hasFunctionCheck = false;
            hasPrefixCheck = workbookData.hasPrefixedFunctions();
        }
        // keepSpaces output needs the 1024-char scratch array to compose numbers and operators
        // before a single insert. Indented output is only for formulas other than type 2, and only
        // with the feature flag on.
        if (workbook.settings.formulaSettings.keepSpaces()) {
            isIndented = false;
            useCharScratch = true;
            charScratch = new char[1024];
        } else if (buildIndent && formulaType != 2) {
            isIndented = true;
            useCharScratch = false;
        } else {
            isIndented = false;
            useCharScratch = false;
        }
    }

    boolean isIndented() {
        return isIndented;
    }

    /**
     * Releases the caches, the index map and the reference to the caller's builder. The caches are
     * recreated on demand by the lookups that use them.
     */
    @Override
    public void dispose() {
        super.dispose();
        indexMap = null;
        if (refTextCache != null) {
            refTextCache.clear();
            refTextCache = null;
        }
        if (sheetPrefixCache != null) {
            sheetPrefixCache.clear();
            sheetPrefixCache = null;
        }
        formulaBuffer = null;
    }

    /**
     * Returns the constant 2, whatever formulaType the constructor received.
     */
    @Override
    public int getFormulaType() {
        return 2;
    }

    public boolean isFinished() {
        return tokenReader.isFinished();
    }

    public void setAllowEmpty(boolean skipBlanks) {
        tokenReader.setAllowEmpty(skipBlanks);
    }

    /**
     * Sets the parsing source and returns the token reader.
     */
    public TokenReader setParseSource(byte[] data, int startIndex, int endIndex) {
        // Points the reader at the bytes between startIndex and endIndex without building, for
        // callers that drive the reader themselves.
        tokenReader.setSource(data, startIndex, endIndex);
        return tokenReader;
    }

    /**
     * Null input yields the empty string. Otherwise the formula is built into a fresh builder
     * whose initial capacity is the raw byte length.
     */
    public String toFormulaString(byte[] rawFormula, int startIndex, int endIndex) {
        if (rawFormula == null) return "";
        tokenReader.setSource(rawFormula, startIndex, endIndex);
        StringBuilder formulaBuilder = new StringBuilder(rawFormula.length);
        buildFormula(formulaBuilder);
        return StringBuilderUtils.asString(formulaBuilder);
    }

    /**
     * Null input leaves formulaBuilder untouched. Otherwise the formula is appended after the
     * builder's current content, which buildFormula protects through formulaStart.
     */
    public void appendFormula(byte[] rawFormula, int startIndex, int endIndex, StringBuilder formulaBuilder) {
        if (rawFormula == null) return;
        tokenReader.setSource(rawFormula, startIndex, endIndex);
        buildFormula(formulaBuilder);
    }

    /**
     * Runs one build into formulaBuilder. The stack, prefixDepth, target buffer and start index
     * are reset first, but the caches and pending numbers are not. The outcome depends on how the
     * walk ended: a stopped walk reports a warning, leftover tokens discard the output, and a
     * stack size other than one is logged or reported. On success the first placeholder becomes
     * '='.
     */
    public void buildFormula(StringBuilder formulaBuilder) {
        operandStack.clear();
        prefixDepth = -1;
        this.formulaBuffer = formulaBuilder;
        formulaStart = formulaBuilder.length();
        // accept returning true means a callback stopped the walk; onExpEnd and unresolvable
        // fixed-arity function indices return true. The warning includes the byte at the reader's
        // current position, and any partial output is then finished like a normal result.
        if (tokenReader.accept(this)) {
            StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append(StringDecoder.decode(new byte[]{}));
            ContextFactory.appendByte(errorBuilder, tokenReader.peekByte());
            errorBuilder.append("]");
            reportWarning(errorBuilder);
            // setCharAt at formulaStart needs at least one character there, so an empty result
            // returns unchanged.
            if (formulaBuilder.length() == formulaStart) return;
        } else if (tokenReader.hasMore()) {
            // Tokens are left over although no callback stopped the walk. Everything written by
            // this build is cut off, and the caller's earlier content stays intact.
            formulaBuilder.setLength(formulaStart);
            return;
        } else if (operandStack.size() != 1) {
            if (operandStack.size() < 1) {
                if (DebugLog.isEnabled()) {
                    StringBuilder errorBuilder = new StringBuilder();
                    errorBuilder.append(StringDecoder.decode(new byte[]{}));
                    appendContext(errorBuilder);
                    DebugLog.log(StringBuilderUtils.asString(errorBuilder));
                }
                return;
            }
            reportError(StringDecoder.decode(new byte[]{}));
        }
        // Indented mode marks line breaks as '\n' followed by a char whose code is the nesting
        // level, and indentLines raises these levels for call arguments. The scan finds the
        // deepest level and stops one short of the end, so the char after each newline exists.
        if (isIndented) {
            int groupEnd = 1;
            for (int i = formulaStart; i < formulaBuilder.length() - 1; i++) {
                if (formulaBuilder.charAt(i) == 0x0a) {
                    i++;
                    if (formulaBuilder.charAt(i) > groupEnd) {
                        groupEnd = formulaBuilder.charAt(i);
                    }
                }
            }
            if (groupEnd > 1) {
                String indentLabel = "\n";
                for (int level = 2; level <= groupEnd; level++) {
                    // Each level extends the previous label by two characters: odd levels and the
                    // deepest level add two spaces, other even levels add ' |'. Example with
                    // deepest level 3: level-2 markers become '\n |' and level-3 markers become
                    // '\n |  '.
                    indentLabel += ((level % 2) != 0 || level == groupEnd) ? "  " : " |";
                    ContextFactory.replace(formulaBuilder, "\n" + (char) level, indentLabel, formulaStart, formulaBuilder.length() - formulaStart);
                }
            }
            ContextFactory.replace(formulaBuilder, "", "\n", formulaStart, formulaBuilder.length() - formulaStart);
        }
        // The first operand pushed reserved its placeholder at formulaStart, and that placeholder
        // becomes the leading '='.
        formulaBuilder.setCharAt(formulaStart, '=');
    }

    /**
     * Reserves the operand's placeholder, writes any pending low number, then lets the operand
     * append its own text. The placeholder index pushed here is what operators and calls later
     * rewrite.
     */
    protected void visitOperand(FormulaOperand operand) {
        operandStack.push((formulaBuffer.length()));
        formulaBuffer.append(placeholder);
        if (pendingLowBits != 0) {
            FormulaNumberWriter.append(pendingLowBits, formulaBuffer);
            pendingLowBits = 0;
        } else if (isIndented) {
            formulaBuffer.append("");
        }
        operand.appendTo(formulaBuffer, this);
    }

    /**
     * Completes a one-character infix operator. The top index is the right operand's placeholder,
     * which becomes the operator, and the left operand's index stays on the stack as the result.
     * Example, with P for the placeholder: 'PA1PB1' becomes 'PA1+B1'. A pending number is placed
     * just before the operator.
     */
    protected void finishUnaryOperator(char opChar) {
        int opIndex = (int) operandStack.pop();
        if (pendingLowBits != 0) {
            int tempLen = FormulaNumberWriter.write(pendingLowBits, charScratch, 0);
            pendingLowBits = 0;
            charScratch[tempLen++] = opChar;
            // The scratch holds the number and then the operator. Its first char replaces the
            // placeholder and the rest is inserted after it, so the number ends up in front of the
            // operator.
            formulaBuffer.setCharAt(opIndex, charScratch[0]);
            formulaBuffer.insert(opIndex + 1, charScratch, 1, tempLen - 1);
        } else if (isIndented) {
            formulaBuffer.setCharAt(opIndex, opChar);
            formulaBuffer.insert(opIndex, "");
        } else {
            formulaBuffer.setCharAt(opIndex, opChar);
        }
        // Operator tokens are one byte long, and the callback advances past that byte itself.
        tokenReader.skip(1);
    }

    /**
     * Two-character operators: the second char overwrites the placeholder and the first is
     * inserted before it. For example, '<' and '>' give '<>' between the operands.
     */
    protected void finishBinaryOperator(char opChar1, char opChar2) {
        int opIndex = (int) operandStack.pop();
        if (pendingLowBits != 0) {
            int tempLen = FormulaNumberWriter.write(pendingLowBits, charScratch, 0);
            pendingLowBits = 0;
            charScratch[tempLen++] = opChar1;
            charScratch[tempLen++] = opChar2;
            formulaBuffer.setCharAt(opIndex, charScratch[0]);
            formulaBuffer.insert(opIndex + 1, charScratch, 1, tempLen - 1);
        } else if (isIndented) {
            formulaBuffer.setCharAt(opIndex, opChar2);
            formulaBuffer.insert(opIndex, "" + opChar1);
        } else {
            formulaBuffer.setCharAt(opIndex, opChar2);
            formulaBuffer.insert(opIndex, opChar1);
        }
        tokenReader.skip(1);
    }

    /**
     * Replaces the function name stored in the buffer (segmentLen chars from segmentStart) with
     * its localized form. Leading layout is skipped first so it is not passed to the localizer:
     * spaces and newlines in keepSpaces mode, two-char level markers in indented mode. Names with
     * an _xlfn. or _xll. prefix keep the prefix, and only the part after it is localized. The
     * buffer changes only when the localized name differs.
     */
    private void appendNameRef(int segmentStart, int segmentLen) {
        StringBuilder buf = formulaBuffer;

        // Skip leading whitespace for name normalization
        if (useCharScratch) {
            char ch = buf.charAt(segmentStart);
            while (ch == 0x20 || ch == 0x0a) {
                segmentStart++;
                segmentLen--;
                ch = buf.charAt(segmentStart);
            }
        } else if (isIndented && buf.charAt(segmentStart) == 0x0a) {
            do {
                segmentStart += 2;
                segmentLen -= 2;
            } while (buf.charAt(segmentStart) == 0x0a);
        }

        // Localize only the part after an _xlfn. or _xll. prefix
        if (segmentLen > 5
                && buf.charAt(segmentStart) == '_'
                && (buf.charAt(segmentStart + 1) | 0x20) == 'x'
                && (buf.charAt(segmentStart + 2) | 0x20) == 'l') {
            // The | 0x20 tests match ASCII letters in either case, so '_XLFN.' and '_xlfn.' both
            // match. The outer test needs at least six chars, and this branch needs more than six,
            // so at least one char follows the dot.
            if (segmentLen > 6
                    && buf.charAt(segmentStart + 5) == '.'
                    && (buf.charAt(segmentStart + 3) | 0x20) == 'f'
                    && (buf.charAt(segmentStart + 4) | 0x20) == 'n') {
                // _xlfn. prefix
                String fullName = buf.substring(segmentStart + 6, (segmentStart + 6) + (segmentLen - 6));
                String localized = workbook.getRegionalSettings().getLocalizer().localizeFunctionName(fullName);
                if (!StringComparer.areEqual(fullName, localized)) {
                    TextHelper.replace(buf, segmentStart + 6, fullName.length(), localized);
                }
                return;
            }
            // '_xll.' is five chars long, so the name starts at offset 5. The outer length test
            // already guarantees at least one char after it.
            if (buf.charAt(segmentStart + 4) == '.'
                    && (buf.charAt(segmentStart + 3) | 0x20) == 'l') {
                // _xll. prefix
                String fullName = buf.substring(segmentStart + 5, (segmentStart + 5) + (segmentLen - 5));
                String localized = workbook.getRegionalSettings().getLocalizer().localizeFunctionName(fullName);
                if (!StringComparer.areEqual(fullName, localized)) {
                    TextHelper.replace(buf, segmentStart + 5, fullName.length(), localized);
                }
                return;
            }
        }

        // Default case: localize the name
        String fullName = buf.substring(segmentStart, segmentStart + segmentLen);
        // The replaced length is the original name's, so the localized text may be longer or
        // shorter. All remaining stack entries lie before the name when this runs, so the shift
        // leaves them valid.
        String localized = workbook.getRegionalSettings().getLocalizer().localizeFunctionName(fullName);
        if (!StringComparer.areEqual(fullName, localized)) {
            TextHelper.replace(buf, segmentStart, fullName.length(), localized);
        }
    }

    /**
     * Collapses a function call to a bare operand slot. With no arguments it pushes a fresh
     * placeholder. Otherwise it pops all but the first argument and deletes everything after the
     * first argument's placeholder, which removes the arguments' text. Pending low bits are
     * dropped rather than written, and pending high bits are left unchanged.
     */
    private void handleGroup(int numRefs) {
        StringBuilder buf = formulaBuffer;
        if (numRefs == 0) {
            operandStack.push((buf.length()));
            buf.append(placeholder);
        } else {
            if (numRefs > 1) {
                do {
                    operandStack.pop();
                    numRefs--;
                } while (numRefs > 1);
            }
            int opIdx = ((int) operandStack.peek()) + 1;
            buf.delete(opIdx, opIdx + (buf.length() - opIdx));
        }
        pendingLowBits = 0;
        if (isIndented) buf.append("");
        buf.append("");
    }

    /**
     * Writes a call to funcName from the arguments already in the buffer, localizing the name
     * first when enabled. With arguments, the first argument's placeholder index stays on the
     * stack as the call's index. The name and '(' are inserted right after that placeholder and
     * ')' is appended. Later arguments keep their placeholder characters between them.
     */
    protected void appendFunctionCall(String funcName, int argCount) {
        StringBuilder buf = formulaBuffer;
        if (localizeNames) {
            funcName = workbook.getRegionalSettings().getLocalizer().localizeFunctionName(funcName);
        }
        // Zero-argument form: a new placeholder, any pending low number, the name, and then either
        // '()' or, when high bits are pending, the low half after the name and the high half
        // inside the parentheses. Example: pendingHighBits 0x00020001 writes 1 after the name and
        // 2 between the parentheses.
        if (argCount == 0) {
            operandStack.push((buf.length()));
            buf.append(placeholder);
            emitPendingPrefix();
            buf.append(funcName);
            if (pendingHighBits == 0) {
                buf.append("()");
            } else {
                int lowBits = pendingHighBits & 0x0000FFFF;
                if (lowBits != 0) {
                    FormulaNumberWriter.append(lowBits, buf);
                }
                int highBits;
                if (pendingHighBits < 0) {
                    highBits = (pendingHighBits & 0x7FFF0000) >> 16 | 0x8000;
                } else {
                    highBits = pendingHighBits >> 16;
                }
                if (highBits == 0) {
                    buf.append("()");
                } else {
                    buf.append('(');
                    FormulaNumberWriter.append(highBits, buf);
                    buf.append(')');
                }
                pendingHighBits = 0;
            }
        } else {
            // Indices of the arguments after the first are popped without touching their text;
            // only the first index is needed as the insertion point.
            if (argCount > 1) {
                do {
                    operandStack.pop();
                    argCount--;
                } while (argCount > 1);
            }
            // In indented mode the arguments' level markers are raised one step before the name is
            // inserted, so their line breaks indent under the call.
            if (isIndented) {
                int opIdx = ((int) operandStack.peek()) + 1;
                indentLines(opIdx);
                buf.insert(opIdx, "" + funcName + "");
                buf.append("");
            } else if (useCharScratch && (pendingLowBits != 0 || pendingHighBits != 0)) {
                int tempLen = 0;
                if (pendingLowBits != 0) {
                    tempLen = FormulaNumberWriter.write(pendingLowBits, charScratch, 0);
                    pendingLowBits = 0;
                }
                funcName.getChars(0, 0 + funcName.length(), charScratch, tempLen);
                tempLen += funcName.length();
                int lowBits = pendingHighBits & 0x0000FFFF;
                if (lowBits != 0) {
                    tempLen = FormulaNumberWriter.write(lowBits, charScratch, tempLen);
                }
                charScratch[tempLen++] = '(';
                formulaBuffer.insert(((int) operandStack.peek()) + 1, charScratch, 0, tempLen);
                int highBits;
                if (pendingHighBits < 0) {
                    highBits = (pendingHighBits & 0x7FFF0000) >> 16 | 0x8000;
                } else {
                    highBits = pendingHighBits >> 16;
                }
                if (highBits == 0) {
                    formulaBuffer.append(')');
                } else {
                    FormulaNumberWriter.append(highBits, formulaBuffer);
                    formulaBuffer.append(')');
                }
                pendingHighBits = 0;
            } else {
                formulaBuffer.insert(((int) operandStack.peek()) + 1, funcName + "(");
                formulaBuffer.append(')');
            }
        }
    }

    /**
     * Writes a structured table reference. From the token's start, the fields are: at byte 2 a
     * 16-bit reference-entry index; at byte 4 the column count (bits 0-1) and scope (bits 2-6); at
     * byte 5 flags; at byte 6 a 32-bit table id; and at bytes 10 and 12 column indices. Example:
     * byte 4 = 0x11 gives one column and scope (0x11 >> 2) & 31 = 4. Any part that cannot be
     * resolved writes a localized #REF! and returns.
     */
    void appendReference(StringBuilder formulaBuffer, boolean isUnaryNine) {
        byte[] ibuf = tokenReader.getData();
        int offset = tokenReader.getPosition();
        // Flag bit 0x10 makes the whole reference #REF! before any lookup.
        if ((ibuf[offset + 5] & 0xFF & 0x10) != 0) {
            formulaBuffer.append(localizeName("#REF!"));
            return;
        }
        // An index at or beyond the entry count, or a null entry, also gives #REF!.
        int cfIndex = NumberBytes.readInt16(ibuf, offset + 2) & 0xFFFF;
        if (cfIndex >= workbookData.getRefEntries().getCount()) {
            formulaBuffer.append(localizeName("#REF!"));
            return;
        }
        CellRef cellRef = workbookData.getRefEntries().get(cfIndex);
        if (cellRef == null) {
            formulaBuffer.append(localizeName("#REF!"));
            return;
        }
        String sheetName;
        String startColumn = null;
        String endColumn = null;
        byte tableScope = 0;
        int columnCount = 0;
        boolean isInternalRef = true;
        int extSheetIdx = cellRef.bookIndex & 0xFFFF;
        // The reference is resolved inside this workbook when the entry names the self book, or
        // when the flags' 0x30 bits are not exactly 0x20 and the extern entry is not an external
        // table. Otherwise the table and column names come from the token's extra data.
        if (extSheetIdx == workbookData.getSelfBookIndex()
                || ((ibuf[offset + 5] & 0xFF & 0x30) != 0x20
                && !workbookData.getExternSheets().get(extSheetIdx).isExternalTable())) {
            int sheetIdx = cellRef.firstSheet & 0xFFFF;
            // sheetIdx is masked to 0..65535, so only the upper bound can fail.
            if (sheetIdx < 0 || sheetIdx >= workbookData.getCount()) {
                formulaBuffer.append(localizeName("#REF!"));
                return;
            }
            Worksheet sheet = this.workbookData.getWorksheet(sheetIdx);
            if (!sheet.isValid()) {
                formulaBuffer.append(localizeName("#REF!"));
                return;
            }
            // The table is looked up by its id on the sheet. A missing table, or flag 0x20 on this
            // path, gives #REF!.
            ListObject lc = sheet.tables.getById(NumberBytes.readInt32(ibuf, offset + 6));
            if (lc == null || (ibuf[offset + 5] & 0xFF & 0x20) != 0) {
                formulaBuffer.append(localizeName("#REF!"));
                return;
            }
            sheetName = lc.getDisplayName();
            columnCount = ibuf[offset + 4] & 0xFF & 3;
            tableScope = (byte) ((ibuf[offset + 4] & 0xFF) >> 2 & 31);
            // isInternalRef stays true only when the formula's own cell is on the same sheet and
            // inside the table's row and column bounds. Single-column references from such a cell
            // omit the table name.
            if (currentWorksheet == null
                    || currentWorksheet.getIndex() != sheetIdx
                    || this.currentRow < lc.getStartRow()
                    || this.currentRow > lc.getEndRow()
                    || this.currentCol < lc.getStartColumn()
                    || this.currentCol > lc.getEndColumn()) {
                isInternalRef = false;
            }
            if (columnCount == 1) {
                int startColIdx = NumberBytes.readInt16(ibuf, offset + 10) & 0xFFFF;
                if (startColIdx >= lc.getColumns().getCount()) {
                    formulaBuffer.append(localizeName("#REF!"));
                    return;
                }
                startColumn = lc.getColumns().get(startColIdx).getName();
                endColumn = startColumn;
            } else if (columnCount == 2) {
                int startColIdx = NumberBytes.readInt16(ibuf, offset + 10) & 0xFFFF;
                int endColIdx = NumberBytes.readInt16(ibuf, offset + 12) & 0xFFFF;
                if (startColIdx >= lc.getColumns().getCount()) {
                    formulaBuffer.append(localizeName("#REF!"));
                    return;
                }
                // An end column index past the table's columns falls back to the start column, so
                // the range collapses to one column instead of failing. An invalid start column
                // still gives #REF!.
                if (endColIdx >= lc.getColumns().getCount()) {
                    endColIdx = startColIdx;
                }
                startColumn = lc.getColumns().get(startColIdx).getName();
                endColumn = lc.getColumns().get(endColIdx).getName();
            }
        } else {
            // External path: the external prefix is written first unless isUnaryNine. The names
            // are then read one after another from the reader's extra data, starting at
            // getExtraPosition.
            isInternalRef = false;
            if (!isUnaryNine) {
                formulaBuffer.append(getExternalSheetPrefix(extSheetIdx, 65534, 65534));
            }
            offset = tokenReader.getExtraPosition();

            byte flags = ibuf[offset];
            // A non-zero flags byte means column names follow the table name.
            boolean isLocalVar = flags != 0;

            tableScope = (byte) (ibuf[offset + 1] & 0xFF & 0x1F);

            offset += 3;
            // Lengths are stored as 16-bit char counts and doubled to get byte counts, so a length
            // of 5 covers 10 bytes.
            int sheetNameLen = (NumberBytes.readInt16(ibuf, offset) & 0xFFFF) << 1;
            offset += 2;
            sheetName = ShortStringReader.getInstance().read(ibuf, offset, sheetNameLen);
            offset += sheetNameLen;

            // Column layout: after skipping 2 bytes the count byte is read, then 4 bytes (count
            // included) are passed over before the start column. A count of 2 adds 3 skipped bytes
            // and the end column.
            if (isLocalVar) {
                offset += 2;
                columnCount = ibuf[offset] & 0xFF;

                offset += 4;

                int startPartFormulaLen = (NumberBytes.readInt16(ibuf, offset) & 0xFFFF) << 1;
                offset += 2;

                startColumn = ShortStringReader.getInstance().read(ibuf, offset, startPartFormulaLen);
                offset += startPartFormulaLen;

                if (columnCount == 2) {
                    offset += 3;

                    int endPartFormulaLen = (NumberBytes.readInt16(ibuf, offset) & 0xFFFF) << 1;
                    offset += 2;
                    endColumn = ShortStringReader.getInstance().read(ibuf, offset, endPartFormulaLen);
                    offset += endPartFormulaLen;
                }
            }
            // Saving the advanced extra position lets the next reader of extra data start after
            // these strings.
            tokenReader.setExtraPosition(offset);
        }

        // The scope selects a specifier label from the localizer: 1 all, 2 headers, 4 data, 8
        // totals; 6 combines headers with data and 12 combines data with totals. Without
        // localization, StringDecoder.decode output is written instead. Scope 16 writes the '@'
        // form. Any other scope, and scope 1 for formulaType 12, falls through to the plain form
        // at the end.
        switch (tableScope) {
            case 1:
                if (formulaType == 12) {
                    break;
                }
                formulaBuffer.append(sheetName);
                // With localization, no columns gives the table name followed by '[#label]'. With
                // columns it gives '[[#label],[col]]', or '[[#label],[a]:[b]]' for two columns.
                if (columnCount == 0) {
                    if (this.localizeNames) {
                        formulaBuffer.append("[#");
                        formulaBuffer.append(workbook.getRegionalSettings().getLocalizer().getAllLabel());
                        formulaBuffer.append(']');
                    } else {
                        formulaBuffer.append(StringDecoder.decode(new byte[]{}));
                    }
                } else {
                    if (localizeNames) {
                        formulaBuffer.append("[[#");
                        formulaBuffer.append(workbook.getRegionalSettings().getLocalizer().getAllLabel());
                        formulaBuffer.append("],[");
                    } else {
                        formulaBuffer.append(StringDecoder.decode(new byte[]{}));
                    }
                    appendColumnName(startColumn, 0);
                    if (columnCount > 1) {
                        formulaBuffer.append("]:[");
                        appendColumnName(endColumn, 0);
                    }
                    formulaBuffer.append("]]");
                }
                return;
            case 2:
                formulaBuffer.append(sheetName);
                if (columnCount == 0) {
                    if (this.localizeNames) {
                        formulaBuffer.append("[#");
                        formulaBuffer.append(workbook.getRegionalSettings().getLocalizer().getHeadersLabel());
                        formulaBuffer.append(']');
                    } else {
                        formulaBuffer.append(StringDecoder.decode(new byte[]{}));
                    }
                } else {
                    if (localizeNames) {
                        formulaBuffer.append("[[#");
                        formulaBuffer.append(workbook.getRegionalSettings().getLocalizer().getHeadersLabel());
                        formulaBuffer.append("],[");
                    } else {
                        formulaBuffer.append(StringDecoder.decode(new byte[]{}));
                    }
                    appendColumnName(startColumn, 0);
                    if (columnCount > 1) {
                        formulaBuffer.append("]:[");
                        appendColumnName(endColumn, 0);
                    }
                    formulaBuffer.append("]]");
                }
                return;
            case 4:
                formulaBuffer.append(sheetName);
                if (columnCount == 0) {
                    if (this.localizeNames) {
                        formulaBuffer.append("[#");
                        formulaBuffer.append(workbook.getRegionalSettings().getLocalizer().getDataLabel());
                        formulaBuffer.append(']');
                    } else {
                        formulaBuffer.append(StringDecoder.decode(new byte[]{}));
                    }
                } else {
                    if (localizeNames) {
                        formulaBuffer.append("[[#");
                        formulaBuffer.append(workbook.getRegionalSettings().getLocalizer().getDataLabel());
                        formulaBuffer.append("],[");
                    } else {
                        formulaBuffer.append(StringDecoder.decode(new byte[]{}));
                    }
                    appendColumnName(startColumn, 0);
                    if (columnCount > 1) {
                        formulaBuffer.append("]:[");
                        appendColumnName(endColumn, 0);
                    }
                    formulaBuffer.append("]]");
                }
                return;
            // The combined scopes always open '[[#' and close ']]'. Column names are added after
            // '],[' only when columnCount is positive.
            case 6:
                formulaBuffer.append(sheetName);
                if (this.localizeNames) {
                    formulaBuffer.append("[[#");
                    formulaBuffer.append(workbook.getRegionalSettings().getLocalizer().getHeadersLabel());
                    formulaBuffer.append("");
                    formulaBuffer.append(workbook.getRegionalSettings().getLocalizer().getDataLabel());
                } else {
                    formulaBuffer.append(StringDecoder.decode(new byte[]{}));
                }
                if (columnCount > 0) {
                    formulaBuffer.append("],[");
                    appendColumnName(startColumn, 0);
                    if (columnCount > 1) {
                        formulaBuffer.append("]:[");
                        appendColumnName(endColumn, 0);
                    }
                }
                formulaBuffer.append("]]");
                return;
            case 8:
                formulaBuffer.append(sheetName);
                if (columnCount == 0) {
                    if (this.localizeNames) {
                        formulaBuffer.append("[#");
                        formulaBuffer.append(workbook.getRegionalSettings().getLocalizer().getTotalsLabel());
                        formulaBuffer.append(']');
                    } else {
                        formulaBuffer.append(StringDecoder.decode(new byte[]{}));
                    }
                } else {
                    if (localizeNames) {
                        formulaBuffer.append("[[#");
                        formulaBuffer.append(workbook.getRegionalSettings().getLocalizer().getTotalsLabel());
                        formulaBuffer.append("],[");
                    } else {
                        formulaBuffer.append(StringDecoder.decode(new byte[]{}));
                    }
                    appendColumnName(startColumn, 0);
                    if (columnCount > 1) {
                        formulaBuffer.append("]:[");
                        appendColumnName(endColumn, 0);
                    }
                    formulaBuffer.append("]]");
                }
                return;
            case 12:
                formulaBuffer.append(sheetName);
                if (this.localizeNames) {
                    formulaBuffer.append("[[#");
                    formulaBuffer.append(workbook.getRegionalSettings().getLocalizer().getDataLabel());
                    formulaBuffer.append("");
                    formulaBuffer.append(workbook.getRegionalSettings().getLocalizer().getTotalsLabel());
                } else {
                    formulaBuffer.append(StringDecoder.decode(new byte[]{}));
                }
                if (columnCount > 0) {
                    formulaBuffer.append("],[");
                    appendColumnName(startColumn, 0);
                    if (columnCount > 1) {
                        formulaBuffer.append("]:[");
                        appendColumnName(endColumn, 0);
                    }
                }
                formulaBuffer.append("]]");
                return;
            // outputMode 2 uses the decoded texts with '[a]:[b]' ranges. Otherwise the '@' form is
            // written, prefixed by the table name unless the formula sits inside that table and
            // names one column. Example: one column Price gives '[@Price]' from inside the table
            // and 'T[@Price]' from outside; two columns give 'T[@[a]:[b]]'.
            case 16:
                if (this.outputMode == 2) {
                    formulaBuffer.append(sheetName);
                    if (columnCount == 0) {
                        formulaBuffer.append(StringDecoder.decode(new byte[]{}));
                    } else {
                        formulaBuffer.append(StringDecoder.decode(new byte[]{}));
                        appendColumnName(startColumn, 0);
                        if (columnCount != 1) {
                            formulaBuffer.append("]:[");
                            appendColumnName(endColumn, 0);
                        }
                        formulaBuffer.append("]]");
                    }
                } else {
                    if (!isInternalRef || columnCount != 1) {
                        formulaBuffer.append(sheetName);
                    }
                    formulaBuffer.append('[');
                    formulaBuffer.append('@');
                    if (columnCount == 1) {
                        appendColumnName(startColumn, 2);
                    } else if (columnCount > 1) {
                        formulaBuffer.append('[');
                        appendColumnName(startColumn, 0);
                        formulaBuffer.append(']');
                        formulaBuffer.append(':');
                        formulaBuffer.append('[');
                        appendColumnName(endColumn, 0);
                        formulaBuffer.append(']');
                    }
                    formulaBuffer.append(']');
                }
                return;
        }
        // Plain form. No columns writes only the table name, plus '[]' in outputMode 2. One column
        // from inside the table writes '[col]' alone. Otherwise the result is 'T[col]' or
        // 'T[[a]:[b]]'.
        if (columnCount == 0) {
            formulaBuffer.append(sheetName);
            if (outputMode == 2) {
                formulaBuffer.append("[]");
            }
            return;
        }
        if (!isInternalRef || columnCount != 1) {
            formulaBuffer.append(sheetName);
        }
        formulaBuffer.append('[');
        if (columnCount == 1) {
            appendColumnName(startColumn, 1);
        } else {
            formulaBuffer.append('[');
            appendColumnName(startColumn, 0);
            formulaBuffer.append("]:[");
            appendColumnName(endColumn, 0);
            formulaBuffer.append(']');
        }
        formulaBuffer.append(']');
    }

    /**
     * Appends a column name with its special characters handled, then optionally wraps it in
     * brackets. Apostrophe, '#', '[' and ']' get an apostrophe before them, and so does '@'
     * outside outputMode 2. Other listed punctuation is copied but counts as encoded. Spaces,
     * ideographic spaces and ':' only mark the name for bracketing. Example: 'Q[1]' becomes
     * Q'[1'].
     */
    private void appendColumnName(String columnName, int negativeGroupKeyword) {
        char[] chars = columnName.toCharArray();
        int startPosition = formulaBuffer.length();
        boolean quotedPart = false;
        boolean encoded = false;
        for (int i = 0; i < chars.length; i++) {
            switch (chars[i]) {
                case '@':
                    encoded = true;
                    quotedPart = true;
                    if (outputMode != 2) {
                        formulaBuffer.append('\'');
                    }
                    formulaBuffer.append(chars[i]);
                    break;
                case '\'':
                case '#':
                case '[':
                case ']':
                    encoded = true;
                    quotedPart = true;
                    formulaBuffer.append('\'');
                    formulaBuffer.append(chars[i]);
                    break;
                case ' ':
                case '\u3000':
                case ':':
                    quotedPart = true;
                    formulaBuffer.append(chars[i]);
                    break;
                case '!':
                case '"':
                case '$':
                case '%':
                case '&':
                case '(':
                case ')':
                case '+':
                case ',':
                case '-':
                case '.':
                case '/':
                case ';':
                case '<':
                case '=':
                case '>':
                case '\\':
                case '{':
                case '|':
                case '}':
                case '~':
                    encoded = true;
                    quotedPart = true;
                    formulaBuffer.append(chars[i]);
                    break;
                default:
                    formulaBuffer.append(chars[i]);
                    break;
            }
        }
        // Mode 1 brackets a name that has a leading or trailing space and nothing escaped, so ' a'
        // becomes '[ a]'. Mode 2 brackets any name containing a marked character, so 'Unit Price'
        // becomes '[Unit Price]'. Mode 0 never brackets.
        if (negativeGroupKeyword == 1) {
            if (!encoded && (chars[0] == ' ' || chars[chars.length - 1] == ' ')) {
                formulaBuffer.insert(startPosition, '[');
                formulaBuffer.append(']');
            }
        } else if (negativeGroupKeyword == 2 && quotedPart) {
            formulaBuffer.insert(startPosition, '[');
            formulaBuffer.append(']');
        }
    }

    /**
     * Delegates to NumberFormatUtil with the caller's decimal point.
     */
    public static String formatNumber(double value, char decimalPoint) {
        return NumberFormatUtil.format(value, decimalPoint, 21);
    }

    /**
     * Uses numberSep as the decimal point, so numbers follow the builder's separator settings.
     */
    public void appendNumber(double numValue, StringBuilder buf) {
        buf.append(formatNumber(numValue, numberSep));
    }

    /**
     * Returns the localized boolean text when localizing names, otherwise the literals TRUE and
     * FALSE.
     */
    public String formatBoolean(boolean boolValue) {
        if (localizeNames) {
            return workbook.getRegionalSettings().getLocalizer().localizeBoolean(boolValue);
        }
        return boolValue ? "TRUE" : "FALSE";
    }

    /**
     * Despite its name, this sends the text through the localizer's error translation. It is used
     * for error literals such as #REF! and #NAME?.
     */
    public String localizeName(String name) {
        if (localizeNames) {
            return workbook.getRegionalSettings().getLocalizer().localizeError(name);
        }
        return name;
    }

    /**
     * Converts the error byte to text with ErrorCode.toText, then localizes it the same way as
     * localizeName.
     */
    public String formatError(byte errorCode) {
        if (this.localizeNames) {
            return workbook.getRegionalSettings().getLocalizer().localizeError(ErrorCode.toText(errorCode));
        }
        return ErrorCode.toText(errorCode);
    }

    /**
     * Returns the text for a name reference, given a reference-entry index and a name index. A
     * null entry, or a first sheet of 65535 in outputMode 2, returns unlocalized #REF!. A
     * reference into a live extern entry takes the name from that entry's name list. Otherwise
     * cellID indexes the workbook's defined names, and a scope prefix is chosen from the name's
     * sheet index and the entry's first sheet.
     */
    public String getCellRefText(int tuple, int cellID) {
        CellRef cellRef = workbookData.getRefEntries().get(tuple);
        if (cellRef == null
                || (this.outputMode == 2
                && (cellRef.firstSheet & 0xFFFF) == 65535)) {
            return "#REF!";
        }
        ExternSheetEntry externSheetEntry = null;
        // An entry whose book index is past the extern list, or whose extern entry is deleted, is
        // treated as a local defined name.
        if ((cellRef.bookIndex & 0xFFFF) < workbookData.getExternSheets().getCount()) {
            externSheetEntry = workbookData.getExternSheets().get(cellRef.bookIndex & 0xFFFF);
            if (externSheetEntry.isDeleted()) {
                externSheetEntry = null;
            }
        }
        if (externSheetEntry == null) {
            if (cellID < 0 || cellID >= workbookData.definedNames.getCount()) {
                return "#REF!";
            }
            DefinedName2 definedName = workbookData.definedNames.get(cellID);
            String scope;
            // Sheet index 0 marks a workbook-level name. With bracket refs, or a formulaType other
            // than 3, a first sheet of 65534 gets '[0]!' (bracket refs) or the workbook-file
            // prefix, and any other first sheet gets the entry's sheet prefix. formulaType 3
            // without bracket refs gets no prefix.
            if (definedName.getSheetIndex() == 0) {
                if (this.useBracketRefs || this.formulaType != 3) {
                    if ((cellRef.firstSheet & 0xFFFF) == 65534) {
                        scope = useBracketRefs ? "[0]!" : getCurrentSheetName();
                    } else {
                        scope = getSheetPrefixForIndex(tuple);
                    }
                } else {
                    scope = "";
                }
            } else if ((cellRef.firstSheet & 0xFFFF) == 65534) {
                // Sheet-level names store their sheet index offset by one, because 0 means
                // workbook-level, so index - 1 selects the sheet for the prefix.
                scope = getSheetPrefixByIndex(definedName.getSheetIndex() - 1);
            } else {
                scope = getSheetPrefixForIndex(tuple);
            }
            // Kind 0 names are localized when enabled. Other kinds are quoted when quoteNames is
            // on and NameQuoteUtil requires it, with apostrophes doubled, so It's becomes 'It''s'.
            if (definedName.getKind() == 0) {
                if (this.localizeNames) {
                    return scope + workbook.getRegionalSettings().getLocalizer().localizeDefinedName(definedName.nameData.name);
                }
                if (outputMode == 2) {
                    return scope + "" + definedName.nameData.name;
                }
                return scope + definedName.nameData.name;
            }
            if (quoteNames && NameQuoteUtil.needsQuotes(definedName.nameData.name, this)) {
                StringBuilder formulaBuffer = new StringBuilder(scope.length() + definedName.nameData.name.length() + 8);
                formulaBuffer.append(scope);
                formulaBuffer.append('\'');
                formulaBuffer.append(StringComparer.replace(definedName.nameData.name, "'", "''"));
                formulaBuffer.append('\'');
                return StringBuilderUtils.asString(formulaBuffer);
            }
            return scope + definedName.nameData.name;
        }
        // A name index past the extern entry's list gives #REF!. Built-in names are localized and
        // others kept as they are, and formatNameRef adds the prefix for the entry type.
        if (cellID >= externSheetEntry.getNames().size()) {
            return "#REF!";
        }
        if (localizeNames) {
            AreaPart node = (AreaPart) externSheetEntry.getNames().get(cellID);
            String name = (node.isBuiltIn()) ? workbook.getRegionalSettings().getLocalizer().localizeDefinedName(node.nameData.name) : node.nameData.name;
            return formatNameRef(tuple, externSheetEntry.getType(), name);
        }
        return formatNameRef(tuple, externSheetEntry.getType(), ((AreaPart) externSheetEntry.getNames().get(cellID)).nameData.name);
    }

    /**
     * Resolves the extern entry type through the reference entry's book index and formats refName
     * with it.
     */
    public String getRefWithName(int xtiIndex, String refName) {
        return formatNameRef(xtiIndex, workbookData.getExternSheets().get(workbookData.getRefEntries().get(xtiIndex).bookIndex & 0xFFFF).getType(), refName);
    }

    /**
     * Formats a name for an extern entry type. Types 0 and 4 add the sheet prefix and quote when
     * needed, type 3 always quotes, and type 2 strips function prefixes. Any other type returns
     * the name alone, quoted when needed.
     */
    private String formatNameRef(int tuple, int type, String name) {
        switch (type) {
            case 0:
                String scope = getSheetPrefixForIndex(tuple);
                if (outputMode != 2 && name.startsWith("")) {
                    return scope + name.substring(6);
                }
                if (!NameQuoteUtil.needsQuotes(name, this)) {
                    return scope + name;
                }
                StringBuilder formulaBuffer = new StringBuilder(scope.length() + name.length() + 8);
                formulaBuffer.append(scope);
                formulaBuffer.append('\'');
                formulaBuffer.append(StringComparer.replace(name, "'", "''"));
                formulaBuffer.append('\'');
                return StringBuilderUtils.asString(formulaBuffer);
            case 2:
                // For type 2, '_xlfn.' and '_xll.' are matched in either case. Outside outputMode
                // 2 they are removed, and the remainder can set prefixDepth or longTextPending, as
                // in onDefinedName.
                if (name.length() > 5
                        && name.charAt(0) == '_'
                        && (name.charAt(1) | 0x20) == 'x'
                        && (name.charAt(2) | 0x20) == 'l') {
                    if (name.length() > 6
                            && name.charAt(5) == '.'
                            && (name.charAt(3) | 0x20) == 'f'
                            && (name.charAt(4) | 0x20) == 'n') {
                        // remove _xlfn
                        if (this.outputMode == 2) {
                            return name;
                        }
                        String suffix = name.substring(6);
                        if (suffix.startsWith("")) {
                            suffix = suffix.substring(6);
                            if (this.hasPrefixCheck && TextHelper.sameText("", suffix)) {
                                if (prefixDepth < 0) prefixDepth = operandStack.size();
                                suffix = "";
                            }
                        } else if (TextHelper.sameText("_LONGTEXT", suffix) && isLongTextRef()) {
                            // _LONGTEXT is flagged only when isLongTextRef accepts the tokens
                            // ahead, so the later variable-arity call can cut it out.
                            longTextPending = true;
                        }
                        return suffix;
                    }
                    if (name.charAt(4) == '.'
                            && (name.charAt(3) | 0x20) == 'l') {
                        // remove _xll.
                        if (this.outputMode == 2) {
                            return name;
                        }
                        return name.substring(5);
                    }
                }
                if (this.outputMode == 2) {
                    FunctionInfo fInfo = FunctionInfo.findByName(name);
                    if (fInfo == null || fInfo.getIndex() >= 485) {
                        return "" + name;
                    }
                    return name;
                }
                return name;
            // Type 3 always quotes the name after the sheet prefix and doubles its apostrophes.
            case 3:
                scope = getSheetPrefixForIndex(tuple);
                formulaBuffer = new StringBuilder(scope.length() + name.length() + 8);
                formulaBuffer.append(scope);
                formulaBuffer.append('\'');
                formulaBuffer.append(StringComparer.replace(name, "'", "''"));
                formulaBuffer.append('\'');
                return StringBuilderUtils.asString(formulaBuffer);
            case 4:
                scope = getSheetPrefixForIndex(tuple);
                if (!NameQuoteUtil.needsQuotes(name, this)) {
                    return scope + name;
                }
                formulaBuffer = new StringBuilder(scope.length() + name.length() + 8);
                formulaBuffer.append(scope);
                formulaBuffer.append('\'');
                formulaBuffer.append(StringComparer.replace(name, "'", "''"));
                formulaBuffer.append('\'');
                return StringBuilderUtils.asString(formulaBuffer);
        }
        if (!NameQuoteUtil.needsQuotes(name, this)) {
            return name;
        }
        StringBuilder formulaBuffer = new StringBuilder(name.length() + 8);
        formulaBuffer.append('\'');
        formulaBuffer.append(StringComparer.replace(name, "'", "''"));
        formulaBuffer.append('\'');
        return StringBuilderUtils.asString(formulaBuffer);
    }

    /**
     * Looks ahead without consuming anything. It skips any run of tokens whose first byte is 23,
     * then accepts only if the next byte is 0x22, 0x42 or 0x62. The read position is restored on
     * every exit, and reaching the end of the data returns false.
     */
    private boolean isLongTextRef() {
        TokenReader reader = tokenReader;
        if (!reader.hasMore()) return false;
        int offset = reader.getPosition();
        int sid;
        while ((sid = reader.peekByte()) == 23) {
            reader.skip(1);
            reader.skipToken(false);
            if (!reader.hasMore()) {
                reader.setPosition(offset);
                return false;
            }
        }
        reader.setPosition(offset);
        return sid == 0x42 || sid == 0x22 || sid == 0x62;
    }

    /**
     * Despite its name, this returns the workbook's file-name prefix: the name from
     * StreamSource2.getFileName plus '!', or the empty string when there is no name. When
     * NameQuoteUtil requires quotes, the name is quoted with its apostrophes doubled, so a'b
     * becomes 'a''b'!. The result is cached both in fileNamePrefix and under currentSheetKey.
     */
    private String getCurrentSheetName() {
        if (this.sheetPrefixCache == null) {
            this.sheetPrefixCache = new HashMap<>();
        } else {
            Object prefix = sheetPrefixCache.get(currentSheetKey);
            if (prefix != null) {
                return (String) prefix;
            }
        }
        if (fileNamePrefix == null) {
            fileNamePrefix = StreamSource2.getFileName(workbook.getFileName());
            if (StringComparer.isNullOrEmpty(fileNamePrefix)) {
                fileNamePrefix = "";
            } else if (NameQuoteUtil.needsQuotes(fileNamePrefix, this)) {
                StringBuilder fileName = new StringBuilder(fileNamePrefix.length() + 8);
                fileName.append('\'');
                fileName.append(StringComparer.replace(fileNamePrefix, "'", "''"));
                fileName.append("'!");
                fileNamePrefix = StringBuilderUtils.asString(fileName);
            } else {
                fileNamePrefix = fileNamePrefix + "!";
            }
        }
        sheetPrefixCache.put(currentSheetKey, fileNamePrefix);
        return fileNamePrefix;
    }

    /**
     * Returns the prefix for one sheet by sheet index, cached under sheetCount + index. That slot
     * is shared with getSheetPrefix.
     */
    public String getSheetPrefixByIndex(int index) {
        if (sheetPrefixCache == null) {
            this.sheetPrefixCache = new HashMap<>();
        } else {
            Object prefix = sheetPrefixCache.get(this.sheetCount + index);
            if (prefix != null) {
                return (String) prefix;
            }
        }
        String prefix = getSheetRangePrefix(index, index);
        sheetPrefixCache.put(this.sheetCount + index, prefix);
        return prefix;
    }

    /**
     * Returns the prefix for a reference entry, cached under the entry index. A cached '#REF!' is
     * returned like any other prefix.
     */
    public String getSheetPrefixForIndex(int tupleIndex) {
        if (sheetPrefixCache == null) {
            this.sheetPrefixCache = new HashMap<>();
        } else {
            Object prefix = sheetPrefixCache.get(tupleIndex);
            if (prefix != null) {
                return (String) prefix;
            }
        }
        CellRef cellRef = workbookData.getRefEntries().get(tupleIndex);
        String prefix = getSheetPrefix(cellRef);
        sheetPrefixCache.put(tupleIndex, prefix);
        return prefix;
    }

    public String getSheetPrefix(CellRef cellRef) {
        if (cellRef == null) {
            return "#REF!";
        }
        // Self-book entries and extern entries of type 1 get local sheet prefixes. Other extern
        // types go to getExternalSheetPrefix, and book indices past the extern list get #REF!.
        int sbIndex = cellRef.bookIndex & 0xFFFF;
        ExternSheetEntry sb = null;
        if (sbIndex == workbookData.getSelfBookIndex()) {
            // current workbook file
        } else if (sbIndex < workbookData.getExternSheets().getCount()) {
            sb = workbookData.getExternSheets().get(sbIndex);
            if (sb.getType() != 1) {
                return getExternalSheetPrefix(sbIndex, cellRef.firstSheet & 0xFFFF, cellRef.lastSheet & 0xFFFF);
            }
        } else {
            return "#REF!";
        }
        // Sheet ranges are built fresh on every call, while a single sheet is cached under its
        // per-sheet key. The null check on the cache is needed because this public method can run
        // before any other lookup has created the cache.
        int index = cellRef.firstSheet & 0xFFFF;
        if (index != (cellRef.lastSheet & 0xFFFF)) {
            return getSheetRangePrefix(index, (cellRef.lastSheet & 0xFFFF));
        }
        Object prefix = sheetPrefixCache == null ? null : sheetPrefixCache.get(this.sheetCount + index);
        if (prefix != null) {
            return (String) prefix;
        }
        String rangePrefix = getSheetRangePrefix(index, index);
        if (sheetPrefixCache == null) {
            sheetPrefixCache = new HashMap<>();
        }
        sheetPrefixCache.put(this.sheetCount + index, rangePrefix);
        return rangePrefix;
    }

    /**
     * Builds 'Sheet!' or 'First:Last!'. 65535 gives #REF!, 65534 gives the workbook-file prefix,
     * and a start past the sheet count gives #REF!. An end index that equals the start or is past
     * the sheet count yields a single-sheet prefix.
     */
    private String getSheetRangePrefix(int startPos, int endPos) {
        if (startPos == 65535) {
            return "#REF!";
        }
        if (startPos == 65534) {
            return getCurrentSheetName();
        }
        if (startPos >= workbookData.getCount()) {
            return "#REF!";
        }
        StringBuilder formulaBuffer = new StringBuilder();
        String sheetName = workbookData.getWorksheet(startPos).getName();
        boolean needsQuoting;
        // With absoluteRefs the strict quoting rule is used, and in formulaType 2 a '$' also goes
        // before the sheet name.
        if (absoluteRefs) {
            if (formulaType == 2) {
                formulaBuffer.append('$');
            }
            needsQuoting = NameQuoteUtil.needsStrictQuotes(sheetName);
        } else {
            needsQuoting = NameQuoteUtil.needsSheetQuotes(sheetName, this);
        }
        // If either name needs quotes, the joined 'First:Last' text is quoted as one unit. For
        // example, 'Jan' and 'Feb Data' are passed together to NameQuoteUtil.appendQuoted.
        if (startPos != endPos && endPos < workbookData.getCount()) {
            String endSheetName = workbookData.getWorksheet(endPos).getName();
            if (!needsQuoting) {
                if (absoluteRefs) {
                    needsQuoting = NameQuoteUtil.needsStrictQuotes(endSheetName);
                } else {
                    needsQuoting = NameQuoteUtil.needsSheetQuotes(endSheetName, this);
                }
            }
            sheetName += ":" + endSheetName;
        }
        if (needsQuoting) {
            NameQuoteUtil.appendQuoted(sheetName, formulaBuffer);
        } else {
            formulaBuffer.append(sheetName);
        }
        formulaBuffer.append('!');
        return StringBuilderUtils.asString(formulaBuffer);
    }

    /**
     * Builds the external prefix in its several forms. Sheet part first: 65535 or an absent or
     * out-of-range name gives '#REF', and 65534 gives none. Sheet names are used only with the
     * index map or for non-local books; they are joined as 'A:B' for a valid range and quoted as
     * required. The book part then depends on bracket mode, on add-in types 3 and 4, and on type
     * 5, which writes no book part.
     */
    private String getExternalSheetPrefix(int xtiIndex, int startRange, int endRange) {
        ExternSheetEntry externRef = workbookData.getExternSheets().get(xtiIndex);
        String value = "";
        boolean useQuoting = false;
        StringBuilder formulaBuffer = new StringBuilder();
        if (startRange == 65535) {
            value = "#REF";
        } else if (startRange == 65534) {
            // no sheet name is written
        } else if (externRef.getSheetNames() == null || startRange < 0 || startRange >= externRef.getSheetNames().length) {
            value = "#REF";
        } else if (hasIndexMap || !externRef.isLocal()) {
            value = externRef.getSheetNames()[startRange];
            if (value == null) {
                value = "";
            } else {
                if (startRange != endRange && endRange > -1 && endRange < externRef.getSheetNames().length) {
                    StringBuilder rangeBuilder = new StringBuilder(value.length() << 1);
                    rangeBuilder.append(value);
                    rangeBuilder.append(':');
                    rangeBuilder.append(externRef.getSheetNames()[endRange]);
                    value = StringBuilderUtils.asString(rangeBuilder);
                }
                // With the index map in formulaType 2, the target's isQuoteRequired forces
                // quoting, so the target must be a FunctionMeta here.
                if (hasIndexMap && formulaType == 2 && ((FunctionMeta) this.target).isQuoteRequired()) {
                    useQuoting = true;
                } else if (absoluteRefs) {
                    useQuoting = NameQuoteUtil.needsStrictQuotes(value);
                } else {
                    useQuoting = NameQuoteUtil.needsSheetQuotes(value, this);
                }
                if (useQuoting) {
                    formulaBuffer.append('\'');
                    value = StringComparer.replace(value, "'", "''");
                }
            }
        }
        // Bracket mode writes the book as '[n]', where n is the renumbered index from indexMap, or
        // xtiIndex + 1 without a map. An entry mapped to -1 makes the whole prefix '#REF!'. Type 5
        // writes no bracket.
        if (useBracketRefs) {
            if (externRef.getType() != 5) {
                formulaBuffer.append('[');
                if (hasIndexMap) {
                    int mappedIndex = indexMap[xtiIndex];
                    if (mappedIndex < 0) {
                        return "#REF!";
                    }
                    formulaBuffer.append(IntFormatter.format(mappedIndex));
                } else {
                    formulaBuffer.append(IntFormatter.format(1 + xtiIndex));
                }
                formulaBuffer.append(']');
            }
        } else if (externRef.getType() == 3 || externRef.getType() == 4) {
            // Add-in entries write 'first|second' from getAddInInfo, quoting the second part when
            // needed.
            String[] addinInfo = externRef.getAddInInfo();
            formulaBuffer.append(addinInfo[0]);
            formulaBuffer.append("|");
            if (NameQuoteUtil.needsQuotes(addinInfo[1], this)) {
                formulaBuffer.append('\'');
                formulaBuffer.append(StringComparer.replace(addinInfo[1], "'", "''"));
                formulaBuffer.append('\'');
            } else {
                formulaBuffer.append(addinInfo[1]);
            }
        } else if (externRef.getType() != 5) {
            // An empty book name with no sheet text returns the empty string, so no '!' is
            // written.
            String bookName = externRef.getBookName(workbook);
            if (StringComparer.isNullOrEmpty(bookName)) {
                if ("".equals(value)) {
                    return "";
                }
            } else {
                // Quoting for the book is inherited from the sheet part, else decided by
                // needsBookQuotes when quoting is optional, else forced. Apostrophes in the book
                // name are doubled whenever quoting applies.
                if (useQuoting) {
                    bookName = StringComparer.replace(bookName, "'", "''");
                } else {
                    if (externRef.isQuotingOptional()) {
                        useQuoting = NameQuoteUtil.needsBookQuotes(bookName, this);
                    } else {
                        useQuoting = true;
                    }
                    if (useQuoting) {
                        formulaBuffer.append('\'');
                        bookName = StringComparer.replace(bookName, "'", "''");
                    }
                }
                // Non-URL paths have every '/' turned into '\'.
                if (!ExternSheetEntry.isUrl(bookName)) {
                    bookName = bookName.replace('/', '\\');
                }
                if (startRange == 65534) {
                    formulaBuffer.append(bookName);
                } else {
                    // The last '\', ':' or '/' ends the path, and the file part goes in brackets.
                    // Example: C:\data\Sales.xlsx with sheet Q1 becomes C:\data\[Sales.xlsx]Q1!,
                    // since the last '\' is at index 7, which makes prefixEnd 8.
                    int prefixEnd = Math.max(bookName.lastIndexOf('\\'), bookName.lastIndexOf(':'));
                    prefixEnd = Math.max(bookName.lastIndexOf('/'), prefixEnd);
                    if (prefixEnd > -1) {
                        prefixEnd++;
                        formulaBuffer.append(bookName, 0, 0 + prefixEnd);
                        String fileName = bookName.substring(prefixEnd);
                        formulaBuffer.append('[');
                        formulaBuffer.append(fileName);
                        formulaBuffer.append(']');
                    } else {
                        // Without a path, a prefix with no sheet writes the book bare. For
                        // non-local books, the apostrophe added at index 0 is removed again when
                        // the bare name needs no quotes. With a sheet, the book is bracketed.
                        if (StringComparer.isNullOrEmpty(value)) {
                            formulaBuffer.append(bookName);
                            if (useQuoting && !externRef.isLocal()) {
                                useQuoting = NameQuoteUtil.needsQuotes(bookName, this);
                                if (!useQuoting) formulaBuffer.delete(0, 1);
                            }
                        } else {
                            formulaBuffer.append('[');
                            formulaBuffer.append(bookName);
                            formulaBuffer.append(']');
                        }
                    }
                }
            }
        }
        // The sheet part, the closing apostrophe and '!' always end the prefix, so one opening
        // apostrophe covers the path, book and sheet together.
        formulaBuffer.append(value);
        if (useQuoting) {
            formulaBuffer.append('\'');
        }
        formulaBuffer.append('!');
        return StringBuilderUtils.asString(formulaBuffer);
    }

    /**
     * Returns the index used in bracketed book references: the renumbered one when the index map
     * exists, else xtiIndex + 1.
     */
    public int toExternalIndex(int xtiIndex) {
        if (hasIndexMap) return indexMap[xtiIndex];
        return xtiIndex + 1;
    }

    /**
     * Appends a workbook-and-sheet prefix built from plain strings. A file name forces quoting:
     * apostrophes are doubled and '/' becomes '\'. Without a sheet the result is 'file'!;
     * otherwise the path before the last '\' stays outside the brackets. With neither file nor
     * sheet nothing is written, and a sheet alone is quoted only if NameQuoteUtil requires it.
     */
    public void appendWorkbookPrefix(String filename, String sheetName, StringBuilder formulaBuffer) {
        boolean isQuoted = false;
        if (!StringComparer.isNullOrEmpty(filename)) {
            isQuoted = true;
            formulaBuffer.append('\'');
            String fileName = StringComparer.replace(filename, "'", "''").replace('/', '\\');
            if (StringComparer.isNullOrEmpty(sheetName)) {
                formulaBuffer.append(fileName);
                formulaBuffer.append("'!");
                return;
            }
            int startIndex = fileName.lastIndexOf('\\');
            if (startIndex < 0) {
                // a drive letter stays outside the brackets
                if (fileName.length() > 2 && fileName.charAt(1) == ':') {
                    // A leading drive stays outside the brackets: C:Book.xlsx with sheet S gives
                    // 'C:[Book.xlsx]S'!.
                    formulaBuffer.append(fileName, 0, 2);
                    fileName = fileName.substring(2);
                }
            } else {
                formulaBuffer.append(fileName, 0, 0 + startIndex);
                fileName = fileName.substring(startIndex);
            }
            formulaBuffer.append('[');
            formulaBuffer.append(fileName);
            formulaBuffer.append(']');
        } else if (StringComparer.isNullOrEmpty(sheetName)) {
            return;
        }
        if (!isQuoted) {
            if (absoluteRefs) {
                isQuoted = NameQuoteUtil.needsStrictQuotes(sheetName);
            } else {
                isQuoted = NameQuoteUtil.needsSheetQuotes(sheetName, this);
            }
            if (isQuoted) {
                formulaBuffer.append('\'');
            }
        }
        if (isQuoted) {
            sheetName = StringComparer.replace(sheetName, "'", "''");
        }
        formulaBuffer.append(sheetName);
        if (isQuoted) {
            formulaBuffer.append('\'');
        }
        formulaBuffer.append('!');
    }

    /**
     * Both header queries log when debug logging is on and still answer true.
     */
    @Override
    public boolean isHeaderExp() {
        if (DebugLog.isEnabled()) {
            DebugLog.log("HeaderExp should not be used directly to build formula string");
        }
        return true;
    }

    @Override
    public boolean isHeaderTbl() {
        if (DebugLog.isEnabled()) {
            DebugLog.log("HeaderTbl should not be used directly to build formula string");
        }
        return true;
    }

    /**
     * Operator callbacks map each token to its text and return false so the walk continues.
     * onLessEqual, onGreaterEqual and onNotEqual use the two-character form.
     */
    @Override
    public boolean onPlus() {
        finishUnaryOperator('+');
        return false;
    }

    @Override
    public boolean onMinus() {
        finishUnaryOperator('-');
        return false;
    }

    @Override
    public boolean onMultiply() {
        finishUnaryOperator('*');
        return false;
    }

    @Override
    public boolean onDivide() {
        finishUnaryOperator('/');
        return false;
    }

    @Override
    public boolean onPower() {
        finishUnaryOperator('^');
        return false;
    }

    @Override
    public boolean onConcat() {
        finishUnaryOperator('&');
        return false;
    }

    @Override
    public boolean onLessThan() {
        finishUnaryOperator('<');
        return false;
    }

    @Override
    public boolean onLessEqual() {
        finishBinaryOperator('<', '=');
        return false;
    }

    @Override
    public boolean onEqual() {
        finishUnaryOperator('=');
        return false;
    }

    @Override
    public boolean onGreaterEqual() {
        finishBinaryOperator('>', '=');
        return false;
    }

    @Override
    public boolean onGreaterThan() {
        finishUnaryOperator('>');
        return false;
    }

    @Override
    public boolean onNotEqual() {
        finishBinaryOperator('<', '>');
        return false;
    }

    @Override
    public boolean onSpace() {
        finishUnaryOperator(' ');
        return false;
    }

    /**
     * Intersection becomes a space for absoluteRefs in formulaType 3. Otherwise the right
     * operand's placeholder character itself serves as the operator.
     */
    @Override
    public boolean onIntersect() {
        if (absoluteRefs && formulaType == 3) {
            finishUnaryOperator(' ');
        } else {
            finishUnaryOperator(placeholder);
        }
        return false;
    }

    @Override
    public boolean onColon() {
        finishUnaryOperator(':');
        return false;
    }

    /**
     * A prefix sign is inserted right after the operand's placeholder, so the operand keeps its
     * stack index and reads '+x'. A pending number goes before the sign. Indented mode inserts two
     * characters further in.
     */
    @Override
    public boolean onUnaryPlus() {
        if (pendingLowBits > 0) {
            int tempLen = FormulaNumberWriter.write(pendingLowBits, charScratch, 0);
            charScratch[tempLen++] = '+';
            formulaBuffer.insert(((int) operandStack.peek()) + 1, charScratch, 0, tempLen);
            pendingLowBits = 0;
        } else if (isIndented) {
            formulaBuffer.insert(((int) operandStack.peek()) + 3, '+');
        } else {
            formulaBuffer.insert(((int) operandStack.peek()) + 1, '+');
        }
        tokenReader.skip(1);
        return false;
    }

    @Override
    public boolean onUnaryMinus() {
        if (pendingLowBits > 0) {
            int tempLen = FormulaNumberWriter.write(pendingLowBits, charScratch, 0);
            charScratch[tempLen++] = '-';
            formulaBuffer.insert(((int) operandStack.peek()) + 1, charScratch, 0, tempLen);
            pendingLowBits = 0;
        } else if (isIndented) {
            formulaBuffer.insert(((int) operandStack.peek()) + 3, '-');
        } else {
            formulaBuffer.insert(((int) operandStack.peek()) + 1, '-');
        }
        tokenReader.skip(1);
        return false;
    }

    /**
     * Wraps the top operand in parentheses in place: '(' goes after its placeholder and ')' at the
     * end, and the operand's stack index is unchanged. Positive pending high bits put their low
     * half before '(' and their high half before ')'.
     */
    @Override
    public boolean onParen() {
        if (pendingHighBits > 0) {
            int lowPart = pendingHighBits & 0x0000FFFF;
            if (lowPart != 0) {
                int tempLen = FormulaNumberWriter.write(lowPart, charScratch, 0);
                charScratch[tempLen++] = '(';
                formulaBuffer.insert(((int) operandStack.peek()) + 1, charScratch, 0, tempLen);
            } else {
                formulaBuffer.insert(((int) operandStack.peek()) + 1, '(');
            }
            final int highPart;
            if (pendingHighBits < 0) {
                highPart = (pendingHighBits & 0x7FFF0000) >> 16 | 0x8000;
            } else {
                highPart = pendingHighBits >> 16;
            }
            pendingHighBits = 0;
            if (highPart > 0) {
                FormulaNumberWriter.append(highPart, formulaBuffer);
            }
        } else if (isIndented) {
            formulaBuffer.insert(((int) operandStack.peek()) + 3, '(');
        } else {
            formulaBuffer.insert(((int) operandStack.peek()) + 1, '(');
        }
        formulaBuffer.append(')');
        tokenReader.skip(1);
        return false;
    }

    /**
     * Postfix percent appends to the current operand without changing the stack. Any pending
     * number goes before the '%'.
     */
    @Override
    public boolean onPercent() {
        emitPendingPrefix();
        formulaBuffer.append('%');
        tokenReader.skip(1);
        return false;
    }

    /**
     * Starts a new operand slot and consumes the one-byte token.
     */
    @Override
    public boolean onParenStart() {
        operandStack.push((formulaBuffer.length()));
        emitPendingPrefix();
        formulaBuffer.append(placeholder);
        tokenReader.skip(1);
        return false;
    }

    /**
     * String operand: embedded quotes are doubled, so He said "hi" becomes "He said ""hi""". The
     * reader is moved past the token byte before the string is read.
     */
    @Override
    public boolean onStringLiteral() {
        StringBuilder formulaBuffer = this.formulaBuffer;
        operandStack.push((formulaBuffer.length()));
        this.formulaBuffer.append(placeholder);
        // While longTextPending is set, pending numbers are still cleared but not written.
        if (pendingLowBits != 0) {
            if (!longTextPending) {
                FormulaNumberWriter.append(pendingLowBits, formulaBuffer);
            }
            pendingLowBits = 0;
        } else if (isIndented && !longTextPending) {
            formulaBuffer.append("");
        }
        formulaBuffer.append('"');
        tokenReader.skip(1);
        String stringValue = tokenReader.readString(false);
        formulaBuffer.append(StringComparer.replace(stringValue, "\"", "\"\""));
        formulaBuffer.append('"');
        return false;
    }

    /**
     * Handles tokens whose subtype is the byte after the token. Each branch skips the token's
     * fixed size: 6 bytes, or 14 for structured references.
     */
    @Override
    public boolean onSpecialValue() {
        int offset = tokenReader.getPosition();
        StringBuilder formulaBuffer = this.formulaBuffer;
        operandStack.push((formulaBuffer.length()));
        formulaBuffer.append(placeholder);
        if (pendingLowBits != 0) {
            FormulaNumberWriter.append(pendingLowBits, formulaBuffer);
            pendingLowBits = 0;
        } else if (isIndented) {
            formulaBuffer.append("");
        }
        byte[] ibuf = tokenReader.getData();
        switch (ibuf[offset + 1]) {
            // Writes 'n:n', where n is the stored 16-bit value plus one, so a stored 4 gives 5:5.
            case 0x06:
                String rhs = IntFormatter.format((NumberBytes.readInt16(this.tokenReader.getData(), offset + 2) & 0xFFFF) + 1);
                formulaBuffer.append(rhs);
                formulaBuffer.append(':');
                formulaBuffer.append(rhs);
                tokenReader.skip(6);
                break;
            case 0x07:
                // Looks the value up in the workbook's value cache using the 16-bit value and a
                // key built from byte 4. Only text values are written: a SharedText, or a held
                // value of type 4. Anything else writes nothing after the placeholder.
                NameRefKey key = new NameRefKey(ibuf[offset + 4] & 0xFF & 0xFF);
                NameRefKey tubo = currentWorksheet.getOwner().getCells().valueCache.find(NumberBytes.readInt16(tokenReader.getData(), offset + 2) & 0xffff, key, 4);
                if (tubo != null) {
                    if (tubo.type == 4) {
                        formulaBuffer.append(((SharedText) tubo.value).text);
                    } else if (tubo.type == 5) {
                        if (((CellValueHolder) tubo.value).type == 4) {
                            formulaBuffer.append((String) ((CellValueHolder) tubo.value).value);
                        }
                    }
                }
                tokenReader.skip(6);
                break;
            // appendReference reads from the token's start, so it must run before the 14-byte
            // skip.
            case 0x19:
                appendReference(formulaBuffer, false);
                tokenReader.skip(14);
                break;
            // Only formulaType 11 and 10 resolve the 32-bit value through the target; other types
            // write nothing for it.
            case 0x1D:
                if (formulaType == 11) {
                    int dnRef = NumberBytes.readInt32(tokenReader.getData(), offset + 2);
                    ((ExternalNameWriter) this.target).appendName(formulaBuffer, dnRef, this.outputMode == 2);
                } else if (formulaType == 10) {
                    int dnRef = NumberBytes.readInt32(tokenReader.getData(), offset + 2);
                    ((PivotFieldBase) this.target).appendName(formulaBuffer, dnRef);
                }
                tokenReader.skip(6);
                break;
            default:
                tokenReader.skip(6);
                break;
        }
        return false;
    }

    /**
     * After the token's first byte, the following byte selects the handling. 0x10 wraps the top
     * operand as SUM(x). 0x40 and 0x41 carry a number, which is stored in the pending fields only
     * in keepSpaces mode. 0x04 steps back and lets the reader skip the variable-length attribute.
     * Anything else is passed over as 4 bytes in total.
     */
    @Override
    public boolean onArgSeparator() {
        tokenReader.skip(1);
        byte token2 = tokenReader.peekByte();
        if (token2 == 0x10) {
            appendFunctionCall("SUM", 1);
            tokenReader.skip(3);
        } else if (token2 == 0x40 || token2 == 0x41) {
            if (!useCharScratch) {
                tokenReader.skip(3);
                return false;
            }
            tokenReader.skip(1);
            byte svalue2 = tokenReader.peekByte();
            tokenReader.skip(1);
            // The subtype picks the target byte: 0 and 6 fill bits 0-7 of pendingLowBits, and 1
            // fills bits 8-15; 2, 3, 4 and 5 fill bytes 0 to 3 of pendingHighBits. Example:
            // subtype 3 with value 2 ORs 0x200 into pendingHighBits. Four bytes are consumed in
            // all, as in the non-scratch path.
            switch (svalue2) {
                case 0x00:
                case 0x06:
                    pendingLowBits |= tokenReader.peekByte();
                    break;
                case 0x01:
                    pendingLowBits |= (tokenReader.peekByte() & 0x000000FF) << 8;
                    break;
                case 0x02:
                    pendingHighBits |= tokenReader.peekByte();
                    break;
                case 0x03:
                    pendingHighBits |= (tokenReader.peekByte() & 0x000000FF) << 8;
                    break;
                case 0x04:
                    pendingHighBits |= (tokenReader.peekByte() & 0x000000FF) << 16;
                    break;
                case 0x05:
                    pendingHighBits |= (tokenReader.peekByte() & 0x000000FF) << 24;
                    break;
            }
            tokenReader.skip(1);
        } else if (token2 == 0x04) {
            tokenReader.skip(-1);
            tokenReader.skipAttribute();
        } else {
            tokenReader.skip(3);
        }
        return false;
    }

    /**
     * Writes an error literal from the byte after the token; two bytes are consumed.
     */
    @Override
    public boolean onStringRef() {
        operandStack.push((formulaBuffer.length()));
        formulaBuffer.append(placeholder);
        emitPendingPrefix();
        tokenReader.skip(1);
        formulaBuffer.append(formatError(tokenReader.peekByte()));
        tokenReader.skip(1);
        return false;
    }

    /**
     * Any non-zero byte after the token is written as TRUE; two bytes are consumed.
     */
    @Override
    public boolean onBoolRef() {
        operandStack.push((formulaBuffer.length()));
        formulaBuffer.append(placeholder);
        emitPendingPrefix();
        tokenReader.skip(1);
        formulaBuffer.append(formatBoolean(tokenReader.peekByte() != 0));
        tokenReader.skip(1);
        return false;
    }

    /**
     * Writes the 16-bit integer at byte 1; three bytes are consumed.
     */
    @Override
    public boolean onIntRef() {
        operandStack.push((formulaBuffer.length()));
        formulaBuffer.append(placeholder);
        emitPendingPrefix();
        formulaBuffer.append((NumberBytes.readInt16(tokenReader.getData(), tokenReader.getPosition() + 1)));
        tokenReader.skip(3);
        return false;
    }

    /**
     * Writes the 8-byte double at byte 1, formatted with numberSep; nine bytes are consumed.
     */
    @Override
    public boolean onRefToken() {
        operandStack.push((formulaBuffer.length()));
        formulaBuffer.append(placeholder);
        emitPendingPrefix();
        appendNumber(NumberBytes.readDouble(tokenReader.getData(), tokenReader.getPosition() + 1), formulaBuffer);
        tokenReader.skip(9);
        return false;
    }

    /**
     * Array constant: rows and columns come from the upper and lower 32 bits of
     * readArrayDimensions. Each item is followed by the column separator; the last one in a row is
     * overwritten by the row separator, and the very last by '}'. Example, 2x2 with ',' and ';':
     * '{1,2,' becomes '{1,2;' and the end is '{1,2;3,4}'. Zero rows write no braces.
     */
    @Override
    public boolean onArrayConstant() {
        operandStack.push((formulaBuffer.length()));
        formulaBuffer.append(placeholder);
        emitPendingPrefix();
        tokenReader.readArrayHeader();
        long dimOpt = tokenReader.readArrayDimensions();
        int rows = (int) ((dimOpt >> 32) & 0xFFFFFFFFL);
        arrayRows = rows;
        int columnSets = (int) (dimOpt & 0xFFFFFFFFL);
        arrayCols = columnSets;
        if (rows == 0) {
            formulaBuffer.append("");
            return false;
        }
        formulaBuffer.append('{');
        arrayValues = new ArrayList();
        for (; rows > 0; rows--) {
            for (int row = columnSets; row > 0; row--) {
                ArrayItem item = tokenReader.readArrayItem();
                switch (item.getType()) {
                    case 1:
                        double df = ((NumberArrayItem) item).getValue();
                        appendNumber(df, formulaBuffer);
                        ContinuationWriter.add(arrayValues, Double.valueOf(df));
                        break;
                    case 2:
                        String txt = StringComparer.replace(((StringArrayItem) item).getValue(), "\"", "\"\"");
                        formulaBuffer.append('"');
                        formulaBuffer.append(txt);
                        formulaBuffer.append('"');
                        ContinuationWriter.add(arrayValues, txt);
                        break;
                    case 3:
                        boolean bl = ((BooleanArrayItem) item).getValue();
                        formulaBuffer.append(formatBoolean(bl));
                        ContinuationWriter.add(arrayValues, Boolean.valueOf(bl));
                        break;
                    case 4:
                        String er = localizeName(((ErrorCode) item).getText());
                        formulaBuffer.append(er);
                        ContinuationWriter.add(arrayValues, er);
                        break;
                    // Type 5 items write no text but still get a separator.
                    case 5:
                        break;
                    default:
                        // Unknown item types go to reportInvalidItem and also leave an empty slot.
                        StringBuilder errorBuilder = new StringBuilder();
                        errorBuilder.append("Invalid item of array[");
                        item.appendTo(errorBuilder, this);
                        errorBuilder.append(']');
                        reportInvalidItem(errorBuilder);
                        break;
                }
                formulaBuffer.append(arrayColSep);
            }
            formulaBuffer.setCharAt(formulaBuffer.length() - 1, arrayRowSep);
        }
        formulaBuffer.setCharAt(formulaBuffer.length() - 1, '}');
        return false;
    }

    /**
     * Fixed-arity call: the 16-bit function index at byte 1 is looked up. An unknown index returns
     * true, which stops the walk without consuming the token.
     */
    @Override
    public boolean onFunctionCall() {
        int val = NumberBytes.readInt16(tokenReader.getData(), tokenReader.getPosition() + 1) & 0xFFFF;
        FunctionInfo fInfo = FunctionInfo.findByIndex(val);
        if (fInfo == null) {
            return true;
        }

        // Index 215 is always written as a one-argument call. Its name depends on absoluteRefs
        // together with outputMode 2, and on file format 5.
        if (fInfo.getIndex() == 215) {
            String fName = "";
            if (absoluteRefs && outputMode == 2) {
                fName = "";
            } else if (workbook.getFileFormat() == 5) {
                fName = "WIDECHAR";
            }
            appendFunctionCall(fName, 1);
            tokenReader.skip(3);
            return false;
        }

        // The expected count is the function's minimum. With fewer operands on the stack, a
        // warning is reported and the count is clamped, so the later pops cannot empty the stack.
        int argCount = fInfo.getArgInfo().getMinCount();
        if (operandStack.size() < argCount) {
            StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append(StringDecoder.decode(new byte[]{}));
            errorBuilder.append(fInfo.getName());
            errorBuilder.append(" function: expected ");
            errorBuilder.append(IntFormatter.format(argCount));
            errorBuilder.append(" but was ");
            errorBuilder.append(IntFormatter.format((operandStack.size())));
            reportWarning(errorBuilder);
            argCount = (operandStack.size());
        }
        // With the function-group check active, indices with bit 0x8000 and the listed indices are
        // collapsed by handleGroup instead of being written.
        if (hasFunctionCheck && (formulaType == 1 || formulaType == 2)
                && workbook.getRegionalSettings().isFunctionMappingEnabled()) {
            if ((fInfo.getIndex() & 0x8000) != 0) {
                handleGroup(argCount);
            } else {
                switch (fInfo.getIndex()) {
                    case 53:
                    case 186:
                    case 223:
                    case 225:
                    case 254:
                    case 256:
                    case 257:
                    case 265:
                    case 266:
                    case 268:
                        handleGroup(argCount);
                        break;
                    default:
                        appendFunctionCall(fInfo.getName(), argCount);
                        break;
                }
            }
        } else {
            appendFunctionCall(fInfo.getName(), argCount);
        }
        tokenReader.skip(3);
        return false;
    }

    /**
     * Variable-arity call: byte 1 is the argument count and bytes 2-3 the function index. Four
     * bytes are consumed on every path that returns false. A count larger than the stack is
     * clamped after a warning.
     */
    @Override
    public boolean onFunctionVarCall() {
        int offset = tokenReader.getPosition();
        int argCount = tokenReader.getData()[offset + 1] & 0xFF;
        int val = NumberBytes.readInt16(tokenReader.getData(), offset + 2) & 0xFFFF;

        if (operandStack.size() < argCount) {
            StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append(StringDecoder.decode(new byte[]{}));
            errorBuilder.append(IntFormatter.format(val));
            errorBuilder.append("]: expected ");
            errorBuilder.append(IntFormatter.format(argCount));
            errorBuilder.append(" but was ");
            errorBuilder.append(IntFormatter.format((operandStack.size())));
            reportWarning(errorBuilder);
            argCount = (operandStack.size());
        }

        // Index 0xFF: the first stacked operand is the function's name written as text, and the
        // real arguments follow it, so argCount includes the name.
        if (val == 0x00FF) {
            // user-defined function
            StringBuilder formulaBuffer = this.formulaBuffer;
            // Name only: the call becomes NAME() once ')' is appended below.
            if (argCount == 1) {
                if (localizeNames) {
                    int opIdx = ((int) operandStack.peek()) + 1;
                    appendNameRef(opIdx, formulaBuffer.length() - opIdx);
                }
                formulaBuffer.append('(');
            } else {
                int opIdx;
                if (argCount == 2) {
                    // Two entries, the name and one argument: special names are rewritten before
                    // the generic path runs.
                    opIdx = (int) operandStack.pop();
                    if (outputMode == 2) {
                        if (opIdx > 0
                                && formulaBuffer.charAt(opIdx - 1) == '?') {
                            return true;
                        }
                    } else if (isSingleKeywordAt(opIdx)) {
                        // SINGLE: a distance of 7 from the name's placeholder means six letters
                        // plus the argument's placeholder. Those seven chars become '@', so
                        // SINGLE(A1) is written @A1.
                        int nameStart = ((int) operandStack.peek()) + 1;
                        TextHelper.replace(formulaBuffer, nameStart, opIdx - nameStart + 1, "@");
                        tokenReader.skip(4);
                        return false;
                    } else if (isAnchorArrayAt(opIdx)) {
                        // ANCHORARRAY: the name and the argument's placeholder are replaced, and
                        // '#' is appended after the argument.
                        int nameStart = ((int) operandStack.peek()) + 1;
                        TextHelper.replace(formulaBuffer, nameStart, opIdx - nameStart + 1, "");
                        formulaBuffer.append('#');
                        tokenReader.skip(4);
                        return false;
                    } else if (longTextPending) {
                        // The ten chars ending at the argument's placeholder are replaced: nine
                        // name characters, the length of _LONGTEXT, plus the placeholder.
                        longTextPending = false;
                        TextHelper.replace(formulaBuffer, opIdx - 9, 10, "");
                        tokenReader.skip(4);
                        return false;
                    } else if (opIdx > 0
                            && formulaBuffer.charAt(opIdx - 1) == '?') {
                        return true;
                    }
                } else {
                    if (longTextPending) {
                        // Each extra argument's placeholder is replaced together with the char on
                        // each side of it, then the name is handled as in the two-entry case.
                        longTextPending = false;
                        for (int rev = (argCount - 2); rev > 0; rev--) {
                            opIdx = ((int) operandStack.pop());
                            TextHelper.replace(formulaBuffer, opIdx - 1, (3), "");
                        }
                        opIdx = ((int) operandStack.pop()) - 9;
                        TextHelper.replace(formulaBuffer, opIdx, 10, "");
                        tokenReader.skip(4);
                        return false;
                    }
                    // With a prefix depth recorded, operand texts are collected between
                    // placeholders from last to first, so operands[0] ends up as the first
                    // argument.
                    if (hasPrefixCheck && prefixDepth > -1) {
                        String[] operands = new String[argCount - 1];
                        int tempLen = formulaBuffer.length();
                        for (int rev = (argCount - 2); rev > 0; rev--) {
                            opIdx = (int) operandStack.pop();
                            operands[rev] = formulaBuffer.substring(opIdx + 1, opIdx + 1 + tempLen - opIdx - 1);
                            tempLen = opIdx;
                        }
                        opIdx = (int) operandStack.pop();
                        operands[0] = formulaBuffer.substring(opIdx + 1, opIdx + 1 + tempLen - opIdx - 1);
                        // name ends with "_xlfn._xlws.PY"
                        if (isSwlxPrefixAt(opIdx)) {
                            // _xlfn._xlws.PY is 14 chars long, so the name starts 14 chars before
                            // the first argument's placeholder. The buffer is cut there, keeping
                            // the name's placeholder, and rebuilt from the translated operands
                            // with their quotes doubled, a '"', a placeholder, operands[1] and
                            // ')'.
                            opIdx -= 14;
                            formulaBuffer.setLength(opIdx);
                            formulaBuffer.append("");
                            formulaBuffer.append(StringComparer.replace(workbookData.functionTranslator.translate(operands), "\"", "\"\""));
                            formulaBuffer.append('"');
                            formulaBuffer.append(placeholder);
                            formulaBuffer.append(operands[1]);
                            formulaBuffer.append(')');
                            if (prefixDepth == (operandStack.size())) prefixDepth = -1;
                            tokenReader.skip(4);
                            return false;
                        }
                    } else {
                        // Generic path: the extra argument indices are dropped, and the first
                        // argument's placeholder later becomes '(', so the name directly precedes
                        // the parenthesized arguments.
                        while (argCount > 2) {
                            operandStack.pop();
                            argCount--;
                        }
                        opIdx = (int) operandStack.pop();
                    }
                    // In outputMode 2, a '?' right before the first argument stops the walk when
                    // bracket refs are on and functionFlag is not 16.
                    if (opIdx > 0
                            && outputMode == 2
                            && formulaBuffer.charAt(opIdx - 1) == '?') {
                        if (useBracketRefs && functionFlag != 16) return true;
                    }
                }
                formulaBuffer.setCharAt(opIdx, '(');
                if (isIndented) {
                    formulaBuffer.insert(opIdx, "");
                    opIdx += 2;
                    indentLines(opIdx);
                }
                // Localization runs on the name text between its placeholder and the '('.
                if (localizeNames) {
                    int nopIdx = ((int) operandStack.peek()) + 1;
                    appendNameRef(nopIdx, opIdx - nopIdx);
                }
            }
            // Pending low bits go just after the name's placeholder, before the name. The high
            // half of pendingHighBits goes before ')'.
            if (pendingLowBits != 0) {
                int tempLen = FormulaNumberWriter.write(pendingLowBits, charScratch, 0);
                pendingLowBits = 0;
                formulaBuffer.insert(((int) operandStack.peek()) + 1, charScratch, 0, tempLen);
            }
            if ((pendingHighBits & 0xFFFF0000) != 0) {
                int highPart;
                if (pendingHighBits < 0) {
                    highPart = (pendingHighBits & 0x7FFF0000) >> 16 | 0x8000;
                } else {
                    highPart = pendingHighBits >> 16;
                }
                pendingHighBits = 0;
                FormulaNumberWriter.append(highPart, formulaBuffer);
            }
            if (isIndented && argCount > 1) {
                formulaBuffer.append("");
            } else {
                formulaBuffer.append(')');
            }
        } else if (hasFunctionCheck && (formulaType == 1 || formulaType == 2)
                && workbook.getRegionalSettings().isFunctionMappingEnabled()) {
            // Same collapsing rule as the fixed-arity path, with its own index list. Indices that
            // FunctionInfo does not know are collapsed as well.
            if ((val & 0x8000) != 0) {
                handleGroup(argCount);
            } else {
                switch (val) {
                    case 54:
                    case 55:
                    case 84:
                    case 145:
                    case 146:
                    case 147:
                    case 149:
                    case 150:
                    case 151:
                    case 152:
                    case 153:
                    case 154:
                    case 155:
                    case 156:
                    case 157:
                    case 158:
                    case 159:
                    case 161:
                    case 185:
                    case 187:
                    case 188:
                    case 224:
                    case 226:
                    case 248:
                    case 251:
                    case 253:
                    case 258:
                    case 259:
                    case 260:
                    case 262:
                    case 263:
                    case 264:
                    case 267:
                    case 268:
                        handleGroup(argCount);
                        break;
                    default:
                        FunctionInfo fInfo = FunctionInfo.findByIndex(val);
                        if (fInfo == null) {
                            handleGroup(argCount);
                        } else {
                            appendFunctionCall(fInfo.getName(), argCount);
                        }
                        break;
                }
            }
        } else {
            // Without the group check, an unknown index becomes handleGroup in outputMode 2,
            // MACRO(...) when bit 0x8000 is set, and UNKNOWN(...) otherwise.
            FunctionInfo fInfo = FunctionInfo.findByIndex(val);
            if (fInfo == null) {
                if (outputMode == 2) {
                    handleGroup(argCount);
                } else if ((val & 0x8000) != 0) {
                    appendFunctionCall("MACRO", argCount);
                } else {
                    appendFunctionCall("UNKNOWN", argCount);
                }
            } else {
                appendFunctionCall(fInfo.getName(), argCount);
            }
        }
        tokenReader.skip(4);
        return false;
    }

    /**
     * Checks that the text between the top stack index and opIdx is exactly SINGLE. A distance of
     * 7 means six letters after the name's placeholder.
     */
    private boolean isSingleKeywordAt(int opIdx) {
        StringBuilder formulaBuffer = this.formulaBuffer;
        return (opIdx - ((int) operandStack.peek())) == 7
                && formulaBuffer.charAt(opIdx - 1) == 'E'
                && formulaBuffer.charAt(opIdx - 2) == 'L'
                && formulaBuffer.charAt(opIdx - 3) == 'G'
                && formulaBuffer.charAt(opIdx - 4) == 'N'
                && formulaBuffer.charAt(opIdx - 5) == 'I'
                && formulaBuffer.charAt(opIdx - 6) == 'S';
    }

    /**
     * Same test for ANCHORARRAY: eleven letters, so a distance of 12.
     */
    private boolean isAnchorArrayAt(int opIdx) {
        StringBuilder formulaBuffer = this.formulaBuffer;
        return (opIdx - ((int) operandStack.peek())) == 12
                && formulaBuffer.charAt(opIdx - 1) == 'Y'
                && formulaBuffer.charAt(opIdx - 2) == 'A'
                && formulaBuffer.charAt(opIdx - 3) == 'R'
                && formulaBuffer.charAt(opIdx - 4) == 'R'
                && formulaBuffer.charAt(opIdx - 5) == 'A'
                && formulaBuffer.charAt(opIdx - 6) == 'R'
                && formulaBuffer.charAt(opIdx - 7) == 'O'
                && formulaBuffer.charAt(opIdx - 8) == 'H'
                && formulaBuffer.charAt(opIdx - 9) == 'C'
                && formulaBuffer.charAt(opIdx - 10) == 'N'
                && formulaBuffer.charAt(opIdx - 11) == 'A';
    }

    /**
     * Same test for _xlfn._xlws.PY: fourteen chars, so a distance of 15. Letters are compared
     * case-sensitively here, unlike the prefix tests in appendNameRef.
     */
    private boolean isSwlxPrefixAt(int opIdx) {
        StringBuilder formulaBuffer = this.formulaBuffer;
        return (opIdx - ((int) operandStack.peek())) == 15
                && formulaBuffer.charAt(opIdx - 1) == 'Y'
                && formulaBuffer.charAt(opIdx - 2) == 'P'
                && formulaBuffer.charAt(opIdx - 3) == '.'
                && formulaBuffer.charAt(opIdx - 4) == 's'
                && formulaBuffer.charAt(opIdx - 5) == 'w'
                && formulaBuffer.charAt(opIdx - 6) == 'l'
                && formulaBuffer.charAt(opIdx - 7) == 'x'
                && formulaBuffer.charAt(opIdx - 8) == '_'
                && formulaBuffer.charAt(opIdx - 9) == '.'
                && formulaBuffer.charAt(opIdx - 10) == 'n'
                && formulaBuffer.charAt(opIdx - 11) == 'f'
                && formulaBuffer.charAt(opIdx - 12) == 'l'
                && formulaBuffer.charAt(opIdx - 13) == 'x'
                && formulaBuffer.charAt(opIdx - 14) == '_';
    }

    /**
     * Defined-name operand. In finished-reader mode the reader writes the name itself. Otherwise
     * the name index is resolved once and its text cached in refTextCache; this includes the
     * #NAME? written for an index outside the defined names.
     */
    @Override
    public boolean onDefinedName() {
        operandStack.push((formulaBuffer.length()));
        formulaBuffer.append(placeholder);
        emitPendingPrefix();
        if (this.tokenReader.isFinished()) {
            tokenReader.appendDefinedName(formulaBuffer, this);
            return false;
        }
        tokenReader.readNameToken();
        int dnRef = tokenReader.getNameIndex();
        if (refTextCache == null) {
            refTextCache = new HashMap<>();
        } else {
            Object _dnName = refTextCache.get(dnRef);
            if (_dnName != null) {
                formulaBuffer.append(_dnName);
                return false;
            }
        }
        String _dn;
        if (dnRef >= 0 && dnRef < workbookData.definedNames.getCount()) {
            currentDefinedName = workbookData.definedNames.get(dnRef);
            String dnName = currentDefinedName.nameData.name;
            // Kind 0 names are localized when enabled. Other kinds lose known function prefixes
            // outside outputMode 2, which can set prefixDepth or longTextPending, and are quoted
            // when quoteNames requires it.
            if (currentDefinedName.getKind() == 0) {
                if (localizeNames) {
                    dnName = workbook.getRegionalSettings().getLocalizer().localizeDefinedName(dnName);
                } else if (outputMode == 2) {
                    dnName = "" + dnName;
                }
            } else {
                if (outputMode != 2 && dnName.startsWith("")) {
                    if (dnName.startsWith("")) {
                        dnName = dnName.substring(6);
                        if (dnName.startsWith("")) {
                            dnName = dnName.substring(6);
                            if (hasPrefixCheck && TextHelper.sameText("", dnName)) {
                                if (prefixDepth < 0) prefixDepth = operandStack.size();
                                dnName = "";
                            }
                        } else if (TextHelper.sameText("_LONGTEXT", dnName) && isLongTextRef()) {
                            longTextPending = true;
                        }
                    } else if (dnName.startsWith("")) {
                        dnName = dnName.substring(6);
                    } else if (dnName.startsWith("_xleta.")) {
                        // '_xleta.' is seven chars long, hence the offset 7.
                        dnName = dnName.substring(7);
                    }
                }
                if (quoteNames && NameQuoteUtil.needsQuotes(dnName, this)) {
                    StringBuilder nameDisplayBuilder = new StringBuilder(dnName.length() + 8);
                    nameDisplayBuilder.append('\'');
                    nameDisplayBuilder.append(StringComparer.replace(dnName, "'", "''"));
                    nameDisplayBuilder.append('\'');
                    dnName = StringBuilderUtils.asString(nameDisplayBuilder);
                }
            }
            _dn = dnName;
        } else {
            _dn = localizeName("#NAME?");
        }
        // A later cache hit for the same index only appends this text. It does not set
        // prefixDepth, longTextPending or currentDefinedName again.
        refTextCache.put(dnRef, _dn);
        formulaBuffer.append(_dn);
        return false;
    }

    /**
     * Operands decoded by the reader pass through visitOperand, so they get a placeholder and any
     * pending number.
     */
    @Override
    public boolean onVisitOperandLeft() {
        visitOperand(tokenReader.readOperandLeft());
        return false;
    }

    @Override
    public boolean onVisitOperandRight() {
        visitOperand(tokenReader.readOperandRight());
        return false;
    }

    /**
     * Tokens that write nothing are skipped according to the reader's own size rules.
     */
    @Override
    public boolean onNoOp1() {
        tokenReader.skipNoOp1();
        return false;
    }

    @Override
    public boolean onNoOp2() {
        tokenReader.skipNoOp2();
        return false;
    }

    @Override
    public boolean onMissingArg() {
        tokenReader.skipMissingArg();
        return false;
    }

    @Override
    public boolean onNoOp3() {
        tokenReader.skipNoOp3();
        return false;
    }

    /**
     * Error references write a localized #REF! in place of the reference and let the reader skip
     * the token's bytes.
     */
    @Override
    public boolean onErrorRef() {
        operandStack.push((formulaBuffer.length()));
        formulaBuffer.append(placeholder);
        emitPendingPrefix();
        formulaBuffer.append(localizeName("#REF!"));
        tokenReader.skipErrorRef();
        return false;
    }

    @Override
    public boolean onErrorArea() {
        operandStack.push((formulaBuffer.length()));
        formulaBuffer.append(placeholder);
        emitPendingPrefix();
        formulaBuffer.append(localizeName("#REF!"));
        tokenReader.skipErrorArea();
        return false;
    }

    /**
     * Area references are read with the formula's current row and column.
     */
    @Override
    public boolean onAreaRef() {
        visitOperand(tokenReader.readAreaRef(currentRow, currentCol));
        return false;
    }

    @Override
    public boolean onAreaRefRight() {
        visitOperand(tokenReader.readAreaRefRight(currentRow, currentCol));
        return false;
    }

    /**
     * Table-reference tokens are skipped and write nothing, leaving the operand stack unchanged.
     */
    @Override
    public boolean onTableRef() {
        tokenReader.skipTableRef();
        return false;
    }

    @Override
    public boolean onTableRefPart() {
        tokenReader.skipTableRefPart();
        return false;
    }

    /**
     * 3-D name reference: the cache key puts the name index in the low 32 bits and the
     * sheet-reference index in the high 32. For example, xti 2 and name 5 give 0x0000000200000005,
     * a Long key that stays distinct from onDefinedName's Integer keys.
     */
    @Override
    public boolean onRef3d() {
        operandStack.push((formulaBuffer.length()));
        formulaBuffer.append(placeholder);
        emitPendingPrefix();

        if (this.tokenReader.isFinished()) {
            tokenReader.appendRef3d(formulaBuffer, this);
            return false;
        }
        tokenReader.readNameToken();
        int xtiIndex = tokenReader.getSheetRefIndex();
        int cellID = tokenReader.getNameIndex();
        long key = cellID | (long) xtiIndex << 32;
        if (refTextCache == null) {
            refTextCache = new HashMap<>();
        } else {
            Object _refText = refTextCache.get(key);
            if (_refText != null) {
                formulaBuffer.append(_refText);
                return false;
            }
        }
        String _refText = getCellRefText(xtiIndex, cellID);
        refTextCache.put(key, _refText);
        formulaBuffer.append(_refText);
        return false;
    }

    /**
     * In finished-reader mode the reader writes the sheet prefix and, after two skipped bytes, the
     * operand is appended directly. Otherwise the reader decodes the whole 3-D area and
     * visitOperand writes it.
     */
    @Override
    public boolean onRefArea3d() {
        if (tokenReader.isFinished()) {
            StringBuilder formulaBuffer = this.formulaBuffer;
            operandStack.push((formulaBuffer.length()));
            formulaBuffer.append(placeholder);
            if (pendingLowBits != 0) {
                FormulaNumberWriter.append(pendingLowBits, formulaBuffer);
                pendingLowBits = 0;
            } else if (isIndented) {
                formulaBuffer.append("");
            }

            tokenReader.appendSheetPrefix(formulaBuffer, this);
            tokenReader.skip(2);

            tokenReader.readOperandLeft().appendTo(formulaBuffer, this);
        } else {
            visitOperand(tokenReader.readRefArea3d(this));
        }
        return false;
    }

    @Override
    public boolean onRefArea3dLeft() {
        if (tokenReader.isFinished()) {
            StringBuilder formulaBuffer = this.formulaBuffer;
            operandStack.push((formulaBuffer.length()));
            formulaBuffer.append(placeholder);
            if (pendingLowBits != 0) {
                FormulaNumberWriter.append(pendingLowBits, formulaBuffer);
                pendingLowBits = 0;
            } else if (isIndented) {
                formulaBuffer.append("");
            }

            tokenReader.appendSheetPrefix(formulaBuffer, this);
            tokenReader.skip(2);

            tokenReader.readOperandRight().appendTo(formulaBuffer, this);
        } else {
            visitOperand(tokenReader.readRefArea3dLeft(this));
        }
        return false;
    }

    /**
     * 3-D error reference: the sheet prefix is kept and #REF! follows it. In finished-reader mode
     * allowEmpty is turned off for the skip and then set to true.
     */
    @Override
    public boolean onRef3dError() {
        operandStack.push((formulaBuffer.length()));
        formulaBuffer.append(placeholder);
        emitPendingPrefix();
        if (tokenReader.isFinished()) {
            tokenReader.setAllowEmpty(false);
            tokenReader.skipRef3dError();
            tokenReader.setAllowEmpty(true);

            tokenReader.appendSheetPrefix(formulaBuffer, this);
            formulaBuffer.append(localizeName("#REF!"));
            return false;
        }
        int xtiIndex = NumberBytes.readInt16(tokenReader.getData(), tokenReader.getPosition() + 1) & 0xFFFF;
        tokenReader.skipRef3dError();
        // In outputMode 2, an absent or invalid reference entry drops the prefix, and a bare #REF!
        // is written.
        if (outputMode == 2) {
            CellRef cellRef = workbookData.getRefEntries().get(xtiIndex);
            if (cellRef == null
                    || cellRef.isInvalid(workbookData)) {
                formulaBuffer.append(localizeName("#REF!"));
                return false;
            }
        }
        formulaBuffer.append(getSheetPrefixForIndex(xtiIndex));
        formulaBuffer.append(localizeName("#REF!"));
        return false;
    }

    /**
     * Same as onRef3dError, except that outputMode 2 only rejects an absent entry or a first sheet
     * of 65535.
     */
    @Override
    public boolean onRef3dLocal() {
        operandStack.push((formulaBuffer.length()));
        formulaBuffer.append(placeholder);
        emitPendingPrefix();
        if (tokenReader.isFinished()) {
            tokenReader.skipRef3dLocal();

            tokenReader.appendSheetPrefix(formulaBuffer, this);
            formulaBuffer.append(localizeName("#REF!"));
            return false;
        }
        int xtiIndex = NumberBytes.readInt16(tokenReader.getData(), tokenReader.getPosition() + 1) & 0xFFFF;
        tokenReader.skipRef3dLocal();
        if (outputMode == 2) {
            CellRef cellRef = workbookData.getRefEntries().get(xtiIndex);
            if (cellRef == null
                    || (cellRef.firstSheet & 0xFFFF) == 65535) {
                formulaBuffer.append(localizeName("#REF!"));
                return false;
            }
        }
        formulaBuffer.append(getSheetPrefixForIndex(xtiIndex));
        formulaBuffer.append(localizeName("#REF!"));
        return false;
    }

    /**
     * Ends the walk by returning true.
     */
    @Override
    public boolean onExpEnd() {
        return true;
    }

    /**
     * Hooks with empty bodies here.
     */
    void onBeginFormula() {
    }

    void onFormulaText(StringBuilder formulaWriter) {
    }

    void onEndFormula() {
    }

    void onReset() {
    }

    /**
     * Writes any pending low bits at the current end and clears them. Operand callbacks call it
     * after pushing their placeholder.
     */
    private void emitPendingPrefix() {
        if (pendingLowBits != 0) {
            FormulaNumberWriter.append(pendingLowBits, formulaBuffer);
            pendingLowBits = 0;
        } else if (isIndented) {
            formulaBuffer.append("");
        }
    }

    /**
     * From pos onward, raises by one the level char after each newline and steps past it, so
     * nested arguments get one more level per enclosing call. Example: '\n' followed by char 2
     * becomes '\n' followed by char 3.
     */
    private void indentLines(int pos) {
        StringBuilder buf = this.formulaBuffer;
        for (; pos < buf.length(); pos++) {
            if (buf.charAt(pos) != 0x0a) continue;
            buf.setCharAt(pos + 1, (char) (buf.charAt(pos + 1) + 1));
            pos++;
        }
    }
}
