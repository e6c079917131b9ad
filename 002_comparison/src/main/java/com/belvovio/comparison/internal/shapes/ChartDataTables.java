/*
 * Builds the fixed geometry description of a custom drawn shape as one FormulaValue. It is
 * assembled, in the constructor's order, from one guide, fourteen formula tokens, four connection
 * sites, one fill margins entry, three paths and two ConnectionSite2 values. Many of the large
 * negative literals recur across the formula, connection site, fill margins and path sections, so
 * a value changed in one place may need to change wherever it is repeated.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Tables For custom drawing
 */
class ChartDataTables
{

	/**
	 * Takes no input and holds no fields, so each call builds a new FormulaValue from newly
	 * created arrays and nothing is shared between calls.
	 */
	public static FormulaValue buildTables()
	{
		// Of the formula tokens, only the last three pass true as their final argument. The fill
		// margins entry passes Long.MAX_VALUE in three slots. Each GeometryPath pairs a command
		// byte array with a flat long array of points, followed by two zeros, a byte and two
		// booleans. The paths hold 17, 8 and 23 commands and pass the bytes 1, 5 and 0. Only the
		// third path passes true as its first boolean.
		return new FormulaValue
			(
				/* Guides */
				new GeometryGuide[] 
				{
					new GeometryGuide("adj",              12500),
				}, 
				/* Formulas */
				new FormulaToken[]
				{
					new FormulaToken("a",                 (byte)11,       0,      27273042316901L,        25000,    false),
					new FormulaToken("ch",                (byte)0,        -27273042329604L,      -27273042329612L,       100000,   false),
					new FormulaToken("ch2",               (byte)0,        -27273042329613L,       1,        2,        false),
					new FormulaToken("ch4",               (byte)0,        -27273042329613L,       1,        4,        false),
					new FormulaToken("y3",                (byte)1,        -27273042329613L,       -27273042329614L,       0,        false),
					new FormulaToken("y4",                (byte)1,        -27273042329613L,       -27273042329613L,       0,        false),
					new FormulaToken("y6",                (byte)1,        -27273042329611L,       0,        -27273042329613L,       false),
					new FormulaToken("y7",                (byte)1,        -27273042329611L,       0,        -27273042329614L,       false),
					new FormulaToken("y5",                (byte)1,        -27273042329618L,       0,        -27273042329614L,       false),
					new FormulaToken("x3",                (byte)1,        -27273042329610L,       0,        -27273042329613L,       false),
					new FormulaToken("x4",                (byte)1,        -27273042329610L,       0,        -27273042329614L,       false),
					new FormulaToken("cd4",               (byte)0,        -27273042329601L,       1,        4,        true),
					new FormulaToken("cd2",               (byte)0,        -27273042329601L,       1,        2,        true),
					new FormulaToken("3cd4",              (byte)0,        -27273042329601L,       3,        4,        true),		
				}, 
				/* Connection Sites */
				new ConnectionSite[] 
				{
					new ConnectionSite(-27273042329606L, -27273042329613L, -27273042329623L),
					new ConnectionSite(-27273042329608L, -27273042329607L, -27273042329624L),
					new ConnectionSite(-27273042329606L, -27273042329618L, -27273042329625L),
					new ConnectionSite(-27273042329610L, -27273042329607L, 0),
				}, 
				/* Fill Margins */
				new FillMargins[] 
				{
					new FillMargins(false,             27273042316901L,      0,      25000,     Long.MAX_VALUE,      Long.MAX_VALUE,      Long.MAX_VALUE,      -27273042329613L, -27273042329609L),
				},
				/* Paths */
				new GeometryPath[]
				{
					new GeometryPath
					(
						/* Commands */
						new byte[]
						{
							(byte)1, (byte)3, (byte)2, (byte)3, 
							(byte)2, (byte)2, (byte)3, 
							(byte)2, (byte)3, 
							(byte)2, (byte)2, (byte)3,
							(byte)0, (byte)1, (byte)3, 
							(byte)3, (byte)0
						}, 
						/* Points */
						new long []
						{
							-27273042329610L,      -27273042329614L,       -27273042329614L,      -27273042329614L,       0, 
							-27273042329623L,      -27273042329622L,       -27273042329614L,       -27273042329615L,       
							-27273042329615L,      0, 
							-27273042329624L,       -27273042329621L,      
							-27273042329613L,       -27273042329614L,       -27273042329613L,        -27273042329614L,            
							-27273042329614L, 
							-27273042329625L,      -5400000, 
							-27273042329608L,      -27273042329619L,      -27273042329614L,       -27273042329614L,            
							-27273042329624L, 
							-10800000, 
							-27273042329613L, 
							-27273042329618L,      -27273042329622L,       -27273042329618L,        -27273042329614L, 	  		    
							-27273042329614L, 
							-27273042329623L,      -5400000, 
							-27273042329614L,      -27273042329617L,       -27273042329614L,       -27273042329614L,     
							-27273042329623L,      -5400000, 
							-27273042329615L,      -27273042329615L,       0,                      -10800000
						}, 
						0,
						0,
						(byte)1,
						false,
						false
					),
					new GeometryPath
					(
						/* Commands */
						new byte[]
						{
							(byte)1, (byte)3, 
							(byte)3, (byte)0,
							(byte)1, (byte)3,
							(byte)3, (byte)0
						}, 
						/* Points */
						new long []
						{
							-27273042329614L,       -27273042329617L,        -27273042329614L,        -27273042329614L,        -27273042329623L,    
							-5400000,  
							-27273042329615L,      -27273042329615L,      0,                  -10800000, 
							-27273042329622L,       -27273042329613L,        -27273042329614L,        -27273042329614L,        -27273042329623L,    
							-16200000, 
							-27273042329615L,      -27273042329615L,      -27273042329624L,       -10800000
						}, 
						0,
						0,
						(byte)5,
						false,
						false
					),
					new GeometryPath
					(
						/* Commands */
						new byte[]
						{
							(byte)1, (byte)3, (byte)2, (byte)2, (byte)3,
							(byte)2, (byte)3, (byte)2, (byte)2, (byte)3,
							(byte)0, (byte)1,
							(byte)2, (byte)3, (byte)1, (byte)2, (byte)3,
							(byte)1, (byte)2, (byte)3, (byte)3, (byte)1,
							(byte)2															
						}, 
						/* Points */
						new long []
						{
							-27273042329608L,      -27273042329616L,       -27273042329614L,        -27273042329614L,        -27273042329624L,
							-27273042329623L,      -27273042329621L,       -27273042329613L,        -27273042329621L, 
							-27273042329614L,       -27273042329614L,       -27273042329614L,        -27273042329624L,         
							-27273042329624L,       
							-27273042329610L,      -27273042329620L,      -27273042329614L,       -27273042329614L, 
							0,  
							-27273042329623L,      -27273042329613L,       -27273042329618L,        -27273042329613L,        -27273042329619L,    
							-27273042329614L, 
							-27273042329614L,      0,  
							-27273042329624L,      -27273042329621L,       -27273042329613L,        -27273042329622L,      -27273042329613L,    
							-27273042329614L,                                      
							-27273042329614L,      -27273042329623L,       -5400000, 
							-27273042329622L,      -27273042329613L,      -27273042329622L,       -27273042329614L, 
							-27273042329615L,      -27273042329615L,       0,                      -27273042329624L, 
							-27273042329614L,       -27273042329617L,      -27273042329614L,       -27273042329616L,        -27273042329615L,    
							-27273042329615L,      -27273042329624L,       
							-27273042329624L, 
							-27273042329614L,       -27273042329614L,      0,                      -27273042329624L, 
							-27273042329613L,       -27273042329616L,      -27273042329613L,       -27273042329618L 
						},
						0,
						0,
						(byte)0,
						true,
						false
					),
				},
				 new ConnectionSite2(-27273042329613L, -27273042329613L),
				 new ConnectionSite2(-27273042329622L, -27273042329618L)
			);
	}
	
}
