/*
 * Predicate that matches an Integer counter equal to the expected field, which is 0 until
 * assigned.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.dwg;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.internal.util.Predicate;

class LZ77StreamWriter$1 extends Predicate<Integer> {


	int expected;

	
	@Override
	public boolean invoke(Integer counter) {
		return (int) counter == expected;
	}
}
