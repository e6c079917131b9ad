package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Base interface for transition values.
 Contains no data.</p>
*/
public interface ITransitionValueBase {
}
