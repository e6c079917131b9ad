/*
 * Forwards a start call and its argument unchanged to the ParameterizedThreadStartDelegate in
 * target.
 */
package com.belvovio.comparison.internal.threading2;

class ManagedThread$4 extends ParameterizedThreadStartDelegate {
	ParameterizedThreadStartDelegate target;

	@Override
	public void invoke(Object para) {
		target.invoke(para);
	}
}
