package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcadEvaluationGraph;

/**
 * CAD Evaluation graph object writer
 */
public class EvaluationGraphWriter extends CadEvaluationGraph {
    /**
     * Evaluation graph class for writing
     *
     * @param stream the stream
     * @param eGraph the evaluation graph object
     * @param context - object context
     */
    public EvaluationGraphWriter(CadBitStream stream, CadAcadEvaluationGraph eGraph, ObjectContext context) {
        super(stream, eGraph, context);
    }

    /**
     * Perform object writing operations
     */
    @Override
    public void write() {
        // The header goes first and the context is flushed last, so the base fields land between
        // them.
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    public void writeString(String value) {
        // Strings go through writeString2 instead of the inherited writeString.
        this.writeString2(value);
    }

    @Override
    protected void beforeWrite() {
        // The position is advanced before the inherited beforeWrite runs.
        this.advancePosition();
        super.beforeWrite();
    }
}
