package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents a collection of <c>IVbaModule</c> objects.</p>
*/
public interface IVbaModuleCollection extends IGenericCollection<IVbaModule> {
    /** 
     <p>Gets module by index from the collection.</p>
     @param index The index of module to get.
    */
    IVbaModule get_Item(int index) ;


    /** 
     <p>Adds the empty module to the collection with specified name</p>
     @param name Name of new module.
    */
    IVbaModule addEmptyModule(String name);


    /** 
     <p>Removes the VBA module from the collection.</p>
     @param vbaModule Module to remove.
    */
    void remove(IVbaModule vbaModule);


}
