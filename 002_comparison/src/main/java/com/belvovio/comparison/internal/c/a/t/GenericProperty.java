/*
 * Pairs a value getter with a key and gives the pair value equality, judged on both parts through
 * ObjectEquality.equal. Clone creates an empty instance and CloneTo assigns both references into
 * it, so the clone refers to the same getter and key objects.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ObjectEquality;

public class GenericProperty<TKey> {
	private ValueGetter<Object> valueGetter;
	private TKey key;

	public GenericProperty()
	{
		valueGetter = null;
		key = null;
	}

	GenericProperty(ValueGetter<Object> valueGetter, TKey key)
	{
		// Only this constructor rejects a null getter; the public no-argument one leaves both
		// fields null.
		if (valueGetter == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {  }));
		}

		this.valueGetter = valueGetter;
		this.key = key;
	}

	public GenericProperty<TKey> Clone()
	{
		GenericProperty<TKey> withBlock = new GenericProperty<TKey>();
		CloneTo(withBlock);
		return withBlock;
	}

	public void CloneTo(GenericProperty<TKey> target)
	{
		target.valueGetter = valueGetter;
		target.key = key;
	}

	private boolean isEqualTo(GenericProperty<TKey> property)
	{
		return ObjectEquality.equal(property.valueGetter, valueGetter) && ObjectEquality.equal(property.key, key);
	}

	@Override
	public Object clone()
	{
		return Clone();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectEquality.sameReference(null, obj))
		{
			return false;
		}

		if (ObjectEquality.sameReference(this, obj))
		{
			return true;
		}

		// The instanceof test cannot check TKey, so a property with another key type passes here
		// and is compared by its fields.
		if (!(obj instanceof GenericProperty))
		{
			return false;
		}

		return isEqualTo((GenericProperty<TKey>)obj);
	}
}
