/*
 * Declares a public subclass of PltElement with an empty body and no members.
 */
package com.belvovio.comparison.internal.plt.command;

import com.belvovio.comparison.internal.pcl.parsing.PltElement;

public class PltCommandM extends PltElement {
}
