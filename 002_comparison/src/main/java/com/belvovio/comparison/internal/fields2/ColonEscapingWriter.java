/*
 * Adds a second backslash before any colon that directly follows a backslash in the run text. The
 * text comes from the most recent node comparison, so compareNodes has to run before
 * appendEscaped.
 */
package com.belvovio.comparison.internal.fields2;

final class ColonEscapingWriter extends RangeOptions
{
    private String lastText;

    ColonEscapingWriter(Range range)
    {
        super(range, true);
    }

    @Override
    protected final StringBuilder appendEscaped(StringBuilder builder, char c, int index)
    {
        // A colon that follows a backslash in the run text gets an extra backslash.
        if (c == ':' && index > 0 && lastText.charAt(index - 1) == '\\')
        {
            builder = super.appendEscaped(builder, '\\', index);
        }

        return super.appendEscaped(builder, c, index);
    }

    @Override
    protected final boolean compareNodes(Node2 first, Node2 second)
    {
        // Only a type-21 node is cast to Run and its text kept. Any other second node clears the
        // stored text.
        lastText = second.getNodeType() == 21 ? ((Run) second).getText() : null;

        return super.compareNodes(first, second);
    }
}
