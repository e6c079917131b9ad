/*
 * Handles the tokens inside one shape destination, writing what they carry onto the BookmarkNode
 * passed in. Position keywords fill the four corner fields, and placement keywords set properties
 * 912 and 914. Child token 92 collects more data in a lazily created ShapeState. When token 89, 90
 * or 104 ends, applyShapeState moves bounds, group size and shape text onto the shape. Token 99
 * opens a text box: a parser state is pushed on its start and popped on its end.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

final class ShapeDestinationHandler extends DestinationHandler {
    private BookmarkNode shape;
    /**
     * True while this shape is read as part of a group; releaseGroupState clears it and pops a
     * parser state.
     */
    private boolean inGroup;
    /**
     * Corner values from the position keywords, 0 until set and used only for rotated shapes.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;
    /**
     * Created on the first child token 92 and reused for later ones; null if none appeared.
     */
    private ShapeState shapeState;
    private boolean inTextBox;

    ShapeDestinationHandler(ParseContext parseContext, BookmarkNode shape, boolean inGroup) {
        super(parseContext);
        this.shape = shape;
        this.inGroup = inGroup;
        this.left = 0;
        this.top = 0;
        this.right = 0;
        this.bottom = 0;
    }

    @Override
    final void onTokenStart(Token tk) throws Exception {
        // An active context locks the shape before any token is handled, which later stops a
        // grouped shape from popping its state on end.
        if (context.isActive()) {
            shape.setLocked(true);
        }

        switch (currentToken().getIndex()) {
            case 99: {
                parserState().pushState();
                super.startTextBox();
                inTextBox = true;
                // Layout mode 1 is only a fallback; a shape already holding property 4155 keeps
                // its own.
                if (!shape.getProperties().hasProperty(4155)) {
                    this.shape.setLayoutMode(1);
                }
                break;
            }
            default:
                super.onTokenStart(tk);
                break;
        }
    }

    @Override
    final void onTokenEnd() throws Exception {
        switch (currentToken().getIndex()) {
            case 89:
            case 90:
            case 104:
                applyShapeState();
                // An anchored shape ending on token 104 stops after its state is applied and skips
                // the group check.
                if (shape.isAnchored() && currentToken().getIndex() == 104) {
                    break;
                }

                // A grouped shape that is not the current parent's owner shape and is still
                // unlocked pops one parser state.
                boolean isGroupItem = inGroup && shape != currentParent().getOwnerShape();
                if (isGroupItem && !shape.isLocked()) {
                    parserState().popState();
                    return;
                }
                break;

            case 99:
                // popState clears only the one parser state pushed when the text
                // box started.
                parserState().popState();
                inTextBox = false;
                break;
            default:

                super.onTokenEnd();
                break;
        }
    }

    private void applyShapeState() {
        // Rotated shapes take bounds from the four corner fields; the argument order here is left,
        // right, top, bottom.
        if (shape.isRotated()) {
            RotatedRect.setBoundsFromCorners(shape, left, right, top, bottom);
        }

        // Without a ShapeState only the rotated bounds above apply, so the rest is skipped.
        if (shapeState == null) {
            return;
        }

        shapeState.commit();
        if (shape.isGroup()) {
            shape.setGroupWidth(TypeCast.clampSum(shapeState.getGroupLeft(), shapeState.getGroupRight()));
            shape.setGroupHeight(ListUtil.clampSum(shapeState.getGroupTop(), shapeState.getGroupBottom()));
        }
        if (!shape.isRotated()) {
            RotatedRect.applyBounds(shape, shapeState.getBoundLeft(), shapeState.getBoundTop(), shapeState.getBoundRight(), shapeState.getBoundBottom());
        }
        if (StringChecks.hasText(shapeState.getShapeText())) {
            // The text goes to 4104 when isWideText is true, otherwise to 4103, never to both.
            if (shapeState.isWideText()) {
                this.shape.getProperties().setProp(4104, shapeState.getShapeText());
            } else {
                this.shape.getProperties().setProp(4103, shapeState.getShapeText());
            }
        }

        NodeComparerHelper.commit(this.shape.getProperties());
        // Property 1980 is set to true only when missing, so a value set earlier survives.
        if (shape.needsFlag() && !this.shape.getProperties().hasProperty(1980)) {
            this.shape.setProperty(1980, Boolean.TRUE);
        }
    }

    @Override
    final void onProperty(Token tk) throws Exception {
        // Inside a text box a non-anchored shape hands every property to the base handler instead
        // of the cases below.
        if (inTextBox && !shape.isAnchored()) {
            super.onProperty(tk);
            return;
        }

        // The case numbers are positions in SHAPE_KEYWORDS; any index not listed goes to
        // handleShapeCode.
        switch (SHAPE_KEYWORDS.indexOf(tk.getKeyword())) {
            case 0: // \shplid
                if (!shape.isAnchored()) {
                    shape.setRotation(tk.getValue());
                }
                break;
            case 1: // \shpleft
                left = tk.getValue();
                break;
            case 2: // \shpright
                right = tk.getValue();
                break;
            case 3: // \shptop
                top = tk.getValue();
                break;
            case 4: // \shpbottom
                bottom = tk.getValue();
                break;
            case 5: // \shpbxcolumn
                // Property 912 holds 2, 0 or 1 for the three box keywords and is removed by the
                // ignore keyword; 914 works the same way with 0, 2 and 1.
                this.shape.getProperties().setProp(912, 2);
                break;
            case 6: // \shpbxmargin
                this.shape.getProperties().setProp(912, 0);
                break;
            case 7: // \shpbxpage
                this.shape.getProperties().setProp(912, 1);
                break;
            case 8: // \shpbxignore
                this.shape.getProperties().remove(912);
                break;
            case 9: // \shpbymargin
                this.shape.getProperties().setProp(914, 0);
                break;
            case 10: // \shpbypara
                this.shape.getProperties().setProp(914, 2);
                break;
            case 11: // \shpbypage
                this.shape.getProperties().setProp(914, 1);
                break;
            case 12: // \shpbyignore
                this.shape.getProperties().remove(914);
                break;
            case 13: // \shpz
                this.shape.setLayoutX(tk.getValue());
                break;
            case 14: // \shpfblwtxt
                // Recognised but ignored, so it never reaches handleShapeCode.
                break;
            case 15: // \shpwr
                // The value is applied only when the shape's depth is nonzero, otherwise dropped.
                if (this.shape.getDepth() != 0) {
                    this.shape.setDepthOffset(tk.getValue());
                    break;
                }
                break;

            case 16: // \shpwrk
                this.shape.setLayoutY(tk.getValue());
                break;
            case 17: // \shplockanchor
                shape.setFlipped(true);
                break;

            case 18: // \defshp
                break;
            default:
                handleShapeCode(tk);
                break;
        }
    }

    @Override
    final void onTokenFinish(Token tk) throws Exception {
        switch (currentToken().getIndex()) {
            case 99:
                // an existing text box skips the default handling
                if (shape.getTextBox() != null) {
                    break;
                }
            default:
                super.onTokenFinish(tk);
                break;
        }
    }

    private void handleShapeCode(Token tk) throws Exception {
        int primary;

        // Integer.MIN_VALUE means no match: the primary table is tried first and sets relative X,
        // then the secondary sets relative Y; a keyword found in neither is ignored.
        primary = ShapeKeywords.lookupPrimary(tk.getKeyword());
        if (primary != Integer.MIN_VALUE) {
            this.shape.setRelX(primary);
            return;
        }
        int secondary;

        secondary = ShapeKeywords.lookupSecondary(tk.getKeyword());
        if (secondary != Integer.MIN_VALUE) {
            this.shape.setRelY(secondary);
            return;
        }
    }

    @Override
    final TokenHandler openChild(NamedIndex token) throws Exception {
        switch (token.getIndex()) {
            // Tokens 91 and 99 stay with this handler, so their content comes back to the
            // callbacks here.
            case 91:
            case 99:
                return this;
            case 92:
                if (this.shapeState == null) {
                    this.shapeState = new ShapeState(this.context, this.shape);
                }
                return this.shapeState;

            case 106:
                // Layout type 202 gets a handler without the shape; any other type passes the
                // shape cast to Shape2.
                if (shape.getLayoutType() != 202) {
                    return new ShapeChildHandler(this.context, (Shape2) this.shape);
                } else {
                    return new ShapeChildHandler(this.context);
                }

            default:
                return super.openChild(token);
        }
    }

    final void releaseGroupState() {
        inGroup = false;
        parserState().popState();
    }

    /**
     * Each keyword's position is the case number used in onProperty, so inserting or reordering
     * entries shifts every mapping.
     */
    private static final KeywordTable SHAPE_KEYWORDS = new KeywordTable(
            "\\shplid",
            "\\shpleft",
            "\\shpright",
            "\\shptop",
            "\\shpbottom",
            "\\shpbxcolumn",
            "\\shpbxmargin",
            "\\shpbxpage",
            "\\shpbxignore",
            "\\shpbymargin",
            "\\shpbypara",
            "\\shpbypage",
            "\\shpbyignore",
            "\\shpz",
            "\\shpfblwtxt",
            "\\shpwr",
            "\\shpwrk",
            "\\shplockanchor",
            "\\defshp");
}
