/*
 * Holds an integer layer count with a getter. The count defaults to zero.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

public class LayerInfo {
    private int layerCount;

    public final int getLayerCount() { return this.layerCount; }

}
