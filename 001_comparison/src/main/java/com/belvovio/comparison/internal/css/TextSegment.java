/*
 * A character node fixed to the tab character. It carries indent, leader and tab type as plain
 * integers, which start at 0, 0 and 3. Visiting calls visitTextSegment and passes its result to
 * continueVisit.
 */
package com.belvovio.comparison.internal.css;

/** 
 Represents a tab character.
*/
public class TextSegment extends CharacterNode
{

    private int indent = 0;
    /**
     * The starting tab type is 3; the meaning of each code is set by code that reads getTabType.
     */
    private int tabType = 3;
    private int leader = 0;
     TextSegment(Document3 document, ChangeEvent changeEvent)
    {
        super(document, '\t', changeEvent);
    }

    @Override
    public boolean accept(NodeVisitor2 visitor) throws Exception
    {
        return continueVisit(visitor.visitTextSegment(this));
    }

    final int getIndent()
    {
        return this.indent;
    }

    final void setIndent(int value)
    {
        this.indent = value;
    }

    final int getLeader()
    {
        return this.leader;
    }

    final void setLeader(int value)
    {
        this.leader = value;
    }

    /** 
     Gets type of the tab character.

     @return Tab type.
    */
    final int getTabType()
    {
        return this.tabType;
    }

    final void setTabType(int value)
    {
        this.tabType = value;
    }

}
