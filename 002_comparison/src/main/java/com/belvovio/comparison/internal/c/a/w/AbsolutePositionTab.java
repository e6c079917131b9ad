/*
 * A tab special character, stored as '\t' in the run, carrying three integer settings (alignment,
 * leader and offset), and dispatched to its own visitor callback. Alignment and offset start at 0
 * and leader at 3.
 */
package com.belvovio.comparison.internal.c.a.w;

public class AbsolutePositionTab extends SpecialChar 
{
    private int alignment;
    private int leader;
    private int offset;

    AbsolutePositionTab(DocumentBase doc, FontData runPr) 
    {
        super(doc, '\t', runPr);
        this.alignment = 0;
        this.leader = 3;
        this.offset = 0;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception 
    {
        // The visitor's result is turned into the boolean that tells the caller whether to
        // continue.
        return visitorActionToBool(visitor.visitAbsolutePositionTab(this));
    }

    final int getAlignment() 
    {
        return this.alignment;
    }

    final void setAlignment(int value) 
    {
        this.alignment = value;
    }

    final int getOffset() 
    {
        return offset;
    }

    final void setOffset(int value) 
    {
        this.offset = value;
    }

    final int getLeader() 
    {
        return leader;
    }

    final void setLeader(int value) 
    {
        this.leader = value;
    }
}
