/*
 * Reads a 3D surface element header from a raw element buffer, namely two 16-bit values, a
 * creation method and a bound element count, then pulls its child elements from an element source.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadByteUtils;
import com.belvovio.comparison.internal.c.a.cd.core.dgnreader.ElementSource;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnSurface3DType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnSurfaceCreationMethod;

public class Dgn3DSurfaceElement extends DgnCompoundElement {
    private DgnSurface3DType surfaceType;
    private int boundElementsCount;
    private DgnSurfaceCreationMethod creationMethod;

    private Dgn3DSurfaceElement(byte[] buffer, DgnSurface3DType surfaceType, ElementSource planeSyntax, boolean isNewExtendedPlaneSyntax) {
        this.setSurfaceType(surfaceType);
        // The values at offsets 32 and 34 are read as unsigned 16-bit numbers before any child is
        // read.
        this.setFirstValue(CadByteUtils.readUInt16(buffer, 32));
        this.setSecondValue(CadByteUtils.readUInt16(buffer, 34));
        byte creationMethodValue = buffer[36];
        // The byte at 36 indexes the enum's declared order directly; a value outside that range
        // throws ArrayIndexOutOfBoundsException.
        this.setCreationMethod(DgnSurfaceCreationMethod.values()[creationMethodValue]);
        // The stored count is one more than the raw unsigned byte, so a raw 0 gives 1 and 255
        // gives 256.
        this.setBoundElementsCount((buffer[37] & 0xff) + 1);
        // Reads as many child elements as getElementsCount reports, masked to 16 bits, each taken
        // in sequence from planeSyntax.
        for (int i = 0; i < (this.getElementsCount() & 0xffff); i++) {
            this.addElement(planeSyntax.readElement());
        }
    }

    public static Dgn3DSurfaceElement create(byte[] buffer, DgnSurface3DType surfaceType, ElementSource planeSyntax, boolean isNewExtendedPlaneSyntax) {
        return new Dgn3DSurfaceElement(buffer, surfaceType, planeSyntax, isNewExtendedPlaneSyntax);
    }

    public DgnSurface3DType getSurfaceType() {
        return surfaceType;
    }

    private void setSurfaceType(DgnSurface3DType value) {
        surfaceType = value;
    }

    public DgnSurfaceCreationMethod getCreationMethod() {
        return creationMethod;
    }

    private void setCreationMethod(DgnSurfaceCreationMethod value) {
        creationMethod = value;
    }

    public int getBoundElementsCount() {
        return boundElementsCount;
    }

    private void setBoundElementsCount(int value) {
        boundElementsCount = value;
    }
}
