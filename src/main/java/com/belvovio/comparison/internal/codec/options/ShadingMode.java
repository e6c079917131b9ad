/*
 * Three shading choices, with ordinals 0, 1 and 2 in declaration order.
 */
package com.belvovio.comparison.internal.codec.options;

public enum ShadingMode
{
    Solid,

    Wireframe,

    SolidWithEdges
}
