package com.belvovio.comparison.internal.c.a.i.shapes;

import com.belvovio.comparison.internal.c.a.i.system.SerializableAttribute;

/**
 Class to represent ellipse shape
 
 */
@SerializableAttribute
public class EllipseShape extends RectangleShape
{
}
