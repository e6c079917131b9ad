package com.belvovio.comparison.internal.c.a.h.dom.css;

import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerable;

/**
 * The MediaList interface provides the abstraction of an ordered collection of
 * media.
 **/
public interface IMediaList extends IGenericEnumerable<String> {
	/**
	 * Gets the media text.
	 * 
	 * @return The media text.
	 */
	String getMediaText();

	/**
	 * Gets the number of media in the list.
	 * 
	 * @return The number of media.
	 */
	long getLength();
}
