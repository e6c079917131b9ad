/*
 * Extends the generic geometry contract with a text label: its string, anchor position, size,
 * rotation, color and font, given both as a font name and as a font file, each with its own getter
 * and setter.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cad.geometry;

import com.belvovio.comparison.internal.imaging.engine.cad.CadColor;
import com.belvovio.comparison.internal.imaging.cad.CadPoint;

/// <summary>
/// Interface for ICadGeometryText
/// </summary>
/// <seealso cref="ICadGeometry" />
public interface ICadGeometryText extends ICadGeometry
{
	String getText() ;
	void setText(String value) ;
	CadPoint getPosition() ;
	void setPosition(CadPoint value) ;
	float getSize() ;
	void setSize(float value) ;
	float getRotation() ;
	void setRotation(float value) ;
	CadColor getColor() ;
	void setColor(CadColor value) ;
	String getFontName() ;
	void setFontName(String value) ;
	String getFontFile() ;
	void setFontFile(String value) ;
}
