/*
 * A node in the archive path tree that can carry an in-memory content stream. resolvePath walks or
 * extends the tree from this node one segment at a time: ".." moves to the parent, "." stays put,
 * and any other segment descends into a child, creating it as a FileNode when it is missing.
 */
package com.belvovio.comparison.internal.epub;

import com.belvovio.comparison.internal.common.formats.html.foundation.runtime.system.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.common.formats.html.foundation.runtime.helpers.KeywordList;

public class FileNode extends PathNode
{
    /**
     * Positions 0 and 1 are the ".." and "." case labels in resolvePath.
     */
    private static final KeywordList keywords = new KeywordList("..", ".");

    /**
     * Stays null for directory entries and for nodes created only as intermediate parents.
     */
    private BinaryWriter stream = null;

    public FileNode(String name, FileNode parent)
    {
        setName(name);
        setParent(parent);
    }

    public BinaryWriter getStream()
    {
        return this.stream;
    }

    public void setStream(BinaryWriter value)
    {
        this.stream = value;
    }

    /**
     * Returns null when the path yields no segments, or when ".." climbs above the tree's top,
     * because getParent then gives null and the loop stops.
     */
    public FileNode resolvePath(String path)
    {
        final String[] split = StringUtils.split(path, new char[] {}, (short) 1);
        if (split.length == 0)
        {
            return null;
        }
        PathNode result = this;
        for (int i = 0; i < split.length && result != null; i++)
        {
            switch (keywords.indexOf(split[i]))
            {
                case 0:
                    result = result.getParent();
                    break;
                case 1:
                    break;
                default:
                    PathNode rsult = result.findChild(split[i]);
                    if (rsult == null)
                    {
                        // The cast holds because every node in the tree is created here or in
                        // ContainerParser as a FileNode.
                        rsult = new FileNode(split[i], (FileNode) result);
                        result.getChildren().addItem(rsult);
                    }
                    result = rsult;
                    break;
            }
        }
        return (FileNode) result;
    }
}
