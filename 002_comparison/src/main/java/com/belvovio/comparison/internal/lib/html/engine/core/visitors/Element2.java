/*
 * A record that passes its Visitable sink to the EmptyRecord base and keeps the given StartOp draw
 * command in a private field.
 */
package com.belvovio.comparison.internal.lib.html.engine.core.visitors;

import com.belvovio.comparison.internal.lib.html.engine.core.ops.StartOp;
import com.belvovio.comparison.internal.lib.html.engine.core.records.EmptyRecord;

public class Element2 extends EmptyRecord{
    private StartOp source;

    public Element2(Visitable sink, StartOp drawCommand) {
        super(sink);
        source = drawCommand;
    }
}
