/*
 * Holds at most one fill, either a pattern fill or a gradient fill, tagged with its element name
 * in a ChildElement. The name drives both directions. readContent creates the matching PatternFill
 * or GradientFill from the reader. write uses the stored name to choose the cast and the element
 * name. createFill builds an empty fill on demand through the factory that initChildren installs.
 * The element has no attributes.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.shapes.system.util.NameIndex;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.ElementBase;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.InvalidElementException;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.StringUtil;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.xml.XmlWriter;

public class FillProperties extends FormElementBase
{
    private static final NameIndex attrKeys = new NameIndex(
            "patternFill",
            "gradientFill"
    );

    /**
     * Null until a fill is read or created. Its name is always patternFill or gradientFill,
     * because both places that set it use only those two literals.
     */
    private ChildElement fill;
    private ChildElement.ActionFactory fillFactory;

    @Override
    protected void readContent(XmlReader reader)
    {
        String nodeName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;
        // Raised after skip() moves the reader past an unknown child, so the next pass does not
        // call read() again.
        boolean readCurrentChild = false;
        // Node type 1 is an element start, 15 an element end.
        while ((readCurrentChild && !reader.isEof() || reader.read()) &&
                (!(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), nodeName))))
        {
            readCurrentChild = false;
            if (reader.getNodeType() == 1)
            {

                // Element names are looked up in attrKeys. A second fill child replaces the first,
                // because each case assigns fill without checking it.
                switch (attrKeys.indexOf(reader.getLocalName()))
                {
                    case 0:
                        {
                            // PatternFill reads its own element. The flag stays false, so read()
                            // runs on the next pass.
                            fill = ChildElement.of("patternFill", new PatternFill(reader));
                            break;
                        }
                    case 1:
                        {
                            fill = ChildElement.of("gradientFill", new GradientFill(reader));
                            break;
                        }
                    default:
                        {
                            reader.skip();
                            readCurrentChild = true;
                            break;
                        }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
    }

    public FillProperties(XmlReader reader)
    {
        super();
        readElement(reader);
    }

    public FillProperties()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
    }

    @Override
    protected void initChildren()
    {
        // Factory whose create(name) forwards to createFill; outside of reading, this is the way a
        // fill gets added.
        fillFactory = new ChildElement.ActionFactory()
        {
            @Override
            public ChildElement create(String name)
            {
                return createFill(name);
            }
        };
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        // With no fill, the element is written empty.
        if (fill != null)
        {
            // Dispatching on the stored name picks the right cast: a fill named gradientFill is
            // written through GradientFill.write as a gradientFill element with the ssml prefix.
            switch (attrKeys.indexOf(fill.getName()))
            {
                case 0:
                    {
                        ((PatternFill)fill.getValue()).write("ssml", writer, fill.getName());
                        break;
                    }
                case 1:
                    {
                        ((GradientFill)fill.getValue()).write("ssml", writer, fill.getName());
                        break;
                    }
            }
        }

        writer.writeEndElement();
    }

    private ChildElement createFill(String name)
    {
        // Only one fill is allowed, so a second request throws instead of replacing the first.
        if (fill != null)
            throw new InvalidElementException("FillProperties already is initialized.");
        // For example, createFill("patternFill") stores and returns a new empty PatternFill, while
        // any name other than the two fill names throws.
        switch (attrKeys.indexOf(name))
        {
            case 0:
                {
                    fill = ChildElement.of("patternFill", new PatternFill());
                    break;
                }
            case 1:
                {
                    fill = ChildElement.of("gradientFill", new GradientFill());
                    break;
                }
            default:
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", name));
        }
        return fill;
    }

    public abstract static class FillProvider extends ElementBase
    {

    }

    public abstract static class FillVisitor extends ElementBase
    {

    }

    public abstract static class FillCreator extends ElementBase
    {

    }
}
