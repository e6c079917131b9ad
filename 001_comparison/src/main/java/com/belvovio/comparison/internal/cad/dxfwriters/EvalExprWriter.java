/*
 * Abstract writer for evaluation expressions. After the base object data, it walks the parameter
 * store in iteration order and writes each parameter with its own type as the group code. The
 * iterator is disposed afterwards if it implements Disposable.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.lang.TypeChecks;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDbEvalExpr;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.cad.cadparameters.CadParameter;

import java.util.Iterator;

public abstract class EvalExprWriter extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbEvalExpr";
    }

    @Override
    protected void writeObject(CadBaseObject cadBaseObject, DxfWriter writer) {
        // The base object data is written first, and parameters are appended after it.
        super.writeObject(cadBaseObject, writer);

        Iterator iterator = ((CadDbEvalExpr) cadBaseObject).getParameterStore().iterator();
        try {
            while (iterator.hasNext()) {
                CadParameter parameter = (CadParameter) iterator.next();
                // The group code is taken from the parameter itself, so the store alone decides
                // which codes appear.
                writer.writeValue(parameter.getType(), parameter);
            }
        } finally {
            // Disposal runs in finally, so it also happens when a parameter write throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
