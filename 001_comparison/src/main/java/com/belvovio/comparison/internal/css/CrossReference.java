/*
 * Plain holder for a source name, a target name and a Section reference; it adds nothing beyond
 * getters and setters to ReferenceBase.
 */
package com.belvovio.comparison.internal.css;

final class CrossReference extends ReferenceBase
{
	private String sourceName;
	private String targetName;
	private Section styleRef;

	final String getSourceName()
	{
		return sourceName;
	}

	final void setSourceName(String value)
	{
		sourceName = value;
	}

	final String getTargetName()
	{
		return targetName;
	}

	final void setTargetName(String value)
	{
		targetName = value;
	}

	final Section getStyleRef()
	{
		return styleRef;
	}

	final void setStyleRef(Section value)
	{
		styleRef = value;
	}
}
