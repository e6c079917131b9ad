/*
 * Base for typed query fields that write clauses into their owning QueryBuilder. Ordering and
 * condition expressions are rendered to text and appended to the owner's orderings or conditions
 * lists.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.api.model.platform.system.BooleanConverter;

public abstract class ComparisonField extends QueryField
{

    protected ComparisonField(String fieldName, QueryBuilder owner)
    {
        super(fieldName, owner);
    }

    public final void orderBy(boolean ascending)
    {
        String value = ascending ? StringDecoder.decode(new byte[] {}) : StringDecoder.decode(new byte[] {});
        QueryExpression order = new QueryExpression(fieldName, value, QueryKeywords.ORDER_BY);
        // The ORDER_BY expression is rendered to text before it is stored, so the owner's list
        // holds finished clause text.
        owner.getOrderings().addItem(new QueryExpression((String) null, order.toString(), false));
    }

    protected QueryExpression addCondition(String name, String operator, String value)
    {
        QueryExpression condition = new QueryExpression(name, operator, value);
        // The owner keeps a text snapshot, so later changes to the returned condition do not reach
        // the owner's list.
        owner.getConditions().addItem(new QueryExpression(condition.toString(), false));
        return condition;
    }
    
    final QueryExpression buildExistsCondition(boolean exists)
    {
        // The boolean text fills the operator slot and the EXISTS keyword fills the value slot.
        return addCondition(fieldName, BooleanConverter.toString(exists), QueryKeywords.EXISTS);
    }
}
