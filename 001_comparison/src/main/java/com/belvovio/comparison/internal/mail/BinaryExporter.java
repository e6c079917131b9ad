/*
 * Exporter that reports the initial PropertyValue2 as its format and writes the given storage
 * through a CompoundFileWriter into an in-memory byte array.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.io.ByteStream;

class BinaryExporter extends ZipFormatDetector {
    @Override
    public PropertyValue2 getFormat() {
        return PropertyValue2.getInitialValue();
    }

    @Override
    public byte[] buildArchive(DocumentSource storeSource, ExportOptions2 options, Storage zipFile) {
        reset(detectFormat(storeSource, options, zipFile));
        CompoundFileWriter cfbWriter = new CompoundFileWriter(zipFile);
        ByteStream byteStream = new ByteStream();
        try {
            cfbWriter.write(byteStream);
            // The return expression is evaluated before the finally block disposes the stream, so
            // the buffer is read while the stream is still open.
            return byteStream.getBuffer();
        } finally {
            if (byteStream != null) {
                byteStream.dispose();
            }
        }
    }

    final void reset(Storage zipFile) {
    }
}
