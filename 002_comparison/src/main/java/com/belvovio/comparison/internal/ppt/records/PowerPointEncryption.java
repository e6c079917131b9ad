package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.shapes.InvalidPasswordException;
import com.belvovio.comparison.internal.core.lib.slides.runtime.lang.BitOps;
import com.belvovio.comparison.internal.core.lib.slides.runtime.system.NotSupportedException;
import com.belvovio.comparison.internal.core.lib.slides.runtime.system.io.MemoryStream;
import com.belvovio.comparison.internal.core.lib.slides.runtime.system.io.Stream;
import com.belvovio.comparison.internal.core.lib.slides.util.ByteReader;
import com.belvovio.comparison.internal.core.lib.slides.util.ShortConverter;
import com.belvovio.comparison.internal.core.lib.slides.util.SummaryStreams;

public final class PowerPointEncryption {

	public static com.belvovio.comparison.internal.core.lib.slides.storage.CompoundDocument encryptDocument(
			com.belvovio.comparison.internal.core.lib.slides.storage.CompoundDocument doc, CStringRecord passwordRecord,
			PersistDirectoryAtom directory, String password) {
		EncryptionContext enc = passwordRecord.getText();
		CryptoCipher cipher = enc.createCipher(password);
		try {
			PowerPointEncryption.encryptSummary(doc, cipher, enc);
			PowerPointEncryption.encryptRecords(doc, cipher, passwordRecord, directory);
			PowerPointEncryption.encryptPictures(doc, cipher);
		} finally {
			if (cipher != null) {
				cipher.dispose();
			}
		}
		return doc;
	}

	private static void encryptSummary(com.belvovio.comparison.internal.core.lib.slides.storage.CompoundDocument doc,
			CryptoCipher cipher, EncryptionContext enc) {
		if (!enc.info.header.isEncryptionDisabled()) {
			com.belvovio.comparison.internal.core.lib.slides.storage.CompoundStream summary = (com.belvovio.comparison.internal.core.lib.slides.storage.CompoundStream) doc
					.getRoot().getEntry("\u0005SummaryInformation");
			com.belvovio.comparison.internal.core.lib.slides.storage.CompoundStream docSummary = (com.belvovio.comparison.internal.core.lib.slides.storage.CompoundStream) doc
					.getRoot().getEntry("\u0005DocumentSummaryInformation");
			ObjectStorage encryptedStream = new ObjectStorage();
			encryptedStream.entries = new ObjectEntry[2];
			encryptedStream.count = 2L;

			ObjectEntry summaryEntry = new ObjectEntry();
			summaryEntry.startOffset = (long) 8;
			summaryEntry.length = summary.getContent().length;
			summaryEntry.flags = 0;
			summaryEntry.type = (byte) "\u0005SummaryInformation".length();
			summaryEntry.reserved = 1;
			summaryEntry.name = "\u0005SummaryInformation";

			encryptedStream.entries[0] = summaryEntry;

			byte[] buffer = cipher.getBlockCipher((long) 0).encrypt(summary.getContent());

			ObjectEntry docSummaryEntry = new ObjectEntry();
			docSummaryEntry.startOffset = 8L + (summary.getContent().length & 0xffffffffL);
			docSummaryEntry.length = docSummary.getContent().length;
			docSummaryEntry.flags = 1;
			docSummaryEntry.type = (byte) "\u0005DocumentSummaryInformation".length();
			docSummaryEntry.reserved = 1;
			docSummaryEntry.name = "\u0005DocumentSummaryInformation";

			encryptedStream.entries[1] = docSummaryEntry;

			byte[] docBuffer = cipher.getBlockCipher((long) 1).encrypt(docSummary.getContent());
			encryptedStream.data = new byte[buffer.length + docBuffer.length];

			System.arraycopy(buffer, 0, encryptedStream.data, 0, buffer.length);
			System.arraycopy(docBuffer, 0, encryptedStream.data, buffer.length, docBuffer.length);

			encryptedStream.totalLength = (encryptedStream.data.length & 0xffffffffL) + 8L;
			encryptedStream.headerLength = 4L + (encryptedStream.entries[0].getSize() & 0xffffffffL)
					+ (encryptedStream.entries[1].getSize() & 0xffffffffL);

			com.belvovio.comparison.internal.core.lib.slides.storage.CompoundStream encryptedSummary = new com.belvovio.comparison.internal.core.lib.slides.storage.CompoundStream(
					"EncryptedSummary");
			encryptedSummary.setContent(encryptedStream.serialize(cipher));

			doc.getRoot().addEntry(encryptedSummary);
			doc.getRoot().removeEntry(summary);
			doc.getRoot().removeEntry(docSummary);

			com.belvovio.comparison.internal.core.lib.slides.storage.CompoundStream documentSummary = new com.belvovio.comparison.internal.core.lib.slides.storage.CompoundStream(
					"\u0005DocumentSummaryInformation");
			documentSummary.setContent(SummaryStreams.toBytes(SummaryStreams.DEFAULT_DOCUMENT_SUMMARY.getValue()));
			doc.getRoot().addEntry(documentSummary);
		}
	}

