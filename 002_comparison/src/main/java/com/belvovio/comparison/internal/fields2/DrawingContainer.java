/*
 * A drawing record whose body is only a list of child records. Reading passes the header's body
 * length and the render listener to RecordList.read, which fills the list, and writing asks each
 * child, in list order, to write itself. toString puts every child's text between start and end
 * lines named after the runtime class.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.StreamReader;
import com.belvovio.comparison.internal.datetime.StreamWriter;

class DrawingContainer extends DrawingRecord {

    /**
     * Children in stream order; getChildren returns this same list, so edits made through it
     * change what writeFields emits.
     */
    private RecordList children = new RecordList();

    DrawingContainer() {
    }

    /**
     * Marks the header as a container before setting its type; the no-argument constructor leaves
     * the header as the base class built it.
     */
    DrawingContainer(int recordType) {
        super.getHeader().setContainer(true);
        super.getHeader().setType(recordType);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        CharUtil.appendFormat(sb, "{0} Start\n", new Object[]{getClass().getName()});
        CharUtil.appendFormat(sb, "Self: {0}\n", new Object[]{super.toString()});

        for (int i = 0; i < children.size(); ++i) {
            CharUtil.appendFormat(sb, "{0}\n", new Object[]{children.get(i).toString()});
        }

        CharUtil.appendFormat(sb, "{0} End\n", new Object[]{getClass().getName()});
        return sb.toString();
    }

    /**
     * Classes are compared with ==, so a child whose class only extends type does not match;
     * returns the first match in list order, or null.
     */
    final DrawingRecord findChildOfType(Class type) {
        for (int i = 0; i < children.size(); ++i) {
            DrawingRecord child = children.get(i);
            if (child.getClass() == type)
                return child;
        }
        return null;
    }

    @Override
    protected final void readFields(StreamReader reader) throws Exception {
        children.read(reader, getHeader().getLength(), getRenderListener());
    }

    @Override
    protected void writeFields(StreamWriter writer) throws Exception {
        StreamWriter output = writer;

        long startPosition = output.getBaseStream().getPosition();

        for (DrawingRecord child : (Iterable<DrawingRecord>) children) {
            child.write(output);
        }

        int childrenLength = (int) (output.getBaseStream().getPosition() - startPosition);
    }

    final RecordList getChildren() {
        return children;
    }

    final int getCount() {
        return children.size();
    }

    final DrawingRecord getChild(int index) {
        return children.get(index);
    }
}
