/*
 * Holds a minimum and a maximum DateTime plus a Measure. Each value is copied when it is stored
 * and again when it is read, so callers never share the held objects with this holder. The values
 * are fixed by the constructor because the setters are private, and the constructor replaces the
 * field defaults at once.
 */
package com.belvovio.comparison.internal.layout5;

final class GeometryHolder {
    private com.belvovio.comparison.internal.core.engine.layout.base.defaults.DateTime minimum
            = new com.belvovio.comparison.internal.core.engine.layout.base.defaults.DateTime();
    private com.belvovio.comparison.internal.core.engine.layout.base.defaults.Measure matrix
            = new com.belvovio.comparison.internal.core.engine.layout.base.defaults.Measure();
    private com.belvovio.comparison.internal.core.engine.layout.base.defaults.DateTime maximum
            = new com.belvovio.comparison.internal.core.engine.layout.base.defaults.DateTime();

    /**
     * Takes the maximum first, then the minimum, then the measure. A null argument throws
     * NullPointerException at its copy() call.
     */
    public GeometryHolder(com.belvovio.comparison.internal.core.engine.layout.base.defaults.DateTime max,
                          com.belvovio.comparison.internal.core.engine.layout.base.defaults.DateTime min,
                          com.belvovio.comparison.internal.core.engine.layout.base.defaults.Measure m) {
        // Together with the copy inside each setter, every incoming value is copied twice before
        // it is stored.
        this.setMaximum(max.copy());
        this.setMinimum(min.copy());
        this.setMatrix(m.copy());
    }

    public final com.belvovio.comparison.internal.core.engine.layout.base.defaults.DateTime getMinimum() {
        return minimum.copy();
    }

    private void setMinimum(com.belvovio.comparison.internal.core.engine.layout.base.defaults.DateTime value) {
        minimum = value.copy();
    }

    public final com.belvovio.comparison.internal.core.engine.layout.base.defaults.Measure getMatrix() {
        return matrix.copy();
    }

    private void setMatrix(com.belvovio.comparison.internal.core.engine.layout.base.defaults.Measure value) {
        matrix = value.copy();
    }

    public final com.belvovio.comparison.internal.core.engine.layout.base.defaults.DateTime getMaximum() {
        return maximum.copy();
    }

    private void setMaximum(com.belvovio.comparison.internal.core.engine.layout.base.defaults.DateTime value) {
        maximum = value.copy();
    }
}
