/*
 * Base for atom records: isAtom is always true and getVersion always 0, while subclasses supply
 * readBody and writeBody.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.StreamReader;
import com.belvovio.comparison.internal.datetime.StreamWriter;

abstract class InstancedRecord extends RecordBase {
    abstract void readBody(StreamReader reader) throws Exception;

    abstract void writeBody(StreamWriter writer) throws Exception;

    /**
     * The second argument is stored as the instance value; getVersion does not use it.
     */
    protected InstancedRecord(int type, int version) {
        super(type);
        instance = version;
    }

    @Override
    final boolean isAtom() {
        return true;
    }

    @Override
    final int getVersion() {
        return 0;
    }

    private int instance;

    final int getInstance() {
        return instance;
    }

    final void setInstance(int value) {
        instance = value;
    }
}
