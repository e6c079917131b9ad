/*
 * Save options for format code 16, with a binary version starting at 6 and column-index export on
 * by default, exposed through a getter.
 */
package com.belvovio.comparison.internal.c.a.c;

public class XlsbSaveOptions extends SaveOptions
{

    int binaryVersion = 6;
    private boolean exportAllColumnIndexes = true;
	
	public XlsbSaveOptions()
	{
		super();
		m_SaveFormat = 16;
	}

	XlsbSaveOptions(SaveOptions opt)
	{
		super();
		m_SaveFormat = 16;
		copyFrom(opt);
	}

    public boolean getExportAllColumnIndexes()
    {
        return exportAllColumnIndexes;
    }
}
