/*
 * Signs a PDF already written into a BinaryWriter by patching its signature object in place. sign
 * finds the object by number, computes two byte ranges around a fixed 32002-byte slot, overwrites
 * the /ByteRange placeholder, hashes the bytes of both ranges, builds a signature from that hash
 * and signParts, and writes it as hex into the slot. Each helper restores the stream position it
 * found. All offsets assume the layout SignatureDictionary.write produces: /ByteRange padded to 30
 * characters, then /Contents.
 */
package com.belvovio.comparison.internal.shaded.engine.rendering.formats.signing;

import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.helpers.TypeUtils;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.ArrayHelper;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.LittleEndianConverter;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.StringUtils;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.TiffImageException;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.security.cryptography.QuantizationOptions;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.security.cryptography.certificates.StyleNode;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.security.cryptography.pkcs.AccessorAnnotation;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.security.cryptography.pkcs.SignerSettings;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.security.cryptography.pkcs.WriteContext2;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.text.EncodingHelper;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.hashing.ContentHasher;
import com.belvovio.comparison.internal.c.a.h.f.xml.BinaryUtils;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.xml.ByteComparer;

public class PdfSigner {
    /**
     * @param stream      BinaryWriter
     * @param objectNumber int
     * @param signParts   StyleNode
     * @param algorithm   int
     */
    public static void sign(BinaryWriter stream, int objectNumber, StyleNode signParts, int algorithm) {
        // The range must be written before the signed data is extracted, because the /ByteRange
        // value lies inside the first range and is hashed with it. The hex goes in last, into the
        // only span left out of the hash.
        LayoutBounds sigLocation = locateSignature(stream, objectNumber).copy();
        writeByteRange(stream, sigLocation.copy());
        writeSignatureHex(stream, buildSignature(extractSignedData(stream, sigLocation.copy()), signParts, algorithm), sigLocation.copy());
    }

    /**
     * The bounds serve as a byte range: Y is the length of the first range, Width is the start of
     * the second and Height is its length. X is left as taken from LayoutBounds.EMPTY and is read
     * as the start of the first range.
     */
    private static LayoutBounds locateSignature(BinaryWriter stream, int objectNumber) {
        LayoutBounds range = LayoutBounds.EMPTY.copy();
        long streamPos = stream.getPosition();
        stream.setPosition(0L);
        // CR LF on both sides means object 12 matches only "\r\n12 0 obj\r\n", not the tail of
        // 112.
        String objectHeader = StringUtils.format("\r\n{0} 0 obj\r\n", new Object[]{Integer.valueOf(objectNumber)});
        byte[] keyBuffer = new byte[8];
        byte[] contentsKey = EncodingHelper.getInstance().getBytes("Contents");
        byte[] headerBytes = EncodingHelper.getInstance().getBytes(objectHeader);
        int length = headerBytes.length;
        int contentsOffset = 0;
        byte[] buffer = new byte[length];
        // Slides a window the size of the header one byte at a time. If the header or the Contents
        // key is never found, contentsOffset stays 0.
        for (int offset = 0; offset < stream.getLength() - length; offset++) {
            stream.setPosition(offset);
            stream.read(buffer, 0, length);
            if (headerBytes.length == buffer.length && ByteComparer.areEqual(headerBytes, buffer, headerBytes.length)) {
                // skip the padded /ByteRange entry to reach the /Contents key
                int keyOffset = offset + length + StringUtils.format(" <</ByteRange").length() + 30 + 1;
                stream.setPosition(keyOffset);
                stream.read(keyBuffer, 0, 8);
                if (contentsKey.length == keyBuffer.length && ByteComparer.areEqual(contentsKey, keyBuffer, contentsKey.length)) {
                    // Moves 9 bytes past the start of the key: 8 for Contents and 1 more.
                    // writeSignatureHex begins one byte after this point.
                    keyOffset += 9;
                    contentsOffset = keyOffset;
                    break;
                }
                // On a key mismatch the scan goes on from the next offset, so a later copy of the
                // header can still match.
                stream.setPosition(offset);
            }
        }
        // With contentsOffset 553 and a 40000-byte stream, Y is 553, Width is 32555 and Height is
        // 7445. The 32002 excluded bytes are the 32000 hex characters plus one byte on each side.
        // If nothing was found, Y is 0 and the second range starts at 32002.
        range.setY(contentsOffset);
        range.setWidth(contentsOffset + 32000 + 2);
        range.setHeight(stream.getLength() - range.getWidth());
        stream.setPosition(streamPos);
        return range;
    }

