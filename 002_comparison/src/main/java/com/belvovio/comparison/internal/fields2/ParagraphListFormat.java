/*
 * Reads and writes a paragraph's list membership as paragraph attributes: 1120 holds the list id,
 * where 0 means no list, and 1110 holds the level number. getListLevel builds a ListLevel from the
 * list's level template and the run attribute context, then caches it. Every setter clears that
 * cache so the next read rebuilds it. Checked exceptions from the lookups are rethrown unchecked
 * there.
 */
package com.belvovio.comparison.internal.fields2;

public class ParagraphListFormat
{
    ParagraphListFormat(ParagraphAttributes paraAttrs, ElementContext runAttrs, ListCollection lists)
    {
        this.paraAttrs = paraAttrs;
        this.runAttrs = runAttrs;
        this.lists = lists;
    }

    public void removeNumbers()
    {
        // setList(null) already writes id 0 and level 0; the cache is cleared again afterwards.
        setList(null);
        listLevel = null;
    }

    public int getListLevelNumber() throws Exception
    {
        return (Integer)paraAttrs.fetchParaAttr(1110);
    }

    public void setListLevelNumber(int value)
    {
        paraAttrs.setParaAttr(1110, value);
        listLevel = null;
    }

    public List2 getList()
        throws Exception
    {
        int listId;
        if ((listId = getListId()) != 0)
            return lists.getListById(listId);
        else
            return null;
    }

    public void setList(List2 value)
    {
        if (value == null)
        {
            setListId(0);
            setListLevelNumber(0);
        }
        else
        {
            // A list is accepted only if it belongs to this document and is not a list style
            // definition.
            if (value.getDocument() != lists.getDocument())
                throw new IllegalArgumentException("The list belongs to a different document.");
            if (value.isListStyleDefinition())
                throw new IllegalArgumentException("The list is a definition of a list style.");
            setListId(value.getListId());
        }
        listLevel = null;
    }

    public ListLevel getListLevel()
    {
        try
        {
            if (listLevel == null)
            {
                List2 list;
                // The template is null when the paragraph has no list or the list has no level for
                // the stored number, and then the cache stays null.
                ListLevel template = (list = getList()) != null ? list.getLevel(getListLevelNumber()) : null;
                listLevel = template != null ? new ListLevel(template, runAttrs) : null;
            }
            return listLevel;
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    private ParagraphAttributes paraAttrs;
    private ElementContext runAttrs;
    private ListCollection lists;
    private ListLevel listLevel;

    final int getListId() throws Exception
    {
        return (Integer)paraAttrs.fetchParaAttr(1120);
    }

    private void setListId(int value)
    {
        // The cache is cleared before getListLevel runs below, so any offset uses the new list's
        // level.
        paraAttrs.setParaAttr(1120, value);
        listLevel = null;
        // A direct value of attribute 1160 is removed when zero, otherwise offset by the list level's values.
        if (value != 0 && paraAttrs.getDirectParaAttr(1160) != null &&
            getListLevel() != null)
        {
            int ii;
            if ((ii = (Integer)paraAttrs.getDirectParaAttr(1160)) == 0)
                paraAttrs.removeParaAttr(1160);
            else
            {
                // E.g. direct 100, left indent 720 and first-line indent -360 give 100 + 720 - 360
                // = 460.
                int nii = ii + getListLevel().getParaAttrs().getLeftIndent() + getListLevel().getParaAttrs().getFirstLineIndent();
                paraAttrs.setParaAttr(1160, nii);
            }
        }
    }
}
