/*
 * Holds extra point data for an entity and uses the style flags read here to pick which reader the
 * factory creates. readArcFields treats its thickness argument as a bit mask and reads each
 * optional field only when its bit is set. createObject then branches on the style flags loaded
 * through that mask before handing this reader to the new object.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.external.vendor.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.cad.dwg.reader.ObjectFactory;
import com.belvovio.comparison.internal.external.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

public class Point3DEntity extends AbstractEntityBase {

    /**
     * Created empty in the constructor, so readArcFields can fill it without a null check.
     */
    private Cad3DPoint point;

    public final Cad3DPoint getPoint() {
        return point;
    }

    public void setPoint(Cad3DPoint value) {
        point = value;
    }

    private double x;

    public final double getX() {
        return x;
    }

    public void setX(double value) {
        x = value;
    }

    private double y;

    public final double getY() {
        return y;
    }

    public void setY(double value) {
        y = value;
    }

    private double z;

    public final double getZ() {
        return z;
    }

    public void setZ(double value) {
        z = value;
    }

    /**
     * Exposes the inherited style flags, not a separate field.
     */
    public final byte getFlags() {
        return getStyleFlags();
    }

    private double rotation;

    public final double getRotation() {
        return rotation;
    }

    public void setRotation(double value) {
        rotation = value;
    }

    private short colorIndex;

    public final short getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(short value) {
        colorIndex = value;
    }

    private short lineWeightIndex;

    public final short getLineWeightIndex() {
        return lineWeightIndex;
    }

    public void setLineWeightIndex(short value) {
        lineWeightIndex = value;
    }

    private short lineTypeIndex;

    public final short getLineTypeIndex() {
        return lineTypeIndex;
    }

    public void setLineTypeIndex(short value) {
        lineTypeIndex = value;
    }

    private short transparencyIndex;

    public final short getTransparencyIndex() {
        return transparencyIndex;
    }

    public void setTransparencyIndex(short value) {
        transparencyIndex = value;
    }


    public Point3DEntity(CadEntityBase entry, int version, ObjectContext objectContext, ObjectFactory objectFactory) {
        super(entry, version, objectContext, objectFactory);
        setPoint(new Cad3DPoint());
    }


    @Override
    protected boolean readArcFields(byte flags, short thickness, double extrusionX, double extrusionY) {
        // With bit 0x4000 clear, a 2D point is read and its Z is taken from extrusionX; with it
        // set, the point is left untouched.
        if ((thickness & 0x4000) == 0) {
            readRowDouble2(getPoint());
            getPoint().setZ(extrusionX);
        }

        // Each lower bit adds one optional field, in this order; a mask of 0x4021 reads X and then
        // a color index and nothing else.
        if ((thickness & 1) > 0) {
            setX(readRowDouble());
        }

        if ((thickness & 2) > 0) {
            setY(readRowDouble());
        }

        if ((thickness & 4) > 0) {
            setZ(readRowDouble());
        }

        // Only this bit loads the style flags that createObject later tests.
        if ((thickness & 8) > 0) {
            setStyleFlags(readRowChar());
        }

        if ((thickness & 0x10) > 0) {
            setRotation(readRowDouble());
        }

        if ((thickness & 0x20) > 0) {
            setColorIndex(readRowShort());
        }

        if ((thickness & 0x40) > 0) {
            setLineWeightIndex(readRowShort());
        }

        if ((thickness & 0x80) > 0) {
            setLineTypeIndex(readRowShort());
        }

        if ((thickness & 0x0100) > 0) {
            setTransparencyIndex(readRowShort());
        }

        return true;
    }


    @Override
    public ObjectReaderBase createObject() {
        // Determine type

        ObjectReaderBase newObject;
        // 0x80 takes precedence over 0x20: 0xC0 gives code 13, 0xA0 gives 14, 0x20 gives 11, and
        // none of the tested bits gives 10.
        if ((getStyleFlags() & 0xFF & 0x80) > 0) {
            if ((getStyleFlags() & 0xFF & 0x40) > 0) {
                newObject = getObjectFactory().create(13, getVersion());
            } else {
                newObject = getObjectFactory().create(14, getVersion());
            }
        } else if ((getStyleFlags() & 0xFF & 0x20) > 0) {
            newObject = getObjectFactory().create(11, getVersion());
        } else {
            newObject = getObjectFactory().create(10, getVersion());
        }

        // synchronize
        setOwnerEntity((CadEntity) newObject);
        // The new object was just recorded as owner entity through a cast that throws
        // ClassCastException if the factory returns something other than a CadEntity; a result
        // that is also a visitor then receives this reader.
        ObjectVisitor visitor = TypeUtils.tryCast(newObject, ObjectVisitor.class);
        if (visitor != null) {
            visitor.visit(this);
        }
        return newObject;
    }
}
