package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents a collection of tab settings for one paragraph.</p>
*/
public interface ITabCollection extends IGenericCollection<ITab> {
    /** 
     <p>Gets <c>ITab</c> by index.</p>
    */
    ITab get_Item(int index);

    /** 
     <p>Adds a tab setting definition.</p>
     @param position The position of the tab.
     @param alignment The alignment of the tab.
    */
    ITab add(double position, int alignment);


    /** 
     <p>Adds a clone of the tab setting definition.</p>
     @param tab A tab object to be cloned.
    */
    int add(ITab tab);


    /** 
     <p>Removes all tabs from collection.</p>
    */
    void clear();
}
