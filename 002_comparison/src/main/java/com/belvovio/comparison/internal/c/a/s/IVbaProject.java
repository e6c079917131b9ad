package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents a VBA Project.</p>
*/
public interface IVbaProject {
    /** 
     <p>Gets a collection of <c>IVbaModule</c> objects.</p>
    */
    IVbaModuleCollection getModules();


}
