package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.latex.common.text.StringUtils;
import com.belvovio.comparison.internal.pdf.layout.style.Alignment;
import com.belvovio.comparison.internal.latex.css.CssUtils;
import com.belvovio.comparison.internal.pdf.model.Node2;
import com.belvovio.comparison.internal.latex.util.BracketScanner;
import com.belvovio.comparison.internal.latex.util.NodeUtils;

import java.util.LinkedList;
import java.util.List;

public class UsePackageCommand extends CommandHandler {
    @Override
    public final boolean matches(String token) {
        return token.startsWith("\\usepackage");
    }

    @Override
    Node2 parseCommand(String token) {
        List<String> args = new LinkedList<>();

        // Collects each curly group's content into args and returns the position from which
        // parsing resumes.
        int pos = BracketScanner.scanGroups(token, NodeUtils.BracketType.CURLY, args);

        for (String s : args) {
            if ("pxfonts".equals(s) || "txfonts".equals(s)) {
                // font packages need no handling
            } else if ("babel".equals(s)) {
                List<String> params = new LinkedList<>();
                // Options are scanned from the whole token, independently of the package-name
                // loop.
                BracketScanner.scanGroups(token, NodeUtils.BracketType.SQUARE, params);

                if (!params.isEmpty() && "hebrew".equals(params.get(params.size() - 1))) {
                    context.setHebrew(true);
                }
            } else if (StringUtils.isSame("geometry", s) && CssUtils.isInstance(context, Alignment.class)) {
                LinkedList<String> mySize = new LinkedList<>();

                BracketScanner.scanGroups(token, NodeUtils.BracketType.SQUARE, mySize);

                ((Alignment) context).setColumns(mySize);
            } else if (StringUtils.isSame("pict2e", s)) {
                context.setPict2eMode(true);

                LinkedList<String> geomSize = new LinkedList<>();
                // These geometry options come from a fixed string rather than the token, and are
                // applied only when the context is an Alignment.
                BracketScanner.scanGroups("\\usepackage[paperwidth=612pt,paperheight=792pt]{geometry}", NodeUtils.BracketType.SQUARE, geomSize);

                if (CssUtils.isInstance(context, Alignment.class)) {
                    ((Alignment) context).setColumns(geomSize);
                }
            }
        }

        parseRest(token.substring(pos));

        return null;
    }
}
