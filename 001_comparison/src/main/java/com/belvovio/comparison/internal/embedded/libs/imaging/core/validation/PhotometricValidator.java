/*
 * Checks that TIFF options for file standard 0 use a photometric, sample layout, bit depth and
 * compression combination allowed for baseline images. The constructor rejects any other file
 * standard, so validate can assume a baseline file. validate takes one switch branch per
 * photometric and stops at the first failing rule, either throwing a TiffFormatException or, when
 * errors are suppressed, returning false. Failures carry a code by kind: 5 for sample count, 7 for
 * bit depth, 4 for compression and 8 for an unsupported photometric.
 */
package com.belvovio.comparison.internal.embedded.libs.imaging.core.validation;

import com.belvovio.comparison.internal.embedded.libs.imaging.core.enums.TiffCompressions;
import com.belvovio.comparison.internal.embedded.libs.imaging.core.enums.TiffFileStandards;
import com.belvovio.comparison.internal.embedded.libs.imaging.core.enums.TiffPhotometrics;
import com.belvovio.comparison.internal.embedded.libs.imaging.core.exceptions.TiffFormatException;
import com.belvovio.comparison.internal.embedded.libs.imaging.core.options.TiffOptions;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;

public class PhotometricValidator extends BaselineValidator {
    public PhotometricValidator(TiffOptions options) {
        super(options);
        // super(options) has already run, so the base fields are set before this check; a non-zero
        // standard throws from the constructor with no code argument.
        int fileStandard = options.getFileStandard();
        switch (fileStandard) {
            case 0:
                return;
            default:
                throw new TiffFormatException(StringUtils.format("Invalid photometric validator for {0} TIFF file standard.", new Object[]{EnumUtils.toString(TiffFileStandards.class, fileStandard)}));
        }
    }

