/*
 * A color transform of type 21 that multiplies color component 0 by its value, leaving the other
 * components unchanged. It is written out as a "redMod" attribute.
 */
package com.belvovio.comparison.internal.css;

final class RedModulation extends ColorTransform
{
    @Override
    public final int getTransformType() {
        return 21;
    }

    @Override
    protected final DrawingTransform createInstance() {
        return new RedModulation();
    }

    /**
     * Example: component 0 at 0.5 with value 0.8 becomes 0.4.
     */
    @Override
    protected final double applyToComponent(final double n, final int component) {
        // Only the red component is scaled.
        if (component == 0) {
            return n * this.getValue();
        }
        return n;
    }

    @Override
    public final void write(final String s, final ExportTarget exportTarget) {
        this.writeAttribute("redMod", s, this.getValue(), exportTarget);
    }
}