	private static void encryptRecords(com.belvovio.comparison.internal.core.lib.slides.storage.CompoundDocument doc,
			CryptoCipher cipher, CStringRecord password, PersistDirectoryAtom directory) {
		Stream reader = new MemoryStream(
				((com.belvovio.comparison.internal.core.lib.slides.storage.CompoundStream) doc.getRoot().getEntry("PowerPoint Document"))
						.getContent());
		for (int i = 0; i < directory.getEntries().size(); i++) {
			long offset = ((PersistDirectoryEntry) directory.getEntries().get_Item(i)).getOffset();
			if (BitOps.castObject(Long.valueOf(password.getPersistId()), 10) != BitOps
					.castObject(Long.valueOf(((PersistDirectoryEntry) directory.getEntries().get_Item(i)).getPersistId()), 10)) {
				reader.seek(offset & 0xffffffffL, 0);
				int length = ByteReader.toInt32(ByteReader.readBytes(reader, 8), 4);
				byte[] data = new byte[length + 8];
				reader.seek(offset & 0xffffffffL, 0);
				reader.read(data, 0, length + 8);
				byte[] encData = cipher.getBlockCipher(((PersistDirectoryEntry) directory.getEntries().get_Item(i)).getPersistId())
						.encrypt(data);
				reader.seek(offset & 0xffffffffL, 0);
				reader.write(encData, 0, length + 8);
			}
		}
	}

