package com.belvovio.comparison.pdf.contracts.text;

/**
 * Interface of positioned text.
 */
public interface PositionedText {
    /**
     * Gets text on X position.
     */
    double getX();

    void setX(double value);

    /**
     * Gets text on Y position.
     */
    double getY();

    void setY(double value);

    /**
     * Height, width and line spacing are read-only here, with no setters.
     */
    double getHeight();

    /**
     * Gets the text.
     */
    String getText();
    void setText(String value);
    
    /**
     * Change type is an int code whose values are not defined in this interface.
     */
    int getTypeChanged();
    void setTypeChanged(int value);

    double getWidth();

    double getLineSpacing();

    String getLanguage();
    void setLanguage(String value);

}
