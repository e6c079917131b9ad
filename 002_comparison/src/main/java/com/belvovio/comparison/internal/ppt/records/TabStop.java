/*
 * A tab stop holding a type and a position, read and written as a signed 16-bit type followed by
 * an unsigned 16-bit position. The package-private owner link lets TabStopList reject a stop that
 * already belongs to a list.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.system.ShortComparer;
import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.system.io.BinaryDataReader;
import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.system.io.BinaryDataWriter;

/*
Tab stop with its type and position
*/
public final class TabStop implements Comparable {
    private short tabType;
    private int position;
    TabStopList owner;

    public TabStop(short tabType, int position)
    {
        this.tabType = tabType;
        this.position = position;
    }

    public short getTabType()
    {
        return tabType;
    }


    TabStopList getOwnerList()
    {
        return owner;
    }


    void setOwner(TabStopList value)
    {
        owner = value;
    }

    public int getPosition()
    {
        return position;
    }


    TabStop(BinaryDataReader s)
    {
        readFrom(s);
    }

    void readFrom(BinaryDataReader s)
    {
        tabType = s.readShort();
        // Masking with 0xFFFF keeps positions in 0 to 65535, so raw bits 0xFFFF read as 65535
        // rather than -1.
        position = s.readUShort() & 0xFFFF;
    }

    void writeTo(BinaryDataWriter s)
    {
        s.writeShort(tabType);
        s.writeUShort(ChecksumFormat.toUInt16(position));
    }

    // Tab stops are ordered by their type only
    public int compareByType(TabStop v)
    {
        return ShortComparer.compare(this.getTabType(), v.getTabType());
    }


    @Override
    public int compareTo(Object obj)
    {
        // A non-TabStop argument makes the cast throw ClassCastException; position plays no part,
        // so two stops of the same type compare equal.
        TabStop v = (TabStop)obj;
        return compareByType(v);
    }
}
