package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.PointF;

/**
 Block inserting
 */
public class CFF2SubInsert extends CFF2DrawnElement
{
	/**
	 Local division name
	 */
	public String blockName;

	/**
	 Initializes the new instance of <see cref="CFF2SubInsert"/> class
	 */
	
	public CFF2SubInsert()
	{
		// With scale 1, 1 and rotation 0, the block is inserted unchanged until these are set.
		scale = new PointF(1, 1);

		// 3 is SubInsert in CFF2TypeDElement.
		typeDElement = 3;
	}

	/**
	 A scale. Default is 1,1
	 */
	public PointF scale;

	/**
	 A rotation angle
	 */
	public float rotation;
}
