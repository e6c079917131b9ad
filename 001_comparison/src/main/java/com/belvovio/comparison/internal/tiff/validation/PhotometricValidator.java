/*
 * Validates options against a fixed table of photometric, bit-depth and compression combinations,
 * and refuses in its constructor any file standard other than 0. validate does not call
 * BaseValidator.validate: it accepts only RGB with 8-bit first samples, palette with 4 or 8 bits,
 * and gray or bi-level with 1, 4 or 8 bits. Each combination is tied to a short list of
 * compressions. Like the base class, each failure returns false or throws CodedDecodeException,
 * depending on doNotThrow.
 */
package com.belvovio.comparison.internal.tiff.validation;

import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.vendor.engine.shapes.tiff.enums.DocumentStyles;
import com.belvovio.comparison.internal.vendor.engine.shapes.tiff.enums.LayoutRenderer;
import com.belvovio.comparison.internal.vendor.engine.shapes.tiff.enums.TiffStandard;
import com.belvovio.comparison.internal.c.a.s.c.decoding.CodedDecodeException;
import com.belvovio.comparison.internal.vendor.engine.shapes.tiff.options.TiffOptions;

public class PhotometricValidator extends BaseValidator {
    public PhotometricValidator(TiffOptions options) {
        super(options);
        // The standard is checked at construction and throws whatever doNotThrow is later passed,
        // so this validator cannot be built for another standard.
        int fileStandard = options.getFileStandard();
        if (fileStandard != 0) {
            throw new CodedDecodeException(
                    StringUtil.format("Invalid photometric validator for {0} TIFF file standard.", EnumNameUtils.getName(TiffStandard.class, fileStandard)));
        }
    }

