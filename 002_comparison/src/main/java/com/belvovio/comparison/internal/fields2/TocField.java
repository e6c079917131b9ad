/*
 * Keeps the range and level described by the field code, and places start and end markers around
 * that range for a named entry. initialize must run before the other members, since it fills
 * range, level and hasRange. buildRange calls resolveRange, which trims the stored range in place,
 * and then decides where the markers go.
 */
package com.belvovio.comparison.internal.fields2;

public class TocField extends Field implements IMultiLevelField, FieldSwitchProvider
{
    private Range range;
    private int level;
    private boolean hasRange;
    private final static com.belvovio.comparison.internal.datetime.AttributeIndex switchNames =
            new com.belvovio.comparison.internal.datetime.AttributeIndex("\\n", "\\f", "\\l");

    @Override
    final void initialize(FieldDataNode begin, NestedFieldNode separator,
                          SeparatorNode end) throws Exception
    {
        super.initialize(begin, separator, end);

        HookContext argument = getCodeParser().getArgumentNode(0);
        // An argument node with empty text counts as no range.
        hasRange = argument != null && argument.getText().length() > 0;
        range = getCodeParser().getArgumentRange(0);
        // Levels outside 1 to 9 fall back to 1: \l 12, or a missing or zero value, gives 1, while
        // \l 3 gives 3.
        level = getLevelValue() > 0 && getLevelValue() <= 9 ? getLevelValue() : 1;
    }

    /**
     * Inserts source beside target under the target's parent: before it when startEnd is true,
     * after it otherwise.
     */
    private static void applyStyle(Node2 source, Node2 target, boolean startEnd)
    {
        if (startEnd)
            target.getParentNode().insertBefore(source, target);
        else
            target.getParentNode().insertAfter(source, target);
    }

    @Override
    @Deprecated
    public int getSwitchType(String switchName)
    {
        // \n, read only for presence, maps to 1; \f and \l, read with a value, map to 2; any other
        // switch maps to 0.
        switch (switchNames.indexOf(switchName))
        {
            case 0:
                return 1;
            case 1:
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    @Deprecated
    public int getTranslatableArgumentType(int argumentNumber)
    {
        return 0;
    }

    final Range getRange2()
    {
        return range;
    }

    public String getTypeIdentifier() throws Exception
    {
        return getCodeParser().getSwitchArgument("\\f");
    }

    private int getLevelValue() throws Exception
    {
        return getCodeParser().getSwitchInt("\\l");
    }

    @Override
    public boolean getOmitPageNumber() throws Exception
    {
        return getCodeParser().hasSwitch("\\n");
    }

    @Override
    @Deprecated
    public Range buildRange(String entryTitle) throws Exception
    {
        Range tocRange = resolveRange();
        if (tocRange == null)
            return null;

        StartMarker newTocStartMarker = new StartMarker(getBegin().getDocument(), entryTitle);
        // The start marker goes before the start node when the start lies before it, and the end
        // marker goes before the end node unless the end lies after it. Each marker therefore sits
        // on the side of its node where the range edge lies.
        applyStyle(newTocStartMarker, tocRange.getStart().getNode(), tocRange.getStart().isBeforeNode());
        EndMarker newTocEndMarker = new EndMarker(getBegin().getDocument(), entryTitle);
        applyStyle(newTocEndMarker, tocRange.getEnd().getNode(), !tocRange.getEnd().isAfterNode());
        return MarkerPair.create(newTocStartMarker, newTocEndMarker);
    }

    @Override
    @Deprecated
    public int getLevel()
    {
        return level;
    }

    @Override
    @Deprecated
    public Range resolveRange() throws Exception
    {
        if (!hasRange || range.isEmpty())
            return null;

        // Trimming changes the stored range itself, so later calls see the trimmed edges.
        range.trimEdges();

        return range;
    }

    @Override
    @Deprecated
    public String getEntryTitle()
    {
        throw new IllegalStateException();
    }

    @Override
    @Deprecated
    public Range getFallbackRange()
    {
        return null;
    }
}
