/*
 * Reads a record of piecewise parametric curve segments and renders it as one polyline. readSize
 * reads the segment count and returns the record's field count, and readData relies on that count
 * to read each segment's two parameter bounds and twelve coefficients into a TransformMatrix, then
 * the plane vectors. toDrawables converts each segment to control points and samples them with
 * Bernstein evaluation. Once a segment's end misses the next segment's start, it switches to
 * adding segment start points only.
 */
package com.belvovio.comparison.internal.core.engine.cad.impl.entities;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.cad.impl.types.ElementFactory;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.Polyline;
import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.EllipseEntity;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.geometry.bezier.BezierConverter;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;

/**
 * Entity made of parametric curve segments, drawn as a polyline.
 */
public class PropertyWriter extends AbstractEntity implements EllipseEntity
{
    /// <summary>
    /// Registers the factory for the segment matrices.
    /// </summary>
    static
    {
        // Registers a factory whose createObject delegates to createInstance, returning a new
        // empty TransformMatrix; readData builds its segment array by looking this type up through
        // TypeUtils.
        TypeUtils.registerFactory(TransformMatrix.class, new ElementFactory()
        {
            public TransformMatrix createInstance()
            {
                return new TransformMatrix();
            }
            
            @Override
            public Object createObject()
            {
                return this.createInstance();
            }
        });
    }
    
    /// <summary>
    /// Number of segments
    /// </summary>
    private int segmentCount;

    /// <summary>
    /// Planar flag
    /// </summary>
    private int planarFlag;

    /// <summary>
    /// Form flag
    /// </summary>
    private int formFlag;

    /// <summary>
    /// Degree
    /// </summary>
    private int degree;

    /// <summary>
    /// Matrices for each segment
    /// </summary>
    private TransformMatrix[] segments2;

    /// <summary>
    /// Plane normal
    /// </summary>
    private HomogeneousPoint planeNormal;

    /// <summary>
    /// X axis extent
    /// </summary>
    private HomogeneousPoint planeXAxis;

    /// <summary>
    /// Y axis extent
    /// </summary>
    private HomogeneousPoint planeYAxis;

    /// <summary>
    /// Point through which the plane passes
    /// </summary>
    private HomogeneousPoint planeOrigin;

    @Override
    protected int readSize(IntermediateForm reader, FieldDecoder decoder)
    {
        // Determine the size of the Entity Data field
        int count = decoder.getIntField(reader, 4);
        // The total 17 + 13 * count must fit in an int, so count is capped at (Integer.MAX_VALUE -
        // 17) / 13, and a negative count is rejected too.
        if (count < 0 || count > (Integer.MAX_VALUE - 17) / 13)
        {
            throw new IllegalArgumentException("Invalid number of segments: " + count);
        }
        this.segmentCount = count;
        // Four header fields, count + 1 parameter bounds, twelve coefficients per segment and
        // twelve plane values; for count = 2 this is 4 + 3 + 24 + 12 = 43, which equals 17 + 13 *
        // 2.
        return 17 + 13 * this.segmentCount;
    }
    
