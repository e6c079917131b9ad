/*
 * Collects the properties described by a list of child nodes into one RecordTable and hands that
 * table to the owner when the owner can be viewed as a BaseState or, failing that, as a
 * BlipFillElement.
 */
package com.belvovio.comparison.internal.mail;

class ChildNodeWriter extends ElementReader
{
    @Override
    protected void writeNodes(PropertySet2 owner, ElementNode uribase, ElementNodeList list, Storage writer)
    {
        // A null or empty list leaves the owner untouched.
        if (list != null && list.size() > 0)
        {
            RecordTable props = new RecordTable();
            for (ElementNode n : list)
            {
                props.getPropertyIdByName(n.getName()).read(props, n, writer);
            }
            // When neither view of the owner is available, the filled table is dropped.
            BaseState baseState = com.belvovio.comparison.internal.runtime.util.BitMask.as(owner,
                    BaseState.class);
            if (baseState != null)
            {
                baseState.setProperties(props);
            }
            else
            {
                BlipFillElement blipFill = com.belvovio.comparison.internal.runtime.util.BitMask.as(owner,
                        BlipFillElement.class);
                if (blipFill != null)
                {
                    blipFill.setProperties(props);
                }
            }
        }
    }

    @Override
    public long getPriority()
    {
        return 9223372036854774805L;
    }
}
