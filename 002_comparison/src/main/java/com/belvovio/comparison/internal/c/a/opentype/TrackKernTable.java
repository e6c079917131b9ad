/*
 * Parser node for a block running from StartTrackKern to an EndTrackKern line, with TrackKernName
 * as its only child. Each name the child reports becomes an item in the track.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.runtime.dotnet.helpers.BitOps;
import com.belvovio.comparison.internal.core.lib.runtime.dotnet.system.text.Encoding;

class TrackKernTable extends FontParser
{
    public TrackKernTable(InputBuffer buffer, FontParser parent)
    {
        super(buffer, parent);
        this.headPatterns =  new byte[][]{  Encoding.instance().getBytes("StartTrackKern")  } ;
        this.tailPatterns =  new byte[][]{  Encoding.instance().getBytes("EndTrackKern\r\n"),  Encoding.instance().getBytes("EndTrackKern\r"),  Encoding.instance().getBytes("EndTrackKern\n")  } ;
        super.setChildren(new PatternNode[]{  new TrackKernName(buffer, this)  });
    }

    /**
     * Replaced by a fresh ArtifactOwner on every reset, and null before the first reset.
     */
    private ArtifactOwner track;
    public final ArtifactOwner getTrack()
    {
        return track;
    }

    @Override
    public void reset()
    {
        this.track = new ArtifactOwner();
        super.reset();
    }

    @Override
    protected void advance(int index)
    {
        super.advance(index);
    }

    @Override
    public void onEvent(Object source)
    {
        TrackKernName p;
        // Events from any other source pass straight to the base class.
        if ((p= BitOps.castTo(source, TrackKernName.class)) != null)
        {
            NamedValue value = new NamedValue();
            value.setValue(p.getText());
            // Every item gets index 0, so items are distinguished only by their order and value.
            value.setIndex(0);
            this.getTrack().getItems().add(value);
        }
        super.onEvent(source);
    }
}
