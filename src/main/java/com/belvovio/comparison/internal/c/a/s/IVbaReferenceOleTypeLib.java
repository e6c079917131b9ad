package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents an OleTypeLib reference.</p>
*/
public interface IVbaReferenceOleTypeLib extends IVbaReference {

}
