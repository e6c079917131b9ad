/*
 * Maps one ShapeCollection2 to another, and may throw any exception.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ShapeCollection2;

interface ElementTransform {
    ShapeCollection2 apply(ShapeCollection2 source) throws Exception;
}
