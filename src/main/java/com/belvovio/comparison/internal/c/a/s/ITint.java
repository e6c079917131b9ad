package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Tint additive effect of DrawingML Picture transform system</p>
*/
public interface ITint extends IImageTransformOperation
{
}
