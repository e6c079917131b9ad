package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.runtime.IDisposable;

/** 
 Interface class for implementing binding PDF to different formats.
*/
public interface IForm extends IDisposable
{
	/** 
	 Close the Form.
	*/
	void close();
}
