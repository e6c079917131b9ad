/*
 * Handles one RTF shape group during parsing, storing its bounds, anchoring, wrap, lock and
 * z-order words on a ShapeNode and passing other words to DrawingHandler. processToken and
 * applyProperty update state as control words arrive. createChildHandler sends nested groups back
 * to this handler, to one shared ShapeTextHandler, or to an OLE object handler. finishShape then
 * places the shape, copies text and group geometry from the text handler, and may close the shape
 * state. A skip mode, entered on node type 99 and left when that node finishes, sends property
 * words to DrawingHandler for shapes that are not canvas or ink.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.SizePacker;
import com.belvovio.comparison.internal.common.StringUtil;

final class ShapeHandler extends DrawingHandler
{
    private ShapeNode shape;
    private boolean nested;
    /**
     * These four bounds hold the \shpleft, \shptop, \shpright and \shpbottom values and stay 0
     * when a word is absent. finishShape passes them to ShapePositioner only for top-level shapes.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;
    /**
     * Created on the first type-92 child and reused for later ones, so finishShape reads all of
     * them through one handler. Null means no such child arrived.
     */
    private ShapeTextHandler shapeText;
    /**
     * True from entering a type-99 node until finishShape handles that node. While it is set,
     * applyProperty sends words to DrawingHandler unless the shape is canvas or ink.
     */
    private boolean skipContent;
    private static final AttributeIndex SHAPE_KEYWORDS;
    
    ShapeHandler(final RtfParserContext context, final ShapeNode shape, final boolean nested) {
        super(context);
        this.shape = shape;
        this.nested = nested;
        this.left = 0;
        this.top = 0;
        this.right = 0;
        this.bottom = 0;
    }
    
    @Override
    final void processToken(final RtfControlWord rtfControlWord) throws Exception {
        // Any token that arrives while the context reports being inside a shape locks this shape.
        // A locked shape is then never closed by finishShape's nested-shape branch.
        if (this.context.isInShape()) {
            this.shape.setLockedFlag(true);
        }
        switch (this.currentNode().getType()) {
            case 99: {
                // Skipping starts before the group is skipped and the flag is raised.
                // finishShape's case 99 undoes both with endSkip and by clearing the flag, so
                // these steps must stay paired.
                this.getState().beginSkip();
                super.skipGroup();
                this.skipContent = true;
                return;
            }
            default: {
                super.processToken(rtfControlWord);
            }
        }
    }
    
    @Override
    final void finishShape() throws Exception {
        switch (this.currentNode().getType()) {
            case 89:
            case 90:
            case 103: {
                if (this.shape.isTopLevel()) {
                    // The argument order here is left, right, top, bottom, which differs from the
                    // order of the fields.
                    ShapePositioner.applyAbsolute(this.shape, this.left, this.right, this.top, this.bottom);
                }
                if (this.shapeText != null) {
                    this.shapeText.finishText();
                    if (this.shape.isGroup()) {
                        // A group shape takes its child coordinate space from the text handler:
                        // the offset is packed by CharUtil.combine and the size by
                        // SizePacker.pack.
                        this.shape.setLocalOffset(CharUtil.combine(this.shapeText.getOffsetX(), this.shapeText.getOffsetY()));
                        this.shape.setLocalSize(SizePacker.pack(this.shapeText.getSizeWidth(), this.shapeText.getSizeHeight()));
                    }
                    if (!this.shape.isTopLevel()) {
                        // Shapes that are not top-level are placed using the text handler's
                        // insets. The \shp bounds are used only on the top-level branch above.
                        ShapePositioner.applyRelative(this.shape, this.shapeText.getInsetLeft(), this.shapeText.getInsetTop(), this.shapeText.getInsetRight(), this.shapeText.getInsetBottom());
                    }
                    if (StringUtil.hasText(this.shapeText.getText())) {
                        // Text that is not blank goes to attribute 4104 when it is marked as
                        // alternate text, and to 4103 otherwise. Empty or blank text sets neither.
                        if (this.shapeText.isAlternateText()) {
                            ((GraphicProperties)this.shape.getAttrs()).set(4104, this.shapeText.getText());
                        }
                        else {
                            ((GraphicProperties)this.shape.getAttrs()).set(4103, this.shapeText.getText());
                        }
                    }
                    // Borders and the signature-line default are applied only when a text handler
                    // exists. Attribute 1980 is set to true only when absent, so a value already
                    // present is kept.
                    BorderWriter.apply(this.shape.getAttrs());
                    if (this.shape.isSignatureLine() && !this.shape.getAttrs().contains(1980)) {
                        this.shape.setShapeAttr(1980, true);
                    }
                }
                // Nested shapes other than the root close their own state here.
                if ((!this.shape.isCanvasOrInk() || this.currentNode().getType() != 103) && this.nested && this.shape != this.getDocument().getRootShape() && !this.shape.getLockedFlag()) {
                    // Closing is skipped for the root shape, for locked shapes, for handlers that
                    // are not nested, and for canvas or ink shapes finishing a type-103 node.
                    this.getState().closeShape();
                    return;
                }
                break;
            }
            case 99: {
                this.getState().endSkip();
                this.skipContent = false;
                return;
            }
            default: {
                super.finishShape();
            }
        }
    }
    
    @Override
    final void applyProperty(final RtfControlWord rtfControlWord) throws Exception {
        // In skip mode only canvas and ink shapes still read \shp words here; all other shapes
        // pass every word to DrawingHandler.
        if (this.skipContent && !this.shape.isCanvasOrInk()) {
            super.applyProperty(rtfControlWord);
            return;
        }
        // The case numbers are positions in SHAPE_KEYWORDS, so this switch and that list must
        // change together.
        switch (ShapeHandler.SHAPE_KEYWORDS.indexOf(rtfControlWord.getName())) {
            case 0: {
                if (!this.shape.isCanvasOrInk()) {
                    // Canvas and ink shapes ignore \shplid and keep whatever id they already have.
                    this.shape.setId(rtfControlWord.getParam());
                }
                break;
            }
            case 1: {
                this.left = rtfControlWord.getParam();
                break;
            }
            case 2: {
                this.right = rtfControlWord.getParam();
                break;
            }
            case 3: {
                this.top = rtfControlWord.getParam();
                break;
            }
            case 4: {
                this.bottom = rtfControlWord.getParam();
                break;
            }
            // Cases 5 to 7 store attribute 912 using the codes ShapePositionKeywords gives the
            // \shpbx words: column 2, margin 0, page 1. \shpbxignore removes the attribute.
            case 5: {
                ((GraphicProperties)this.shape.getAttrs()).set(912, Integer.valueOf(2));
                break;
            }
            case 6: {
                ((GraphicProperties)this.shape.getAttrs()).set(912, Integer.valueOf(0));
                break;
            }
            case 7: {
                ((GraphicProperties)this.shape.getAttrs()).set(912, Integer.valueOf(1));
                break;
            }
            case 8: {
                this.shape.getAttrs().remove(912);
                break;
            }
            // Cases 9 to 11 store attribute 914 using the \shpby codes: margin 0, para 2, page 1.
            // \shpbyignore removes it.
            case 9: {
                ((GraphicProperties)this.shape.getAttrs()).set(914, Integer.valueOf(0));
                break;
            }
            case 10: {
                ((GraphicProperties)this.shape.getAttrs()).set(914, Integer.valueOf(2));
                break;
            }
            case 11: {
                ((GraphicProperties)this.shape.getAttrs()).set(914, Integer.valueOf(1));
                break;
            }
            case 12: {
                this.shape.getAttrs().remove(914);
                break;
            }
            case 13: {
                this.shape.setZOrder(rtfControlWord.getParam());
                break;
            }
            // \shpfblwtxt and \defshp are recognised but change nothing, so they never reach the
            // fallback lookup below.
            case 14:
            case 18: {
                break;
            }
            case 15: {
                // A wrap type of 0 is kept; \shpwr only replaces a wrap type that is already
                // nonzero.
                if (this.shape.getWrapType() != 0) {
                    this.shape.setWrapType(rtfControlWord.getParam());
                }
                break;
            }
            case 16: {
                this.shape.setWrapSide(rtfControlWord.getParam());
                break;
            }
            case 17: {
                this.shape.setAnchorLocked(true);
                break;
            }
            default: {
                int n;
                // The \shpbx and \shpby words are caught by the cases above, so this branch can
                // only match through the \dobx and \doby tables. A word for which both lookups
                // give Integer.MIN_VALUE leaves the shape unchanged.
                if ((n = ShapePositionKeywords.parseHorizontalPos(rtfControlWord.getName())) != Integer.MIN_VALUE) {
                    this.shape.setRelativeHorizontalPosition(n);
                }
                else if ((n = ShapePositionKeywords.parseVerticalPos(rtfControlWord.getName())) != Integer.MIN_VALUE) {
                    this.shape.setRelativeVerticalPosition(n);
                }
            }
        }
    }
    
    @Override
    final ControlHandler createChildHandler(final RtfNode rtfNode) throws Exception {
        switch (rtfNode.getType()) {
            // Groups of types 91 and 99 stay with this handler, so their words reach this
            // handler's applyProperty and finishShape.
            case 91:
            case 99: {
                return this;
            }
            case 92: {
                if (this.shapeText == null) {
                    this.shapeText = new ShapeTextHandler(this.context, this.shape);
                }
                return this.shapeText;
            }
            case 105: {
                // Shape type 202 gets an OLE handler without the shape as element context; every
                // other shape type passes the shape.
                return (this.shape.getShapeType() != 202) ? new RtfOleObjectHandler(this.context, (ElementContext2)this.shape) : new RtfOleObjectHandler(this.context);
            }
            default: {
                return super.createChildHandler(rtfNode);
            }
        }
    }
    
    static {
        // Each word's position in this list is its case number in applyProperty.
        SHAPE_KEYWORDS = new AttributeIndex("\\shplid", "\\shpleft", "\\shpright", "\\shptop", "\\shpbottom", "\\shpbxcolumn", "\\shpbxmargin", "\\shpbxpage", "\\shpbxignore", "\\shpbymargin", "\\shpbypara", "\\shpbypage", "\\shpbyignore", "\\shpz", "\\shpfblwtxt", "\\shpwr", "\\shpwrk", "\\shplockanchor", "\\defshp");
    }
}
