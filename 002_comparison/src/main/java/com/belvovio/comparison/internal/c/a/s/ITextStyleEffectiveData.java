package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>This class represents the effective text style data.</p>
*/
public interface ITextStyleEffectiveData {

    /** 
     <p>Gets the text style level.</p>
     @param level The level.
     @return Returns paragraph effective data.
    */
    IParagraphFormatEffectiveData getLevel(int level);

}
