/*
 * Resolves an indexed access on a script value whose underlying value is a ContentSource. If the
 * index gives a position, the element at that position is fetched. When that element is an
 * EventDispatcher, it is wrapped through SvgValueFactory with the stored document into a
 * ScriptValue. A missing or non-dispatcher element gives the empty value.
 */
package com.belvovio.comparison.internal.c.a.h.f.tuple;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.ContentSource;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.f.a.d.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.b.SvgValueFactory;
import com.belvovio.comparison.internal.formulas.functions.FormulaElement;
import com.belvovio.comparison.internal.c.a.h.f.scripting.Layer;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class TupleResolver<T extends ContentSource<TR>, TR> extends FormulaElement implements Layer {

    private final DomDocument document;

    public TupleResolver(DomDocument document) {
        this.document = document;
    }

    /**
     * Nothing to set up; all state comes from the constructor.
     */
    @Override
    public void initialize() {
    }

    @Override
    public ScriptValue resolve(ScriptValue source, ScriptValue index) {

        int position;
        try {
            position = index.getPosition();
        } catch (RuntimeException runtimeException) {
            // Any RuntimeException from getPosition, not only a non-positional index, switches to
            // source.lookup.
            return source.lookup(index);
        }

        // The cast sits outside the try, so a source value that is not a ContentSource throws
        // ClassCastException here.
        Object element = ((ContentSource<?>) source.getValue()).get_Item(position);
        if (element == null)
            return getEmptyValue();

        EventDispatcher node = TypeUtils.asType(element, EventDispatcher.class);
        if (node == null)
            return getEmptyValue();

        return SvgValueFactory.create(node, this.document).toScriptValue();
    }
}
