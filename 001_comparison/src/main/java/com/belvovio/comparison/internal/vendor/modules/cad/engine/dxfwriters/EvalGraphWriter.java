/*
 * Writes an evaluation graph object to DXF by replaying its stored code/value pairs in order after
 * the base writer's output. It has no fixed tag layout of its own, so whatever pairs the object
 * holds are emitted unchanged.
 */
package com.belvovio.comparison.internal.vendor.modules.cad.engine.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcadEvaluationGraph;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.vendor.modules.cad.engine.utils.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

import java.util.Iterator;

/**
writes evaluation graph tags
*/
public class EvalGraphWriter extends CadObjectWriterBase {

    /**
     * returns string that represents AcDbEvalGraph marker
     */
    @Override
    protected String getDxfName() {
        return "AcDbEvalGraph";
    }

    /**
     * writes the object's tags to the DXF file
     */
    @Override
    protected void writeObject(CadBaseObject baseObj, DxfWriter writer) {
        super.writeObject(baseObj, writer);
        CadAcadEvaluationGraph dbEval = (CadAcadEvaluationGraph) baseObj;

        // Each CadCodeValue carries its own group code, so list order alone decides tag order. The
        // iterator is disposed in finally when it implements Disposable.
        Iterator<CadCodeValue> tagsIterator = dbEval.getCodeValues().iterator();
        try {
            while (tagsIterator.hasNext()) {
                CadCodeValue val = tagsIterator.next();
                writer.writeCodeValue(val);
            }
        } finally {
            if (TypeUtils.isInstanceOf(tagsIterator, Disposable.class)) {
                ((Disposable)tagsIterator).dispose();
            }
        }
    }

}
