/*
 * Declares a public subclass of PltElement that adds no fields or methods.
 */
package com.belvovio.comparison.internal.plt.command;

import com.belvovio.comparison.internal.pcl.parsing.PltElement;

public class PltCommandD extends PltElement {
}