    @Override
    protected void readData(IntermediateForm reader)
    {
        // Allocate one matrix per segment
        this.segments2 = (TransformMatrix[]) ArrayUtils.toJavaArray(ArrayUtils.createInstance(TypeUtils.getType(TransformMatrix.class), this.segmentCount));
        
        // Degree
        switch (this.reader.getIntField(reader, 1))
        {
            // The stored degree is the field value minus one, so 4 gives 3; a value outside 1 to 6
            // leaves degree unchanged.
            case 1: this.degree = 0; break;
            case 2: this.degree = 1; break;
            case 3: this.degree = 2; break;
            case 4: this.degree = 3; break;
            case 5: this.degree = 4; break;
            case 6: this.degree = 5; break;
        }

        // Form flag
        switch (this.reader.getIntField(reader, 2))
        {
            // A value other than 0, 1 or 2 leaves formFlag unchanged.
            case 0: this.formFlag = 0; break;
            case 1: this.formFlag = 1; break;
            case 2: this.formFlag = 2; break;
        }

        // Planar flag
        switch (this.reader.getIntField(reader, 3))
        {
            // Field value 2 becomes 0 and 3 becomes 1; any other value leaves planarFlag
            // unchanged.
            case 2:this.planarFlag = 0;break;
            case 3:this.planarFlag = 1;break;
        }

        // Read the fourteen values of each segment
        for (int i = 0; i < this.segmentCount; i++)
        {
            // Bounds are consecutive fields from 5, so segment i reads fields 5 + i and 6 + i and
            // shares its end bound with the start of segment i + 1.
            double p1 = this.reader.getRealField(reader,  5 + i);
            double p2 = this.reader.getRealField(reader,  6 + i);
            
            // Coefficients start after the count + 1 bounds, twelve per segment; with count = 2,
            // segment 1 reads fields 20 to 31.
            double p3 = this.reader.getRealField(reader,  6 + this.segmentCount + i * 12);
            double p4 = this.reader.getRealField(reader,  7 + this.segmentCount + i * 12);
            double p5 = this.reader.getRealField(reader,  8 + this.segmentCount + i * 12);

            double p6 =  this.reader.getRealField(reader,  9 + this.segmentCount + i * 12);
            double p7 = this.reader.getRealField(reader, 10 + this.segmentCount + i * 12);
            double p8 = this.reader.getRealField(reader, 11 + this.segmentCount + i * 12);

            double p9 = this.reader.getRealField(reader, 12 + this.segmentCount + i * 12);
            double p10 = this.reader.getRealField(reader, 13 + this.segmentCount + i * 12);
            double p11 = this.reader.getRealField(reader, 14 + this.segmentCount + i * 12);
            double p12 = this.reader.getRealField(reader, 15 + this.segmentCount + i * 12);
            
            double p13 = this.reader.getRealField(reader, 16 + this.segmentCount + i * 12);
            double p14 = this.reader.getRealField(reader, 17 + this.segmentCount + i * 12);

            this.segments2[i] = new TransformMatrix(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14);
        }

        // Plane normal
        double dx = this.reader.getRealField(reader, 6 + 13 * this.segmentCount);
        // The plane block starts right after the last coefficient field, 5 + 13 * count, and is
        // interleaved in steps of four: normal at 6, 10 and 14 past 13 * count, x axis at 7, 11,
        // 15, y axis at 8, 12, 16 and origin at 9, 13, 17.
        double dy = this.reader.getRealField(reader, 10 + 13 * this.segmentCount);
        double dz = this.reader.getRealField(reader, 14 + 13 * this.segmentCount);
        this.planeNormal = new HomogeneousPoint(dx, dy, dz);

        // X axis extent
        dx = this.reader.getRealField(reader, 7 + 13 * this.segmentCount);
        dy = this.reader.getRealField(reader, 11 + 13 * this.segmentCount);
        dz = this.reader.getRealField(reader, 15 + 13 * this.segmentCount);
        
        this.planeXAxis = new HomogeneousPoint(dx, dy, dz);

        // Y axis extent
        dx = this.reader.getRealField(reader, 8 + 13 * this.segmentCount);
        dy = this.reader.getRealField(reader, 12 + 13 * this.segmentCount);
        dz = this.reader.getRealField(reader, 16 + 13 * this.segmentCount);
        this.planeYAxis = new HomogeneousPoint(dx, dy, dz);

        // Point through which the plane passes
        dx = this.reader.getRealField(reader, 9 + 13 * this.segmentCount);
        dy = this.reader.getRealField(reader, 13 + 13 * this.segmentCount);
        dz = this.reader.getRealField(reader, 17 + 13 * this.segmentCount);
        this.planeOrigin = new HomogeneousPoint(dx, dy, dz);
    }

    @Override
    public final IIgesDrawable[] toDrawables(IDrawableProperties properties)
    {
        // This is the gap allowed, in x and y only, between a segment's last control point and the
        // next segment's start before sampling stops.
        double alignmentTolerance = 0.001;

        // Once cleared, this stays false, so every later segment adds only its start point.
        boolean granularPoints = true;
        ItemList<HomogeneousPoint> listPoints = new ItemList<HomogeneousPoint>();

        // Start with the first segment's start point
        listPoints.addItem(new HomogeneousPoint(
            this.segments2[0].getM00(),
            this.segments2[0].getM10(),
            this.segments2[0].getM20()));

        for (int i = 0; i < this.segmentCount; i++)
        {
            // Calculate the interval domain
            double t = this.segments2[i].getOriginY() - this.segments2[i].getOriginX();

            // Retrieve the segment matrix
            double[][] splineMatrix = this.segments2[i].getMatrix();

            // As long as the segments join, sample each curve
            if (granularPoints == true)
            {
                // Convert the segment to control points
                HomogeneousPoint[] subDivPoints = BezierConverter.cubicCoefficientsToPoints(t, splineMatrix);

                // The last segment has no successor to compare with, so while granularPoints holds
                // it is always sampled.
                if (i < this.segmentCount - 1)
                {
                    HomogeneousPoint lastPoint = subDivPoints[subDivPoints.length - 1];
                    // Z is not compared. For example, an end at x = 1.0005 against a next start at
                    // x = 1.0 is within 0.001 and sampling continues, while x = 1.002 stops it.
                    if (MathUtils.abs(lastPoint.getX() - this.segments2[i + 1].getM00()) > alignmentTolerance
                        || MathUtils.abs(lastPoint.getY() - this.segments2[i + 1].getM10()) > alignmentTolerance)
                    {
                        // From here on only the segment start points are used
                        granularPoints = false;
    
                        // Add the segment's start point
                        listPoints.addItem(new HomogeneousPoint(this.segments2[i].getM00(),
                            this.segments2[i].getM10(), 
                            this.segments2[i].getM20()));
                        // Skips sampling, so this segment adds only its start point.
                        continue;
                    }
                }
                
                // The samples end with the segment's last control point, which the join check
                // above placed within tolerance of the next segment's start.
                HomogeneousPoint[] sampledCurve = this.sampleCurve(subDivPoints);
                listPoints.addRange(ArrayUtils.toEnumerable(sampledCurve));
            }
            else
            {
                // Add the segment's start point
                listPoints.addItem(new HomogeneousPoint(this.segments2[i].getM00(),
                    this.segments2[i].getM10(), 
                    this.segments2[i].getM20()));
            }
        }

        return new IIgesDrawable[] { new Polyline(properties, listPoints.<HomogeneousPoint>toArray(new HomogeneousPoint[] {})) };
    }

