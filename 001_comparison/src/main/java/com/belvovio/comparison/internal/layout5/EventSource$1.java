/*
 * Adapter that forwards each handled ChangeArgs event to the raise method of the EventSource in
 * its source field. Its delegate id is built from this object's identity hash.
 */
package com.belvovio.comparison.internal.layout5;

class EventSource$1 extends com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.ByteConverter<ChangeArgs>
{
	EventSource source;


	@Override
	public String getDelegateId()
	{
		return System.identityHashCode(this)+
		StringDecoder.decode(new byte[]{});
	}

	@Override
	public void handle(Object o, ChangeArgs changeArgs)
	{
		// source is dereferenced unconditionally, so it must be assigned before any event arrives.
		source.raise(o, changeArgs);
	}
}
