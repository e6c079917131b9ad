/*
 * Collects a PDF content stream's bytes in an in-memory buffer and later serializes them as a
 * stream object. Drawing code writes operators and operands through the helper methods into the
 * SeekableStream that wraps the buffer. write then emits the dictionary and passes the buffered
 * bytes through optional encryption and filtering. Last it writes a separate length object, whose
 * value is known only after encoding. Subclasses add dictionary entries and choose their own
 * filter by overriding the two package-private hooks.
 */
package com.belvovio.comparison.internal.core.engine.drawing.framework.pdf;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.engine.drawing.framework.progress.ProgressListener;
import com.belvovio.comparison.internal.core.engine.drawing.framework.graphics.Matrix2;
import com.belvovio.comparison.internal.core.engine.drawing.framework.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.drawing.framework.exceptions.InternalException;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.ConstructorMethodFlag;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class PdfContentStream extends PdfObject {

    /**
     * Holds every byte written so far; write reads it back in full, so all content must be written
     * before write is called.
     */
    private final ContentBuffer contentBuffer;
    private final SeekableStream writer;
    private LengthObject lengthObject;
    /**
     * Attached to each filter that createFilter builds; stays null if never set.
     */
    private ProgressListener filterCallback;

    public PdfContentStream(LayoutRenderer context) {
        super(context);
        contentBuffer = new ContentBuffer();
        writer = new SeekableStream(contentBuffer);
    }

    InputSource2 getContentBuffer() {
        return contentBuffer;
    }

    SeekableStream getWriter() {
        return writer;
    }

    final void setFilterCallback(ProgressListener filterCallback) {
        this.filterCallback = filterCallback;
    }

    void writeText(String content) {
        writer.writeText(content);
    }

    public void writeOperator(String operatorKw) {
        writer.writeName(operatorKw);
    }

    void writeOperands(String x, String y) {
        writer.writeOperands(x, y);
    }

    void writeOperands(String x, String y, String w) {
        writer.writeOperands(x, y, w);
    }

    void writeCommand(String operatorKw) {
        writer.writeOperator(operatorKw);
    }

    /**
     * Callers pass a pattern such as "{0} w" first and the formatted value second; a newline ends
     * the command.
     */
    void writeCommandWithArgs(String args, String operatorKw) {
        writer.writeWithOperand(args, operatorKw);
        writer.newLine();
    }

    void writeCommandWithThreeArgs(String args, String b, String operatorKw) {
        writer.writeWithOperands(args, b, operatorKw);
        writer.newLine();
    }

    void writeBytes(byte[] bytes, int offset, int count) {
        writer.writeBytes(bytes, offset, count);
    }

    void writeByte(byte _byte) {
        writer.writeByte(_byte);
    }

    /**
     * Only the X and Y values are written, separated by a newline.
     */
    void writeDashPattern(Vector3D dashPattern) {
        writer.writeNumber(dashPattern.getX());
        writer.newLine();
        writer.writeNumber(dashPattern.getY());
    }

    void writeFloats(float[] a) {
        writer.writeFloats(a);
    }

    void writeMatrixOperator(Matrix2 m1, String operator) {
        writer.writeMatrix(m1);
        writer.newLine();
        writer.writeText(operator);
        writer.newLine();
    }

    void writeRaw(String s) {
        writer.writeRaw(s);
    }
    
    /**
     * Empty hook; subclasses override it to add their own entries, which land before /Length.
     */
    @ConstructorMethodFlag
    void writeDictionaryEntries(KeyKind writer)
    {
    }

    @Override
    public void write(KeyKind writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        // /Length is written as a reference because the encoded size is known only after the
        // content passes through the filters; this object is filled in and written after endobj.
        lengthObject = new LengthObject(renderer);
        writeDictionaryEntries(writer);
        writer.writeEntry("/Length", lengthObject.reference());

        StreamFilter filter = createFilter();
        if (filter != null) {
            filter.writeParams(writer);
        }

        writer.endDictionary();
        writer.writeLine("stream");

        InputSource2 sink = writer.openStream();
        HeaderOnlyRecordData pdfEncryptor = getEncryption();

        // The encryptor is wrapped first and the filter around it, so bytes pass through the
        // filter and then the encryptor on their way to the file.
        if (pdfEncryptor != null) {
            sink = pdfEncryptor.wrap(sink);
        }

        if (filter != null)
        {
            sink = filter.wrap(sink);
        }

        
        // Length before writing; the difference after writing gives the number of encoded bytes,
        // whatever the sink already held.
        long cb = sink.getLength();
        
        // A ContentSink reads straight from the buffer; any other sink gets a copied byte array.
        if (TypeUtils.isInstanceOf(sink, ContentSink.class)) {
            ((ContentSink) sink).writeTo(this.contentBuffer, 0, (int) this.contentBuffer.getLength());
        } else {
            sink.write(contentBuffer.toByteArray(), 0, (int) contentBuffer.getLength());
        }

        long cbLength = sink.getLength() - cb;

        writer.endStream();
        writer.writeKeyword("endstream");
        writer.endObject();

        lengthObject.setLength((int) cbLength);
        lengthObject.write(writer);
    }

    /**
     * Returns null when the renderer is disabled, when the buffer holds fewer than 200 bytes, or
     * for filter type 0; types 1 to 3 pick a filter and any other value throws InternalException.
     */
    StreamFilter createFilter() {
        if (renderer.isDisabled()) {
            return null;
        }

        if (contentBuffer.getLength() < 200) {
            return null;
        }

        StreamFilter filter = null;
        switch (renderer.settings().getFilterType()) {
        case 0:
            filter = null;
            break;

        case 1:
            filter = new DocumentStyles();
            break;

        case 2:
            filter = new PredictorFilter();
            break;

        case 3:
            filter = new ByteConverter();
            break;

        default:
            throw new InternalException("Unknown text compression filter type.");
        }

        if (filter != null) {
            filter.setListener(filterCallback);
        }

        return filter;
    }
}
