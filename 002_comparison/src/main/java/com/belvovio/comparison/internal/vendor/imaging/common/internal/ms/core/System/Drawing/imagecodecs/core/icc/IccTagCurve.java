/*
 * Curve tag holding a table of 16-bit samples scaled to [0,1]. An empty table means identity, a
 * single entry means a power-law exponent, and longer tables are interpolated linearly.
 */
package com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc;

class IccTagCurve extends IccCurve {
    public IccTagCurve() {
    }

    @Override
    public void read(IccProfileReader rdr) {
        // The signature is checked before anything else is read; after it come the reserved word,
        // the count, and count 16-bit entries.
        _sig = (int) (rdr.read32() & 0xffffffff);
        verifyTagSignature();
        _reserved = rdr.read32();
        // A count that is negative after the cast, or longer than the rest of the stream, is
        // rejected inside read16fArray.
        int cnt = (int) (rdr.read32() & 0xffffffff);
        _data = rdr.read16fArray(cnt);
    }

    @Override
    protected void verifyTagSignature() {
        // 'curv'
        if (_sig != 1668641398) throw new IccInvalidProfileException();
    }

    @Override
    public boolean isIdentity() {
        if (getData().length == 0)
            return true;
        if (getData().length == 1)
            return com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc.IccUtil.isUnity(_data[0] * 65535.0f / 256.0f);
        int l = _data.length - 1;
        // A table counts as identity when every entry lies within 1e-7 of i/(n-1).
        for (int i = 0; i < _data.length; i++)
            if (com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.msMath.abs(_data[i] - (float) i / l) > 1e-7f)
                return false;
        return true;
    }

    @Override
    public float apply(float value) {
        if (value < 0.0)
            value = 0f;
        if (value > 1.0)
            value = 1f;
        if (_data.length == 0)
            return value;
        if (_data.length == 1)
            return (float) com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.msMath.pow(value, (float) (_data[0] * 65535.0 / 256.0));
        int maxIndex = _data.length - 1;
        // For example, with 5 entries and value 0.3, the position is 1.2, so i=1, d=0.2 and the
        // result is data[1] plus 0.2 of the gap to data[2]. A value of 1.0 lands on maxIndex and
        // returns the last entry, which avoids reading data[i+1].
        int i = (int) (value * maxIndex);
        if (i != maxIndex) {
            float d = value * maxIndex - i;
            float left = _data[i];
            float right = _data[i + 1];
            float result = left + (right - left) * d;
            if (result > 1.0f)
                result = 1f;
            return result;
        }
        return _data[i];
    }
}
