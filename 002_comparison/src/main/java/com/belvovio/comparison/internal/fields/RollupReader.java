/*
 * Reads the task rollup and calculation types from a byte block. The block starts with a length
 * limit and a record count, followed by 8-byte id/position pairs. For each id, a FieldRecord is
 * found, or created if absent, and gets its calculation type from the byte at that position and
 * its rollup type from the next byte.
 */
package com.belvovio.comparison.internal.fields;

/**
 *
 * Reads rollup and calculation types of tasks
 *
 */
class RollupReader {
    public static void readRollups(ProjectModel project, byte[] data) {
        int offset = 0;
        int length = ByteReader.readInt32(data, offset);
        offset += 4;
        int structsCount = ByteReader.readInt32(data, offset);
        offset += 4;

        for (int index = 0; index < structsCount; index++) {
            // length is measured from the start of the block, header included: a length of 24
            // allows pairs at offsets 8 and 16 only.
            if (offset >= length || offset + 8 > data.length) {
                break;
            }
            int id = ByteReader.readInt32(data, offset);
            offset += 4;
            int pos = ByteReader.readInt32(data, offset);
            offset += 4;

            FieldRecord task = project.getCalendarSettings().findById(id);
            if (task == null) {
                task = FieldRecord.create(project, id);
            }

            // pos must leave room for pos+1, so positions pointing at the last byte or beyond are
            // skipped.
            if (task != null && pos >= 0 && pos < data.length - 1) {
                task.setRollupType(RollupTypeDecoder.toFieldType(data[pos + 1]));
                task.setCalculationType(CalculationTypeDecoder.decodeType(data[pos]));
            }
        }
    }
}
