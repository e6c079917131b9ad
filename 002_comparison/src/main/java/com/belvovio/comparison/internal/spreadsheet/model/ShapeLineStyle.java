/*
 * Holds the line settings of a shape: an optional ln child kept as a ByteSink, and at most one
 * effects child, either an effectLst or an effectDag, stored with its element name in a
 * ChildElement. No attributes are read. write uses the name kept in the ChildElement, through
 * CHILD_NAMES, to choose the cast and the element written. The suppliers and the consumer built in
 * initChildren add or replace these children outside read, and each supplier refuses to create a
 * child that is already present.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.system.ElementBase;
import com.belvovio.comparison.internal.core.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.shapes.base.system.InvalidElementException;

public class ShapeLineStyle extends FormElementBase
{
    private ByteSink lineStyle;
    /**
     * effects is null until one effects child is read or created; after that its name is index 1
     * or 2 of CHILD_NAMES.
     */
    private ChildElement effects;

    private ByteSink.ByteSinkFactory lineStyleSupplier;
    private ByteSink.ByteSinkConsumer lineStyleConsumer;
    private ChildElement.ActionFactory effectsSupplier;

    @Override
    protected void read(XmlReader reader)
    {
        String startName = reader.getLocalName();
        this.parseAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }

        boolean done = false;
        // The done test keeps the node that skip() moved onto, so a sibling after an unknown child
        // is still seen.
        while ((done && !reader.isEof()) || reader.read())
        {
            int type = reader.getNodeType();
            // 15: end element
            if (type == 15 && StringUtil.areEqual(reader.getLocalName(), startName))
            {
                break;
            }

            done = false;
            // 1: start element
            if (type == 1)
            {
                switch (com.belvovio.comparison.internal.spreadsheet.model.ShapeLineStyle.CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        lineStyle = new ByteSink(reader);
                        continue;
                    case 1:
                        // effectLst and effectDag share the effects field: when both appear, the
                        // one read last wins, since read bypasses createEffects and its check.
                        effects = ChildElement.of("effectLst", new EffectList(reader));
                        continue;
                    case 2:
                        effects = ChildElement.of("effectDag", new EffectDag(reader));
                        continue;
                    default:
                        reader.skip();
                        done = true;
                        continue;
                }
            }
        }
    }

    /**
     * Reads nothing, so any attributes on the element are ignored and the reader never leaves the
     * element, which keeps read()'s isEmptyElement test on it.
     */
    private void parseAttributes(XmlReader reader)
    {
    }

    public ShapeLineStyle(XmlReader reader)
    {
        load(reader);
    }

    public ShapeLineStyle()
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
        lineStyleSupplier = new ByteSink.ByteSinkFactory()
        {
            @Override
            public ByteSink create()
            {
                return com.belvovio.comparison.internal.spreadsheet.model.ShapeLineStyle.this.createLineStyle();
            }
        };

        lineStyleConsumer = new ByteSink.ByteSinkConsumer()
        {
            @Override
            public void accept(ByteSink element)
            {
                com.belvovio.comparison.internal.spreadsheet.model.ShapeLineStyle.this.setLineStyle(element);
            }
        };

        effectsSupplier = new ChildElement.ActionFactory()
        {
            @Override
            public ChildElement create(String name)
            {
                return com.belvovio.comparison.internal.spreadsheet.model.ShapeLineStyle.this.createEffects(name);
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
        if (lineStyle != null) lineStyle.write("a", writer, "ln");
        if (effects != null)
        {
            // The switch has no default: an effects name outside indexes 1 and 2 writes nothing,
            // though createEffects and read store only the two known names.
            switch (CHILD_NAMES.indexOf(effects.getName()))
            {
                case 1:
                    ((EffectList) effects.getValue()).write("a", writer, effects.getName());
                    break;
                case 2:
                    ((EffectDag) effects.getValue()).write("a", writer, effects.getName());
                    break;
            }
        }
        writer.writeEndElement();
    }

    public ByteSink.ByteSinkFactory getLineStyleSupplier()
    {
        return lineStyleSupplier;
    }

    private ByteSink createLineStyle()
    {
        if (lineStyle != null)
        {
            // A second ln cannot be made through the supplier, but the consumer path through
            // setLineStyle replaces the field without this check.
            throw new InvalidElementException("Only one <ln> element can be added.");
        }

        lineStyle = new ByteSink();
        return lineStyle;
    }

    private void setLineStyle(ByteSink value)
    {
        lineStyle = value;
    }

    private ChildElement createEffects(String type)
    {
        if (effects != null)
        {
            throw new InvalidElementException("EffectProperties already is initialized.");
        }

        // Example: createEffects("effectDag") finds index 2 and stores an empty EffectDag;
        // createEffects("ln") finds index 0 and throws, like any unknown name.
        switch (CHILD_NAMES.indexOf(type))
        {
            case 1:
                effects = ChildElement.of("effectLst", new EffectList());
                break;
            case 2:
                effects = ChildElement.of("effectDag", new EffectDag());
                break;
            default:
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", type));
        }

        return effects;
    }

    public ByteSink getLineStyle()
    {
        return lineStyle;
    }

    private static final NameIndex CHILD_NAMES = new NameIndex("ln", "effectLst", "effectDag");

    public abstract static class LineStyleBase extends ElementBase
    {
    }


    /**
     * Subclasses supply create to hand out a ShapeLineStyle.
     */
    public abstract static class LineStyleFactory extends ElementBase
    {
        public abstract ShapeLineStyle create();
    }
}
