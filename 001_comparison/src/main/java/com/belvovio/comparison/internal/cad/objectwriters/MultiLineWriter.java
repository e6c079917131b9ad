/*
 * Writes a multiline entity: scale, justification, start point, extrusion, open/closed flags and
 * counts, then each vector block with its vertex, segment direction and miter vector. For every
 * style element, a block writes a segment-parameter count followed by those parameters, then an
 * area-fill count followed by those values. Both parameter lists are flat per block, so running
 * start indices locate each element's slice. resolveReferences adds a code-5 handle record for the
 * style handle when that handle resolves in the tables.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.engine.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.engine.drawing.cad.core.types.Operators;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMultiLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMultiLineVectorBlock;

import java.util.Iterator;

public class MultiLineWriter extends CadEntityWriter {
    /**
     * The multi line
     */
    private final CadMultiLine multiLine;

    /**
     * Initializes a new instance of the {@link MultiLineWriter} class.
     *
     * @param writer          The writer.
     * @param sourceMultiLine The source multi line.
     * @param objectContext   The object context.
     */
    public MultiLineWriter(CadBitStream writer, CadMultiLine sourceMultiLine, ObjectContext objectContext) {
        super(writer, sourceMultiLine, 47, objectContext);

        multiLine = sourceMultiLine;
    }

    /**
     * Writes the body.
     *
     * @return Always {@code true}.
     */
    @Override
    protected boolean writeBody() {
        writeDouble(multiLine.getScale());
        // Justification is narrowed to one byte.
        writeByte((byte) multiLine.getJustification());
        write3DPoint(multiLine.getStartPoint());
        write3DPoint(multiLine.getExtrusionDirection());
        writeShortValue(multiLine.getOpenClosed());
        // The style element count is written as one byte and also drives the inner loop for every
        // vector block. The outer loop runs over the vector blocks themselves, not over the vertex
        // count written next.
        writeByte((byte) multiLine.getNumberOfStyleElements());
        writeShortValue(multiLine.getNumberOfVertices());
        Iterator iterator = multiLine.getVectorBlocks().iterator();
        try {
            while (iterator.hasNext()) {
                final CadMultiLineVectorBlock vectorBlock = (CadMultiLineVectorBlock) iterator.next();
                write3DPoint(vectorBlock.getVertex());
                write3DPoint(vectorBlock.getSegmentDirection());
                write3DPoint(vectorBlock.getMilterVector());

                // The running indices restart at 0 for each block because every block has its own
                // flat parameter lists.
                int segmentParameterIndexStart = 0;
                int areaParameterIndexStart = 0;

                // The parameters of all style elements are stored one after another in a single list
                for (int i = 0; i < multiLine.getNumberOfStyleElements(); i++) {
                    // The count is written, then that many values are taken from the flat list
                    // starting at the running index. Example: counts [2, 3] write parameters 0–1
                    // for element 0 and 2–4 for element 1, leaving the index at 5.
                    int segmentParameterCount = (Short) vectorBlock.getSegmentParameterCounts().get_Item(i);
                    writeShortValue((short) segmentParameterCount);
                    // This turns the count into an exclusive end index for the loop below.
                    segmentParameterCount += segmentParameterIndexStart;
                    for (int k = segmentParameterIndexStart; k < segmentParameterCount; k++) {
                        double segmentJoinDistance = (Double) vectorBlock.getSegmentParameters().get_Item(k);
                        writeDouble(segmentJoinDistance);
                    }
                    segmentParameterIndexStart = segmentParameterCount;

                    // Area-fill parameters follow the same scheme with their own independent
                    // running index.
                    int areaParameterCount = (Short) vectorBlock.getAreaFillParameterCounts().get_Item(i);
                    writeShortValue((short) areaParameterCount);
                    areaParameterCount += areaParameterIndexStart;
                    for (int k = areaParameterIndexStart; k < areaParameterCount; k++) {
                        double area = (Double) vectorBlock.getAreaFillParameters().get_Item(k);
                        writeDouble(area);
                    }
                    areaParameterIndexStart = areaParameterCount;
                }
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return true;
    }

    /**
     * Resolves the references.
     *
     * @param tables The tables reader object.
     */
    @Override
    public void resolveReferences(LayerAndLineTypeTable tables) {
        super.resolveReferences(tables);

        // The style handle is used only when non-empty and is parsed as hexadecimal, so "1A" gives
        // 26.
        if (StringUtils.isNullOrEmpty(multiLine.getStyleHandle()) == false) {
            int mLineStyleHandle = HandleParser.parseInt(multiLine.getStyleHandle(), 16);
            Object mLineStyle = tables.getEntity(mLineStyleHandle);
            // A record is added only if the tables hold an entity for that handle. Its value is
            // the parsed handle itself, not a writer position.
            if (mLineStyle != null) {
                CadHandleInfo handleInfo = new CadHandleInfo();
                handleInfo.setCode(5);
                handleInfo.setCount(significantByteCount(mLineStyleHandle));
                handleInfo.setValue((long) mLineStyleHandle);
                records.addItem(handleInfo);
            }
        }
    }

    /**
     * Writes the variable text.
     *
     * @param value The value.
     */
    @Override
    public void writeString(String value) {
        // Text is written in the encoded form, and MultiLineFullWriter replaces this with
        // writeString2.
        writeEncodedString(value);
    }
}
