/*
 * Declares a public, memberless subclass of PltElement that inherits everything it has.
 */
package com.belvovio.comparison.internal.plt.command;

import com.belvovio.comparison.internal.pcl.parsing.PltElement;

public class PltCommandC extends PltElement {
}
