/*
 * Reads one container element of link entries from a source document and turns each entry into a
 * Link, which it adds to the project model's task operations. apply reads the successor ID once
 * from the container. For each child item of kind 1 it then reads the predecessor ID, link type,
 * cross-project flag and name, lag, and lag format. Both IDs are resolved against the root task's
 * child nodes, and type and lag-format text become integer codes through the two static lookup
 * tables. A cross-project link with no predecessor task gets a placeholder task that carries the
 * ID and a project name cut from the cross-project name.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.xml.dom.core.NumberParser;
import com.belvovio.comparison.internal.fields.runtime.xml.dom.core.SourceDocument;
import com.belvovio.comparison.internal.fields.runtime.xml.dom.core.SourceItem;

// Reads task link elements into links on the project model.
class TaskLinkReader extends FunctionBinding
{
    /**
     * Maps link-type text to the integer codes 0 to 3; it is filled once in the static block and
     * shared by every reader.
     */
    private static com.belvovio.comparison.internal.fields.runtime.collections.IndexTable<String, Integer> linkTypes = new com.belvovio.comparison.internal.fields.runtime.collections.HashLookupTable<String, Integer>();
    /**
     * Maps lag-format text to integer codes; apply uses -1 for any text not found in this table.
     */
    private static com.belvovio.comparison.internal.fields.runtime.collections.IndexTable<String, Integer> lagFormats;

    static {
        linkTypes.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(0));
        linkTypes.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(1));
        linkTypes.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(2));
        linkTypes.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(3));
        lagFormats = new com.belvovio.comparison.internal.fields.runtime.collections.HashLookupTable<String, Integer>();
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(0));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(1));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(2));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(3));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(4));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(5));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(6));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(7));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(8));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(9));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(10));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(11));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(12));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(13));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(14));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(15));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(16));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(17));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(18));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(19));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(20));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(21));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(22));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(23));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(24));
        lagFormats.add(StringDecoder.decode(new byte[] {}), Integer.valueOf(12));
    }

    public TaskLinkReader(ProjectModel project, ErrorHandler errorHandler)
    {
        super(project, errorHandler);
    }

    // Split one container into individual links.
    @Override
    public void apply(SourceDocument element, Object obj, String[] args)
    {
        // args[0] starts as the caller's prefix joined with a further string and is overwritten
        // again before each field is read, so the caller's array keeps the last value written.
        String prefix = args[0];
        args[0] = com.belvovio.comparison.internal.fields.runtime.system.StringUtils.concat(new String[] { prefix, StringDecoder.decode(new byte[] {}) });
        // The successor ID is read from the container rather than from each item, so every link
        // built below shares the same successor.
        int successorUid = NumberParser.parseInt(ArgumentReader.getChildValue(element, StringDecoder.decode(new byte[] {})));
        int linkCount = 0;
        for (SourceItem node : (Iterable<SourceItem>) element.getItems(StringDecoder.decode(new byte[] {})))
        {
            // Only items of kind 1 become links; items of any other kind are skipped.
            if (node.getKind() == 1)
            {
                String label = com.belvovio.comparison.internal.fields.runtime.system.StringUtils.concat(new String[] {});
                args[0] = com.belvovio.comparison.internal.fields.runtime.system.StringUtils.concat(new String[] {});
                // Each link references two tasks by their ID.
                int predecessorUid = NumberParser.parseInt(ArgumentReader.getChildValue((SourceDocument) node, StringDecoder.decode(new byte[] {})));
                // Both IDs are passed to getChildAt on the root task's children; the cross-project
                // branch below covers a link whose getFrom() is null.
                RevisionNode predecessor = m_context.getRootTask().getChildNodes().getChildAt(predecessorUid);
                RevisionNode successor = m_context.getRootTask().getChildNodes().getChildAt(successorUid);
                args[0] = com.belvovio.comparison.internal.fields.runtime.system.StringUtils.concat(new String[] {});
                // Missing or unknown type text falls back to code 0 through getValueOrDefault.
                Link linkModel = new Link(predecessor, successor, ((Integer) ArgumentReader.getValueOrDefault(linkTypes, ArgumentReader.getChildValue((SourceDocument) node, StringDecoder.decode(new byte[] {})), Integer.valueOf(0))).intValue());
                args[0] = com.belvovio.comparison.internal.fields.runtime.system.StringUtils.concat(new String[] {});
                linkModel.bindCrossProject(ArgumentReader.parseBoolResult(ArgumentReader.getChildValue((SourceDocument) node, StringDecoder.decode(new byte[] {}))).getValue());
                args[0] = com.belvovio.comparison.internal.fields.runtime.system.StringUtils.concat(new String[] {});
                linkModel.setCrossProjectName(ArgumentReader.getChildValue((SourceDocument) node, StringDecoder.decode(new byte[] {})));
                args[0] = com.belvovio.comparison.internal.fields.runtime.system.StringUtils.concat(new String[] {});
                linkModel.setLinkLag(ArgumentReader.parseInteger(ArgumentReader.getChildValue((SourceDocument) node, StringDecoder.decode(new byte[] {}))));
                args[0] = com.belvovio.comparison.internal.fields.runtime.system.StringUtils.concat(new String[] {});
                // Unknown lag formats default to -1, which lies outside the table's 0 to 24 codes.
                linkModel.setLagFormat((Integer) ArgumentReader.getValueOrDefault(lagFormats, ArgumentReader.getChildValue((SourceDocument) node, StringDecoder.decode(new byte[] {})), Integer.valueOf(-1)));
                // For a cross-project link without a predecessor task, a placeholder RevisionNode
                // stores the predecessor ID in integerProperty0 and the project name in
                // stringProperty34. That placeholder then becomes the link's from task.
                if (linkModel.isCrossProject() && linkModel.getFrom() == null)
                {
                    RevisionNode externalTask = new RevisionNode();
                    externalTask.setProperty(AttrKeys.integerProperty0, Integer.valueOf(predecessorUid));
                    externalTask.setProperty(AttrKeys.stringProperty34, extractProjectName(linkModel.getCrossProjectName()));
                    linkModel.setFrom(externalTask);
                }
                // Every kind 1 item yields a link here, whether or not it is cross-project.
                m_context.getTaskOperations().add(linkModel);
                linkCount++;
            }
        }
    }

    /**
     * Returns the text before the first backslash; for example, Plans\Alpha gives Plans. Empty
     * input, input with no backslash, and a backslash at index 0 all give null.
     */
    private String extractProjectName(String crossProjectName)
    {
        if (com.belvovio.comparison.internal.fields.runtime.system.StringUtils.isEmpty(crossProjectName))
        {
            return null;
        }
        int backslashIndex = com.belvovio.comparison.internal.fields.runtime.system.StringUtils.indexOf(crossProjectName, '\\');
        if (backslashIndex > 0)
        {
            return com.belvovio.comparison.internal.fields.runtime.system.StringUtils.substring(crossProjectName, 0, backslashIndex);
        }
        return null;
    }
}
