/*
 * Prepares HTML text for an XML reader and turns the reader's events into an HtmlNode tree.
 * wrapScriptsInCdata and closeVoidElements rewrite the markup in place through a one-element
 * String array, so that script text and unclosed void tags read as well-formed XML. parseHtml then
 * reads the result and attaches nodes under a stack of open elements that starts at the given
 * parent. Along the way it fills the document's id map and script list and its body and html
 * children. It returns the nodes found at the starting depth.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ActionList;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ObjectStack;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ValueList;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.IO_Str;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.MemoryStream;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.StringTextReader;
import com.belvovio.comparison.internal.pdf.annotation2.engine.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.pdf.annotation2.engine.runtime.system.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.runtime.system.SystemException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.xml.XmlReader;

public final class HtmlDocumentUtil {

    /**
     * Inserts a CDATA start after the > of every <script opening tag and a CDATA end just before
     * the next </script>, so <script>a<b</script> becomes <script><![CDATA[a<b]]></script>. The
     * search resumes at the inserted end marker, and </script> does not contain <script, so each
     * tag is wrapped only once.
     */
    public static void wrapScriptsInCdata(String[] body) {
        int index = 0;
        while (StringUtils.indexOfFrom(body[0], "<script", index) >= 0) {
            index = StringUtils.indexOfFrom(body[0], "<script", index);
            index = StringUtils.indexOfFrom(body[0], ">", index);
            body[0] = StringUtils.insert(body[0], index + 1, "<![CDATA[");
            index = StringUtils.indexOfFrom(body[0], "</script>", index);
            body[0] = StringUtils.insert(body[0], index, "]]>");
        }
    }

    /**
     * Splits the text on <. A piece's tag name is the text up to the first space, or else up to
     * the first >. When that name is listed in HtmlDocument.voidElements, a / is inserted before
     * the piece's last > unless one is already there, so <br> becomes <br/> and <img src=x>
     * becomes <img src=x/>.
     */
    public static void closeVoidElements(String[] body) {
        String[] split = StringUtils.split(body[0], new String[]{"<"}, 0);
        for (int i = 0; i < ArrayHelper.wrap(split).getLength(); i++) {
            String tag = "";
            if (StringUtils.indexOf(split[i], " ") >= 0) {
                tag = StringUtils.substring(split[i], 0, StringUtils.indexOf(split[i], " "));
            } else if (StringUtils.indexOf(split[i], ">") >= 0) {
                tag = StringUtils.substring(split[i], 0, StringUtils.indexOf(split[i], ">"));
            }
            if (StringUtils.contains(HtmlDocument.voidElements, StringUtils.concat(new String[]{",", tag, ","}))) {
                int gt = StringUtils.lastIndexOf(split[i], ">");
                if (split[i].charAt(gt - 1) != '/') {
                    split[i] = StringUtils.insert(split[i], gt, "/");
                }
            }
        }
        // The pieces are rejoined with < restored before each one; piece 0 is the text before the
        // first <, so it gets no < and is dropped when it is whitespace only.
        body[0] = "";
        for (int i = 0; i < ArrayHelper.wrap(split).getLength(); i++) {
            if (i == 0) {
                if ("".equals(StringUtils.trim(split[i]))) {
                    continue;
                }
                body[0] = StringUtils.append(body[0], split[i]);
                continue;
            }
            body[0] = StringUtils.append(body[0], StringUtils.concat(new String[]{"<", split[i]}));
        }
    }

    /**
     * document and the returned list are the outputs. index is the depth given to the top level,
     * and only nodes read at that depth are returned, each with childIndex overwritten to its
     * position in the returned list. isResource stops the body and html end tags from replacing
     * the document's children. path is joined with a backslash to a script's src. On a
     * SystemException the error goes to ConfigurableBase.handleError, and the nodes gathered so
     * far are returned.
     */
    public static ActionList parseHtml(String body, int index, HtmlDocument[] document, boolean isResource, HtmlNode parent, String path) {
        ActionList res = new ActionList();
        // lineIndex is the current nesting depth: it rises after each non-empty, non-void start
        // tag and falls at each end tag.
        int lineIndex = index;
        // cellIndex numbers td elements and is reset only when a table starts, so it runs across
        // all rows of a table instead of restarting for each row.
        int cellIndex = 0;
        try {
            XmlReader reader = new XmlReader(new StringTextReader(body));
            ObjectStack parseState = new ObjectStack();
            // The stack starts with parent, which may be null; the null checks below then leave
            // top-level nodes unattached.
            parseState.push(parent);
            while (reader.read()) {
                ValueList attributes = new ValueList();
                if (reader.hasAttributes()) {
                    for (int i = 0; i < reader.getAttributeCount(); i++) {
                        reader.moveToAttribute(i);
                        // The xlinkhref attribute is stored under the xlink:href key, so lookups
                        // by the namespaced name find it.
                        if ("xlinkhref".equals(reader.getName())) {
                            attributes.addItem("xlink:href", reader.getValue());
                        } else {
                            attributes.addItem(reader.getName(), reader.getValue());
                        }
                    }
                    reader.moveToElement();
                }
                // text, CDATA and whitespace nodes
                if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 4) {
                    HtmlNode textNode = new HtmlNode("rawText", attributes, (HtmlNode) parseState.peek(), document);
                    textNode.text = reader.getValue();
                    textNode.depth = lineIndex;
                    // Text is attached to the open element only when the reader reports a name
                    // other than html and an element is open.
                    if (reader.getName() != null && !StringUtils.areEqual(reader.getName(), "html") && (HtmlNode) parseState.peek() != null) {
                        textNode.childIndex = ((HtmlNode) parseState.peek()).children.size();
                        ((HtmlNode) parseState.peek()).children.addItem(textNode);
                    }
                    if (lineIndex == index) {
                        textNode.childIndex = res.size();
                        res.addItem(textNode);
                    }
                }
                // element start
                if (reader.getNodeType() == 1) {
                    // fragment wrappers produce no node and no change in depth, and their end tags
                    // are skipped below as well.
                    if ("fragment".equals(reader.getName())) {
                        continue;
                    }
                    HtmlNode node = new HtmlNode(reader.getName(), attributes, (HtmlNode) parseState.peek(), document);
                    String innerXml;
                    // An external script's content is loaded and stored as its inner text. An
                    // empty src, or a SystemException while loading or reading, leaves the node
                    // without text.
                    if ("script".equals(reader.getName()) && (innerXml = reader.getAttribute("src")) != null) {
                        String fullPath = StringUtils.concat(new String[]{path, "\\", innerXml});
                        if (innerXml.length() > 0) {
                            try {
                                ResourceResponse scriptResponse = document[0].resourceLoader.loadResource(document[0], new ResourceRequest(fullPath));
                                MemoryStream inputStream = new MemoryStream(scriptResponse.content);
                                try {
                                    if (scriptResponse.encoding != null) {
                                        IO_Str textReader = new IO_Str(inputStream, scriptResponse.encoding);
                                        try {
                                            node.setInnerText(textReader.readToEnd());
                                        } finally {
                                            textReader.dispose();
                                        }
                                    } else {
                                        IO_Str textReader = new IO_Str(inputStream);
                                        try {
                                            node.setInnerText(textReader.readToEnd());
                                        } finally {
                                            textReader.dispose();
                                        }
                                    }
                                } finally {
                                    inputStream.dispose();
                                }
                            } catch (SystemException ignored) {
                            }
                        }
                    }
                    if ("table".equals(reader.getName())) {
                        cellIndex = 0;
                    }
                    if ("td".equals(reader.getName())) {
                        node.cellIndex = cellIndex;
                        cellIndex++;
                    }
                    // Only the first element with a given id is registered in namedNodes; later
                    // duplicates stay in the tree but not in the map.
                    if (attributes.containsKey("id") && !document[0].namedNodes.containsKey(attributes.get_Item("id").toString())) {
                        document[0].namedNodes.addItem(attributes.get_Item("id").toString(), node);
                    }
                    node.depth = lineIndex;
                    if ((HtmlNode) parseState.peek() != null) {
                        node.childIndex = ((HtmlNode) parseState.peek()).children.size();
                        ((HtmlNode) parseState.peek()).children.addItem(node);
                    }
                    // Empty elements such as <br/> are never pushed, since no end tag will come to
                    // pop them.
                    if (!reader.isEmptyElement()) {
                        parseState.push(node);
                    }
                    if (lineIndex == index) {
                        node.childIndex = res.size();
                        res.addItem(node);
                    }
                    if (!reader.isEmptyElement() && !StringUtils.contains(HtmlDocument.voidElements, StringUtils.concat(new String[]{",", node.tagName, ","}))) {
                        lineIndex++;
                    }
                }
                // element end
                if (reader.getNodeType() == 15 && !"fragment".equals(reader.getName())) {
                    // Closing body makes the document adopt body's children list and parent, so
                    // document-level lookups see the body's content.
                    if (!isResource && "body".equals(((HtmlNode) parseState.peek()).tagName)) {
                        document[0].children = ((HtmlNode) parseState.peek()).children;
                        document[0].parent = ((HtmlNode) parseState.peek()).parent;
                    }
                    if (!isResource && "html".equals(((HtmlNode) parseState.peek()).tagName)) {
                        document[0].previousNode.children = ((HtmlNode) parseState.peek()).children;
                    }
                    // Every closed script node is appended to tempNodes.
                    if ("script".equals(((HtmlNode) parseState.peek()).tagName)) {
                        document[0].tempNodes.addItem(document[0].tempNodes.size(), (HtmlNode) parseState.peek());
                        HtmlNode scriptNode = (HtmlNode) document[0].tempNodes.get_Item(document[0].tempNodes.size() - 1);
                        scriptNode.getInnerText();
                    }
                    // The stack is popped only when the end tag matches the open element, so a
                    // stray end tag leaves it unchanged; the depth is lowered either way.
                    if (StringUtils.areEqual(reader.getName(), ((HtmlNode) parseState.peek()).tagName)) {
                        parseState.pop();
                    }
                    lineIndex--;
                }
            }
        } catch (SystemException err) {
            ConfigurableBase.handleError(err);
            err.getMessage();
            return res;
        }
        return res;
    }
}
