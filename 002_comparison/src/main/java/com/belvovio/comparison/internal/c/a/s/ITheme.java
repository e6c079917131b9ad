package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents a theme in presentation.</p>
*/
public interface ITheme extends IPresentationComponent {
    /** 
     <p>Gets the color scheme for the theme.</p>
    */
    IColorScheme getColorScheme();


    /** 
     <p>Gets the scheme of fonts.</p>
    */
    IFontScheme getFontScheme();


    /** 
     <p>Gets the formatting schemes.</p>
    */
    IFormatScheme getFormatScheme();


}
