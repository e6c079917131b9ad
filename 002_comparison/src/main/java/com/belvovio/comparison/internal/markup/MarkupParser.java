/*
 * Scans raw markup character by character in the inherited buffer in order to skip an element,
 * take its inner text raw, or build a node tree from it. Each operation starts from the element
 * the reader stands on (nodeInfos[0] or current) and advances position through buffer. It refills
 * when it meets a '\0' or passes dataLength, and finishes with moveNext. In the numbering used
 * here, type 1 starts an element, 3 carries text and 4 ends an element, as buildTree handles them.
 * buildTree also tracks the rawText and preserveWhitespace flags and restores both before
 * returning.
 */
package com.belvovio.comparison.internal.markup;

import com.belvovio.comparison.internal.markup.runtime.system.StringValue;
import com.belvovio.comparison.internal.markup.runtime.system.io.DataStream;
import com.belvovio.comparison.internal.markup.runtime.util.lookup.StringSwitch;

public class MarkupParser extends MarkupReader {

    // Maps the "br" tag name to index 0.
    private static final StringSwitch LINE_BREAK_TAG = new StringSwitch("br");

    public MarkupParser(final DataStream stream) throws Exception {
        super(stream);
    }

    /**
     * Skips the content of the current element up to its matching end tag.
     */
    @Override
    public void skipTags() throws Exception {
        // Only a non-empty start element has content to skip; anything else just advances with
        // moveNext below.
        if (nodeInfos[0].nodeType == 1 && !nodeInfos[0].isEmpty) {
            boolean searching = true;
            char[] tagName = nodeInfos[0].getName().toCharArray();
            // nesting counts open descendants with the same name, so an inner end tag of that name
            // does not end the scan.
            int nesting = 0;
            while (searching) {
                ++position;
                switch (buffer[position]) {
                case '\0': {
                    // A '\0' triggers fillBuffer; position is then stepped back so the next
                    // increment reads the same slot again.
                    fillBuffer();
                    --position;
                    continue;
                }
                case '<': {
                    ++position;
                    if (position >= dataLength) {
                        fillBuffer();
                    }
                    switch (buffer[position]) {
                    // '<!' and '<?' constructs are skipped whole, so their content is never
                    // mistaken for tags.
                    case '!': {
                        skipDeclaration();
                        continue;
                    }
                    case '?': {
                        skipProcessingInstruction();
                        continue;
                    }
                    case '/': {
                        boolean inTag = true;
                        int matched = 0;
                        boolean matches = true;
                        // Compares the end tag's name character by character against tagName.
                        // Whitespace before the whole name has been compared clears the match, but
                        // trailing whitespace is allowed: "</p >" still matches tagName "p", while
                        // "</pa>" fails on the extra 'a'.
                        while (inTag) {
                            ++position;
                            switch (buffer[position]) {
                            case '\0': {
                                fillBuffer();
                                --position;
                                continue;
                            }
                            case '>': {
                                inTag = false;
                                continue;
                            }
                            case ' ':
                            case '\t':
                            case '\r':
                            case '\n': {
                                if (matched < tagName.length) {
                                    matches = false;
                                    continue;
                                }
                                continue;
                            }
                            default: {
                                if (matches && (matched >= tagName.length || tagName[matched++] != buffer[position])) {
                                    matches = false;
                                    continue;
                                }
                                continue;
                            }
                            }
                        }
                        // Scanning stops at the first end tag that passes the comparison once every
                        // nested element of the same name has been closed.
                        if (matches) {
                            if (nesting == 0) {
                                searching = false;
                                continue;
                            }
                            --nesting;
                            continue;
                        }
                        continue;
                    }
                    default: {
                        boolean inTag = true;
                        // A start tag's name is compared the same way; its first character was
                        // read before this loop, hence matched starts at 1.
                        boolean sameName = buffer[position] == tagName[0];
                        int matched = 1;
                        boolean inName = true;
                        char last = buffer[position];
                        while (inTag) {
                            ++position;
                            switch (buffer[position]) {
                            case '\0': {
                                fillBuffer();
                                --position;
                                continue;
                            }
                            case '>': {
                                inTag = false;
                                // A full-length name match on a tag not ending in '/' opens a
                                // nested element: "<div class='x'>" raises nesting for tagName
                                // "div", while "<div/>" and "<divx>" do not.
                                if (sameName && matched == tagName.length && last != '/') {
                                    ++nesting;
                                }
                                continue;
                            }
                            case '\"':
                            // Quoted attribute values are skipped whole, so a '>' or '/' inside
                            // them cannot end the tag or mark it self-closing; last becomes the
                            // quote character.
                            case '\'': {
                                char quote = buffer[position];
                                do {
                                    ++position;
                                    if (position >= dataLength) {
                                        fillBuffer();
                                    }
                                }
                                while (buffer[position] != quote);
                                last = quote;
                                continue;
                            }
                            default: {
                                if (inName) {
                                    // The name ends at the first space or control character (<= '
                                    // ') or at '/'.
                                    if (buffer[position] <= ' ' || buffer[position] == '/') {
                                        inName = false;
                                    } else if (matched >= tagName.length || tagName[matched++] != buffer[position]) {
                                        sameName = false;
                                    }
                                }
                                last = buffer[position];
                                continue;
                            }
                            }
                        }
                        continue;
                    }
                    }
                }
                }
            }
        }
        // Runs in every case, both after the scan and when there was nothing to skip.
        moveNext();
    }

