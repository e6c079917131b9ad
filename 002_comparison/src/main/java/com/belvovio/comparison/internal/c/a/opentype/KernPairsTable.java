/*
 * Recognizes a text section opened by StartKernPairs and closed by EndKernPairs, collecting each
 * result its TextSplitter child reports. Each reset installs a new owner, so entries gathered
 * earlier stay in the owner getPairs returned before.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.lang.convert.BitOps;
import com.belvovio.comparison.internal.core.lib.system.lang.text.encoding.Encoding;

/**
 * Parses the kern pairs section delimited by StartKernPairs and EndKernPairs.
 */
class KernPairsTable extends FontParser {
    private ArtifactOwner pairs;

    public KernPairsTable(InputBuffer inputbuffer, FontParser fontParser) {
        super(inputbuffer, fontParser);
        super.startPatterns = new byte[][]{Encoding.getDefault().getBytes("StartKernPairs")};
        // Three end patterns accept the closing keyword followed by CRLF, CR or LF.
        super.endPatterns = new byte[][]{Encoding.getDefault().getBytes("EndKernPairs\r\n"), Encoding.getDefault().getBytes("EndKernPairs\r"), Encoding.getDefault().getBytes("EndKernPairs\n")};
        super.setChildren(new PatternNode[]{new TextSplitter(inputbuffer, this)});
    }

    public final ArtifactOwner getPairs() {
        return this.pairs;
    }

    @Override
    public void reset() {
        // Replacing rather than clearing the owner leaves any owner already handed out unchanged.
        this.pairs = new ArtifactOwner();
        super.reset();
    }

    @Override
    protected void advance(int i) {
        super.advance(i);
    }

    @Override
    public void onEvent(Object object) {
        TextSplitter textSplitter;

        // Only TextSplitter events add an entry, a NamedValue with index 0 appended in arrival
        // order; every event still reaches super.onEvent.
        if ((textSplitter = BitOps.cast(object, TextSplitter.class)) != null) {
            NamedValue namedValue = new NamedValue();

            namedValue.setValue(textSplitter.getResult());
            namedValue.setIndex(0);
            this.getPairs().getEntries().add(namedValue);
        }
        super.onEvent(object);
    }
}
