package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents a collection of videos.</p>
*/
public interface IVideoCollection extends IGenericCollection<IVideo>
{
}
