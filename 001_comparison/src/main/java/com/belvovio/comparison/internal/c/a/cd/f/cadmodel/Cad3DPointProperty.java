/*
 * Extends the two-dimensional point handler with a z coordinate. It registers the z code alongside
 * x and y and fills a three-dimensional point one coordinate per value.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.c.a.cd.f.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadObjectBase;
import com.belvovio.comparison.internal.collections3.CadMap;

public class Cad3DPointProperty extends Cad2DPointProperty {
    private int zCode;

    public final int getZCode() {
        return this.zCode;
    }
    public final void setZCode(int value) {
        this.zCode = value;
    }

    public Cad3DPointProperty(int xcode, int ycode, int zcode, int code, String name) {
        super(xcode, ycode, code, name);
        this.setZCode(zcode);
    }

    @Override
    public void registerInto(CadMap<Integer, CadGroupHandler> map) {
        // The parent registers x and y first; its early return does not stop the z code from being
        // registered below.
        super.registerInto(map);
        if (map.containsKey(this.getZCode())) {
            return;
        }
        // Unlike x and y, a z code of 0 is registered too.
        map.addItem(this.getZCode(), this);
    }

    @Override
    public void applyValue(CadObjectBase target, CadCodeValue value) {
        final Cad3DPoint cad3DPoint = (Cad3DPoint) CadObjectBase.getAttributeValue(this.getAttribute(), target);
        final Cad3DPoint point = (cad3DPoint != null) ? cad3DPoint : new Cad3DPoint();
        // Codes are tested in x, y, z order, so if two codes are equal the earlier coordinate
        // wins. For example, with codes 10, 20 and 30, a value with code 30 sets z and one with
        // code 40 throws.
        if (this.getXCode() == value.getAttribute()) {
            point.setX(value.getDoubleValue());
        } else {
            if (this.getYCode() == value.getAttribute()) {
                point.setY(value.getDoubleValue());
            } else {
                if (this.getZCode() != value.getAttribute()) {
                    throw new CadFormatException();
                }
                point.setZ(value.getDoubleValue());
            }
        }
        CadObjectBase.setAttributeValue(this.getAttribute(), target, point);
    }
}
