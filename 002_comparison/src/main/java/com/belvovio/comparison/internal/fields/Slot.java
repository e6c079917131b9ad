/*
 * Holds one value for KeyedStore, plus a Handler and a Converter that are only stored and returned
 * here. copy uses Object.clone, which is shallow: the copy shares the same value, handler and
 * converter references.
 */
package com.belvovio.comparison.internal.fields;

class Slot<E, T> extends Copyable implements Cloneable
{
	private T value;

	public T getValue()
	{
		return value;
	}

    public void setValue(T value)
    {
        this.value = value;
    }
	
	  
	private Handler<E, T> keyNode;

	public Handler<E, T> getKeyNode()
	{
		return keyNode;
	}

	public void setKeyNode(Handler<E, T> value)
	{
		keyNode = value;
	}


	private Converter<E, T> valueNode;

	public Converter<E, T> getValueNode()
	{
		return valueNode;
	}

	public void setValueNode(Converter<E, T> value)
	{
		valueNode = value;
	}
	
	public Slot() {}
	
	public Slot(T value)
	{
	    this.value = value;
	}
	
	@Override
	public Copyable copy()
	{
	    return (Copyable)cloneObject();
	}
	
    protected Object cloneObject()
    {
	    try
        {
            return this.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // Not expected, since the class implements Cloneable; the checked exception is
            // wrapped.
            throw new IllegalStateException(ex);
        }
    }
}
