package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.PropertyAccessor;
import com.belvovio.comparison.internal.core.engine.html.dom.changes.MutationNodes;
import com.belvovio.comparison.internal.core.engine.html.runtime.errors.ErrorFactory;
import com.belvovio.comparison.internal.core.engine.html.runtime.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.runtime.system.lang.text.CssStringBuilder;

/**
 * Abstract base class for nodes that hold character data.
 */
@Internal
@Exposed
public abstract class CharacterDataNode extends Node2 {

    /**
     * May be null. The getters treat null as an empty string of length 0.
     */
    private String data;

    // Creates a character data node
    protected CharacterDataNode(String data, HtmlDocument ownerDocument) {
        super(ownerDocument);
        this.data = data;
    }

    /**
     * Gets the data.
     *
     * @return The data.
     */
    @Exposed
    @PropertyAccessor
    public String getData() {
        if (data != null) {
            return data;
        } else {
            return StringUtils.EMPTY;
        }
    }

    /**
     * Sets the data.
     *
     * @param value The value.
     */
    @Exposed
    @PropertyAccessor
    public void setData(String value) {
        // The whole content is replaced through replaceData, so setting data records a mutation
        // and notifies like any other edit.
        replaceData(0, getLength(), value);
    }

    /**
     * Getter for length property.
     *
     * @return The length of the data.
     */
    @Exposed
    public int getLength() {
        if (data != null) {
            return data.length();
        } else {
            return 0;
        }
    }

    /**
     * Substrings the data.
     *
     * @param offset the offset
     * @param count  the count
     * @return the string
     */
    @Exposed
    public String substringData(int offset, int count) {
        // Empty or null data returns early, so the substring call never sees null data.
        if (getLength() == 0) {
            return StringUtils.EMPTY;
        }
        int length = getLength();
        if (offset > length) {
            throw ErrorFactory.indexSizeError();
        }
        if (count > length - offset) {
            count = length - offset;
        }
        return StringUtils.substring(data, offset, count);
    }

    /**
     * Appends the data.
     *
     * @param data the data
     */
    @Exposed
    public void appendData(String data) {
        replaceData(getLength(), 0, data);
    }

    /**
     * Inserts the data.
     *
     * @param offset the offset
     * @param data   the data
     */
    @Exposed
    public void insertData(int offset, String data) {
        replaceData(offset, 0, data);
    }

    /**
     * Deletes the data.
     *
     * @param offset the offset
     * @param count  the count
     */
    @Exposed
    public void deleteData(int offset, int count) {
        replaceData(offset, count, StringUtils.EMPTY);
    }

    /**
     * Replaces the data.
     *
     * @param offset the offset
     * @param count  the count
     * @param data   the data
     */
    @Exposed
    public void replaceData(int offset, int count, String data) {
        int length = getLength();
        // An offset equal to the length is allowed and is the append point. Only an offset past
        // the end throws an index size error.
        if (offset > length) {
            throw ErrorFactory.indexSizeError();
        }
        // adjusting the count requested
        if (offset + count > length) {
            count = length - offset;
        }

        // Getting the old value
        String oldValue = this.data;

        // The mutation is recorded before the data changes, so the record carries the previous
        // text, or null if there was none.
        DomDocument frame = (DomDocument) ownerDocument.getEnvironment();
        frame.recordMutation("characterData", this, null, null, oldValue,
                MutationNodes.EMPTY_NODES, MutationNodes.EMPTY_NODES, null, null);

        // Building the new data
        this.data = new CssStringBuilder(this.data).remove(offset, count).insert(offset, data).toString();

        // 3 = text node
        if (getNodeType() == 3) {
            Node2 p = getParentNode();
            if (p != null) {
                DomDocument.current().notifyTextChanged(p);
            }
        }
    }

    // Returns the data
    @Override
    public String toString() {
        return getData();
    }
}
