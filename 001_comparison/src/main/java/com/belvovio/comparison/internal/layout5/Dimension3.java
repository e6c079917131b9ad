/*
 * Holds a matrix, a ratio, a count and an id for one dimension. Every read and write of the matrix
 * goes through copy(), so callers are not handed the stored field. equals compares ids through
 * EnumHelper.sameValue as Dimension2 values, while hashCode comes from the Guid built once per
 * instance in the constructor. createDefault gives an identity matrix with count 1.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.core.Converter.Wrapper;
import com.belvovio.comparison.internal.layout5.core.Defaults.EnumHelper;
import com.belvovio.comparison.internal.layout5.core.Defaults.Guid;
import com.belvovio.comparison.internal.layout5.core.drawing.Matrix;

public class Dimension3
{

    private int id ;
    private float ratio ;
    private int count ;
    private Matrix matrix ;
    private final Guid guid ;

    public Dimension3()
    {
        // The matrix starts as a new Matrix and is then replaced by a copy of the identity. Every
        // instance therefore begins at identity with ratio 0.1, while id and count stay 0.
        this.matrix = new Matrix();
        this.guid = Guid.create().build();
        this.setMatrix(Matrix.identity().copy());
        this.setRatio(0.1F);
    }

    @Override
    public boolean equals(final Object o)
    {
        final Dimension3 other = Iterables.cast(o, Dimension3.class);
        // A null result from the cast counts as not equal. Otherwise only the ids decide, not the
        // matrix, ratio or count.
        return other != null && EnumHelper.sameValue(Dimension2.class, other.getId(), Dimension2.class, this.getId());
    }

    Matrix getMatrix()
    {
        return this.matrix.copy();
    }

    void setMatrix(final Matrix value)
    {
        this.matrix = value.copy();
    }

    static Dimension3 createDefault()
    {
        final Dimension3 dimension ;
        dimension = new Dimension3();
        dimension.setCount(1);
        dimension.setMatrix(Matrix.identity().copy());
        return dimension;
    }

    final Wrapper getWrapped()
    {
        // getMatrix already passes the field through copy(), and a second copy() is taken before
        // Wrapper.wrap receives it.
        return Wrapper.wrap(this.getMatrix().copy());
    }

    public final int getId()
    {
        return this.id;
    }

    final float getRatio()
    {
        return this.ratio;
    }

    final void setRatio(final float value)
    {
        this.ratio = value;
    }

    public final int getCount()
    {
        return this.count;
    }

    public final void setCount(final int value)
    {
        this.count = value;
    }

    @Override
    public int hashCode()
    {
        return this.guid.hashCode();
    }
}
