/*
 * Tile settings whose tile size depends on a preset while block size, stride and offsets stay
 * fixed. The constructor reduces the preset to a mode byte, and getTileSize maps that byte back to
 * a size.
 */
package com.belvovio.comparison.internal.sheet.layout;

class PatternSettings implements TileSettings
{
	private final byte mode;

	public PatternSettings(int preset)
	{
		// only presets 32 and 96 select a tile size other than 64
		byte pm = 0;
		switch (preset)
		{
			case 32:
				pm = 1;
				break;
			case 96:
				pm = 32;
				break;
			default:
				pm = 0;
				break;
		}
		this.mode = pm;
	}

	@Override
	public int getTileSize()
	{
		switch (mode)
		{
			case 1:
				return 32;
			case 32:
				return 96;
			case 0:
			default:
				return 64;
		}
	}

	@Override
	public int getBlockSize(int axis)
	{
		// The axis argument is ignored; every axis gets 64.
		return 64;
	}

	@Override
	public int getStride(int axis)
	{
		return 64;
	}

	@Override
	public int getOffsetX()
	{
		return 0;
	}

	@Override
	public int getOffsetY()
	{
		return 0;
	}

	@Override
	public boolean isTiled()
	{
		return true;
	}
}
