/*
 * Callback contract with a single run method that takes no arguments and returns nothing.
 */
package com.belvovio.comparison.internal.mail;

interface Action
{
	void run();
}
