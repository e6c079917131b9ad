/*
 * Splits a packed 32-bit ARGB pixel array into four byte buffers of width by height, deriving the
 * height from the array length. The constructor validates the input, allocates the buffers and
 * fills them through a PixelWalker callback. The getters then return the buffers in alpha, red,
 * green, blue order.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.lib.graphics.imaging.impl.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.lib.graphics.imaging.impl.pixels.PixelWalker;

class ChannelSplitter
{

	private final com.belvovio.comparison.internal.lib.graphics.imaging.impl.channels.ChannelBuffer[] channels = new com.belvovio.comparison.internal.lib.graphics.imaging.impl.channels.ChannelBuffer[4];
	private int width;
	private int height;
	private int channelCount;

	/** Allocates memory and splits the color channels. */
    public ChannelSplitter(final int[] packedImage, final int width)
	{
		if (packedImage == null)
		{
			throw new ArgumentNullException2("packedImage");
		}
		// Width 0 is rejected before the modulo so it cannot divide by zero. A length that is not
		// a whole number of rows also fails, for example 10 pixels at width 4.
		if ((width == 0) || (packedImage.length == 0) || ((packedImage.length % width) != 0))
		{
			throw new com.belvovio.comparison.internal.lib.graphics.imaging.errors.CodecException(com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils.format("Either packedImage or width parameter is invalid", new Object[0]));
		}

		// Held in a one-element array so the anonymous callback can read it; 12 pixels at width 4
		// give a height of 3.
		final int[] height = new int[] { packedImage.length / width };
		setWidth(width);
		setHeight(height[0]);
		// Must stay at most 4, the length of the channels array, because the allocation loop runs
		// up to this count.
		setChannelCount(4);

		// allocate the channels
		for (int i = 0; i < getChannelCount(); i++)
		{
			channels[i] = new com.belvovio.comparison.internal.lib.graphics.imaging.impl.channels.ChannelBuffer(width, height[0]);
		}

		// split the colors
        final int[] cursor = new int[] { 0 };
		final com.belvovio.comparison.internal.lib.graphics.imaging.impl.channels.ChannelBuffer[] planes = channels;
		// No second array is passed, and the callback ignores its second argument.
		PixelWalker.walk(packedImage, null, new PixelWalker.Callback()
		{
            @Override
			public void onPixels(int[] d, int[] unused)
			{
				for (int y = 0; y < height[0]; y++)
				{
					for (int x = 0; x < width; x++)
					{
						// cursor runs through d row by row, so d must hold at least width times
						// height pixels.
						int pixel = d[cursor[0]++];
                        final byte a = (byte) ((pixel >> 24) & 0xFF);
                        final byte r = (byte) ((pixel >> 16) & 0xFF);
                        final byte g = (byte) ((pixel >> 8) & 0xFF);
                        final byte b = (byte) (pixel & 0xFF);

						// The plane order here fixes what the getters return: 0 is alpha, 1 red, 2
						// green and 3 blue.
						planes[0].set(x, y, a);
						planes[1].set(x, y, r);
						planes[2].set(x, y, g);
						planes[3].set(x, y, b);
					}
				}
			}
		});
	}

	/** Refers to the alpha channel data. */
	public final com.belvovio.comparison.internal.lib.graphics.imaging.impl.channels.ChannelBuffer getAlphaChannel()
	{
		return channels[0];
	}

	/** Refers to the red channel data. */
	public final com.belvovio.comparison.internal.lib.graphics.imaging.impl.channels.ChannelBuffer getRedChannel()
	{
		return channels[1];
	}

	/** Refers to the green channel data. */
	public final com.belvovio.comparison.internal.lib.graphics.imaging.impl.channels.ChannelBuffer getGreenChannel()
	{
		return channels[2];
	}

	/** Refers to the blue channel data. */
	public final com.belvovio.comparison.internal.lib.graphics.imaging.impl.channels.ChannelBuffer getBlueChannel()
	{
		return channels[3];
	}

	/** Gets the width of all the channels. */
	public final int getWidth()
	{
		return width;
	}

	protected final void setWidth(int value)
	{
		width = value;
	}

	/** Gets the height of all the channels. */
	public final int getHeight()
	{
		return height;
	}

	protected final void setHeight(int value)
	{
		height = value;
	}

	/** Gets the channel count. */
	public final int getChannelCount()
	{
		return channelCount;
	}

	protected final void setChannelCount(int value)
	{
		channelCount = value;
	}
}
