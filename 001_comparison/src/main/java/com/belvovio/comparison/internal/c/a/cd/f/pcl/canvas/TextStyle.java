package com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas;

import com.belvovio.comparison.internal.vendor.engine.render.formats.text.PropertyWriter;
import com.belvovio.comparison.internal.vendor.engine.render.formats.lang.DataObject;
import com.belvovio.comparison.internal.graphics.model.TextFont;

/**
 * An plain textual element
 */
public class TextStyle extends DataObject implements Cloneable {
    
    public static final int FLAG_NONE = 0;

    /**
     * This font is built once when the class loads and is shared by every user of the constant.
     */
    public static final TextFont DEFAULT_FONT =
	    new TextFont(PropertyWriter.getInstance().createFont("Courier New", 12.0F, FLAG_NONE));

    /**
     * Copies data from the instance to the copy
     *
     * @param copy The copy instance
     */
    public void copyTo(final TextStyle copy) {
        
    }

    /**
     * Creates a copy of current TextElement
     *
     * @return Text Style
     */
    public TextStyle copy() {
        // Because copyTo transfers nothing, a copy is simply a new default TextStyle.
        TextStyle copy = new TextStyle();
        copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqual(final TextStyle obj) {
        boolean equals = true;
        // no fields take part in equality

        return equals;
    }

    @Override
    public boolean equals(final Object obj) {
        // Any two TextStyle instances compare equal. null and other types compare unequal.
        TextStyle element = obj instanceof TextStyle ? (TextStyle) obj : (TextStyle) null;
        
        if (this == obj) {
            return true;
        }
        if (element == null) {
            return false;
        }
        return isEqual(element);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Creates a copy of the instance.
     *
     * @return TextStyle
     */
    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * Copies data from the instance to the copy.
     *
     * @param copy The target object
     */
    @Override
    public void CloneTo(final Object copy) {
        // A copy that is not a TextStyle fails the cast with ClassCastException.
        copyTo((TextStyle) copy);
    }
}
