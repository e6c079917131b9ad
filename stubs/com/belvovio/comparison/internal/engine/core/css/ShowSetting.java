// Stand-in for the word-processing engine's table row as the product imports it from
// internal.engine.core.css (see internal.css.TableStyleInfo), with the row formatting.
package com.belvovio.comparison.internal.engine.core.css;

import com.belvovio.comparison.internal.css.Document3;
import com.belvovio.comparison.internal.css.K;
import com.belvovio.comparison.internal.css.X;
import com.belvovio.comparison.internal.css.bh;

public abstract class ShowSetting extends bh<X> {
    protected final RowFormat format = new RowFormat();

    /** Row formatting. */
    public static class RowFormat {
        protected double height;
        protected boolean headingFormat;
        protected final K border = new K();

        public double getHeight() { return height; }
        public void setHeight(double value) { height = value; }
        public K getBorder() { return border; }
        /** True for heading rows that repeat on each page. */
        public boolean isRepeatable() { return headingFormat; }
        public void setRepeatable(boolean value) { headingFormat = value; }
    }

    protected ShowSetting(Document3<?> doc) {
        super(doc);
    }

    public RowFormat vWH() { return format; }
    public RowFormat getFormat() { return format; }
    public RowFormat getSettingFormat() { return format; }
}
