package com.belvovio.comparison.internal.engine.port.lib.swf.writer.records;

import com.belvovio.comparison.internal.engine.port.lib.system.base.io.BinaryReader;

/**
 * Prepares image data so that it can be written to a record.
 */
public class FieldRecord {

    /**
     * Prepares the image data by encoding it if it is not already in a supported format.
     *
     * @param data The byte array to be prepared.
     * @param flags The encoding option passed on to the image reader.
     * @return A byte array representing the prepared image data.
     */
    public static byte[] prepare(byte[] data, int flags) {
        // Check if the data is already in a supported format
        if (isCompressed(data)) {
            // Data detected as format 5 or 7 is returned as the same array, without being read or
            // re-encoded.
            return data;
        }

        // Any RuntimeException from reading or encoding is swallowed, and the caller gets the
        // result of SwfUtil.emptyBytes() instead, so callers must cope with that output.
        try {
            // Create an object to read the image data
            com.belvovio.comparison.internal.engine.port.lib.swf.imaging.ImageReader image = new com.belvovio.comparison.internal.engine.port.lib.swf.imaging.ImageReader(data);
            try {
                // Encode the image data into a byte array
                return encode(image, flags);
            } finally {
                // Dispose of the image reader
                if (image != null) {
                    // Runs whether encode returns or throws, so the reader is disposed before the
                    // catch below handles the exception.
                    image.dispose();
                }
            }
        } catch (RuntimeException e) {
            // If an exception occurs, return an empty byte array
            return com.belvovio.comparison.internal.engine.port.lib.swf.SwfUtil.emptyBytes();
        }
    }

    /**
     * Encodes the image data into a byte array.
     *
     * @param reader The image reader containing the data.
     * @param flags The encoding option passed on to the image reader.
     * @return A byte array representing the encoded image.
     */
    private static byte[] encode(com.belvovio.comparison.internal.engine.port.lib.swf.imaging.ImageReader reader, int flags) {
        BinaryReader output = new BinaryReader();
        // The formats 5 and 7 here must stay in step with the pass-through set in isCompressed.
        switch (reader.getFormat()) {
            case 5:
            case 7:
                // If the image format is already supported, write it directly
                reader.save(output, reader.getFormat());
                break;

            default:
                // Otherwise, convert the image and write it
                reader.saveConverted(output, flags);
                break;
        }
        return com.belvovio.comparison.internal.engine.port.lib.swf.SwfUtil.toBytes(output);
    }

    /**
     * Checks if the data is already in a supported format.
     *
     * @param data The byte array to be checked.
     * @return True if the data is already in a supported format, false otherwise.
     */
    private static boolean isCompressed(byte[] data) {
        // The same two formats, 5 and 7, are treated as supported in encode.
        switch (com.belvovio.comparison.internal.engine.port.lib.swf.codecs.ImageFormatDetector.detect(data)) {
            case 5:
            case 7:
                return true;

            default:
                return false;
        }
    }
}
