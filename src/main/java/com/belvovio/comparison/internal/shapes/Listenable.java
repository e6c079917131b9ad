/*
 * Lets Listener objects be registered and later removed.
 */
package com.belvovio.comparison.internal.shapes;

interface Listenable
{
	void addListener(Listener listener);

	void removeListener(Listener listener);
}
