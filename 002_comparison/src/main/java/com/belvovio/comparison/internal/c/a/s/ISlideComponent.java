package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents a slide smart component.</p>
*/
public interface ISlideComponent extends IPresentationComponent {
    /** 
     <p>Gets the slide containing the component.</p>
    */
    IBaseSlide getSlide();


}
