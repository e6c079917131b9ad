/*
 * Decodes a stream of literal runs and back-references into an output array supplied by the
 * caller. The constructor picks LargeBlockDecoder when the output holds more than 36864 bytes, and
 * that decoder reads some opcodes with a larger distance base. Both share BlockDecoder's reading
 * helpers and its inputPos and outputPos cursors. decodeAll copies an initial literal run, then
 * loops: each opcode gives a match length, a distance and a count of literals that follow, and the
 * match is copied from earlier output before those literals. Opcode 17 stops decoding, and
 * getDecodedLength then reports how many bytes were written.
 */
package com.belvovio.comparison.internal.cad.dwg.reader;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.exceptions.ParseException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class Lzo1xDecompressor {
    private BlockDecoder decoder;

    public Lzo1xDecompressor(byte[] input, byte[] output) {
        // Only the output size decides which decoder is used; the input is not examined here.
        if (output.length > 36864) {
            decoder = new LargeBlockDecoder(input, output);
        } else {
            decoder = new BlockDecoder(input, output);
        }
    }

    public final int getDecodedLength() {
        return decoder.getOutputLength();
    }

    public final void decompress() {
        decoder.decodeAll();
    }

    static class LargeBlockDecoder extends BlockDecoder {
        public LargeBlockDecoder(byte[] input, byte[] output) {
            super(input, output);
        }

        @Override
        protected void decodeOpcode(byte opcode, int[] length, int[] distance, int[] literalCount) {
            // Same layout as BlockDecoder.decodeOpcode except that opcodes 24 to 31 add 32767 to
            // the distance instead of 16383; 24 takes its length from readVarLength plus 9, and 25
            // to 31 use opcode minus 22, so 25 gives 3.
            if ((opcode & 0xFF) <= 15) {
                throw new ParseException(StringUtils.format("Invalid optcode '{0}' value.", opcode));
            }
            if ((opcode & 0xFF) == 16) {
                length[0] = readVarLength() + 9;
                distance[0] = readDistance(literalCount) + 16383;
                if (literalCount[0] == 0) literalCount[0] = readLengthExtension();
            } else if ((opcode & 0xFF) == 24) {
                length[0] = readVarLength() + 9;
                distance[0] = readDistance(literalCount) + 32767;
                if (literalCount[0] == 0) literalCount[0] = readLengthExtension();
            } else if ((opcode & 0xFF) == 17) {
                length[0] = 0;
                distance[0] = 0;
                literalCount[0] = 0;
            } else if ((opcode & 0xFF) >= 25 && (opcode & 0xFF) <= 31) {
                length[0] = (opcode & 0xFF) - 25 + 3;
                distance[0] = readDistance(literalCount) + 32767;
                if (literalCount[0] == 0) literalCount[0] = readLengthExtension();
            } else if ((opcode & 0xFF) >= 18 && (opcode & 0xFF) <= 23) {
                length[0] = ((opcode & 0xFF) & 0xf) + 2;
                distance[0] = readDistance(literalCount) + 16383;
                if (literalCount[0] == 0) literalCount[0] = readLengthExtension();
            } else if ((opcode & 0xFF) == 32) {
                length[0] = readVarLength() + 33;
                distance[0] = readDistance(literalCount);
                if (literalCount[0] == 0) literalCount[0] = readLengthExtension();
            } else if ((opcode & 0xFF) >= 33 && (opcode & 0xFF) <= 63) {
                length[0] = (opcode & 0xFF) - 30;
                distance[0] = readDistance(literalCount);
                if (literalCount[0] == 0) literalCount[0] = readLengthExtension();
            } else {
                length[0] = (((opcode & 0xFF) & 0xf0) >> 4) - 1;
                distance[0] = (((int) (readByte() & 0xFF)) << 2) | ((((opcode & 0xFF) & 0xc) >> 2));
                literalCount[0] = (opcode & 0xFF) & 3;
                if (literalCount[0] == 0) literalCount[0] = readLengthExtension();
            }
        }
    }

    static class BlockDecoder {

        private byte[] input;
        private byte[] output;

        private int inputPos = 0;
        private int outputPos = 0;

        public BlockDecoder(byte[] input, byte[] output) {
            this.input = input;
            this.output = output;
        }

        public final int getOutputLength() {
            return outputPos;
        }

        /**
         * The literal count from decodeOpcode comes from the low two bits of the last distance
         * byte or, when those are zero, from an extra length byte, so each literal run is copied
         * right after its match.
         */
        public final void decodeAll() {
            int lastLiteralLength = readInitialLength();
            copyLiterals(lastLiteralLength);
            while (true) {
                byte mark = readByte();
                // 17 is checked here before decodeOpcode, which makes that method's own 17 branch
                // unreachable from this loop.
                if ((mark & 0xFF) == 17) {
                    return;
                }
                int matchLength = 0;
                int matchDist = 0;
                int newLiteralLength = 0;
                int[] tmpMatchFields = new int[]{0};
                int[] tmpFields = new int[]{0};
                int[] tmpFields2 = new int[]{lastLiteralLength};
                decodeOpcode(mark, tmpMatchFields, tmpFields, tmpFields2);
                matchLength = tmpMatchFields[0];
                matchDist = tmpFields[0];
                newLiteralLength = tmpFields2[0];
                copyMatch(matchLength, matchDist);
                lastLiteralLength = newLiteralLength;

                if (lastLiteralLength > 0) {
                    copyLiterals(lastLiteralLength);
                }
            }
        }

        /**
         * Fills the three out arrays from one opcode and the bytes after it. For the short form,
         * opcode 108 then byte 24 gives length 6 minus 1 = 5, distance 24 shifted left 2 with 3
         * added = 99, and literal count 108 & 3 = 0, so readLengthExtension is consulted.
         */
        protected void decodeOpcode(byte opcode, int[] length, int[] distance, int[] literalCount) {
            // Opcodes up to 15 are invalid here
            if ((opcode & 0xFF) <= 15) {
                throw new ParseException(StringUtils.format("Invalid optcode '{0}' value.", opcode));
            }

            // Decode opcode value
            if ((opcode & 0xFF) == 16) {
                // A length that didn't fit in the opcode follows as a zero-run value, with 9
                // added.
                length[0] = readVarLength() + 9;
                distance[0] = readDistance(literalCount) + 16383;
                if (literalCount[0] == 0) literalCount[0] = readLengthExtension();
            } else if ((opcode & 0xFF) == 17) {
                length[0] = 0;
                distance[0] = 0;
                literalCount[0] = 0;
            } else if ((opcode & 0xFF) >= 18 && (opcode & 0xFF) <= 31) {
                // Opcodes 18 to 31 hold the length in the low nibble plus 2 (20 gives 6), with
                // 16383 added to the two-byte distance.
                length[0] = ((opcode & 0xFF) & 0xf) + 2;
                distance[0] = readDistance(literalCount) + 16383;
                if (literalCount[0] == 0) {
                    literalCount[0] = readLengthExtension();
                }
            } else if ((opcode & 0xFF) == 32) {
                // Opcode 32 means the length follows as a zero-run value plus 33; opcodes 33 to 63
                // hold it directly as opcode minus 30, so 40 gives 10.
                length[0] = readVarLength() + 33;
                distance[0] = readDistance(literalCount);
                if (literalCount[0] == 0) {
                    literalCount[0] = readLengthExtension();
                }
            } else if ((opcode & 0xFF) >= 33 && (opcode & 0xFF) <= 63) {
                length[0] = (opcode & 0xFF) - 30;
                distance[0] = readDistance(literalCount);
                if (literalCount[0] == 0) {
                    literalCount[0] = readLengthExtension();
                }
            } else {
                // Opcodes 64 and up: the length is the high nibble minus 1, the distance is one
                // extra byte times 4 plus bits 2 and 3 of the opcode, and the literal count is the
                // low two bits.
                length[0] = (((opcode & 0xFF) & 0xf0) >> 4) - 1;
                distance[0] = (((int) (readByte() & 0xFF)) << 2) | ((((opcode & 0xFF) & 0xc) >> 2));
                literalCount[0] = (opcode & 0xFF) & 3;
                if (literalCount[0] == 0) {
                    literalCount[0] = readLengthExtension();
                }
            }
        }

        /**
         * Zero bytes count 255 each until a nonzero byte, which is added: 0, 0, 90 give 600.
         */
        protected final int readVarLength() {
            int seed = 0;
            int parValue = readByte() & 0xFF;
            while (parValue == 0) {
                seed = seed + 255;
                parValue = readByte() & 0xFF;
            }
            return seed + parValue;
        }

        /**
         * The next byte is consumed only when it is 15 or less; a larger byte is an opcode and is
         * left in place, giving 0. A zero byte adds 15, each further zero adds 255, and the final
         * value plus 3 completes the count: byte 7 gives 10, and bytes 0 then 12 give 30.
         */
        protected final int readLengthExtension() {
            int len = 0;
            int value = peekByte() & 0xFF;
            if (value <= 15) {
                inputPos++;
                if (value == 0) {
                    len += 15;
                    value = readByte() & 0xFF;
                }
                while (value == 0) {
                    len += 255;
                    value = readByte() & 0xFF;
                }
                len += 3 + value;
            }
            return len;
        }

        /**
         * Bytes 142 and 1 give distance 142 shifted right 2 = 35, combined with 1 shifted left 6 =
         * 64, so 99, and literal count 142 & 3 = 2.
         */
        protected final int readDistance(int[] literalCount) {
            int d = readByte() & 0xFF;
            int pAux = d;
            d = d >> 2 | (readByte() & 0xFF) << 6;
            literalCount[0] = pAux & 3;
            return d;
        }

        protected final void copyLiterals(int len) {
            if (len > 0) {
                // The run must fit both in the remaining input and in the remaining output space.
                if (len > input.length - inputPos || len > output.length - outputPos) {
                    throw new ParseException(StringUtils.format("Invalid literal length '{0}' value.", len));
                }
                System.arraycopy(input, inputPos, output, outputPos, len);
                inputPos += len;
                outputPos += len;
            }
        }

        /**
         * Copies len bytes starting dist+1 bytes back from the current end; going one byte at a
         * time lets the source run into bytes written by this same call, so distance 0 with length
         * 5 repeats the last byte five times.
         */
        protected final void copyMatch(int len, int dist) {
            // The source must lie in bytes already written, so dist+1 can be at most outputPos.
            if (dist < 0 || dist >= outputPos) {
                throw new ParseException(StringUtils.format("Invalid match distance '{0}' value.", dist));
            }
            if (len > output.length - outputPos) {
                throw new ParseException(StringUtils.format("Invalid match length '{0}' value.", len));
            }
            int s = outputPos - (dist + 1);
            int d = outputPos;
            for (int i = 0; i < len; i++) {
                byte data;
                if (s < d) {
                    data = output[s++];
                } else {
                    s = d - (dist + 1);
                    data = output[s++];
                }
                output[d++] = data;
            }
            outputPos = d;
        }

        protected final byte readByte() {
            byte value = peekByte();
            this.inputPos++;
            return value;
        }

        private byte peekByte() {
            // Every read goes through this bounds check, so running off the input end throws
            // ParseException.
            if (this.inputPos < 0 || this.inputPos >= this.input.length) {
                throw new ParseException("Unexpected end of compressed data.");
            }
            return this.input[this.inputPos];
        }

        protected final int readInitialLength() {
            // A leading byte of 137 is consumed and the input length minus 4 becomes the first
            // literal run; otherwise readLengthExtension gives it, which is 0 when the first byte
            // is already an opcode.
            if ((peekByte() & 0xFF) == 137) {
                inputPos++;
                return input.length - 4;
            } else {
                return readLengthExtension();
            }
        }
    }
}