    /**
     * Reads the raw text content of the current element up to its matching end tag.
     */
    @Override
    public String readText() throws Exception {
        // Nodes of types 3 to 8 have no element content to read, so the reader just moves on and
        // returns an empty string.
        switch (current.nodeType) {
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8: {
            moveNext();
            return "";
        }
        default: {
            if (nodeInfos[0].isEmpty) {
                moveNext();
                return "";
            }
            // The element becomes current with type 4, the type buildTree treats as an end
            // element, since the scan below consumes everything up to its end tag.
            current = nodeInfos[0];
            current.nodeType = 4;
            // textStart is the slot after the current position, where collection begins; nested
            // start tags are stepped over but stay in the result.
            textStart = position + 1;
            boolean reading = true;
            char[] tagName = current.getName().toCharArray();
            // closingTagLength counts the characters of the final end tag ('<', '/', the name and
            // '>') so they can be cut from the text: "</p>" is set to 2 at '/', then reaches 4
            // after 'p' and '>'.
            int closingTagLength = 0;
            while (reading) {
                ++position;
                switch (buffer[position]) {
                case '\0': {
                    fillTextBuffer();
                    --position;
                    continue;
                }
                case '<': {
                    ++position;
                    if (position >= dataLength) {
                        fillTextBuffer();
                    }
                    switch (buffer[position]) {
                    case '!': {
                        // Text up to the '<' is saved to textBuilder before the construct is
                        // skipped, and collection restarts after it, so declarations and
                        // processing instructions are left out of the result. At position 0 the
                        // '<' lies before the current buffer, so the last collected character is
                        // dropped instead of appending.
                        if (position == 0) {
                            textBuilder.delete(textBuilder.length() - 1, textBuilder.length() - 1 + 1);
                        } else {
                            textBuilder.append(buffer, textStart, position - textStart - 1);
                        }
                        skipDeclaration();
                        textStart = position + 1;
                        continue;
                    }
                    case '?': {
                        if (position == 0) {
                            textBuilder.delete(textBuilder.length() - 1, textBuilder.length() - 1 + 1);
                        } else {
                            textBuilder.append(buffer, textStart, position - textStart - 1);
                        }
                        skipProcessingInstruction();
                        textStart = position + 1;
                        continue;
                    }
                    case '/': {
                        closingTagLength = 2;
                        boolean inTag = true;
                        int matched = 0;
                        boolean matches = true;
                        while (inTag) {
                            ++closingTagLength;
                            ++position;
                            switch (buffer[position]) {
                            case '\0': {
                                fillTextBuffer();
                                --position;
                                // A refill consumes no tag character, so the count taken for this
                                // step is undone.
                                --closingTagLength;
                                continue;
                            }
                            case '>': {
                                inTag = false;
                                continue;
                            }
                            case ' ':
                            case '\t':
                            case '\r':
                            case '\n': {
                                if (matched < tagName.length) {
                                    matches = false;
                                    continue;
                                }
                                continue;
                            }
                            default: {
                                if (matches && (matched >= tagName.length || tagName[matched++] != buffer[position])) {
                                    matches = false;
                                    continue;
                                }
                                continue;
                            }
                            }
                        }
                        if (matches) {
                            reading = false;
                            continue;
                        }
                        continue;
                    }
                    default: {
                        boolean inTag = true;
                        // Other tags inside the text are stepped over, quoted values included,
                        // without changing the collected range.
                        while (inTag) {
                            ++position;
                            switch (buffer[position]) {
                            case '\0': {
                                fillTextBuffer();
                                --position;
                                continue;
                            }
                            case '>': {
                                inTag = false;
                                continue;
                            }
                            case '\"':
                            case '\'': {
                                char quote = buffer[position];
                                do {
                                    ++position;
                                    if (position >= dataLength) {
                                        fillTextBuffer();
                                    }
                                }
                                while (buffer[position] != quote);
                                continue;
                            }
                            }
                        }
                        continue;
                    }
                    }
                }
                }
            }
            moveNext();
            // If pieces were saved around declarations, the last piece is appended and the end tag
            // is cut from the combined text; otherwise the text is one slice of buffer, again
            // without the end tag.
            if (textBuilder.length() != 0) {
                textBuilder.append(buffer, textStart, position - textStart);
                return textBuilder.substring(0, textBuilder.length() - closingTagLength);
            }
            return new String(buffer, textStart, position - textStart - closingTagLength);
        }
        }
    }

