/*
 * Plain settings record with public mutable fields, holding empty strings, false flags and an
 * empty options list until a subclass constructor or a caller changes them.
 */
package com.belvovio.comparison.internal.imaging.core.graphics.impl.textrender;

import com.belvovio.comparison.internal.collections3.ItemList;

public class TextRenderSettings {
    public String name = "";
    public String renderingMode = "";
    public boolean antialias = false;
    public boolean hinting = false;
    public String locale = "";
    public boolean subpixel = false;
    public ItemList<String> renderingOptions = new ItemList<String>();
}
