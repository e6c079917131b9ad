/*
 * Holds the font and text settings used in layout: the font source, size, metrics such as ascent,
 * descent, leading and baseline, spacing, fill and stroke styles, and the bold, italic and
 * underline flags. copy() makes a second state that can change most fields without affecting the
 * first. Only fillStyle is deep-cloned.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Margins;
import com.belvovio.comparison.internal.pdf.annotation2.pd.runtime.system.core.AnnotationException;

public class FontState
{

    /**
     * Used only by copy(), which sets fontInfo itself and so skips the null check of the public
     * constructor.
     */
    private FontState()
    {
    }

    public FontState(DocumentPart fontInfo)
    {
        if (fontInfo == null)
            throw new AnnotationException("fontInfoProvider_AssignInfo_CTOR");
        this.fontInfo = fontInfo;
    }

    
    public DocumentPart fontInfo;


    /**
     * -1 marks a value not yet set; scale, ascent, descent, angle, fontSubseq and glyphID all
     * start there.
     */
    float scale = -1f;
    public float ascent = -1f;
        final float getAscent()
        {
            return this.ascent;
        }
    public float descent = -1f;
        public final float getDescent()
        {
            return this.descent;
        }

    public float size;
    public float width;
    public float leading;
        final float getLeading()
        {
            return this.leading;
        }
        final void setLeading(float value)
        {
            this.leading = value;
        }
    public float baseline;
        final float getBaseline()
        {
            return this.baseline;
        }

    public float spacing = 0f;
        final void setSpacing(float value)
        {
            this.spacing = value;
        }

    int fontSubseq = -1;

    int glyphID = -1;

    float angle = -1f;

    public float ratio;

    float offset = 0f;
    public Margins fillStyle = new Margins();
    public Margins strokeStyle = new Margins();
    public boolean underline = false;
    public boolean italic = false;
    public boolean bold = false;

    float extra;



    final FontState copy()
    {
        FontState copy = new FontState();

        // Clone properties
        copy.scale       = this.scale;
        copy.ascent      = this.ascent;
        copy.descent     = this.descent;
        copy.fontInfo    = this.fontInfo;
        copy.spacing     = this.spacing;
        copy.leading     = this.leading;
        copy.width       = this.width;
        // Only fillStyle gets its own copy. strokeStyle and fontInfo remain the same objects as
        // the original's, so a change made to them through one state shows in both.
        copy.fillStyle   = (Margins) this.fillStyle.deepClone();
        copy.size        = this.size;
        copy.strokeStyle = this.strokeStyle;
        copy.baseline    = this.baseline;
        copy.ratio       = this.ratio;
        copy.underline   = this.underline;
        copy.italic      = this.italic;
        copy.bold        = this.bold;

        // Clone fields
        copy.angle       = this.angle;
        copy.fontSubseq  = this.fontSubseq;
        copy.glyphID     = this.glyphID;
        copy.offset      = this.offset;
        copy.extra       = this.extra;

        return copy;
    }
}
