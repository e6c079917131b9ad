/*
 * Serializes Subpath figures under the name "PathFigure" with a single "IsClosed" flag. Reading
 * always returns a new Subpath, and the flag is set only when the key is present. A missing key
 * leaves the figure in its default state, and the base class still applies the Id and attributes.
 */
package com.belvovio.comparison.internal.core.engine.page.model.serialization;

import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.page.model.runtime.TypeUtils;

class PathFigureSerializer extends ElementSerializer {
    @Override
    protected String getElementName() {
        return "PathFigure";
    }

    @Override
    public boolean canHandle(PathElement element) {
        return TypeUtils.isInstance(element, Subpath.class);
    }

    @Override
    protected void writeProperties(PathElement element, WriteContext2 context) {
        Subpath figure = TypeUtils.cast(element, Subpath.class);
        context.properties().writeValue("IsClosed", figure.isClosed());
    }

    @Override
    protected PathElement readElement(HeaderOnlyRecordData reader) {
        Subpath figure = new Subpath();
        boolean closed = false;
        boolean[] closedValues = { closed };
        if (reader.tryReadValue("IsClosed", closedValues)) {
            closed = closedValues[0];
            figure.setClosed(closed);
        }

        return figure;
    }
}
