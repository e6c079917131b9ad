package com.belvovio.comparison.internal.c.a.s;

/**
 * Chart wall with read-write thickness and picture type, plus its format.
 */
public interface IChartWall
{
	int getThickness();

	void setThickness(int thickness);

	IFormat getFormat();

	int getPictureType();

	void setPictureType(int pictureType);
}
