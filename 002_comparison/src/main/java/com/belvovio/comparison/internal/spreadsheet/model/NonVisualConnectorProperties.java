/*
 * Holds the non-visual connector properties: up to four optional children, which are connector
 * locks, start and end connection sites, and an extension list. readContent builds each known
 * child by handing the reader to that child's reader constructor and skips unknown children, while
 * write outputs the present children in a fixed order. initChildren wires anonymous factory
 * objects to private create methods that refuse a second instance, and the extension-list base
 * object routes copyFrom into the field. Reading, the factories and write share state only through
 * the child fields.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.InvalidElementException;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.xml.XmlWriter;

public class NonVisualConnectorProperties extends FormElementBase
{
    private ConnectorLocks connectorLocks;
    /**
     * Each field stays null until it is read or created, and write treats null as absent.
     */
    private ConnectionSite startConnection, endConnection;
    private ExtensionList3 extensionList;
    private ConnectorLocks.ConnectorLocksFactory connectorLocksFactory;
    private ConnectorLocks.ConnectorLocksBase connectorLocksBase;
    private ConnectionSite.ConnectionSiteFactory startConnectionFactory;
    private ConnectionSite.ConnectionSiteBase startConnectionBase;
    private ConnectionSite.ConnectionSiteFactory endConnectionFactory;
    private ConnectionSite.ConnectionSiteBase endConnectionBase;
    private EffectContainer.EffectContainerFactory extensionListFactory;
    private EffectContainer.EffectContainerBase extensionListBase;
    /**
     * Indexes 0 to 3 match child element names in readContent; readAttributes reads no attributes.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("cxnSpLocks", "stCxn", "endCxn", "extLst");

    @Override
    protected void readContent(XmlReader reader)
    {
        String startName = reader.getLocalName();
        // Reads nothing and leaves the reader on the element, so the empty-element check below
        // tests the element itself.
        readAttributes(reader);

        if (reader.isEmptyElement())
        {
            return;
        }

        // After a skip the reader already stands on the next node; node type 1 is an element start, 15 an element end
        for (boolean repeat = false; ((repeat && !reader.isEof()) || reader.read()) &&
                ((reader.getNodeType() != 15) || (!StringUtil.areEqual(reader.getLocalName(), startName)));)
        {
            repeat = false;
            if (reader.getNodeType() == 1)
            {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // The child's reader constructor consumes the child element. No repeat
                        // flag is set, so the loop calls read() next. A second cxnSpLocks in the
                        // input replaces the first instead of raising the error that the factory
                        // would.
                        connectorLocks = new ConnectorLocks(reader);
                        break;

                    case 1:
                        startConnection = new ConnectionSite(reader);
                        break;

                    case 2:
                        endConnection = new ConnectionSite(reader);
                        break;

                    case 3:
                        extensionList = new ExtensionList3(reader);
                        break;

                    // Unknown children are skipped whole. Setting repeat keeps the following
                    // read() from stepping over the node the skip left current.
                    default:
                        reader.skip();
                        repeat = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
    }

    public NonVisualConnectorProperties(XmlReader reader)
    {
        readElement(reader);
    }

    public NonVisualConnectorProperties()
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
        // Each factory defers to a private create method of this instance, so a child added
        // through a factory always passes the one-instance check.
        connectorLocksFactory = new ConnectorLocks.ConnectorLocksFactory()
        {
            @Override
            public ConnectorLocks create()
            {
                return createConnectorLocks();
            }
        };

        // These base objects override no methods, unlike extensionListBase below.
        connectorLocksBase = new ConnectorLocks.ConnectorLocksBase(){};

        startConnectionFactory = new ConnectionSite.ConnectionSiteFactory()
        {
            @Override
            public ConnectionSite create()
            {
                return createStartConnection();
            }
        };

        startConnectionBase = new ConnectionSite.ConnectionSiteBase(){};

        endConnectionFactory = new ConnectionSite.ConnectionSiteFactory()
        {
            @Override
            public ConnectionSite create()
            {
                return createEndConnection();
            }
        };

        endConnectionBase = new ConnectionSite.ConnectionSiteBase(){};

        extensionListFactory = new EffectContainer.EffectContainerFactory()
        {
            @Override
            public EffectContainer create()
            {
                return createExtensionList();
            }
        };

        // copyFrom stores the given container as the extension list by casting it to
        // ExtensionList3, so any other EffectContainer subtype raises ClassCastException.
        extensionListBase = new EffectContainer.EffectContainerBase()
        {
            @Override
            public void copyFrom(EffectContainer copyFrom)
            {
                assignExtensionList(copyFrom);
            }
        };
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String name, XmlWriter writer, String xmlnsUri)
    {
        writer.writeStartElement(name, xmlnsUri, null);

        // Children are written in a fixed order of locks, start site, end site and extension list,
        // no matter how they appeared in the input. Absent children are left out.
        if (connectorLocks != null)
        {
            connectorLocks.write("a", writer, "cxnSpLocks");
        }

        if (startConnection != null)
        {
            startConnection.write("a", writer, "stCxn");
        }

        if (endConnection != null)
        {
            endConnection.write("a", writer, "endCxn");
        }

        if (extensionList != null)
        {
            extensionList.write("a", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public ConnectorLocks.ConnectorLocksFactory getConnectorLocksFactory()
    {
        return connectorLocksFactory;
    }

    /**
     * Reached through connectorLocksFactory. It throws InvalidElementException if locks already
     * exist, whether they were read or created earlier; otherwise it stores and returns a new
     * empty instance.
     */
    private ConnectorLocks createConnectorLocks()
    {
        if (connectorLocks != null)
        {
            throw new InvalidElementException("Only one <cxnSpLocks> element can be added.");
        }
        connectorLocks = new ConnectorLocks();
        return connectorLocks;
    }

    public ConnectionSite.ConnectionSiteFactory getStartConnectionFactory()
    {
        return startConnectionFactory;
    }

    /**
     * Applies the same one-instance rule as createConnectorLocks, for the start connection site.
     */
    private ConnectionSite createStartConnection()
    {
        if (startConnection != null)
        {
            throw new InvalidElementException("Only one <stCxn> element can be added.");
        }
        startConnection = new ConnectionSite();
        return startConnection;
    }

    public ConnectionSite.ConnectionSiteFactory getEndConnectionFactory()
    {
        return endConnectionFactory;
    }

    /**
     * Applies the same one-instance rule for the end connection site. Start and end are separate
     * fields, so having one does not block creating the other.
     */
    private ConnectionSite createEndConnection()
    {
        if (endConnection != null)
        {
            throw new InvalidElementException("Only one <endCxn> element can be added.");
        }
        endConnection = new ConnectionSite();
        return endConnection;
    }

    /**
     * Callers pass an existing container to this object's copyFrom to set the extension list
     * directly.
     */
    public EffectContainer.EffectContainerBase getExtensionListBase()
    {
        return extensionListBase;
    }

    /**
     * Returns the new list typed as EffectContainer, while the field keeps the ExtensionList3
     * type.
     */
    private EffectContainer createExtensionList()
    {
        if (extensionList != null)
        {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        }
        extensionList = new ExtensionList3();
        return extensionList;
    }

    /**
     * Replaces any existing list without the duplicate check that createExtensionList applies.
     */
    private void assignExtensionList(EffectContainer value)
    {
        extensionList = (ExtensionList3)value;
    }

    public ConnectorLocks getConnectorLocks()
    {
        return connectorLocks;
    }

    public ConnectionSite getStartConnection()
    {
        return startConnection;
    }

    public ConnectionSite getEndConnection()
    {
        return endConnection;
    }

    public EffectContainer getExtensionList()
    {
        return extensionList;
    }
}
