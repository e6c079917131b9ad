/*
 * Holds a float x, y, z position that cannot change after construction and writes it out as an OBJ
 * vertex line. Two vertices are equal only when getType reports the same type for both and all
 * three coordinates match exactly. The hash combines the three coordinate hashes, and the static
 * op_ methods hand comparison to ObjectUtils.areEqual.
 */
package com.belvovio.comparison.internal.external.imaging.cad.fileformats.obj.vertexdata;

import com.belvovio.comparison.internal.external.imaging.cad.core.system.KeyKind;

public class ObjVertex implements KeyKind<ObjVertex>
{
    /**
     * The coordinates are final and set only by the constructor, so a vertex used as a hash key
     * keeps the same hash.
     */
    private final float x;
    private final float y;
    private final float z;

    public ObjVertex(float x, float y, float z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final float getX()
    {
        return x;
    }

    public final float getY()
    {
        return y;
    }

    public final float getZ()
    {
        return z;
    }

    public static boolean op_Equality(ObjVertex v1, ObjVertex v2)
    {
        return com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(v1, v2);
    }

    public static boolean op_Inequality(ObjVertex v1, ObjVertex v2)
    {
        return !com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(v1, v2);
    }

    @Override
    public boolean equals(Object value)
    {
        if (com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.referenceEquals(null, value))
        {
            return false;
        }
        if (com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.referenceEquals(this, value))
        {
            return true;
        }
        // The types must match exactly, so an ObjVertexColor at the same position never equals a
        // plain ObjVertex, whichever side the call starts from.
        if (com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.getType(value) != com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.getType(this))
        {
            return false;
        }
        return equals((ObjVertex) value);
    }

    public final boolean equals(ObjVertex value)
    {
        if (com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.referenceEquals(null, value))
        {
            return false;
        }
        if (com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.referenceEquals(this, value))
        {
            return true;
        }
        // Double.MIN_VALUE is the smallest positive double, and any nonzero difference between two
        // floats is larger than it. Only an exactly zero difference passes, so 1.0f and the next
        // float above it are unequal. A NaN coordinate fails every comparison.
        return
                com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils.abs(this.getX() - value.getX()) < Double.MIN_VALUE &&
                com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils.abs(this.getY() - value.getY()) < Double.MIN_VALUE &&
                com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils.abs(this.getZ() - value.getZ()) < Double.MIN_VALUE;
    }

    @Override
    public int hashCode()
    {
        // XOR ignores order, so (1,2,3) and (3,2,1) hash alike while still comparing unequal.
        return com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser.getHashCode(x) ^ com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser.getHashCode(y) ^ com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser.getHashCode(z);
    }

    // Writes this vertex as an OBJ "v" line
    public void writeTo(com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStreamWriter writer)
    {
        // Four decimals under the invariant culture, so (1.5, -2, 0.25) becomes "v 1.5000 -2.0000
        // 0.2500" on any machine locale.
        writer.writeLine(com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils.format(com.belvovio.comparison.internal.external.imaging.cad.core.globalization.CultureInfo2.getInvariantCulture(),"v {0:0.0000} {1:0.0000} {2:0.0000}",new Object[]{x,y,z}));
    }
}
