/*
 * Enters picture mode from \begin{picture}(w,h)(x,y): the size becomes the context's font metrics,
 * the optional offset pair becomes the origin, the current point is saved as the last point, and
 * the offset is zeroed before the rest of the token is parsed.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.latex.common.text.StringUtils;
import com.belvovio.comparison.internal.latex.font.FontMetrics2;
import com.belvovio.comparison.internal.pdf.model.Node2;
import com.belvovio.comparison.internal.pdf.model.Point2;
import com.belvovio.comparison.internal.latex.util.NodeUtils;

public class PictureCommand extends CommandHandler {
    @Override
    public final boolean matches(String token) {
        return token.startsWith("\\begin{picture}");
    }

    @Override
    Node2 parseCommand(String token) {
        float x = 0;
        float y = 0;

        float width = 0;
        float height = 0;

        context.setInPicture(true);
        token = token.substring("\\begin{picture}".length()).trim();
        // Tries two round groups first, then one; -1 from both means no size was given, so all
        // values stay zero and the whole token is parsed.
        int end = NodeUtils.findGroupEnd(token, NodeUtils.BracketType.ROUND, 2);

        if (end == -1) {
            end = NodeUtils.findGroupEnd(token, NodeUtils.BracketType.ROUND, 1);
        }

        if (end >= 0) {
            String pictureSize = token.substring(0, end);
            pictureSize = pictureSize.replace(" ", "");

            String[] sizeDesc = NodeUtils.cleanArgs(StringUtils.splitArgs(pictureSize, '(', ')', ','));

            // For "(100,50)(10,20)" the args are 100, 50, 10 and 20, giving width 100, height 50
            // and origin (10,20); negative sizes are clamped to zero.
            if (sizeDesc.length > 2) {
                x = Float.parseFloat(sizeDesc[2]);
                y = Float.parseFloat(sizeDesc[3]);
            }

            if (sizeDesc.length > 0) {
                width = Math.max(Float.parseFloat(sizeDesc[0]), 0);
                height = Math.max(Float.parseFloat(sizeDesc[1]), 0);
            }
        }

        context.setOrigin(new Point2(x, y));
        context.setLastPoint(new Point2(context.getCurrentPoint().x, context.getCurrentPoint().y));
        context.setFontMetrics(new FontMetrics2(width, height));
        context.setOffset(0, 0, false);

        parseRest(end == -1 ? token : StringUtils.substringFrom(token, end));

        return null;
    }
}
