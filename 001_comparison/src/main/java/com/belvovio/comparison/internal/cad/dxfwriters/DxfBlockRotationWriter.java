/*
 * Writes a block rotate action as DXF by chaining the action layers. The parent action writer
 * emits the element and action groups, and writeBasePointAction adds the base-point groups. This
 * class closes with a rotation marker and every rotation parameter, each keyed by its type. The
 * cast to CadBlockRotateAction means any other object type fails at that point.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.embedded.libraries.cad.core.lang.Operators;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockRotateAction;
import com.belvovio.comparison.internal.embedded.libraries.cad.fileformats.cad.cadparameters.CadParameter;

import java.util.Iterator;

public class DxfBlockRotationWriter extends DxfBlockActionWriter {
    @Override
    protected void writeObject(CadBaseObject cadObject, DxfWriter dxfWriter) {
        super.writeObject(cadObject, dxfWriter);
        CadBlockRotateAction cadBlockRotateAction = (CadBlockRotateAction) cadObject;
        // This runs after super.writeObject so that the base-point groups, which read xdata
        // entries 2 and 3, follow the action's index 1 xdata in the output.
        this.writeBasePointAction(cadBlockRotateAction, dxfWriter);
        dxfWriter.writeString(100, "AcDbBlockRotationAction");

        Iterator generator = cadBlockRotateAction.getRotationParameters().iterator();
        try {
            while (generator.hasNext()) {
                CadParameter cadParameter = (CadParameter) generator.next();
                dxfWriter.writeParameter(cadParameter.getType(), cadParameter);
            }
        } finally {
            if (Operators.isInstanceOf(generator, Disposable.class)) {
                ((Disposable) generator).dispose();
            }
        }
    }
}
