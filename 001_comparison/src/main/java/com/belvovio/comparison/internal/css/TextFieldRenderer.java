/*
 * Splits text into pieces for a ContentHandler. Ordinary code points build up in a reused buffer.
 * Break, hyphen, space-like and direction-mark code points flush the buffer and call a dedicated
 * handler method. When flags bit 1 or 2 is set, each character's script index from
 * CharScript.resolve is used to look up a string or number property, and a change in that value
 * flushes the buffer, so each writeText call carries one index. Text arrives directly through
 * processText, through appendRun, by walking a container's nodes while skipping hidden stretches,
 * or through the runs collected by processFields.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.CodePointIterable;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.css.SurrogateUtils;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Breaks a string buffer into runs of characters with the same script
 * type, processing special characters (tab, line break, directional marks)
 * appropriately.
 */
final class TextFieldRenderer {
    /**
     * Required by the constructor; every piece of output goes through it.
     */
    private ContentHandler handler;
    /**
     * Reused across calls. It is emptied at the start of processText and after every flush, so it
     * only ever holds text for the current run properties and index.
     */
    private StringBuilder buffer = new StringBuilder(2048);

    /**
     * Set for each processText call; every handler call and property lookup in that call uses it.
     */
    private TextStyle runProps;
    private String currentValue;
    /**
     * Starts at 3 and is not reset by processText, so the first lookup of a call uses the index
     * left by the last character of the previous call.
     */
    private int currentIndex = 3;
    private int currentNumber;
    /**
     * Bit 1 enables comparison of the string property and bit 2 of the number property. With
     * neither bit set, only special code points split the text.
     */
    private int flags;
    /**
     * Together with compat flag 12 and run flag 17, this makes a backslash that the handler does
     * not take be emitted as code point 165.
     */
    private boolean keepFlag;
    private CompatSettings compat;
    /**
     * One reader is reused; processText gives it the new text with setText.
     */
    private CodePointIterable reader = new CodePointIterable("");

    // Cached property lookups (one slot per script index)
    private String cachedValue3;
    /**
     * A slot is fetched again whenever it has no text, so an empty property value is looked up on
     * every request.
     */
    private String cachedValueDefault;
    private String cachedValue1;
    private String cachedValue2;

    /**
     * -1 means not yet fetched, so a property whose value is -1 is looked up again on every
     * request.
     */
    private int cachedNumber3 = -1;
    private int cachedNumberDefault = -1;
    private int cachedNumber1 = -1;
    private int cachedNumber2 = -1;

    TextFieldRenderer(ContentHandler handler, CompatSettings previousRendererState, int renderFlags) {
        this(handler, previousRendererState, renderFlags, false);
    }

    TextFieldRenderer(ContentHandler handler, CompatSettings previousRendererState, int renderFlags, boolean keepFlag) {
        // Only the handler is checked; compat is read only on the backslash path when keepFlag is
        // true.
        if (handler == null) {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: handler");
        }
        this.handler = handler;
        this.compat = previousRendererState;
        this.flags = renderFlags;
        this.keepFlag = keepFlag;
    }

    final void appendRun(ParagraphBase run) throws Exception {
        processText(run.getText(), run.getTextStyle());
    }

