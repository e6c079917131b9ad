/*
 * Decrypts and unmasks sector data for a password-protected stream. The constructor must call
 * parseHeader first, because the key state and the cipher engine are both built from the cipher
 * state that parseHeader sets. transform looks up the change flags for each sector. It then
 * decrypts the body, applies the mask, or does both. isReady reports whether the password passes
 * verification. dispose releases the engine and the key state.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.layout5.system.core.ArrayUtils;
import com.belvovio.comparison.internal.layout5.system.core.BitConverter;
import com.belvovio.comparison.internal.layout5.system.core.CloseableIterator;
import com.belvovio.comparison.internal.layout5.system.crypto.BlockCipher;
import com.belvovio.comparison.internal.layout5.system.crypto.CipherTransform;
import com.belvovio.comparison.internal.layout5.system.text.encoding.core.Encoding;
import com.belvovio.comparison.internal.layout5.system.xml.Stream2;
import com.belvovio.comparison.internal.layout5.system.xml.XmlDocument;
import com.belvovio.comparison.internal.layout5.system.xml.XmlResolver;

final class DecryptingStream extends CipherBase implements Source2,
        CloseableIterator {
    private final BlockCipher engine;
    private final KeyedPayloadVerifier keyState;

	/**
	 * The order of steps matters here, since each step reads state that the one before it stored.
	 */
	public DecryptingStream(String password, byte encryptionTag, byte[] desc) {
		super(encryptionTag);

		// restore header info
		parseHeader(desc);

		// create keystate info
		this.keyState = new KeyedPayloadVerifier(password, getCipherState()
				.getRange());

		// create cipher engine
		engine = getCipherState().getOwner().toParams();

		// modify base class info
		setCounter(engine.getBlockSize() / 8);
	}

	/**
	 * Returns an empty array for null or empty input. The source starts with an 8-byte header, and
	 * its first four bytes hold the plaintext length.
	 */
	private byte[] decryptBody(ChangeFlags flags, byte[] src) {
		if (src == null || src.length == 0)
			return Toolbox.newByteArray();

		byte[] payload = keyState.getPayload();
		long blockId = 0;
		byte[] iv = transformWithHeader(flags, BitConverter.getBytes(blockId));
		CipherTransform cipher = null;

		// create internal buffer
		byte[] buf = new byte[((src.length - 8) / 16 + 1) * 16];

		int resultLength = BinaryValueConverter.toInt32(src, 0);

		// A stored length that is negative or longer than the buffer would make the final copy
		// fail, so it is rejected here.
		if (resultLength < 0 || resultLength > buf.length)
			throw new LicenseException(EncodedStrings.decode(new byte[]{}));

		// copy data after the 8-byte header to buffer
		ArrayUtils.copy(ArrayUtils.wrap(src), 8, ArrayUtils.wrap(buf), 0, src.length - 8);

		// process buffer, a new transform every 4096 bytes
		for (int n = 0; n < buf.length; n += cipher.transformBlock(buf, n, getCounter(),
				buf, n)) {
			// Every 4096-byte range gets a fresh transform. That transform uses the IV computed in
			// advance from the previous block id, and the IV for the next range is then derived
			// from the incremented id.
			if (n % 4096 == 0) {
				cipher = engine.createTransform(payload, iv);
				iv = transformWithHeader(flags, BitConverter.getBytes(++blockId));
			}

			if (cipher == null)
				throw new LicenseException(EncodedStrings.decode(new byte[]{}));
		}

		// build output array
        byte[] dst = new byte[resultLength];

		// Keeps only the first resultLength bytes, which drops the block padding.
		ArrayUtils.copy(ArrayUtils.wrap(buf), ArrayUtils.wrap(dst), resultLength);

		return dst;
	}

	@Override
	public final void dispose() {
		// dispose cipher engine
		engine.dispose();

		// dispose keystate
		keyState.dispose();
	}

	@Override
	public final byte[] transform(EntryContainer fieldLayouts, SectorBuffer sectorBuffer) {
		// Null flags mean the sector is returned unchanged.
		ChangeFlags flags = FlagLookup.getFlags(fieldLayouts, sectorBuffer);

		// get data bytes
		byte[] body = sectorBuffer.getData();

		// no flags --> no changes
		if (flags == null)
			return body;

		// When both flags are set, decryption runs first and the mask is applied to the decrypted
		// bytes.
		if (flags.isHidden())
			body = decryptBody(flags, body);

		if (flags.isVisible())
			body = applyMask(body);

		return body;
	}

	@Override
	public final boolean isReady() {
		return keyState.verify();
	}

    /**
     * Bytes 0-1 and 2-3 are read as unsigned 16-bit values. The XML descriptor starts at byte 8
     * and is decoded as UTF-8, and this method does not read bytes 4-7.
     */
    private void parseHeader(byte[] desc) {
        String infoStr = Encoding.getUTF8().getString(desc, 8,
                desc.length - 8);
        XmlDocument ismgr = new XmlDocument();

        // The resolver is cleared before the descriptor is loaded.
        ismgr.setResolver((XmlResolver) null);
        ismgr.loadXml(infoStr);

        Stream2 childNode = ElementUtils.firstChild(ismgr.getDocumentElement(),
                EncodedStrings.decode(new byte[]{}));

        setCipherState(new ElementRef(BinaryValueConverter.toUInt16(desc, 0),
                BinaryValueConverter.toUInt16(desc, 2),
                new StreamHeader2(
                        ElementUtils.getNode(ismgr.getDocumentElement(), EncodedStrings.decode(new byte[]{}))),
                new StreamHeader(childNode)));
    }
}
