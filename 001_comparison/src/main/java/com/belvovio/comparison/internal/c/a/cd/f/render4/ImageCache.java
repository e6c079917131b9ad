/*
 * Turns raw image bytes into data URI strings, stores each distinct one once, and returns a script
 * reference into an images array whose slot order matches the stored list.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render4;

import com.belvovio.comparison.internal.core.shared.graphics.engine.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.render3.ImageBytes;
import com.belvovio.comparison.internal.c.a.cd.f.script.ArrayAccess;
import com.belvovio.comparison.internal.c.a.cd.f.script.Expression;
import com.belvovio.comparison.internal.collections3.EntityCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

public class ImageCache
{

	private final ItemList<String> images;

	public ImageCache()
	{
		images = new ItemList<String>();
	}

	public final EntityCollection<String> getImages()
	{
		return images;
	}

	// returns the JavaScript expression that represents the array to use to load the item.
	public final Expression imageReference(byte[] bytes)
	{
		if (!(bytes != null))
		{
			throw new ArgumentNullException2("bytes");
		}
		int index = registerImage(ImageBytes.toDataUri(bytes));
		return new ArrayAccess("images", index);
	}

	private int registerImage(String dataUri)
	{
		// Registering a data URI that is already stored returns its existing index instead of
		// adding a duplicate.
		int index = images.indexOf(dataUri);

		if (index != -1)
		{
			return index;
		}

		images.addItem(dataUri);
		// New entries go at the end, so with two images already stored the next one gets index 2.
		return images.size() - 1;
	}
}
