/*
 * Keeps a list of extension items read from an element's ext children and writes them back under
 * the ssml prefix. readContent builds an ExtensionItem for each ext child and skips any other
 * child, while readAttributes reads nothing. initChildren installs a factory whose create call
 * goes to createItem, and createItem appends an empty item to the same list that write walks.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.engine.core.shapes.system.util.NameIndex;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.ElementBase;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.StringUtil;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.xml.XmlWriter;

public class ExtensionList extends FormElementBase
{
    private static final NameIndex elementKeys = new NameIndex(
            "ext"
    );

    private ItemList<ExtensionItem> extensions;
    /**
     * Effect factory set by initChildren; each create call adds a new item to extensions.
     */
    private Effect.EffectFactory itemFactory;

    @Override
    protected void readContent(XmlReader reader)
    {
        String nodeName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;
        // Set after a branch has moved the reader itself, so the next pass does not call read()
        // and pass over the node the reader is already on.
        boolean readCurrentChild = false;
        // Node type 1 is an element start, 15 an element end.
        while ((readCurrentChild && !reader.isEof() || reader.read()) &&
                (!(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), nodeName))))
        {
            readCurrentChild = false;
            if (reader.getNodeType() == 1)
            {

                switch (elementKeys.indexOf(reader.getLocalName()))
                {
                    case 0:
                        {
                            // The ExtensionItem constructor reads the ext element from the
                            // reader's current position.
                            ExtensionItem ext = new ExtensionItem(reader);
                            extensions.addItem(ext);
                            readCurrentChild = true;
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

    public ExtensionList(XmlReader reader)
    {
        super();
        readElement(reader);
    }

    public ExtensionList()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // A fresh empty list on each reset. readContent and createItem both append to it, so the
        // list must exist before either of them runs.
        extensions = new ItemList<ExtensionItem>();
    }

    @Override
    protected void initChildren()
    {
        itemFactory = new Effect.EffectFactory()
        {
            @Override
            public Effect create()
            {
                return createItem();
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
        // Each item is written with the ssml prefix and the name ext, whatever prefix the list
        // itself was given.
        for(ExtensionItem item : extensions)
            item.write("ssml", writer, "ext");
        writer.writeEndElement();
    }

    /**
     * Creates a default ExtensionItem and adds it to extensions at once, so write will emit it,
     * then returns it as an Effect for the factory.
     */
    private Effect createItem()
    {
        ExtensionItem item = new ExtensionItem();
        extensions.addItem(item);
        return item;
    }

    public abstract static class ExtensionProvider extends ElementBase
    {

    }

    public abstract static class ExtensionVisitor extends ElementBase
    {
        public abstract void apply(ExtensionList obj);
    }
}
