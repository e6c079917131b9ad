/*
 * Writes one image from the writer's image resources as a PDF image XObject. It looks the entry up
 * by index, gives it an object name and writes the dictionary: size, then color space, bit depth
 * and filter, chosen from the image stream's decode value and filter flags. It then closes the
 * object and stream and hands the raw bytes to the optional output handler and to the content
 * writer. The shared invariant culture keeps width, height, length, column and row numbers
 * formatted the same way under any locale.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.lib.pd.system.base.util.ArrayHelper;
import com.belvovio.comparison.internal.common.lib.pd.system.base.util.CssParser;
import com.belvovio.comparison.internal.common.lib.pd.system.base.util.StringUtils;
import com.belvovio.comparison.internal.common.lib.pd.system.globalization.Culture;
import com.belvovio.comparison.internal.common.lib.pd.system.globalization.CultureInfo;
import com.belvovio.comparison.internal.common.lib.pd.system.errors.FontNotFoundException;
import com.belvovio.comparison.internal.document.PdfDocument;

/**
 * Helper class for writing images in the PDF.
 */
final class ImageXObjectWriter {
    private static CultureInfo culture = new Culture("en-US", false).to_InvariantCulture_Prop();

    /**
     * Writes the image in the PDF.
     *
     * @param writer The writer used to target the PDF.
     * @param index  The index of the image.
     */
    static void writeImage(PdfWriter writer, int index) {
        // Starts empty so that an image stream without data still sends an empty array to the
        // handler and to the content output at the end.
        byte[] data = new byte[0];
        // The format is upgraded before any part of the object is written.
        if (writer.getFormat() == 4) {
            writer.upgradeFormat();
        }

        ImageEntry image = writer.getImageResources().images[index];
        String header = StringUtils.concat(new String[]{"Img", CssParser.formatInt(index)});
        image.objectName = writer.allocateName(1, 0);
        // The handler is told about the entry before the object begins, and is finished only after
        // the object and stream are closed.
        if (writer.getOutputHandler() != null) {
            ResourceIndex idx = writer.getResourceIndex();
            writer.getOutputHandler().beginEntry(idx.offsets, 0);
        }

        writer.beginObject();
        writer.write("/Type /XObject\n");
        writer.write("/Subtype /Image\n");
        writer.write(StringUtils.concat(new String[]{"/Width ", CssParser.formatInt((int)image.width, culture), "\n"}));
        writer.write(StringUtils.concat(new String[]{"/Height ", CssParser.formatInt((int)image.height, culture), "\n"}));
        writer.write(StringUtils.concat(new String[]{"/Name /", header, "\n"}));

        PdfStream imgData;
        imgData = image.stream;
        try {
            if (imgData.hasData()) {
                int encoding = imgData.getFilterFlags();
                data = imgData.getRawData();
                writer.write(StringUtils.concat(new String[]{"/Length ", CssParser.formatInt(ArrayHelper.toBuffer(data).length(), culture), "\n"}));
                int bpc = imgData.getDecodeValue();
                // A decode value above 255 selects the CCITT fax branch with 1 bit per component;
                // lower values are written directly as BitsPerComponent with Flate decoding.
                if (bpc > 255) {
                    if (!imgData.isImageMask()) {
                        writer.write("/ColorSpace /DeviceGray\n");
                    }

                    writer.write("/BitsPerComponent 1\n");
                    writer.write("/Filter /CCITTFaxDecode\n");
                    // Example: a decode value of 258 gives /K 1, while 257 gives 0 and the /K
                    // entry is left out.
                    int type = bpc - 257;
                    writer.write("/DecodeParms <<");
                    if (type != 0) {
                        writer.write(StringUtils.concat(new String[]{"/K ", CssParser.formatInt(type), "\n"}));
                    }

                    // In this branch the filter flags are bit flags: 1, 2, 4 and 8 each add one
                    // decode parameter.
                    if ((encoding & 1) != 0) {
                        writer.write("/BlackIs1 true\n");
                    }

                    if ((encoding & 2) != 0) {
                        writer.write("/EncodedByteAlign true\n");
                    }

                    if ((encoding & 4) != 0) {
                        writer.write("/EndOfLine true\n");
                    }

                    if ((encoding & 8) != 0) {
                        writer.write("/EndOfBlock false\n");
                    }

                    writer.write(StringUtils.concat(new String[]{"/Columns ", CssParser.formatInt((int)image.width, culture), "\n"}));
                    writer.write(StringUtils.concat(new String[]{"/Rows ", CssParser.formatInt((int)image.height, culture), "\n"}));
                    writer.write(">>\n");
                } else {
                    if (!imgData.isImageMask()) {
                        // Here the same filter value selects the color space instead: 1 is gray, 3
                        // is RGB and every other value is CMYK. Image masks get no color space in
                        // either branch.
                        switch (encoding) {
                            case 1: {
                                writer.write("/ColorSpace /DeviceGray\n");
                            }
                            break;

                            case 3: {
                                writer.write("/ColorSpace /DeviceRGB\n");
                            }
                            break;

                            default:
                            {
                                writer.write("/ColorSpace /DeviceCMYK\n");
                            }
                            break;

                        }
                    }

                    writer.write(StringUtils.concat(new String[]{"/BitsPerComponent ", CssParser.formatInt(bpc), "\n"}));
                    writer.write("/Filter/FlateDecode\n");
                }

                if (imgData.isImageMask()) {
                    writer.write("/ImageMask true\n");
                }

            }
        } catch (FontNotFoundException ex) {
            // The error is recorded and then rethrown unchecked with the same message, so the
            // object is never closed on this path.
            PdfDocument.ignoreError(ex);
            throw new IllegalStateException(ex.getMessage());
        }

        writer.endObject();
        writer.endStream();
        if (writer.getOutputHandler() != null) {
            writer.getOutputHandler().finish();
            writer.getOutputHandler().writeData(data);
        }

        ContentWriter cw = writer.getContent();
        // The raw data also goes to the content output, whether or not an output handler is set.
        cw.output.write(data);
    }
}
