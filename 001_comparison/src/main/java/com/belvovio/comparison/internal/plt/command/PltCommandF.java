/*
 * Declares a public subclass of PltElement that adds no members of its own.
 */
package com.belvovio.comparison.internal.plt.command;

import com.belvovio.comparison.internal.pcl.parsing.PltElement;

public class PltCommandF extends PltElement {
}