    /**
     * Builds the node tree of the current element; children are kept in circular sibling lists.
     */
    @Override
    public MarkupNode buildTree(final ElementHandler handler, final boolean includeRoot) throws Exception {
        // flagStack keeps the preserveWhitespace value saved for each open element, up to 256
        // levels, and is allocated once per parser.
        if (flagStack == null) {
            flagStack = new boolean[256];
        }
        resetTree();
        MarkupNode root = this.root;
        this.root.lastChild = null;
        root.nextSibling = null;
        // The caller's rawText and preserveWhitespace are saved here and restored before
        // returning, whatever the elements set them to.
        final boolean savedRawText = rawText;
        final boolean savedPreserveWhitespace = this.preserveWhitespace;
        int depth = 0;
        MarkupNode parent = this.root;
        MarkupNode rawElement = null;
        // Each pass handles the node the reader stands on; the loop ends as soon as depth is zero
        // again, so root receives at most one child, built from the node the reader started on.
        while (true) {
            switch (current.nodeType) {
            case 1: {
                MarkupNode node = null;
                if (rawElement != null) {
                    // Inside a raw-text element a "br" start tag becomes a Style node holding
                    // "\r\n" instead of an element.
                    switch (LINE_BREAK_TAG.indexOf(nodeInfos[0].localName)) {
                    case 0: {
                        node = new Style(parent);
                        node.text = "\r\n";
                        break;
                    }
                    }
                }
                if (node == null) {
                    final ElementNode element = new ElementNode(parent);
                    element.load(nodeInfos[0]);
                    node = element;
                    if (attributeCount > 0) {
                        element.attributes = new AttributeList(element, attributeCount);
                        // Attribute infos follow the element info, at indexes 1 through
                        // attributeCount.
                        for (int index = 1; index <= attributeCount; ++index) {
                            final AttributeNode attribute = new AttributeNode(element);
                            attribute.load(nodeInfos[index]);
                            element.attributes.add(attribute);
                        }
                    }
                }
                // Children form a circular list reached from lastChild, whose nextSibling is the
                // first child. Example: with A and B, B.next is A; adding C sets C.next to A and
                // B.next to C, and C becomes lastChild.
                if (parent.lastChild != null) {
                    node.nextSibling = parent.lastChild.nextSibling;
                    parent.lastChild.nextSibling = node;
                    parent.lastChild = node;
                } else {
                    node.nextSibling = node;
                    parent.lastChild = node;
                }
                // Only a non-empty element becomes the new parent; the handler then decides
                // whether its content is raw text and which whitespace mode applies, and the old
                // mode is pushed for restoration at its end tag.
                if (node.nodeType == 1 && !isEmptyElement()) {
                    parent = node;
                    final ElementResult result = handler.onElement((ElementNode) node);
                    if (result.rawText) {
                        // rawElement records which element switched raw mode on, so only its own
                        // end tag, matched by local name and namespace, switches it off.
                        rawElement = node;
                        rawText = true;
                    }
                    flagStack[depth++] = preserveWhitespace;
                    preserveWhitespace = result.preserveWhitespace;
                    break;
                }
                break;
            }
            case 3: {
                // Text is stored as a Style node carrying the node's value, appended in the same
                // circular way.
                final MarkupNode style = new Style(parent);
                style.text = nodeInfos[0].value;
                if (parent.lastChild != null) {
                    style.nextSibling = parent.lastChild.nextSibling;
                    parent.lastChild.nextSibling = style;
                    parent.lastChild = style;
                    break;
                }
                style.nextSibling = style;
                parent.lastChild = style;
                break;
            }
            case 4: {
                boolean closesElement = true;
                // A "br" end tag inside raw text does not pop a level, matching its start tag,
                // which made a Style node instead of an element.
                if (rawElement != null) {
                    switch (LINE_BREAK_TAG.indexOf(nodeInfos[0].localName)) {
                    case 0: {
                        closesElement = false;
                        break;
                    }
                    default: {
                        if (StringValue.equal(nodeInfos[0].localName, rawElement.localName) && StringValue.equal(nodeInfos[0].namespaceUri, rawElement.namespaceUri)) {
                            rawElement = null;
                            rawText = savedRawText;
                            break;
                        }
                        break;
                    }
                    }
                }
                if (closesElement) {
                    // Any other end tag climbs one level and restores the whitespace mode pushed
                    // at its start.
                    parent = parent.parent;
                    preserveWhitespace = flagStack[--depth];
                    break;
                }
                break;
            }
            }
            if (depth == 0) {
                break;
            }
            moveNext();
        }
        this.preserveWhitespace = savedPreserveWhitespace;
        rawText = savedRawText;
        // Advances past the last node handled, the closing end tag or the empty element.
        moveNext();
        // With includeRoot the caller gets the root holder itself; otherwise it gets root's last
        // child, the single node built, or null if none was added.
        if (includeRoot) {
            return this.root;
        }
        return this.root.lastChild;
    }
}
