/*
 * Orders sections by their position, treating a missing position as 0. Sections at equal positions
 * are ordered by their parent's order value, which also defaults to 0.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.formats.words.runtime.system.ComparerBase;
import com.belvovio.comparison.internal.core.formats.words.runtime.system.IntFormatter;
import com.belvovio.comparison.internal.core.formats.words.runtime.system.ShortComparer;

class SectionComparator extends ComparerBase<Section>
{
    @Override
    public int compareItems(Section first, Section second)
    {
        int result = IntFormatter.compare(first.getPosition().getValueOrDefault(0), second.getPosition().getValueOrDefault(0));
        if (result == 0)
        {
            // Runs only on a position tie. Parent orders 2 and absent compare as 2 against 0,
            // giving a positive result.
            short firstOrder = first.getParent().getOrder().hasValue() ? (Short)first.getParent().getOrder().getValue() : 0;
            short secondOrder = second.getParent().getOrder().hasValue() ? (Short)second.getParent().getOrder().getValue() : 0;
            result = ShortComparer.compare(firstOrder, secondOrder);
        }

        return result;
    }
}
