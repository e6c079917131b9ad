/*
 * Reads trim-loop data into Node2 objects whose type the caller has already set, and read starts
 * with a state byte. A type 3 node holds other nodes: readLoop reads one type byte per child,
 * creates the child and recurses through read until a zero byte. Other nodes read a depth and 2 *
 * depth floats of bounds. Type 1 stops there, while the other types go on to read a priority byte
 * and then optional arrays chosen by bits of the state byte.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.lib.drawing.cad.fileformats.utils.TypeUtils;
import com.belvovio.comparison.internal.lib.drawing.cad.fileformats.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.cad.geometry.solids.Node2;

class TrimLoopParser extends RecordParser
{
    /**
     * Bit in the state byte that selects the depth-length float array read into the matrix.
     */
    private byte pointsFlag = 0x02;
    private byte knotsFlag = 0x04;
    private byte endMarker = 0;
    private byte linearType = 1;
    private byte nestedType = 3;
    /**
     * A child type byte above this value makes readLoop throw, and its own catch turns that into
     * false.
     */
    private byte maxTrimType = 3; 
    
    @Override
    public Shape2 createObject()
    {
        return new Node2();
    }
    
    @Override
    public boolean read(HoopsParser parser, Shape2 shape)
    {
        if (parser == null)
        {
            throw new ParseException2("Null hoops parser.");
        }

        Node2 node = TypeUtils.cast(shape, Node2.class);

        if (node == null)
        {
            return false;
        }
        if (parser.getReader() == null)
            return false;

        try
        {
            node.setState(parser.getReader().readBytes(1)[0]);

            if (node.getType() == nestedType)
            {
                if (!readLoop(parser, node))
                {
                    return false;
                }
                return true;
            }

            // The depth is checked with isValidSize before 2 * depth sizes the bounds array, so
            // the product stays within int range.
            node.setDepth(parser.getReader().readInt());
            if (!isValidSize(node.getDepth()))
                return false;
            node.setBounds(new float [2 * node.getDepth()]);

            for (int i = 0; i < 2 * node.getDepth(); i++)
            {
                node.getBounds()[i] = parser.getReader().readFloat();
            }
            if (node.getType() == linearType)
            {
                return true;
            }

            node.setPriority(parser.getReader().readBytes(1)[0]);
            if ((node.getState() & 0xff & (pointsFlag & 0xff)) != 0)
            {
                node.setMatrix(new float [node.getDepth()]);
                for (int i = 0; i < node.getDepth(); i++)
                {
                    node.getMatrix()[i] = parser.getReader().readFloat();
                }
            }

            if ((node.getState() & 0xff & (knotsFlag & 0xff)) != 0)
            {
                // Reads priority + depth + 1 floats, with the priority taken unsigned; priority 3
                // and depth 4 read 8 floats.
                node.setInverse(parser.getReader().readFloats((node.getPriority() & 0xff) + node.getDepth() + 1));
            }
        }
        catch (RuntimeException ex1)
        {
            return false;
        }

        return true;
    }

    @Override
    public boolean attach(HoopsParser parser, Shape2 shape)
    {
        if (parser == null)
            return false;

        Node2 node = TypeUtils.cast(shape, Node2.class);

        if (node == null)
            return false;

        if (parser.getStack().size() > 0)
            parser.getStack().peek().getShapes().addItem(node);

        return super.attach(parser, node);
    }
    
    private boolean readLoop(HoopsParser parser, Node2 node)
    {
        try
        {

            // Starts at the first child and follows getParent links as far as they go, so child
            // ends at the last node linked so far.
            Node2 child = node.getFirstChild();

            while (child != null && child.getParent() != null)
            {
                child = child.getParent();
            }

            while (true)
            {
                // A pending sibling is reused as it is; a type byte is read to create one only
                // when none exists.
                if (node.getNextSibling() == null)
                {
                    byte trimType = parser.getReader().readBytes(1)[0];

                    if (trimType == endMarker)
                        return true;

                    if ((trimType & 0xff) > (maxTrimType & 0xff))
                    {
                        throw new ParseException2("Unknown trim type");
                    }
                    node.setNextSibling(new Node2());
                    node.getNextSibling().setType(trimType);
                }
                if (!read(parser, node.getNextSibling()))
                {
                    return false;
                }

                if (node.getFirstChild() == null)
                {
                    // The first child read becomes firstChild, and each later one is linked by
                    // setting the previous child's parent to it, so the list runs forward through
                    // getParent.
                    node.setFirstChild(node.getNextSibling());
                    child = node.getNextSibling();
                }
                else
                {
                    if (child != null)
                    {
                        child.setParent(node.getNextSibling());
                    }

                    child = node.getNextSibling();
                }

                // Clearing the sibling makes the next pass read a fresh type byte.
                node.setNextSibling(null);
            }
        }
        catch (RuntimeException ex1)
        {
            return false;
        }
    }
}
