/*
 * Keeps an owner's embedded audio parts in one list and reuses a part when identical bytes are
 * added again. getOrAdd first scans the list, comparing the stored hash and the length and then
 * every byte, and returns the first match. Only when nothing matches does it sniff the format from
 * the leading bytes, pick a MIME type and extension, and append a new part that points back to
 * this cache. All three iteration methods hand out the same list iterator.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.system.convert.BitOps;
import com.belvovio.comparison.internal.shapes.system.runtime.Disposable;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

import java.util.Iterator;

public class AudioDataCache implements com.belvovio.comparison.internal.shapes.DataSourceCollection, Nestable {
	private final ItemList<BinaryDataSource> items;
	private Presentation owner;

	AudioDataCache(com.belvovio.comparison.internal.shapes.Presentation owner) {
		this.owner = owner;
		this.items = new ItemList<BinaryDataSource>();
	}

	@Override
	public int size() {
		return this.items.size();
	}

	@Override
	public BinaryDataSource fromBytes(byte[] b) {
		return getOrAdd(b, null, null);
	}

	EmbeddedPart getOrAdd(byte[] data, String mimeType, String extension) {
		// The hash is only a pre-filter; equal hash and length still go through the full byte
		// comparison below, so a hash collision cannot return the wrong part.
		long hash = com.belvovio.comparison.internal.shapes.util.hashing.HashUtil.computeHash(data);

		Iterator iterator = this.items.iterator();
		try {
			while (iterator.hasNext()) {
				EmbeddedPart embeddedPart = (EmbeddedPart) iterator.next();
				if (BitOps.widen(embeddedPart.getDataHash(), 10) != BitOps.widen(hash, 10) || embeddedPart.getData().length != data.length)
					continue;

				byte[] targetData = embeddedPart.getData();
				boolean equals = true;

				for (int i = 0; i < data.length; i++) {
					if (BitOps.toUnsigned(data[i], 6) != BitOps.toUnsigned(targetData[i], 6)) {
						equals = false;
						break;
					}
				}

				if (equals)
					return embeddedPart;
			}
		} finally {
			// Runs on both the early return and the normal exit, so a disposable iterator is
			// released even when a match is found mid-scan.
			if (BitOps.isInstance(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}

		// detectFormat returns a signature index or -1; index i maps to positions 2i and 2i+1 of
		// mimeAndExtensions, so a result of 1 gives audio/x-ms-wma and wma.
		int fileFormat = detectFormat(data);
		String ms = "audio/unknown";
		String ext = "audio";
		if (fileFormat >= 0) {
			ms = mimeAndExtensions[fileFormat * 2];
			ext = mimeAndExtensions[fileFormat * 2 + 1];
		}

		// Caller values win only when non-empty; null or empty falls back to the detected or
		// default value.
		if (StringUtil.isNullOrEmpty(mimeType))
			mimeType = ms;

		if (StringUtil.isNullOrEmpty(extension))
			extension = ext;

		EmbeddedPart embeddedPart = new EmbeddedPart(data, mimeType, extension, this);
		this.items.addItem(embeddedPart);
		return embeddedPart;
	}

	// The high byte of each signature entry holds the inverted mask for the low byte.
	private static int detectFormat(byte[] data) {
		// Signatures are tried in array order and the first full match wins, so the returned index
		// must keep lining up with mimeAndExtensions.
		for (int index = 0; index < magicSignatures.length; index++) {
			int[] signature = magicSignatures[index];
			boolean ok = true;
			for (int i = 0; i < signature.length; i++) {
				// Data shorter than the signature cannot match
				if (i >= data.length) {
					ok = false;
					break;
				}
				int v = signature[i];
				// A high byte of 0xFF leaves a mask of zero, so that position accepts any data
				// byte, as the four bytes after RIFF do; an entry with a zero high byte must match
				// the data byte exactly.
				int mask = BitOps.toUnsigned((byte) ~(BitOps.truncate(v, 8) >> 8), 6);
				int maskedDef = mask & BitOps.toUnsigned(v, 8);
				int maskedTrg = mask & BitOps.toUnsigned(data[i], 6);

				if (maskedDef != maskedTrg) {
					ok = false;
					break;
				}
			}

			if (ok)
				return index;
		}

		// Tells getOrAdd to keep the audio/unknown and audio defaults; empty data always ends here
		// because every signature has at least one entry.
		return -1;
	}

	@Override
	public Nestable getParent() {
		return this.owner;
	}

	@Override
	public boolean isSynchronized() {
		return false;
	}

	@Override
	public Object getSyncRoot() {
		return this;
	}

	@Override
	public ItemEnumerator<BinaryDataSource> itemIterator() {
		return this.items.iterator();
	}

	@Override
	public ItemIterator getEnumerator() {
		return itemIterator();
	}

	@Override
	public Iterator iterator() {
		return itemIterator();
	}

	/**
	 * Two strings per signature, MIME type then extension, in the same order as magicSignatures.
	 */
	private static final String[] mimeAndExtensions = new String[] { "audio/wav", "wav", "audio/x-ms-wma", "wma", "audio/unknown", "mp3",
			"audio/unknown", "mp3", "audio/unknown", "m4a" };

	private static final int[][] magicSignatures = new int[][] { new int[] {
			// "RIFF????WAVEfmt "
			0x52, 0x49, 0x46, 0x46, 0xFF00, 0xFF00, 0xFF00, 0xFF00, 0x57, 0x41, 0x56, 0x45, 0x66, 0x6D, 0x74, 0x20, },
			new int[] {
					// ASF header object GUID
					0x30, 0x26, 0xB2, 0x75, 0x8E, 0x66, 0xCF, 0x11, 0xA6, 0xD9, 0x00, 0xAA, 0x00, 0x62, 0xCE, 0x6C, },
			new int[] {
					// "ID3"
					0x49, 0x44, 0x33, },
			new int[] {
					// MP3 frame header
					0xFF, 0x1FF0, },
			new int[] {
					// ISO Base Media file (partial detection)
					0x00, 0x00, 0x00, 0xFF00, 0x66, 0x74, 0x79, 0x70, 0x4D, 0x34, 0x41, 0x20 } };
}
