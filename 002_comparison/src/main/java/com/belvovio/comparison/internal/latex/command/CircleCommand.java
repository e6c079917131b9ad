/*
 * Parses \circle and \circle* into a circle node drawn in the context's current color, advances
 * the context past the node's width, and keeps the node only while collecting or drawing a
 * picture; text after the first closing brace goes back to parseRest.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.pdf.model.Color2;
import com.belvovio.comparison.internal.pdf.model.Node2;
import com.belvovio.comparison.internal.latex.util.NodeUtils;

public class CircleCommand extends CommandHandler {
    @Override
    public final boolean matches(String token) {
        return token.startsWith("\\circle");
    }

    @Override
    Node2 parseCommand(String token) {
        boolean filled = false;
        // Skips the name and the opening brace; the starred form skips one more character, so
        // "\circle{4}" and "\circle*{4}" both leave "4}".
        String parameters = token.substring("\\circle".length() + 1);
        if (token.startsWith("\\circle*")) {
            filled = true;
            parameters = token.substring("\\circle".length() + 2);
        }
        String[] args = parameters.substring(0, parameters.indexOf('}'))
                .trim().split("[,]");

        args = NodeUtils.cleanArgs(args);
        Color2 color = context.getColor();
        switch (args.length) {
            case 1:
            // A second argument is accepted, but only the first is used as the circle size.
            case 2:
                float x = Float.parseFloat(args[0]);

                final Node2 circle = context.createCircle(x, color);
                context.advance(NodeUtils.widthOf(circle));

                if (context.isCollecting() || context.isDrawingPicture()) {
                    context.getNodes().add(circle);
                }
                break;
            default:
                throw new IllegalArgumentException("Command \\circle should has one or two arguments");
        }

        parseRest(token.substring(token.indexOf('}') + 1));

        return null;
    }
}
