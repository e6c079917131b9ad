package com.belvovio.comparison.internal.c.a.i.shapes;

import com.belvovio.comparison.internal.c.a.i.system.SerializableAttribute;

/**
 Class to represent rectangle shape
 
 */
@SerializableAttribute
public class RectangleShape extends RectangleProjectedShape
{
}
