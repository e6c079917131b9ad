/*
 * Registers a named color in the context from a \definecolor token, accepting only the rgb and
 * gray models, then parses whatever follows the third curly group.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.pdf.model.Color2;
import com.belvovio.comparison.internal.pdf.model.Node2;
import com.belvovio.comparison.internal.latex.util.NodeUtils;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class DefineColorCommand extends CommandHandler {
    @Override
    public final boolean matches(String token) {
        return token.startsWith("\\definecolor");
    }

    @Override
    Node2 parseCommand(String token) {
        String params = token.substring("\\definecolor".length()).trim();
        // Braces and commas both act as separators, so "{navy}{rgb}{0,0,0.5}" yields name navy,
        // model rgb, then the components 0, 0 and 0.5.
        StringTokenizer stringTokenizer = new StringTokenizer(params, ",{}");
        String name = stringTokenizer.nextToken();
        String model = stringTokenizer.nextToken();

        if ("rgb".equals(model)) {
            try {
                final float r = Float.parseFloat(((String) stringTokenizer.nextElement()).trim());
                final float g = Float.parseFloat(((String) stringTokenizer.nextElement()).trim());
                final float b = Float.parseFloat(((String) stringTokenizer.nextElement()).trim());

                context.defineColor(name, new Color2(r, g, b));
            } catch (NoSuchElementException ex) {
                throw new IllegalArgumentException("Token has illegal color components: " + token, ex.getCause());
            }
        } else if ("gray".equals(model)) {
            context.defineColor(name, Color2.GRAY);
        } else {
            throw new IllegalArgumentException("Specified color model: <" + model + "> hasn't supported yet");
        }

        parseRest(token.substring(NodeUtils.findGroupEnd(token, NodeUtils.BracketType.CURLY, 3)));

        return null;
    }
}
