package com.belvovio.comparison.internal.c.a.s;

/**
* Supports cloning, which creates a new instance of a class with the same value as an existing instance.
* 
* @param <T>  The type of an object to be cloned
*/
public interface IGenericCloneable<T>
{

	/**
	* Creates a new object that is a copy of the current instance. 
	* @return A new object that is a copy of this instance.
	*/
	public T cloneT();
}
