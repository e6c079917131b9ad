/*
 * Checks a set of TIFF write options in two phases inside validate. The first phase checks the
 * photometric value against the sample count, the color map and, for YCbCr, the subsampling,
 * image, strip and tile sizes. The second phase runs only if the first passed, and checks the
 * compression against the sample count, bits and photometric. The constructor copies the
 * photometric, compression, extra-sample and color-map settings into protected fields that
 * subclasses test before delegating here; image size, subsampling, predictor, strip and tile data
 * are read from the options on every call. Each failure either returns false or throws
 * CodedDecodeException, as doNotThrow decides.
 */
package com.belvovio.comparison.internal.tiff.validation;

import com.belvovio.comparison.internal.vendor.engine.shapes.common.ArgumentNullException;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.vendor.engine.shapes.system.array.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.vendor.engine.shapes.tiff.enums.DocumentStyles;
import com.belvovio.comparison.internal.vendor.engine.shapes.tiff.enums.LayoutRenderer;
import com.belvovio.comparison.internal.c.a.s.c.decoding.CodedDecodeException;
import com.belvovio.comparison.internal.vendor.engine.shapes.tiff.options.TiffOptions;
import com.belvovio.comparison.internal.vendor.engine.shapes.tiff.text.TextBuffer;

public class BaseValidator implements TiffOptionsValidator {
    /**
     * One entry per sample, so its length serves as the samples-per-pixel count everywhere below;
     * entries are masked with 0xFFFF and read as unsigned 16-bit values.
     */
    protected int[] bitsPerSample;
    protected int photometric;
    protected int extraSampleType;
    protected int compression;
    protected boolean hasExtraSamples;
    /**
     * Needed only for photometric 3, where its length must equal 3 * 2^bitsPerSample[0].
     */
    protected int[] colorMap;
    /**
     * Kept for the values validate reads at call time rather than from the fields above.
     */
    protected TiffOptions options;

    public BaseValidator(TiffOptions options) {
        // Null is rejected up front because every field below is read from options.
        if (options == null) {
            throw new ArgumentNullException("options");
        } else {
            this.bitsPerSample = options.getBitsPerSample();
            this.photometric = options.getPhotometric();
            this.extraSampleType = options.getExtraSampleType();
            this.compression = options.getCompression();
            this.colorMap = options.getColorMap();
            this.hasExtraSamples = options.hasExtraSamples();
            this.options = options;
        }
    }

