/*
 * Pairs two extents that change together: addOffset shifts both, mergeMax keeps the larger value
 * of each component independently, and copy duplicates the pair.
 */
package com.belvovio.comparison.internal.css;

final class DualExtent {
    private double primary;
    private double secondary;
    
    final void addOffset(final double offset) {
        this.primary += offset;
        this.secondary += offset;
    }
    
    final void mergeMax(final DualExtent other) {
        // Example: (3, 5) merged with (4, 2) becomes (4, 5).
        this.primary = Math.max(this.primary, other.primary);
        this.secondary = Math.max(this.secondary, other.secondary);
    }
    final DualExtent copy() {
        DualExtent dualExtent;
        (dualExtent = new DualExtent()).primary = this.primary;
        dualExtent.secondary = this.secondary;
        return dualExtent;
    }
    
    final double getPrimary() {
        return this.primary;
    }
    
    final void setPrimary(final double primary) {
        this.primary = primary;
    }
    
    final double getSecondary() {
        return this.secondary;
    }
    
    final void setSecondary(final double secondary) {
        this.secondary = secondary;
    }
}
