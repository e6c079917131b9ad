/*
 * Builds the ODF style:text-properties element for a run, paragraph or style in two phases:
 * collect property values into a PropertyBag, then write that bag out as XML attributes.
 * collectProperties creates a fresh bag and passes the format's properties through
 * applyProperties, then does the same for any nested extra value's properties. applyProperties
 * maps each property id to bag fields, then fills defaults and list-derived values, keeping a
 * running count of attributes that will produce output. writeTextProperties reads only the bag
 * from the latest collection, so writeProperties or hasProperties must run before it.
 * hasProperties runs the same collection and reports whether the count ended above zero.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

final class TextStyleWriter
{
    /**
     * Supplies the XML writer, the document, length formatting and warning/modifier reporting used
     * throughout.
     */
    private OdtWriter context;
    /**
     * Taken from the context's document once in the constructor and used to resolve font names for
     * ids 230, 235 and 270.
     */
    private FontMetrics fontMetrics;
    /**
     * True only while writeTextProperties is between its start and end element calls.
     */
    private boolean inTextProps;
    /**
     * Replaced with a new bag on every collectProperties call; holds the formatted attribute
     * strings and the count of attributes expected to be written.
     */
    private PropertyBag propertyBag;

    TextStyleWriter(OdtWriter context)
    {
        this.context = context;
        this.fontMetrics = context.getDocument().getFontMetrics();
    }

    /**
     Pumps text properties into element.
     */
    final void writeProperties(IndexedObjectStore formatSource, ChangeEvent specifiedProps, boolean attrsFromStyle)
    {
        // Always rebuilds the bag before writing, so values from a previous format cannot leak
        // into this element.
        collectProperties(formatSource, specifiedProps, attrsFromStyle);

        // When every entry was ignored, reported or empty, the count is zero and no element is
        // written at all.
        if (this.propertyBag.getPropertyCount() > 0)
        {
            writeTextProperties(attrsFromStyle);
        }
    }

    /**
     Writes text properties.
     */
    final void writeTextProperties(boolean attrsFromStyle)
    {
        inTextProps = true;
        XmlElementWriter xmlWriter = this.context.getXmlWriter();
        // The bag's strings are written in this fixed order; all value formatting already happened
        // during collection.
        xmlWriter.writeStartElement("style:text-properties");

        xmlWriter.writeAttribute("fo:letter-spacing", this.propertyBag.getLetterSpacing());
        xmlWriter.writeAttribute("style:text-scale", this.propertyBag.getTextScale());
        xmlWriter.writeAttribute("style:text-blinking", this.propertyBag.getTextBlinking());
        xmlWriter.writeAttribute("text:display", this.propertyBag.getTextDisplay());
        xmlWriter.writeAttribute("fo:text-shadow", this.propertyBag.getTextShadow());
        xmlWriter.writeAttribute("style:font-relief", this.propertyBag.getFontRelief());
        xmlWriter.writeAttribute("style:text-outline", this.propertyBag.getTextOutline());
        xmlWriter.writeAttribute("style:use-window-font-color", this.propertyBag.getUseWindowFontColor());

        xmlWriter.writeAttribute("fo:background-color", this.propertyBag.getBackgroundColor());
        xmlWriter.writeAttribute("style:text-position", this.propertyBag.getTextPosition());
        xmlWriter.writeAttribute("style:text-line-through-type", this.propertyBag.getLineThroughType());
        xmlWriter.writeAttribute("style:text-line-through-style", this.propertyBag.getLineThroughStyle());

        xmlWriter.writeAttribute("fo:text-transform", this.propertyBag.getTextTransform());
        xmlWriter.writeAttribute("fo:font-variant", this.propertyBag.getFontVariant());
        xmlWriter.writeAttribute("fo:font-style", this.propertyBag.getFontStyle());
        xmlWriter.writeAttribute("style:font-style-asian", this.propertyBag.getFontStyleAsian());
        xmlWriter.writeAttribute("style:font-style-complex", this.propertyBag.getFontStyleComplex());

        xmlWriter.writeAttribute("fo:color", this.propertyBag.getColor());

        xmlWriter.writeAttribute("style:font-name", this.propertyBag.getFontName());
        xmlWriter.writeAttribute("fo:font-size", this.propertyBag.getFontSize());
        xmlWriter.writeAttribute("style:font-name-asian", this.propertyBag.getFontNameAsian());
        xmlWriter.writeAttribute("style:font-size-asian", this.propertyBag.getFontSizeAsian());
        xmlWriter.writeAttribute("style:font-name-complex", this.propertyBag.getFontNameComplex());
        xmlWriter.writeAttribute("style:font-size-complex", this.propertyBag.getFontSizeComplex());
        xmlWriter.writeAttribute("fo:language", this.propertyBag.getLanguage());
        xmlWriter.writeAttribute("fo:language-asian", this.propertyBag.getLanguageAsian());
        xmlWriter.writeAttribute("fo:language-complex", this.propertyBag.getLanguageComplex());
        xmlWriter.writeAttribute("fo:country", this.propertyBag.getCountry());
        xmlWriter.writeAttribute("fo:country-asian", this.propertyBag.getCountryAsian());
        xmlWriter.writeAttribute("fo:country-complex", this.propertyBag.getCountryComplex());
        xmlWriter.writeAttribute("fo:font-weight", this.propertyBag.getFontWeight());
        xmlWriter.writeAttribute("style:font-weight-asian", this.propertyBag.getFontWeightAsian());
        xmlWriter.writeAttribute("style:font-weight-complex", this.propertyBag.getFontWeightComplex());

        // Special attributes
        xmlWriter.writeAttribute("style:text-rotation-angle", this.propertyBag.getTextRotationAngle());
        xmlWriter.writeAttribute("style:text-rotation-scale", this.propertyBag.getTextRotationScale());
        // Underline output depends on the underline style, because writeUnderline stops after the
        // style when it is none or absent.
        writeUnderline();
        // Where the hyphenate value comes from depends on attrsFromStyle; see writeHyphenation.
        writeHyphenation(attrsFromStyle);

        xmlWriter.writeAttribute("fo:hyphenation-remain-char-count", this.propertyBag.getHyphenationRemainCharCount());
        xmlWriter.writeAttribute("fo:hyphenation-push-char-count", this.propertyBag.getHyphenationPushCharCount());

        // Kerning uses the boolean variant because the bag keeps it as a flag rather than a
        // string.
        xmlWriter.writeBooleanAttribute("style:letter-kerning", this.propertyBag.isLetterKerning());
        xmlWriter.writeEndElement("style:text-properties");
        inTextProps = false;
    }

    private void writeHyphenation(boolean attrsFromStyle)
    {
        XmlElementWriter xmlWriter = this.context.getXmlWriter();

        // For styles, hyphenate is taken from the document's auto-hyphenation option and written
        // only as true when that option is on. In this branch the bag's value is ignored,
        // including the false set from list flag 1410.
        if (attrsFromStyle)
        {
            boolean count = this.context.getDocument().getHyphenationOptions().isAutoHyphenation();
            if (count)
            {
                xmlWriter.writeAttribute("fo:hyphenate", "true");
            }
        }
        else
        {
            // For direct formatting the bag's value is written; writeFlagsFromList sets it to
            // false when list flag 1410 is true.
            xmlWriter.writeAttribute("fo:hyphenate", this.propertyBag.getHyphenate());
        }
    }

    private void writeUnderline()
    {
        XmlElementWriter xmlWriter = this.context.getXmlWriter();

        // The style attribute is always written; the type, width, mode and color follow only when
        // a real underline style exists.
        xmlWriter.writeAttribute("style:text-underline-style", this.propertyBag.getUnderlineStyle());
        if (isUnderlineNone()) return;
        xmlWriter.writeAttribute("style:text-underline-type", this.propertyBag.getUnderlineType());
        xmlWriter.writeAttribute("style:text-underline-width", this.propertyBag.getUnderlineWidth());
        xmlWriter.writeAttribute("style:text-underline-mode", this.propertyBag.getUnderlineMode());
        // An underline color that equals the font color, or is absent, is written as the keyword
        // font-color so it follows the text color.
        xmlWriter.writeAttribute("style:text-underline-color", isUnderlineColorFont() ? "font-color" : this.propertyBag.getUnderlineColor());
    }

    private boolean isUnderlineColorFont()
    {
        return StringFormatter.areEqual(this.propertyBag.getColor(), this.propertyBag.getUnderlineColor()) || this.propertyBag.getUnderlineColor() == null;
    }

    private boolean isUnderlineNone()
    {
        // Null counts as no underline, matching the check in applyProperties that removes the
        // count for an unwritten underline color.
        return "none".equals(this.propertyBag.getUnderlineStyle()) || this.propertyBag.getUnderlineStyle() == null;
    }

    /**
     Returns true if specified format has any text property.
     */
    final boolean hasProperties(IndexedObjectStore formatSource, ChangeEvent specifiedProps)
    {
        // Runs a full collection with attrsFromStyle false and replaces the bag as a side effect,
        // so a later writeTextProperties call would write this bag.
        return collectProperties(formatSource, specifiedProps, false);
    }

    /**
     Collects all properties from given property collection.
     */
    private boolean collectProperties(IndexedObjectStore formatSource, PropertyList specifiedProps,
                                      boolean attrsFromStyle)
    {
        // A fresh bag per call keeps counts and values from earlier formats out of this one.
        this.propertyBag = new PropertyBag();

        applyProperties(formatSource, specifiedProps, attrsFromStyle);

        // Property 10010 only stores an extra value in the bag. Its own property list is applied
        // here as a second pass on the same bag, so its entries can overwrite values set from
        // specifiedProps and add to the same count.
        if (this.propertyBag.getExtraValue() != null)
        {
            applyProperties(formatSource, this.propertyBag.getExtraValue().getProperties(), attrsFromStyle);
            // Takes back the one count added when the 10010 entry was read, since that entry
            // itself produces no attribute.
            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
        }

        if (this.propertyBag.getPropertyCount() > 0)
        {
            return true;
        }

        return false;
    }

    /**
     Applies the properties.
     */
    private void applyProperties(IndexedObjectStore formatSource, PropertyList props, boolean attrsFromStyle)
    {
        // Only block formats get the list export check and the list flag step; for other sources
        // blockFormat stays null, which writeFlagsFromList treats as nothing to do.
        BlockNode2 blockFormat = null;
        boolean isBlock = formatSource instanceof BlockNode2;
        if (isBlock)
        {
            blockFormat = (BlockNode2) formatSource;
        }

        // For typed text, props is replaced by the filtered document defaults, and those defaults
        // are stripped from the caller's list; otherwise props is used as given.
        props = filterProperties(formatSource, props, attrsFromStyle);
        // When a non-exportable list item blocks writing, the loop, the line-through step and the
        // locale split are skipped. The default size, list and style steps below still run.
        if (canWriteList(isBlock, blockFormat))
        {
            for (int i = 0; i < props.getCount(); i++)
            {
                int propId = props.getKey(i);
                Object value;
                // Null values are skipped before counting, so they never change the count.
                if ((value = props.getValue(i)) == null) continue;
                // Counting rule: every non-null entry adds one here, and each case that ends up
                // producing nothing takes that one back.
                this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() + 1);

                switch (propId)
                {
                    // A bold toggle sets both the main and the Asian weight; id 250 sets only the
                    // complex weight, and the italic ids below follow the same split.
                    case 60:
                        this.propertyBag.setFontWeight(AttributeFormatter.formatToggle((AttributeValue) value, formatSource, propId, "bold", "normal"));
                        this.propertyBag.setFontWeightAsian(this.propertyBag.getFontWeight());
                        break;
                    case 70:
                        this.propertyBag.setFontStyle(AttributeFormatter.formatToggle((AttributeValue) value, formatSource, propId, "italic", "normal"));
                        this.propertyBag.setFontStyleAsian(this.propertyBag.getFontStyle());
                        break;
                    case 250:
                        this.propertyBag.setFontWeightComplex(AttributeFormatter.formatToggle((AttributeValue) value, formatSource, propId, "bold", "normal"));
                        break;
                    case 260:
                        this.propertyBag.setFontStyleComplex(AttributeFormatter.formatToggle((AttributeValue) value, formatSource, propId, "italic", "normal"));
                        break;
                    // Flag-style properties produce their single keyword through formatFlag.
                    case 110:
                        this.propertyBag.setFontVariant(AttributeFormatter.formatFlag((AttributeValue) value, formatSource, propId, "small-caps"));
                        break;
                    case 100:
                        this.propertyBag.setTextShadow(AttributeFormatter.formatFlag((AttributeValue) value, formatSource, propId, "1pt 1pt"));
                        break;
                    case 90:
                        this.propertyBag.setTextOutline(AttributeFormatter.formatFlag((AttributeValue) value, formatSource, propId, "true"));
                        break;
                    // Ids 170 and 180 both write font relief, so whichever comes later in the list
                    // wins.
                    case 170:
                        this.propertyBag.setFontRelief(AttributeFormatter.formatFlag((AttributeValue) value, formatSource, propId, "embossed"));
                        break;
                    case 180:
                        this.propertyBag.setFontRelief(AttributeFormatter.formatFlag((AttributeValue) value, formatSource, propId, "engraved"));
                        break;
                    // None of these ids becomes a text attribute; each is reported to the context
                    // as a run modifier, and its count is undone.
                    case 10:
                    case 16:
                    case 45:
                    case 132:
                    case 202:
                    case 240:
                    case 265:
                    case 268:
                    case 330:
                    case 360:
                    case 400:
                    case 402:
                    case 440:
                    case 460:
                    case 470:
                    case 480:
                    case 490:
                    case 500:
                    case 510:
                    case 520:
                    case 521:
                    case 522:
                    case 523:
                    case 700:
                    case 710:
                    case 720:
                    case 730:
                    case 740:
                    case 750:
                    case 760:
                    case 770:
                    case 790:
                    case 810:
                    case 815:
                    case 820:
                    case 825:
                    case 830:
                    case 835:
                    case 840:
                    case 850:
                    case 855:
                    case 860:
                    case 865:
                    case 870:
                        context.reportModifier(propId, "run", true, false);
                        this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        break;
                    // If an earlier entry, for example one from the extra-value pass, already set
                    // a transform, one count is taken back first so the overwrite is not counted
                    // twice. An empty result also takes back this entry's count. Example: the
                    // first non-empty transform leaves the count at 1, and a second non-empty one
                    // adds 1 and removes 1, still leaving 1.
                    case 120:
                        if (StringChecks.isNotEmpty(this.propertyBag.getTextTransform()))
                            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        this.propertyBag.setTextTransform(AttributeFormatter.formatFlag((AttributeValue) value, formatSource, propId, "uppercase"));
                        if (!StringChecks.isNotEmpty(this.propertyBag.getTextTransform())) this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        break;
                    case 130:
                        if (StringChecks.isNotEmpty(this.propertyBag.getTextDisplay()))
                            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        // Display uses a toggle whose on value is none and whose off value is
                        // true, so an active toggle writes text:display none.
                        this.propertyBag.setTextDisplay(AttributeFormatter.formatToggle((AttributeValue) value, formatSource, propId, "none", "true"));
                        if (!StringChecks.isNotEmpty(this.propertyBag.getTextDisplay()))
                            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        break;
                    case 190:
                        // The main and Asian sizes share one formatted value; the complex size
                        // comes from id 350.
                        this.propertyBag.setFontSize(AttributeFormatter.formatFontSize(value));
                        this.propertyBag.setFontSizeAsian(this.propertyBag.getFontSize());
                        break;
                    case 290:
                        // Scale is the integer value followed by a percent sign, built with the
                        // '{0}%' pattern.
                        this.propertyBag.setTextScale(StringFormatter.format("{0}%", (Integer) value));
                        break;
                    // Ids 30 and 40 are reported with the other flag pair and are not counted;
                    // NumberingStyleFilter also ignores these two ids.
                    case 30:
                    case 40:
                        context.reportModifier(propId, "run", false, true);
                        this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        break;
                    // Uses the same overwrite-aware counting as the transform case, applied to the
                    // font color and, below, to the underline color.
                    case 160:
                        if (StringChecks.isNotEmpty(this.propertyBag.getColor()))
                            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        this.propertyBag.setColor(AttributeFormatter.formatFontColor((ClockSource) value));
                        if (!StringChecks.isNotEmpty(this.propertyBag.getColor()))
                            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        break;
                    case 450:
                        if (StringChecks.isNotEmpty(this.propertyBag.getUnderlineColor()))
                            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        this.propertyBag.setUnderlineColor(AttributeFormatter.formatColor((ClockSource) value, false));
                        if (!StringChecks.isNotEmpty(this.propertyBag.getUnderlineColor()))
                            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        break;
                    // Font names are resolved against the document's font metrics.
                    // filterProperties keeps these three ids out of the applied defaults.
                    case 230:
                        this.propertyBag.setFontName(FontOption.resolveFontName(value, this.fontMetrics));
                        break;
                    case 235:
                        this.propertyBag.setFontNameAsian(FontOption.resolveFontName(value, this.fontMetrics));
                        break;
                    case 270:
                        this.propertyBag.setFontNameComplex(FontOption.resolveFontName(value, this.fontMetrics));
                        break;
                    // Locales count differently: an earlier value is taken back only when it was
                    // none, and this entry's count is taken back when the result is empty or none,
                    // so a locale that formats to none adds nothing.
                    case 340:
                        if (StringChecks.isNotEmpty(this.propertyBag.getLocaleComplex()) && "none".equals(this.propertyBag.getLocaleComplex()))
                            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        // The locale string is stored whole here; writeBorderSizes splits it into
                        // language and country after the loop.
                        this.propertyBag.setLocaleComplex(ValueFormatter.formatLocale((Integer) value));
                        if (!StringChecks.isNotEmpty(this.propertyBag.getLocaleComplex()) || "none".equals(this.propertyBag.getLocaleComplex())) this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        break;
                    case 390:
                        if (StringChecks.isNotEmpty(this.propertyBag.getLocaleAsian()) && "none".equals(this.propertyBag.getLocaleAsian()))
                            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        this.propertyBag.setLocaleAsian(ValueFormatter.formatLocale((Integer) value));
                        if (!StringChecks.isNotEmpty(this.propertyBag.getLocaleAsian()) || "none".equals(this.propertyBag.getLocaleAsian())) this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        break;
                    case 380:
                        if (StringChecks.isNotEmpty(this.propertyBag.getLocale()) && "none".equals(this.propertyBag.getLocale()))
                            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        this.propertyBag.setLocale(ValueFormatter.formatLocale((Integer) value));
                        if (!StringChecks.isNotEmpty(this.propertyBag.getLocale()) || "none".equals(this.propertyBag.getLocale())) this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        break;
                    case 370:
                        if (StringChecks.isNotEmpty(this.propertyBag.getBackgroundColor()))
                            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        this.propertyBag.setBackgroundColor(AttributeFormatter.formatShading((BorderAttributes) value));
                        if (!StringChecks.isNotEmpty(this.propertyBag.getBackgroundColor()))
                            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        break;
                    // Ids 370 (through formatShading) and 20 (through formatColor) both fill the
                    // background color, so the later entry wins and the overwrite check keeps it
                    // counted once.
                    case 20:
                        if (StringChecks.isNotEmpty(this.propertyBag.getBackgroundColor()))
                            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        this.propertyBag.setBackgroundColor(AttributeFormatter.formatColor((ClockSource) value, false));
                        if (!StringChecks.isNotEmpty(this.propertyBag.getBackgroundColor()))
                            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        break;
                    // Only a positive value turns kerning on; zero or a negative value leaves the
                    // flag as it was, while the entry stays counted.
                    case 220:
                        if (!((Integer) value > 0))
                            break;
                        this.propertyBag.setLetterKerning(true);
                        break;
                    // Any non-zero value turns blinking on; zero takes the count back.
                    case 310:
                        if (((Integer) value) != 0)
                        {
                            this.propertyBag.setTextBlinking("true");
                        }
                        else
                        {
                            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        }
                        break;
                    case 350:
                        this.propertyBag.setFontSizeComplex(AttributeFormatter.formatFontSize(value));
                        break;
                    // A formatted position P becomes 'P 58%', the position followed by a fixed 58
                    // percent size. An empty result stores an empty string and undoes this entry's
                    // count.
                    case 210:
                        if (StringChecks.isNotEmpty(this.propertyBag.getTextPosition()))
                            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        String position = ValueFormatter.formatScriptPosition((Integer) value);
                        if (StringChecks.isNotEmpty(position))
                        {
                            this.propertyBag.setTextPosition(StringFormatter.format("{0} 58%", position));
                        }
                        else
                        {
                            this.propertyBag.setTextPosition("");
                            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        }
                        break;
                    // Id 140 sets the underline fields; see writeLineBreakRule for its count
                    // handling.
                    case 140:
                        writeLineBreakRule(value);
                        break;
                    // The cast requires props to be a ChangeEvent, which supplies the source
                    // format for formatPosition. This plain setter overwrites any position from id
                    // 210 without adjusting the count.
                    case 200:
                        this.propertyBag.setTextPosition(AttributeFormatter.formatPosition(value, ((ChangeEvent) props).getSourceFormat()));
                        break;
                    // Letter spacing is the integer converted to a length string by the context.
                    case 150:
                        this.propertyBag.setLetterSpacing(this.context.formatLength((Integer) value));
                        break;
                    // One flags value can set both the rotation scale and a 90 degree angle;
                    // writeListFontSize may later replace the angle.
                    case 780:
                        ParagraphFlags textAttributes = (ParagraphFlags) value;
                        if (textAttributes.isScaledToLine())
                        {
                            this.propertyBag.setTextRotationScale("line-height");
                        }
                        if (textAttributes.isRotated())
                        {
                            this.propertyBag.setTextRotationAngle("90");
                        }
                        break;
                    // Only stored here; collectProperties applies the stored value's property list
                    // in a second pass.
                    case 10010:
                        this.propertyBag.setExtraValue((ExtraValue) value);
                        break;
                    // Ids without a case are ignored, and their count is undone.
                    default:
                        this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
                        break;
                }
            }

            // Line-through and locale splitting run once after the loop, so they see the whole
            // filtered list and the final locale values.
            writeBorders(props, formatSource);
            writeBorderSizes();
        }

        // Defaults are filled after the loop so they apply only where no size entry was seen.
        applyDefaultSizes(formatSource);

        // Run-level sources take a rotation angle from their paragraph's list level.
        writeListFontSize(formatSource, isBlock);

        writeFlagsFromList(blockFormat);

        // A counted underline color would not be written when there is no underline style, because
        // writeUnderline stops early, so its count is removed.
        if (("none".equals(this.propertyBag.getUnderlineStyle()) || this.propertyBag.getUnderlineStyle() == null) && StringChecks.isNotEmpty(this.propertyBag.getUnderlineColor()))
        {
            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
        }

        // Style-derived properties always carry use-window-font-color, which adds one counted
        // attribute.
        if (attrsFromStyle)
        {
            this.propertyBag.setUseWindowFontColor("true");
            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() + 1);
        }

        TextRun3 run;
        // Applies only to TextRun3 sources marked as Asian text that have a main font and lack an
        // Asian one; the copied name adds one to the count.
        if ((run = TypeCast.castOrNull(formatSource, TextRun3.class)) != null && run.isAsianText() && !StringFormatter.isNullOrEmpty(this.propertyBag.getFontName()) && StringFormatter.isNullOrEmpty(this.propertyBag.getFontNameAsian()))
        {
            // the asian font falls back to the main font name
            this.propertyBag.setFontNameAsian(this.propertyBag.getFontName());
            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() + 1);
        }
    }

    /**
     * Blocks writing only for list-item blocks whose list cannot be exported. Such a block may
     * still be written when it has a non-zero list id and list run properties, and no node in the
     * filtered collection matches. Otherwise a warning with code 65536 is reported.
     */
    private boolean canWriteList(boolean isBlock, BlockNode2 blockFormat)
    {
        boolean canWrite = true;
        if (isBlock)
        {
            if (blockFormat.isListItem() && !AttributeFormatter.canExportList(blockFormat))
            {
                canWrite = false;
                if (blockFormat.getListFormat().getListId() != 0 && blockFormat.getListRunProperties().getCount() > 0)
                {
                    // Writing is allowed only when no child node lacks one of the list's run properties
                    NodeCollection unknownNodes = new NodeCollection<>(blockFormat, new NumberingStyleFilter(blockFormat.getListRunProperties()), true);
                    // Only existence matters, so the first item from the iterator settles the
                    // result.
                    boolean hasUnknown = unknownNodes.iterator().hasNext();

                    if (!hasUnknown)
                    {
                        canWrite = true;
                    }
                    else
                    {
                        context.reportWarning(65536, "Cannot preserve list number/symbol formatting on saving to ODT file format.", true);
                    }
                }
            }
        }

        return canWrite;
    }

    private void writeListFontSize(IndexedObjectStore formatSource, boolean isBlock)
    {
        // Applies only to non-block DocNode sources whose owner block is a BlockNode2; every other
        // source returns with no change.
        if (!isBlock && formatSource instanceof DocNode)
        {
            BlockNode2 blockFormat;
            if ((blockFormat = TypeCast.castOrNull(((DocNode) formatSource).getOwnerBlock(), BlockNode2.class)) == null)
                return;
            Object rprList = null;
            // Run property 3050 of the list level is read only for paragraphs that show a list
            // label or continue a list.
            if (blockFormat.hasListLabel() || blockFormat.isListContinuation())
            {
                rprList = blockFormat.getListLevel().getRunProperties().get(3050);
            }

            if (rprList == null) return;
            // Replaces any angle set from id 780 with the formatted list value; the count grows
            // only when the result is non-null.
            this.propertyBag.setTextRotationAngle(ValueFormatter.formatRotationAngle((Integer) rprList));

            if (this.propertyBag.getTextRotationAngle() != null)
                this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() + 1);
        }
    }

    private void writeFlagsFromList(BlockNode2 blockFormat)
    {
        // When list flag 1410 is true, hyphenation is turned off and both character counts are set
        // to 2, and the three attributes add a single count. A false or missing flag changes
        // nothing.
        if (blockFormat == null) return;
        Object flagObject;
        if ((flagObject = blockFormat.getListFormat().get(1410)) != null)
        {
            if ((Boolean) flagObject)
            {
                this.propertyBag.setHyphenate("false");
                this.propertyBag.setHyphenationRemainCharCount("2");
                this.propertyBag.setHyphenationPushCharCount("2");
                this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() + 1);
            }

            return;
        }
    }

    /**
     Applies the underline kind given by the value.
     */
    private void writeLineBreakRule(final Object value)
    {
        // The integer underline kind drives the style, width, type and mode.
        int lineBreak = (Integer) value;
        this.propertyBag.setUnderlineStyle(ValueFormatter.formatUnderlineStyle(lineBreak));
        // A kind that has no style undoes the count for id 140 and leaves the other underline
        // fields untouched.
        if (this.propertyBag.getUnderlineStyle() == null)
        {
            this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() - 1);
            return;
        }

        this.propertyBag.setUnderlineWidth(ValueFormatter.formatUnderlineWidth(lineBreak));
        // Kinds 3 and 43 get a double type, and kind 2 adds the skip-white-space mode; other kinds
        // leave type and mode unset by this call.
        if (lineBreak == 3 || lineBreak == 43)
        {
            this.propertyBag.setUnderlineType("double");
        }

        if (lineBreak == 2)
        {
            this.propertyBag.setUnderlineMode("skip-white-space");
        }
    }

    /**
     Splits the locales into language and country values.
     */
    private void writeBorderSizes()
    {
        // Each of the three stored locales is split by ValueFormatter into a language and a
        // country, which become the fo:language and fo:country attribute values.
        this.propertyBag.setLanguage(ValueFormatter.extractLanguage(this.propertyBag.getLocale()));
        this.propertyBag.setCountry(ValueFormatter.extractCountry(this.propertyBag.getLocale()));

        this.propertyBag.setLanguageAsian(ValueFormatter.extractLanguage(this.propertyBag.getLocaleAsian()));
        this.propertyBag.setCountryAsian(ValueFormatter.extractCountry(this.propertyBag.getLocaleAsian()));

        this.propertyBag.setLanguageComplex(ValueFormatter.extractLanguage(this.propertyBag.getLocaleComplex()));
        this.propertyBag.setCountryComplex(ValueFormatter.extractCountry(this.propertyBag.getLocaleComplex()));
    }

    /**
     Removes the default run properties handled elsewhere from props and returns the rest of the defaults.
     */
    private PropertyList filterProperties(IndexedObjectStore formatSource, PropertyList props, boolean attrsFromStyle)
    {
        // Sources that are not typed text keep their own props, unchanged.
        if (!OdtWriter.isTypedText(formatSource, attrsFromStyle)) return props;
        ChangeEvent defaults = this.context.getDocument().getStyles().getDefaultRunProperties();

        PropertyList elsewhere = defaults.copyProperties();

        // Iterates backwards so that removeAt does not shift entries still to be visited.
        for (int i = elsewhere.getCount() - 1; i >= 0; i--)
        {
            if (isManagedElsewhere(elsewhere.getKey(i)))
            {
                elsewhere.removeAt(i);
            }
        }

        // The caller's props loses the remaining default entries, and applyProperties then uses
        // the filtered defaults as its working list.
        props.removeAll(elsewhere);
        return elsewhere;
    }

    private void applyDefaultSizes(IndexedObjectStore formatSource)
    {
        // Runs for typed text only, checked with attrsFromStyle false whatever the caller passed.
        if (!OdtWriter.isTypedText(formatSource, false)) return;

        this.propertyBag.setFontSize(defaultFontSize(this.propertyBag.getFontSize()));
        this.propertyBag.setFontSizeAsian(defaultFontSize(this.propertyBag.getFontSizeAsian()));
        // The complex size copies the Asian size after defaulting, which overrides an id 350 value
        // for typed text. Example: main '12pt' with an empty Asian size gives Asian and complex
        // sizes of '10pt' and one extra count.
        this.propertyBag.setFontSizeComplex(this.propertyBag.getFontSizeAsian());
    }

    /**
     Derives the line-through style from properties 80 and 300.
     */
    private void writeBorders(PropertyList props, IndexedObjectStore formatSource)
    {
        // Ids 80 and 300 fall into the loop's default case and are uncounted there; this step adds
        // back one count for the line-through they produce.
        if (!props.containsAny(80, 300)) return;

        this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() + 1);

        byte topStyle = readBorderStyle(props, formatSource, 80);
        byte bottomStyle = readBorderStyle(props, formatSource, 300);

        // A state of 1 on id 80 gives a single solid line. Otherwise a state of 1 on id 300 gives
        // a solid double line, and any other combination writes none.
        if (topStyle == 1)
        {
            this.propertyBag.setLineThroughStyle("solid");
            return;
        }

        if (bottomStyle == 1)
        {
            this.propertyBag.setLineThroughStyle("solid");
            this.propertyBag.setLineThroughType("double");
            return;
        }

        this.propertyBag.setLineThroughStyle("none");
    }

    private static byte readBorderStyle(PropertyList props, IndexedObjectStore formatSource, int propId)
    {
        Object topObj;
        // A missing id reads as -1, which never equals the 1 that writeBorders tests for.
        if ((topObj = props.get(propId)) == null) return -1;
        return AttributeFormatter.readToggleState((AttributeValue) topObj, formatSource, propId);
    }

    private String defaultFontSize(String fontSize)
    {
        // An empty or missing size becomes 10pt and adds a count, since a new attribute will now
        // be written.
        if (StringChecks.isNotEmpty(fontSize)) return fontSize;
        this.propertyBag.setPropertyCount(this.propertyBag.getPropertyCount() + 1);
        return "10pt";
    }

    private static boolean isManagedElsewhere(int propId)
    {
        // filterProperties removes these ids from the defaults copy, so they are not applied from
        // the document defaults to typed text.
        switch (propId)
        {
            case 230:
            case 235:
            case 240:
            case 270:
            case 340:
            case 380:
            case 390:
                return true;
            default:
                return false;
        }
    }

    /**
     * Matches nodes whose style set lacks one of the list's run property ids, which lets
     * canWriteList detect any such node.
     */
    static final class NumberingStyleFilter extends ContentMatcher
    {
        /**
         * The list's run properties; only their ids are compared, never their values.
         */
        private ChangeEvent styleSet;

        NumberingStyleFilter(ChangeEvent styleSet)
        {
            this.styleSet = styleSet;
        }

        @Override
        final boolean matches(DocNode node)
        {
            StyleSource styleSrc;
            // Nodes that are not a StyleSource never match. Ids 30 and 40 are skipped, so a node
            // that lacks only those is not a match.
            if (node instanceof StyleSource)
            {
                ChangeEvent elemStyles = (styleSrc = (StyleSource) node).getStyleSet();
                for (int i = 0; i < this.styleSet.getCount(); i++)
                {
                    int attrId;
                    if (isBreakControl(attrId = this.styleSet.getKey(i))) continue;

                    if (!elemStyles.containsKey(attrId)) return true;
                }
            }

            return false;
        }

        private static boolean isBreakControl(int attribute)
        {
            switch (attribute)
            {
                case 30:
                case 40:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        final boolean hasContent()
        {
            return false;
        }
    }
}
