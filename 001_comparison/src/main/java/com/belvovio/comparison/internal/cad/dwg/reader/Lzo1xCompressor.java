/*
 * Compresses a whole byte array into a stream of literal runs and back-references that
 * Lzo1xDecompressor in this package reads back. compressBlock walks positions with findMatch,
 * which hashes four bytes into hashTable to get an earlier candidate and extends it byte by byte.
 * Each found match is held back until the next one, because writeMatch packs the count of the
 * literals that follow it into its low two bits. Lengths that don't fit an opcode go out through
 * writeLength, and the stream ends with opcode 17. Output is never cleared, so calling compress
 * twice on one instance appends a second stream.
 */
package com.belvovio.comparison.internal.cad.dwg.reader;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.exceptions.ArgumentException;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.conversion.ArrayConverter;

public class Lzo1xCompressor {
    private byte[] input;
    private ItemList<Byte> output;

    private byte[] getInput() {
        return input;
    }

    private void setInput(byte[] value) {
        input = value;
    }

    private ItemList<Byte> getOutput() {
        return output;
    }

    private void setOutput(ItemList<Byte> value) {
        output = value;
    }

    public Lzo1xCompressor(byte[] input) {
        setInput(input);
        setOutput(new ItemList<Byte>());
    }

    public final byte[] compress() {
        compressBlock();
        return ArrayConverter.toByteArray(getOutput());
    }

    /**
     * Scanning starts at pos 4, so the first literal run is always at least 4 bytes long and gets
     * its own opcode.
     */
    private final int headerSize = 4;
    /**
     * Maps a 15-bit hash of four bytes to the last position that produced it; -1 marks an empty
     * slot.
     */
    private final int[] hashTable = new int[1 << 15];
    private final int initialPos = 0;
    private int pos;
    private int anchor;
    private int inputEnd;

    private void compressBlock() {
        clearHashTable();
        inputEnd = initialPos + getInput().length;
        anchor = initialPos;
        pos = initialPos + headerSize;

        int lastMatchLength = 0;
        int lastMatchDist = 0;
        int matchLength = 0;
        int matchDistance = 0;

        // Stops 19 bytes before the end, which keeps findMatch's reads at pos plus 3 inside the
        // input; the remaining tail goes out as literals after the loop.
        while (pos < inputEnd - 19) {
            // The one-element arrays serve as out parameters for findMatch.
            int[] tmpMatchFields = new int[]{matchLength};
            int[] tmpFields = new int[]{matchDistance};
            boolean foundNoMatch = !findMatch(tmpMatchFields, tmpFields);
            matchLength = tmpMatchFields[0];
            matchDistance = tmpFields[0];
            if (foundNoMatch) {
                // With no match, anchor stays put, so the skipped byte becomes part of the pending
                // literal run.
                pos++;
                continue;
            }

            int matchStart = pos;
            int matchEnd = matchStart + matchLength;
            // We found a match. If there is an unwritten match, write it.
            // Then write up until the found match.
            int literalLength = matchStart - anchor;
            // The previous match is written only now, once the length of the literal run after it
            // is known.
            if (lastMatchLength != 0) {
                writeMatch(lastMatchLength, lastMatchDist, literalLength);
            }

            writeLiterals(literalLength);

            // Shift forward
            pos = matchEnd;
            anchor = pos;

            lastMatchLength = matchLength;
            lastMatchDist = matchDistance;
        }

        // If there is a match in progress, write it.
        int literalLength = inputEnd - anchor;
        if (lastMatchLength != 0) {
            writeMatch(lastMatchLength, lastMatchDist, literalLength);
        }

        writeLiterals(literalLength);
        // Write final sequence
        // Add opCode 17
        getOutput().addItem((byte) 17);
        // Add two empty bytes
        getOutput().addItem((byte) 0);
        // Opcode 17 ends the stream; Lzo1xDecompressor.decodeAll returns on it, so it never reads
        // these two zero bytes.
        getOutput().addItem((byte) 0);
    }

    private void clearHashTable() {
        for (int i = hashTable.length - 1; i >= 0; i--) {
            hashTable[i] = -1;
        }
    }

    private void writeLength(int length) {
        if (length <= 0) throw new ArgumentException();

        // Each zero byte stands for 255 and the final nonzero byte for the remainder: 600 is
        // written as 0, 0, 90.
        while (length > 255) {
            length -= 255;
            getOutput().addItem((byte) 0);
        }
        getOutput().addItem((byte) (length));
    }

    private void writeMatchOpcode(int opBits, int offset, int opCode) {
        if (offset <= 0) throw new ArgumentException("The compression offset cannot be less than or equal to zero");
        if (opCode <= 0) throw new ArgumentException("OpCode value cannot be less than or equal to zero");
        // Values up to opCode are folded into the opcode byte as value minus 2; larger ones write
        // opBits alone and then the excess through writeLength. Example: writeLiterals(10) passes
        // 9, giving byte 7, and the reader adds 3 to get 10; 30 literals pass 29, giving byte 0
        // and then writeLength(12).
        if (offset > opCode) {
            // Add the 00 opCode
            // Followed by the value
            getOutput().addItem((byte) (opBits));
            writeLength(offset - opCode);
        } else {
            getOutput().addItem((byte) (opBits | (offset - 2)));
        }
    }

