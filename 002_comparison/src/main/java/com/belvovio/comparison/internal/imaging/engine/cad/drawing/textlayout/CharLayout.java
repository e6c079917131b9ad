/*
 * Lays out characters for drawing, turning a character array or a single character into rendering
 * items. Each call first resets the shared position and ink fields to the given coordinates and
 * stores the settings. Only then does it hand the work to the base class's layoutText or
 * createCharRendering. Because these fields live on the instance, every call overwrites the state
 * left by the previous one.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.drawing.textlayout;

import com.belvovio.comparison.internal.c.a.cd.f.graphics.Point;
import com.belvovio.comparison.internal.imaging.engine.cad.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.imaging.engine.cad.system.collections.generic.ObjectCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.drawing.text.TextSettings;
import com.belvovio.comparison.internal.imaging.engine.cad.drawing.text.RenderingItem;

public class CharLayout extends TextLayoutBase {
    /**
     * Holds the array from the last layoutChars call, including null; layoutChar leaves it
     * unchanged.
     */
    char[] text;

    public CharLayout(DrawingContext drawable)
    {
        super(drawable);
    }

    public final ObjectCollection<RenderingItem> layoutChars(char[] value, float x, float y, TextSettings settings)
    {
        text = value;
        GenericList<RenderingItem> renderingList = new GenericList<RenderingItem>();
        position = new Point(x, y);
        // the ink position starts at the layout position
        ink = new Point(position.getX(), position.getY());
        setTextSettings(settings);
        // State is reset before this check, so a null or empty array still moves the position and
        // replaces the settings, then yields an empty list.
        if (value == null || value.length == 0)
        {
            return renderingList;
        }

        layoutText(value, renderingList);

        return renderingList;
    }

    public final RenderingItem layoutChar(char value, float x, float y, TextSettings settings)
    {
        position = new Point(x, y);
        ink = new Point(position.getX(), position.getY());
        setTextSettings(settings);

        return super.createCharRendering(value);

    }

    /**
     * Stores the settings reference as given, with no null check.
     */
    @Override
    public void setTextSettings(TextSettings style) {
        this.textSettings = style;
    }
}
