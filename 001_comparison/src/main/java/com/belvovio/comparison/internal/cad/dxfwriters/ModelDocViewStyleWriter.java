/*
 * Writes a model documentation view style. After the base data it writes the flags (70), the style
 * name (3) and visibility (290). It then writes an AcDbDetailViewStyle subclass marker and, under
 * it, every stored entry in iteration order. Each entry's key is the group code and its value is
 * the parameter written at that code.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.lang.TypeChecks;
import com.belvovio.comparison.internal.cad.objects.ModelDocViewStyle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

public class ModelDocViewStyleWriter extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbModelDocViewStyle";
    }

    @Override
    protected void writeObject(CadBaseObject cadBaseObject, DxfWriter writer) {
        // The base object data precedes the style's flags, name and visibility.
        super.writeObject(cadBaseObject, writer);

        ModelDocViewStyle cadObject = (ModelDocViewStyle) cadBaseObject;
        writer.writeShort(70, cadObject.getFlags());
        writer.writeString(3, cadObject.getStyleName());
        writer.writeBoolean(290, cadObject.isVisible());
        // The marker comes after the three style fields, so every entry below is written under
        // AcDbDetailViewStyle.
        writer.writeSubclassMarker(100, "AcDbDetailViewStyle");
        Iterator iterator = cadObject.getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair2 entry = (KeyValuePair2) iterator.next();
                // The key must be an Integer and the value a CadParameter; otherwise these casts
                // throw ClassCastException. The iterator is still disposed in the finally block
                // when that happens.
                writer.writeValue(((Integer) entry.getKey()).intValue(), (CadParameter) entry.getValue());
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