    private void writeLiterals(int length) {
        if (length <= 0)
            return;

        // Runs of up to three literals are flagged in the preceding match instead.
        if (length > 3) {
            // opCode 17
            writeMatchOpcode(0, length - 1, 17);
        }

        // Literals always start at anchor, which the caller has left at the end of the previous
        // match.
        int startIdx = anchor;
        for (int i = 0; i < length; i++) {
            getOutput().addItem(getInput()[startIdx++]);
        }
    }

    private void writeMatch(int length, int offset, int nextLiteralLength) {
        int opCode = 0;
        int opBits = 0;
        // The short form covers lengths under 15 and distances up to 1024: length 5 at distance
        // 100 becomes 99, giving bytes 108 and 24, which the decoder reads back as length 5 and
        // distance 99.
        if (length < 15 && offset <= 1024) {
            // opCode 1+
            offset--;
            opBits = (length + 1) << 4 | ((offset & 3) << 2);
            opCode = offset >> 2;
        } else {
            // opCode 16+
            if (offset <= 16384) {
                // Distances up to 16384 use opcodes from 32 up; larger ones subtract 16384 and
                // move bit 14 of the remainder into bit 3 of the opcode.
                offset--;
                writeMatchOpcode(32, length, 33);
            } else {
                offset -= 16384;
                writeMatchOpcode(16 | ((offset >> 11) & 8), length, 9);
            }
            // The two trailing bytes carry the distance: its low 6 bits shifted above the two
            // literal-count bits, then the rest shifted right by 6; the byte casts drop higher
            // bits.
            opBits = (offset & 0xff) << 2;
            opCode = offset >> 6;
        }

        // Whatever next literal is included in the opCode
        // (these are the low 2 bits)
        if (nextLiteralLength < 4)
            opBits |= nextLiteralLength;
        getOutput().addItem((byte) opBits);
        getOutput().addItem((byte) opCode);
    }

    /**
     * Looks up a candidate for the four bytes at pos, accepts it only within 0xBFFF bytes back and
     * counts equal bytes from pos; every path stores pos in the slot it last looked at.
     */
    private boolean findMatch(int[] matchLength, int[] matchDistance) {
        matchLength[0] = 0;
        // Hash the next four input bytes into a table slot.
        int key = (((getInput()[pos + 3] & 0xff) << 6 ^ getInput()[pos + 2] & 0xff) << 5 ^ getInput()[pos + 1] & 0xff) << 5 ^ getInput()[pos] & 0xff;
        // The 20-bit key is folded with itself shifted right by 5 and masked to the table size.
        int hashVal = (key + (key >> 5)) & (hashTable.length - 1);

        int matchIndex = hashTable[hashVal];
        matchDistance[0] = pos - matchIndex;

        // Skip empty slots and candidates more than 0xBFFF bytes back.
        if (matchIndex >= initialPos && matchDistance[0] <= 0xBFFF) {
            // Distant candidates must also share the fourth byte; otherwise try the secondary slot.
            if (matchDistance[0] > 1024) {
                if ((getInput()[pos + 3] & 0xff) != (getInput()[matchIndex + 3] & 0xff)) {
                    // The secondary slot keeps the low 11 bits of the primary and XORs a fixed
                    // pattern into them.
                    hashVal = (hashVal & 0x07FF) ^ 0x401f;
                    matchIndex = hashTable[hashVal];
                    matchDistance[0] = pos - matchIndex;

                    if (matchIndex < initialPos || matchDistance[0] > 0xBFFF || matchDistance[0] > 1024 && (getInput()[pos + 3] & 0xff) != (getInput()[matchIndex + 3] & 0xff)) {
                        hashTable[hashVal] = pos;
                        return false;
                    }
                }
            }
        } else {
            hashTable[hashVal] = pos;
            return false;
        }
        // The hash can collide, so the first three bytes are compared directly before the match is
        // counted.
        if (getInput()[pos] == getInput()[matchIndex] && getInput()[pos + 1] == getInput()[matchIndex + 1] && getInput()[pos + 2] == getInput()[matchIndex + 2]) {
            // matchLength[0] holds the number of bytes in the match
            // The minimum length is 3.
            matchLength[0] = 3;
            int check = matchIndex + 3;
            // Extends while bytes stay equal, stopping at inputEnd; the matched region may run
            // past pos, since the candidate always lies before it.
            for (int i = pos + 3; i < inputEnd && getInput()[check++] == getInput()[i++]; matchLength[0]++) {
            }
        }
        hashTable[hashVal] = pos;
        return matchLength[0] >= 3;
    }
}