	private static void encryptPictures(com.belvovio.comparison.internal.core.lib.slides.storage.CompoundDocument doc,
			CryptoCipher cipher) {
		com.belvovio.comparison.internal.core.lib.slides.storage.CompoundStream picsEntry = (com.belvovio.comparison.internal.core.lib.slides.storage.CompoundStream) doc
				.getRoot().getEntry("Pictures");
		if (picsEntry != null) {
			Stream reader = new MemoryStream(picsEntry.getContent());
			int pos = 0;
			while (reader.getLength() >= pos + 8) {
				reader.setPosition(pos);
				byte[] headerData = ByteReader.readBytes(reader, 8);
				byte[] encHeader = cipher.getBlockCipher((long) 0).encrypt(headerData);
				short vd = ByteReader.toInt16(headerData, 0);
				short rt = ByteReader.toInt16(headerData, 2);
				int rl = ByteReader.toInt32(headerData, 4);
				if (((((rt & 0xffff) != 0xF007) && (((rt & 0xffff) < 0xF018) || ((rt & 0xffff) > 0xF117)))
						|| (reader.getLength() < pos + rl + 8))) {
					break;
				}
				if ((rt & 0xffff) == 0xF007) {
					throw new NotSupportedException();
				}
				switch (BitOps.castShort(rt, 7)) {
				case 0xF01A:
				case 0xF01B:
				case 0xF01C:
					reader.setPosition(pos + 8);
					byte[] oldHeader = ByteReader.readBytes(reader, 16);
					byte[] encOldHeader = cipher.getBlockCipher((long) 0).encrypt(oldHeader);
					int headerLength = 16;
					byte[] oldInfo = new byte[16];
					if (((vd & 0xffff) == 0x3D50) || ((vd & 0xffff) == 0x03D5) || ((vd & 0xffff) == 0x2170)
							|| ((vd & 0xffff) == 0x0217) || ((vd & 0xffff) == 0x5430) || ((vd & 0xffff) == 0x0543)) {
						reader.setPosition(pos + 8 + 16);
						byte[] headerInfo = ByteReader.readBytes(reader, 16);
						oldInfo = cipher.getBlockCipher((long) 0).encrypt(headerInfo);
						headerLength = 32;
					}
					reader.setPosition(pos + 8 + headerLength);
					byte[] fo = ByteReader.readBytes(reader, 34);
					byte[] efo = cipher.getBlockCipher((long) 0).encrypt(fo);
					byte[] n = new byte[rl - headerLength - 34];
					reader.seek(pos + 8 + headerLength + 34, 0);
					reader.read(n, 0, (rl - headerLength - 34));
					byte[] en = cipher.getBlockCipher((long) 0).encrypt(n);

					reader.seek(pos, 0);
					reader.write(encHeader, 0, 8);
					reader.seek(pos + 8, 0);
					reader.write(encOldHeader, 0, 16);
					if (headerLength == 32) {
						reader.seek(pos + 8 + 16, 0);
						reader.write(oldInfo, 0, 16);
					}
					reader.seek(pos + 8 + headerLength, 0);
					reader.write(efo, 0, 34);
					reader.seek(pos + 8 + headerLength + 34, 0);
					reader.write(en, 0, (rl - headerLength - 34));
					break;
				case 0xF01D:
				case 0xF01E:
				case 0xF01F:
				case 0xF029:
				case 0xF02A:
					reader.setPosition(pos + 8);
					byte[] oldHeader2 = ByteReader.readBytes(reader, 16);
					byte[] encOldHeader2 = cipher.getBlockCipher((long) 0).encrypt(oldHeader2);
					int headerLength2 = 16;
					byte[] oldInfo2 = new byte[16];
					if (((vd & 0xffff) == 0x6E10) || ((vd & 0xffff) == 0x06E1) || ((vd & 0xffff) == 0x46B0)
							|| ((vd & 0xffff) == 0x046B) || ((vd & 0xffff) == 0x6E30) || ((vd & 0xffff) == 0x06E3)
							|| ((vd & 0xffff) == 0x7A90) || ((vd & 0xffff) == 0x07A9)
							|| ((vd & 0xffff) == 0x6E50) || ((vd & 0xffff) == 0x06E5)) {
						reader.setPosition(pos + 8 + 16);
						byte[] headerInfo2 = ByteReader.readBytes(reader, 16);
						oldInfo2 = cipher.getBlockCipher((long) 0).encrypt(headerInfo2);
						headerLength2 = 32;
					}
					reader.setPosition(pos + 8 + headerLength2);
					byte[] fo2 = ByteReader.readBytes(reader, 1);
					byte[] efo2 = cipher.getBlockCipher((long) 0).encrypt(fo2);
					byte[] n2 = new byte[rl - headerLength2 - 1];
					reader.seek(pos + 8 + headerLength2 + 1, 0);
					reader.read(n2, 0, (rl - headerLength2 - 1));
					byte[] en2 = cipher.getBlockCipher((long) 0).encrypt(n2);

					reader.seek(pos, 0);
					reader.write(encHeader, 0, 8);
					reader.seek(pos + 8, 0);
					reader.write(encOldHeader2, 0, 16);
					if (headerLength2 == 32) {
						reader.seek(pos + 8 + 16, 0);
						reader.write(oldInfo2, 0, 16);
					}
					reader.seek(pos + 8 + headerLength2, 0);
					reader.write(efo2, 0, 1);
					reader.seek(pos + 8 + headerLength2 + 1, 0);
					reader.write(en2, 0, (rl - headerLength2 - 1));
					break;
				default:
					throw new NotSupportedException();
				}
				pos += rl + 8;
			}
		}
	}

