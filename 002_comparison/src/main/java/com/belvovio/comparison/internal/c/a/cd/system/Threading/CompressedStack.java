/*
 * Serializable stack holder with no fields of its own, so its serialization hook only checks its
 * argument and writes nothing.
 */
package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.c.a.cd.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.cd.internal.core.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.serialization.ISerializable;
import com.belvovio.comparison.internal.c.a.cd.internal.serialization.SerializationInfo;
import com.belvovio.comparison.internal.c.a.cd.internal.serialization.StreamingContext;

/**
 * Serializable placeholder for a captured call stack.
 * 
 */
@SerializableAttribute
public final class CompressedStack implements ISerializable
{
	@Override
	public void getObjectData(SerializationInfo info, StreamingContext context)
	{
		// A null info is rejected with ArgumentNullException; any other info is left untouched,
		// because there is no state to store.
		if (info == null)
		{
			throw new ArgumentNullException("info");
		}
	}
}
