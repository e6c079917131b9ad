package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

/**
*
* Decomposition of an object into spatial, physical, geometrical or logical sub elements.
*
*/
public class IfcRelAggregates extends IfcRelDecomposes
{
}
