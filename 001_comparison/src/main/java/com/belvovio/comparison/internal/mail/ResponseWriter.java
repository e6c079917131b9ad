/*
 * Turns the stream stored under a request key into a property added to the given set, tagged with
 * the kind fixed at construction.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.enumsupport.io.ByteStream;

class ResponseWriter extends ResponseBase
{
	private final long kind;
	public ResponseWriter(long kind) {
		this.kind = kind;
	}
	@Override
	public void process(com.belvovio.comparison.internal.mail.PropertySet2 properties, com.belvovio.comparison.internal.mail.RequestContext request, com.belvovio.comparison.internal.mail.Storage storage)
	{
		ByteStream stream = storage.openStream(request.getKey());
		// A DeferredStream is attached to a StreamProperty without reading its buffer; any other
		// stream has its buffer stored as data in a PropertyValue. Both paths pass 6L as the third
		// argument.
		if (stream instanceof DeferredStream)
		{
			StreamProperty prop = new StreamProperty(request.getKey(), this.getKind(), 6L, null);
			prop.setStream((DeferredStream)stream);
			properties.addProperty(prop);
		}
		else
		{
			byte[] data = stream.getBuffer();
			PropertyValue value = new PropertyValue(request.getKey(), this.getKind(), 6L, null);
			value.setData(data);
			properties.addProperty(value);
		}
	}
	
	@Override
	public long getKind()
	{
		return this.kind;
	}
}
