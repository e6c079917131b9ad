/*
 * Lists four projection kinds; AcsTypeNone comes first, so its ordinal is 0.
 */
package com.belvovio.comparison.internal.geometry.records;

public enum ProjectionType {
    AcsTypeNone,
    Rectangular,
    Cylindrical,
    Spherical
}
