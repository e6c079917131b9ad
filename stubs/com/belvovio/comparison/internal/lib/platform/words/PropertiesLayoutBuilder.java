// Stand-in for the word-processing engine's layout of an office math object: the rectangle of
// the paragraph line that holds it, from the paginator.
package com.belvovio.comparison.internal.lib.platform.words;

import com.belvovio.comparison.internal.css.LayoutProperties;
import com.belvovio.comparison.internal.css.Pagination;

import java.awt.geom.Rectangle2D;

public class PropertiesLayoutBuilder {
    final LayoutProperties math;

    public PropertiesLayoutBuilder(LayoutProperties math) {
        this.math = math;
    }

    public Rectangle2D.Float getBoundingRectangle() {
        Pagination.Entity entity = Pagination.of(math.getDocument()).entityOf(math);
        return entity == null ? new Rectangle2D.Float(1, 1, 1, 1) : (Rectangle2D.Float) entity.rectangle.clone();
    }
}
