/*
 * Reads and writes a fill record: a 32-bit type followed by a payload whose shape the type
 * selects. Types 1 to 5 hold a range, and reading a range calls back into readFillData for its
 * start and end, so fills nest recursively. Type 268435456 holds text and 268435457 holds a
 * length-prefixed payload. Read and write use the same type switch, so a new type must be added to
 * both to keep them in step.
 */
package com.belvovio.comparison.internal.core.engine.imaging.internal.serialization;

import com.belvovio.comparison.internal.core.engine.imaging.internal.conversion.TypeCaster;
import com.belvovio.comparison.internal.core.engine.imaging.internal.io.SegmentationReader;
import com.belvovio.comparison.internal.core.engine.imaging.internal.io.SegmentationState;
import com.belvovio.comparison.internal.core.engine.imaging.formats.vector.drawing.objects.FillData;
import com.belvovio.comparison.internal.core.engine.imaging.formats.vector.drawing.objects.FillPayload;
import com.belvovio.comparison.internal.core.engine.imaging.formats.vector.drawing.objects.PayloadData;
import com.belvovio.comparison.internal.core.engine.imaging.formats.vector.drawing.objects.RangeData;
import com.belvovio.comparison.internal.core.engine.imaging.formats.vector.drawing.objects.TextPayload;

public final class FillSerializer {
    private FillSerializer() {
    }

    /**
     * For any other type the payload stays null and nothing is read after the type, so the stream
     * is left just past the type integer.
     */
    public static FillData readFillData(SegmentationReader reader) {
        FillData fillData = new FillData();
        fillData.setType(reader.readInt());
        FillPayload fillPayload = null;
        switch (fillData.getType()) {
            // Each range type passes its type minus one as the range kind, e.g. type 3 gives kind
            // 2, which the range stores as its index.
            case 1:
                fillPayload = RangeSerializer.readRangeData(0, reader);
                break;
            case 2:
                fillPayload = RangeSerializer.readRangeData(1, reader);
                break;
            case 3:
                fillPayload = RangeSerializer.readRangeData(2, reader);
                break;
            case 4:
                fillPayload = RangeSerializer.readRangeData(3, reader);
                break;
            case 5:
                fillPayload = RangeSerializer.readRangeData(4, reader);
                break;
            case 268435456:
                TextPayload text = new TextPayload();
                text.setText(TextSerializer.read(reader));
                fillPayload = text;
                break;
            case 268435457:
                fillPayload = PayloadSerializer.readPayloadData(reader);
                break;
            default:
                break;
        }

        fillData.setPayload(fillPayload);
        return fillData;
    }

    /**
     * Only the type and the payload are written; the range kind is not stored, because the reader
     * derives it from the type. For an unknown type only the type integer is written, which
     * matches what the reader consumes.
     */
    public static void writeFillData(FillData fillData, SegmentationState writer) {
        writer.writeInt(fillData.getType());
        RangeData rangeData;
        TextPayload textPayload;
        PayloadData payloadData;
        switch (fillData.getType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // The cast is chosen by the stored type, not by the payload's class, so the
                // payload must be the class that matches its type.
                rangeData = TypeCaster.cast(fillData.getPayload(), RangeData.class);
                RangeSerializer.writeRangeData(rangeData, writer);
                break;
            case 268435456:
                textPayload = TypeCaster.cast(fillData.getPayload(), TextPayload.class);
                TextSerializer.write(textPayload.getText(), writer);
                break;
            case 268435457:
                payloadData = TypeCaster.cast(fillData.getPayload(), PayloadData.class);
                PayloadSerializer.writePayloadData(payloadData, writer);
                break;
            default:
                break;
        }

    }
}
