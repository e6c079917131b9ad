/*
 * A queued work item whose run method passes its stored sender and args to handler.invoke; handler
 * must be set before run is called.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.threading.WorkItem;

class TextFragmentCollection$SegmentEventHandler$1 extends WorkItem
{
	Object sender;
	TextFragmentCollection.SegmentEventArgs args;
	TextFragmentCollection.SegmentEventHandler handler ;
	
	@Override
    public void run()
    {
        this.handler.invoke(this.sender, this.args);
    }
}
