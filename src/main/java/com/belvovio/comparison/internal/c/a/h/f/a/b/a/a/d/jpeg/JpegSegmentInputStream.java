/*
 * Reads one JPEG segment from an underlying stream. A bounded segment yields bytes until the count
 * read through this filter reaches offset plus length; an unbounded one, with length -1, decodes
 * entropy-coded data, turning FF 00 into FF and ending at the first real marker. position counts
 * every byte taken from the underlying stream, and eof, once set, makes all reads return -1.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.jpeg;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class JpegSegmentInputStream extends FilterInputStream
{
	public static class Segment
	{
		public int marker;
		public long offset;
		public int length;
		/**
		 * Length -1 marks a segment whose end is found by scanning for a marker.
		 */
		public boolean isUnbounded()
		{
			return length == -1;
		}
		@Override
		public String toString()
		{
			return "Segment marker=0x" + Integer.toHexString(marker) + " offset=" + offset + '=' + "0x" + Long.toHexString(offset);
		}
	}
	private long position;
	private int marker;
	private Segment segment;
	private boolean eof;
	/**
	 * Set after FF FF: the first FF is returned at once and the second is replayed on the next
	 * read, where it may still start a marker.
	 */
	private boolean pendingFF;
	public JpegSegmentInputStream(InputStream in, Segment segment)
	{
		super(in);
		this.segment = segment;
	}
	private int readTrackedByte() throws IOException
	{
		int v = in.read();
		if (v != -1)
		{
			++position;
		}
		return v;
	}
	@Override
	public int read() throws IOException
	{
		if (eof)
		{
			return -1;
		}
		int v;
		if (pendingFF)
		{
			pendingFF = false;
			v = 0xFF;
		}
		else
		{
			// Example: offset 4 and length 6 allow ten bytes in all, so the eleventh read returns
			// -1.
			if (!segment.isUnbounded() && segment.length - position + segment.offset <= 0)
			{
				return -1;
			}
			v = readTrackedByte();
		}
		if (segment.isUnbounded())
		{
			if (v == 0xFF)
			{
				// The byte after FF decides its meaning: 00 is stuffing, another FF is returned
				// and replayed, and anything else, end of stream included, ends the segment.
				v = readTrackedByte();
				if (v == 0)
				{
					return 0xFF;
				}
				else if (v == 0xFF)
				{
					pendingFF = true;
					return 0xFF;
				}
				else
				{
					eof = true;
					marker = 0xff00 | v;
					return -1;
				}
			}
		}
		return v;
	}
	@Override
	public int read(byte[] b, int off, int len) throws IOException
	{
		if (eof)
		{
			return -1;
		}
		int count = 0;
		// Unbounded data goes byte by byte through read so stuffing and markers are handled; a
		// short count is returned when the segment ends partway.
		if (segment.isUnbounded())
		{
			for (; count < len; count++)
			{
				int v = read();
				if (v == -1)
				{
					return count == 0 ? -1 : count;
				}
				b[off + count] = (byte)v;
			}
			return count;
		}
		else
		{
			// Bounded reads are clipped to what remains of the segment and passed straight to the
			// underlying stream.
			long actualLength = segment.length - position + segment.offset;
			if (actualLength <= 0)
			{
				return -1;
			}
			if (actualLength < len)
			{
				len = (int)actualLength;
			}
			count = in.read(b, off, len);
			if (count != -1)
			{
				position += count;
			}
			return count;
		}
	}
	@Override
	public long skip(long n) throws IOException
	{
		if (eof)
		{
			return -1;
		}
		long count = 0;
		if (segment.isUnbounded())
		{
			// Unbounded skipping reads and discards bytes so marker detection still happens.
			for (; count < n; count++)
			{
				int b = read();
				if (b == -1)
				{
					break;
				}
			}
		}
		else
		{
			long actualLength = segment.length - position + segment.offset;
			if (actualLength < n)
			{
				n = (int)actualLength;
			}
			count = in.skip(n);
			if (count != -1)
			{
				position += count;
			}
		}
		return count;
	}
	/**
	 * Marking does nothing and reset always throws, matching markSupported returning false.
	 */
	@Override
	public synchronized void mark(int readlimit)
	{
	}
	@Override
	public synchronized void reset() throws IOException
	{
		throw new IOException("Reset not supported");	
	}
	@Override
	public boolean markSupported()
	{
		return false;
	}
}
