package com.belvovio.comparison.internal.layout5;

/**
 * Helpers that apply defaults to every element of a list and copy slice data into shapes.
 */
class PendingFlusher
{
    /**
     * Calls {@link TopologyRasterizer#applyDefaults()} on each element.
     *
     * @param items handlers to process (must not be null)
     */
    public static void flushHandlers(BaseList<TopologyRasterizer> items)
    {
        for( int idx = 0; idx < items.size(); idx++ )
        {
            items.get(idx).applyDefaults();
        }
    }

    /**
     * Calls {@link ShapeRecord#applyDefaults()} on each element.
     *
     * @param items writers to process (must not be null)
     */
    public static void flushWriters(BaseList<ShapeRecord> items)
    {
        for( int idx = 0; idx < items.size(); idx++ )
        {
            items.get(idx).applyDefaults();
        }
    }

    /**
     * Sets the shape's data from the slice stored under {@code paramId}, or the default
     * byte array when there is none.
     *
     * @param writer  shape record to update
     * @param holder  parameter holder
     * @param paramId parameter id
     */
    public static void applyStart(ShapeRecord writer, AnimationParam<ByteSlice> holder, int paramId)
    {
        ByteSlice tmp = new ByteSlice();
        ByteSlice[] tmpRef = new ByteSlice[] { tmp };
        boolean found = holder.tryGet(paramId, tmpRef);
        tmpRef[0].copyInto(tmp);
        if( found )
        {
            writer.setData(tmp.toBytes());
        }
        else
        {
            writer.setData(ArrayHelper.newByteArray());
        }
    }

    /**
     * Sets the shape's extra data from the slice stored under {@code paramId}, or the
     * default byte array when there is none.
     *
     * @param writer  shape record to update
     * @param holder  parameter holder
     * @param paramId parameter id
     */
    public static void applyEnd(ShapeRecord writer, AnimationParam<ByteSlice> holder, int paramId)
    {
        ByteSlice tmp = new ByteSlice();
        ByteSlice[] tmpRef = new ByteSlice[] { tmp };
        boolean found = holder.tryGet(paramId, tmpRef);
        tmpRef[0].copyInto(tmp);
        if( found )
        {
            writer.setExtraData(tmp.toBytes());
        }
        else
        {
            writer.setExtraData(ArrayHelper.newByteArray());
        }
    }
}
