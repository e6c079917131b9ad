/*
 * Defines three named alignment constants, Center, Left and Right, whose toString returns the name
 * given to the constructor. The constructor is public, so other names can be created too.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

/** 
 Text alignment types.
*/
@Deprecated
public final class AlignmentType
{
	public static final AlignmentType Center = new AlignmentType("Center");
	public static final AlignmentType Left = new AlignmentType("Left");
	public static final AlignmentType Right = new AlignmentType("Right");
	private String name;

	public AlignmentType(String Value)
	{
		this.name = Value;
	}

	@Override
	public String toString()
	{
		return this.name;
	}
}
