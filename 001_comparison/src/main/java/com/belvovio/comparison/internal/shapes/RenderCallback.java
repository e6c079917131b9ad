/*
 * Contract for collecting bounds with a state array and signalling changes.
 */
package com.belvovio.comparison.internal.shapes;

interface RenderCallback {
    void collectBounds(Bounds bounds, int[] state);

    void onChange();
}
