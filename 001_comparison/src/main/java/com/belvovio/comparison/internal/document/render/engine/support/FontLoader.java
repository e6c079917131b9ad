package com.belvovio.comparison.internal.document.render.engine.support;

import com.belvovio.comparison.internal.document.render.engine.fonts.FontBase;
import com.belvovio.comparison.internal.document.render.engine.io.ByteSource;
import com.belvovio.comparison.internal.document.render.engine.io.FileStream;
import com.belvovio.comparison.internal.document.render.engine.io.TempFiles;
import com.belvovio.comparison.internal.document.render.system.exceptions.ArgumentException;
import com.belvovio.comparison.internal.document.render.system.exceptions.IO.FileNotFoundException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Font loader
 */
public final class FontLoader extends FontBase
{
	
	private final String tempFilePrefix = "tmpfont_";
	private boolean useTempFile;
	
	public FontLoader(boolean allowLoadSystemFonts)
	{
		// The allowLoadSystemFonts flag selects the loading path: true goes through a temp file,
		// false parses from memory. The no-argument constructor picks true.
		this.useTempFile = allowLoadSystemFonts;
	}
	
	public FontLoader()
	{
		this(true);
	}
	
	/**
	 * Loads the fonts from specified file to this instant of FontLoader class
	 * @param filename The filename to load fonts collection
	 */
	public void loadFromFile( String filename ) 
			throws FileNotFoundException
	{
		FileStream fontStream = null;
		try
		{
		   // Closed in finally, so the file handle is released even when loading throws.
		   fontStream = new FileStream(filename, 3, 1);
		   this.loadFromStream(fontStream);
		}
		finally
		{
		   if (fontStream != null) fontStream.close();
		}
	}
	
	/**
	 * Loads the fonts from specified stream to this instant of FontLoader class
	 * @param stream The stream to load fonts collection
	 */
	public void loadFromStream( ByteSource stream ) 
	{
		if( stream == null )
		   throw new ArgumentException("Value of parameter is incorrect");
		
		// The buffer is sized to the whole stream length. The cast limits that length to the int
		// range.
		byte[] buffer = new byte[(int) stream.getLength()];
		stream.read(buffer, 0, buffer.length);
		this.loadFromBytes(buffer);
	}
	
	/**
	 * Loads the fonts from specified byte array to this instant of FontLoader class
	 * @param buffer The buffer of bytes to load fonts collection
	 */
	public void loadFromBytes( byte[] buffer )
	{
		if( buffer == null )
		   throw new ArgumentException("Value of parameter is incorrect");
		this.loadFromBytes(buffer, buffer.length);
	}
	
	/**
	 * Loads the fonts from specified byte array to this instant of FontLoader class
	 * @param buffer The buffer of bytes to load fonts collection
	 * @param length The length of bytes to use
	 */
	public void loadFromBytes( byte[] buffer, int length ) 
	{
		if( buffer == null )
		   throw new ArgumentException("Value of parameter is incorrect");
		if (!useTempFile)
		{
			// The in-memory path parses only the first length bytes of the buffer.
			ByteArrayInputStream bArrayStream = new ByteArrayInputStream(buffer, 0, length);
			try
			{
				addFont(java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, bArrayStream));
			}
			catch (Exception e)
			{
				// Any failure, including malformed font data, surfaces as FileNotFoundException
				// with the cause attached.
				throw new FileNotFoundException("Unable to create java.awt.Font.TRUETYPE_FONT",e);
			}
			finally {
				try 
				{
					bArrayStream.close();
				}
				catch(IOException ex)
				{
					; // IGNORE
				}	
			}
			return;
		}
		//temp file is marked for deletion on exit in 'finally'
		String tmpFnam = tempFilePrefix + Thread.currentThread().getId() + "_" + System.currentTimeMillis() + ".tmp";
		File tmpFio = new File(TempFiles.getTempDirectory() + tmpFnam);
		FileOutputStream os = null;
		try
		{
			os = new FileOutputStream(tmpFio);
			os.write(buffer, 0, buffer.length);
			addFont(java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, tmpFio));
		}
		catch (Exception e) 
		{
			throw new FileNotFoundException("Unable to create java.awt.Font.TRUETYPE_FONT",e);
		}
		finally
		{
			if( null != tmpFio)
			{
				// deleteOnExit removes the file only when the JVM exits. Each load therefore
				// leaves one file in the temp directory until then.
				tmpFio.deleteOnExit();
			}
			try 
			{
				if( null != os)
				{
					os.close();
				}
			}
			catch(IOException ex)
			{
				; 	//IGNORE
			}
				
		}
	}
	
	@Override
	public void dispose()
	{
		// After dispose the fonts collection is null, so the loader cannot be used again.
		fonts.clear();
		fonts = null;
	}
	
}
