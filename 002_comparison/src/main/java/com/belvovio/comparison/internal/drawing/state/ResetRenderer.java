/*
 * Builds a renderer whose page starts with an identity transform and uses the base transform as
 * its page transform.
 */
package com.belvovio.comparison.internal.drawing.state;

import com.belvovio.comparison.internal.core.layout.AbstractGraphics;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;

public class ResetRenderer extends GraphicsRenderer {

    public ResetRenderer(AbstractGraphics abstractGraphics, Matrix baseTransform) {
        super(abstractGraphics, baseTransform);
    	// Runs after super(...), so page and baseTransform are already set.
    	this.page.setTransform(Matrix.IDENTITY.copy());
    	this.page.setPageTransform(Matrix.wrap(this.baseTransform));
    }

}
