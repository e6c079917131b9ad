/*
 * Save options that set format code 5 in every constructor and report 0xFFF, the low twelve bits
 * all set, as their supported flags.
 */
package com.belvovio.comparison.internal.c.a.c;

public class XlsSaveOptions extends SaveOptions
{
    boolean preserveStyles;
    boolean preserveFormulas;
	
	public XlsSaveOptions()
	{
		super();
		m_SaveFormat = 5;
	}

	public XlsSaveOptions(int format)
	{
		super();
		m_SaveFormat = 5;
	}

	XlsSaveOptions(SaveOptions option)
	{
		super();
		m_SaveFormat = 5;
		copyFrom(option);
	}

	@Override
	int getSupportedFlags()
	{
		return 0xFFF;
	}
}
