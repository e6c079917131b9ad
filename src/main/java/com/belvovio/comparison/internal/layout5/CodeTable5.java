/*
 * Holds a private constant table of ten integer codes in two consecutive runs.
 */
package com.belvovio.comparison.internal.layout5;

final class CodeTable5 {

	private static final int[] codeValues = {
		255852660 , 255852661 , 255852662 ,
		255852782 , 255852783 , 255852784 , 255852785 , 255852786 ,
		255852787 , 255852788  
	};
}
