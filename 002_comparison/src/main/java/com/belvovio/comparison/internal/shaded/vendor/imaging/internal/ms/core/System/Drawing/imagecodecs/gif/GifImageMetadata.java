/*
 * Carries one GIF frame's decoded state from the reader to callers as an IIOMetadata object: the
 * frame block, the file header, the loaded image and the frame's transparent palette index. It is
 * read-only and builds no standard metadata tree, so callers use the getters instead.
 */
package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.gif;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHeader;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifImage;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks.GifFrameBlock;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

/**
 * GIF metadata.
 *
 */
public class GifImageMetadata extends IIOMetadata
{
	/**
	 * Leaves every field at its default: no transparent color, and no frame, header or image.
	 */
	public GifImageMetadata() {}

    private int transparentColorIndex = -1;
	private GifFrameBlock currentFrame = null;
	private GifHeader header = null;
	private GifImage gifImage;

	public GifImageMetadata(Integer transparentColorIndex, GifFrameBlock currentFrame, GifHeader header, GifImage image) {
		// The reader passes null when the frame has no transparent color, and that null is stored
		// as -1.
		this.transparentColorIndex = transparentColorIndex != null ? transparentColorIndex : -1;
		this.currentFrame = currentFrame;
		this.header = header;
		this.gifImage = image;
	}

	@Override
	public boolean isReadOnly()
	{
		return true;
	}

	@Override
	public Node getAsTree(String formatName)
	{
		return null;
	}

	@Override
	public void mergeTree(String formatName, Node root) throws IIOInvalidTreeException
	{
	}

	@Override
	public void reset()
	{
	}

	public GifFrameBlock getCurrentFrame()
	{
		return this.currentFrame;
	}

	public GifHeader getHeader()
	{
		return this.header;
	}

	public GifImage getGifImage()
	{
		return this.gifImage;
	}
}