	public static com.belvovio.comparison.internal.core.lib.slides.storage.CompoundDocument decryptDocument(
			com.belvovio.comparison.internal.core.lib.slides.storage.CompoundDocument doc, EditRecord userEditAtom,
			PersistDirectoryAtom directory, String password, boolean skipDocPassCheck,
			boolean[] hasDocPass) {
		String actualPassword = password != null ? password : "/01Jan Sample/01";
		Stream reader = new MemoryStream(
				((com.belvovio.comparison.internal.core.lib.slides.storage.CompoundStream) doc.getRoot().getEntry("PowerPoint Document"))
						.getContent());
		reader.seek(findOffset(userEditAtom.getPersistId(), directory), 0);
		CStringRecord passwordRecord = CStringRecord.readFrom(reader);
		EncryptionContext enc = passwordRecord.getText();
		boolean[] validDocPass = { false };
		CryptoCipher cipher = deriveKey(enc, passwordRecord, actualPassword, skipDocPassCheck, hasDocPass, validDocPass);
		boolean isValid = validDocPass[0];
		try {
			if (!isValid) {
				validDocPass[0] = isValid;
				// Retry with the built-in default password
				CryptoCipher defaultCipher = deriveKey(enc, passwordRecord,
						password != null ? "/01Jan Sample/01" : actualPassword, skipDocPassCheck, hasDocPass, validDocPass);
				boolean isDefaultValid = validDocPass[0];
				try {
					if (!isDefaultValid) {
						throw new InvalidPasswordException("Invalid password.");
					}
					decryptWithKey(doc, enc, defaultCipher, userEditAtom, directory, reader);
				} finally {
					if (defaultCipher != null) {
						defaultCipher.dispose();
					}
				}
			} else {
				decryptWithKey(doc, enc, cipher, userEditAtom, directory, reader);
			}
		} finally {
			if (cipher != null) {
				cipher.dispose();
			}
		}
		return doc;
	}

	private static void decryptWithKey(com.belvovio.comparison.internal.core.lib.slides.storage.CompoundDocument doc,
			EncryptionContext enc, CryptoCipher cipher, EditRecord userEditAtom, PersistDirectoryAtom directory,
			Stream reader) {
		decryptSummary(doc, enc, cipher);
		decryptRecords(userEditAtom, directory, reader, cipher);
		decryptPictures(doc, cipher);
	}

	private static CryptoCipher deriveKey(EncryptionContext enc, CStringRecord passwordRecord, String password,
			boolean skipDocPassCheck, boolean[] hasDocPass, boolean[] validDocPass) {
		CryptoCipher cipher = enc.createCipher(password);
		hasDocPass[0] = !passwordRecord.getText().info.header.isEncryptionDisabled();
		validDocPass[0] = true;
		if (!skipDocPassCheck && !enc.verify(cipher)) {
			validDocPass[0] = false;
		}
		return cipher;
	}

	private static void decryptSummary(com.belvovio.comparison.internal.core.lib.slides.storage.CompoundDocument doc,
			EncryptionContext enc, CryptoCipher cipher) {
		if (!enc.info.header.isEncryptionDisabled()) {
			com.belvovio.comparison.internal.core.lib.slides.storage.CompoundEntry encryptedSummary = doc.getRoot()
					.getEntry("EncryptedSummary");
			ObjectStorage objectStorage = ObjectStorage.read(
					new MemoryStream(((com.belvovio.comparison.internal.core.lib.slides.storage.CompoundStream) encryptedSummary)
							.getContent()),
					cipher);
			byte[] plainSummary = objectStorage.getEntryBytes(cipher, (objectStorage.count & 0xffffffffL) - 2L);
			byte[] plainDocumentSummary = objectStorage.getEntryBytes(cipher, (objectStorage.count & 0xffffffffL) - 1L);
			doc.getRoot().removeEntry(encryptedSummary);
			com.belvovio.comparison.internal.core.lib.slides.storage.CompoundStream summary = new com.belvovio.comparison.internal.core.lib.slides.storage.CompoundStream(
					"\u0005SummaryInformation");
			summary.setContent(plainSummary);
			doc.getRoot().addEntry(summary);
			doc.getRoot().removeEntryByName("\u0005DocumentSummaryInformation");
			com.belvovio.comparison.internal.core.lib.slides.storage.CompoundStream documentSummary = new com.belvovio.comparison.internal.core.lib.slides.storage.CompoundStream(
					"\u0005DocumentSummaryInformation");
			documentSummary.setContent(plainDocumentSummary);
			doc.getRoot().addEntry(documentSummary);
		}
	}

