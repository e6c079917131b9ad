/*
 * Declares a public subclass of PltDataItemG that adds no members.
 */
package com.belvovio.comparison.internal.plt.command;

import com.belvovio.comparison.internal.plt.datatype.PltDataItemG;

public class PltCommandBaseB extends PltDataItemG {
}
