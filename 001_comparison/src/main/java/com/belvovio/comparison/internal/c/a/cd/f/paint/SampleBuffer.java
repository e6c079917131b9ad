package com.belvovio.comparison.internal.c.a.cd.f.paint;

/**
 * Abstract base shape holding a double-sample buffer.
 */
public abstract class SampleBuffer extends Shape {
    private double[] samples;

    /**
     * Gets the raw double sample array.
     *
     * @return the double sample array.
     */
    public final double[] getSamples() {
        // Returns the stored array itself; asBuffer reads the same field.
        return samples;
    }

    /**
     * Sets the raw double sample array.
     *
     * @param value the double sample array to store.
     */
    public final void setSamples(double[] value) {
        this.samples = value;
    }

    /**
     * Wraps the sample array in a {@link com.belvovio.comparison.internal.lib.core.cad.drawing.geometry.TransformMatrix}.
     *
     * @return a {@link com.belvovio.comparison.internal.lib.core.cad.drawing.geometry.TransformMatrix} over the sample data.
     */
    public final com.belvovio.comparison.internal.lib.core.cad.drawing.geometry.TransformMatrix asBuffer() {
        // A new TransformMatrix is built on each call from the current samples, so call again
        // after setSamples.
        return new com.belvovio.comparison.internal.lib.core.cad.drawing.geometry.TransformMatrix(this.getSamples(), true);
    }
}
