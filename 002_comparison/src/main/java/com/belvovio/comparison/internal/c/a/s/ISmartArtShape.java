package com.belvovio.comparison.internal.c.a.s;

/** 
 Represents SmartArtElement in a slide.
*/
public interface ISmartArtShape extends IGeometryShape {
}
