/*
 * Parses an AFM-style metrics block bounded by the byte patterns "StartFontMetrics" and
 * "EndFontMetrics", using four child pattern nodes for character metrics, kerning, composites and
 * an embedded font file. onEvent handles events that are instances of those child types and
 * appends NamedValue entries to the entry list of the current ArtifactOwner, then passes every
 * event on to the base class. onEvent dereferences getFontInfo(), which stays null until reset or
 * setFontInfo assigns an owner. parseMetrics looks for the head pattern from offset 0 and, only
 * when one is found, runs the base match from the head's start.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.common.shapes.system.lang.BitOps;
import com.belvovio.comparison.internal.core.common.shapes.system.base.text.Encoding;

class AfmFontParser extends FontParser {
    private byte[] fontData;
    private ArtifactOwner fontInfo;

    public AfmFontParser(InputBuffer input) {
        super(input, null);
        // Each child is built on the same input with this parser as its parent; onEvent below
        // checks for instances of exactly these four types.
        super.setChildren(new PatternNode[]{new CharMetricsSection(input, this), new KernTable(input, this), new CompositesSection(input, this), new FontFileParser(input, this)});
        this.headPatterns = new byte[][]{Encoding.getInstance().getBytes("StartFontMetrics")};
        this.tailPatterns = new byte[][]{Encoding.getInstance().getBytes("EndFontMetrics")};
    }

    public final void setFontData(byte[] data) {
        this.fontData = data;
    }

    public final ArtifactOwner getFontInfo() {
        return this.fontInfo;
    }

    public final void setFontInfo(ArtifactOwner info) {
        this.fontInfo = info;
    }

    public final void parseMetrics() {
        int end = 0;
        int start = 0;
        // One-element arrays act as out parameters for matchHead and match, and their values are
        // copied back into locals after each call.
        byte[][] matched = new byte[][]{null};
        int[] startRef = new int[]{start};
        boolean found = this.matchHead(0, matched, startRef);
        byte[] head = matched[0];
        start = startRef[0];
        if (found) {
            int[] endRef = new int[]{end};
            super.match(start, endRef);
            end = endRef[0];
        }

    }

    @Override
    public void reset() {
        // A fresh ArtifactOwner means entries from an earlier parse do not carry over, and the
        // font data is cleared before the base reset runs.
        this.setFontInfo(new ArtifactOwner());
        this.setFontData(null);
        super.reset();
    }

    @Override
    protected void advance(int position) {
        super.advance(position);
    }

    @Override
    public void onEvent(Object event) {
        FontFileParser fontFile;
        if ((fontFile = BitOps.cast(event, FontFileParser.class)) != null) {
            // A finished font file adds its headers object directly as one entry, with no wrapping
            // NamedValue built here.
            this.getFontInfo().getEntries().addEntry(fontFile.getHeaders());
        } else {
            CharMetricsSection charMetrics;
            if ((charMetrics = BitOps.cast(event, CharMetricsSection.class)) != null) {
                NamedValue entry;
                (entry = new NamedValue()).setName("StartCharMetrics");
                entry.setValue(charMetrics.getMetrics());
                entry.setIndex(3);
                this.getFontInfo().getEntries().addEntry(entry);
            } else {
                CompositesSection composites;
                if ((composites = BitOps.cast(event, CompositesSection.class)) != null) {
                    NamedValue entry;
                    (entry = new NamedValue()).setName("StartComposites");
                    entry.setValue(composites.getMetrics());
                    entry.setIndex(3);
                    this.getFontInfo().getEntries().addEntry(entry);
                } else {
                    KernTable kernTable;
                    if ((kernTable = BitOps.cast(event, KernTable.class)) != null) {
                        NamedValue pairsEntry;
                        (pairsEntry = new NamedValue()).setName("StartKernPairs");
                        pairsEntry.setValue(kernTable.getPairs());
                        pairsEntry.setIndex(3);
                        this.getFontInfo().getEntries().addEntry(pairsEntry);
                        NamedValue trackEntry;
                        (trackEntry = new NamedValue()).setName("StartTrackKern");
                        trackEntry.setValue(kernTable.getKernData());
                        trackEntry.setIndex(3);
                        this.getFontInfo().getEntries().addEntry(trackEntry);
                    }
                }
            }
        }

        // Base handling runs after any entry is recorded, and it also runs for events that match
        // none of the four types.
        super.onEvent(event);
    }
}
