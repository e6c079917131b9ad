package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Contains theme data such as font scheme and format scheme.</p>
*/
public interface IThemeEffectiveData {
    /** 
     <p>Gets the font scheme.</p>
    */
    IFontSchemeEffectiveData getFontScheme();


    /** 
     <p>Gets the format scheme.</p>
    */
    IFormatSchemeEffectiveData getFormatScheme();


}
