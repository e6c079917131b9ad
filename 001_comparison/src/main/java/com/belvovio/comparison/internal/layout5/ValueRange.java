/*
 * Read-only view of a range: its magnitude, delta, upper bound and whether it is empty.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.Bound;
import com.belvovio.comparison.internal.layout5.runtime.core.DateTime;

interface ValueRange {
    Bound getMagnitude();

    DateTime getDelta();

    Bound getUpperBound();

    boolean isEmpty();
}
