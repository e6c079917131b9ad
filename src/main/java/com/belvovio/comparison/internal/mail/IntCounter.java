/*
 * Contract exposing an int value through a getter, a setter and a getAndIncrement step.
 */
package com.belvovio.comparison.internal.mail;

interface IntCounter
{
	int getValue();

	void setValue(int value);

	int getAndIncrement();
}
