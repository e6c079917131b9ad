/*
 * Represents a fill overlay by forwarding blend mode and added fills to one FillOverlayData
 * object. That object also drives the hash code and is returned directly by getColors. The effect
 * occupies slot 0.
 */
package com.belvovio.comparison.internal.fields2;

final class FillOverlayEffect extends Effect {
    private FillOverlayData overlay = new FillOverlayData();

    @Override
    public final int hashCode() {
        int result = 0;
        result ^= this.overlay.hashCode();
        return result;
    }

    @Override
    final int slotIndex() {
        return 0;
    }

    final void setBlendMode(int value) {
        this.overlay.setBlendMode(value);
    }

    final void addFill(ContentKind value) {
        this.overlay.addFill(value);
    }

    final FillOverlayData getColors() {
        return this.overlay;
    }
}
