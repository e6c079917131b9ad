/*
 * Package-private PltDataIndex subclass that declares no members of its own.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.plt.datatype.PltDataIndex;

class SequenceRecord extends PltDataIndex {
}
