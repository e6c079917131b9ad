package com.belvovio.comparison.internal.c.a.h.f.elements;

import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.c.a.h.f.filters.AttributeValueFilter;
import com.belvovio.comparison.internal.c.a.h.f.filters.ChildTypeFilter;
import com.belvovio.comparison.internal.c.a.h.f.filters.ExactTypeFilter;
import com.belvovio.comparison.internal.c.a.h.f.filters.FlagFilter;
import com.belvovio.comparison.internal.c.a.h.f.filters.InverseFilter;
import com.belvovio.comparison.internal.c.a.h.f.filters.MaskFilter;
import com.belvovio.comparison.internal.c.a.h.f.filters.NameMatchFilter;
import com.belvovio.comparison.internal.c.a.h.f.filters.NoTrailingLineBreakFilter;
import com.belvovio.comparison.internal.c.a.h.f.filters.ParentNameFilter;
import com.belvovio.comparison.internal.c.a.h.f.filters.ParentTypeFilter;
import com.belvovio.comparison.internal.c.a.h.f.filters.TrailingSpaceFilter;
import com.belvovio.comparison.internal.c.a.h.f.filters.TypeIdFilter;
import com.belvovio.comparison.internal.c.a.h.f.filters.TypeNameFilter;
import com.belvovio.comparison.internal.c.a.h.f.filters.WhitespaceOnlyFilter;
import com.belvovio.comparison.internal.markdown.handlers.NodeHandler;
import com.belvovio.comparison.internal.core.engine.html.common.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.html.common.xml.SelectorRule;
import com.belvovio.comparison.internal.c.a.h.f.xml.Specification;

/**
 * Fluent builder that registers node handlers together with the filters selecting them.
 */
public class MarkdownRuleBuilder
{
    /**
     * The collection of rules owned by the current context.
     */
    private final ElementList<SelectorRule<Specification<ParseContext>, NodeHandler>> rules;

    /**
     * The filters of the open group, combined with "or".
     */
    private Specification<ParseContext> pendingSelector;

    /**
     * An expression indicating if the next statement should be negated.
     */
    private boolean negateNext;

    /**
     * An expression determining if statements are within a group.
     */
    private boolean inGroup;

    /**
     * The filters outside a group, combined with "and".
     */
    private Specification<ParseContext> currentSelection;

    /**
     * Initializes a new instance of the {@link MarkdownRuleBuilder} class.
     *
     * @param rules
     * The rules collection managed by this context.
     */
    public MarkdownRuleBuilder(final ElementList<SelectorRule<Specification<ParseContext>, NodeHandler>> rules)
    {
        // The list is shared, not copied: addProcessor appends straight into the caller's
        // collection.
        this.rules = rules;
    }

    /**
     * Adds a {@link ChildTypeFilter} for the given values.
     *
     * @return This builder.
     * @param indices
     * The filter values.
     */
    public MarkdownRuleBuilder withIndices(final int... indices)
    {
        addSpecification(new ChildTypeFilter(indices));
        return this;
    }

    /**
     * Opens a group whose filters are combined with "or".
     *
     * @return This builder.
     */
    public MarkdownRuleBuilder beginGroup()
    {
        // Groups do not nest. A second beginGroup before endGroup just continues the group that is
        // already open.
        this.inGroup = true;
        return this;
    }

    /**
     * Closes the group and appends it to the current chain of filters.
     *
     * @return This builder.
     */
    public MarkdownRuleBuilder endGroup()
    {
        this.inGroup = false;
        // inGroup must be cleared before addSpecification, so the whole group joins the current
        // chain as one filter combined with "and".
        addSpecification(pendingSelector);
        // Clearing the group makes the next group start empty.
        pendingSelector = null;
        return this;
    }

    /**
     * Adds a {@link MaskFilter} for the given mask.
     *
     * @return This builder.
     * @param mask
     * The mask.
     */
    public MarkdownRuleBuilder withLevel(final int mask)
    {
        addSpecification(new MaskFilter(mask));
        return this;
    }

    /**
     * Adds a filter for the specified attribute name and value to the current chain.
     *
     * @return This builder.
     * @param name
     * The name of the attribute to filter.
     * @param value
     * The value of the attribute to filter.
     */
    public MarkdownRuleBuilder withAttribute(final String name, final String value)
    {
        addSpecification(new AttributeValueFilter(name, value));
        return this;
    }

    /**
     * Adds a {@link ParentTypeFilter} for the given types.
     *
     * @return This builder.
     * @param types
     * The types to filter.
     */
    public MarkdownRuleBuilder withTypes(final int... types)
    {
        addSpecification(new ParentTypeFilter(types));
        return this;
    }

