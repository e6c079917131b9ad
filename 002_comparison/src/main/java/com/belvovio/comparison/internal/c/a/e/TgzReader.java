/*
 * Walks a tar stream one 512-byte header at a time and loads a mail message from each entry whose
 * name ends with a fixed suffix. Other entries are skipped. hasNext loads the message and leaves
 * the stream on the next block boundary, and next returns that message.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.ae.LoadSettings;
import com.belvovio.comparison.internal.c.a.e.internal.b.NumberConverter;
import com.belvovio.comparison.internal.c.a.e.internal.b.StringHelper;
import com.belvovio.comparison.internal.c.a.e.internal.n.PathHelper;
import com.belvovio.comparison.internal.c.a.e.system.IDisposable;
import com.belvovio.comparison.internal.c.a.e.system.collections.generic.IGenericEnumerator;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.e.system.io.MemoryStream;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

/**
 Tar reader class.
 */
public class TgzReader implements IDisposable
{
	private TarEntryEnumerator entries;


	private MailMessage currentMessage;


	/**
	 Disposes reader.
	 */
	@Override
	public final void dispose()
	{
		if (this.entries != null)
		{
			this.entries.dispose();
		}
		if (this.currentMessage != null)
		{
			this.currentMessage.dispose();
		}
	}

	/**
	 Tar entry enumerator class
	 */
	private static class TarEntryEnumerator implements IGenericEnumerator
	{
		private static final String headerMagic = zbla.a(new byte[]{});

		private Stream stream;

		private byte[] buffer;

		private String fileName;


		private MailMessage message;

		public final MailMessage getMessage()
		{
			return this.message;
		}

		@Override
		public Object next()
	    {
	        return this.getMessage();
	    }

		@Override
		public final boolean hasNext()
		{
			while (true)
			{
				// Reads the 100-byte name field. An empty or blank name, as in the zero-filled end
				// blocks, ends iteration.
				this.stream.read(this.buffer, 0, 100);
				String entry = StringHelper.trimEnd(LoadSettings.getEncoding().getString(this.buffer), new char[] {'\0' });
				if (StringHelper.isNullOrEmpty(StringHelper.trim(entry)))
				{
					return false;
				}

				// Skips the 24 bytes of mode, owner and group fields, then reads the 12-byte size
				// field, which is parsed in base 8.
				this.stream.seek(24L, 1);
				this.stream.read(this.buffer, 0, 12);
				long fileSize = NumberConverter.parseLong(StringHelper.trim(LoadSettings.getEncoding().getString(this.buffer, 0, 12)), 8);

				// Moves to the end of the header: 100 + 24 + 12 + 376 = 512.
				this.stream.seek(376L, 1);

				this.fileName = PathHelper.getFileName(entry);

				// Rejects sizes that are negative, too large for an array, or longer than the
				// bytes left in the stream.
				if (fileSize < 0L || fileSize > Integer.MAX_VALUE
						|| fileSize > this.stream.getLength() - this.stream.getPosition())
				{
					throw new IllegalStateException("Invalid tar entry size.");
				}

				byte[] b = new byte[(int) fileSize];

				if (!StringHelper.endsWith(entry, this.headerMagic))
				{
					this.stream.read(b, 0, b.length);
					// Skip the padding up to the next 512-byte block
					long position = 512L - (this.stream.getPosition() % 512L);
					// At position 1300, 1300 % 512 = 276, so 236 bytes are skipped to reach 1536.
					// At 1024 the result would be 512, a whole block, so it becomes 0.
					if (position == 512L)
					{
						position = 0L;
					}
					this.stream.seek(position, 1);
					continue;
				}

				// The finally block disposes the memory copy even if loading throws.
				MemoryStream s = new MemoryStream();
				try
				{
					this.stream.read(b, 0, b.length);
					s.write(b, 0, b.length);

					this.message = MailMessage.load(s);

					long position = 512L - (this.stream.getPosition() % 512L);
					if (position == 512L)
					{
						position = 0L;
					}
					this.stream.seek(position, 1);

				}
				finally
				{
					if (s != null)
					{
						s.dispose();
					}
				}

				return true;
			}
		}

		@Override
		public void remove()
		{
			throw new NotImplementedException();
		}

		@Override
		public final void reset()
		{
			this.stream.seek(0L, 0);
		}

		@Override
		public final void dispose()
		{
			if (this.stream != null)
			{
				this.stream.dispose();
				// Clearing the field makes a second dispose do nothing.
				this.stream = null;
			}
		}
	}

}
