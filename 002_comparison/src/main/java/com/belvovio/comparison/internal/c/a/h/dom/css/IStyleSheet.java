package com.belvovio.comparison.internal.c.a.h.dom.css;

import com.belvovio.comparison.internal.c.a.h.dom.Node;

/**
 * This interface represents a generic style sheet.
 **/
public interface IStyleSheet {

    /**
     * The node that associated this stylesheet with the document.
     */
	Node getOwnerNode();

	/**
	 * If the style sheet is a linked style sheet, the value of its attribute.
	 * 
	 * @return
	 *         <ul>
	 *         <li>A string.</li>
	 *         </ul>
	 */
	String getHref();

	/**
     * The intended destination media for style information.
      */
	IMediaList getMedia();
}
