/*
 * Ellipse, circle and arc drawable. operate decodes center, radii, start and end angles and
 * rotation from several WHIP opcodes, then adjusts the angle range so that end lies above start,
 * with 65536 units making a full turn. Bounds are computed lazily from position and radii, and
 * applyTransform maps the center and axis endpoints and then recomputes the radii. Through
 * InvocationFilter, callers ask isAllowed and then invoke for a CadFaceArray fill built by
 * buildFill or a PathGeometry arc built by buildPath. Both builders subtract shiftPoint from the
 * center and apply the passed style matrix.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.drawing.cad.runtime.graphics.StyleNode;
import com.belvovio.comparison.internal.core.drawing.cad.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.core.drawing.cad.runtime.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.core.drawing.cad.runtime.faces.CadFaceArray;
import com.belvovio.comparison.internal.core.drawing.cad.runtime.faces.CadFace;
import com.belvovio.comparison.internal.core.drawing.cad.runtime.faces.ExtTypeData;
import com.belvovio.comparison.internal.core.drawing.cad.runtime.faces.ExtTypeScale;
import com.belvovio.comparison.internal.core.drawing.cad.runtime.faces.ExtTypeRef;
import com.belvovio.comparison.internal.core.drawing.cad.runtime.paths.PathGeometry;
import com.belvovio.comparison.internal.core.drawing.cad.runtime.paths.PathGeometryBuilder;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.core.drawing.cad.runtime.bytes.ByteValueConverter;
import com.belvovio.comparison.internal.core.drawing.cad.runtime.transforms.WhipMeasure;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.invocation.InvocationFilter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;

@CadSerializable
public class DwfWhipEllipse extends DwfWhipDrawable implements InvocationFilter {
    /**
     * Minor-version threshold: files at or below it get the extra end-angle adjustment in operate.
     */
    private static final int SMALL_ARC_LIMIT = 30;
    private DwfWhipLogicalPoint position;
    private double major;
    private double minor;
    private double start;
    private double end;
    private double rotation;
    /**
     * Only copied by fillClone in the code here; nothing in this class reads it.
     */
    private boolean transformed;
    /**
     * Offset subtracted from the center before the style transform in buildFill and buildPath;
     * null or zero leaves the center as it is.
     */
    private Vector3D shiftPoint;

    public DwfWhipLogicalPoint getPosition() {
        return position;
    }

    protected void setPosition(DwfWhipLogicalPoint value) {
        position = value;
    }

    public double getMajor() {
        return major;
    }

    protected void setMajor(double value) {
        major = value;
    }

    public double getMinor() {
        return minor;
    }

    protected void setMinor(double value) {
        minor = value;
    }

    public double getStart() {
        return start;
    }

    protected void setStart(double value) {
        start = value;
    }

    public double getEnd() {
        return end;
    }

    protected void setEnd(double value) {
        end = value;
    }

    public double getRotation() {
        return rotation;
    }

    protected void setRotation(double value) {
        rotation = value;
    }

    public boolean isTransformed() {
        return transformed;
    }

    protected void setTransformed(boolean value) {
        transformed = value;
    }

    /**
     * Bounds are computed on first request and again after applyTransform clears them; with no
     * position they stay null.
     */
    @Override
    public Cad3DPoint getMinPoint() {
        if (minPoint == null) {
            computeBounds();
        }

        return minPoint;
    }

    @Override
    public Cad3DPoint getMaxPoint() {
        if (maxPoint == null) {
            computeBounds();
        }

        return maxPoint;
    }

    public final Vector3D getShiftPoint() {
        return shiftPoint;
    }

    public final void setShiftPoint(Vector3D value) {
        shiftPoint = value;
    }

    /**
     * Double.MIN_VALUE is the smallest positive double, so both radii must be strictly positive.
     * Degenerate ellipses are refused for both output types, and any other type is refused.
     */
    @Override
    public final boolean isAllowed(Class<?> declaringType, StyleNode style) {
        if (declaringType == CadFaceArray.class) {
            return getMajor() > Double.MIN_VALUE && getMinor() > Double.MIN_VALUE;
        }

        if (declaringType == PathGeometry.class) {
            return getMajor() > Double.MIN_VALUE && getMinor() > Double.MIN_VALUE;
        }

        return false;
    }

    /**
     * Dispatches on the type handle to the matching builder; any other handle returns null.
     */
    @Override
    public final Object invoke(GeometryHandle declaringType, StyleNode style, Object... parameters) {
        if (declaringType == TypeUtils.getTypeHandle(CadFaceArray.class)) {
            return buildFill(style, parameters);
        }

        if (declaringType == TypeUtils.getTypeHandle(PathGeometry.class)) {
            return buildPath(style, parameters);
        }

        return null;
    }

    @Override
    public boolean isClosed() {
        return true;
    }

    @Override
    public DrawableConverter createReader() {
        return new com.belvovio.comparison.internal.c.a.cd.f.dwfconvert.EllipseConverter(true);
    }

    /**
     * Opcode type 0 switches on the first character of the opcode name and falls back to its first
     * raw byte. Type 1 accepts only the named "(Circle" and "(Ellipse" forms. Anything else throws
     * ParseException2.
     */
    @Override
    public void operate(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {
        super.operate(parser, reader);

        switch (parser.getOpcodeType()) {
            case 0:
                char key = parser.getOpcodeName().charAt(0);
                byte keyByte = parser.getBuffer()[0];
                switch (key) {
                    // 'E' reads nothing, so all fields keep their current values.
                    case 69: // "E"
                        break;
                    case 101: // "e"
                        // 32-bit center, 4-byte unsigned radii, 2-byte signed start and end, and
                        // an unsigned 2-byte rotation. The center read first is then passed to
                        // readDeltaPoint, whose result becomes the position.
                        setPosition(reader.readPoints(1, 32)[0]);
                        setMajor(ByteValueConverter.toUnsigned(reader.readBytes(4)));
                        setMinor(ByteValueConverter.toUnsigned(reader.readBytes(4)));
                        setStart(ByteValueConverter.toSigned(reader.readBytes(2), true));
                        setEnd(ByteValueConverter.toSigned(reader.readBytes(2), true));
                        setRotation(ByteValueConverter.toUnsigned(reader.readBytes(2)));
                        setPosition(reader.readDeltaPoint(getPosition()));

                        break;
                    // 'R' is a circle: one short radius is used for both axes, the angles span a
                    // full turn from 0 to 65536, and there is no rotation.
                    case 82: // "R"
                        setPosition(reader.readPoint());
                        setMajor(reader.readShort());
                        setMinor(getMajor());
                        setStart(0);
                        setEnd(65536d);
                        setRotation(0);

                        break;
                    // The same circle with a 32-bit center and a 4-byte radius, finished through
                    // readDeltaPoint like 'e'.
                    case 114: // "r"
                        setPosition(reader.readPoints(1, 32)[0]);
                        setMajor(ByteValueConverter.toUnsigned(reader.readBytes(4)));
                        setMinor(getMajor());
                        setStart(0);
                        setEnd(65536d);
                        setRotation(0);
                        setPosition(reader.readDeltaPoint(getPosition()));

                        break;
                    default:
                        // Byte 18 is a 16-bit circle. Start, end and rotation are not set, so they
                        // keep whatever this object already holds (0 on a new one).
                        if ((keyByte & 255) == 18) {
                            setPosition(reader.readPoints(1, 16)[0]);
                            setMajor(ByteValueConverter.toUnsigned(reader.readBytes(2)));
                            setMinor(getMajor());
                            setPosition(reader.readDeltaPoint(getPosition()));

                            break;
                        }

                        // Byte 146 is a 32-bit circular arc whose start and end are read unsigned,
                        // unlike the signed angles of 'e'.
                        if ((keyByte & 255) == 146) {
                            setPosition(reader.readPoints(1, 32)[0]);
                            setMajor(ByteValueConverter.toUnsigned(reader.readBytes(4)));
                            setMinor(getMajor());
                            setStart(ByteValueConverter.toUnsigned(reader.readBytes(2)));
                            setEnd(ByteValueConverter.toUnsigned(reader.readBytes(2)));
                            setPosition(reader.readDeltaPoint(getPosition()));

                            break;
                        }

                        throw new ParseException2("Operate is not valid for this object");
                }

                break;
            case 1:
                // Circle: one short radius; the point that follows carries start in X and end in
                // Y.
                if ("(Circle".equals(parser.getOpcodeName())) {
                    setPosition(reader.readPoint());
                    setMajor(reader.readShort());
                    setMinor(getMajor());
                    DwfWhipLogicalPoint pt = reader.readPoint();
                    setStart(pt.getX());
                    setEnd(pt.getY());
                    setRotation(0);
                } else if ("(Ellipse".equals(parser.getOpcodeName())) {
                    setPosition(reader.readPoint());
                    DwfWhipLogicalPoint pt = reader.readPoint();
                    setMajor(pt.getX());
                    setMinor(pt.getY());
                    pt = reader.readPoint();
                    setStart(pt.getX());
                    setEnd(pt.getY());
                    setRotation(reader.readShort());
                } else {
                    throw new ParseException2("Operate is not valid for this object");
                }

                parser.skip(reader);

                break;
            default:
                throw new ParseException2("Operate is not valid for this object");
        }

        setMaterialized(true);

        // For minor versions up to SMALL_ARC_LIMIT, equal start and end return at once with both
        // unchanged, which skips the wrap below. Otherwise end gains 1 unless it is already 65536.
        // Example: start 0, end 65535 becomes 0 to 65536.
        if (reader.getContext().getVersionInfo().getMinorVersion() <= SMALL_ARC_LIMIT) {
            if (getStart() == getEnd()) {
                return;
            }

            if (getEnd() < 65536d) {
                setEnd(getEnd() + 1);
            }
        }

        // An end at or below start wraps by a full turn so the span is positive. Example: start
        // 60000, end 1000 gives end 66536, a span of 6536. In a newer file, a byte-18 circle with
        // start 0 and end 0 becomes 0 to 65536.
        if (getEnd() <= getStart()) {
            setEnd(getEnd() + 65536d);
        }

    }

    /**
     * Reads through the inherited method, then applies the same transform to this ellipse's center
     * and radii.
     */
    @Override
    public void readWithTransform(DwfWhipReader2 r, WhipMeasure transform) {
        super.readWithTransform(r, transform);

        applyTransform(transform);
    }

    /**
     * Needs a position. It transforms the points at center + (major, 0) and center + (0, minor),
     * then the center, and takes the new radii as their distances from the new center. Example: if
     * the transform doubles coordinates, center (10,10) with major 5 maps the axis point (15,10)
     * to (30,20) and the center to (20,20), so major becomes 10. Rotation and angles stay
     * unchanged.
     */
    @Override
    public void applyTransform(WhipMeasure transform) {
        super.applyTransform(transform);

        if (transform == null) {
            return;
        }

        DwfWhipLogicalPoint majorPt = transform.transformPoint(new DwfWhipLogicalPoint(getPosition().getX() + getMajor(), getPosition().getY()));
        DwfWhipLogicalPoint minorPt = (transform.transformPoint(new DwfWhipLogicalPoint(getPosition().getX(), getPosition().getY() + getMinor())));
        // The center is replaced only after both axis points have been built from its old value.
        setPosition(transform.transformPoint(getPosition()));
        setMajor(MathUtils.sqrt(MathUtils.pow((getPosition().getX() - majorPt.getX()), 2.0) + MathUtils.pow((getPosition().getY() - majorPt.getY()), 2.0)));
        setMinor(MathUtils.sqrt(MathUtils.pow((getPosition().getX() - minorPt.getX()), 2.0) + MathUtils.pow((getPosition().getY() - minorPt.getY()), 2.0)));
    }

    @Override
    public DwfWhipDrawable copy() {
        DwfWhipEllipse clone = new DwfWhipEllipse();
        fillClone(clone);
        return clone;
    }

    /**
     * Position and shiftPoint are copied into new objects, while radii, angles, rotation and the
     * transformed flag are copied by value. Targets that are not ellipses receive only the
     * inherited fields.
     */
    @Override
    protected void fillClone(DwfWhipDrawable target) {
        super.fillClone(target);

        DwfWhipEllipse clone = TypeUtils.safeCast(target, DwfWhipEllipse.class);
        if (clone == null) {
            return;
        }

        if (getPosition() != null) {
            clone.setPosition(new DwfWhipLogicalPoint(this.getPosition().getX(), this.getPosition().getY()));
        }

        clone.setMajor(getMajor());
        clone.setMinor(getMinor());
        clone.setStart(getStart());
        clone.setEnd(getEnd());
        clone.setRotation(getRotation());
        clone.setTransformed(isTransformed());
        if (getShiftPoint() != null) {
            clone.setShiftPoint(new Vector3D(getShiftPoint().getX(), getShiftPoint().getY(), getShiftPoint().getZ()));
        }
    }

    /**
     * Axis-aligned box around the center, offset by half of each radius value. Example: position
     * (100,50), major 20 and minor 10 give min (90,45,0) and max (110,55,0). Rotation and angles
     * are not used, and without a position both corners stay as they were.
     */
    private void computeBounds() {
        if (this.getPosition() != null) {
            double x1 = this.getPosition().getX() - this.getMajor() / 2.0;
            double x2 = this.getPosition().getX() + this.getMajor() / 2.0;
            double y1 = this.getPosition().getY() - this.getMinor() / 2.0;
            double y2 = this.getPosition().getY() + this.getMinor() / 2.0;

            this.minPoint = new Cad3DPoint(x1, y1, 0);
            this.maxPoint = new Cad3DPoint(x2, y2, 0);
        }
    }

    /**
     * Builds a one-face fill holding a new ellipse placed by the style matrix, with ext data whose
     * scale is adjusted by the matrix's smaller axis scale.
     */
    private CadFaceArray buildFill(StyleNode style, Object... parameters) {
        StyleNode argument = new StyleNode();
        if (style != null) {
            argument = style.copy();
        }

        // Takes the first ExtTypeData among the parameters; any later ones are ignored.
        ExtTypeData data = null;
        if (parameters != null) {
            for (Object el : parameters) {
                data = TypeUtils.safeCast(el, ExtTypeData.class);
                if (data != null) {
                    break;
                }
            }
        }
        double sa = argument.getM11();
        double sd = argument.getM21();
        double sb = argument.getM12();
        double se = argument.getM22();

        // The smaller of the two column lengths of the style's 2x2 part. Example: M11 2, M21 0,
        // M12 0, M22 3 give min(2, 3) = 2, which then multiplies the scale value.
        float factor = (float) MathUtils.min(MathUtils.sqrt(sa * sa + sd * sd), MathUtils.sqrt(se * se + sb * sb));

        // Without data or a scale in it, the scale is null; the reference below follows the same
        // rule.
        ExtTypeScale scale =
                data != null && data.getScale() != null ?
                        new ExtTypeScale(data.getScale().getValue() * factor, data.getScale().getKind(), data.getScale().getUnit()) : null;
        ExtTypeRef ref =
                data != null && data.getReference() != null ? new ExtTypeRef(data.getReference().getValue()) : null;
        ExtTypeData valuesEx = new ExtTypeData(scale, ref);

        Vector3D position = new Vector3D(this.getPosition().getX(), this.getPosition().getY());
        if (getShiftPoint() != null && !getShiftPoint().isZero()) {
            position = Vector3D.subtract(position, getShiftPoint());
        }

        position = argument.transformPoint(position);

        DwfWhipEllipse dwfEllipse = new DwfWhipEllipse();
        dwfEllipse.setPosition(new DwfWhipLogicalPoint(position.getX(), position.getY()));
        // Both radii are scaled by M11 alone. Start, end, rotation and the style attributes are
        // copied unchanged, and line style, line weight and transform matrix are shared with this
        // ellipse.
        dwfEllipse.setMajor(getMajor() * argument.getM11());
        dwfEllipse.setMinor(getMinor() * argument.getM11());
        dwfEllipse.setStart(getStart());
        dwfEllipse.setEnd(getEnd());
        dwfEllipse.setRotation(getRotation());
        dwfEllipse.setArgb(getArgb());
        dwfEllipse.setVisible(isVisible());
        dwfEllipse.setLayerIndex(getLayerIndex());
        dwfEllipse.setLineStyle(getLineStyle());
        dwfEllipse.setLineWeight(getLineWeight());
        dwfEllipse.setTransformMatrix(getTransformMatrix());

        // The new ellipse is added to an anonymous CadFace subclass in its instance initializer.
        return new CadFaceArray(new CadFace[]{new CadFace(null, false) {{
            addEntity(dwfEllipse);
        }}}, valuesEx);
    }

    /**
     * Describes the arc through PathGeometryBuilder: the center is shifted and transformed as in
     * buildFill, and the first ExtTypeData parameter is attached unchanged.
     */
    private PathGeometry buildPath(StyleNode style, Object... parameters) {
        StyleNode argument = new StyleNode();
        if (style != null) {
            argument = style.copy();
        }

        ExtTypeData data = null;
        if (parameters != null) {
            for (Object el : parameters) {
                data = TypeUtils.safeCast(el, ExtTypeData.class);
                if (data != null) {
                    break;
                }
            }
        }

        // 2 * PI / 65536: converts WHIP angle units to radians
        final double radianMultiplier = 9.587379924285257e-05;

        PathGeometryBuilder path = new PathGeometryBuilder();

        Vector3D position = new Vector3D(this.getPosition().getX(), this.getPosition().getY());
        if (getShiftPoint() != null && !getShiftPoint().isZero()) {
            position = Vector3D.subtract(position, getShiftPoint());
        }
        path.setCenter(argument.transformPoint(position));
        // The major axis is the vector (major, 0) passed through the style's transformPoint.
        path.setMajorAxis(argument.transformPoint(new Vector3D(this.getMajor(), 0)));
        // The ratio is at most 1 whichever radius is larger; major 20 with minor 10 gives 0.5.
        path.setAxisRatio(MathUtils.min(getMajor(), getMinor()) / MathUtils.max(getMajor(), getMinor()));
        // Example: a start of 16384 gives about pi/2 radians, and an end of 65536 gives 2*pi.
        path.setStartAngle(this.getStart() * radianMultiplier);
        path.setEndAngle(this.getEnd() * radianMultiplier);
        // A fixed +Z normal, so the arc lies in the XY plane.
        path.setNormal(new Vector3D(0.0d, 0.0d, 1.0d));
        path.setExtData(data);

        return path;
    }
}
