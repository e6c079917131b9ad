/*
 * Reads and writes a sector index table, held as a list of long values, against a random-access
 * source described by a FileHeader. readItems follows table entries to each index sector and
 * decodes every entry in it. writeItems appends the serialised list, reserves sectors for the
 * table and for extra index sectors, and records the count in dirStart. It then writes the layout
 * and the table.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.io.ByteStream;
import com.belvovio.comparison.internal.mail.runtime.io.RandomAccessSource;
import com.belvovio.comparison.internal.mail.platform.text.ByteEncodings;
import com.belvovio.comparison.internal.mail.platform.binary.BitReader;
import com.belvovio.comparison.internal.mail.platform.binary.ChunkWriter;

class ContactStream extends LongIndexList
{
	private final RandomAccessSource stream;
	private final FileHeader options;

	ContactStream(RandomAccessSource stream, FileHeader options)
	{
		this.stream = stream;
		this.options = options;
	}

	final void readItems()
	{
		LongIndexList fat = TableIO.readTable(stream, options);
		byte[] buf = new byte[options.getLayout().getSectorSize()];

		BitReader reader = new BitReader(new ByteStream(buf), ByteEncodings.getBinaryEncoding());
		// The index is compared as an unsigned 32-bit value against dirStart, which writeItems
		// sets to the number of table sectors.
		for (long index = 0; (index & 0xFFFFFFFFL) < options.dirStart; ++index)
		{
			long next = options.getLayout().toOffset(fat.getValue(index),true);

			stream.setPosition(next);
			// A short read means a truncated sector and aborts with a LogException.
			if (stream.read(buf, 0, options.getLayout().getSectorSize()) != options.getLayout().getSectorSize())
				throw new LogException(StringDecoder.decode(new byte[] {}));

			// The reader wraps buf itself, so rewinding its stream lets it decode the newly read
			// sector from the start.
			reader.getBaseStream().setPosition(0);

			for (int i = 0; i < options.getLayout().getEntriesPerSector(); ++i)
				this.addItem(reader.readValue());
		}
	}

	final void writeItems()
	{
		ByteStream tmpStream = super.serialize();

		ChunkWriter writer = new ChunkWriter(stream, ByteEncodings.getBinaryEncoding());
		long start = options.getLayout().toSector(stream.getPosition(),true);
		int count = super.size();

		// The table must also describe the sectors it occupies itself. Example: with 128 entries
		// per sector and 300 entries, 300/128 rounds up to 3, and (300+3)/128 also rounds up to 3,
		// so fatCount is 3.
		int fatCount = SectorAligner.divideRoundUp(count + SectorAligner.divideRoundUp(count, options.getLayout().getEntriesPerSector()), options.getLayout().getEntriesPerSector());

		stream.write(tmpStream.getBuffer(), 0, (int)tmpStream.getLength());
		// Each reserved sector is marked with the constant 4294967293 directly after the
		// serialised entries.
		for (int i = 0; i < fatCount; ++i)
			writer.write(4294967293L);

		// The count is recomputed to include the reserved entries. Example: 300 + 3 = 303 entries
		// at 128 per sector gives 3 table sectors.
		int ctrFatCnt = SectorAligner.divideRoundUp(count + fatCount, options.getLayout().getEntriesPerSector());
		// beyond 109 table sectors, extra index sectors are reserved
		if (ctrFatCnt > 109)
		{
			// Example: 130 table sectors with 127 entries per extra sector gives one extra index
			// sector. It is reserved with both marker constants, and ctrFatCnt is then recomputed
			// to cover the added entries.
			int doubleFatCnt = SectorAligner.divideRoundUp(ctrFatCnt - 109, options.getLayout().getDifatEntriesPerSector());

			for (int i = 0; i < doubleFatCnt; ++i)
				writer.write(4294967293L);

			for (int i = 0; i < doubleFatCnt; ++i)
				writer.write(4294967292L);

			ctrFatCnt = SectorAligner.divideRoundUp(count + fatCount + doubleFatCnt, options.getLayout().getEntriesPerSector());
		}

		// dirStart holds the table sector count, which is the same bound readItems loops up to.
		options.dirStart = ctrFatCnt;
		options.getLayout().writeTo(writer);
		TableIO.writeTable(stream, start, ctrFatCnt, options);
	}
}
