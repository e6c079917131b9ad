/*
 * Holds one int, read and written as a 4-byte body. On render it asks the renderer to restore the
 * state identified by that int before the base render runs.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.io.IOException;

class StateRecord extends EmfRecord
{
    int stateIndex;

    public StateRecord()
    {
    }

    @Override
    public void read(final byte[] bytes, final int pos, final int length) throws EmfException, IOException
    {
        // pos is final here and is not advanced, since the body is a single int.
        stateIndex = ByteUtil.readInt(bytes, pos);
    }

    @Override
    public int getId()
    {
        return 0x28;
    }

    @Override
    public int size()
    {
        return 4;
    }

    @Override
    public int write(final byte[] bytes, int pos)
    {
        ByteUtil.writeInt(bytes, pos, stateIndex);
        pos += 4;
        return pos;
    }

    @Override
    public void render(final MetafileRenderer r, final Metafile mf, final int cb) throws EmfException
    {
        r.restoreState(stateIndex);
        super.render(r, mf, cb);
    }
}
