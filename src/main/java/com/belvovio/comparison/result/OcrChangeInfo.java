package com.belvovio.comparison.result;

/// <summary>
/// Information about change after OCR.
/// </summary>
public class OcrChangeInfo extends ChangeInfo
{

    /**
     * Both box arrays start empty rather than null, so callers can loop over them without a null
     * check unless a setter stores null. Confidence starts at 0.
     */
    public OcrChangeInfo()
    {
        sourceBoxes = new Rectangle[] {};
        targetBoxes = new Rectangle[] {};
    }

    /**
     * Source boxes
     */
    private Rectangle[] sourceBoxes;

    /**
     * Get sourceBoxes
     * @return sourceBoxes
     */
    public Rectangle[] getSourceBoxes()
    {
        return sourceBoxes;
    }

    /**
     * Set sourceBoxes
     * @param sourceBoxes source boxes
     */
    public void setSourceBoxes(Rectangle[] sourceBoxes)
    {
        // The array is stored as given, not copied, so later writes to it by the caller show here.
        this.sourceBoxes = sourceBoxes;
    }

    /**
     * Target boxes
     */
    private Rectangle[] targetBoxes;

    /**
     * Get targetBoxes
     * @return targetBoxes
     */
    public Rectangle[] getTargetBoxes()
    {
        return targetBoxes;
    }

    /**
     * Set targetBoxes
     * @param targetBoxes target boxes
     */
    public void setTargetBoxes(Rectangle[] targetBoxes)
    {
        this.targetBoxes = targetBoxes;
    }

    /**
     * Confidence
     */
    private float confidence;

    /**
     * Get confidence
     * @return confidence
     */
    public float getConfidence()
    {
        return confidence;
    }

    /**
     * Set confidence
     * @param confidence confidence
     */
    public void setConfidence(float confidence)
    {
        this.confidence = confidence;
    }
}
