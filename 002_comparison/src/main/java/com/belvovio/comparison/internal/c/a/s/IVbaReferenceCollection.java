package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents collection of <c>IVbaReference</c> objects.</p>
*/
public interface IVbaReferenceCollection extends IGenericCollection<IVbaReference> {

}
