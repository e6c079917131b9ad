/*
 * Contract producing bytes from a stream header, serialization context and Storage, plus a name
 * and property value.
 */
package com.belvovio.comparison.internal.mail;

interface Serializer
{
	byte[] serialize(StreamHeader streamHeader, SerializationContext context, Storage outStream);

	PropertyValue2 getPropertyValue();

	String getName();
}
