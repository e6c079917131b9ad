package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerable;

/** 
 <p>Represents collection of chart trend lines.</p>
*/
public interface ITrendlineCollection extends IGenericEnumerable<ITrendline> {
    /** 
     <p>Gets trendline from collection by index.</p>
    */
    ITrendline get_Item(int index);

    /** 
     <p>The number of elements contained in the collection.</p>
    */
    int getCount();


    /** 
     <p>Adds trend line of the given type to chart.</p>
     @param type Specify the type of trend line.
     @return Returns added trend line.
    */
    ITrendline add(int type);

}
