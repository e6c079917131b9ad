package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents an Ole Twiddled type library reference.</p>
*/
public interface IVbaReferenceOleTwiddledTypeLib extends IVbaReference {

}
