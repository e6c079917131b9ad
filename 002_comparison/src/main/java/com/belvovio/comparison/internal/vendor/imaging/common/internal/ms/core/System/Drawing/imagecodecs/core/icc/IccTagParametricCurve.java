/*
 * Parametric curve tag: reads a function type and its 16.16 parameters, then evaluates that
 * piecewise power function on an input clipped to [0,1], capping the result at 1. isIdentity and
 * apply agree that unknown types pass values through unchanged.
 */
package com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc;

class IccTagParametricCurve extends IccCurve {
    /**
     * Holds the 16-bit reserved field after the function type; the 32-bit reserved word is stored
     * in the inherited _reserved.
     */
    private int reserved;
    private int functionType;

    @Override
    public void read(IccProfileReader rdr) {
        _sig = (int) (rdr.read32() & 0xffffffff);
        verifyTagSignature();
        _reserved = rdr.read32();
        functionType = rdr.read16();
        reserved = rdr.read16();
        int n;
        // Parameter count per function type: 0→1, 1→3, 2→4, 3→5, 4→7. Unknown types read no
        // parameters and leave _data untouched.
        switch (functionType) {
            case 0:
                n = 1;
                break;
            case 1:
                n = 3;
                break;
            case 2:
                n = 4;
                break;
            case 3:
                n = 5;
                break;
            case 4:
                n = 7;
                break;
            default:
                n = 0;
                break;
        }
        if ((n & 0xffff) != 0)
            _data = rdr.read32fArray(n & 0xffff);
    }

    @Override
    protected void verifyTagSignature() {
        // 'para'
        if (_sig != 1885434465)
            throw new IccInvalidProfileException();
    }

    @Override
    public boolean isIdentity() {
        // Type 0 is identity only when its exponent is unity, types 1-4 never are, and unknown
        // types are, which matches apply returning v for them.
        switch (functionType) {
            case 0:
                return com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc.IccUtil.isUnity(_data[0]);
            case 1:
            case 2:
            case 3:
            case 4:
                return false;
        }
        return true;
    }

    @Override
    public float apply(float v) {
        if (v < 0.0)
            v = 0f;
        if (v > 1.0)
            v = 1f;
        float r = 0f;
        switch (functionType) {
            case 0:
                return (float) com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.msMath.pow(v, _data[0]);
            case 1:
                // Parameters are g, a, b: the result is pow(a*v+b, g) when v ≥ -b/a, and 0
                // otherwise.
                r = v >= -_data[2] / _data[1] ? (float) com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.msMath.pow(_data[1] * v + _data[2], _data[0]) : 0f;
                break;
            case 2:
                r = v >= -_data[2] / _data[1] ? (float) com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.msMath.pow((double) _data[1] * v + _data[2], _data[0]) + _data[3] : _data[3];
                break;
            case 3:
                // For example, with parameters [2.4, 1/1.055, 0.055/1.055, 1/12.92, 0.04045] and
                // v=0.5, v ≥ 0.04045, so r = pow(0.526, 2.4) ≈ 0.214.
                r = v >= _data[4] ? (float) com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.msMath.pow((double) _data[1] * v + _data[2], _data[0]) :
                        _data[3] * v;
                break;
            case 4:
                r = v >= _data[4] ? (float) com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.msMath.pow((double) _data[1] * v + _data[2], _data[0]) + _data[5] :
                        _data[3] * v + _data[6];
                break;
            default:
                r = v;
                break;
        }
        // The result is capped at 1 but not floored at 0; type 0 returns earlier and skips this
        // cap.
        if (r > 1.0f)
            r = 1f;
        return r;
    }
}
