/*
 * Declares an empty package-private class whose constructor only calls super.
 */
package com.belvovio.comparison.internal.pdf;

class ReservedPlaceholder {
    ReservedPlaceholder() {
        super();
    }
}
