/*
 * Static file helpers on top of FileStream, StreamReader and StreamWriter: open, delete, check
 * existence, and read or write a whole file. The whole-file helpers dispose their stream in a
 * finally block, so it is released even when an exception escapes.
 */
package com.belvovio.comparison.internal.io;

import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.c.a.b.a.text.Charset2;

import java.io.File;

public class File2
{
	public static FileStream openForWrite(String name)
	{
		return new FileStream(name, 2, 3);
	}

	public static void delete(String path)
	{
		if (path == null)
		{
			throw new ArgumentNullException2("path");
		}

		if (StringUtil.trim(path).length() == 0)
		{
			throw new ArgumentException2("path");
		}

		String directory = Path2.getDirectoryName(path);

		// Only a missing containing directory is an error. A missing file, or a path that names a
		// directory, returns without doing anything.
		if (!StringUtil.isNullOrEmpty(directory) && !Directory.directoryExists(directory))
		{
			throw new PathNotOnDiskException(
																					 StringUtil.format(
																					 "Could not find a part of the path \"{0}\".", new Object[] {path}));
		}

		File file = new File(path);
		if (file.isFile() && file.exists() && !file.delete())
		{
			throw new IOException2("File was not deleted: " + path);
		}
	}

	public static boolean fileExists(String fileName)
	{
		boolean retval = false;

		if (fileName == null)
		{
			return retval;
		}

		if (fileName.length() == 0)
		{
			return retval;
		}

		File file = new File(fileName);
		// True only for an existing regular file; a directory gives false.
		retval = file.isFile() && file.exists();

		return retval;
	}

	public static FileStream open(String path, int mode)
	{
		return new FileStream(path, mode, mode == 6 ? 2 : 3, 0);
	}

	public static FileStream openRead(String path)
	{
		return new FileStream(path, 3, 1, 1);
	}

	public static StreamReader createStreamReader(String path)
	{
		return new StreamReader(path);
	}

	public static byte[] readAllBytes(String path)
	{
		FileStream fs = openRead(path);

		try
		{
			long len = fs.getLength();
			// A Java array holds at most Integer.MAX_VALUE bytes, so larger files are refused.
			if (len > Integer.MAX_VALUE)
			{
				throw new IOException2("Reading more than 2GB with this call is not supported");
			}
			int index = 0;
			byte[] bytes = new byte[(int) len];
			int count = (int) len;
			// read may return fewer bytes than asked, so the loop keeps reading until len bytes
			// have arrived. A zero result before then raises IOException2.
			while (count > 0)
			{
				int n = fs.read(bytes, index, count);
				if (n == 0)
				{
					throw new IOException2("Unexpected end of stream");
				}
				index += n;
				count -= n;
			}

			return bytes;
		}
		finally
		{
			if (fs != null)
			{
				fs.dispose();
			}
		}
	}

	public static String readAllTextWithEncoding(String path, Charset2 encoding)
	{
		StreamReader sr = new StreamReader(path, encoding);
		try
		{
			return sr.readToEnd();
		}
		finally
		{
			if (sr != null)
			{
				sr.dispose();
			}
		}
	}

	/**
	 * Delegates with Charset2.getDefault(), the same default charset BinaryWriter uses.
	 */
	public static void writeAllText(String path, String contents)
	{
		writeAllTextWithEncoding(path, contents, Charset2.getDefault());
	}

	public static void writeAllTextWithEncoding(String path, String contents, Charset2 encoding)
	{
		StreamWriter sw = new StreamWriter(path, false, encoding);
		try
		{
			sw.write(contents);
		}
		finally
		{
			if (sw != null)
			{
				sw.dispose();
			}
		}

	}
}
