/*
 * Export options describing how changes are drawn: enabled and visible flags, label and
 * description text, width limits, padding, line width, an appearance mode and scale buckets. The
 * constructor sets the defaults through the setters and sets the inherited save format to
 * Markdown.
 */
package com.belvovio.comparison.internal.c.a.pd.scaling;

import com.belvovio.comparison.internal.pdf.Appearance;
import com.belvovio.comparison.internal.pdf.ExportOptions;
import com.belvovio.comparison.internal.pdf.SaveFormat;

public class ChangeStyle extends ExportOptions
{
	private boolean enabled;
	/**
	 * Only a getter exists here and the constructor does not set it, so a new instance returns
	 * null.
	 */
	private Appearance mode;
	private boolean visible;
	private String label;
	private String description;
	/**
	 * Read-only here; a new instance reports false.
	 */
	private boolean highlighted;
	private int maxWidth;
	private int minWidth;
	private int padding;
	/**
	 * Read-only here; the constructor leaves it null, so getScale returns null on a new instance.
	 */
	private ScaleBuckets scale;
	private int lineWidth;
        
        public final boolean isEnabled() {
            return enabled;
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public final Appearance getMode() {
            return mode;
        }

        public final boolean isVisible() {
            return visible;
        }

        public final void setVisible(boolean visible) {
            this.visible = visible;
        }

        public final String getLabel() {
            return label;
        }

        public final void setLabel(String label) {
            this.label = label;
        }

        public final String getDescription() {
            return description;
        }

        public final void setDescription(String description) {
            this.description = description;
        }

        public final boolean isHighlighted() {
            return highlighted;
        }

        /**
         * maxWidth and minWidth are separate fields; setting one does not change the other.
         */
        public final int getMaxWidth() {
            return maxWidth;
        }

        public final void setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
        }

        public final int getMinWidth() {
            return minWidth;
        }

        public final void setMinWidth(int minWidth) {
            this.minWidth = minWidth;
        }

        public final int getPadding() {
            return padding;
        }

        public final void setPadding(int padding) {
            this.padding = padding;
        }

        public final ScaleBuckets getScale() {
            return scale;
        }

        public final int getLineWidth() {
            return lineWidth;
        }

        public final void setLineWidth(int lineWidth) {
            this.lineWidth = lineWidth;
        }
	
	/**
	 * Resulting defaults: disabled, visible, empty label, line width 2, maximum width 2, minimum
	 * width 0, padding 0; the description stays null.
	 */
	public ChangeStyle()
        {
            setEnabled(false);
            setLabel("");
            // saveFormat is an inherited field assigned directly; the superclass constructor runs
            // first, so Markdown replaces any value it set.
            saveFormat = SaveFormat.Markdown;
            setLineWidth(2);
            setMaxWidth(2);
            setMinWidth(0);
            setPadding(0);
            setVisible(true);
        }
}
