/*
 * Mutable group of layout defaults. Each instance gets its own two Border objects, an Indent whose
 * first value is 8 and whose hanging and left values are 0, and a font CssValueItem built from
 * 96.0f and 17.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.platform.runtime.port.system.drawing.Border;

public final class LayoutSettings
{
    public int margin;
    public Border topBorder;
    public Border bottomBorder;
    public int gap;
    public Indent indent;
    public CssValueItem font;
    private boolean enabled;
    
    public LayoutSettings() {
        this.topBorder = new Border();
        this.bottomBorder = new Border();
        this.indent = new Indent();
        this.font = new CssValueItem(96.0f, 17);
        this.enabled = false;
    }
    
    public static final class Indent
    {
        public int first;
        public int hanging;
        public int left;
        
        Indent() {
            this.first = 8;
            this.hanging = 0;
            this.left = 0;
        }
    }
}
