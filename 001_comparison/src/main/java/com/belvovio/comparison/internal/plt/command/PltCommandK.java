/*
 * Declares a public subclass of PltElement whose body adds no members at all.
 */
package com.belvovio.comparison.internal.plt.command;

import com.belvovio.comparison.internal.pcl.parsing.PltElement;

public class PltCommandK extends PltElement {
}
