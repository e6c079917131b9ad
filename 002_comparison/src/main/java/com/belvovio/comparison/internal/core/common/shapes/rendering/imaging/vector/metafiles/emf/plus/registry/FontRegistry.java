/*
 * Collects what is read from one EMF+ comment: the operations in read order, plus borders and
 * streams keyed by integer. EmptyRecord creates one registry per comment, passes it to a
 * RecordListReader, and then returns its operation list. Each getter returns the field itself, so
 * callers fill and read the same collections.
 */
package com.belvovio.comparison.internal.core.common.shapes.rendering.imaging.vector.metafiles.emf.plus.registry;

import com.belvovio.comparison.internal.core.common.shapes.system.collections.Dictionary;
import com.belvovio.comparison.internal.core.common.shapes.system.collections.ItemList;
import com.belvovio.comparison.internal.core.common.shapes.rendering.imaging.vector.metafiles.emf.plus.records.model.Border3;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.core.common.shapes.rendering.util.io.InputOutputStream;

public final class FontRegistry {

    private final ItemList<Operation> operations = new ItemList<>();
    private final Dictionary<Integer, Border3> borders = new Dictionary<>();
    private final Dictionary<Integer, InputOutputStream> streams = new Dictionary<>();

    public final ItemList<Operation> getOperations() {
        return operations;
    }

    public final Dictionary<Integer, Border3> getBorders() {
        return borders;
    }

    public final Dictionary<Integer, InputOutputStream> getStreams() {
        return streams;
    }
}