    /**
     * For n control points, t steps by 1/(3n) from 0 while it is below 1, and the last control
     * point is then appended exactly so the end is not lost to rounding. Four points nominally
     * give t = 0, 1/12, ..., 11/12 and then the end point.
     */
    private HomogeneousPoint[] sampleCurve(HomogeneousPoint[] controlPoints)
    {
        ItemList<HomogeneousPoint> sampled = new ItemList<HomogeneousPoint>();
        
        // Sample the curve at even steps of t
        for (double t = 0; t < 1; t = t + (1 / (double)(controlPoints.length * 3)))
        {
            sampled.addItem(PropertyWriter.evaluateBezier(controlPoints, t));
        }
        // Ensure we capture the final boundary point
        sampled.addItem(controlPoints[controlPoints.length - 1]);
        
        return sampled.<HomogeneousPoint>toArray(new HomogeneousPoint[] {});
    }

    /// Evaluates a Bezier curve at a given parameter t
    private static HomogeneousPoint evaluateBezier(HomogeneousPoint[] controlPoints, double t)
    {
        // Works on copies, so the caller's control points are not scaled.
        ItemList<HomogeneousPoint> array = new ItemList<HomogeneousPoint>();
        for (HomogeneousPoint point : controlPoints)
        {
            array.addItem(new HomogeneousPoint(point.getX(), point.getY(), point.getZ()));
        }

        HomogeneousPoint result = new HomogeneousPoint();
        int degree = controlPoints.length - 1;
        
        // Binomial coefficient calculation
        int binomial = 1;
        // Scales point i by the binomial coefficient C(degree, i). The running update stays exact
        // in integers; degree 3 gives 1, 3, 3, 1.
        for (int i = 0; i <= degree; i++)
        {
            array.set_Item(i, new HomogeneousPoint(array.get_Item(i).getX() * binomial, array.get_Item(i).getY() * binomial, array.get_Item(i).getZ() * binomial));
            binomial = binomial * (degree - i) / (i + 1);
        }
        
        double tProduct = 1;
        // Multiplies point i by t to the power i.
        for (int i = 0; i <= degree; i++)
        {
            array.set_Item(i, new HomogeneousPoint(array.get_Item(i).getX() * tProduct, array.get_Item(i).getY() * tProduct, array.get_Item(i).getZ() * tProduct));
            tProduct = tProduct * t;
        }
        
        tProduct = 1;
        // Walks backward so that point i gets (1 - t) to the power degree - i.
        for (int i = degree; i >= 0; i--)
        {
            array.set_Item(i, new HomogeneousPoint(array.get_Item(i).getX() * tProduct, array.get_Item(i).getY() * tProduct, array.get_Item(i).getZ() * tProduct));
            tProduct = tProduct * (1 - t);
        }

        // The sum is C(n, i) t^i (1 - t)^(n - i) P_i over all i. For degree 3 at t = 0.5 the
        // weights are 1/8, 3/8, 3/8, 1/8, and at t = 0 only the first point's term is nonzero.
        for (int i = 0; i <= degree; i++)
        {
            result = new HomogeneousPoint(result.getX() + array.get_Item(i).getX(), result.getY() + array.get_Item(i).getY(), result.getZ() + array.get_Item(i).getZ());
        }

        return result;
    }
}
