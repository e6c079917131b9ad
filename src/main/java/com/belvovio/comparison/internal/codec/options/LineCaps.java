package com.belvovio.comparison.internal.codec.options;

/**
	* Represents the line caps
*/
public class LineCaps
{

	/**
		* Start line cap mode.
	*/
	private int startCap = 2;

	/**
		* Gets the start cap.
		* 
		* @return
		* The start line cap.
	*/
	public int getStartCap()
	{
		// Neither cap has a setter, so both start and end stay at 2.
		return this.startCap;
	}

	/**
		* End line cap mode.
	*/
	private int endCap = 2;

	/**
		* Gets the end cap.
		* 
		* @return
		* The end line cap.
	*/
	public int getEndCap()
	{
		return this.endCap;
	}
}
