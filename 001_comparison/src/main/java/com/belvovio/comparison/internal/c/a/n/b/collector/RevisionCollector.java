/*
 * Loads grouped revision data into the data source inherited from TreeBuilder. prepare walks the
 * groups from groupItemsByKey, registers each revision, and then copies every node of every
 * paragraph into it. Each group key serves as the object space id of its revisions. Each node
 * becomes a PropertySetSource carrying its id, object space, format, data and three reference
 * lists.
 */
package com.belvovio.comparison.internal.c.a.n.b.collector;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.c.a.n.b.info.NodeInfo;
import com.belvovio.comparison.internal.c.a.n.b.info.ParagraphInfo;
import com.belvovio.comparison.internal.c.a.n.b.info.RevisionGroupInfo;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.revision.RevisionInfo;
import com.belvovio.comparison.internal.c.a.n.b.context.NodeContext;
import com.belvovio.comparison.internal.c.a.n.b.tree.TreeBuilder;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.KeyValuePair;

import java.util.Iterator;
import java.util.List;

public class RevisionCollector extends TreeBuilder
{
    public RevisionCollector(NodeContext nodeContext)
    {
        super(nodeContext);
    }

    @Override
    public void prepare()
    {
        // Each group is a KeyValuePair whose key is cast to ObjectId and whose value is cast to a
        // list of RevisionGroupInfo; any other shape fails with a ClassCastException.
        Iterator iterator = groupItemsByKey().iterator();
        while (iterator.hasNext())
        {
            KeyValuePair entry = (KeyValuePair) iterator.next();
            for (RevisionGroupInfo revision : (List<RevisionGroupInfo>) entry.getValue())
            {
                // The four-ObjectId RevisionInfo constructor assigns role 1 and takes the group
                // key as object space id. With RevisionStore as the data source, adding the
                // revision also makes it the current revision that the addNodeToCurrent calls
                // below fill.
                getDataSource().addRevision(new RevisionInfo((ObjectId) entry.getKey(), revision.getRevisionId(),
                        revision.getDependentId(), revision.getContextId()));

                Iterator paragraphs = revision.getParagraphs().iterator();
                while (paragraphs.hasNext())
                {
                    Iterator nodes = ((ParagraphInfo) paragraphs.next()).getNodes().iterator();
                    while (nodes.hasNext())
                    {
                        NodeInfo node = (NodeInfo) nodes.next();
                        PropertySetSource source = new PropertySetSource
                                (
                                        node.getNodeId(),
                                        node.getObjectSpaceId(),
                                        node.getFormat(),
                                        node.getData(),
                                        node.getObjectReferences(),
                                        node.getSpaceReferences(),
                                        node.getContextReferences()
                                );

                        // Goes into the revision added just above. With RevisionStore as the data
                        // source, a node whose object space differs from the group key makes
                        // Revision.addNode throw IllegalArgumentException.
                        getDataSource().addNodeToCurrent(source);
                    }
                }
            }
        }
    }
}
