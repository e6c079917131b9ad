/*
 * Holds the mutable geometry of a picture fill: tile and crop rectangles, offsets, scales, an
 * alignment value and a flag byte. Each setter writes only when ChecksumFormat reports the new
 * value as different, and then calls touch, which bumps the local version and, when the owner is a
 * ChangeNotifier, its notifier's version too. computeVersion adds the rectangles' own versions, so
 * edits made directly on the rect objects returned by the getters also change the result.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.shapes.util.RelativeRect;

class PictureFillState extends AbstractMarker {
    public PictureFillState(PictureFillFormat owner) {
        this.owner = owner;
    }

    /**
     * The same instance is kept for the state's lifetime; copyFrom copies into it instead of
     * replacing it, so references handed out by getTileRect stay attached to this state.
     */
    private RelativeRect tileRect = new RelativeRect();

    public final RelativeRect getTileRect() {
        return this.tileRect;
    }

    private RelativeRect cropRect = new RelativeRect();

    public final RelativeRect getCropRect() {
        return this.cropRect;
    }

    private double offsetX;

    public final double getOffsetX() {
        return this.offsetX;
    }

    public final void setOffsetX(double value) {
        if (!ChecksumFormat.isSameDouble(this.offsetX, value)) {
            this.offsetX = value;
            this.touch();
        }
    }

    private double offsetY;

    public final double getOffsetY() {
        return this.offsetY;
    }

    public final void setOffsetY(double value) {
        if (!ChecksumFormat.isSameDouble(this.offsetY, value)) {
            this.offsetY = value;
            this.touch();
        }
    }

    /**
     * Scales start at 1 and offsets at 0.
     */
    private float scaleX = 1;

    public final float getScaleX() {
        return this.scaleX;
    }

    public final void setScaleX(float value) {
        if (!ChecksumFormat.isSame(this.scaleX, value)) {
            this.scaleX = value;
            this.touch();
        }
    }

    private float scaleY = 1;

    public final float getScaleY() {
        return this.scaleY;
    }

    public final void setScaleY(float value) {
        if (!ChecksumFormat.isSame(this.scaleY, value)) {
            this.scaleY = value;
            this.touch();
        }
    }

    private int alignment = 0;

    public final int getAlignment() {
        return this.alignment;
    }

    public final void setAlignment(int value) {
        if (!ChecksumFormat.isSame(this.alignment, value)) {
            this.alignment = value;
            this.touch();
        }
    }

    private byte flags = 0;

    public final byte getFlags() {
        return this.flags;
    }

    public final void setFlags(byte value) {
        if (!ChecksumFormat.isSame(this.flags, value)) {
            this.flags = value;
            this.touch();
        }
    }

    public final void copyFrom(PictureFillState other) {
        // When every field already matches, nothing is copied and no version is bumped; otherwise
        // all fields are copied and touch runs once.
        if (ChecksumFormat.isSameRect(this.tileRect, other.tileRect) && ChecksumFormat.isSameRect(this.cropRect, other.cropRect) && ChecksumFormat.isSameDouble(this.offsetX, other.offsetX) && ChecksumFormat.isSameDouble(this.offsetY, other.offsetY) && ChecksumFormat.isSame(this.scaleX, other.scaleX) && ChecksumFormat.isSame(this.scaleY, other.scaleY) && ChecksumFormat.isSame(this.alignment, other.alignment) && ChecksumFormat.isSame(this.flags, other.flags))
            return;
        this.tileRect.copyFrom(other.tileRect);
        this.cropRect.copyFrom(other.cropRect);
        this.offsetX = other.offsetX;
        this.offsetY = other.offsetY;
        this.scaleX = other.scaleX;
        this.scaleY = other.scaleY;
        this.alignment = other.alignment;
        this.flags = other.flags;
        this.touch();
    }

    // Records a change and propagates it to the owner when it tracks changes.
    private void touch() {
        this.version++;
        if (BitOps.isInstance(this.owner, ChangeNotifier.class)) {
            ((ChangeNotifier) this.owner).getNotifier().incrementVersion();
        }
    }

    private long version;
    private PictureFillFormat owner;

    /**
     * PictureFill2.getVersion folds this value into its own result in the same way.
     */
    final long computeVersion() {
        return BitOps.maskBits(BitOps.maskBits(BitOps.maskBits(this.version, 10) + BitOps.maskBits(this.cropRect.getVersion(), 10), 10) + BitOps.maskBits(this.tileRect.getVersion(), 10), 10);
    }
}
