/*
 * Abstract base that joins ItemList with the LineSetProvider and LineSetCopier contracts and adds
 * no members.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.LineSetCopier;
import com.belvovio.comparison.internal.css.internal.LineSetProvider;

public abstract class AbstractLineFormat extends ItemList implements LineSetProvider, LineSetCopier {
    protected AbstractLineFormat() {
    }
}
