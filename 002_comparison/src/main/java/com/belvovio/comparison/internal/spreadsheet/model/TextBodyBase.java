/*
 * Abstract contract for text body elements: subclasses supply the listed accessors, and
 * TextBodyProvider lets another object hand out a TextBodyBase.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.platform.system.ElementBase;

/**
 * Abstract base for text body elements.
 */
public abstract class TextBodyBase extends FormElementBase {
    public static abstract class TextBodyProvider extends ElementBase {
        public abstract TextBodyBase getTextBody();
    }

    /**
     * Declares no methods of its own.
     */
    public static abstract class TextBodyVisitor extends ElementBase {
    }

    public abstract PictureNonVisualBase getFontFactory();

    public abstract BlipFill getBlipFill();

    public abstract ShapeProperties2 getFontProperties();

    public abstract StyleReference getParagraphFactory();

    public abstract StyleReference.Factory getParagraphProvider();
}
