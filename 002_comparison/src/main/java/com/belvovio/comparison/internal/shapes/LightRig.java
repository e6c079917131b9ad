/*
 * Mutable light rig settings made of a three-value rotation, a direction and a light type, exposed
 * through ILightRig. A version counter rises on every change made through the setters and
 * copyFrom. The direction and type setters also clear the changed flag, which otherwise only
 * setChanged alters. DEFAULT holds the unset values, -1 for direction and type with changed false,
 * that owned rigs start from. Equality compares rotation element by element, then direction and
 * light type; owner, version and changed are ignored.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;

class LightRig implements ILightRig, Versioned
{
    /**
     * Positions 0, 1 and 2 hold latitude, longitude and pitch. getRotation returns this live
     * array, so writes through it change the rig without raising the version.
     */
    private float[] rotation;
    private int direction;
    private int lightType;
    private boolean changed;
    private Nestable owner;
    /**
     * Only ever incremented, never reset; compare values to detect a change.
     */
    private long version;
    static final LightRig DEFAULT;
    
    @Override
    public final int getDirection() {
        return this.direction;
    }
    
    @Override
    public final void setDirection(final int value) {
        this.direction = value;
        this.changed = false;
        this.incrementVersion();
    }
    
    @Override
    public final int getLightType() {
        return this.lightType;
    }
    
    @Override
    public final void setLightType(final int value) {
        this.lightType = value;
        this.changed = false;
        this.incrementVersion();
    }
    
    /**
     * Writes into the existing array in place and leaves the changed flag alone, unlike the
     * direction and type setters.
     */
    @Override
    public final void setRotation(final float latitude, final float longitude, final float pitch) {
        this.rotation[0] = latitude;
        this.rotation[1] = longitude;
        this.rotation[2] = pitch;
        this.incrementVersion();
    }
    
    @Override
    public final float[] getRotation() {
        return this.rotation;
    }
    
    final float[] getRotationValues() {
        return this.rotation;
    }
    
    final void copyFrom(final ILightRig source) {
        // Copies the array returned by the source, so the two rigs do not share one array. The
        // changed flag is not copied.
        final float[] sourceRotation = source.getRotation();
        this.rotation = sourceRotation == null ? null : sourceRotation.clone();
        this.direction = source.getDirection();
        this.lightType = source.getLightType();
        this.incrementVersion();
    }
    
    final boolean isChanged() {
        return this.changed;
    }
    
    final void setChanged(final boolean value) {
        this.changed = value;
    }
    
    @Override
    public final long getVersion() {
        return this.version;
    }
    
    private void incrementVersion() {
        ++this.version;
    }
    
    @Override
    public final Nestable getParent() {
        return this.owner;
    }
    
    @Override
    public boolean equals(final Object right) {
        final ILightRig other = BitOps.<ILightRig>cast(right, ILightRig.class);
        if (other == null) {
            return super.equals(right);
        }
        float[] value = null;
        // The other rig's rotation is read through FlateEncoder when it is one, otherwise through
        // LightRig.
        if (BitOps.<FlateEncoder>isInstanceOf(other, FlateEncoder.class)) {
            value = ((FlateEncoder)other).getRotationValues();
        }
        else {
            value = ((LightRig)other).getRotationValues();
        }
        // Exactly one null rotation makes the rigs unequal; two null rotations skip the element
        // check.
        if ((this.rotation == null && value != null) || (this.rotation != null && value == null)) {
            return false;
        }
        if (this.rotation != null && value != null) {
            if (this.rotation.length != value.length) {
                return false;
            }
            for (int i = 0; i < this.rotation.length; ++i) {
                // Exact float comparison: 0.0f and -0.0f count as equal, and NaN never equals
                // anything, not even itself.
                if (this.rotation[i] != value[i]) {
                    return false;
                }
            }
        }
        return this.direction == other.getDirection() && this.lightType == other.getLightType();
    }
    
    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals even after the compared fields change.
        return 23456;
    }
    
    /**
     * An owned rig starts from DEFAULT's direction, type and changed flag, with its own zeroed
     * rotation array.
     */
    LightRig(final Nestable owner) {
        this.owner = owner;
        this.rotation = new float[3];
        this.direction = LightRig.DEFAULT.getDirection();
        this.lightType = LightRig.DEFAULT.getLightType();
        this.changed = LightRig.DEFAULT.isChanged();
    }
    
    /**
     * Builds the unset state used for DEFAULT; it has no owner.
     */
    LightRig() {
        this.rotation = new float[3];
        this.direction = -1;
        this.lightType = -1;
        this.changed = false;
    }
    
    static {
        // DEFAULT must exist before any owned LightRig is built, because that constructor reads
        // from it.
        DEFAULT = new LightRig();
    }
}
