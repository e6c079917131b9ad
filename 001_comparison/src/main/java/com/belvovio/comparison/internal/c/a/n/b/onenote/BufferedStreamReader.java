/*
 * Reads a property list that is stored encrypted. The length-prefixed bytes are rebuilt in a
 * memory buffer and passed through the Decryptor. The base PropertySetReader then parses the
 * result through a reader bound to the decrypted stream.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.CryptoStreamHelper;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.io.ByteSource;
import com.belvovio.comparison.internal.c.a.n.b.io.MemoryStream;
import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class BufferedStreamReader extends PropertySetReader
{
	private final Decryptor reader;
	public BufferedStreamReader(Decryptor reader)
	{
		this.reader = reader;
	}
	@Override
	protected PropertyList readPropertyList(TypedReader reader)
	{
		int length = reader.readInt();
		byte[] data = reader.readBytes(length);
		MemoryStream ms = new MemoryStream();
		try
		{
			// The length is written back ahead of the data, so the buffer given to decrypt keeps
			// the same length-plus-bytes layout that was read.
			CryptoStreamHelper.writeInt(ms, length);
			ms.write(data, 0, length);
			ByteSource stream = this.reader.decrypt(ms);
			// Parsing starts 18 bytes into the decrypted stream; seek mode 0 positions from the
			// start.
			stream.seek(18L, 0);
			return super.readPropertyList(reader.withStream(stream));
		}
		finally
		{
			// The buffer is disposed even when decryption or parsing throws.
			if (ms != null) ms.dispose();
		}
	}
}
