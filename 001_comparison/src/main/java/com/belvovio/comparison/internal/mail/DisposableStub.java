/*
 * Disposable implementation whose dispose method does nothing, so calling it any number of times
 * has no effect.
 */
package com.belvovio.comparison.internal.mail;

public class DisposableStub implements Disposable
{
	@Override
	public void dispose()
	{
	}
}
