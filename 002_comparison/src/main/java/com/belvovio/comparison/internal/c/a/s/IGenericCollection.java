package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.s.Collections.ICollection;

/**
* Defines methods to manipulate generic collections of objects of class T.
* 
* @param <T>  The type of an object to be stored in a collection
*/
public interface IGenericCollection<T>
	extends IGenericEnumerable<T>, ICollection<T>
{

}
