package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents a Project reference.</p>
*/
public interface IVbaReferenceProject extends IVbaReference{
}
