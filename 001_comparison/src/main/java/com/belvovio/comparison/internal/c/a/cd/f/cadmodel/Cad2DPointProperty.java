/*
 * Handles a two-dimensional point attribute whose x and y arrive as separate code values.
 * registerInto maps both coordinate codes to this one handler. applyValue then updates the point
 * held in the target's attribute one coordinate at a time, so an x value and a later y value end
 * up in the same point.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.c.a.cd.f.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadObjectBase;
import com.belvovio.comparison.internal.collections3.CadMap;

public class Cad2DPointProperty extends CadGroupHandler {
	
    private int xCode;
    private int yCode;

    public final int getXCode() {
        return this.xCode;
    }
    public final void setXCode(int value) {
        this.xCode = value;
    }
    public final int getYCode() {
        return this.yCode;
    }
    public final void setYCode(int value) {
        this.yCode = value;
    }

    Cad2DPointProperty() {
    }

    public Cad2DPointProperty(int xcode, int ycode, int code, String name) {
        this.setXCode(xcode);
        this.setYCode(ycode);
        this.setName(name);
        this.setCode(code);
    }

    @Override
    public void registerInto(CadMap<Integer, CadGroupHandler> map) {
        // If either code is already in the map, this handler registers neither and leaves the
        // existing entries in place.
        if (map.containsKey(this.getXCode()) || map.containsKey(this.getYCode())) {
            return;
        }
        // A code of 0 is never registered.
        if (this.getXCode() != 0) {
            map.addItem(this.getXCode(), this);
        }
        if (this.getYCode() != 0) {
            map.addItem(this.getYCode(), this);
        }
    }

    @Override
    public void applyValue(CadObjectBase target, CadCodeValue value) {
        final Cad2DPoint cad2DPoint = (Cad2DPoint) CadObjectBase.getAttributeValue(this.getAttribute(), target);
        // A missing point is created here, so the first coordinate value to arrive starts a new
        // point.
        final Cad2DPoint point = (cad2DPoint != null) ? cad2DPoint : new Cad2DPoint();
        if (this.getXCode() == value.getAttribute()) {
            point.setX(value.getDoubleValue());
        } else {
            if (this.getYCode() != value.getAttribute()) {
                throw new CadFormatException();
            }
            point.setY(value.getDoubleValue());
        }
        CadObjectBase.setAttributeValue(this.getAttribute(), target, point);
    }
}
