/*
 * Exposes a 3D backdrop's normal vector, anchor point and up vector over a parent reference that
 * may or may not hold its own Backdrop3DImpl. Getters read the own value when there is one and the
 * shared DEFAULT otherwise. Setters validate the array, create the own value only for a vector
 * that is not all zero, and then write through. copyFrom mirrors another backdrop's own-or-default
 * state.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;

public final class Backdrop3DScene extends PVIObject implements IBackdrop3DScene {
    Backdrop3DScene() {
        super(null);
    }

    Backdrop3DScene(ParentElement parentImmediate) {
        super(parentImmediate);
    }

    @Override
    void onUpdate() {
    }

    /**
     * Builds a fresh Backdrop3DImpl for the immediate parent; getBackdropImpl casts the
     * reference's value back to that type.
     */
    @Override
    Object getValue() {
        return new Backdrop3DImpl(this.getParent_Immediate());
    }

    final Backdrop3DImpl getBackdropImpl() {
        return (Backdrop3DImpl) this.getParentReference().getValue();
    }

    @Override
    public final float[] getNormalVector() {
        return this.getParentReference().hasOwnValue() ? this.getBackdropImpl().getNormalVector() :
                Backdrop3DImpl.DEFAULT.getNormalVector();
    }

    /**
     * A null array or one with fewer than three elements throws ArgumentException. Without an own
     * value, an all-zero vector changes nothing and the getter keeps returning the default.
     */
    @Override
    public final void setNormalVector(float[] value) {
        if (value != null && value.length >= 3) {
            if (!this.getParentReference().hasOwnValue() && (value[0] != 0.0F || value[1] != 0.0F || value[2] != 0.0F)) {
                this.getParentReference().createOwnValue();
            }

            if (this.getParentReference().hasOwnValue()) {
                this.getBackdropImpl().setNormalVector(value);
            }
        } else {
            throw new ArgumentException();
        }
    }

    @Override
    public final float[] getAnchorPoint() {
        return this.getParentReference().hasOwnValue() ? this.getBackdropImpl().getAnchorPoint() :
                Backdrop3DImpl.DEFAULT.getAnchorPoint();
    }

    /**
     * Same rules as setNormalVector: arrays of three or more elements, and no own value is created
     * for an all-zero point.
     */
    @Override
    public final void setAnchorPoint(float[] value) {
        if (value != null && value.length >= 3) {
            if (!this.getParentReference().hasOwnValue() && (value[0] != 0.0F || value[1] != 0.0F || value[2] != 0.0F)) {
                this.getParentReference().createOwnValue();
            }

            if (this.getParentReference().hasOwnValue()) {
                this.getBackdropImpl().setAnchorPoint(value);
            }
        } else {
            throw new ArgumentException();
        }
    }

    @Override
    public final float[] getUpVector() {
        return this.getParentReference().hasOwnValue() ? this.getBackdropImpl().getUpVector() :
                Backdrop3DImpl.DEFAULT.getUpVector();
    }

    @Override
    public final void setUpVector(float[] value) {
        if (value != null && value.length >= 3) {
            if (!this.getParentReference().hasOwnValue() && (value[0] != 0.0F || value[1] != 0.0F || value[2] != 0.0F)) {
                this.getParentReference().createOwnValue();
            }

            if (this.getParentReference().hasOwnValue()) {
                this.getBackdropImpl().setUpVector(value);
            }
        } else {
            throw new ArgumentException();
        }
    }

    /**
     * Acts only if this backdrop or the source has an own value. A source scene with its own value
     * is copied into this one's own value; a source scene without one sets this reference's value
     * to null. A Backdrop3DImpl source is copied directly.
     */
    final void copyFrom(IBackdrop3DScene value) {
        if (this.getParentReference().hasOwnValue() || ((PVIObject) value).getParentReference().hasOwnValue()) {
            this.getParentReference().createOwnValue();
            Backdrop3DScene bd = TypeChecks.cast(value, Backdrop3DScene.class);
            if (bd != null) {
                if (bd.getParentReference().hasOwnValue()) {
                    this.getBackdropImpl().copyFrom(bd.getBackdropImpl());
                } else {
                    this.getParentReference().setValue(null);
                }
            } else if (TypeChecks.isInstance(value, Backdrop3DImpl.class)) {
                this.getBackdropImpl().copyFrom(value);
            }
        }
    }
}
