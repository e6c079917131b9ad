/*
 * Holds extra data for a connection: five byte-array parts, a description, a source name, a list
 * of keyed entries and an optional extension. copyFrom merges another instance into this one. It
 * takes the other's description and first part, clears the third and fourth parts, appends only
 * entries whose key is not already here, and merges the extension, creating it first with this
 * object as owner. A partial copy returns before changing anything.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.model.platform.lang.StringComparer;
import java.util.Iterator;

// Extra data kept for a connection
public class ConnectionExtra
{
    byte[] firstPart;
    byte[] secondPart;
    byte[] thirdPart;
    byte[] fourthPart;
    byte[] fifthPart;

    //~--- get methods ----------------------------------------------------------

    public ConnectionExtension getExtraData()
    {
        return extraData;
    }

    //~--- constructors ---------------------------------------------------------

    ConnectionExtra()
    {
        entries = new java.util.ArrayList();
    }

    //~--- methods --------------------------------------------------------------

    void copyFrom(ConnectionExtra extra, CopyOptions options)
    {
        if (options.isPartial())
            return;

        description = extra.description;
        firstPart = extra.firstPart;

        // The third and fourth parts are reset, not copied; the second and fifth parts keep their
        // current values.
        thirdPart = null;
        fourthPart = null;

        // Add the entries whose key is not present yet
        int baseIdx = entries.size();
        for (Iterator anm = extra.entries.iterator(); anm.hasNext();)
        {
            ConnectionEntry ne = (ConnectionEntry)anm.next();
            boolean found = false;
            for (int i = 0; i < baseIdx; i++)
            {
                ConnectionEntry oe = (ConnectionEntry)(entries.get(i));

                if (StringComparer.areEqual(oe.key, ne.key) )
                {
                    found = true;
                    break;
                }
            }
            if (!found)
                entries.add(ne);
        }

        if (extra.extraData != null)
        {
            if (extraData == null)
                extraData = new ConnectionExtension
                        (
                                this
                        );
            extraData.copyFrom
                    (
                            extra.extraData,
                            options
                    );
        }
    }

    //~--- fields ---------------------------------------------------------------

    java.util.ArrayList entries;
    ConnectionExtension extraData;

    String sourceName;
    String description;
}
