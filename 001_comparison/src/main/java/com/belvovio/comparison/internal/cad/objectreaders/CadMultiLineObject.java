/*
 * Reads and writes a multiline entity's data: scale, justification, start point, extrusion,
 * open/closed flag, element and vertex counts, then one block per vertex holding three points and,
 * for each style element, a parameter list and a fill list. Text uses versioned text here.
 * resolveReferences sets the style handle from the first code-5 reference that resolves to a
 * multiline style reader.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shared.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.shared.vendor.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMultiLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMultiLineVectorBlock;

import java.util.Iterator;

public class CadMultiLineObject extends CadEntity {

    /**
     * The entity that readEntityData fills and writeEntityData reads from; the same instance is
     * handed to the superclass.
     */
    private CadMultiLine multiLine;

    public CadMultiLineObject(CadMultiLine mLine, int assignedHandle, ObjectContext context) {
        super(mLine, assignedHandle, context);
        multiLine = mLine;
    }

    @Override
    public void resolveReferences(CadObjectCollection cadObjects) {
        // Base resolution runs first; afterwards only the first code-5 handle that resolves to an
        // MLineStyleObjectHandler is used, and the return skips the rest.
        super.resolveReferences(cadObjects);

        Iterator iterator = this.getReferenceHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handle = (CadHandleInfo) iterator.next();
                if (handle.getCode() == 5) {
                    MLineStyleObjectHandler cadObject = TypeUtils.as(cadObjects.findByHandle(handle.getValue()), MLineStyleObjectHandler.class);
                    if (cadObject != null) {
                        multiLine.setStyleHandle(cadObject.getMLineStyle().getObjectHandle());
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
        multiLine.setScale(this.readBitDouble());
        // The raw char is masked with 0xFF so bytes above 127 become 128 to 255 instead of
        // negative; a byte of -1 is stored as 255.
        multiLine.setJustification((short) (this.readRowChar() & 0xFF));
        this.readBitDouble3(multiLine.getStartPoint());
        this.readBitDouble3(multiLine.getExtrusionDirection());
        // This value is stored and written back by writeEntityData().
        multiLine.setOpenClosed(this.readBitShort());
        // Same masking for the element count, which bounds the inner loop below, so it cannot go
        // negative.
        multiLine.setNumberOfStyleElements((short) (this.readRowChar() & 0xFF));
        multiLine.setNumberOfVertices(this.readBitShort());
        CadMultiLineVectorBlock block;

        // Loops over the vertex count just read; a count of zero or less adds no blocks.
        for (int i = 0; i < multiLine.getNumberOfVertices(); i++) {
            block = new CadMultiLineVectorBlock();
            this.readBitDouble3(block.getVertex());
            this.readBitDouble3(block.getSegmentDirection());
            this.readBitDouble3(block.getMilterVector());

            for (int j = 0; j < multiLine.getNumberOfStyleElements(); j++) {
                // Each element stores a count and then that many doubles; the doubles of all
                // elements go into one flat list per block, while the counts are kept separately
                // so write can split them again, e.g. counts 2 and 1 give parameters [a, b, c].
                short num = this.readBitShort();

                block.getParameterCounts().addItem(num);

                for (int q = 0; q < num; q++)
                    block.getParameters().addItem(this.readBitDouble());

                num = this.readBitShort();

                block.getFillCounts().addItem(num);

                for (int w = 0; w < num; w++)
                    block.getFillParameters().addItem(this.readBitDouble());
            }

            // The block is added only after all its style elements are read.
            multiLine.getVectorBlocks().addItem(block);
        }

        return true;
    }

    @Override
    public String readText() {
        return this.readVersionedText();
    }

    @Override
    public void writeText(String value) {
        this.writeVersionedText(value);
    }

    @Override
    protected boolean writeEntityData(CadBitStream writer) {
        Writer.writeBitDouble(multiLine.getScale());
        // The byte cast reverses the 0xFF mask from read, so values 0 to 255 come back out
        // unchanged.
        Writer.writeRawChar((byte) multiLine.getJustification());
        Writer.writeBitDouble3(multiLine.getStartPoint());
        Writer.writeBitDouble3(multiLine.getExtrusionDirection());
        Writer.writeBitShort((short) multiLine.getOpenClosed());
        Writer.writeRawChar((byte) multiLine.getNumberOfStyleElements());
        // The vertex count comes from the stored field, while the loop below writes one entry per
        // vector block.
        Writer.writeBitShort(multiLine.getNumberOfVertices());

        Iterator iterator = multiLine.getVectorBlocks().iterator();
        try {
            while (iterator.hasNext()) {
                CadMultiLineVectorBlock block = (CadMultiLineVectorBlock) iterator.next();
                Writer.writeBitDouble3(block.getVertex());
                Writer.writeBitDouble3(block.getSegmentDirection());
                Writer.writeBitDouble3(block.getMilterVector());

                // values of all style elements are stored one after another
                int parameterIndex = 0;
                // Both indexes start at zero for each block because each block owns its flat
                // lists; they advance across elements, so counts 2 then 1 read parameters 0, 1 and
                // then 2.
                int fillIndex = 0;

                for (int j = 0; j < multiLine.getNumberOfStyleElements(); j++) {
                    // Counts are taken by element index, so each block needs at least
                    // getNumberOfStyleElements counts in both count lists, as readEntityData
                    // produces.
                    short num = (Short) block.getParameterCounts().get_Item(j);
                    Writer.writeBitShort(num);

                    for (int q = 0; q < num; q++) {
                        double val = (Double) block.getParameters().get_Item(parameterIndex++);
                        Writer.writeBitDouble(val);
                    }

                    num = (Short) block.getFillCounts().get_Item(j);
                    Writer.writeBitShort(num);

                    for (int w = 0; w < num; w++) {
                        double val = (Double) block.getFillParameters().get_Item(fillIndex++);
                        Writer.writeBitDouble(val);
                    }
                }
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return true;
    }
}
