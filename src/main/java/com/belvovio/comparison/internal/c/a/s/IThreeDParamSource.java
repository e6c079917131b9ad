package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents common three dimensional effect parameters and effective data.</p>
*/
public interface IThreeDParamSource
{
}
