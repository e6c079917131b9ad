package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents the manager of theme of a slide.</p>
*/
public interface IThemeManager {
	
	/** 
	 <p>Creates and returns effective data of the theme.</p>
	*/
	IThemeEffectiveData createThemeEffective();

	/**
	 * <p>Applies the given color scheme.</p>
	 * @param colorScheme Color scheme to apply.
	 */
	void applyColorScheme(IExtraColorScheme colorScheme);
}
