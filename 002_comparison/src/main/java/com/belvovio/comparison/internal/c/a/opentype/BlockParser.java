/*
 * Collects the text of a brace-delimited block that starts at "{" and ends at a "}" seen while
 * nesting depth is zero. advance keeps braceDepth in step with each brace byte and appends every
 * byte as text. matchTail accepts a closing brace only at depth zero. notifyListener then fixes
 * the accumulated text so getBlockText can return it.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.common.shapes.system.lang.BitOps;
import com.belvovio.comparison.internal.core.common.shapes.system.base.text.Encoding;
import com.belvovio.comparison.internal.core.common.shapes.system.base.text.TextBuilder;

class BlockParser extends PatternNode {
    private int braceDepth;
    private String blockText;
    private TextBuilder builder;

    public BlockParser(PatternNode parent, byte[] buffer) {
        super(parent, buffer);
        this.setTerminal(true);
        this.headPatterns = new byte[][]{Encoding.getInstance().getBytes("{")};
        this.tailPatterns = new byte[][]{Encoding.getInstance().getBytes("}")};
        this.builder = new TextBuilder();
    }

    public final String getBlockText() {
        return this.blockText;
    }

    @Override
    public void reset() {
        this.blockText = null;
        this.builder = new TextBuilder();
        this.braceDepth = 0;
        super.reset();
    }

    @Override
    protected byte[] matchTail(int position, int[] endRef) {
        endRef[0] = -1;
        byte[] closing;
        // A "}" ends the block only when braceDepth is 0, so a closing brace of an inner block is
        // kept as ordinary content.
        if (ByteSearch.matchesAt(this.data, position, closing = Encoding.getInstance().getBytes("}")) && this.braceDepth == 0) {
            endRef[0] = position;
            return closing;
        } else {
            return null;
        }
    }

    @Override
    protected void advance(int position) {
        // 123 and 125 are the ASCII codes of "{" and "}".
        if (BitOps.convert(Byte.valueOf(this.data[position]), 6) == 123) {
            ++this.braceDepth;
        } else if (BitOps.convert(Byte.valueOf(this.data[position]), 6) == 125) {
            --this.braceDepth;
        }

        // Every byte is decoded on its own and appended, including braces.
        this.builder.append(Encoding.getInstance().getString(new byte[]{this.data[position]}));
        super.advance(position);
    }

    @Override
    protected void notifyListener() {
        // The text is fixed before listeners are told, so a listener calling getBlockText sees the
        // finished block.
        this.blockText = this.builder.toString();
        super.notifyListener();
    }
}
