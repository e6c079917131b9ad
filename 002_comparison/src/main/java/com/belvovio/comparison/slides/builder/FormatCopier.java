/*
 * Copies formatting from a source object onto a destination object of the same type, for table
 * styles, text frames, text runs and paragraph properties. Each public method walks its properties
 * in a fixed order. For each one it reads the value from src and writes it to dst, and it hands
 * nested formatting objects to the private copyFormat and copyProperties overloads, which follow
 * the same pattern one level down. Every single copy sits in its own try block. A failure is
 * logged as a warning, and the suppressErrors flag chosen at construction decides whether the walk
 * carries on or stops by throwing B with the failure's message. With errors not suppressed, dst
 * can be left partly updated, and the flag is the only state an instance holds.
 */
package com.belvovio.comparison.slides.builder;

import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.B;
import com.belvovio.comparison.internal.shapes.cZ;
import com.belvovio.comparison.internal.shapes.dG;
import com.belvovio.comparison.internal.shapes.dc;
import com.belvovio.comparison.internal.shapes.eA;
import com.belvovio.comparison.internal.shapes.eo;
import com.belvovio.comparison.internal.shapes.fM;
import com.belvovio.comparison.internal.shapes.fO;
import com.belvovio.comparison.internal.shapes.gA;
import com.belvovio.comparison.internal.shapes.gO;
import com.belvovio.comparison.internal.shapes.gQ;
import com.belvovio.comparison.internal.shapes.hU;
import com.belvovio.comparison.internal.shapes.hZ;

/**
 * Utility class that copies formatting from one shape property to another
 */
public class FormatCopier
{
	/**
	 * Set once in the constructor and read by every catch block in the class. When true, a copy
	 * carries on past failed properties. When false, the first failure ends the whole public call.
	 */
	private final boolean suppressErrors;

	/**
	 * Create an instance of FormatCopier class
	 *
	 * @param suppressErrors If true, failures are only logged; otherwise an exception is thrown on fail
	 */
	public FormatCopier(boolean suppressErrors)
	{
		// The policy applies to every later call on this instance and no setter exists, so
		// switching between logging and throwing needs a new FormatCopier.
		this.suppressErrors = suppressErrors;
	}

