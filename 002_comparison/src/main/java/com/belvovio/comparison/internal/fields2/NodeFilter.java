/*
 * Abstract test that accepts or rejects nodes and reports exhaustion.
 */
package com.belvovio.comparison.internal.fields2;

abstract class NodeFilter
{
	abstract boolean accept(Node2 node) throws Exception;
	abstract boolean isExhausted();
}
