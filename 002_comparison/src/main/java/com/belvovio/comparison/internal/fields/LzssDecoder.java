/*
 * Decompresses an LZ-style byte stream into memory. After a signature byte, the input is a run of
 * blocks, and each block starts with a two-byte header that gives its size and says whether it is
 * packed. Packed blocks hold tokens steered by flag bytes: each token is a literal or a two-byte
 * back-reference into output already produced. The cursor and counters are shared fields, so
 * decode must run once before toByteArray is called.
 */
package com.belvovio.comparison.internal.fields;

class LzssDecoder {
    LzssDecoder(byte[] rawData) {
        end = rawData.length;
        input = rawData;
    }

    byte[] toByteArray() {
        int size = output.size();
        byte[] result = new byte[(int) size];
        for (int i = 0; i < result.length; i++) {
            result[i] = output.get(i);
        }

        return result;
    }

    void decode() {
        // The first input byte must equal flags, which is 1; an empty input fails here with an
        // index error instead.
        if (com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils.castToInt32(input[pos], 6) != com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils.castToInt32(flags, 6)) {
            throw new com.belvovio.comparison.internal.fields.InvalidDataException(StringDecoder.decode(new byte[]{}));
        }

        pos++;
        while (pos < end - 1) {
            blockStart = pos;
            decodeBlock();
        }
    }

    private void decodeBlock() {
        int blockLength = readMatchLength(input, blockStart);
        // A length that is negative or runs past the input ends decoding by moving pos to end.
        if (blockLength < 0 || blockLength > end - blockStart) {
            pos = end;
            return;
        }

        boolean isPacked = isCompressed(input, blockStart);

        // Back-reference bit widths depend on how much output this block has produced, so that
        // count restarts at each block.
        distBase = outCount;

        blockEnd = end < blockStart + blockLength ? end : blockStart + blockLength;

        pos = blockStart + 2;
        if (isPacked) {
            while (pos < blockEnd) {
                decodeGroup();
            }
        } else {
            copyLiterals();
        }
    }

    private void decodeGroup() {
        flagByte = input[pos];
        pos++;

        // A flag byte that ends the block carries no tokens.
        if (pos >= blockEnd) {
            return;
        }

        for (int bitPos = 0; bitPos <= 7 && pos < blockEnd; bitPos++) {
            emitToken(bitPos);
        }
    }

    private void emitToken(int bitPos) {
        // Clear bit: copy one literal byte. Set bit: read a two-byte token and copy a match of its
        // length from its distance behind the current output end.
        if (flagBit(bitPos) == 0) {
            output.addItem(input[pos]);
            outCount++;
            pos++;
        } else {
            byte[] sourceArray = new byte[2];
            sourceArray[0] = input[pos++];
            sourceArray[1] = input[pos++];
            int[] matchInfo = decodeMatch(sourceArray);
            int matchDist = matchInfo[1];
            copyMatch(outCount - matchDist, matchInfo[0]);
            outCount += matchInfo[0];
        }
    }

    private int flagBit(int bitPos) {
        return (com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils.castToInt32(flagByte, 6) >> bitPos) & 1;
    }

    private void copyLiterals() {
        int num = 0;
        // Stored blocks copy up to 4096 bytes, stopping early at the end of the input.
        while (num < 4096 && pos < end) {
            output.addItem(input[pos++]);
            num++;
        }

        outCount += num;
    }

    private void copyMatch(int matchRef, int matchLen) {

        int startIndex = outCount;
        int matchPos = matchRef;

        // Bytes are appended one at a time and read back from the growing list, so a distance
        // shorter than the length repeats recent output; distance 1 with length 5 writes the last
        // byte five more times.
        for (int cl = 1; cl <= matchLen; cl++) {
            int temp = output.getItem(matchPos);
            matchPos++;
            startIndex++;
            output.addItem((byte) temp);
        }
    }

    private int[] decodeMatch(byte[] flagsSource) {
        long rawShort = ByteReader.readUnsignedLong(flagsSource, 0, 2);
        int value = com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils.castToInt32(rawShort, 11);
        int[] distInfo = computeDistanceBits();
        int distMask = distInfo[0];
        int dist = distInfo[1];
        int distBits = distInfo[2];

        // Slot 0 masks the low length bits and slot 1 the high distance bits. With distBits 7 and
        // token 0x1234, the length is (0x1234 & 0x1FF) + 3 = 55 and the distance is (0x1200 >> 9)
        // + 1 = 10.
        int len = (value & distMask) + 3;
        int ar4 = ((value & dist) >> (16 - distBits)) + 1;

        int[] result = new int[2];
        result[0] = len;
        result[1] = ar4;
        return result;
    }

    private int[] computeDistanceBits() {
        int distanced = outCount - distBase;

        int low = 0xffff;
        double log2 = com.belvovio.comparison.internal.fields.system.lang.MathUtils.log(distanced, 2d);
        double logr = com.belvovio.comparison.internal.fields.system.lang.MathUtils.floor(log2);

        int logBits;
        // This rounds log2 up: 100 bytes produced gives log2 of about 6.64 and so 7 bits, while
        // exactly 16 gives 4 bits.
        if (log2 - logr > 0) {
            logBits = com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils.castToInt32(logr, 14) + 1;
        } else {
            logBits = com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils.castToInt32(logr, 14);
        }

        // At least 4 distance bits are used, which leaves at most 12 length bits.
        int distBits = logBits > 4 ? logBits : 4;
        int distMask = (int) (low >> distBits);
        int lenMask = (int) (~distMask);
        int additionalLength = (int) ((low >> distBits) + 3);

        int[] result = new int[3];
        result[0] = distMask;
        result[1] = lenMask;
        result[2] = distBits;

        return result;
    }

    private int readMatchLength(byte[] s, int offset) {
        byte[] sourceArray = new byte[2];
        sourceArray[0] = s[offset];
        sourceArray[1] = s[offset + 1];
        // Keeps only the low four bits of the second header byte; its top bit is the packed flag
        // that isCompressed reads.
        sourceArray[1] = com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils.castToByte((com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils.castToInt32(sourceArray[1], 6) & 0b1111), 9);
        long shordRes = ByteReader.readUnsignedLong(sourceArray, 0, 2);

        int nhi = com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils.castToInt16(shordRes, 11);
        int i = com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils.castToInt32(nhi, 8);
        return i + 3;
    }

    private boolean isCompressed(byte[] s, int offset) {
        return com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils.castToInt32(com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils.castToByte((com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils.castToInt32(s[offset + 1], 6) & 128), 9), 6) == 128;
    }

    private byte[] input;
    private com.belvovio.comparison.internal.fields.system.collections.ObjectList<Byte> output = new com.belvovio.comparison.internal.fields.system.collections.ObjectList<Byte>();
    private byte flags = 1;

    private int pos = 0;

    /**
     * Total bytes produced so far; match distances count back from this value.
     */
    private int outCount = 0;
    private int distBase = 0;
    private byte flagByte;

    private int end;

    private int blockStart;

    private int blockEnd;
}
