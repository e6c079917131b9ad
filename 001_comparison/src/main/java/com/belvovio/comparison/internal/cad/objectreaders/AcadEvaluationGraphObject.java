/*
 * Reads an evaluation graph object whose text values come from a separate string table and whose
 * handle references come from a separate handle stream. read sets up both sources before
 * delegating to the parent reader. Before the parent reads the trailer, readTrailer seeks to the
 * owner handle position.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.lib.cad.core.io.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcadEvaluationGraph;

public class AcadEvaluationGraphObject extends AcadEvaluationGraphReader {
    public AcadEvaluationGraphObject(CadAcadEvaluationGraph cadObject, int typeCode, ObjectContext bitContext) {
        super(cadObject, typeCode, bitContext);
    }

    @Override
    public void read() {
        this.loadStringTable();
        this.initHandleStream();
        super.read();
    }

    @Override
    public String readText() {
        return this.readStringFromTable();
    }

    @Override
    public CadHandleInfo readHandleReference() {
        return this.getHandleStream().readHandle();
    }

    @Override
    protected void readTrailer() {
        this.seekToOwnerHandle();
        super.readTrailer();
    }
}
