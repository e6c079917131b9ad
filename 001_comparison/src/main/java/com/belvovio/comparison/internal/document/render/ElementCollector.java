/*
 * Builds a StyleEntry from a SettingsBlock by sorting each block item into one of two groups.
 * Items the resolver turns into an ElementProvider go into a list, and items it returns null for
 * are recorded as FileDescriptor entries keyed by their class id. The providers are sorted by
 * layout order, then both groups are handed to the target as one FileItemCollection, along with
 * the block's layout class id, mapped kind, enabled flag and defaults. build() exposes the same
 * result through the Provider interface.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySection;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.SettingsBlock;
import com.belvovio.comparison.internal.document.render.core.helpers.TempFiles;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.Dictionary;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.List;

import java.util.Comparator;

class ElementCollector implements Provider {
    private final StyleEntry target;
    private final SettingsBlock source;
    private final ElementResolver resolver;

    public ElementCollector(StyleEntry target, SettingsBlock source, ElementResolver resolver) {
        this.target = target;
        this.source = source;
        this.resolver = resolver;
    }

    public StyleEntry buildResult() {
        List<ElementProvider> header = new List();
        Dictionary props = new Dictionary();
        for (PropertySection item : source.getItems()) {
            ElementProvider provider = resolver.resolve(item);
            if (provider != null) {
                header.addItem(provider);
            } else {
                // An unresolved item keeps its normalized name, fill colour, code page and class
                // id, and Dictionary.addItem decides what a repeated class id does.
                props.addItem(item.getClassId(), new FileDescriptor(TempFiles.normalize(item.getName()), item.getFillColor(), item.getCodePage(), item.getClassId()));
            }
        }
        header.sort(new Comparator<ElementProvider>() {
            @Override
            public int compare(ElementProvider h1, ElementProvider h2) {
                // Sorts ascending by layout order, so providers with orders 3, 1, 2 end up as 1,
                // 2, 3.
                return h1.getLayout().getOrder() - h2.getLayout().getOrder();
            }
        });
        // The target passed to the constructor is filled in and returned itself, so the caller's
        // instance carries the result.
        target.setLineStyle(source.getLayout().getClassId());
        target.setOrder(ModeMapper.mapKind(source.getLayout().getIdentity()));
        target.setVisible(source.getEnabled());
        target.setColorSpec(source.getDefaults());
        target.setChildren(new FileItemCollection(header, props));
        return target;
    }

    @Override
    public Object build() {
        return buildResult();
    }
}
