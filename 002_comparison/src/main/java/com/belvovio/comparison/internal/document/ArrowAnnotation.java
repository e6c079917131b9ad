package com.belvovio.comparison.internal.document;

/**
 * Represents arrow annotation.
 */
public class ArrowAnnotation extends SetFontNameOp {
    /**
     * Creates Arrow annotation.
     */
    public ArrowAnnotation() {

        // Replaces the type 1 assigned by SetFontNameOp. The inherited color and 18 by 18 size are
        // kept.
        this.setAnnotationType(2);
    }

    /**
     * The end coordinates default to 0 and are stored without validation.
     */
    private float posLeftX;

    /**
     * @return Gets arrow end Left X value.
     */
    public float getPosLeftX() {
        return posLeftX;
    }

    /**
     * @param posLeftX Sets arrow end Left X value.
     */
    public void setPosLeftX(float posLeftX) {
        this.posLeftX = posLeftX;
    }

    private float posLeftY;

    /**
     * @return Gets arrow end Left Y value.
     */
    public float getPosLeftY() {
        return posLeftY;
    }

    /**
     * @param posLeftY Sets arrow end Left Y value.
     */
    public void setPosLeftY(float posLeftY) {
        this.posLeftY = posLeftY;
    }

    private float posRightX;

    /**
     * @return Gets arrow end Right X value.
     */
    public float getPosRightX() {
        return posRightX;
    }

    /**
     * @param posRightX Sets arrow end Right X value.
     */
    public void setPosRightX(float posRightX) {
        this.posRightX = posRightX;
    }

    private float posRightY;

    /**
     * @return Gets arrow end Right Y value.
     */
    public float getPosRightY() {
        return posRightY;
    }

    /**
     * @param posRightY Sets arrow end Right Y value.
     */
    public void setPosRightY(float posRightY) {
        this.posRightY = posRightY;
    }

    /**
     * The label is a LineStyle and stays null until it is set.
     */
    private LineStyle lineLabel;

    /**
     * @return Gets arrow label.
     */
    public LineStyle getLineLabel() {
        return lineLabel;
    }

    /**
     * @param lineLabel Sets arrow label.
     */
    public void setLineLabel(LineStyle lineLabel) {
        this.lineLabel = lineLabel;
    }

    /**
     * Start and end styles both default to 5. Setters store any int without a range check.
     */
    private int lineStartStyle = 5;

    /**
     * @return Gets arrow line start style.
     */
    public int getLineStartStyle() {
        return lineStartStyle;
    }

    /**
     * @param lineStartStyle Sets arrows line start style.
     */
    public void setLineStartStyle(int lineStartStyle) {
        this.lineStartStyle = lineStartStyle;
    }

    private int lineEndStyle = 5;

    /**
     * @return Gets arrows line end style.
     */
    public int getLineEndStyle() {
        return lineEndStyle;
    }

    /**
     * @param lineEndStyle Sets arrows line end style.
     */
    public void setLineEndStyle(int lineEndStyle) {
        this.lineEndStyle = lineEndStyle;
    }

    /**
     * Defaults to false. Caption position is controlled separately by captionTop and
     * captionInLine.
     */
    private boolean showCaption;

    /**
     * @return Gets the value which defines will caption shown or not. default value is false.
     */
    public boolean getShowCaption() {
        return showCaption;
    }

    /**
     * @param showCaption Sets the value which defines will caption shown or not.
     */
    public void setShowCaption(boolean showCaption) {
        this.showCaption = showCaption;
    }

    private boolean captionTop;

    /**
     * @return Gets the value for caption top or bottom of the line.
     */
    public boolean isCaptionTop() {
        return captionTop;
    }

    /**
     * @param captionTop Sets the value for caption top or bottom of the line.
     */
    public void isCaptionTop(boolean captionTop) {
        // This setter shares the name of its getter and differs only by the boolean parameter.
        this.captionTop = captionTop;
    }

    private boolean captionInLine;

    /**
     * @return Gets the value for caption inline to line.
     */
    public boolean isCaptionInLine() {
        return captionInLine;
    }

    /**
     * @param captionInLine Sets the value for caption inline to line.
     */
    public void isCaptionInLine(boolean captionInLine) {
        this.captionInLine = captionInLine;
    }

    /**
     * The offsets default to 0 and have no getter in this class, so only code inside it reads
     * them.
     */
    private int captionOffsetX = 0;

    /**
     * @param value Sets the value for caption x coordinate offset.
     */
    public void setCaptionOffsetX(int value) {
        captionOffsetX = value;
    }


    private int captionOffsetY = 0;

    /**
     * @param value Sets the value for caption y coordinate offset.
     */
    public void setCaptionOffsetY(int value) {
        captionOffsetY = value;
    }
}
