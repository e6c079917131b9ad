package com.belvovio.comparison.internal.c.a.pd.internal.pkcs;

import com.belvovio.comparison.internal.c.a.pd.internal.text.Encoding;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.BitConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.revocation.AsymmetricKey;

import java.math.BigInteger;

/// <summary>
/// ASN.1 helper methods
/// </summary>
public class DerCodec {
    /**
     * Returns the content of the first two children back to back, e.g. 3 and 5 bytes give an
     * 8-byte array. Any further children are ignored.
     */
    static byte[] joinSequenceElements(AlgorithmParamsReader algorParams) {
        byte[] result = new byte[algorParams.getChild(0).getContent().length + algorParams.getChild(1).getContent().length];
        ArrayUtils.copy(
                ArrayUtils.box(algorParams.getChild(0).getContent()), 0,
                ArrayUtils.box(result), 0,
                algorParams.getChild(0).getContent().length);
        ArrayUtils.copy(
                ArrayUtils.box(algorParams.getChild(1).getContent()), 0,
                ArrayUtils.box(result), algorParams.getChild(0).getContent().length,
                algorParams.getChild(1).getContent().length);
        return result;
    }

    /**
     * Parses content first, then concatenates the same way as joinSequenceElements.
     */
    public static byte[] decodeSequenceBytes(byte[] content) {
        AlgorithmParamsReader algorParams = new AlgorithmParamsReader(content);
        byte[] result = new byte[algorParams.getChild(0).getContent().length + algorParams.getChild(1).getContent().length];
        // Concatenate the contents of the first two elements.
        ArrayUtils.copy(
                ArrayUtils.box(algorParams.getChild(0).getContent()), 0,
                ArrayUtils.box(result), 0,
                algorParams.getChild(0).getContent().length);
        ArrayUtils.copy(
                ArrayUtils.box(algorParams.getChild(1).getContent()), 0,
                ArrayUtils.box(result), algorParams.getChild(0).getContent().length,
                algorParams.getChild(1).getContent().length);
        return result;
    }

    /// <summary>
    /// Wraps the specified content into an ASN.1 OCTET STRING object.
    /// </summary>
    /// <param name="content">The ASN.1 data structure interpreter containing the ASN.1 object data.</param>
    /// <returns>A wrapped ASN.1 OCTET STRING object.</returns>
    /// <remarks>An OCTET STRING is used when the data to be contained is neither its own ASN.1 primitive or non-primitive type.</remarks>
    public static AlgorithmParamsReader wrapOctetString(final AlgorithmParamsReader content) {
        // 0x04 is the ASN.1 OCTET STRING tag.
        return new AlgorithmParamsReader((byte) 0x04, content);
    }

    public static AlgorithmParamsReader wrapOctetString(final byte[] text) {
        return new AlgorithmParamsReader((byte) 0x04, text);
    }

    /**
     * Splits the signature at its midpoint into two INTEGER (tag 2) children of a SEQUENCE (0x30).
     * A 40-byte signature gives two 20-byte integers.
     */
    public static AlgorithmParamsReader encodeDsaSignature(final byte[] signature) {
        AlgorithmParamsReader reader = new AlgorithmParamsReader((byte) 0x30);
        int index = signature.length / 2;

        byte[] subBytes = copyRange(signature, 0, index);
        reader.addChild(new AlgorithmParamsReader(2, subBytes));

        subBytes = copyRange(signature, index, index);
        reader.addChild(new AlgorithmParamsReader(2, subBytes));

        return reader;
    }

    /**
     * Copies length bytes starting at index into a new array, so index + length must not exceed
     * the array's length.
     */
    private static byte[] copyRange(byte[] array, int index, int length) {
        byte[] result = new byte[length];
        ArrayUtils.copy(
                ArrayUtils.box(array), index, ArrayUtils.box(result), 0,
                length);
        return result;
    }

    /**
     * text is an out-parameter. text[0] receives the ASCII-decoded content, or an empty string
     * when the tag does not match.
     */
    public static boolean tryDecodeText(AlgorithmParamsReader reader, String[] text) {
        // Java bytes are signed, so the tag is masked to compare it as an unsigned value against
        // 0x86.
        if ((reader.getTag() & 0xff) != 0x86) {
            text[0] = StringFormatter.EMPTY;
            return false;
        }

        text[0] = Encoding.getAscii().getString(reader.getContent());
        return true;
    }

    public static AlgorithmParamsReader newSequence() {
        return new AlgorithmParamsReader((byte) 0x30);
    }

    public static AlgorithmParamsReader newSet() {
        return new AlgorithmParamsReader((byte) 0x31);
    }

    /**
     * BigInteger.toByteArray is big-endian two's complement, as an INTEGER block holds it, so the
     * bytes are stored as they are.
     */
    static AlgorithmParamsReader toIntegerBlock(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return new AlgorithmParamsReader(2, bytes);
    }

    /**
     * Always yields a 4-byte block with no trimming of leading zeros. For example, 1 keeps three
     * zero bytes. The little-endian bytes are reversed, as in the
     * AsymmetricKey overload.
     */
    static AlgorithmParamsReader toIntegerBlock(int value) {
        byte[] bytes = BitConverter.getBytes(value);
        ArrayUtils.reverse(ArrayUtils.box(bytes));
        return new AlgorithmParamsReader(2, bytes);
    }

    /**
     * Encodings shorter than 4 bytes are zero-padded at the end so toInt32 can read 4 bytes. Only
     * the first 4 bytes of a longer encoding are read.
     */
    static int decodeInt32(AsymmetricKey value) {
        byte[] bytes = value.getEncoded();
        if (bytes.length < 4) {
            byte[] paddedValue = new byte[4];
            ArrayUtils.copy(
                    ArrayUtils.box(bytes), 0,
                    ArrayUtils.box(paddedValue), 0,
                    bytes.length);

            bytes = paddedValue;
        }

        return BitConverter.toInt32(bytes, 0);
    }

    public static AlgorithmParamsReader toIntegerBlock(AsymmetricKey value) {
        byte[] bytes = value.getEncoded();
        ArrayUtils.reverse(ArrayUtils.box(bytes));
        return new AlgorithmParamsReader(2, bytes);
    }
}
