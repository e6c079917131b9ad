/*
 * Holds a VBA project object's binary data and a separate byte count, each exposed through an
 * annotated getter and setter pair tagged 90 or 310 under the AcDbVbaProject marker. A visitor
 * reaches it through a, which passes this object back.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.b.gd.h;
import com.belvovio.comparison.internal.c.a.cd.b.gq.J;
import com.belvovio.comparison.internal.c.a.cd.b.gq.K;
import com.belvovio.comparison.internal.c.a.cd.b.gq.c;
import com.belvovio.comparison.internal.c.a.cd.b.q.E;

/**
 * VBA project object.
 */
public class CadVbaProject extends CadBaseObject {
    private static final String SUBCLASS_MARKER = "AcDbVbaProject";

    /**
     * Stored exactly as given; changing the data array does not update it, so callers must keep
     * the count and the array in step.
     */
    private int bytesNumber;

    /**
     * The getter and setter share one array reference, so changes made outside this object show
     * through here.
     */
    private byte[] binaryObjectData;

    public CadVbaProject() {
        a(79);
        setBinaryObjectData(K.gTx);
    }

    /**
     * Gets number of bytes of binary object data.
     */
    @E(a = "getBytesNumber")
    @c(a = 90, b = 0, c = SUBCLASS_MARKER)
    public final int getBytesNumber() {
        return bytesNumber;
    }

    /**
     * Sets number of bytes of binary object data.
     */
    @E(a = "setBytesNumber")
    @c(a = 90, b = 0, c = SUBCLASS_MARKER)
    public final void setBytesNumber(int value) {
        bytesNumber = value;
    }

    /**
     * Gets object data.
     */
    @E(a = "getBinaryObjectData")
    @J(a = 310, b = 0, c = SUBCLASS_MARKER)
    public final byte[] getBinaryObjectData() {
        return binaryObjectData;
    }

    /**
     * Sets object data.
     */
    @E(a = "setBinaryObjectData")
    @J(a = 310, b = 0, c = SUBCLASS_MARKER)
    public final void setBinaryObjectData(byte[] value) {
        binaryObjectData = value;
    }

    /**
     * Passing this with its CadVbaProject static type lets the visitor pick its handling for this
     * class.
     */
    @Override
    public void a(h treeVisitor) {
        treeVisitor.a(this);
    }
}
