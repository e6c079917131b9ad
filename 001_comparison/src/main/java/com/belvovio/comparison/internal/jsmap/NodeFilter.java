/*
 * Builds node filters fluently: ofType or any seeds a builder with a type test or an accept-all
 * test, addType and addNamespace wrap that test with or and and, and the four attribute methods
 * add appliers to a separate list. matches consults only the composed test, never that list, which
 * callers read through getFilters. The builder and the built filter are one object, since build
 * returns this.
 */
package com.belvovio.comparison.internal.jsmap;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.engine.core.html.framework.attributes.AttributeApplier;
import com.belvovio.comparison.internal.c.a.h.f.dv.ColorAttributeApplier;
import com.belvovio.comparison.internal.c.a.h.f.dv.NumericAttributeApplier;
import com.belvovio.comparison.internal.c.a.h.f.dv.StringAttributeApplier;
import com.belvovio.comparison.internal.c.a.h.f.dw.PixelAttributeApplier;
import com.belvovio.comparison.internal.engine.core.html.framework.system.lang.StringUtils;
import com.belvovio.comparison.internal.engine.core.html.framework.system.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.core.html.framework.system.lang.collections.generic.ItemSet;
import com.belvovio.comparison.internal.engine.core.html.framework.system.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.xml.Specification;
import com.belvovio.comparison.internal.engine.core.html.framework.xml.SpecificationBase;

public abstract class NodeFilter
{
    /**
     * Composed test used by matches; set by the builder constructor and reassigned with the
     * wrapped result on each addType or addNamespace call.
     */
    protected Specification<XmlElement2> nodeFilter;
    /**
     * Receives one applier per addAny, addAll, addNone or addExact call; matches never reads it.
     */
    private ItemSet<AttributeApplier> filters;

    /**
     * Only nested classes can call this, and DefaultFilterBuilder is the one subclass, so every
     * filter starts with an empty applier list.
     */
    private NodeFilter()
    {
        this.setFilters(new ElementList<AttributeApplier>());
    }

    /**
     * Seeds the builder with an instance-of test that later addType calls combine with through or.
     */
    public static <T extends XmlElement2> FilterBuilder ofType(java.lang.Class<T> typeName)
    {
        return new DefaultFilterBuilder(new TypeFilter<>(typeName));
    }

    /**
     * Starts from AcceptAllFilter, whose matches returns true for any node, null included.
     */
    public static FilterBuilder any()
    {
        return new DefaultFilterBuilder(new AcceptAllFilter());
    }

    public ItemSet<AttributeApplier> getFilters()
    {
        return this.filters;
    }

    private void setFilters(ItemSet<AttributeApplier> value)
    {
        this.filters = value;
    }

    public boolean matches(XmlElement2 node)
    {
        return this.nodeFilter.isSatisfiedBy(node);
    }

    public interface FilterBuilder
    {
        <T extends XmlElement2> FilterBuilder addType(java.lang.Class<T> typeName);

        FilterBuilder addNamespace(String namespaceUri);

        FilterBuilder addAny(String... attributes);

        FilterBuilder addAll(String... attributes);

        FilterBuilder addNone(String... attributes);

        FilterBuilder addExact(String... attributes);

        NodeFilter build();
    }

    private static class DefaultFilterBuilder extends NodeFilter implements FilterBuilder
    {
        public DefaultFilterBuilder(Specification<XmlElement2> filter)
        {
            this.nodeFilter = filter;
        }

        @Override
        public <T extends XmlElement2> NodeFilter.FilterBuilder addType(java.lang.Class<T> typeName)
        {
            // Order decides grouping: ofType(A).addNamespace(n).addType(B) nests as or(and(A, n),
            // B), while ofType(A).addType(B).addNamespace(n) nests as and(or(A, B), n).
            this.nodeFilter = this.nodeFilter.or(new NodeFilter.TypeFilter<>(typeName));
            return this;
        }

        @Override
        public NodeFilter.FilterBuilder addNamespace(String namespaceUri)
        {
            // Wraps the whole test built so far, not just the last type added.
            this.nodeFilter = this.nodeFilter.and(new NodeFilter.NamespaceFilter(namespaceUri));
            return this;
        }

        @Override
        public NodeFilter.FilterBuilder addAny(String... attributes)
        {
            // Each of the four attribute methods wraps the given names in its own applier type and
            // adds it to getFilters(), leaving the composed test unchanged.
            this.getFilters().addItem(new StringAttributeApplier(attributes));
            return this;
        }

        @Override
        public NodeFilter.FilterBuilder addAll(String... attributes)
        {
            this.getFilters().addItem(new ColorAttributeApplier(attributes));
            return this;
        }

        @Override
        public NodeFilter.FilterBuilder addNone(String... attributes)
        {
            this.getFilters().addItem(new NumericAttributeApplier(attributes));
            return this;
        }

        @Override
        public NodeFilter.FilterBuilder addExact(String... attributes)
        {
            this.getFilters().addItem(new PixelAttributeApplier(attributes));
            return this;
        }

        @Override
        public NodeFilter build()
        {
            // Returns the same object, so builder calls made after build still change the returned
            // filter.
            return this;
        }
    }

    private abstract static class NodeFilterBase extends SpecificationBase<XmlElement2>
    {
        private NodeFilterBase()
        {
        }
    }

    /**
     * Leaf test on the node's runtime type through TypeUtils.isInstance; created by ofType and
     * addType.
     */
    private static class TypeFilter<T> extends NodeFilterBase
    {
        private java.lang.Class<T> type;

        public TypeFilter(java.lang.Class<T> typeName)
        {
            this.type = typeName;
        }

        public boolean matches(XmlElement2 node)
        {
            return TypeUtils.isInstance(node, this.type);
        }

        @Override
        public boolean isSatisfiedBy(Object o)
        {
            // The cast means a non-XmlElement2 argument throws ClassCastException; the other two
            // leaf tests cast the same way.
            return this.matches((XmlElement2) o);
        }
    }

    private static class NamespaceFilter extends NodeFilterBase
    {
        private String namespaceUri;

        public NamespaceFilter(String namespaceUri)
        {
            this.namespaceUri = namespaceUri;
        }

        public boolean matches(XmlElement2 node)
        {
            // Compares the stored URI with the node's own; a null node throws a
            // NullPointerException when getNamespaceURI is called.
            return StringUtils.areEqual(this.namespaceUri, node.getNamespaceURI());
        }

        @Override
        public boolean isSatisfiedBy(Object o)
        {
            return this.matches((XmlElement2) o);
        }
    }

    private static class AcceptAllFilter extends NodeFilterBase
    {
        private AcceptAllFilter()
        {
        }

        public boolean matches(XmlElement2 node)
        {
            // Ignores the node entirely, so the result is true even for null.
            return true;
        }

        @Override
        public boolean isSatisfiedBy(Object o)
        {
            return this.matches((XmlElement2) o);
        }
    }
}
