/*
 * Extends the position vertex with red, green and blue float components, which take part in
 * equality, hashing and output. Equality again requires the same type as reported by getType and
 * exact agreement on all six components. The hash XORs the base position hash with the three
 * colour hashes. writeTo replaces the base output with one line that carries the position followed
 * by the colour.
 */
package com.belvovio.comparison.internal.external.imaging.cad.fileformats.obj.vertexdata;

public class ObjVertexColor extends ObjVertex
{
    /**
     * Any float is accepted here; no range is checked, so out-of-range colours pass unchanged into
     * the written line.
     */
    private final float red;
    private final float green;
    private final float blue;

    public ObjVertexColor(float x, float y, float z, float r, float g, float b)
    {
        super(x, y, z);
        red = r;
        green = g;
        blue = b;
    }

    public final float getR()
    {
        return red;
    }

    public final float getG()
    {
        return green;
    }

    public final float getB()
    {
        return blue;
    }

    public static boolean op_Equality(ObjVertexColor v1, ObjVertexColor v2)
    {
        return com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(v1, v2);
    }

    public static boolean op_Inequality(ObjVertexColor v1, ObjVertexColor v2)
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
        // This mirrors the base class check: a colour vertex never equals a plain ObjVertex at the
        // same position, so equality stays symmetric.
        if (com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.getType(value) != com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.getType(this))
        {
            return false;
        }
        // Overload resolution picks equals(ObjVertexColor), so the colour components are compared
        // as well as the inherited position.
        return equals((ObjVertexColor) value);
    }

    public final boolean equals(ObjVertexColor value)
    {
        if (com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.referenceEquals(null, value))
        {
            return false;
        }
        if (com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.referenceEquals(this, value))
        {
            return true;
        }
        // As in the base class, a difference below Double.MIN_VALUE can only be zero, so all six
        // components must match exactly. Position (0,0,0) with colour (1,0,0) is therefore unequal
        // to the same position with colour (0,1,0).
        return
                com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils.abs(this.getX() - value.getX()) < Double.MIN_VALUE &&
                com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils.abs(this.getY() - value.getY()) < Double.MIN_VALUE &&
                com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils.abs(this.getZ() - value.getZ()) < Double.MIN_VALUE &&
                com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils.abs(this.getR() - value.getR()) < Double.MIN_VALUE &&
                com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils.abs(this.getG() - value.getG()) < Double.MIN_VALUE &&
                com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils.abs(this.getB() - value.getB()) < Double.MIN_VALUE;
    }

    @Override
    public int hashCode()
    {
        // This reuses the base XOR of x, y and z and folds in the colour hashes, so vertices that
        // are equal under the six-component test get the same hash.
        return super.hashCode() ^ com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser.getHashCode(red) ^ com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser.getHashCode(green) ^ com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser.getHashCode(blue);
    }

    // Writes the position followed by the color components on one "v" line
    @Override
    public void writeTo(com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStreamWriter writer)
    {
        // The inherited coordinates are private to the base class, so they are read through
        // getters. Position (1,2,3) with colour (1,0.5,0) gives "v 1.0000 2.0000 3.0000 1.0000
        // 0.5000 0.0000".
        writer.writeLine(com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils.format(com.belvovio.comparison.internal.external.imaging.cad.core.globalization.CultureInfo2.getInvariantCulture(),"v {0:0.0000} {1:0.0000} {2:0.0000} {3:0.0000} {4:0.0000} {5:0.0000}",new Object[]{this.getX(),this.getY(),this.getZ(),this.getR(),this.getG(),this.getB()}));
    }
}