	private static void decryptRecords(EditRecord userEditAtom, PersistDirectoryAtom directory,
			Stream reader, CryptoCipher cipher) {
		int offset = findOffset(userEditAtom.getPersistId(), directory);
		for (int i = 0; i < directory.getEntries().size(); i++) {
			long persistOffset = ((PersistDirectoryEntry) directory.getEntries().get_Item(i)).getOffset();
			if (((persistOffset & 0xffffffffL) != offset)) {
				reader.seek(persistOffset & 0xffffffffL, 0);
				byte[] headerData = ByteReader.readBytes(reader, 8);
				int length = ByteReader.toInt32(
						cipher.getBlockCipher(((PersistDirectoryEntry) directory.getEntries().get_Item(i)).getPersistId())
								.decrypt(headerData),
						4);
				byte[] data = new byte[length + 8];
				reader.seek(persistOffset & 0xffffffffL, 0);
				reader.read(data, 0, length + 8);
				byte[] transformedData = cipher
						.getBlockCipher(((PersistDirectoryEntry) directory.getEntries().get_Item(i)).getPersistId())
						.decrypt(data);
				reader.seek(persistOffset & 0xffffffffL, 0);
				reader.write(transformedData, 0, length + 8);
			}
		}
		directory.removeEntry(userEditAtom.getPersistId());
	}

