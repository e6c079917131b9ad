package com.belvovio.comparison.internal.codec.options;

/**
	* Quality presets.
*/
public enum QualityLevel
{
	/**
		* The low level of quality.
	*/
	Low,

	/**
		* The medium level of quality.
	*/
	Medium,

	/**
		* The high level of quality.
	*/
	High
}