    @Override
    public boolean validate(boolean doNotThrow) {
        // valid starts true and is cleared only in non-throwing mode; in throwing mode a failure
        // throws instead.
        boolean valid = true;
        switch (this.photometric) {
            case 0:
            case 1:
                if (this.bitsPerSample.length != 1) {
                    if (doNotThrow) {
                        return false;
                    }

                    throw new CodedDecodeException(
                            "The MinIsWhite or MinIsBlack photometric for TIFF images require samples per pixels to be equal 1.",
                            5);
                }
                break;
            case 2:
                // Only a lower bound is checked, so four or more samples pass this phase.
                if (this.bitsPerSample.length < 3) {
                    if (doNotThrow) {
                        return false;
                    }

                    throw new CodedDecodeException(
                            "The samples per pixel are invalid. Samples per pixels should be at least 3 for RGB images.",
                            5);
                }
                break;
            case 3: {
                if (this.bitsPerSample.length != 1) {
                    if (doNotThrow) {
                        return false;
                    }

                    throw new CodedDecodeException(
                            "The palette TIFF images require samples per pixels to be equal 1.",
                            5);
                }

                int[] cmap;
                // The sample count is checked first, so bitsPerSample[0] used in the length
                // formula is known to exist.
                if ((cmap = this.colorMap) == null) {
                    if (doNotThrow) {
                        return false;
                    }

                    throw new CodedDecodeException(
                            "The palette TIFF images require ColorMap to be defined. Use ColorMap or Palette property to specify the ColorMap.",
                            1);
                }

                // the color map holds three channels of 2^bitsPerSample entries each
                int expectedCMapLength = TypeChecks.toInt(3.0 * MathUtil.pow(2.0, this.bitsPerSample[0] & '\uffff'), 14);
                // With 8 bits per sample the map must hold 3 * 256 = 768 entries, and with 4 bits
                // 3 * 16 = 48; any other length fails with code 2.
                if (cmap.length != expectedCMapLength) {
                    if (doNotThrow) {
                        return false;
                    }

                    throw new CodedDecodeException("The palette TIFF images require ColorMap length corresponding to the followign formula: 3 * (2**BitsPerSample).", 2);
                }
                break;
            }
            case 5:
                if (doNotThrow) {
                    valid = false;
                }
                break;
            case 6:
                if (this.bitsPerSample.length != 3) {
                    if (doNotThrow) {
                        valid = false;
                        break;
                    }

                    throw new CodedDecodeException(
                            "The samples per pixel are invalid. Samples per pixels should be at least 3 for YCbCr images.",
                            5);
                }

                // Compressions 7 and 6 skip every subsampling, size and tile check below and go
                // straight to the compression phase.
                if (compression != 7 && compression != 6) {
                    int[] ycbcrSubsample;
                    // Both factors must be 1, 2 or 4, and the vertical factor may not exceed the
                    // horizontal one: [2, 1] and [2, 2] pass, while [1, 2] fails and falls through
                    // to the subsampling error after this block.
                    if ((ycbcrSubsample = this.options.getYCbCrSubsampling()).length == 2
                            && ((ycbcrSubsample[0] & '\uffff') == 1
                            || (ycbcrSubsample[0] & '\uffff') == 2
                            || (ycbcrSubsample[0] & '\uffff') == 4)
                            && ((ycbcrSubsample[1] & '\uffff') == 1
                            || (ycbcrSubsample[1] & '\uffff') == 2
                            || (ycbcrSubsample[1] & '\uffff') == 4)
                            && (ycbcrSubsample[1] & '\uffff') <= (ycbcrSubsample[0] & '\uffff')) {
                        int subsampleHoriz = ycbcrSubsample[0];
                        int subsampleVert = ycbcrSubsample[1];

                        // Width and height are masked to unsigned 32-bit and the factors to
                        // unsigned 16-bit before the remainder: width 100 with horizontal factor 4
                        // passes, width 102 fails.
                        if ((this.options.getImageWidth() & 0xffffffffL) % (long) (subsampleHoriz & '\uffff') != 0L) {
                            if (doNotThrow) {
                                valid = false;
                                break;
                            }
                            throw new CodedDecodeException(
                                    StringUtil.format(
                                            "Invalid image width={0}. The image width must be integer multiples of YCbCrSubsampleHoriz={1}.", new Object[]{Long.valueOf(this.options.getImageWidth()), subsampleHoriz}));
                        }

                        if ((this.options.getImageHeight() & 0xffffffffL) % (long) (subsampleVert & '\uffff') != 0L) {
                            if (doNotThrow) {
                                valid = false;
                                break;
                            }

                            throw new CodedDecodeException(
                                    StringUtil.format(
                                            "Invalid image height={0}. The image height must be integer multiples of YCbCrSubsampleVert={1}.", new Object[]{Long.valueOf(this.options.getImageHeight()), subsampleVert}));
                        }

                        // A predictor of 2 is refused even when every size divides evenly.
                        if (this.options.getPredictor() == 2) {
                            if (doNotThrow) {
                                valid = false;
                                break;
                            }
                            throw new CodedDecodeException(
                                    "The horizontal differencing isn't supported for YCbCr images.");
                        }

                        // 0xFFFFFFFF means rows per strip is not set
                        long rowsPerStrip;
                        // When rows per strip is set, 16 with vertical factor 2 passes and 15
                        // fails.
                        if (((rowsPerStrip = this.options.getRowsPerStrip()) & 4294967295L) != 4294967295L && (rowsPerStrip & 4294967295L) % (long) (subsampleVert & '\uffff') != 0L) {
                            if (doNotThrow) {
                                valid = false;
                                break;
                            }

                            throw new CodedDecodeException(
                                    StringUtil.format("Invalid rows per strip value RowsPerStrip={0}. Rows per strip must be an integer multiple of YCbCrSubsampleVert = {1}", rowsPerStrip, subsampleVert));
                        }

                        // This labeled inner switch allows only compressions 1, 5 and 32946 for
                        // YCbCr. Both break compressionCheck and the plain break in default leave
                        // only this inner switch; the break after it ends the photometric case.
                        compressionCheck:
                        switch (this.compression) {
                            case 1:
                            case 5:
                            case 32946:
                                // Tile sizes are checked only for tiled output. They are read from
                                // tags 322 and 323 as int arrays whose first element is the width
                                // or height, and each must divide evenly by the matching
                                // subsampling factor.
                                if (this.options.isTiled()) {
                                    int tileWidth = TypeChecks.cast(this.options.getTag(322).getValue(), int[].class)[0];
                                    if ((tileWidth & '\uffff') % (subsampleHoriz & '\uffff') != 0) {
                                        if (doNotThrow) {
                                            valid = false;
                                            break compressionCheck;
                                        }

                                        throw new CodedDecodeException(
                                                StringUtil.format("Invalid image tile width={0}. The image tile width must be integer multiples of YCbCrSubsampleHoriz={1}.", tileWidth, subsampleHoriz));
                                    }

                                    int tileHeight = TypeChecks.cast(this.options.getTag(323).getValue(), int[].class)[0];
                                    if ((tileHeight & '\uffff') % (subsampleVert & '\uffff') != 0) {
                                        if (doNotThrow) {
                                            valid = false;
                                            break compressionCheck;
                                        }

                                        throw new CodedDecodeException(
                                                StringUtil.format("Invalid image tile height={0}. The image tile height must be integer multiples of YCbCrSubsampleVert={1}.", tileHeight, subsampleVert));
                                    }
                                }
                                break compressionCheck;
                            // Any other compression fails. In non-throwing mode valid is false, so
                            // the second phase is skipped.
                            default:
                                if (doNotThrow) {
                                    valid = false;
                                    break;
                                }

                                throw new CodedDecodeException(StringUtil.format("The compression {0} is not supported fro YCbCr images.", EnumNameUtils.getName(LayoutRenderer.class, this.compression)));
                        }
                        break;
                    }

                    // Reached only when the subsampling test above fails, because every path
                    // through a passing test ends in a break or a throw.
                    if (doNotThrow) {
                        valid = false;
                        break;
                    }
                    throw new CodedDecodeException(
                            StringUtil.format("Invalid image subsampling factors for chrominance components. YCbCrSubsampleHoriz ={0}, YCbCrSubsampleVert={1}",
                                    ycbcrSubsample[0], ycbcrSubsample[1]));
                }
                break;
            // Photometric values not listed above, 4 among them, fail; the message names the value
            // through DocumentStyles.
            default:
                if (doNotThrow) {
                    valid = false;
                } else {
                    throw new CodedDecodeException(
                            StringUtil.format(
                                    "The Photometric={0} format is not supported at the moment.",
                                    EnumNameUtils.getName(DocumentStyles.class,
                                            photometric)));
                }
                break;
        }

        // Skipped when the first phase cleared valid, so a non-throwing failure returns false
        // without the compression checks.
        if (valid) {
            switch (this.compression) {
                // These compressions accept any sample layout the first phase allowed.
                case 1:
                case 5:
                case 8:
                case 32773:
                case 32946:
                    break;
                // Compressions 2, 3, 4 and 32771 require one sample, photometric 0 or 1, and
                // exactly 1 bit per sample, checked in that order; the first failure decides the
                // error code, 3 or 4.
                case 2:
                case 3:
                case 4:
                case 32771:
                    if (this.bitsPerSample.length != 1) {
                        if (doNotThrow) {
                            valid = false;
                            break;
                        }

                        throw new CodedDecodeException(StringUtil.format("For compression {0} expected 1 sample per pixel.", EnumNameUtils.getName(LayoutRenderer.class, this.compression)), 3);
                    }

                    if (this.photometric != 1 && this.photometric != 0) {
                        if (doNotThrow) {
                            valid = false;
                            break;
                        }

                        throw new CodedDecodeException(StringUtil.format("For compression {0} the photometric should be MinIsWhite or MinIsBlack only.", EnumNameUtils.getName(LayoutRenderer.class, this.compression)), 4);
                    }

                    if ((this.bitsPerSample[0] & '\uffff') != 1) {
                        if (doNotThrow) {
                            valid = false;
                            break;
                        }

                        throw new CodedDecodeException(StringUtil.format("For compression {0} expected 1 bit per sample.", EnumNameUtils.getName(LayoutRenderer.class, this.compression)), 3);
                    }
                    break;
                // Compressions 6 and 7 allow only photometric 1, 2 or 6, so photometric 0 passes
                // the first phase but fails here. Extra samples of type 0 are also refused.
                case 6:
                case 7:
                    if (this.photometric != 1 && this.photometric != 2 && this.photometric != 6) {
                        if (doNotThrow) {
                            valid = false;
                            break;
                        }

                        throw new CodedDecodeException(StringUtil.format("For compression {0} the photometric should be MinIsBlack, RGB or YCbCr only.", EnumNameUtils.getName(LayoutRenderer.class, this.compression)), 4);
                    }

                    if (this.hasExtraSamples && this.extraSampleType == 0) {
                        if (doNotThrow) {
                            valid = false;
                            break;
                        }

                        throw new CodedDecodeException(StringUtil.format("The unspecified data is not supported by {0} compression", EnumNameUtils.getName(LayoutRenderer.class, this.compression)), 6);
                    }
                    break;
                // Any compression not listed fails, even when the photometric phase passed.
                default:
                    if (doNotThrow) {
                        valid = false;
                        break;
                    }

                    throw new CodedDecodeException(StringUtil.format("The compression {0} is not supported at the moment.", EnumNameUtils.getName(LayoutRenderer.class, this.compression)));
            }
        }

        return valid;
    }

    /**
     * Appends each value followed by a comma, then overwrites the last comma with the closing
     * bracket, so [8, 8, 8] becomes "[8,8,8]". Each value is formatted by HeaderOnlyRecordData
     * with the G pattern.
     */
    public static String formatValues(int[] values) {
        TextBuffer b = new TextBuffer("[");
        int[] items = values;
        int count = values.length;

        for (int index = 0; index < count; ++index) {
            int value = items[index];
            b.append(HeaderOnlyRecordData.format(value, "G"));
            b.appendChar(',');
        }

        // replace the trailing comma with the closing bracket
        b.setCharAt(b.length() - 1, ']');
        return b.toString();
    }
}