	private static void decryptPictures(com.belvovio.comparison.internal.core.lib.slides.storage.CompoundDocument doc,
			CryptoCipher cipher) {
		com.belvovio.comparison.internal.core.lib.slides.storage.CompoundStream picsEntry = (com.belvovio.comparison.internal.core.lib.slides.storage.CompoundStream) doc
				.getRoot().getEntry("Pictures");
		if (picsEntry != null) {
			Stream reader = new MemoryStream(picsEntry.getContent());
			int pos = 0;
			while (reader.getLength() >= pos + 8) {
				reader.setPosition(pos);
				byte[] headerData = ByteReader.readBytes(reader, 8);
				byte[] decHeader = cipher.getBlockCipher((long) 0).decrypt(headerData);
				short vd = ByteReader.toInt16(decHeader, 0);
				int rt = ShortConverter.toInt(ByteReader.toInt16(decHeader, 2));
				int rl = ByteReader.toInt32(decHeader, 4);
				if (((((rt & 0xffff) != 0xF007) && (((rt & 0xffff) < 0xF018) || ((rt & 0xffff) > 0xF117)))
						|| (reader.getLength() < pos + rl + 8))) {
					break;
				}
				if ((rt & 0xffff) == 0xF007) {
					throw new NotSupportedException();
				}
				switch (rt & 0xffff) {
				case 0xF01A:
				case 0xF01B:
				case 0xF01C:
					reader.setPosition(pos + 8);
					byte[] oldHeader = ByteReader.readBytes(reader, 16);
					byte[] decOldHeader = cipher.getBlockCipher((long) 0).decrypt(oldHeader);
					int headerLength = 16;
					byte[] oldInfo = new byte[16];
					if (((vd & 0xffff) == 0x3D50) || ((vd & 0xffff) == 0x03D5) || ((vd & 0xffff) == 0x2170)
							|| ((vd & 0xffff) == 0x0217) || ((vd & 0xffff) == 0x5430) || ((vd & 0xffff) == 0x0543)) {
						reader.setPosition(pos + 8 + 16);
						byte[] headerInfo = ByteReader.readBytes(reader, 16);
						oldInfo = cipher.getBlockCipher((long) 0).decrypt(headerInfo);
						headerLength = 32;
					}
					reader.setPosition(pos + 8 + headerLength);
					byte[] fo = ByteReader.readBytes(reader, 34);
					byte[] efo = cipher.getBlockCipher((long) 0).decrypt(fo);
					byte[] r = new byte[rl - headerLength - 34];
					reader.seek(pos + 8 + headerLength + 34, 0);
					reader.read(r, 0, (rl - headerLength - 34));
					byte[] dr = cipher.getBlockCipher((long) 0).decrypt(r);

					reader.seek(pos, 0);
					reader.write(decHeader, 0, 8);
					reader.seek(pos + 8, 0);
					reader.write(decOldHeader, 0, 16);
					if (headerLength == 32) {
						reader.seek(pos + 8 + 16, 0);
						reader.write(oldInfo, 0, 16);
					}
					reader.seek(pos + 8 + headerLength, 0);
					reader.write(efo, 0, 34);
					reader.seek(pos + 8 + headerLength + 34, 0);
					reader.write(dr, 0, (rl - headerLength - 34));
					break;
				case 0xF01D:
				case 0xF01E:
				case 0xF01F:
				case 0xF029:
				case 0xF02A:
					reader.setPosition(pos + 8);
					byte[] oldHeader2 = ByteReader.readBytes(reader, 16);
					byte[] decOldHeader2 = cipher.getBlockCipher((long) 0).decrypt(oldHeader2);
					int headerLength2 = 16;
					byte[] oldInfo2 = new byte[16];
					if (((vd & 0xffff) == 0x6E10) || ((vd & 0xffff) == 0x06E1) || ((vd & 0xffff) == 0x46B0)
							|| ((vd & 0xffff) == 0x046B) || ((vd & 0xffff) == 0x6E30) || ((vd & 0xffff) == 0x06E3)
							|| ((vd & 0xffff) == 0x7A90) || ((vd & 0xffff) == 0x07A9)
							|| ((vd & 0xffff) == 0x6E50) || ((vd & 0xffff) == 0x06E5)) {
						reader.setPosition(pos + 8 + 16);
						byte[] headerInfo2 = ByteReader.readBytes(reader, 16);
						oldInfo2 = cipher.getBlockCipher((long) 0).decrypt(headerInfo2);
						headerLength2 = 32;
					}
					reader.setPosition(pos + 8 + headerLength2);
					byte[] fo2 = ByteReader.readBytes(reader, 1);
					byte[] efo2 = cipher.getBlockCipher((long) 0).decrypt(fo2);
					byte[] r2 = new byte[rl - headerLength2 - 1];
					reader.seek(pos + 8 + headerLength2 + 1, 0);
					reader.read(r2, 0, (rl - headerLength2 - 1));
					byte[] dr2 = cipher.getBlockCipher((long) 0).decrypt(r2);

					reader.seek(pos, 0);
					reader.write(decHeader, 0, 8);
					reader.seek(pos + 8, 0);
					reader.write(decOldHeader2, 0, 16);
					if (headerLength2 == 32) {
						reader.seek(pos + 8 + 16, 0);
						reader.write(oldInfo2, 0, 16);
					}
					reader.seek(pos + 8 + headerLength2, 0);
					reader.write(efo2, 0, 1);
					reader.seek(pos + 8 + headerLength2 + 1, 0);
					reader.write(dr2, 0, (rl - headerLength2 - 1));
					break;
				default:
					throw new NotSupportedException();
				}
				pos += rl + 8;
			}
		}
	}

	private static int findOffset(long persistId, PersistDirectoryAtom directory) {
		if (directory.findEntry(persistId) != null)
			return BitOps.castLong(directory.findEntry(persistId).getOffset(), 10);
		return -1;
	}

}
