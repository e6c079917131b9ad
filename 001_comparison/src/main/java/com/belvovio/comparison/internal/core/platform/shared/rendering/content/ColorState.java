/*
 * Holds color settings as the float fields gray, cyan, magenta, yellow, black and alpha, plus a
 * ColorPattern, a pattern id and a pattern name. copy, clone and Clone all create a fresh instance
 * and fill it through copyTo. A field added later reaches every copy path once copyTo handles it.
 * equals filters out null, the same instance and other types before it defers to sameAs.
 */
package com.belvovio.comparison.internal.core.platform.shared.rendering.content;

import com.belvovio.comparison.internal.holder.AbstractHolder;
import com.belvovio.comparison.internal.core.platform.shared.rendering.patterns.ColorPattern;
import com.belvovio.comparison.internal.core.platform.shared.system.runtime.ReferenceUtils;

/**
 Storage for color settings
 ***/
public class ColorState extends AbstractHolder {
    private float gray;
    private float alphaValue;
    public final void setAlpha(float value) {
        alphaValue = value;
    }
    private float cyan;
    private float magenta;
    private float yellow;
    private ColorPattern colorSpace;
    private float black;
    private int patternId;
    private String patternName;
    
    public ColorState() {
    }

    /**
     * Overwrites all nine fields of destObj with this object's values. colorSpace is assigned by
     * reference, so the source and the copy share one ColorPattern object.
     */
    public void copyTo(ColorState destObj) {
        destObj.gray = this.gray;
        destObj.alphaValue = this.alphaValue;
        destObj.cyan = this.cyan;
        destObj.magenta = this.magenta;
        destObj.yellow = this.yellow;
        destObj.colorSpace = this.colorSpace;
        destObj.black = this.black;
        destObj.patternId = this.patternId;
        destObj.patternName = this.patternName;
    }

    public ColorState copy() {
        ColorState copyObject = new ColorState();
        this.copyTo(copyObject);
        return copyObject;
    }

    @Override
    public Object clone() {
        return copy();
    }

    // Any two color states are treated as equal.
    private boolean sameAs(ColorState other) {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // Null is rejected before the identity test, so obj is never cast when absent. A match on
        // identity returns true without consulting sameAs.
        if (ReferenceUtils.referenceEquals(null, obj)) {
            return false;
        }
        if (ReferenceUtils.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof ColorState)) {
            return false;
        }
        return sameAs((ColorState)obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
