/*
 * Builds the revision-history tree from grouped revision data in two passes, revisions first and
 * contexts second. The first pass registers each revision in the inherited data source and copies
 * every paragraph node into it as a PropertySetSource. It also turns each paragraph's change
 * entries into RevisionEntry records on the root object, and calls buildEntry once per group key
 * after all of that key's revisions are loaded. The second pass adds one ContextRecord per context
 * from the source, keyed by a ChunkKeyWrapper around the context id.
 */
package com.belvovio.comparison.internal.c.a.n.b.history;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertyValues;
import com.belvovio.comparison.internal.c.a.n.b.common.StringHelper;
import com.belvovio.comparison.internal.c.a.n.b.info.ChangeEntry;
import com.belvovio.comparison.internal.c.a.n.b.info.ContextInfo;
import com.belvovio.comparison.internal.c.a.n.b.info.NodeInfo;
import com.belvovio.comparison.internal.c.a.n.b.info.ParagraphInfo;
import com.belvovio.comparison.internal.c.a.n.b.info.RevisionGroupInfo;
import com.belvovio.comparison.internal.c.a.n.b.context.ContextRecord;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.context.RevisionEntry;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ChunkKeyWrapper;
import com.belvovio.comparison.internal.c.a.n.b.revision.RevisionInfo;
import com.belvovio.comparison.internal.c.a.n.b.context.NodeContext;
import com.belvovio.comparison.internal.c.a.n.b.tree.TreeBuilder;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.KeyValuePair;

import java.util.Iterator;
import java.util.List;

public class RevisionHistoryBuilder extends TreeBuilder
{
    public RevisionHistoryBuilder(NodeContext nodeContext)
    {
        super(nodeContext);
    }

    @Override
    protected void prepare()
    {
        // The revision pass runs to completion, including every buildEntry call, before any
        // ContextRecord is added to the root object.
        addRevisions();
        addContextNodes();
    }

    private void addRevisions()
    {
        Iterator iterator = groupItemsByKey().iterator();
        while (iterator.hasNext())
        {
            KeyValuePair entry = (KeyValuePair) iterator.next();
            for (RevisionGroupInfo revision : (List<RevisionGroupInfo>) entry.getValue())
            {
                // The four-ObjectId RevisionInfo constructor assigns role 1 and takes the group
                // key as object space id. With RevisionStore as the data source, adding the
                // revision also makes it current, which the addNodeToCurrent calls below rely on.
                getDataSource().addRevision(new RevisionInfo((ObjectId) entry.getKey(), revision.getRevisionId(),
                        revision.getDependentId(), revision.getContextId()));

                Iterator paragraphs = revision.getParagraphs().iterator();
                while (paragraphs.hasNext())
                {
                    ParagraphInfo paragraph = (ParagraphInfo) paragraphs.next();
                    Iterator nodes = paragraph.getNodes().iterator();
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

                        getDataSource().addNodeToCurrent(source);
                    }

                    // Change records are added after the paragraph's nodes, once per paragraph, so
                    // a revision with three paragraphs adds three batches of RevisionEntry
                    // records.
                    addNodes(paragraph.getChanges());
                }
            }

            // Runs once per key, after every revision in that key's list has been added along with
            // its nodes and change records.
            buildEntry((ObjectId) entry.getKey());
        }
    }

    private void addContextNodes()
    {
        // Each pair's key is cast to ObjectId and its value to ContextInfo; only the context's
        // content is kept in the record.
        for (KeyValuePair contextPair : getSource().getContexts())
        {
            getRootObject().add
                    (
                            new ContextRecord(new ChunkKeyWrapper((ObjectId) contextPair.getKey()),
                                    ((ContextInfo) contextPair.getValue()).getContent())
                    );

        }
    }

    private void addNodes(IGenericEnumerable<ChangeEntry> changes)
    {
        Iterator iterator = changes.iterator();
        while (iterator.hasNext())
        {
            ChangeEntry change = (ChangeEntry) iterator.next();
            // Each change becomes one record holding its source and target ids, its object id
            // wrapped as a chunk key, and its name.
            getRootObject().add(new RevisionEntry(change.getSourceId(), change.getTargetId(),
                    new ChunkKeyWrapper(change.getObjectId()),
                    change.getNameData() != null ? PropertyValues.readAnsiString(change.getNameData()) : StringHelper.EMPTY));
        }
    }
}
