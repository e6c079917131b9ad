/*
 * Models one stylesheet rule as a change-tracked node: a selector name (objectName), a property
 * map, a lazily created style and change state. processAction first removes from the map every key
 * named in the style's full CSS text and clears the style. It then either restores old values from
 * the recorded style changes on REJECT or, when none are recorded, may mark the rule "delete"
 * based on the action and the inserted node. Every call ends with NOT_MODIFIED and an empty change
 * list.
 */
package com.belvovio.comparison.html.tree;

import com.belvovio.comparison.css.CssStyle;
import com.belvovio.comparison.html.model.nodes.ChangeNode;
import com.belvovio.comparison.html.model.nodes.ChangeStyleElement;
import com.belvovio.comparison.html.model.styles.NodeStyle;
import com.belvovio.comparison.internal.collections.stack.KeyValuePair;
import com.belvovio.comparison.internal.c.a.b.a.a.o;
import com.belvovio.comparison.internal.runtime.aH;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StyleElement implements ChangeStyleElement {
    private String objectName;
    private Map<String, String> properties;
    private int order;
    private String changeAction;
    private ChangeNode insertedNode;
    private List<ChangeNode> childNodes;
    private ChangeNode nextNode;
    private String text;
    private String nodeName;
    private ChangeType changeType = ChangeType.NONE;
    private NodeStyle cssStyle;
    private List<KeyValuePair<String, String>> styleEntries;
    private List<StyleChangeInfo> styleChanges;
    private String elementId;
    private String className;

    /**
     * StyleElement.
     *
     * @param objectName Object name.
     * @param properties Properties.
     */
    public StyleElement(final String objectName, final Map<String, String> properties) {
        // The map is stored as given, so addProperty and removeProperty change the caller's map;
        // StyleSheet passes in the TreeMap built by parseProperties.
        setObjectName(objectName);
        setProperties(properties);
        // Both constructors use "StyleSheetElement" as the node name and start with an empty child
        // list.
        setNodeName("StyleSheetElement");
        setChildNodes(new ArrayList<>(0));
    }

    /**
     * StyleElement.
     */
    public StyleElement() {
        setObjectName("");
        setProperties(new HashMap<String, String>(0));
        setNodeName("StyleSheetElement");
        setChildNodes(new ArrayList<ChangeNode>(0));
    }

    @Override
    public final String getObjectName() {
        return objectName;
    }

    public final void setObjectName(final String name) {
        this.objectName = name;
    }

    private Map<String, String> getProperties() {
        return properties;
    }

    @Override
    public final Map<String, String> getPropertyMap() {
        return getProperties();
    }

    private void setProperties(final Map<String, String> entries) {
        this.properties = entries;
    }

    @Override
    public final void addProperty(final KeyValuePair<String, String> entry) {
        getProperties().put(entry.getKey(), entry.getValue());
    }

    @Override
    public final void processAction(final ComparisonAction action) {
        // Order matters: keys named in the style text are taken out of the map, and the style is
        // cleared, before the action is applied.
        removeStyleText();
        applyAction(action);
    }

    private void removeStyleText() {
        // getStyle may create a CssStyle here from objectName. The full text also includes rules
        // added through appendStyle.
        String styleText = getStyle().getFullCssText();
        String[] pairs = StringHelper.split(styleText, ';');

        for (String pair : pairs) {
            String[] keyValue = StringHelper.split(pair, ':');
            // Pieces that do not split into exactly two parts are ignored; only the key of each
            // pair is used for removal.
            if (keyValue.length == 2) {
                removeProperty(new KeyValuePair<String, String>(keyValue[0], keyValue[1]));
            }
        }

        // Because the style is cleared afterwards, a second processAction finds no style text to
        // remove.
        getStyle().clearStyle();
    }

    public final void removeProperty(final KeyValuePair<String, String> entry) {
        // A null key is skipped; a key missing from the map leaves it unchanged.
        if (entry.getKey() != null) {
            getProperties().remove(entry.getKey());
        }
    }

    private void rejectChanges(final ComparisonAction action) {
        if (action == ComparisonAction.REJECT) {
            // Only REJECT writes anything. Each recorded change puts its old value back under its
            // property name, replacing any current value; the old value is cast to String.
            for (StyleChangeInfo sc : getStyleChanges()) {
                addProperty(new KeyValuePair<String, String>(sc.getPropertyName(), (String) sc.getOldValue()));
            }
        }
    }

    private void applyDeletionMark(final ComparisonAction action) {
        // ACCEPT marks a rule "delete" when it has an inserted node, and REJECT does so when it
        // has none. StyleSheet.applyStyles skips rules marked "delete". Other actions are only
        // traced.
        switch (action) {
            case ACCEPT:
                if (getInsertedNode() != null) {
                    setChangeAction("delete");
                }
                break;
            case REJECT:
                if (getInsertedNode() == null) {
                    setChangeAction("delete");
                }
                break;
            default:
                ComparisonLogger.trace("ComparisonAction {} was skipped", action);
        }
    }

    private void applyAction(final ComparisonAction action) {
        // Recorded style changes take precedence: with a non-empty list the deletion mark is never
        // considered, and under ACCEPT nothing is written back.
        if (getStyleChanges() != null && !getStyleChanges().isEmpty()) {
            rejectChanges(action);
        } else {
            applyDeletionMark(action);
        }

        // Both paths end here with a new empty change list, so a repeated call goes to the
        // deletion branch.
        setChangeType(ChangeType.NOT_MODIFIED);
        setStyleChanges(new ArrayList<StyleChangeInfo>());
    }

    @Override
    public final int getOrder() {
        return order;
    }

    @Override
    public final void setOrder(final int order) {
        this.order = order;
    }

    @Override
    public final String getChangeAction() {
        return changeAction;
    }

    @Override
    public final void setChangeAction(final String changeAction) {
        this.changeAction = changeAction;
    }

    @Override
    public final ChangeNode getInsertedNode() {
        return insertedNode;
    }

    @Override
    public final void setInsertedNode(final ChangeNode insertedNode) {
        this.insertedNode = insertedNode;
    }

    @Override
    public final List<ChangeNode> getChildNodes() {
        return childNodes;
    }

    @Override
    public final void setChildNodes(final List<ChangeNode> childNodes) {
        this.childNodes = childNodes;
    }

    @Override
    public final ChangeNode getNextNode() {
        return nextNode;
    }

    @Override
    public final void setNextNode(final ChangeNode nextNode) {
        this.nextNode = nextNode;
    }

    @Override
    public final ChangeNode cloneNode() {
        throw new aH();
    }

    @Override
    public final String getText() {
        return text;
    }

    @Override
    public final void setText(final String text) {
        this.text = text;
    }

    @Override
    public final String getNodeName() {
        return nodeName;
    }

    public final void setNodeName(final String nodeName) {
        this.nodeName = nodeName;
    }

    @Override
    public final ChangeType getChangeType() {
        return changeType;
    }

    @Override
    public final void setChangeType(final ChangeType changeType) {
        this.changeType = changeType;
    }

    @Override
    public final NodeStyle getStyle() {
        // Created from objectName on first access; after setStyle(null), the next call builds a
        // new one.
        if (cssStyle == null) {
            cssStyle = new CssStyle(getObjectName());
        }

        return cssStyle;
    }

    @Override
    public final void setStyle(final NodeStyle style) {
        if (style != null) {
            cssStyle = style;
        } else {
            cssStyle = null;
        }
    }

    @Override
    public final List<KeyValuePair<String, String>> getStyleEntries() {
        return styleEntries;
    }

    @Override
    public final List<StyleChangeInfo> getStyleChanges() {
        return styleChanges;
    }

    @Override
    public final void setStyleChanges(final List<StyleChangeInfo> changes) {
        this.styleChanges = changes;
    }

    public final o childIterator() {
        throw new aH();
    }

    @Override
    public final String getId() {
        return elementId;
    }

    @Override
    public final String getClassName() {
        return className;
    }

    @Override
    public Iterator iterator() {
        return childIterator();
    }
}
