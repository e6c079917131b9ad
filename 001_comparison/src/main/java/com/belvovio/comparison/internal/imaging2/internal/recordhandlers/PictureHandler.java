/*
 * Reads and writes a picture record: a 32-bit tag followed by picture tags in one of two layouts
 * chosen by record size. Small records hold only the tags handled by PictureTagsSerializer. Larger
 * ones add a 256-byte block of three text fields and an optional list of signed 32-bit values, and
 * are read into PictureTagsWithValues. write picks the layout from the runtime type of the stored
 * tags rather than from the size.
 */
package com.belvovio.comparison.internal.imaging2.internal.recordhandlers;

import com.belvovio.comparison.internal.imaging2.formats.document.binary.records.PictureRecord;
import com.belvovio.comparison.internal.imaging2.formats.document.binary.structures.ExtendedPictureTags;
import com.belvovio.comparison.internal.imaging2.formats.document.binary.structures.PictureTags;
import com.belvovio.comparison.internal.imaging2.formats.document.binary.structures.PictureTagsWithValues;
import com.belvovio.comparison.internal.imaging2.formats.document.binary.structures.SignedValues;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.imaging2.internal.parsing.PictureTagsSerializer;
import com.belvovio.comparison.internal.imaging2.internal.picture.ReadState;
import com.belvovio.comparison.internal.imaging2.internal.picture.WriteState;
import com.belvovio.comparison.internal.imaging2.internal.text.EncodingProvider;

public class PictureHandler extends com.belvovio.comparison.internal.imaging2.internal.handling.RecordHandler {

    @Override
    public boolean read(com.belvovio.comparison.internal.imaging2.formats.document.binary.records.BinaryRecord[] mainRecordHolder, com.belvovio.comparison.internal.imaging2.internal.binaryio.RecordReader reader, ReadState state) {
        PictureRecord pictureRecord = new PictureRecord(mainRecordHolder[0]);
        pictureRecord.setTag(reader.readInt32());

        PictureTags pictureTags = null;

        // The record size minus 12 decides the layout. For example, a size of 300 gives 288 and
        // takes the short form, while 400 gives 388 and takes the extended form.
        if (pictureRecord.getSize() - 12 <= 320) {
            pictureTags = PictureTagsSerializer.read(reader);
        } else {
            PictureTags mfpf = PictureTagsSerializer.read(reader);
            ExtendedPictureTags pictureTagsExt = new ExtendedPictureTags(mfpf);
            // The 256-byte block is cut into fixed slots using the default encoding: bytes 0 to
            // 127 hold the full name, 128 to 191 the style, and 192 to 255 the variant.
            byte[] tagData = reader.readBytes(256);
            pictureTagsExt.setFullName(EncodingProvider.getDefault().getString(tagData, 0, 128));
            pictureTagsExt.setStyle(EncodingProvider.getDefault().getString(tagData, 128, 64));
            pictureTagsExt.setVariant(EncodingProvider.getDefault().getString(tagData, 192, 64));
            PictureTagsWithValues pictureTagsKuma = new PictureTagsWithValues(pictureTagsExt);

            // the values are read only when the signature matches
            SignedValues signedValues = new SignedValues();
            // The signature word is always consumed. When it does not equal the expected constant,
            // nothing more is read and the SignedValues stays as constructed.
            int signature = reader.readInt32();
            if (signature == 134248036) {
                int count = reader.readInt32();
                // Bounds the count before allocating. A record size of 400 allows at most 100
                // values; a negative or larger count throws instead of sizing the array from the
                // raw field.
                if (count < 0 || count > pictureRecord.getSize() / 4) {
                    throw new ArgumentOutOfRangeException("count", "The value count exceeds the record size.");
                }
                signedValues.setCount(count);
                signedValues.setSignature(signature);
                int[] values = new int[signedValues.getCount()];
                for (int i = 0; i < signedValues.getCount(); i++) {
                    values[i] = reader.readInt32();
                }
                signedValues.setValues(values);
            }

            // The extended path always stores a PictureTagsWithValues, even when the signature did
            // not match.
            pictureTagsKuma.setSignedValues(signedValues);
            pictureTags = pictureTagsKuma;
        }

        pictureRecord.setPictureTags(pictureTags);
        mainRecordHolder[0] = pictureRecord;

        return true;
    }

    @Override
    public void write(com.belvovio.comparison.internal.imaging2.formats.document.binary.records.BinaryRecord result, com.belvovio.comparison.internal.imaging2.internal.binaryio.SegmentationState writer, WriteState state) {
        PictureRecord pictureRecord = (PictureRecord) result;
        // Writes the tag first, as read expects.
        writer.writeInt32(pictureRecord.getTag());
        PictureTags pictureTags = pictureRecord.getPictureTags();

        // The layout is chosen by type, not size. Extended tags write the base tags, then the
        // three text fields as encoded bytes, then the signature, count and values when the tags
        // carry SignedValues.
        if (pictureTags instanceof ExtendedPictureTags) {
            ExtendedPictureTags pictureTagsExt = (ExtendedPictureTags) pictureTags;
            EncodingProvider encoding = EncodingProvider.getDefault();
            PictureTagsSerializer.write(writer, pictureTagsExt);
            writer.writeBytes(encoding.getBytes(pictureTagsExt.getFullName()));
            writer.writeBytes(encoding.getBytes(pictureTagsExt.getStyle()));
            writer.writeBytes(encoding.getBytes(pictureTagsExt.getVariant()));

            if (pictureTagsExt instanceof PictureTagsWithValues) {
                SignedValues signedValues = ((PictureTagsWithValues) pictureTagsExt).getSignedValues();
                int count = signedValues.getCount();
                int[] values = signedValues.getValues();
                writer.writeInt32(signedValues.getSignature());
                writer.writeInt32(count);
                // Loops up to the stored count and indexes into values, so the count must not
                // exceed the array length.
                for (int i = 0; i < count; i++) {
                    writer.writeInt32(values[i]);
                }
            }
        } else {
            PictureTagsSerializer.write(writer, pictureTags);
        }
    }
}
