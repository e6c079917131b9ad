package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents a slide component that has a theme.</p>
*/
public interface IThemeable extends ISlideComponent {
	/** 
	 <p>Creates and returns effective data of the theme.</p>
	*/
	IThemeEffectiveData createThemeEffective();

}