    @Override
    public boolean validate(boolean doNotThrow) {
        // Local copies used in the error messages of the gray and default cases.
        int _photometric = photometric;
        int _compression = compression;
        int[] _bitsPerSample = bitsPerSample;

        // Every failure below returns false or throws directly, so the method returns true only
        // when the chosen case passed.
        boolean valid = true;

        switch (photometric) {
            case 2: {
                int rgbSamples = 3;
                // Extra samples beyond three are allowed, but the first three must each be 8 bits.
                if (bitsPerSample.length < rgbSamples) {
                    if (doNotThrow) {
                        return false;
                    } else {
                        throw new CodedDecodeException(
                                "The RGB full color images with RGB photometric require 3 or more samples per pixels.",
                                5);
                    }
                }


                if ((bitsPerSample[0] & 0xffff) == 8 && (bitsPerSample[1] & 0xffff) == 8
                        && (bitsPerSample[2] & 0xffff) == 8) {

                    // 8-bit RGB accepts only compressions 1 and 32773; [8,8,8] with compression 5
                    // fails with code 4.
                    if (compression != 1 && compression != 32773) {
                        if (doNotThrow) {
                            return false;
                        } else {
                            throw new CodedDecodeException(
                                    StringUtil.format(
                                            "Invalid compression {0} for RGB full color images. The RGB full color images with RGB photometric could only support two compression schemes: {1} or {2}.",
                                            EnumNameUtils.getName(LayoutRenderer.class, compression),
                                            EnumNameUtils.getName(LayoutRenderer.class, 1L),
                                            EnumNameUtils.getName(LayoutRenderer.class, 32773L)),
                                    4);
                        }
                    }
                } else {
                    // Any other depth in the first three samples, such as [4,4,4] or [16,16,16],
                    // fails with code 7.
                    if (doNotThrow) {
                        return false;
                    } else {
                        throw new CodedDecodeException(
                                StringUtil.format(
                                        "Invalid bits per sample values for RGB full color images. For photometric {0} expected [{1}, {1}, {1}] bit per sample values.",
                                        EnumNameUtils.getName(DocumentStyles.class, photometric), 8),
                                7);
                    }
                }

                break;
            }
            // Palette images need one sample of 4 or 8 bits and compression 1 or 32773; unlike the
            // base class, no color map is checked here.
            case 3:
                if (bitsPerSample.length != 1) {
                    if (doNotThrow) {
                        return false;
                    } else {
                        throw new CodedDecodeException(
                                "The palette-color images with Palette photometric require samples per pixels to be equal 1.",
                                5);
                    }
                }


                if (((bitsPerSample[0] & 0xffff) != 4) && ((bitsPerSample[0] & 0xffff) != 8)) {
                    if (doNotThrow) {
                        return false;
                    } else {
                        throw new CodedDecodeException(
                                StringUtil.format(
                                        "Invalid bits per sample values for palette-color images. For photometric {0} expected {1} or {2} bit per sample values.",
                                        EnumNameUtils.getName(DocumentStyles.class, photometric), 4, 8),
                                7);
                    }
                }


                if (compression != 1 && compression != 32773) {
                    if (doNotThrow) {
                        return false;
                    } else {
                        throw new CodedDecodeException(
                                StringUtil.format(
                                        "Invalid compression {0} for palette-color images. The palette-color images with Palette photometric could only support two compression schemes: {1} or {2}.",
                                        EnumNameUtils.getName(LayoutRenderer.class, compression),
                                        EnumNameUtils.getName(LayoutRenderer.class, 1L),
                                        EnumNameUtils.getName(LayoutRenderer.class, 32773L)),
                                4);
                    }
                }
                break;
            // After the one-sample check, the depth picks the allowed compressions: 1 bit allows
            // 1, 2 and 32773, while 4 or 8 bits allow 1 and 32773. So 1 bit with compression 2
            // passes, but 8 bits with compression 2 fails with code 4.
            case 0:
            case 1:
                if (bitsPerSample.length != 1) {
                    if (doNotThrow) {
                        return false;
                    } else {
                        throw new CodedDecodeException(
                                "The MinIsWhite or MinIsBlack photometric for TIFF images require samples per pixels to be equal 1.",
                                5);
                    }
                }

                if ((bitsPerSample[0] & 0xffff) == 1) {
                    if (compression != 1 && compression != 32773 && compression != 2) {
                        if (doNotThrow) {
                            return false;
                        } else {
                            throw new CodedDecodeException(
                                    StringUtil.format(
                                            "Invalid compression {0} for bi-level images. The bi-level images with MinIsWhite or MinIsBlack photometric could only support three compression schemes: {1}, {2} or {3}.",
                                            EnumNameUtils.getName(LayoutRenderer.class, compression),
                                            EnumNameUtils.getName(LayoutRenderer.class, 1L),
                                            EnumNameUtils.getName(LayoutRenderer.class, 2L),
                                            EnumNameUtils.getName(LayoutRenderer.class, 32773L)),
                                    4);
                        }
                    }
                } else if (((bitsPerSample[0] & 0xffff) == 4) || ((bitsPerSample[0] & 0xffff) == 8)) {
                    if (compression != 1 && compression != 32773) {
                        if (doNotThrow) {
                            return false;
                        } else {
                            throw new CodedDecodeException(
                                    StringUtil.format(
                                            "Invalid compression {0} for grayscale images. The grayscale images with MinIsWhite or MinIsBlack photometric could only support two compression schemes: {1} or {2}.",
                                            EnumNameUtils.getName(LayoutRenderer.class, compression),
                                            EnumNameUtils.getName(LayoutRenderer.class, 1L),
                                            EnumNameUtils.getName(LayoutRenderer.class, 32773L)),
                                    4);
                        }
                    }
                } else {
                    // Depths other than 1, 4 and 8, such as 2 or 16, fail with code 7.
                    if (doNotThrow) {
                        return false;
                    } else {
                        throw new CodedDecodeException(
                                StringUtil.format(
                                        "For photometric {0} expected 1, {1} or {2} bit per sample values.",
                                        EnumNameUtils.getName(DocumentStyles.class, _photometric), 4, 8),
                                7);
                    }
                }
                break;
            // Any other photometric, including the YCbCr value 6 that BaseValidator accepts, fails
            // with code 8; the message names all three settings, using formatValues for the bits.
            default:
                if (doNotThrow) {
                    return false;
                } else {
                    throw new CodedDecodeException(
                            StringUtil.format(
                                    "The TIFF options parameters: photometric {0}, compression {1}, bits per sample {2} don't conform to TIFF Baseline 6.0 standard.",
                                    EnumNameUtils.getName(DocumentStyles.class, _photometric),
                                    EnumNameUtils.getName(LayoutRenderer.class, _compression),
                                    BaseValidator.formatValues(_bitsPerSample)),
                            8);
                }
        }

        return valid;
    }
}
