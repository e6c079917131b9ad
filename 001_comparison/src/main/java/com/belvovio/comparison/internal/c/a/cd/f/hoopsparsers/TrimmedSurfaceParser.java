/*
 * Reads a surface record into a Gradient in this order: a flag byte, two order bytes, two counts,
 * and 3 * countU * countV floats of stops. Then come optional colour values and U and V knot
 * arrays, chosen by flag bits. When bit 0x04 is set, a sequence of trim loops follows, read
 * through a TrimLoopParser until a zero type byte. The parser keeps per-record state in fields
 * (flags, orders, counts, knots, the loop chain), which each read overwrites, so an instance
 * handles one record at a time. initSurface sizes the arrays from the orders and counts before any
 * float is read into them.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.lib.drawing.cad.fileformats.utils.TypeUtils;
import com.belvovio.comparison.internal.lib.drawing.cad.fileformats.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.cad.geometry.solids.Gradient;
import com.belvovio.comparison.internal.cad.geometry.solids.Node2;

public class TrimmedSurfaceParser extends RecordParser
{
    /**
     * Highest trim type accepted in the loop sequence; a larger type byte throws, and read's catch
     * turns that into false.
     */
    private byte flags = 3;
    private byte trimFlagMask = 4;
    private byte endMarker = 0;
    
    /**
     * Most recently created trim loop; createTrimLoop links each new loop to the previous one
     * through setParent, so the chain runs backward from here.
     */
    private Node2 firstLoop;
    private Node2 getFirstLoop()
    {
        return this.firstLoop;
    }
    private void setFirstLoop(Node2 value)
    {
        this.firstLoop = value;
    }
    /**
     * The loop now being read; null means the next pass reads a new type byte.
     */
    private Node2 currentLoop;
    private Node2 getCurrentLoop()
    {
        return this.currentLoop;
    }
    private void setCurrentLoop(Node2 value)
    {
        this.currentLoop = value;
    }

    private byte flagsByte;
    private byte getFlags()
    {
        return this.flagsByte;
    }
    private void setFlags(byte value)
    {
        this.flagsByte = value;
    }
    /**
     * The knot arrays are held by the parser rather than the Gradient, and initSurface sizes them.
     */
    private float[] knotsV;
    private float[] getKnotsV()
    {
        return this.knotsV;
    }
    private void setKnotsV(float[] value)
    {
        this.knotsV = value;
    }
    private float[] knotsU;
    private float[] getKnotsU()
    {
        return this.knotsU;
    }
    private void setKnotsU(float[] value)
    {
        this.knotsU = value;
    }
    private byte getHasPointsFlag()
    {
        return 0x01;
    }
    private byte getHasKnotsFlag()
    {
        return 0x02;
    }
    /**
     * Two unsigned orders for U and V; the knot count in each direction is order + count + 1.
     */
    private byte[] orders;
    private byte[] getOrders()
    {
        return this.orders;
    }
    private void setOrders(byte[] value)
    {
        this.orders = value;
    }
    private int getOrderByteCount()
    {
        return 2;
    }
    /**
     * Control point counts in U and V, each limited by isValidSize.
     */
    private int[] counts;
    private int[] getCounts()
    {
        return this.counts;
    }
    private void setCounts(int[] value)
    {
        this.counts = value;
    }
    private int getCountValueCount()
    {
        return 2;
    }
    
    @Override
    public Shape2 createObject()
    {
        return new Gradient();
    }
    
    @Override
    public boolean read (HoopsParser parser, Shape2 shape)
    {
        if (parser == null)
            throw new ParseException2("Null hoops parser.");
        Gradient gradient = TypeUtils.cast(shape, Gradient.class);
        
        if (gradient == null)
            return false;

        if (parser.getReader() == null)
            return false;

        try
        {
            // Both arrays are made before reading so initSurface can write into them; setOrders
            // then replaces orders with the bytes just read.
            setOrders(new byte[getOrderByteCount()]);
            setCounts(new int[getCountValueCount()]);
            setFlags(parser.getReader().readBytes(1)[0]);

            setOrders(parser.getReader().readBytes(getOrderByteCount()));
            for (int i = 0; i < getCountValueCount(); i++)
            {
                getCounts()[i] = parser.getReader().readInt();
                if (!isValidSize(getCounts()[i]))
                    return false;
            }

            // Computed as a long so a large product cannot wrap; counts of 4096 and 2048 give
            // 25,165,824, which exceeds 0x01000000 and is rejected.
            long pointTotal = 3L * getCounts()[0] * getCounts()[1];
            if (pointTotal > Integer.MAX_VALUE || !isValidSize((int)pointTotal))
                return false;

            // Passes null for every source array, so initSurface only sizes the arrays and resets
            // the loop chain, and the floats are read afterwards.
            if (!initSurface(
                getOrders()[0] & 0xff, 
                getOrders()[1] & 0xff, 
                getCounts()[0], 
                getCounts()[1], 
                null, 
                null, 
                null, 
                null, 
                gradient))
                return false;

            // Three floats per control point; counts of 2 and 3 read 18 floats.
            for (int i = 0; i < 3 * getCounts()[0] * getCounts()[1]; i++)
            {
                gradient.getStops()[i] = parser.getReader().readFloat();
            }

            if ((getFlags() & 0xff & (getHasPointsFlag() & 0xff)) != 0)
            {
                // One float per control point goes into the colours, only when bit 0x01 is set;
                // otherwise the colours stay zero.
                for (int i = 0; i < getCounts()[0] * getCounts()[1]; i++)
                {
                    gradient.getColors()[i] = parser.getReader().readFloat();
                }
            }

            if ((getFlags() & 0xff & (getHasKnotsFlag() & 0xff)) != 0)
            {
                // U knots: order 4 and count 5 read 10 floats, matching the size set in
                // initSurface.
                for (int i = 0; i < (getOrders()[0] & 0xff) + getCounts()[0] + 1; i++)
                {
                    getKnotsU()[i] = parser.getReader().readFloat();
                }

                for (int i = 0; i < (getOrders()[1] & 0xff) + getCounts()[1] + 1; i++)
                {
                    getKnotsV()[i] = parser.getReader().readFloat();
                }
            }

            setCurrentLoop((Node2)null);
            
            if ((getFlags() & 0xff & (trimFlagMask & 0xff)) != 0)
            {
                TrimLoopParser loopParser = new TrimLoopParser();

                // Each pass reads a type byte, creates and chains a new loop, and lets the
                // TrimLoopParser fill it; a zero type byte ends the record with success.
                while (true)
                {
                    if (getCurrentLoop() == null)
                    {
                        byte trimType = parser.getReader().readBytes(1)[0];
                        if (trimType == endMarker)
                        {
                            return true;
                        }
                        if ((trimType & 0xff) > (flags & 0xff))
                        {
                            throw new ParseException2("Unknown trim type");
                        }
                        setCurrentLoop(createTrimLoop(trimType & 0xff));
                    }
                    if (!loopParser.read(parser, getCurrentLoop()))
                    {
                        return false;
                    }
                    setCurrentLoop((Node2)null);
                }
            }

            // Without the trim bit the record ends after the knots.
            return true;
        }
        catch (RuntimeException ex1)
        {
            return false;
        }
    }
    
    @Override
    public boolean attach(HoopsParser parser, Shape2 shape)
    {
        if (parser == null)
            return false;

        Gradient gradient = TypeUtils.cast(shape, Gradient.class);
        
        if (gradient == null)
            return false;

        if (parser.getStack().size() > 0)
            parser.getStack().peek().getShapes().addItem(gradient);

        return super.attach(parser, gradient);
    }
    
    // Prepare internal structures.
    private boolean initSurface(int orderU, int orderV, int countU, int countV,
                                float[] stops,
                                float[] colors,
                                float[] knotsUValues,
                                float[] knotsVValues,
                                Gradient gradient)
    {
        try
        {
            getOrders()[0] = (byte)orderU;
            getOrders()[1] = (byte)orderV;

            getCounts()[0] = countU;
            getCounts()[1] = countV;

            // Fresh zeroed arrays sized from the counts: three floats per control point for the
            // stops and one for the colours.
            gradient.setStops(new float [3 * countU * countV]);
            gradient.setColors(new float [countU * countV]);
            setKnotsU(new float [orderU + countU + 1]);
            setKnotsV(new float [orderV + countV + 1]);
            setFirstLoop((Node2)null);
            setCurrentLoop((Node2)null);

            if (stops != null)
            {
                System.arraycopy(stops, 0, gradient.getStops(), 0, countU * countV * 3);
            }

            if (colors != null)
            {
                System.arraycopy(colors, 0, gradient.getColors(), 0, countU * countV);
                // Supplying colours also sets the points bit, so the flag byte matches the data
                // present.
                setFlags((byte)(getFlags() & 0xff | (getHasPointsFlag() & 0xff)));
            }

            if (knotsUValues != null)
            {
                System.arraycopy(getKnotsU(), 0, knotsUValues, 0, (orderU + countU + 1) * TypeUtils.sizeOf(13));
                setFlags((byte)(getFlags() & 0xff | (getHasKnotsFlag() & 0xff)));
            }

            if (knotsVValues != null)
            {
                System.arraycopy(getKnotsV(), 0, knotsVValues, 0, (orderV + countV + 1) * TypeUtils.sizeOf(13));
                setFlags((byte)(getFlags() & 0xff | (getHasKnotsFlag() & 0xff)));
            }
        }
        catch (RuntimeException e)
        {
            return false;
        }
        return true;
    }
    
    /**
     * Creates a loop of the given type, links it to the previous head through setParent and makes
     * it the new head of the chain.
     */
    private Node2 createTrimLoop(int type)
    {
        Node2 loop = new Node2();
        loop.setParent(getFirstLoop());
        setFirstLoop(loop);
        loop.setType((byte)type);
        return loop;
    }
}
