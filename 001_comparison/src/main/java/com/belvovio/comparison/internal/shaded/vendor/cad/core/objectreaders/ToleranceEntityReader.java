/*
 * Reads and writes a tolerance entity: an optional prefix, then insertion point, direction vector
 * and extrusion as three-coordinate bit doubles, then the tolerance string. The prefix hooks do
 * nothing here and let subclasses add leading fields, and readText and writeText let them change
 * how the string is stored. After reading, resolveReferences turns a code 5 handle into the
 * dimension style name.
 */
package com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadTolerance;

import java.util.Iterator;

/**
 * Internal class ToleranceEntityReader (Not for public usage)
 */
public class ToleranceEntityReader extends CadEntity {

    /**
     * This is the same object passed to the base, kept with its own type so tolerance fields can
     * be set directly.
     */
    private CadTolerance tolerance;

    public ToleranceEntityReader(CadTolerance tolerance, int acadVersion, ObjectContext context) {
        super(tolerance, acadVersion, context);
        this.tolerance = tolerance;
    }

    @Override
    public void resolveReferences(CadObjectCollection objectCollection) {

        super.resolveReferences(objectCollection);

        Iterator iterator = getHandleInfos().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo h = (CadHandleInfo) iterator.next();
                // code 5 is the dimension style handle
                if (h.getCode() == 5) {
                    // Only a DimStyleHandlerBase target is used; nulls and other types are skipped
                    // and the scan goes on.
                    DimStyleHandlerBase dimStyle = TypeUtils.as(objectCollection.findByHandle(h.getValue()), DimStyleHandlerBase.class);
                    if (dimStyle != null) {
                        tolerance.setDimensionStyleName(dimStyle.getDimensionStyleName());
                        // The first usable handle sets the name, and the finally block still
                        // disposes the iterator.
                        return;
                    }
                }
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

    }

    @Override
    public boolean readEntityData() {
        // Prefix fields come first, so a subclass can read its leading values before the shared
        // ones.
        this.readPrefixFields();

        readBitDouble3(tolerance.getInsertionPoint());

        readBitDouble3(tolerance.getDirectionVector());

        readBitDouble3(tolerance.getExtrusionDirection());

        // The string is read last, after all three vectors.
        tolerance.setToleranceString(readText());

        return true;
    }

    @Override
    protected boolean writeEntityData(CadBitStream stream) {

        this.writePrefixFields();

        Writer.writeBitDouble3(tolerance.getInsertionPoint());
        Writer.writeBitDouble3(tolerance.getDirectionVector());
        Writer.writeBitDouble3(tolerance.getExtrusionDirection());

        writeText(tolerance.getToleranceString());

        return true;
    }

    /**
     * Empty by default; an overriding class must keep its read and write prefixes the same size.
     */
    protected void readPrefixFields() { }

    protected void writePrefixFields() { }


    @Override
    public String readText() {
        // Text is read in the version-dependent form; subclasses can replace this.
        return readVersionedText();
    }

    @Override
    public void writeText(String value) {
        writeVersionedText(value);
    }
}
