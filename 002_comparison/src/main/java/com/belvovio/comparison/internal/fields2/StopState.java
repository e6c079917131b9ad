/*
 * Holds, for one length type, a primary and a fallback placement and a threshold that starts
 * unbounded. getCombinedLimit is the smaller of the threshold and the start of the primary
 * placement, or of the fallback when no primary is set, so cells whose end reads it stop there.
 */
package com.belvovio.comparison.internal.fields2;

final class StopState {
    private int type;
    private PlacementSpec primary;
    private PlacementSpec fallback;
    private Length threshold;

    public StopState(int type) {
        this.type = type;
        this.threshold = Length.UNBOUNDED;
    }

    public final int getType() {
        return this.type;
    }

    public final Length getCombinedLimit() {
        PlacementSpec spec;
        // At least one of primary and fallback must be set before this is called.
        return Length.min((spec = this.primary != null ? this.primary : this.fallback).getStart(), this.threshold);
    }

    public final void setThreshold(float value) {
        this.threshold = LengthUtil.create(this.type, value);
    }

    public final PlacementSpec getPrimary() {
        return this.primary;
    }

    public final void setPrimary(PlacementSpec primary) {
        this.primary = primary;
    }

    public final PlacementSpec getFallback() {
        return this.fallback;
    }

    public final void setFallback(PlacementSpec fallback) {
        this.fallback = fallback;
    }
}
