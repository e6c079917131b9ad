package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents the master text styles.</p>
*/
public interface ITextStyle {

    /** 
     <p>Gets the master text style by level.</p>
     @param level Level index.
     @return Interface for manipulating paragraph formatting
    */
    IParagraphFormat getLevel(int level);


    /** 
     <p>Gets the master text style for default paragraph.</p>
    */
    IParagraphFormat getDefaultParagraphFormat();

}
