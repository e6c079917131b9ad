/*
 * Turns characters into GlyphRun outlines for a parent transform layer. Each entry point first
 * resets the inherited origin and pen position to the given point and installs the given font
 * state. It then hands the work to the inherited layoutGlyphs for a whole run or createGlyph for
 * one character. Every call overwrites these shared fields, so no position carries over between
 * calls.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing;

import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.graphics.model.GlyphRun;
import com.belvovio.comparison.internal.graphics.model.TextFont;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

public class GlyphPathLayout extends TransformLayer
{
    /**
     * Holds the last array given to layoutText, including null or empty ones; layoutChar leaves it
     * unchanged.
     */
    char[] text;

    public GlyphPathLayout(Transform2 parent)
    {
        super(parent);
    }

    // Lays out the characters starting at (x, y); an empty or null text yields no glyphs.
    public final ItemCollection<GlyphRun> layoutText(char[] s, float x, float y, TextFont graphicsState)
    {
        text = s;
        ItemList<GlyphRun> glyphs = new ItemList<GlyphRun>();
        origin = new Vector2(x, y);
        // Position is built as its own Vector2 from origin's coordinates, so it is a separate
        // object from origin.
        position = new Vector2(origin.getX(), origin.getY());
        setGraphicsState(graphicsState);
        if (s == null || s.length == 0)
        {
            return glyphs;
        }
        layoutGlyphs(s, glyphs);
        return glyphs;
    }
    
    /**
     * Places one character at (x, y) and returns its glyph; PathRenderer calls this once per
     * character when it has explicit advances.
     */
    public final GlyphRun layoutChar(char c, float x, float y, TextFont graphicsState)
    {
        origin = new Vector2(x, y);
        position = new Vector2(origin.getX(), origin.getY());
        setGraphicsState(graphicsState);
        return super.createGlyph(c);
    }

    @Override
    public void setGraphicsState(TextFont graphicsState)
    {
        textFont = graphicsState;
    }
}