    /**
     * Adds an {@link ExactTypeFilter} for the given value.
     *
     * @return This builder.
     * @param depth
     * The filter value.
     */
    public MarkdownRuleBuilder withDepth(final int depth)
    {
        addSpecification(new ExactTypeFilter(depth));
        return this;
    }

    /**
     * Adds a {@link TypeIdFilter} for the given ids.
     *
     * @return This builder.
     * @param ids
     * The ids to filter.
     */
    public MarkdownRuleBuilder withClasses(final int... ids)
    {
        addSpecification(new TypeIdFilter(ids));
        return this;
    }

    /**
     * Adds a {@link NameMatchFilter} for the given element names.
     *
     * @return This builder.
     * @param types
     * The element names to filter.
     */
    public MarkdownRuleBuilder withTokenTypes(final HtmlElementName... types)
    {
        addSpecification(new NameMatchFilter(types));
        return this;
    }

    /**
     * Adds a {@link TrailingSpaceFilter} for the given values.
     *
     * @return This builder.
     * @param numbers
     * The values to filter.
     */
    public MarkdownRuleBuilder withNumbers(final int... numbers)
    {
        addSpecification(new TrailingSpaceFilter(numbers));
        return this;
    }

    /**
     * Negates the next filter in the chain.
     *
     * @return This builder.
     */
    public MarkdownRuleBuilder negate()
    {
        // Only the next filter added is negated. After beginGroup, that is the first filter inside
        // the group; to negate a whole group, call negate just before endGroup. Calling negate
        // twice still negates once.
        this.negateNext = true;
        return this;
    }

    /**
     * Adds a {@link TypeNameFilter} for the given names.
     *
     * @return This builder.
     * @param names
     * The names to filter.
     */
    public MarkdownRuleBuilder withNames(final String... names)
    {
        addSpecification(new TypeNameFilter(names));
        return this;
    }

    /**
     * Adds a {@link ParentNameFilter} for the given element names.
     *
     * @return This builder.
     * @param types
     * The element names to filter.
     */
    public MarkdownRuleBuilder withoutTokenTypes(final HtmlElementName... types)
    {
        addSpecification(new ParentNameFilter(types));
        return this;
    }

    /**
     * Adds a {@link WhitespaceOnlyFilter}.
     *
     * @return This builder.
     */
    public MarkdownRuleBuilder firstChild()
    {
        addSpecification(new WhitespaceOnlyFilter());
        return this;
    }

    /**
     * Adds a {@link NoTrailingLineBreakFilter}.
     *
     * @return This builder.
     */
    public MarkdownRuleBuilder lastChild()
    {
        addSpecification(new NoTrailingLineBreakFilter());
        return this;
    }

    /**
     * Adds an {@link InverseFilter}.
     *
     * @return This builder.
     */
    public MarkdownRuleBuilder empty()
    {
        addSpecification(new InverseFilter());
        return this;
    }

    /**
     * Adds a {@link FlagFilter}.
     *
     * @return This builder.
     */
    public MarkdownRuleBuilder root()
    {
        addSpecification(new FlagFilter());
        return this;
    }

    /**
     * Adds the specified specification to the current selection criteria.
     *
     * @param specification
     * A specification to include in the selection criteria.
     */
    private void addSpecification(Specification<ParseContext> specification)
    {
        // If the current statement should be negated, perform that action.
        if (negateNext)
        {
            specification = specification.not();
            negateNext = false;
        }

        // Inside a group the filters are combined with "or", otherwise with "and".
        if (inGroup)
        {
            // Example: beginGroup().withDepth(1).withDepth(2).endGroup() gives "depth 1 or depth
            // 2".
            pendingSelector = pendingSelector == null ? specification : pendingSelector.or(specification);
        }
        else
        {
            // Example: withLevel(m).withDepth(d) gives "level m and depth d".
            currentSelection = currentSelection == null ? specification : currentSelection.and(specification);
        }

    }

    /**
     * Registers the handler for the current selection and starts a new selection.
     *
     * @return This builder.
     * @param processor
     * The processor to register.
     */
    public MarkdownRuleBuilder addProcessor(final NodeHandler processor)
    {
        // The rule stores the chain as it stands. If no filter was added since the last rule, the
        // selector is null.
        rules.addItem(new SelectorRule<Specification<ParseContext>, NodeHandler>(currentSelection, processor));

        // Only the "and" chain is reset. An open group or a pending negate carries over into the
        // next rule.
        this.currentSelection = null;
        return this;
    }
}
