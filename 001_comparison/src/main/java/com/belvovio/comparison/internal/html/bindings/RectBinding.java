/*
 * Exposes a CSS rectangle to scripts as "Rect" with four getters, top, right, bottom and left, and
 * no setters. Every side follows the same path. invoke casts the entity to Rect, read forwards to
 * a private resolve method, and that method casts the side value to DomObject and wraps it through
 * SvgValueFactory with the current context. No parent type name is given here.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.vendor.markup.html.dom.DomObject;
import com.belvovio.comparison.internal.vendor.markup.html.dom.css.Rect;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.wrappers.SvgValueFactory;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class RectBinding extends ElementBinding<Rect> {
    public RectBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "Rect";
    }

    @Override
    protected void defineProperties(PropertyRegistry propertyRegistry) {
        // The sides are registered in top, right, bottom, left order, each with a null setter, so
        // none can be assigned from script through this binding.
        propertyRegistry.register("top", 1, new ValueGetter() {
            public ScriptValue read(Rect rect) {
                return RectBinding.this.resolveTop(rect);
            }

            @Override
            public Object invoke(Object entity) {
                return read((Rect)entity);
            }
        }, null);
        propertyRegistry.register("right", 1, new ValueGetter() {
            public ScriptValue read(Rect rect) {
                return RectBinding.this.resolveRight(rect);
            }

            @Override
            public Object invoke(Object entity) {
                return read((Rect)entity);
            }
        }, null);
        propertyRegistry.register("bottom", 1, new ValueGetter() {
            public ScriptValue read(Rect rect) {
                return RectBinding.this.resolveBottom(rect);
            }

            @Override
            public Object invoke(Object entity) {
                return read((Rect)entity);
            }
        }, null);
        propertyRegistry.register("left", 1, new ValueGetter() {
            public ScriptValue read(Rect rect) {
                return RectBinding.this.resolveLeft(rect);
            }

            @Override
            public Object invoke(Object entity) {
                return read((Rect)entity);
            }
        }, null);
    }

    private ScriptValue resolveTop(Rect rect) {
        // When tryCast yields null, the getter returns Java null instead of a script value.
        // Otherwise it returns the script value of the wrapper built with the binding's context.
        DomObject lenght = TypeUtils.tryCast(rect.getTop(), DomObject.class);
        return lenght != null ? SvgValueFactory.wrap(lenght, getContext()).getScriptValue() : null;
    }

    private ScriptValue resolveRight(Rect rect) {
        DomObject lenght2 = TypeUtils.tryCast(rect.getRight(), DomObject.class);
        // Follows the same null-or-wrap rule as top, applied to the right side.
        return lenght2 != null ? SvgValueFactory.wrap(lenght2, getContext()).getScriptValue() : null;
    }

    private ScriptValue resolveBottom(Rect rect) {
        DomObject lenght3 = TypeUtils.tryCast(rect.getBottom(), DomObject.class);
        // Follows the same null-or-wrap rule, applied to the bottom side.
        return lenght3 != null ? SvgValueFactory.wrap(lenght3, getContext()).getScriptValue() : null;
    }

    private ScriptValue resolveLeft(Rect rect) {
        DomObject lenght4 = TypeUtils.tryCast(rect.getLeft(), DomObject.class);
        // Follows the same null-or-wrap rule, applied to the left side.
        return lenght4 != null ? SvgValueFactory.wrap(lenght4, getContext()).getScriptValue() : null;
    }
}
