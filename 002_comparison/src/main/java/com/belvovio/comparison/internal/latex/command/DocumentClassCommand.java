/*
 * Consumes a \documentclass token without changing context state: everything up to the end of its
 * first curly group is dropped and the rest goes to parseRest.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.pdf.model.Node2;
import com.belvovio.comparison.internal.latex.util.NodeUtils;

public class DocumentClassCommand extends CommandHandler {
    @Override
    Node2 parseCommand(String token) {
        parseRest(token.substring(NodeUtils.findGroupEnd(token, NodeUtils.BracketType.CURLY, 1)));

        return null;
    }

    @Override
    public boolean matches(String token) {
        return token.startsWith("\\documentclass");
    }

}