    // overwrites the padded /ByteRange placeholder in front of the /Contents entry
    private static void writeByteRange(BinaryWriter stream, LayoutBounds range) {
        // Y minus 40 is the key offset plus 9 minus 40, so 31 bytes before the key, which is the
        // first byte of the 30-character value. In the example, 553 - 40 = 513, just past "
        // <</ByteRange" at 500.
        int position = TypeUtils.castToInt(range.getY(), 13) - 40;
        long streamPos = stream.getPosition();
        // The text is padded to 30 so that it replaces the placeholder byte for byte; text longer
        // than 30 characters would run onto the bytes that follow.
        String byteRangeText = StringUtils.padRight(StringUtils.format("[{0} {1} {2} {3}]", new Object[]{Float.valueOf(range.getX()), Float.valueOf(range.getY()), Float.valueOf(range.getWidth()), Float.valueOf(range.getHeight())}), 30);
        byte[] byteRange = new byte[byteRangeText.length()];
        for (int i = 0; i < byteRangeText.length(); i++) {
            byteRange[i] = (byte) byteRangeText.charAt(i);
        }
        stream.setPosition(position);
        stream.write(byteRange, 0, byteRange.length);
        stream.setPosition(streamPos);
    }

    /**
     * Reads Y bytes from X and Height bytes from Width and joins them in one in-memory stream, so
     * the hash covers everything except the signature slot.
     */
    private static BinaryWriter extractSignedData(BinaryWriter stream, LayoutBounds range) {
        long offset = stream.getPosition();
        byte[] signature1 = new byte[TypeUtils.castToInt(range.getY(), 13)];
        byte[] signature2 = new byte[TypeUtils.castToInt(range.getHeight(), 13)];
        stream.setPosition(TypeUtils.castToInt(range.getX(), 13));
        stream.read(signature1, 0, signature1.length);
        stream.setPosition(TypeUtils.castToInt(range.getWidth(), 13));
        stream.read(signature2, 0, signature2.length);
        byte[] signedRange = new byte[signature1.length + signature2.length];
        ArrayHelper.wrap(signature1).copyTo(ArrayHelper.wrap(signedRange), 0);
        ArrayHelper.wrap(signature2).copyTo(ArrayHelper.wrap(signedRange), signature1.length);
        ByteArrayStream signedStream = new ByteArrayStream(signedRange);
        stream.setPosition(offset);
        return signedStream;
    }

    private static byte[] buildSignature(BinaryWriter stream, StyleNode signParts, int algorithm) {
        // The hash is taken over the joined ranges only. The signature is then built from that
        // hash, signParts and the digest chosen by algorithm.
        byte[] hash = new ContentHasher().computeHash(BinaryUtils.streamToBytes(stream));
        AccessorAnnotation helper = new AccessorAnnotation(hash);
        WriteContext2 signaturePortion = new WriteContext2(helper, false);
        SignerSettings request = new SignerSettings(signParts);
        request.setIncludeOption(2);
        request.setDigestAlgorithm(getHashAlgorithm(algorithm));
        signaturePortion.computeSignature(request, false);
        byte[] signatureArr = signaturePortion.encode();
        // At most 16000 bytes fit, half of the 32000-character hex slot, since each byte becomes
        // two hex digits. A larger signature fails before the hex is written, though the byte
        // range has already been patched by then.
        if (signatureArr.length > 16000) {
            throw new TiffImageException("Can't insert digital signature to the PDF document. The size of the digital signature exceeds allocated space.");
        }
        // Java zero-fills new arrays, so a shorter signature is padded with zero bytes to 16000,
        // which keeps its hex form at exactly 32000 characters.
        byte[] result = new byte[16000];
        ArrayHelper.copy(ArrayHelper.wrap(signatureArr), 0, ArrayHelper.wrap(result), 0, signatureArr.length);
        return result;
    }

    private static void writeSignatureHex(BinaryWriter stream, byte[] signatureArr, LayoutBounds range) {
        // Dashes are removed from the converter's output so that only hex digits remain, two per
        // byte.
        String sign = StringUtils.replace(LittleEndianConverter.toHexString(signatureArr), "-", StringUtils.EMPTY);
        byte[] signatureBytes = new byte[32000];
        for (int i = 0; i < signatureBytes.length; i++) {
            signatureBytes[i] = (byte) sign.charAt(i);
        }
        long pos = stream.getPosition();
        // Fills positions Y+1 through Y+32000 and leaves the bytes at Y and Y+32001 as they were.
        stream.setPosition(TypeUtils.castToInt(range.getY(), 13) + 1);
        stream.write(signatureBytes, 0, signatureBytes.length);
        stream.setPosition(pos);
    }

    /**
     * Maps codes 0 to 4 to SHA1, SHA256, SHA384, SHA512 and MD5. Any other code raises
     * UnsupportedTypeException during buildSignature, after the byte range was already written.
     */
    private static QuantizationOptions getHashAlgorithm(int algorithm) {
        switch (algorithm) {
            case 0:
                return new QuantizationOptions("SHA1");
            case 1:
                return new QuantizationOptions("SHA256");
            case 2:
                return new QuantizationOptions("SHA384");
            case 3:
                return new QuantizationOptions("SHA512");
            case 4:
                return new QuantizationOptions("MD5");
            default:
                throw new UnsupportedTypeException("Invalid hash algorithm.");
        }
    }
}
