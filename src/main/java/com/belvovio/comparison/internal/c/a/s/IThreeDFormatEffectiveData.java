package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents three dimensional format effective data.</p>
*/
public interface IThreeDFormatEffectiveData extends IThreeDParamSource
{
}
