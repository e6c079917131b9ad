package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

import java.io.InputStream;
import java.io.OutputStream;

/** 
 <p><b> Class Form is for working with the PDF documents.</b> </p>
*/
public final class Form extends AForm
{
	/** 
	 Close the Form.
	*/
	@Override
	public void close()
	{
		// Each override here only forwards to AForm, so the behavior lives there.
		super.close();
	}

	/** 
	 Dispose the Form.
	*/
	@Override
	public void dispose()
	{
		super.dispose();
	}

	/**
	 * Overridden to mark the inherited getter deprecated. It returns the superclass value
	 * unchanged.
	 */
	@Override
	@Deprecated
	public String getSrcFileName()
	{
		return super.getSrcFileName();
	}

	/** 
	 Get the source stream.
	*/
	@Override
	public InputStream getSrcStream()
	{
		return super.getSrcStream();
	}

	/** 
	 Save the pdf file and the passed parameter should be output stream.
	 
	 @param outStream The output file Stream of the PDF.
	*/
	@Override
	public void save(OutputStream outStream)
	{
		super.save(outStream);
	}

	/** 
	 Save the pdf file and the passed parameter should be file path with extension.
	 
	 @param srcFileName The output path of the PDF.
	*/
	@Override
	public void save(String srcFileName)
	{
		super.save(srcFileName);
	}

	/** 
	 Enum defines import status valid flag for forms data
	*/
	public static final class ImportStatus extends EnumBase
	{
		static
		{
			// Success is 0 and FieldNotFound is 1, both given explicitly rather than by position.
			EnumBase.register(new EnumBase.EnumBuilder(ImportStatus.class, Integer.class)
			{
				{
					addValue("Success", 0L);
					addValue("FieldNotFound", 1L);
				}
			});
		}

		private ImportStatus()
		{
		}
	}
}
