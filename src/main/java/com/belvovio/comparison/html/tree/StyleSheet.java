/*
 * Wraps an HTML style element, parses its text once into one StyleElement per brace block and can
 * rebuild stylesheet text from the elements' property maps. applyStyles copies pairs from each
 * element's style text into its property map, but only for elements not marked "delete" whose name
 * is listed in objectNames. objectNames starts empty. findElement returns the first element with a
 * matching name, and getElementNodes returns a new list of the same elements.
 */
package com.belvovio.comparison.html.tree;

import com.belvovio.comparison.html.model.nodes.ChangeNode;
import com.belvovio.comparison.html.model.nodes.ChangeStyleElement;
import com.belvovio.comparison.html.model.nodes.StyleSheetNode;
import com.belvovio.comparison.internal.collections.stack.KeyValuePair;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.c.a.b.d.e;
import com.belvovio.comparison.internal.html.HtmlStyleElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * StyleSheet class.
 */
public class StyleSheet extends NodeWrapper implements StyleSheetNode {
    private List<String> objectNames;
    private List<ChangeStyleElement> elements;

    /**
     * Creates stylesheet element.
     *
     * @param node Html style node.
     */
    public StyleSheet(final HtmlStyleElement node) {
        super(node);
        // Elements are parsed once, from the node's text at construction; later edits are made
        // only to these StyleElement objects.
        setElements(StyleSheet.parseElements(getText()));
        // objectNames starts empty, so applyStyles adds nothing until names are added to the list
        // returned by getObjectNames.
        setObjectNames(new ArrayList<String>());
    }

    @Override
    public Object getWrappedNode() {
        return wrappedNode;
    }

    @Override
    public final void applyStyles() {
        for (ChangeStyleElement element : getElements()) {
            // Elements marked "delete" by StyleElement are skipped. A null changeAction does not
            // match, so that element is processed.
            if (!"delete".equals(element.getChangeAction())) {
                String styleText = element.getStyle().getFullCssText();
                String[] pairs = StringHelper.split(styleText, ';');
                for (String pair : pairs) {
                    String[] keyValue = StringHelper.split(pair, ':');
                    // Pieces that do not split into exactly two parts are ignored.
                    if (keyValue.length == 2) {
                        applyProperty(element, new KeyValuePair<String, String>(keyValue[0], keyValue[1]));
                    }
                }
            }
        }
    }

    private void applyProperty(final ChangeStyleElement element, final KeyValuePair<String, String> entry) {
        // Only elements whose object name is in objectNames get the entry, and addProperty
        // overwrites an existing key.
        if (getObjectNames().contains(element.getObjectName())) {
            element.addProperty(entry);
        }
    }

    @Override
    public final String getStyleText() {
        String text = (String) e.defaultValue(String.class);

        for (ChangeStyleElement cse : getElements()) {
            // Each element adds, in list order, its object name, a space and the brace block from
            // toStyleString.
            text = StringHelper.cG(text, StringHelper.ae(cse.getObjectName(), " ", StyleSheet.toStyleString(cse.getPropertyMap())));
        }

        return text;
    }

    private static String toStyleString(final Map<String, String> propertyMap) {
         String result = "{";
         // Entries follow the map's iteration order, which is sorted by key for the TreeMap from
         // parseProperties. Each entry is written as " key: value;" between "{" and " }".
         for (Map.Entry<String, String> entry : propertyMap.entrySet()) {
             result = StringHelper.cG(result, StringHelper.ae(" ", entry.getKey(), ": ", entry.getValue(), ";"));
         }
         result = StringHelper.cG(result, " }");
         return result;
    }

    @Override
    public final List<String> getObjectNames() {
        return objectNames;
    }

    public final void setObjectNames(final List<String> names) {
        this.objectNames = names;
    }

    @Override
    public final List<ChangeStyleElement> getElements() {
        return elements;
    }

    @Override
    public final void setElements(final List<ChangeStyleElement> elements) {
        this.elements = elements;
    }

    // Splits the stylesheet text into "selector { ... }" blocks.
    private static List<ChangeStyleElement> parseElements(final String data) {
        String newData = data;
        List<ChangeStyleElement> results = new ArrayList<>();

        newData = StringHelper.O(newData, "\r\n", StringHelper.uNY);
        newData = StringHelper.O(newData, "\n", StringHelper.uNY);
        newData = StringHelper.RZ(newData);

        while (true) {
            // Each pass looks for the first "{" and the first "}" in the remaining text. The loop
            // ends when either is missing or the remaining text is empty.
            int openBracket = StringHelper.o(newData, "{", (short) 4);
            int closeBracket = StringHelper.o(newData, "}", (short) 4);

            if (openBracket == -1 || closeBracket == -1) {
                break;
            }

            String objectName = StringHelper.I(newData, 0, openBracket);
            // The span passed on starts at openBracket with length closeBracket - openBracket + 1,
            // so it includes both braces, which parseProperties then takes out.
            Map<String, String> properties = StyleSheet.parseProperties(StringHelper.I(newData, openBracket, closeBracket - openBracket + 1));
            results.add(new StyleElement(StringHelper.RZ(objectName), properties));
            // The text from closeBracket + 1 to the end becomes the input of the next pass.
            newData = StringHelper.I(newData, closeBracket + 1, newData.length() - closeBracket - 1);

            if (newData.length() <= 0) {
                break;
            }
        }

        return results;
    }

    private static Map<String, String> parseProperties(final String data) {
        // A TreeMap keeps keys sorted, and a repeated property name keeps the last value put.
        Map<String, String> map = new TreeMap<String, String>();
        String newData = data;
        newData = StringHelper.O(newData, "{", StringHelper.uNY);
        newData = StringHelper.O(newData, "}", StringHelper.uNY);

        String[] pairs = StringHelper.split(newData, ';');
        for (String pair : pairs) {
            String trimmed = StringHelper.RZ(pair);
            if (trimmed.length() > 0) {
                String[] keyValue = StringHelper.split(trimmed, ':');
                // Pieces with no ":" or with more than one ":" are dropped.
                if (keyValue.length == 2) {
                    map.put(StringHelper.RZ(keyValue[0]), StringHelper.RZ(keyValue[1]));
                }
            }
        }

        return map;
    }

    @Override
    public final ChangeStyleElement findElement(final String objectName) {
        for (ChangeStyleElement element : getElements()) {
            // The first element whose name matches is returned.
            if (StringHelper.cf(element.getObjectName(), objectName)) {
                return element;
            }
        }

        return (ChangeStyleElement) e.defaultValue(ChangeStyleElement.class);
    }

    @Override
    public final List<ChangeNode> getElementNodes() {
        // A new list holding the same element objects, so adding or removing items does not change
        // the elements list.
        List<ChangeNode> nodeList = new ArrayList<ChangeNode>(getElements().size());
        nodeList.addAll(getElements());
        return nodeList;
    }

    @Override
    public final String getId() {
        return ((HtmlStyleElement) this.getWrappedNode()).getId();
    }

    @Override
    public final String getClassName() {
        return ((HtmlStyleElement) this.getWrappedNode()).getClassName();
    }
}
