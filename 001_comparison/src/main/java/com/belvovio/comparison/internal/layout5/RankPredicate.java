/*
 * Accepts a glyph only when the owner context's rank table finds its rank; owner must be set
 * before test.
 */
package com.belvovio.comparison.internal.layout5;

class RankPredicate extends Predicate2<Glyph>
{
    ContextHolder6 owner;

    @Override
    public boolean test(Glyph item)
    {
        return owner.getContext().getRankTable().find(item.getRank()) != null;
    }
}
