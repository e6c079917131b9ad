/*
 * Callback that receives the sender object when notified.
 */
package com.belvovio.comparison.internal.shapes;

interface Listener
{
	void notify(Object sender);
}
