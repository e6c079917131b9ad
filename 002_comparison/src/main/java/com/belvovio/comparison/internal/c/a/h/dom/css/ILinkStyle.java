package com.belvovio.comparison.internal.c.a.h.dom.css;

/**
 * The LinkStyle interface provides a mechanism by which the style sheet
 * associated with a link can be obtained.
 **/
public interface ILinkStyle {
	/**
	 * The style sheet.
	 * 
	 * @return
	 *         <ul>
	 *         <li>A CSSStyleSheet.</li>
	 *         </ul>
	 */
	IStyleSheet getSheet();
}
