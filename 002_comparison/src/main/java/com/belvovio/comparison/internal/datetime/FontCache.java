/*
 * Turns a FontDescriptor into a java.awt.Font and keeps each result in a map. A key is built from
 * the font file's name. A .ttc collection file holds several fonts, so its key also carries the
 * family name. That one font is extracted into memory, written to a temporary file and loaded from
 * there. Other fonts load straight from disk when the data source is a file, or through a
 * temporary file when it is held in memory. Any other data source adds nothing to the map, so
 * getFont returns null. After dispose the map is null, so getFont must not be called again.
 */
package com.belvovio.comparison.internal.datetime;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FontCache
{
	private java.util.HashMap<String,java.awt.Font> fontCache = new java.util.HashMap<String,java.awt.Font>();

	public FontCache()
	{
	}

	public void dispose()
	{
		if (fontCache != null)
		{
			fontCache.clear();
			fontCache = null;
		}
	}

	public java.awt.Font getFont(FontDescriptor font) throws Exception
	{
		// For file-backed sources this name is also the path that gets opened.
		String key=font.getFontFile().getFileName();
		if(key.endsWith(".ttc"))
		{
			// For example "a.ttc" with family "Bold" gives the key "a.ttcBold", so two faces from
			// one collection get separate entries.
			key=font.getFontFile().getFileName()+font.getFontFile().getFamilyName();
			if(!fontCache.containsKey(key))
			{
				TtcFontExtractor ttf = new TtcFontExtractor();
				MemoryStream memStream = new MemoryStream();
				ttf.extract(font.getFontFile(), memStream);
				// Moves the position that extract wrote to back to zero before the stream's bytes
				// are taken.
				memStream.setPosition(0);
				java.awt.Font newFont = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, writeTempFile(LongUtil.toByteArray(memStream), key));
				fontCache.put(key, newFont);
			}
		}
		else
		{
			if (!fontCache.containsKey(key))
			{
				java.awt.Font newFont = null;
				IFontDataSource dataSource = font.getFontFile().getDataSource();
				if (dataSource instanceof FileFontDataSource)
				{
					newFont = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, new java.io.File(key));
					fontCache.put(key, newFont);
				}
				else if (dataSource instanceof MemoryFontDataSource)
				{
					MemoryFontDataSource source=(MemoryFontDataSource)dataSource;
					newFont = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, writeTempFile(source.getData(), key));
					fontCache.put(key, newFont);
				}
			}
		}

		return fontCache.get(key);
	}

	private File writeTempFile(byte[] data, String key) throws IOException, InterruptedException
	{
		// The name starts with the key's last path component and is unique for each call. Data is
		// written to a ".0" file and then renamed over it.
		File tempFile = new File(PathUtil.getTempPath(),new File(key).getName()+".tmp");
		tempFile = File.createTempFile(new File(key).getName() + "_font", ".tmp", tempFile.getParentFile());
		File partTmpFile = new File(tempFile.getAbsolutePath() + ".0");
		{
			FileOutputStream fileStream = new FileOutputStream(partTmpFile);
			fileStream.write(data);
			fileStream.close();
			tempFile.delete();
			partTmpFile.renameTo(tempFile);
		}
		return tempFile;
	}

}
