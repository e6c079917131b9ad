package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents animation that can be applied to the <c>ITextFrame</c>.</p>
*/
public interface ITextAnimation {

    /** 
     <p>Gets the build type of the <c>ITextAnimation</c>.</p>
    */
    int getBuildType();

}
