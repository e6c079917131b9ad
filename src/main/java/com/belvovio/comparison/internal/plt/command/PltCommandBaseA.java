/*
 * Declares a public subclass of PltDataItemF that adds no members.
 */
package com.belvovio.comparison.internal.plt.command;

import com.belvovio.comparison.internal.plt.datatype.PltDataItemF;

public class PltCommandBaseA extends PltDataItemF {
}
