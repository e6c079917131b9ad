/*
 * Sets the context font size from the first curly group of \fontsize{size}{skip}, ignoring the
 * second group, then parses whatever follows that second group.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.pdf.model.Node2;
import com.belvovio.comparison.internal.latex.util.NodeUtils;

import java.util.StringTokenizer;

public class FontSizeCommand extends CommandHandler {
    @Override
    Node2 parseCommand(String token) {
        token = token.substring("\\fontsize".length()).trim();

        // For "{12}{14}" the first token is "12"; the remainder index below is taken in this
        // trimmed string.
        StringTokenizer st = new StringTokenizer(token, "{}");
        final float fontSize = Float.parseFloat(st.nextToken().trim());

        context.setFontSize(fontSize, true);
        parseRest(token.substring(NodeUtils.findGroupEnd(token, NodeUtils.BracketType.CURLY, 2)));

        return null;
    }

    @Override
    public final boolean matches(String token) {
        return token.startsWith("\\fontsize");
    }
}
