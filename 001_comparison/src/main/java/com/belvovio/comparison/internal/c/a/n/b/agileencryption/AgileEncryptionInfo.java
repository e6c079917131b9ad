/*
 * Writes an encryption header into a byte stream: seven fixed binary fields, then an XML
 * descriptor in the same stream. The salt and the key encryptor are plain fields that callers set
 * before writing. writeEncryptionDescriptor builds the XML from the cipher and hash parameters in
 * EncryptionSettings and this object's salt. It hands the contents of the keyEncryptor element to
 * EncryptionInfo.write.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.core.api.net.bcl.xml.XmlWriter;
import com.belvovio.comparison.internal.core.api.net.bcl.system.Base64Converter;
import com.belvovio.comparison.internal.core.api.net.bcl.system.IntFormatter;
import com.belvovio.comparison.internal.core.api.net.bcl.text.Codecs;
import com.belvovio.comparison.internal.core.api.net.bcl.globalization.Lcid;
import com.belvovio.comparison.internal.core.api.net.bcl.io.ByteSource;

public class AgileEncryptionInfo {
	private byte[] salt;
	private EncryptionInfo keyEncryptor;

	public byte[] getSalt() {
		return salt;
	}

	public void setSalt(byte[] salt) {
		this.salt = salt;
	}

	public EncryptionInfo getKeyEncryptor() {
		return keyEncryptor;
	}

	public void setKeyEncryptor(EncryptionInfo keyEncryptor) {
		this.keyEncryptor = keyEncryptor;
	}

	/**
	 * Emits five 4-byte ints and two 2-byte shorts in this order, using ByteConverter's byte
	 * order, and the XML descriptor follows with no gap or length prefix.
	 */
	public static void writeStreamHeader(ByteSource stream, EncryptionSettings settings, AgileEncryptionInfo info) {
		// fixed header values
		CryptoStreamHelper.writeInt(stream, 3);
		CryptoStreamHelper.writeInt(stream, 927);
		CryptoStreamHelper.writeInt(stream, 16);
		CryptoStreamHelper.writeInt(stream, 911);
		CryptoStreamHelper.writeShort(stream, (short) 4);
		CryptoStreamHelper.writeShort(stream, (short) 4);
		CryptoStreamHelper.writeInt(stream, 64);

		// The XML writer wraps the same stream, so the descriptor bytes land directly after the
		// fixed fields.
		XmlWriter intuitiveXmlWriter =new XmlWriter(stream, Codecs.getDefaultEncoding());
		AgileEncryptionInfo.writeEncryptionDescriptor(intuitiveXmlWriter, settings, info);
	}

	/**
	 * Nesting is encryption > keyData (attributes only) and encryption > keyEncryptors >
	 * keyEncryptor, and the final three writeEndElement calls close these in reverse order. The
	 * writer is closed at the end, so one writer carries exactly one descriptor.
	 */
	public static void writeEncryptionDescriptor(XmlWriter writer, EncryptionSettings settings, AgileEncryptionInfo info) {
		writer.writeStartDocument(true);
		writer.writeStartElement("encryption", null);
		writer.writeAttributeWithNamespace("xmlns", null, "http://schemas.microsoft.com/office/2006/encryption");
		writer.writePrefixedAttribute("xmlns", "p", null, "http://schemas.microsoft.com/office/2006/keyEncryptor/password");
		writer.writeStartElement("keyData", "http://schemas.microsoft.com/office/2006/encryption");
		writer.writeAttribute("saltSize", IntFormatter.format(settings.getSaltSize(), Lcid.getDefault()) );
		// The settings give block and hash sizes in bits, and integer division turns them into
		// bytes, so a 128-bit block is written as "16".
		writer.writeAttribute("blockSize", IntFormatter.format(settings.getCipher().getBlockSize() / 8, Lcid.getDefault()));
		writer.writeAttribute("keyBits",IntFormatter.format( settings.getCipher().getKeyBits(), Lcid.getDefault()));
		writer.writeAttribute("hashSize", IntFormatter.format(settings.getHash().getHashSize() / 8, Lcid.getDefault()));
		writer.writeAttribute("cipherAlgorithm", settings.getCipher().getAlgorithm());
		writer.writeAttribute("cipherChaining", settings.getCipher().getChaining());
		writer.writeAttribute("hashAlgorithm", settings.getHash().getAlgorithm());
		// saltSize comes from settings, not from the array length, and nothing here checks that
		// the two agree.
		writer.writeAttribute("saltValue", Base64Converter.toBase64(info.getSalt(), 0));
		writer.writeEndElement();
		writer.writeStartElement("keyEncryptors", "http://schemas.microsoft.com/office/2006/encryption");
		writer.writeStartElement("keyEncryptor", "http://schemas.microsoft.com/office/2006/encryption");
		writer.writeAttribute("uri", "http://schemas.microsoft.com/office/2006/keyEncryptor/password");
		// Runs while keyEncryptor is still open, so whatever EncryptionInfo.write emits becomes
		// that element's content.
		EncryptionInfo.write(writer, settings.getKeyEncryptorSettings(), info.getKeyEncryptor());
		// KeyEncryptor
		writer.writeEndElement();
		// KeyEncryptors
		writer.writeEndElement();
		// Encryption
		writer.writeEndElement();
		writer.writeEndDocument();
		writer.close();
	}
}