    /**
     * The caches are cleared before the initial values are computed because the run properties
     * change with each call. When a flag bit is off, the matching value stays "" or -1 and so
     * never causes a flush.
     */
    final void processText(String inputText, TextStyle runProperties) throws Exception {
        clearCaches();
        clearBuffer();
        this.runProps = runProperties;
        currentValue = (flags & 1) != 0 ? getStringValue(currentIndex) : "";
        currentNumber = (flags & 2) != 0 ? getNumberValue(currentIndex) : -1;
        reader.setText(inputText);
        Iterator iterator = reader.iterator();
        while (iterator.hasNext()) {
            int next = (Integer) iterator.next();
            switch (next) {
                // Code point 2 is dropped. A space is appended without a script lookup, so it
                // never splits text and takes the index of the text around it.
                case 2:
                    break;
                case 32:
                    appendChar(next);
                    break;
                case 9:
                    flushBuffer();
                    handler.appendTab(runProps);
                    break;
                case 11:
                    flushBuffer();
                    handler.appendLineBreak(runProps);
                    break;
                case 12:
                    flushBuffer();
                    handler.appendPageBreak(runProps);
                    break;
                case 13:
                    flushBuffer();
                    handler.appendParagraphMark(runProps);
                    break;
                case 14:
                    flushBuffer();
                    handler.appendColumnBreak(runProps);
                    break;
                case 30:
                    flushBuffer();
                    handler.appendNonBreakingHyphen(runProps);
                    break;
                case 31:
                    flushBuffer();
                    handler.appendOptionalHyphen(runProps);
                    break;
                // If the handler accepts backslashes, the buffer is flushed first so the text
                // keeps its order. Otherwise the backslash is emitted like an ordinary character,
                // with the substitution described at keepFlag.
                case 92:
                    if (handler.canHandleBackslash()) {
                        flushBuffer();
                        handler.handleBackslash();
                        break;
                    }
                    int charToEmit = next;
                    if (keepFlag && compat.isFlag12() && TypeCast.hasFlag(runProps.getFlags(), 17)) {
                        charToEmit = 165;
                    }
                    emitCharacter(charToEmit);
                    break;
                case 160:
                    flushBuffer();
                    handler.appendNbsp(runProps);
                    break;
                case 173:
                    flushBuffer();
                    handler.appendSoftHyphen(runProps);
                    break;
                // Treated the same as 160 and passed to appendNbsp.
                case 8194:
                    flushBuffer();
                    handler.appendNbsp(runProps);
                    break;
                case 8206:
                    flushBuffer();
                    handler.appendDirectionMark(runProps, false);
                    break;
                case 8207:
                    flushBuffer();
                    handler.appendDirectionMark(runProps, true);
                    break;
                default:
                    emitCharacter(next);
                    break;
            }
        }
        // Writes any text left after the last special code point.
        flushBuffer();
    }

    private void clearCaches() {
        cachedValue3 = null;
        cachedValue1 = null;
        cachedValueDefault = null;
        cachedValue2 = null;
        cachedNumber3 = -1;
        cachedNumberDefault = -1;
        cachedNumber1 = -1;
        cachedNumber2 = -1;
    }

    /**
     * Indices 1, 2 and 3 each have their own slot, and every other index shares
     * cachedValueDefault. So after index 0 fills that slot, a lookup for index 5 returns the same
     * value until clearCaches runs.
     */
    private String getStringValue(int scriptIndex) {
        switch (scriptIndex) {
            case 1:
                if (!StringChecks.hasText(cachedValue1)) {
                    cachedValue1 = runProps.getStringValue(scriptIndex);
                }
                return cachedValue1;
            case 2:
                if (!StringChecks.hasText(cachedValue2)) {
                    cachedValue2 = runProps.getStringValue(scriptIndex);
                }
                return cachedValue2;
            case 3:
                if (!StringChecks.hasText(cachedValue3)) {
                    cachedValue3 = runProps.getStringValue(scriptIndex);
                }
                return cachedValue3;
            default:
                if (!StringChecks.hasText(cachedValueDefault)) {
                    cachedValueDefault = runProps.getStringValue(scriptIndex);
                }
                return cachedValueDefault;
        }
    }

    private int getNumberValue(int scriptIndex) {
        switch (scriptIndex) {
            case 1:
                if (cachedNumber1 == -1) {
                    cachedNumber1 = runProps.getNumberValue(scriptIndex);
                }
                return cachedNumber1;
            case 2:
                if (cachedNumber2 == -1) {
                    cachedNumber2 = runProps.getNumberValue(scriptIndex);
                }
                return cachedNumber2;
            case 3:
                if (cachedNumber3 == -1) {
                    cachedNumber3 = runProps.getNumberValue(scriptIndex);
                }
                return cachedNumber3;
            default:
                if (cachedNumberDefault == -1) {
                    cachedNumberDefault = runProps.getNumberValue(scriptIndex);
                }
                return cachedNumberDefault;
        }
    }

