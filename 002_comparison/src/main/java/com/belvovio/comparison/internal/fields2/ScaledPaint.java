/*
 * Placement spec whose length is worked out on each request by scaling the base spec's Length by
 * the constructor's factor. The base starts null, so setBase must be called before resolveLength
 * or getLength.
 */
package com.belvovio.comparison.internal.fields2;

class ScaledPaint extends PlacementSpec
{
    private float scale;
    private PlacementSpec basePaint;

    public ScaledPaint(ByteReader reader, int expressionToken, float scale)
    {
        super(reader, expressionToken);
        this.scale = scale;
    }

    @Override
    public final Length resolveLength()
    {
        return basePaint.getLength().scale(scale);
    }

    @Override
    public final Length getLength()
    {
        return resolveLength();
    }

    public final PlacementSpec getBase()
    {
        return basePaint;
    }

    public final void setBase(PlacementSpec value)
    {
        basePaint = value;
    }
}
