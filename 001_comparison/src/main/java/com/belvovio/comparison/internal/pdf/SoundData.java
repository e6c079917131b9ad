package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfName;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.pdf.internal.ms.System.ConversionException;

import java.util.logging.Level;
import java.util.logging.Logger;

/** 
 Represents Sound data. 
*/
public final class SoundData
{
	    private static final Logger logger = Log.getLogger(
            SoundData.class.getName());
	/**
	 * Every getter and setter reads or writes this dictionary directly, so changes go straight
	 * into the wrapped dictionary.
	 */
	private PdfDictionary dictionary;

	PdfDictionary getDictionary()
	{
		return dictionary;
	}


	/** 
	 Gets sample rate. 
	*/
	public int getRate()
	{
		// Returns -1 when R cannot be converted to a number. The same rule holds for C and B
		// below.
		try
		{
			return dictionary.getItem("R").asNumber().intValue();
		}
		catch (ConversionException e)
		{
			logger.log(Level.INFO, "Exception occur.", e);
			return -1;
		}
	}

	/** 
	 Sets sample rate. 
	 
	 @param value samples per second.
	*/
	public void setRate(int value)
	{
		dictionary.setItem("R", new PdfNumber(value));
	}

	/** 
	 Gets count of audio channels. 
	*/
	public int getChannels()
	{
		try
		{
			return dictionary.getItem("C").asNumber().intValue();
		}
		catch (ConversionException e)
		{
			logger.log(Level.INFO, "Exception occur.", e);
			return -1;
		}
	}

	/** 
	 Sets count of audio channels. 
	 
	 @param value Count of audio channels. 
	*/
	public void setChannels(int value)
	{
		dictionary.setItem("C", new PdfNumber(value));
	}

	/** 
	 Gets bits per sample. 
	*/
	public int getBits()
	{
		try
		{
			return dictionary.getItem("B").asNumber().intValue();
		}
		catch (ConversionException e)
		{
			logger.log(Level.INFO, "Exception occur.", e);
			return -1;
		}
	}

	/** 
	 Sets bits per sample. 
	 
	 @param value Bits per sample.
	*/
	public void setBits(int value)
	{
		dictionary.setItem("B", new PdfNumber(value));
	}

	/** 
	 Gets the encoding format for the sample data.
	*/
	public int getEncoding()
	{
		// Returns 0 when the E lookup raises NullPointerException.
		try
		{
			return AudioCodecNames.fromName(dictionary.getItem("E").asName().toString());
		}
		catch (NullPointerException e)
		{
			logger.log(Level.INFO, "Exception occur.", e);
			return 0;
		}
	}

	/** 
	 Sets the encoding format for the sample data.
	 
	 @param value The encoding format for the sample data.
	*/
	public void setEncoding(int value)
	{
		dictionary.setItem("E", new PdfName(AudioCodecNames.toName(value)));
	}

	/**
	 * Keeps the given dictionary as is. Callers pass the Sound stream of the annotation.
	 */
	SoundData(PdfDictionary data)
	{
		dictionary = data;
	}
}
