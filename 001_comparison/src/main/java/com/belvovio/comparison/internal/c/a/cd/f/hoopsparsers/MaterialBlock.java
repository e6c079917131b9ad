/*
 * Reads a region record into a ColorRegionPaint: a variable-length stamp, a one- or two-byte flag
 * word, then optional fields in a fixed order, each present only when its flag bit is set. Colors
 * come first for bits 1 through 16, then the ratio and offset floats, then the colors for bits 256
 * and 512. Since the fields follow each other with no markers between them, reading them in any
 * other order would misalign every later value. Attach is inherited from ListedBlock.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.core.engine.cad.format.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.cad.format.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.ColorRegionPaint;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.core.engine.cad.format.colors.ChannelBuffer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;

public class MaterialBlock extends ListedBlock {
    @Override
    public Shape2 createObject() {
        return new ColorRegionPaint();
    }

    @Override
    public boolean read(HoopsParser parser, Shape2 shape) {
        if (parser == null) {
            throw new ParseException2("Null hoops parser.");
        }

        ColorRegionPaint region = TypeUtils.cast(shape, ColorRegionPaint.class);
        if (region == null) {
            return false;
        }

        if (parser.getBlockHandler() == null) {
            return false;
        }

        try {
            // Variable-length value: the top bit of each byte read so far signals one more byte.
            int bits = parser.getBlockHandler().readBytes(1)[0] & 0xff;
            if ((bits & 0x80) != 0) {
                bits |= (parser.getBlockHandler().readBytes(1)[0] & 0xff) << (8 * 1);
            }

            if ((bits & 0x8000) != 0) {
                bits |= (parser.getBlockHandler().readBytes(1)[0] & 0xff) << (8 * 2);
            }

            if ((bits & 0x800000) != 0) {
                bits |= (parser.getBlockHandler().readBytes(1)[0] & 0xff) << (8 * 3);
            }

            try {
                // Masking to long keeps the stamp unsigned when all four bytes are read and the
                // top bit is set.
                region.setStamp(bits & 0xffffffffL);
            }
            catch (RuntimeException ignored) {
                throw new ParseException2("Can't to define geometry bits.");
            }

            // The first flag byte is masked to 0 to 255 before the cast, so on its own it can't
            // turn the flags negative.
            region.setFlags((short) (parser.getBlockHandler().readBytes(1)[0] & 0xff));
            // Bit 0x80 doubles as the flag word's continuation marker: bytes 0x81 then 0x02 give
            // flags 0x0281, which selects the seventh color (bit 1) and the first color (bit 512).
            // Bits 256 and 512 can only be set through this second byte.
            if ((region.getFlags() & 0x80) != 0) {
                region.setFlags((short) (region.getFlags() | (short) ((parser.getBlockHandler().readBytes(1)[0] & 0xff) << 8)));
            }

            // Each color is either a name of the given length or, when the length is 0, bytes scaled to [0, 1].
            int nmsize = -1;
            // nmsize starts at -1, so the inner check reads the length byte here.
            if ((region.getFlags() & 1) != 0) {
                if (nmsize == -1) {
                    nmsize = (parser.getBlockHandler().readBytes(1)[0] & 0xff);
                }

                // Only this first color has the 255 escape: the byte 255 means the real length
                // follows as a count from readCount(). The other colors take their length byte as
                // is.
                if (nmsize == 255) {
                    nmsize = parser.getBlockHandler().readCount();
                }

                // A fresh ChannelBuffer is set before reading, so getLength() here is whatever a
                // new buffer reports, and that many raw bytes are read when the name length is 0.
                region.setSeventhColor(new ChannelBuffer());
                if (nmsize != 0) {
                    region.getSeventhColor().setName(parser.getBlockHandler().readText(nmsize));
                }
                else {
                    byte[] values = parser.getBlockHandler().readBytes(region.getSeventhColor().getLength());
                    for (int i = 0; i < region.getSeventhColor().getLength(); i += 1) {
                        // Example: byte 128 becomes 128 * (1/255), about 0.502; 0 maps to 0.0 and
                        // 255 to 1.0.
                        region.getSeventhColor().getValues()[i] = (values[i] & 0xff) * (1.0f / 255);
                    }
                }
            }

            if ((region.getFlags() & 2) != 0) {
                // Same layout as above without the 255 escape: one length byte, then either that
                // many text characters or getLength() scaled bytes.
                int nmsize2 = parser.getBlockHandler().readBytes(1)[0] & 0xff;
                region.setSixthColor(new ChannelBuffer());
                if (nmsize2 != 0) {
                    region.getSixthColor().setName(parser.getBlockHandler().readText(nmsize2));
                }
                else {
                    byte[] values = parser.getBlockHandler().readBytes(region.getSixthColor().getLength());
                    for (int i = 0; i < region.getSixthColor().getLength(); i += 1) {
                        region.getSixthColor().getValues()[i] = (values[i] & 0xff) * (1.0f / 255);
                    }
                }
            }

            if ((region.getFlags() & 4) != 0) {
                int nmsize3 = parser.getBlockHandler().readBytes(1)[0] & 0xff;
                region.setFifthColor(new ChannelBuffer());
                if (nmsize3 != 0) {
                    region.getFifthColor().setName(parser.getBlockHandler().readText(nmsize3));
                }
                else {
                    byte[] values = parser.getBlockHandler().readBytes(region.getFifthColor().getLength());
                    for (int i = 0; i < region.getFifthColor().getLength(); i += 1) {
                        region.getFifthColor().getValues()[i] = (values[i] & 0xff) * (1.0f / 255);
                    }
                }
            }

            if ((region.getFlags() & 8) != 0) {
                int nmsize4 = parser.getBlockHandler().readBytes(1)[0] & 0xff;
                region.setFourthColor(new ChannelBuffer());
                if (nmsize4 != 0) {
                    region.getFourthColor().setName(parser.getBlockHandler().readText(nmsize4));
                }
                else {
                    byte[] values = parser.getBlockHandler().readBytes(region.getFourthColor().getLength());
                    for (int i = 0; i < region.getFourthColor().getLength(); i += 1) {
                        region.getFourthColor().getValues()[i] = (values[i] & 0xff) * (1.0f / 255);
                    }
                }
            }

            if ((region.getFlags() & 16) != 0) {
                int nmsize5 = parser.getBlockHandler().readBytes(1)[0] & 0xff;
                region.setThirdColor(new ChannelBuffer());
                if (nmsize5 != 0) {
                    region.getThirdColor().setName(parser.getBlockHandler().readText(nmsize5));
                }
                else {
                    byte[] values = parser.getBlockHandler().readBytes(region.getThirdColor().getLength());
                    for (int i = 0; i < region.getThirdColor().getLength(); i += 1) {
                        region.getThirdColor().getValues()[i] = (values[i] & 0xff) * (1.0f / 255);
                    }
                }
            }

            if ((region.getFlags() & 32) != 0) {
                // Bits 32 and 64 each add one float; they come after the bit-16 color and before
                // the bit-256 color in the stream.
                region.setRatio(parser.getBlockHandler().readFloat());
            }

            if ((region.getFlags() & 64) != 0) {
                region.setOffset(parser.getBlockHandler().readFloat());
            }

            if ((region.getFlags() & 256) != 0) {
                // The bit-256 and bit-512 colors follow the same one-byte-length layout as the
                // others.
                int nmsize6 = parser.getBlockHandler().readBytes(1)[0] & 0xff;
                region.setSecondColor(new ChannelBuffer());
                if (nmsize6 != 0) {
                    region.getSecondColor().setName(parser.getBlockHandler().readText(nmsize6));
                }
                else {
                    byte[] values = parser.getBlockHandler().readBytes(region.getSecondColor().getLength());
                    for (int i = 0; i < region.getSecondColor().getLength(); i += 1) {
                        region.getSecondColor().getValues()[i] = (values[i] & 0xff) * (1.0f / 255);
                    }
                }
            }

            if ((region.getFlags() & 512) != 0) {
                int nmsize7 = parser.getBlockHandler().readBytes(1)[0] & 0xff;
                region.setFirstColor(new ChannelBuffer());
                if (nmsize7 != 0) {
                    region.getFirstColor().setName(parser.getBlockHandler().readText(nmsize7));
                }
                else {
                    byte[] values = parser.getBlockHandler().readBytes(region.getFirstColor().getLength());
                    for (int i = 0; i < region.getFirstColor().getLength(); i += 1) {
                        region.getFirstColor().getValues()[i] = (values[i] & 0xff) * (1.0f / 255);
                    }
                }
            }
            // Any runtime failure in a read returns false from the catch below, leaving the fields
            // set so far on the region.
            return true;
        }
        catch (RuntimeException ignored) {
            return false;
        }
    }
}
