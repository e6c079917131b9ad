/*
 * Builds a line node from \Line(x1,y1)(x2,y2), advances the context by its width, keeps it only
 * when collecting or drawing a picture, and parses the text after the second round group.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.pdf.model.Node2;
import com.belvovio.comparison.internal.latex.util.NodeUtils;

import java.util.StringTokenizer;

public class LineCommand extends CommandHandler {
    @Override
    public Node2 parseCommand(String token) {
        String coords = token.substring("\\Line".length()).trim();
        // Splitting on brackets, braces and commas turns "(0,0)(10,5)" into 0, 0, 10 and 5; fewer
        // than four numbers throws NoSuchElementException.
        StringTokenizer st = new StringTokenizer(coords, "(),{}");
        final float x1 = Float.parseFloat(((String) st.nextElement()).trim());
        final float y1 = Float.parseFloat(((String) st.nextElement()).trim());
        final float x2 = Float.parseFloat(((String) st.nextElement()).trim());
        final float y2 = Float.parseFloat(((String) st.nextElement()).trim());


        final Node2 line = context.createLine(x1, y1, x2, y2);
        context.advance(NodeUtils.widthOf(line));

        if (context.isCollecting() || context.isDrawingPicture()) {
            context.getNodes().add(line);
        }
        parseRest(token.substring(NodeUtils.findGroupEnd(token, NodeUtils.BracketType.ROUND, 2)));

        return null;
    }

    @Override
    public final boolean matches(String token) {
        return token.startsWith("\\Line");
    }
}
