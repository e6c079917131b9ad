/*
 * Keeps paragraph values in plain fields and serves them through the TextEncoder getters. copyFrom
 * reads each getter of another TextEncoder and turns the four boolean flags into bytes 1 or 0. It
 * also rebuilds the bullet state around this snapshot and adds one TabStop3 per source tab stop,
 * keyed by position. Styles and settings are not stored; they are read through the optional
 * container.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;

/**
 * Snapshot of paragraph formatting values copied from another source
 */
public class ParagraphFormatSnapshot implements TextEncoder, ShapeContainer {
    BulletFormatState bulletState;
    protected int m_alignment;
    float spaceWithin;
    float spaceBefore;
    float spaceAfter;
    /**
     * The four flags are stored as bytes, and their getters report true only for the value 1.
     */
    byte eastAsianLineBreak;
    byte rightToLeft;
    byte latinLineBreak;
    byte hangingPunctuation;
    float marginLeft;
    float marginRight;
    float indent;
    float defaultTabSize;
    /**
     * Keyed by tab position; getTabStops returns the entries in the order of the dictionary's
     * values.
     */
    Dictionary2<Double, TabStop3> tabStops = new Dictionary2<>();
    int fontAlignment;
    ShapeContainer container = null;

    RunStyle runStyle = new RunStyle();
    short depth;

    @Override
    public final short getDepth() {
        // Negative depths read as 0; a stored -1 returns 0.
        return depth < 0 ? (short)0 : depth;
    }

    @Override
    public final BulletFormatEffective getBulletState() {
        return bulletState;
    }

    @Override
    public final int getAlignment() {
        return m_alignment;
    }

    @Override
    public final float getSpaceWithin() {
        return spaceWithin;
    }

    @Override
    public final float getSpaceBefore() {
        return spaceBefore;
    }

    @Override
    public final float getSpaceAfter() {
        return spaceAfter;
    }

    @Override
    public final boolean getEastAsianLineBreak() {
        return eastAsianLineBreak == 1;
    }

    @Override
    public final boolean getRightToLeft() {
        return rightToLeft == 1;
    }

    @Override
    public final boolean getLatinLineBreak() {
        return latinLineBreak == 1;
    }

    @Override
    public final boolean getHangingPunctuation() {
        return hangingPunctuation == 1;
    }

    @Override
    public final float getMarginLeft() {
        return marginLeft;
    }

    @Override
    public final float getMarginRight() {
        return marginRight;
    }

    @Override
    public final float getIndent() {
        return indent;
    }

    @Override
    public final float getDefaultTabSize() {
        return defaultTabSize;
    }

    @Override
    public final TabStop[] getTabStops(){ 
        // Builds a new array of exactly size() entries on each call.
        TabStop3[] lps = new TabStop3[tabStops.size()];
        for (int i = 0; i < tabStops.size(); i++)
            lps[i] = tabStops.getValues().get_Item(i);

        return lps;
    }

    @Override
    public final int getFontAlignment() {
        return fontAlignment;
    }

    @Override
    public final FontRef getRunStyle() {
        return runStyle;
    }

    @Override
    public final IStyleSheet getStyles() {
        // Without a container there are no styles and null is returned; getSettings does the same.
        return container != null ? container.getStyles() : null;
    }

    @Override
    public final ISettings getSettings() {
        return container != null ? container.getSettings() : null;
    }

    ParagraphFormatSnapshot() {

    }

    final void copyFrom(TextEncoder b) {
        depth = b.getDepth();

        m_alignment = b.getAlignment();
        spaceWithin = b.getSpaceWithin();
        spaceBefore = b.getSpaceBefore();
        spaceAfter = b.getSpaceAfter();
        eastAsianLineBreak = b.getEastAsianLineBreak() ? (byte)1 : (byte)0;
        rightToLeft = b.getRightToLeft() ? (byte)1 : (byte)0;
        latinLineBreak = b.getLatinLineBreak() ? (byte)1 : (byte)0;
        hangingPunctuation = b.getHangingPunctuation() ? (byte)1 : (byte)0;
        marginLeft = b.getMarginLeft();
        marginRight = b.getMarginRight();
        indent = b.getIndent();
        fontAlignment = b.getFontAlignment();
        defaultTabSize = b.getDefaultTabSize();
        // Sizes the dictionary for the source's tab count before any entry is added.
        tabStops.setCapacity(b.getTabStops().length);

        // Each copy replaces the bullet state with a new one owned by this snapshot, then loads
        // the source's bullet values into it.
        bulletState = new BulletFormatState(this);
        bulletState.copyFrom(b.getBulletState());

        if (b.getTabStops().length > 0) {
            for (TabStop t : b.getTabStops())
                tabStops.addItem(t.getPosition(), new TabStop3(t));
        }

        // The run style object itself is kept; only its values are taken from the source.
        runStyle.copyFrom(b.getRunStyle());
    }
}
