/*
 * Parses one header line of a font file into a single name/value pair. It has no start pattern,
 * and matchStart reports a match at any position, so a section opens wherever parsing begins and
 * ends at the next line ending. Its children are a token reader over the raw buffer data and two
 * line parsers. A token event sets the header name, and a line-parser event sets the value and
 * index 0. reset creates a fresh headers object and cache and re-enables the token reader.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.engine.core.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.engine.core.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.engine.core.runtime.lang.interop.BitOps;
import com.belvovio.comparison.internal.engine.core.runtime.lang.system.text.Encoding;

class FontFileParser extends SectionParser implements ResourceProvider {
    private NamedValue headers;
    /**
     * Exposed through ResourceProvider and replaced on each reset.
     */
    private ItemCollection cache;

    public FontFileParser(InputBuffer buffer, SectionParser parent)
    {
        super(buffer, parent);

        // Empty start patterns; opening is handled entirely by the matchStart override.
        super.startPatterns = new byte[0][];
        super.endPatterns = new byte[][] {
				Encoding.getDefault().getBytes("\r\n"),
            Encoding.getDefault().getBytes("\r"),
            Encoding.getDefault().getBytes("\n")
        };

        // The order matters: reset reaches the token reader as child index 0.
        ObjectList items = new ObjectList();
        items.addItem(new TokenReader(this, buffer.getData()));
        items.addItem(new LineParser(buffer, this));
        items.addItem(new LineParser(buffer, this));

        super.setChildren(BitOps.castArray(items.toArray(BitOps.typeOf(PatternNode.class)), PatternNode[].class));
    }

    public final NamedValue getHeaders() {
        return headers;
    }

    @Override
    public final ItemCollection getCache() {
        return cache;
    }

    @Override
    public void reset() {
        headers = new NamedValue();
        cache = new ItemCollection();

        ((TokenReader)super.getChildren()[0]).setEnabled(true);

        super.reset();
    }

    @Override
    protected boolean matchStart(int i, byte[][] matched, int[] pos)
    {
        // Writes both out parameters: the match position is i itself with a zero-length pattern,
        // so no bytes are used as a marker.
        pos[0] = i;
        matched[0] = new byte[0];

        return true;
    }

    @Override
    protected void advance(int to) {
        super.advance(to);
    }

    /**
     * The same headers object stays in use until reset, so a later LineParser event overwrites the
     * value set by an earlier one.
     */
    @Override
    public void onEvent(Object args) {
    	TokenReader tr;
    	if ((tr = BitOps.tryCast(args, TokenReader.class)) != null) {
            headers.setName(tr.getToken());
        }
        else {
            LineParser lp;
            if ((lp = BitOps.tryCast(args, LineParser.class)) != null) {
                headers.setValue(lp.attachChildren());
                headers.setIndex(0);
            }
        }

        super.onEvent(args);
    }
}
