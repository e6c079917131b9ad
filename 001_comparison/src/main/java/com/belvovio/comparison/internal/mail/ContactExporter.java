/*
 * Builds a small binary record when constructed, and separately reads a 16-byte key back out of a
 * context item. The constructor calls build(), which copies a new key into header and replaces
 * metadata with AddressList.now() when metadata still equals the default value. build() then
 * writes six bytes of the metadata's byte form, reversed, followed by the key bytes, and keeps the
 * result in data. extractPhoto expects data with a 6-byte prefix and turns the 16 bytes after it
 * into a string.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.bundled.vendor.mail.common.ByteConverter;
import com.belvovio.comparison.internal.bundled.vendor.mail.common.streams.ByteStream;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.bundled.vendor.mail.runtime.io.ChunkWriter;

class ContactExporter {
	private ByteKey header = new ByteKey();
	private byte[] data;
	private AddressList metadata = new AddressList();

	ContactExporter() {
		this.build();
	}

	private void build() {
		ByteKey.newKey().cloneTo(this.header);

		if (AddressList.areEqual(this.metadata, AddressList.DEFAULT_VALUE)) {
			AddressList.now().copyTo(this.metadata);
		}

		ByteStream stream = new ByteStream();
		try {
			ChunkWriter writer = new ChunkWriter(stream);
			try {
				byte[] bytes = ByteConverter.toBytes(this.metadata.getRawValue());
				ArrayUtils.reverse(ArrayUtils.wrap(bytes));

				// six bytes of the reversed value, then the key bytes
				writer.write(bytes, 0, 6);
				writer.writeBytes(this.header.toByteArray());

				this.data = stream.toArray();
			} finally {
				// The writer is disposed before the stream it wraps, which is the reverse of the
				// order they were created in.
				if (writer != null) {
					writer.dispose();
				}
			}
		} finally {
			if (stream != null) {
				stream.dispose();
			}
		}
	}

	static String extractPhoto(ApiContext context) {
		if (context == null) {
			return null;
		}
		if (context.containsId(7405826L)) {
			byte[] key = new byte[16];
			byte[] sourceValue = context.getById(7405826L).getData();
			// Null data gives null, the same result as a null context or a context without that
			// id.
			if (sourceValue != null) {
				// the 16 key bytes follow a 6-byte prefix
				ArrayCopier.copy(ArrayUtils.wrap(sourceValue), 6,
						ArrayUtils.wrap(key), 0, 16);
				return BytesToString.convert(key);
			}
		}

		return null;
	}

}
