/*
 * Base record class that subclasses InvalidElementException and passes an optional message on to
 * its constructor.
 */
package com.belvovio.comparison.internal.core.render.shared.metafile.records;

import com.belvovio.comparison.internal.core.render.shared.platform.system.InvalidElementException;

public class RecordBase extends InvalidElementException {
    
    public RecordBase() {
    }

    public RecordBase(String message) {
        super(message);
    }
}
