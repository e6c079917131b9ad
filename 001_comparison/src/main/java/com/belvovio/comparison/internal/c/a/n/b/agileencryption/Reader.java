/*
 * A one-method contract through which each reader returns what it parsed as an Element2.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

interface Reader
{
	Element2 read();
}