	/**
	 * Copy table style
	 *
	 * @param dst Destination table style
	 * @param src Source table style
	 */
	public void copyTableStyle(hU dst, hU src)
	{
		// Eleven independent steps follow, each wrapped alone so that one failed property does not
		// block the rest when errors are suppressed. Example: if the third step fails with
		// suppressErrors true, one warning is logged and the other ten values still reach dst.
		// With it false, the first two values are already written, B is thrown and the last eight
		// are never copied.
		try
		{
			// Each value is read from src inside its own step, so the order of these steps only
			// decides where a thrown failure stops the copy and the order of log entries.
			dst.setHidden(src.getHidden());
		}
		catch (Exception e)
		{
			// The exception object itself goes to the log with its stack trace, while only its
			// message string is passed to B below. That string can be null, because
			// Throwable.getMessage allows it.
			ComparisonLogger.warn(e.getMessage(), e);
			// With suppressErrors false the method stops here, leaving every earlier step applied
			// to dst and none of the later ones; nothing undoes the steps already done.
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		
		try
		{
			// Horizontal and vertical banding are copied as two separate steps, with several
			// others between them, so under suppression dst can receive one banding flag without
			// the other.
			dst.setHorizontalBanding(src.getHorizontalBanding());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			// The short-named accessors are paired by position: each destination call receives the
			// value from the source getter on the same line, so any reordering must keep each pair
			// together.
			dst.b(src.cVk());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			dst.c(src.cVl());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			dst.setName(src.getName());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			dst.setRightToLeft(src.getRightToLeft());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			dst.setVerticalBanding(src.getVerticalBanding());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			// The style preset is copied after the banding and direction flags and is not checked
			// against them; every step runs unconditionally.
			dst.setStylePreset(src.getStylePreset());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			// Rotation is the last scalar value; the two nested objects after it are only reached
			// once all nine scalar steps have been attempted.
			dst.setRotation(src.getRotation());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			// The nested object is not assigned onto dst. Instead, the object returned by
			// dst.cMI() is passed with its src counterpart to the copyFormat overload that the
			// compiler selects from the getters' declared type.
			this.copyFormat(dst.cMI(), src.cMI());
		}
		catch (Exception e)
		{
			// Field failures inside the called copyFormat are caught and logged there first. One
			// escapes to this point only when suppressErrors is false, while an exception from the
			// cMI getters themselves is handled directly here.
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			this.copyFormat(dst.cMs(), src.cMs());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
	}
	
	/**
	 * Copy text frame
	 *
	 * @param dst Destination text frame
	 * @param src Source text frame
	 */
	public void copyTextFrame(dc dst, dc src)
	{
		// Fifteen steps: seven scalar settings (anchor centering, four margins, anchor type,
		// vertical type), then eight nested objects passed to copyFormat. Example: with
		// suppressErrors false, a failure at step 9 leaves the seven scalars and step 8 copied,
		// and steps 10 through 15 untouched.
		try
		{
			dst.setAnchorCenter(src.getAnchorCenter());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			// The four margins go bottom, right, left, top, each as its own step, so one margin
			// can fail while the other three still arrive.
			dst.setMarginBottom(src.getMarginBottom());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			dst.setMarginRight(src.getMarginRight());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			dst.setMarginLeft(src.getMarginLeft());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			dst.setMarginTop(src.getMarginTop());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			// Anchor type is copied separately from the anchor-centering flag copied first; no
			// step checks one against the other.
			dst.setTextAnchorType(src.getTextAnchorType());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			dst.setTextVerticalType(src.getTextVerticalType());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			// Six nested objects follow, cNS, cNT, cNU, cNP, cNR and cNQ, each fetched from both
			// sides and handed to copyFormat in that order.
			this.copyFormat(dst.cNS(), src.cNS());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			this.copyFormat(dst.cNT(), src.cNT());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			this.copyFormat(dst.cNU(), src.cNU());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			this.copyFormat(dst.cNP(), src.cNP());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			this.copyFormat(dst.cNR(), src.cNR());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			this.copyFormat(dst.cNQ(), src.cNQ());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			this.copyFormat(dst.cMs(), src.cMs());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			// This step reaches through cLO() to its cXf() on both sides. A null from either cLO()
			// call raises a NullPointerException inside this try and counts as one failed step.
			this.copyFormat(dst.cLO().cXf(), src.cLO().cXf());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
	}

    /**
     * Copies run properties.
     *
     * @param dst Destination
     * @param src Source
     */
    public void copyRunProperties(Object dst, Object src)
    {
        // A null dst makes the call return at once, without logging or throwing, whatever
        // suppressErrors says.
        if (dst != null)
        {
            // Get source and destination text portion properties.
        	gQ dstPortion = com.belvovio.comparison.internal.c.a.ms.c.b.g(dst, gO.class).cWh();
        	gQ srcPortion = com.belvovio.comparison.internal.c.a.ms.c.b.g(src, gO.class).cWh();
			
			// When the source has no portion properties, nothing is copied and nothing is logged.
			// The destination result is not tested, so a null dstPortion reaches the steps below,
			// where each call on it raises a NullPointerException that is handled like any other
			// failed step.
			if (srcPortion == null)
            {
                return;
            }

            // Twenty-eight steps follow: twenty-three direct value transfers, then five nested
            // formats (cMI, cMM, cMO, cMF, cMs) handed to copyFormat. Example: with suppressErrors
            // true and a null dstPortion, each of the 28 steps throws a NullPointerException, so
            // 28 warnings are logged and the method still returns normally.
            try
            {
                dstPortion.setAlternativeLanguageId(srcPortion.getAlternativeLanguageId());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
                if (!this.suppressErrors)
    			{
    				throw new B(e.getMessage());
    			}
            }
            
            try
            {
                // b and c are each called twice in this method, b with cMR and later cVk, c with
                // cMS and later cVl. The later call in each pair is the last to act on dstPortion,
                // so their relative order must be kept.
                dstPortion.c(srcPortion.cMS());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
                if (!this.suppressErrors)
    			{
    				throw new B(e.getMessage());
    			}
            }

            try
            {
                dstPortion.b(srcPortion.cMR());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
                if (!this.suppressErrors)
    			{
    				throw new B(e.getMessage());
    			}
            }

            try
            {
                dstPortion.setEscapement(srcPortion.getEscapement());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
                if (!this.suppressErrors)
    			{
    				throw new B(e.getMessage());
    			}
            }

            try
            {
                // Bold, height, italic and underline are separate steps, so a rejected height does
                // not stop the style flags around it from being copied.
                dstPortion.setFontBold(srcPortion.getFontBold());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
                if (!this.suppressErrors)
    			{
    				throw new B(e.getMessage());
    			}
            }

            try
            {
                dstPortion.setFontHeight(srcPortion.getFontHeight());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
                if (!this.suppressErrors)
    			{
    				throw new B(e.getMessage());
    			}
            }

            try
            {
                dstPortion.setFontItalic(srcPortion.getFontItalic());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
                if (!this.suppressErrors)
    			{
    				throw new B(e.getMessage());
    			}
            }

            try
            {
                dstPortion.setFontUnderline(srcPortion.getFontUnderline());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
                if (!this.suppressErrors)
    			{
    				throw new B(e.getMessage());
    			}
            }

            try
            {
                dstPortion.b(srcPortion.cVk());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
                if (!this.suppressErrors)
    			{
    				throw new B(e.getMessage());
    			}
            }

            try
            {
                dstPortion.c(srcPortion.cVl());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
                if (!this.suppressErrors)
    			{
    				throw new B(e.getMessage());
    			}
            }

            try
            {
                dstPortion.setHardUnderlineFill(srcPortion.isHardUnderlineFill());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
                if (!this.suppressErrors)
    			{
    				throw new B(e.getMessage());
    			}
            }

            try
            {
                dstPortion.setHardUnderlineLine(srcPortion.isHardUnderlineLine());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
            }

            try
            {
                dstPortion.setKerningMinimalSize(srcPortion.getKerningMinimalSize());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
            }

            try
            {
                dstPortion.setKumimoji(srcPortion.getKumimoji());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
            }

            try
            {
                // The main language id is copied here, after the alternative one near the top.
                // They are independent steps, so one can change while the other keeps its old
                // destination value.
                dstPortion.setLanguageId(srcPortion.getLanguageId());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
            }

            try
            {
                dstPortion.a(srcPortion.cMQ());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
            }

            try
            {
                dstPortion.setNormaliseHeight(srcPortion.getNormaliseHeight());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
            }

            try
            {
                // Proofing and smart-tag flags are plain transfers like the others. None of the
                // twenty-three scalar steps depends on the result of another.
                dstPortion.setProofDisabled(srcPortion.getProofDisabled());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
            }

            try
            {
                dstPortion.setSmartTagClean(srcPortion.getSmartTagClean());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
            }

            try
            {
                dstPortion.setSpacing(srcPortion.getSpacing());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
            }

            try
            {
                dstPortion.setStrikethroughType(srcPortion.getStrikethroughType());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
            }

            try
            {
                dstPortion.d(srcPortion.cMT());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
            }

            try
            {
                dstPortion.setTextCapType(srcPortion.getTextCapType());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
            }

            try
            {
                // The nested formats are copied only after every scalar run property. With errors
                // not suppressed, a scalar failure therefore ends the call before any nested
                // object on dstPortion is touched.
                this.copyFormat(dstPortion.cMI(), srcPortion.cMI());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
            }

            try
            {
                this.copyFormat(dstPortion.cMM(), srcPortion.cMM());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
            }

            try
            {
                this.copyFormat(dstPortion.cMO(), srcPortion.cMO());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
            }

            try
            {
                this.copyFormat(dstPortion.cMF(), srcPortion.cMF());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
            }

            try
            {
                // cMs is the final step. The method returns nothing, so under suppression the log
                // is the only record of which steps failed.
                this.copyFormat(dstPortion.cMs(), srcPortion.cMs());
            }
            catch (Exception e)
            {
                ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
            }
        }
    }
	
	/**
	 * Copy paragraph properties
	 *
	 * @param dst Destination paragraph properties
	 * @param src Source paragraph properties
	 */
	public void copyProperties(gA dst, gA src)
	{
		// The nested cVV() object is copied first and the fourteen paragraph-level values
		// afterwards. Which copyProperties overload handles cVV() follows from its declared return
		// type.
		try
		{
			this.copyProperties(dst.cVV(), src.cVV());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			dst.setAlignment(src.getAlignment());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			dst.setDepth(src.getDepth());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			dst.setDefaultTabSize(src.getDefaultTabSize());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			dst.setEastAsianLineBreak(src.getEastAsianLineBreak());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			dst.setFontAlignment(src.getFontAlignment());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			dst.setHangingPunctuation(src.getHangingPunctuation());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			// Indent and the left and right margins are separate steps. Under suppression, dst can
			// therefore end up with a new indent but its old margins, or the reverse.
			dst.setIndent(src.getIndent());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			dst.setLatinLineBreak(src.getLatinLineBreak());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			dst.setMarginLeft(src.getMarginLeft());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			dst.setMarginRight(src.getMarginRight());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			dst.setRightToLeft(src.getRightToLeft());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			// Spacing is copied after, before, then within. With suppressErrors false, a failure
			// on space after leaves the other two spacing values as dst already had them.
			dst.setSpaceAfter(src.getSpaceAfter());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			dst.setSpaceBefore(src.getSpaceBefore());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
		try
		{
			dst.setSpaceWithin(src.getSpaceWithin());
		}
		catch (Exception e)
		{
			ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
		}
	}

    /**
     * Copies nine values from one dG onto another with the same log-or-throw handling as the
     * public methods. It is private, so it is reached only from calls inside this class.
     */
    private void copyProperties(dG dst, dG src)
    {
        try
        {
            // Color and color type come first, then the component values (the three floats, hue,
            // luminance, preset and saturation). Each is independent, so under suppression dst can
            // receive some components but not others.
            dst.setColor(src.getColor());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }
        
        try
        {
            dst.setColorType(src.getColorType());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            // The float channels are copied in B, G, R order. Each getter reads src at its own
            // step, so the order changes only where a thrown failure stops.
            dst.setFloatB(src.getFloatB());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setFloatG(src.getFloatG());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setFloatR(src.getFloatR());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setHue(src.getHue());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setLuminance(src.getLuminance());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setPresetColor(src.getPresetColor());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setSaturation(src.getSaturation());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }
    }

    /**
     * Nineteen steps: fill type and rotate-with-shape, pattern style, six picture settings through
     * cTG(), two more through cTG().cNE(), five gradient settings through cTE(), one color through
     * cTD(), and two nested objects from cTF().
     */
    private void copyFormat(eA dst, eA src)
    {
        try
        {
            // Fill type goes first, and no later step depends on its value, so dst also receives
            // the pattern, picture and gradient settings of src whatever fill type is set.
            dst.setFillType(src.getFillType());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setRotateWithShape(src.getRotateWithShape());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            // Each chained step calls the intermediate getter once on each side. A null from
            // cTF(), cTG(), cTE() or cTD() on either object becomes a NullPointerException caught
            // in that step alone, so the other steps still run when errors are suppressed.
            dst.cTF().setPatternStyle(src.cTF().getPatternStyle());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            // The four crop edges go bottom, left, right, top, followed by dpi and fill mode, six
            // steps read through cTG() each time.
            dst.cTG().setCropBottom(src.cTG().getCropBottom());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.cTG().setCropLeft(src.cTG().getCropLeft());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.cTG().setCropRight(src.cTG().getCropRight());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.cTG().setCropTop(src.cTG().getCropTop());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.cTG().setDpi(src.cTG().getDpi());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.cTG().setPictureFillMode(src.cTG().getPictureFillMode());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            // cNE() is fetched again from cTG() on both sides in this step and the next rather
            // than kept in a local, so each of the two steps stands alone in its own try.
            dst.cTG().cNE().a(src.cTG().cNE().cWc());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.cTG().cNE().setLinkPathLong(src.cTG().cNE().getLinkPathLong());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            // Five gradient values come from cTE(): shape, linear angle, linear scaling flag, tile
            // flip and direction. The fM copy repeats the same five in the same order.
            dst.cTE().setGradientShape(src.cTE().getGradientShape());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.cTE().setLinearGradientAngle(src.cTE().getLinearGradientAngle());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.cTE().setLinearGradientScaled(src.cTE().getLinearGradientScaled());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.cTE().setTileFlip(src.cTE().getTileFlip());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.cTE().setGradientDirection(src.cTE().getGradientDirection());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            // Here only the color of the cTD() object is transferred through setColor, whereas the
            // fM copy passes the whole cTD() object to a copyProperties overload.
            dst.cTD().setColor(src.cTD().getColor());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            // cWa() and cWb() from cTF() go to the copyProperties overload chosen by their return
            // types. Pattern style was already set on the same cTF() objects earlier in this
            // method.
            this.copyProperties(dst.cTF().cWa(), src.cTF().cWa());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            this.copyProperties(dst.cTF().cWb(), src.cTF().cWb());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }
    }

    /**
     * Ten steps: one nested object through cXg().cXh(), then nine text layout values (anchoring,
     * autofit, centering, four margins, vertical type, wrapping).
     */
    private void copyFormat(hZ dst, hZ src)
    {
        try
        {
            // Because this nested copy runs first, with suppressErrors false a failure here stops
            // the method before any layout value on dst changes.
            this.copyProperties(dst.cXg().cXh(), src.cXg().cXh());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setAnchoringType(src.getAnchoringType());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setAutofitType(src.getAutofitType());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setCenterText(src.getCenterText());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            // The margins here go bottom, left, right, top, unlike the order in copyTextFrame.
            // Only the order of log entries and the point where a thrown failure stops differ.
            dst.setMarginBottom(src.getMarginBottom());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setMarginLeft(src.getMarginLeft());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setMarginRight(src.getMarginRight());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setMarginTop(src.getMarginTop());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setTextVerticalType(src.getTextVerticalType());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setWrapText(src.getWrapText());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }
    }

    /**
     * Nine steps: character, type, an e call fed from cNC(), height, two hard-override flags,
     * numbering start and style, and finally a nested object from cND() handed to a copyProperties
     * overload.
     */
    private void copyProperties(cZ dst, cZ src)
    {
        try
        {
            // Character and type come before the numbering values. Every step runs whatever type
            // src reports, since none is conditional.
            dst.setChar(src.getChar());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setType(src.getType());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.e(src.cNC());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setHeight(src.getHeight());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setBulletHardColor(src.isBulletHardColor());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setBulletHardFont(src.isBulletHardFont());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            // Start number and numbering style are separate steps. Under suppression, the start
            // value can arrive while the style keeps its old destination value, or the reverse.
            dst.setNumberedBulletStartWith(src.getNumberedBulletStartWith());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setNumberedBulletStyle(src.getNumberedBulletStyle());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            // The nested cND() copy is last, so every scalar value above has already been
            // attempted when it runs.
            this.copyProperties(dst.cND(), src.cND());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }
    }

    /**
     * Eight steps, each reading one getter on src, cSJ through cSQ in that order, and passing its
     * result to a on dst. The step order alone decides the sequence in which those values are
     * applied.
     */
    private void copyFormat(eo dst, eo src)
    {
        try
        {
            dst.a(src.cSJ());
        }
        catch (Exception e)
        {
            // Worked case: a failure on cSL with suppressErrors false means cSJ and cSK were
            // already applied and cSM through cSQ are not.
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.a(src.cSK());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.a(src.cSL());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.a(src.cSM());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.a(src.cSN());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.a(src.cSO());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.a(src.cSP());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.a(src.cSQ());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }
    }

    /**
     * Fifteen steps: alignment, three begin-arrowhead values, cap style, custom and preset dash,
     * three end-arrowhead values, join style, miter limit, style, width, and last a nested cVz()
     * object handed to copyFormat.
     */
    private void copyFormat(fO dst, fO src)
    {
        try
        {
            dst.setAlignment(src.getAlignment());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            // Length, style and width of the begin arrowhead are three separate steps, and the end
            // arrowhead repeats them further down. A failure affects only its one value.
            dst.setBeginArrowheadLength(src.getBeginArrowheadLength());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setBeginArrowheadStyle(src.getBeginArrowheadStyle());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setBeginArrowheadWidth(src.getBeginArrowheadWidth());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setCapStyle(src.getCapStyle());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            // The custom dash pattern is set before the dash style. Both are copied every time, so
            // dst takes src's value for each, whichever one src relies on.
            dst.setCustomDashPattern(src.getCustomDashPattern());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setDashStyle(src.getDashStyle());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setEndArrowheadLength(src.getEndArrowheadLength());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setEndArrowheadStyle(src.getEndArrowheadStyle());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setEndArrowheadWidth(src.getEndArrowheadWidth());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setJoinStyle(src.getJoinStyle());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            // The miter limit is copied whatever join style src has, because no step here reads
            // another value first.
            dst.setMiterLimit(src.getMiterLimit());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setStyle(src.getStyle());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setWidth(src.getWidth());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
            if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            // The nested cVz() copy runs only after all fourteen line values have been attempted.
            this.copyFormat(dst.cVz(), src.cVz());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
            if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

    }

    /**
     * Ten steps that cover part of the eA copy: fill type, rotate-with-shape, pattern style, five
     * cTE() gradient values, then the cTD() object and the two cTF() objects passed to
     * copyProperties overloads. There are no cTG() picture or cNE() steps here.
     */
    private void copyFormat(fM dst, fM src)
    {
        try
        {
            dst.setFillType(src.getFillType());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.setRotateWithShape(src.getRotateWithShape());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.cTF().setPatternStyle(src.cTF().getPatternStyle());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.cTE().setGradientShape(src.cTE().getGradientShape());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.cTE().setLinearGradientAngle(src.cTE().getLinearGradientAngle());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.cTE().setLinearGradientScaled(src.cTE().getLinearGradientScaled());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.cTE().setTileFlip(src.cTE().getTileFlip());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            dst.cTE().setGradientDirection(src.cTE().getGradientDirection());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
			if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            // cTD() is passed as a whole object to a copyProperties overload here, where the eA
            // copy calls setColor on it directly.
            this.copyProperties(dst.cTD(), src.cTD());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
           if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            this.copyProperties(dst.cTF().cWa(), src.cTF().cWa());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
            if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }

        try
        {
            // This cWb() copy is the final step, and like the method's other steps it is attempted
            // even when earlier ones failed under suppression.
            this.copyProperties(dst.cTF().cWb(), src.cTF().cWb());
        }
        catch (Exception e)
        {
            ComparisonLogger.warn(e.getMessage(), e);
            if (!this.suppressErrors)
			{
				throw new B(e.getMessage());
			}
        }
    }
}
