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

	/**
	 * Fonts are keyed by file name. A .ttc collection holds several fonts, so its key adds the
	 * family name and the chosen font is extracted first. Sources other than file or memory are
	 * not cached and return null.
	 */
	public java.awt.Font getFont(FontDescriptor font) throws Exception
	{
		String key=font.getFontFile().getFileName();
		if(key.endsWith(".ttc"))
		{
			key=font.getFontFile().getFileName()+font.getFontFile().getFamilyName();
			if(!fontCache.containsKey(key))
			{
				TtcFontExtractor ttf = new TtcFontExtractor();
				MemoryStream memStream = new MemoryStream();
				ttf.extract(font.getFontFile(), memStream);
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
		// The name is the key's last path component plus ".tmp". Data is written to a ".0" file
		// and then renamed. If either file already exists, nothing is written.
		File tempFile = new File(PathUtil.getTempPath(),new File(key).getName()+".tmp");
		File partTmpFile = new File(tempFile.getAbsolutePath() + ".0");
		if (!tempFile.exists() && !partTmpFile.exists())
		{
			FileOutputStream fileStream = new FileOutputStream(partTmpFile);
			fileStream.write(data);
			fileStream.close();
			partTmpFile.renameTo(tempFile);
		}
		return tempFile;
	}

}
