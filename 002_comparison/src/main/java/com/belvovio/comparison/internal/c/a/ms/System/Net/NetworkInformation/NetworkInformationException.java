package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.ms.System.ComponentModel.Win32Exception;
import com.belvovio.comparison.internal.c.a.ms.System.SerializableAttribute;

/**
 
 This exception is thrown in the case of a network error occurs.
 
*/
@SerializableAttribute
public class NetworkInformationException extends Win32Exception
{
	public NetworkInformationException()
	{
		super();
	}

	public NetworkInformationException(int errorCode)
	{
		super(errorCode);
	}

	@Override
	public int getErrorCode()
	{
		// Reports the native error code, so both getters return the same value, such as the code
		// passed to the int constructor.
		return getNativeErrorCode();
	}
}
