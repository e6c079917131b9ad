/*
 * Builds a byte payload from a time value and random seed bytes, and separately turns a 16-byte
 * slice of a contact record's property into an encoded string. The constructor fills payload once,
 * and decodePhotoString is static and shares no state with the instance fields.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.lib.email.system.core.ByteCopier;
import com.belvovio.comparison.internal.shaded.lib.email.system.core.ByteEncoder;
import com.belvovio.comparison.internal.shaded.lib.email.system.core.RandomSource;
import com.belvovio.comparison.internal.shaded.lib.email.system.io.ByteWriter;
import com.belvovio.comparison.internal.shaded.lib.email.util.ArrayUtils;
import com.belvovio.comparison.internal.shaded.lib.email.util.Base64Codec;
import com.belvovio.comparison.internal.shaded.lib.email.util.EventDate;
import com.belvovio.comparison.internal.shaded.lib.email.util.streams.MemoryStream;

class ContactPhotoCodec {
	private RandomSource seed = new RandomSource();
	private EventDate keyHolder = new EventDate();
	private byte[] payload;

	ContactPhotoCodec() {
		encodePayload();
	}

	/**
	 * The payload is six bytes of the byte-reversed tick value followed directly by all seed
	 * bytes.
	 */
	private void encodePayload() {
		// Overwrites the seed's contents with a newly created random value before encoding.
		RandomSource.create().copyTo(seed);
		// an empty date falls back to the current time
		if (EventDate.areEqual(keyHolder, EventDate.EMPTY))
			EventDate.now().copyTo(keyHolder);
		MemoryStream stream = new MemoryStream();
		try {
			ByteWriter writer = new ByteWriter(stream);
			try {
				byte[] keyBytes = Base64Codec.getBytes(keyHolder.getTicks());
				ArrayUtils.reverse(ArrayUtils.wrap(keyBytes));
				// only the first six bytes of the reversed value are written
				writer.write(keyBytes, 0, 6);
				writer.write(seed.toByteArray());
				payload = stream.toArray();
			} finally {
				if (writer != null)
					writer.dispose();
			}
		} finally {
			if (stream != null)
				stream.dispose();
		}
	}

	/**
	 * Returns null when the record is null, lacks the property, or has null property data;
	 * otherwise it encodes the copied bytes.
	 */
	static String decodePhotoString(ContactRecord photoRecord) {
		if (photoRecord == null)
			return null;
		if (photoRecord.hasProperty(7405826L)) {
			byte[] rcBuffer = new byte[16];
			byte[] data = photoRecord.getProperty(7405826L).getData();
			if (data != null) {
				// 16 bytes taken from offset 6 of the stored data
				ByteCopier.copy(ArrayUtils.wrap(data), 6, ArrayUtils.wrap(rcBuffer), 0, 16);
				return ByteEncoder.encode(rcBuffer);
			}
		}
		return null;
	}
}
