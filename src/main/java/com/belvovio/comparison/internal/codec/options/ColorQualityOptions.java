package com.belvovio.comparison.internal.codec.options;

/**
	* Represents the color quality options
*/
public class ColorQualityOptions
{

	/**
		* The red quality level
	*/
	private QualityLevel redQuality = QualityLevel.Medium;

	/**
		* Gets the red quality.
		* 
		* @return
		* The red quality level.
	*/
	public final QualityLevel getRedQuality()
	{
		// Has no setters, so all four channels stay Medium and the line quality stays High.
		return this.redQuality;
	}

	/**
		* The green quality level
	*/
	private QualityLevel greenQuality = QualityLevel.Medium;

	/**
		* Gets the green quality.
		* 
		* @return
		* The green quality level.
	*/
	public final QualityLevel getGreenQuality()
	{
		return this.greenQuality;
	}

	/**
		* The blue quality level
	*/
	private QualityLevel blueQuality = QualityLevel.Medium;

	/**
		* Gets the blue quality.
		* 
		* @return
		* The blue quality level.
	*/
	public final QualityLevel getBlueQuality()
	{
		return this.blueQuality;
	}

	/**
		* The alpha quality level
	*/
	private QualityLevel alphaQuality = QualityLevel.Medium;

	/**
		* Gets the alpha quality.
		* 
		* @return
		* The alpha quality level.
	*/
	public final QualityLevel getAlphaQuality()
	{
		return this.alphaQuality;
	}

	/**
		* Flag to indicate that the parent object is transparent.
	*/
	private boolean transparent = false;

	/**
		* Gets a value indicating whether this instance is transparent.
		* 
		* @return true if this instance is transparent; otherwise, false.
	*/
	public final boolean isTransparent()
	{
		// Always false, because the field has no setter.
		return this.transparent;
	}

	/**
		* The line quality
	*/
	private QualityLevel lineQuality = QualityLevel.High;

	/**
		* Gets the line quality.
		* 
		* @return
		* The line quality.
	*/
	public final QualityLevel getLineQuality()
	{
		return this.lineQuality;
	}
}
