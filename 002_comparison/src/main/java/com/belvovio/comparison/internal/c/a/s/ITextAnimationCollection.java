package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents collection of animations within one <c>ITextFrame</c>.</p>
*/
public interface ITextAnimationCollection extends IGenericCollection<ITextAnimation> {

}
