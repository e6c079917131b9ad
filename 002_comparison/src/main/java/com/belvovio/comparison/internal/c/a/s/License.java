/*
 * Reads a license from an input stream fully into memory and hands a byte-array stream of it to
 * StringUtils.setStream. A null stream passes null on. A read failure becomes an
 * InvalidOperationException.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.internal.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class License implements ILicense
{
	public void setLicense(InputStream stream) throws AsposeLicenseException
	{
		try
		{
			ByteArrayInputStream tempMemoryStream = null;
			if (stream != null)
			{
				ByteArrayOutputStream memoryStream = new ByteArrayOutputStream();

				byte[] buffer = new byte[1024]; // read a small data chunk

				// Writes a block of bytes to the current stream using data read from input
				// stream.
				int read;
				// The loop ends on any result that is not positive, so a read of 0 bytes stops it
				// just as end of stream (-1) does.
				while ((read = stream.read(buffer)) > 0) {
					memoryStream.write(buffer, 0, read);
				}

				memoryStream.flush();
				tempMemoryStream = new ByteArrayInputStream(memoryStream.toByteArray());
			}

			new StringUtils().setStream(tempMemoryStream);
		}
		catch (IOException e)
		{
			// The IOException is replaced rather than wrapped, so its cause is not kept.
			throw new InvalidOperationException("License stream is not available for reading");
		}
	}
}
