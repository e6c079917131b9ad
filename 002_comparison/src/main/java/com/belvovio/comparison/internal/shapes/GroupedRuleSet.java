/*
 * Builds a choose/when/else rule. The constructor creates a GroupEntry for each when clause and a
 * RuleSet from the rules made for that clause's child element names, adding both in the same loop
 * so entries and groups stay index-aligned. The else children form a default set. findGroup
 * returns the first set whose entry matches the element and node, or the default set, and applyTo
 * runs each rule of that set in order.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.util.collections.ItemList;
import com.belvovio.comparison.internal.core.api.shapes.system.lang.BitOps;
import com.belvovio.comparison.internal.core.api.shapes.system.runtime.Disposable;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.ChooseElement;
import com.belvovio.comparison.internal.core.api.shapes.model.WhenElement;

import java.util.Iterator;

class GroupedRuleSet extends RuleDefinition
{

    @Override
    public String getName()
    {
        return ((ChooseElement)getElement()).getName();
    }

    public GroupedRuleSet(ViewRenderer view, ChooseElement chooseRule)
    {
        super(chooseRule);
        entries = new ItemList<>();
        groups = new ItemList<>();
        for(WhenElement iff : chooseRule.getIfs())
        {
            entries.addItem(new GroupEntry(iff, this));
            RuleSet group = new RuleSet();
            ChildElement children[] = iff.getChildElements();
            for(ChildElement child : children)
            {
                // A child whose name makes createRule return null is left out of the group.
                RuleDefinition rule = createRule(view, child.getName(), this);
                if(rule != null)
                    group.add(rule);
            }

            groups.addItem(group);
        }

        defaultGroup = new RuleSet();
        ChildElement elseChildren[] = chooseRule.getElse().getChildElements();
        for(ChildElement child : elseChildren)
        {
            RuleDefinition rule = createRule(view, child.getName(), this);
            if(rule != null)
                defaultGroup.add(rule);
        }

    }

    @Override
    public void applyTo(LayoutNode master, LayoutElement element)
    {
        RuleSet group = findGroup(element, master);
        if(group != null)
        {
            Iterator iterator = group.iterateRules();
            try
            {
                while(iterator.hasNext())
                    ((RuleDefinition)iterator.next()).applyTo(master, element);
            }
            finally
            {
                if(BitOps.isInstanceOf(iterator, Disposable.class))
                    ((Disposable)iterator).dispose();
            }
        }
    }

    @Override
    public RuleSet findGroup(LayoutElement diagramElement, LayoutNode node)
    {
        // When clauses are tested in order and the first match wins. Indexing entries with the
        // groups bound works because both lists are filled together.
        for(int i = 0; i < groups.size(); i++)
            if(entries.get_Item(i).matches(diagramElement, node))
                return groups.get_Item(i);

        // Returned when no when clause matches. The constructor always assigns this field.
        return defaultGroup;
    }

    @Override
    protected boolean isActive()
    {
        return true;
    }

    /**
     * Conditions, parallel to groups by index.
     */
    private ItemList<GroupEntry> entries;
    private ItemList<RuleSet> groups;
    private RuleSet defaultGroup;
}