    /**
     * Example with flags 1: the current index is 3 with value "A", and the next character resolves
     * to index 1 with value "B". The buffered text is written under index 3, then the index
     * becomes 1 and the character starts a new piece. If the value were equal, nothing would
     * flush, yet currentIndex would still change, and the whole buffer would later be written
     * under the new index.
     */
    private void emitCharacter(int ch) throws Exception {
        int newIndex = mapIndex(ch);
        String newValue = currentValue;
        boolean valueChanged = false;
        if ((flags & 1) != 0) {
            newValue = getStringValue(newIndex);
            valueChanged = !StringFormatter.areEqual(newValue, currentValue);
        }
        int newNumber = currentNumber;
        boolean numberChanged = false;
        if ((flags & 2) != 0) {
            newNumber = getNumberValue(newIndex);
            numberChanged = newNumber != currentNumber;
        }
        if (valueChanged || numberChanged) {
            flushBuffer();
        }
        currentIndex = newIndex;
        currentValue = newValue;
        currentNumber = newNumber;
        appendChar(ch);
    }

    private int mapIndex(int ch) {
        return CharScript.resolve(ch, runProps);
    }

    /**
     * Does nothing when the buffer is empty, so a run of consecutive special code points produces
     * no empty writeText calls.
     */
    private void flushBuffer() throws Exception {
        if (buffer.length() > 0) {
            handler.writeText(runProps, buffer.toString(), currentIndex);
            clearBuffer();
        }
    }

    final void processContainer(ContainerBlock rootNode) throws Exception {
        if (rootNode.getType() != 51) {
            int type = rootNode.getType();
        }
        walkTextNodes(rootNode);
    }

    /**
     * hiddenDepth counts nesting: type 22 adds one, type 23 subtracts one, and type 24 subtracts
     * one unless its flag is set. Only ParagraphBase nodes met at depth 0 are appended. For the
     * sequence 22, run, 24 (flag false), run, the first run is skipped and the second is written.
     */
    private void walkTextNodes(ContainerBlock treeRoot) throws Exception {
        ChartNode child = treeRoot.getChildNodes();
        if (child == null) {
            return;
        }
        int hiddenDepth = 0;
        NodeWalker treeWalker = new NodeWalker(child);
        while (treeWalker.moveNext(true)) {
            DocNode current = treeWalker.getCurrent();
            switch (current.getNodeType()) {
                case 22:
                    hiddenDepth++;
                    break;
                case 23:
                    hiddenDepth--;
                    break;
                case 24:
                    FieldBoundaryNode boundary = (FieldBoundaryNode) current;
                    if (!boundary.getFlag()) {
                        hiddenDepth--;
                    }
                    break;
                default:
                    if (hiddenDepth == 0) {
                        ParagraphBase genericPara = TypeCast.cast(current, ParagraphBase.class);
                        if (genericPara != null) {
                            appendRun(genericPara);
                        }
                    }
                    break;
            }
        }
    }

    final void processChildren(ContainerBlock container) throws Exception {
        int type = container.getType();
        walkTextNodes(container);
    }

    /**
     * Each collected run gets a TextStyle built from its own properties and owner document, and
     * processText resets the caches for each one.
     */
    final void processFields(ContainerBlock container) throws Exception {
        int type = container.getType();
        ArrayList runs = RunCollector.collect(container);
        Iterator iterator = runs.iterator();
        while (iterator.hasNext()) {
            TextRun3 run = (TextRun3) iterator.next();
            TextStyle fontInfo = TextStyle.create(run.getProperties(), run.getOwnerDocument());
            processText(run.getText(), fontInfo);
        }
    }

    private void appendChar(int ch) {
        SurrogateUtils.appendCodePoint(buffer, ch);
    }

    /**
     * setLength(0) empties the buffer but keeps its capacity for reuse.
     */
    private void clearBuffer() {
        buffer.setLength(0);
    }
}
