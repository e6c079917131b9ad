/*
 * Returns an int storing location for an object, builds a URL from a location code and image
 * number, and saves image bytes externally.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface ILinkEmbedController
{
	int getObjectStoringLocation(int imageNumber, byte[] type, String extension, String frameName, String objectID);

	String getUrl(int locationCode, int imageNumber);

	void saveExternal(int imageNumber, byte[] imageBytes);
}