    // When suppressErrors is set, a failed check returns false instead of throwing.
    @Override
    public boolean validate(boolean suppressErrors) {
        // These local copies feed the error messages, while the checks themselves read the fields.
        int photometric = this.photometric;
        int compression = this.compression;
        int[] bitsPerSample = this.bitsPerSample;
        boolean valid = true;
        // Each failure path sets valid to false and breaks out of the switch, so the later rules
        // in that case are skipped and only one failure is reported per call.
        switch (this.photometric) {
            case 0:
            case 1:
                // Photometrics 0 and 1 need exactly one sample: [1] is bi-level, [4] or [8] is
                // grayscale, and anything else fails.
                if (this.bitsPerSample.length != 1) {
                    if (suppressErrors) {
                        valid = false;
                        break;
                    } else {
                        throw new TiffFormatException("The MinIsWhite or MinIsBlack photometric for TIFF images require samples per pixels to be equal 1.", 5);
                    }
                } else if ((this.bitsPerSample[0] & 65535) != 1) {
                    // Masking keeps only the low 16 bits, so a stored 65544 reads as 8 and passes
                    // this test.
                    if ((this.bitsPerSample[0] & 65535) == 4 || (this.bitsPerSample[0] & 65535) == 8) {
                        // For 4 or 8 bits only compressions 1 and 32773 pass; for example, bits
                        // [8] with compression 2 fails with code 4, whereas bits [1] with
                        // compression 2 passes.
                        if (this.compression != 1 && this.compression != 32773) {
                            if (suppressErrors) {
                                valid = false;
                                break;
                            } else {
                                throw new TiffFormatException(StringUtils.format("Invalid compression {0} for grayscale images. The grayscale images with MinIsWhite or MinIsBlack photometric could only support two compression schemes: {1} or {2}.", new Object[]{EnumUtils.toString(TiffCompressions.class, this.compression), EnumUtils.toString(TiffCompressions.class, 1L), EnumUtils.toString(TiffCompressions.class, 32773L)}), 4);
                            }
                        }
                    } else {
                        if (suppressErrors) {
                            valid = false;
                            break;
                        } else {
                            // The message lists 1, 4 and 8 as the allowed depths, although this
                            // branch is reached only for values other than 1.
                            throw new TiffFormatException(StringUtils.format("For photometric {0} expected 1, {1} or {2} bit per sample values.", new Object[]{EnumUtils.toString(TiffPhotometrics.class, photometric), 4, 8}), 7);
                        }
                    }
                } else if (this.compression != 1 && this.compression != 32773 && this.compression != 2) {
                    if (suppressErrors) {
                        valid = false;
                        break;
                    } else {
                        throw new TiffFormatException(StringUtils.format("Invalid compression {0} for bi-level images. The bi-level images with MinIsWhite or MinIsBlack photometric could only support three compression schemes: {1}, {2} or {3}.", new Object[]{EnumUtils.toString(TiffCompressions.class, this.compression), EnumUtils.toString(TiffCompressions.class, 1L), EnumUtils.toString(TiffCompressions.class, 2L), EnumUtils.toString(TiffCompressions.class, 32773L)}), 4);
                    }
                }
                break;
            case 2:
                // Only the first three samples are checked, so [8,8,8,8] passes and any extra
                // sample may have any depth.
                int minSamplesPerPixel = 3;
                // Fewer than three samples fails before any depth is read, so short arrays are
                // never indexed past their end.
                if (this.bitsPerSample.length < 3) {
                    if (suppressErrors) {
                        valid = false;
                        break;
                    } else {
                        throw new TiffFormatException("The RGB full color images with RGB photometric require 3 or more samples per pixels.", 5);
                    }
                } else if ((this.bitsPerSample[0] & 65535) != 8 || (this.bitsPerSample[1] & 65535) != 8 || (this.bitsPerSample[2] & 65535) != 8) {
                    if (suppressErrors) {
                        valid = false;
                        break;
                    } else {
                        throw new TiffFormatException(StringUtils.format("Invalid bits per sample values for RGB full color images. For photometric {0} expected [{1}, {1}, {1}] bit per sample values.", new Object[]{EnumUtils.toString(TiffPhotometrics.class, this.photometric), 8}), 7);
                    }
                } else if (this.compression != 1 && this.compression != 32773) {
                    if (suppressErrors) {
                        valid = false;
                        break;
                    } else {
                        throw new TiffFormatException(StringUtils.format("Invalid compression {0} for RGB full color images. The RGB full color images with RGB photometric could only support two compression schemes: {1} or {2}.", new Object[]{EnumUtils.toString(TiffCompressions.class, this.compression), EnumUtils.toString(TiffCompressions.class, 1L), EnumUtils.toString(TiffCompressions.class, 32773L)}), 4);
                    }
                }
                break;
            case 3:
                // Palette images need one sample of 4 or 8 bits and compression 1 or 32773.
                if (this.bitsPerSample.length != 1) {
                    if (suppressErrors) {
                        valid = false;
                        break;
                    } else {
                        throw new TiffFormatException("The palette-color images with Palette photometric require samples per pixels to be equal 1.", 5);
                    }
                } else if ((this.bitsPerSample[0] & 65535) != 4 && (this.bitsPerSample[0] & 65535) != 8) {
                    if (suppressErrors) {
                        valid = false;
                        break;
                    } else {
                        throw new TiffFormatException(StringUtils.format("Invalid bits per sample values for palette-color images. For photometric {0} expected {1} or {2} bit per sample values.", new Object[]{EnumUtils.toString(TiffPhotometrics.class, photometric), 4, 8}), 7);
                    }
                } else if (this.compression != 1 && this.compression != 32773) {
                    if (suppressErrors) {
                        valid = false;
                        break;
                    } else {
                        throw new TiffFormatException(StringUtils.format("Invalid compression {0} for palette-color images. The palette-color images with Palette photometric could only support two compression schemes: {1} or {2}.", new Object[]{EnumUtils.toString(TiffCompressions.class, compression), EnumUtils.toString(TiffCompressions.class, 1L), EnumUtils.toString(TiffCompressions.class, 32773L)}), 4);
                    }
                }
                break;
            // Any photometric other than 0 to 3 is rejected, and the message reports all three
            // option values.
            default:
                if (suppressErrors) {
                    valid = false;
                    break;
                } else {
                    throw new TiffFormatException(StringUtils.format("The TIFF options parameters: photometric {0}, compression {1}, bits per sample {2} don't conform to TIFF Baseline 6.0 standard.", new Object[]{EnumUtils.toString(TiffPhotometrics.class, photometric), EnumUtils.toString(TiffCompressions.class, compression), formatBitsPerSample(bitsPerSample)}), 8);
                }
        }
        // The result is true unless a failure was suppressed; the BaselineValidator checks are not
        // run from here.
        return valid;
    }
}
