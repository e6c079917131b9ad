/*
 * Represents a DWF Whip polymarker, which is a point set. operate chooses one of three inherited
 * point readers from the first opcode byte and then marks the object materialized. As an
 * InvocationFilter it serves two kinds of output request: isAllowed admits CadFaceArray and
 * CadEntity[] targets, and invoke sends them to buildPolymarkerOutput or buildPoints. Both
 * builders subtract the optional shift point from each point before applying a copy of the given
 * transform, and both use the first FaceSettings found among the parameters. copy and fillClone
 * build a new shift-point vector for the clone.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.core.geometry.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.dwfconvert.PolymarkerConverter;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.entities.CadEntity;
import com.belvovio.comparison.internal.c.a.cd.core.entities.CadPointEntity;
import com.belvovio.comparison.internal.c.a.cd.core.errors.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.core.faces.CadFace;
import com.belvovio.comparison.internal.c.a.cd.core.faces.CadFaceArray;
import com.belvovio.comparison.internal.c.a.cd.core.faces.ColorSpec;
import com.belvovio.comparison.internal.c.a.cd.core.faces.FaceSettings;
import com.belvovio.comparison.internal.c.a.cd.core.faces.TransparencySpec;
import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.invocation.InvocationFilter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.service.DwfWhipLineWeight;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;

/**
 * This drawable represents DWF Whip Polymarker object type.
 */
@CadSerializable
public class DwfWhipPolymarker extends DwfWhipPointSet implements InvocationFilter {
    /**
     * Offset subtracted from every point before the transform in both builders; when it is null or
     * a zero vector, points are left unshifted.
     */
    private Vector3D shiftPoint;

    public final Vector3D getShiftPoint() {
        return shiftPoint;
    }

    public final void setShiftPoint(Vector3D value) {
        shiftPoint = value;
    }

    @Override
    public final boolean isAllowed(Class<?> targetType, Matrix2 matrix) {
        // Only these exact class objects are admitted, compared by identity; the matrix argument
        // is not consulted.
        if (targetType == CadFaceArray.class) {
            return true;
        }
        if (targetType == CadEntity[].class) {
            return true;
        }
        return false;
    }

    @Override
    public final Object invoke(GeometryHandle targetType, Matrix2 transform, Object... parameters) {
        // The handle is compared by identity with TypeUtils.typeOf of each supported type; any
        // other target makes invoke return null.
        if (targetType == TypeUtils.typeOf(CadFaceArray.class)) {
            return buildPolymarkerOutput(transform, parameters);
        } else if (targetType == TypeUtils.typeOf(CadEntity[].class)) {
            return buildPoints(transform, parameters);
        }
        return null;
    }

    @Override
    public DrawableConverter createReader() {
        return new PolymarkerConverter();
    }

    @Override
    public void operate(DwfWhipOpcodeParser opcode, DwfWhipReader2 reader) {
        // The superclass processes the opcode first; this class accepts only opcode type 0 and
        // throws for any other type.
        super.operate(opcode, reader);

        switch (opcode.getOpcodeType()) {
            case 0:
                // The first buffer byte, read unsigned, selects the 16-bit, counted or 32-bit
                // point reader; an unrecognised byte throws before the object is materialized.
                byte firstByte = opcode.getBuffer()[0];
                if ((firstByte & 0xff) == 141) {
                    readPoints16(reader);
                } else if ((firstByte & 0xff) == 77) {
                    super.readPointsCounted(reader);
                } else if ((firstByte & 0xff) == 109) {
                    super.readPoints32(reader);
                } else {
                    throw new ParseException2("Operate is not valid for this object");
                }
                // Reached only after one of the three readers returned without throwing.
                setMaterialized(true);
                break;
            default:
                throw new ParseException2("Operate is not valid for this object");
        }
    }

    @Override
    public DwfWhipDrawable copy() {
        DwfWhipPolymarker newPolymarker = new DwfWhipPolymarker();
        fillClone(newPolymarker);
        return newPolymarker;
    }

    @Override
    protected void fillClone(DwfWhipDrawable drawable) {
        super.fillClone(drawable);
        // The base state is copied first; if the target does not cast to a polymarker, only that
        // base state is copied.
        final DwfWhipPolymarker clone = TypeUtils.castTo(drawable, DwfWhipPolymarker.class);
        if (clone == null) {
            return;
        }

        // A new Vector3D is built so the clone does not share this shift point; a null shift point
        // is not copied at all.
        if (getShiftPoint() != null) {
            clone.setShiftPoint(new Vector3D(getShiftPoint().getX(), getShiftPoint().getY(), getShiftPoint().getZ()));
        }
    }

