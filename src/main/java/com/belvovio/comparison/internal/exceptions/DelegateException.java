/*
 * Final system exception for operations the given delegates cannot perform; its message is fixed.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.runtime.SystemException;

public final class DelegateException extends SystemException
{
	public DelegateException()
	{
            super("This operation cannot be performed with the specified delagates.");
	}
}
