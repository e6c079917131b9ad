package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Empty interface that Matrix, PointPair and ScalePair share as a common type.
 */
interface Point3 {
}
