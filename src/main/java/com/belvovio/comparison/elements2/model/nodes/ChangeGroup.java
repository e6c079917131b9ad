package com.belvovio.comparison.elements2.model.nodes;

import com.belvovio.comparison.elements2.model.PropertyAccessor;
import com.belvovio.comparison.internal.c.a.b.a.geometry.FloatRectangle;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * A node of a compared presentation: a slide, shape, paragraph, portion and so on. Its elements
 * are the nodes it was loaded with; its replies are the compared nodes that the comparison puts
 * in their place, each marked with a change type.
 */
public abstract class ChangeGroup {
    protected final List<ChangeGroup> elements = new ArrayList<ChangeGroup>();
    private PropertyAccessor properties;
    private FloatRectangle bounds = new FloatRectangle();
    private int pageNumber;
    private int level;
    private String author;
    private List<String> authors = new ArrayList<String>();
    /**
     * A stack, so that a node saved twice is restored to its first saved state.
     */
    private final Deque<Object[]> savedStates = new ArrayDeque<Object[]>();

    public abstract String getTypeName();

    public abstract ChangeType getChangeType();

    public abstract void setChangeType(ChangeType value);

    public abstract List<StyleChangeInfo> getStyleChanges();

    public abstract void setStyleChanges(List<StyleChangeInfo> value);

    public abstract List<ChangeGroup> getReplies();

    public abstract void setReplies(List<ChangeGroup> value);

    /**
     * The engine object this node wraps, or null.
     */
    public abstract Object getSource();

    public abstract String getDisplayName();

    public List<ChangeGroup> getChildren() {
        return elements;
    }

    public PropertyAccessor getPropertyAccessor() {
        return properties;
    }

    public void setProperties(PropertyAccessor value) {
        properties = value;
    }

    public FloatRectangle getBounds() {
        return bounds;
    }

    public void setBounds(FloatRectangle value) {
        bounds = value;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int value) {
        pageNumber = value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int value) {
        level = value;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String value) {
        author = value;
    }

    public List<String> getAuthors() {
        return authors;
    }

    public void setAuthors(List<String> value) {
        authors = value;
    }

    /**
     * Keeps the change type, style changes and replies, so that accepting, rejecting or building a
     * result can be undone by {@link #restoreState()}.
     */
    public void saveState() {
        savedStates.push(new Object[]{getChangeType(), new ArrayList<StyleChangeInfo>(getStyleChanges()),
                new ArrayList<ChangeGroup>(getReplies())});
    }

    @SuppressWarnings("unchecked")
    public void restoreState() {
        Object[] state = savedStates.pop();
        setChangeType((ChangeType) state[0]);
        setStyleChanges((List<StyleChangeInfo>) state[1]);
        setReplies((List<ChangeGroup>) state[2]);
    }
}
