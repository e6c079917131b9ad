package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/// <summary>
/// Animation command.
/// </summary>
public class AnimationCommand extends OdfElementBase
{
    /// <summary>
    /// Command type
    /// </summary>
    private byte type;

    /// <summary>
    /// Command for OLE object.
    /// </summary>
    private String cmd;

    /// <summary>
    /// Animation behavior
    /// </summary>
    private AnimationBehavior2 behavior;

    /**
     * Reset sets type to -1 first, so a missing type attribute stays unset.
     */
    public AnimationCommand(XmlReader reader)
    {
        reset();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @SuppressWarnings("synthetic-access")
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (attributeNames.indexOf(name))
                {
                    case 0/*type*/:
                        type = EventTypeCodes.parseEventType(value);
                        return true;
                    case 1/*cmd*/:
                        cmd = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler()
        {
            @SuppressWarnings("synthetic-access")
            @Override
            public boolean handleElement(XmlReader child)
            {
                // cBhvr is index 2 of the table it shares with the attributes. If the child is
                // absent, behavior stays null.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 2/*cBhvr*/:
                        behavior = new AnimationBehavior2(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * This constructor creates an empty behavior so that writeTo writes cBhvr.
     */
    public AnimationCommand()
    {
        reset();
        this.behavior = new AnimationBehavior2();
    }

    private void reset()
    {
        // -1 means "no type"; setType(-1) drops the attribute on write.
        type = -1;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        if (type != -1)
        {
            writer.writeAttribute("type", EventTypeCodes.formatEventType(type));
        }

        if (cmd != null)
        {
            writer.writeAttribute("cmd", cmd);
        }

        // A parsed element has a behavior only if the input contained a cBhvr child.
        if (behavior != null)
        {
            behavior.writeTo("p", writer, "cBhvr");
        }

        writer.writeEndElement();
    }

    /// <summary>
    /// Gets or sets Animation command type.
    /// </summary>
    public final byte getType()
    {
        return type;
    }

    public final void setType(byte value)
    {
        this.type = value;
    }

    /// <summary>
    /// Gets or sets command for OLE object.
    /// </summary>
    public final String getCmd()
    {
        return cmd;
    }

    public final void setCmd(String value)
    {
        this.cmd = value;
    }

    /// <summary>
    /// Gets Animation behavior
    /// </summary>
    public final AnimationBehavior2 getBehavior()
    {
        return behavior;
    }

    ///#region Names
    private static final NameIndex attributeNames = new NameIndex(
        "type", // 0
        "cmd", // 1
        "cBhvr"); // 2
	///#endregion
}
