/*
 * Recognizes a section between StartKernData and EndKernData and delegates its contents to two
 * child parsers, one for kern pairs and one for track kerning. When a child reports, its collected
 * owner replaces the matching field here, so the latest report of each kind wins. reset installs
 * empty owners that remain until a child reports.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.lang.convert.BitOps;
import com.belvovio.comparison.internal.core.lib.system.lang.text.encoding.Encoding;

/**
 * Parses the kern data section delimited by StartKernData and EndKernData.
 */
class KernTable extends FontParser {
    private ArtifactOwner pairs;
    private ArtifactOwner trackKern;

    public KernTable(InputBuffer inputbuffer, FontParser fontParser) {
        super(inputbuffer, fontParser);
        super.startPatterns = new byte[][]{Encoding.getDefault().getBytes("StartKernData")};
        // As with the pairs section, three end patterns cover CRLF, CR and LF endings.
        super.endPatterns = new byte[][]{Encoding.getDefault().getBytes("EndKernData\r\n"), Encoding.getDefault().getBytes("EndKernData\r"), Encoding.getDefault().getBytes("EndKernData\n")};
        super.setChildren(new PatternNode[]{new KernPairsTable(inputbuffer, this), new TrackKernTable(inputbuffer, this)});
    }

    public final ArtifactOwner getPairs() {
        return this.pairs;
    }

    /**
     * Returns the owner taken from the TrackKernTable child, not the pairs.
     */
    public final ArtifactOwner getKernData() {
        return this.trackKern;
    }

    @Override
    public void reset() {
        this.pairs = new ArtifactOwner();
        this.trackKern = new ArtifactOwner();
        super.reset();
    }

    @Override
    protected void advance(int i) {
        super.advance(i);
    }

    @Override
    public void onEvent(Object object) {
        KernPairsTable kernPairsTable;

        // The owner is adopted by reference, so later additions the child makes to it are visible
        // here.
        if ((kernPairsTable = BitOps.cast(object, KernPairsTable.class)) != null) {
            this.pairs = kernPairsTable.getPairs();
        } else {
            TrackKernTable trackKernTable;

            if ((trackKernTable = BitOps.cast(object, TrackKernTable.class)) != null) {
                this.trackKern = trackKernTable.getTrack();
            }
        }
        super.onEvent(object);
    }
}