    /**
     * Build the Polymarker output buffer of points.
     *
     * @param transform The transform to apply.
     * @return Return the new buffer.
     */
    private CadEntity[] buildPoints(Matrix2 transform, Object... parameters) {
        ItemList<CadEntity> outBuffer = new ItemList<CadEntity>();
        // Falls back to a new Matrix2 when no transform is given; a given transform is copied
        // before it is used.
        Matrix2 matrix = new Matrix2();

        if (transform != null) matrix = transform.copy();
        FaceSettings setting = null;
        // The first parameter that casts to FaceSettings is used; if none does, setting stays null
        // and null is set on every point.
        if (parameters != null) {
            for (Object parameter : parameters) {
                setting = TypeUtils.castTo(parameter, FaceSettings.class);
                    if (setting != null) break;
            }
        }
        float globalLineWeight;
        // Base point size: the transform's X scale when no line weight is set, otherwise the
        // weight divided by MathUtils.divide(1.0, xScale).
        if (this.getLineWeight() == null) {
            globalLineWeight = (float) this.getTransformMatrix().getXScale();
        } else {
            globalLineWeight = (float)
                    (this.getLineWeight().getValue() / MathUtils.divide(1.0,this.getTransformMatrix().getXScale()));
        }

        // Each stored point becomes one CadPointEntity, in the same order; an empty point list
        // yields an empty array.
        for (final DwfWhipLogicalPoint p : this.getPoints()) {
            CadPointEntity point = (new CadPointEntity());
            Vector3D initPosition = new Vector3D(p.getX(), p.getY());

            // The shift is applied in untransformed coordinates, before the matrix.
            if (this.getShiftPoint() != null) {
                if (!this.getShiftPoint().isZero()) {
                    initPosition = Vector3D.subtract(initPosition, this.getShiftPoint());
                }
            }

            point.setPosition(matrix.transformPoint(initPosition));

            // Size is scaled by the matrix's A component only, whereas buildPolymarkerOutput uses
            // the larger of two column lengths.
            point.setSize(globalLineWeight * matrix.getA());
            point.setFaceSettings(setting);

            outBuffer.addItem(point);
        }
        return outBuffer.toArray(new CadEntity[0]);
    }

    /**
     * Returns a CadFaceArray instance, containing the drawable.
     *
     * @param transform The transform to apply.
     * @param parameters Input parameters.
     * @return Return the face array.
     */
    private CadFaceArray buildPolymarkerOutput(Matrix2 transform, Object... parameters) {
        Matrix2 matrix = new Matrix2();
        // Copy of the transform, or a new Matrix2 when none is given, as in buildPoints.
        if (transform != null) matrix = transform.copy();

        FaceSettings setting = null;
        if (parameters != null) {
            for (Object parameter : parameters) {
                setting = TypeUtils.castTo(parameter, FaceSettings.class);
                if (setting != null) break;
            }

        }

        // Transform scale is the larger of the lengths of (A, B) and (C, D); for example A=3, B=4,
        // C=0, D=2 gives max(5, 2) = 5.
        float scale = (float) MathUtils.max(MathUtils.sqrt(matrix.getA() * matrix.getA() + matrix.getB() * matrix.getB()),
                MathUtils.sqrt(matrix.getD() * matrix.getD() + matrix.getC() * matrix.getC()));

        ColorSpec colorSetting = null;
        // The colour spec's scale is multiplied by the transform scale, while offset and pattern
        // carry over; with no settings or no colour spec, colorSetting stays null.
        if (setting != null) {
            if (setting.getColorSpec() != null) {
                colorSetting = new ColorSpec(setting.getColorSpec().getScale() * scale,
                        setting.getColorSpec().getOffset(), setting.getColorSpec().getPattern());
            }
        }

        TransparencySpec transSetting = null;
        if (setting != null) {
            // Only the alpha value is carried into a new transparency spec.
            if (setting.getTransparencySpec() != null) {
                transSetting = new TransparencySpec(setting.getTransparencySpec().getAlpha());
            }
        }
        // The output settings object is always created, though either part may be null.
        FaceSettings outSet = new FaceSettings(colorSetting, transSetting);
        final ItemList<DwfWhipLogicalPoint> newItems = new ItemList<DwfWhipLogicalPoint>();

        // Shifted and transformed points go into a new list; this object's own points are not
        // changed.
        for (final DwfWhipLogicalPoint p : this.getPoints()) {
            Vector3D initPosition = new Vector3D(p.getX(), p.getY());

            if (this.getShiftPoint() != null) {
                if (!this.getShiftPoint().isZero()) {
                    initPosition = Vector3D.subtract(initPosition, this.getShiftPoint());
                }
            }

            initPosition = matrix.transformPoint(initPosition);

            newItems.addItem(new DwfWhipLogicalPoint(initPosition.getX(), initPosition.getY()));
        }

        // The result is a new polymarker that holds the transformed points and copies colour,
        // visibility, layer and line style.
        DwfWhipPolymarker polyArray = new DwfWhipPolymarker();
        polyArray.points = newItems;
        polyArray.setArgb(this.getArgb());
        polyArray.setVisible(this.isVisible());
        polyArray.setLayerIndex(this.getLayerIndex());
        polyArray.setLineStyle(this.getLineStyle());

        polyArray.setLineWeight(new DwfWhipLineWeight());
        // The line weight, or the X scale when no weight is set, is multiplied by the transform
        // scale; for example, weight 2 with scale 5 becomes 10.
        polyArray.getLineWeight().setValue((this.getLineWeight() == null ? this.getTransformMatrix().getXScale() : this.getLineWeight().getValue()) * scale);
        // The transform matrix and shift point are passed by reference, not copied.
        polyArray.setTransformMatrix(this.getTransformMatrix());
        polyArray.setShiftPoint(this.getShiftPoint());


        // An anonymous CadFace subclass adds the new polymarker in its instance initializer; the
        // returned array holds this single face together with outSet.
        CadFace primitive = new CadFace(null,false) {
            {
                addDrawable(polyArray);
            }
        };

        return new CadFaceArray(new CadFace[]
                {
                        primitive
                }, outSet);
    }
}
