/*
 * Package-private single-method contract taking a ContextFactory; CompositeCurve extends it.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

import com.belvovio.comparison.internal.imaging.iges.context.ContextFactory;

/*package*/ interface SegmentConsumer {
    void accept(ContextFactory aContext);
}
