/*
 * Holds an image and disposes it only when the holder owns it. wrap always creates a non-owning
 * holder, so ownership comes only from setOwnsImage(true).
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

class ImageHolder implements com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable
{
	private ImageHolder(Image image, boolean ownsImage)
	{
		this.image = image;
		setOwnsImage(ownsImage);
	}

	public static ImageHolder wrap(Image image)
	{
		return new ImageHolder(image, false);
	}

	public final boolean isOwnsImage()
	{
		return ownsImage;
	}

	public final void setOwnsImage(boolean value)
	{
		ownsImage = value;
	}
	private boolean ownsImage;

	public final Image getImage()
	{
		return image;
	}
	private Image image;

	@Override
	public final void dispose()
	{
		// A non-owning holder leaves the image open for its owner.
		if (isOwnsImage())
		{
			if (image != null)
			{
				image.dispose();
			}
		}
	}
}
