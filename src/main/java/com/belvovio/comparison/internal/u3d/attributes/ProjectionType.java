/*
 * Lists the four projection kinds as a plain Java enum.
 */
package com.belvovio.comparison.internal.u3d.attributes;

public enum ProjectionType {
    PERSPECTIVE, ORTHOGRAPHIC, TWO_POINT, ONE_POINT
}
