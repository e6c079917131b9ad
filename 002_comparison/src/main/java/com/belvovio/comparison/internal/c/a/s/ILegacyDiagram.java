package com.belvovio.comparison.internal.c.a.s;

/**
* Represents legacy diagram.
*/
public abstract interface ILegacyDiagram
	extends IGraphicalObject
{

}
