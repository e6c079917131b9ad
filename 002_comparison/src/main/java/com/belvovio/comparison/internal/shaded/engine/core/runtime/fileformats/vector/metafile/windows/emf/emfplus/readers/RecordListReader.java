package com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers;

import com.belvovio.comparison.internal.shaded.engine.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.context.RecordContext;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.records.Artifact;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.exceptions.RecordSizeException;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.system.ObjectUtils;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.system.StringUtil;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.system.diagnostics.Check;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.system.io.InputOutputStream;

public class RecordListReader {
    private final RecordContext context;
    private final InputOutputStream stream;

    public RecordListReader(RecordContext context, InputOutputStream stream) {
        this.context = context;
        this.stream = stream;
    }

    /**
     * Reads the EMF+ records.
     * @param dataSize Size of data.
     * @return Records which were read, or null if dataSize is less than 12.
     */
    public final Operation[] readRecords(int dataSize) {
        // Returns null, not an empty array, when fewer than 12 bytes are given. 12 is also the
        // remainder below which the loop stops.
        if (dataSize < 12) {
            return null;
        }

        ItemList<Operation> fRecords = new ItemList<Operation>();
        int recordIndex = 0;
        int dataLeft = dataSize;
        Operation prevRecord = null;
        // The body runs at least once. With dataSize 40 and records of 20 and 16 bytes, 4 bytes
        // remain after the second record, so reading stops there.
        do {
            Operation record = new Operation(context);

            long startPosition = stream.getPosition();
            // The false result for an unknown type is ignored, and such a record still goes to a
            // reader.
            RecordReader.readRecord(record, stream);

            RecordReader reader = RecordReaderRegistry.getReader(record.getRecordType());

            Operation []output;

            boolean readResult = reader.readRecord(output = new Operation[] { record }, stream);
            Operation outRec = output[0];

            // An artifact of the same kind as the previous one is not added again.
            boolean duplicatedArtifact = false;
            // prevRecord is the last record kept, so a dropped record between two artifacts does
            // not break the comparison.
            if (prevRecord instanceof Artifact && outRec instanceof Artifact) {
                Artifact prevArtifact = (Artifact) prevRecord;
                Artifact artifact = (Artifact) outRec;

                duplicatedArtifact = prevArtifact.getKind() == artifact.getKind();
            }

            // Dropped records still count toward dataLeft, and their remaining bytes are still
            // skipped.
            if (readResult && !duplicatedArtifact) {
                context.records().addItem(outRec);
                fRecords.addItem(outRec);
                prevRecord = outRec;
            }

            long bytesProcessed = stream.getPosition() - startPosition;

            // A zero or negative size would never shrink dataLeft, so the loop could not end.
            if (outRec.getSize() <= 0) {
                throw new RecordSizeException("Record size must be positive.");
            }

            // Skip the bytes of the record that the reader did not consume.
            int leftBytes = outRec.getSize() - (int) bytesProcessed;
            if (leftBytes > 0) {
                stream.seek(leftBytes, 1);
                Check.require(leftBytes > 4, StringUtil.format(StringUtil.concat(ObjectUtils.getClass(this).getSimpleName(), " Too much left bytes. LeftBytes = {0}, Emf+ type = {1}, StreamPosition = {2}, RecordIndex = {3}"), leftBytes, outRec.getRecordType(), stream.getPosition(), recordIndex));
            } else if (leftBytes < 0) {
                throw new RecordSizeException("Readed more bytes than the record size.");
            }

            recordIndex++;
            dataLeft -= outRec.getSize();
        } while (dataLeft >= 12);

        return fRecords.toArray(new Operation[0]);
    }
}
