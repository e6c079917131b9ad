/*
 * Holds resource-handling settings: a default behavior code, a JavaScript behavior code, URL
 * restriction codes for the page and for resources, depth and file-count limits, and a text
 * encoding. The two behavior setters check their argument against a fixed set of accepted codes
 * and throw ArgumentException2 for anything else. Every other setter stores its value unchecked.
 * The constructor sets starting values through these same setters, so the validated fields pass
 * the same checks at construction as on later calls.
 */
package com.belvovio.comparison.internal.html.saving;

import com.belvovio.comparison.internal.c.a.pd.internal.html.EncodingUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.html.Tier;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextEncoding;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;

/**
 * Resource handling options
 */
@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
@Tier(level = 3)
@ApiMarker
@DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", orderedName = "", baseName = "", typedName = "", fullName = "T:Aspose.Html.Saving.ResourceHandlingOptions")
public class ResourceHandlingOptions {
    /**
     * Default resource handling behavior
     */
    @FieldAttribute
    @DocReferenceAttribute(fullName = "F:Aspose.Html.Saving.ResourceHandlingOptions.@default")
    private int defaultBehavior;

    /**
     * JavaScript code handling behavior
     */
    @FieldAttribute
    @DocReferenceAttribute(fullName = "F:Aspose.Html.Saving.ResourceHandlingOptions.javaScript")
    private int javaScript;

    /**
     * Gets the default resource handling behavior.
     *
     * @return the default behavior
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", orderedName = "", baseName = "", typedName = "", fullName = "P:Aspose.Html.Saving.ResourceHandlingOptions.Default")
    public final int getDefault() {
        // Returns the last code accepted by setDefault, which is 0 after construction.
        return this.defaultBehavior;
    }

    /**
     * Sets default resource handling behavior
     *
     * @param value behavior option
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", orderedName = "", baseName = "", typedName = "", fullName = "P:Aspose.Html.Saving.ResourceHandlingOptions.Default")
    public final void setDefault(int value) {
        // Only 0, 1 and 3 are accepted here; 2, negatives and any other number fall to the default
        // branch. setJavaScript differs by also accepting 2, so the two codes are not validated
        // alike.
        switch (value) {
            case 0:
            case 1:
            case 3:
                this.defaultBehavior = value;
                break;

            // The exception is thrown before the field is written, so a rejected code leaves the
            // previous value in place; for example, setDefault(2) after setDefault(1) leaves 1.
            default:
                throw new ArgumentException2("Unsupported resource handling behavior.");
        }
    }

    /**
     * Encoding option
     */
    private TextEncoding encoding;

    /**
     * No check is applied here or in the setter, so this returns whatever was last stored,
     * starting with the result of EncodingUtils.getDefaultEncoding() assigned in the constructor.
     */
    @PropertyAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(fullName = "P:Aspose.Html.Saving.ResourceHandlingOptions.Encoding")
    public final TextEncoding getEncoding() {
        return this.encoding;
    }

    /**
     * Stores the value as given, with no null check, replacing the encoding chosen in the
     * constructor.
     */
    @PropertyAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(fullName = "P:Aspose.Html.Saving.ResourceHandlingOptions.Encoding")
    public final void setEncoding(TextEncoding value) {
        this.encoding = value;
    }

    /**
     * Gets the JavaScript code handling behavior.
     *
     * @return the javaScript
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", orderedName = "", baseName = "", typedName = "", fullName = "P:Aspose.Html.Saving.ResourceHandlingOptions.JavaScript")
    public final int getJavaScript() {
        // Returns the last code accepted by setJavaScript, which is 0 after construction.
        return this.javaScript;
    }

    /**
     * Sets JavaScript code handling behavior
     *
     * @param value behavior option
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", orderedName = "", baseName = "", typedName = "", fullName = "P:Aspose.Html.Saving.ResourceHandlingOptions.JavaScript")
    public final void setJavaScript(int value) {
        // Accepts the four codes 0 through 3. Anything else, such as 4 or -1, throws
        // ArgumentException2 with the same message setDefault uses, and the field keeps its prior
        // value.
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
                this.javaScript = value;
                break;

            default:
                throw new ArgumentException2("Unsupported resource handling behavior.");
        }
    }

    /**
     * The constructor does not set this field, so it starts at the Java int default of 0, and no
     * range check is ever applied to it.
     */
    private int maxFilesCount;

    /**
     * Gets the max files count.
     *
     * @return The count.
     */
    @PropertyAttribute
    @FieldAttribute
    @DocReferenceAttribute(fullName = "P:Aspose.Html.Saving.ResourceHandlingOptions.MaxFilesCount")
    private int getMaxFilesCount() {
        // Private, so this accessor and setMaxFilesCount can be reached only from inside this
        // class.
        return this.maxFilesCount;
    }

    /**
     * Sets the max files count.
     *
     * @param value The value.
     */
    @PropertyAttribute
    @FieldAttribute
    @DocReferenceAttribute(fullName = "P:Aspose.Html.Saving.ResourceHandlingOptions.MaxFilesCount")
    private void setMaxFilesCount(int value) {
        this.maxFilesCount = value;
    }

    /**
     * Any int is stored, including negatives; the constructor sets it explicitly to 0.
     */
    private int maxHandlingDepth;

    /**
     * Gets the resource handling maximum depth.
     *
     * @return the maxHandlingDepth
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", orderedName = "", baseName = "", typedName = "", fullName = "P:Aspose.Html.Saving.ResourceHandlingOptions.MaxHandlingDepth")
    public final int getMaxHandlingDepth() {
        return this.maxHandlingDepth;
    }

    /**
     * Sets resource handling maximum depth.
     *
     * @param value The value.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", orderedName = "", baseName = "", typedName = "", fullName = "P:Aspose.Html.Saving.ResourceHandlingOptions.MaxHandlingDepth")
    public final void setMaxHandlingDepth(int value) {
        // Stores the value with no range check, so -1, for example, is kept as -1.
        this.maxHandlingDepth = value;
    }

    /**
     * Like maxFilesCount, the constructor does not touch this field, so it starts at 0. It is read
     * and written only through the private accessors below.
     */
    private int maxHandlingDepthAnotherHost;

    /**
     * Gets the max handling depth for another host.
     *
     * @return The depth.
     */
    @PropertyAttribute
    @FieldAttribute
    @DocReferenceAttribute(fullName = "P:Aspose.Html.Saving.ResourceHandlingOptions.MaxHandlingDepthAnotherHost")
    private int getMaxHandlingDepthAnotherHost() {
        return this.maxHandlingDepthAnotherHost;
    }

    /**
     * Sets the max handling depth for another host.
     *
     * @param value The value.
     */
    @PropertyAttribute
    @FieldAttribute
    @DocReferenceAttribute(fullName = "P:Aspose.Html.Saving.ResourceHandlingOptions.MaxHandlingDepthAnotherHost")
    private void setMaxHandlingDepthAnotherHost(int value) {
        this.maxHandlingDepthAnotherHost = value;
    }

    /**
     * A restriction code stored without validation, which the constructor sets to 0.
     */
    private int pageUrlRestriction;

    /**
     * Gets the page urlRestriction.
     *
     * @return the urlRestriction
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", orderedName = "", baseName = "", typedName = "", fullName = "P:Aspose.Html.Saving.ResourceHandlingOptions.PageUrlRestriction")
    public final int getPageUrlRestriction() {
        return this.pageUrlRestriction;
    }

    /**
     * Sets page urlRestriction.
     *
     * @param value urlRestriction
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", orderedName = "", baseName = "", typedName = "", fullName = "P:Aspose.Html.Saving.ResourceHandlingOptions.PageUrlRestriction")
    public final void setPageUrlRestriction(int value) {
        this.pageUrlRestriction = value;
    }

    /**
     * Also stored without validation, but the constructor starts it at 1 rather than 0, so the
     * page and resource restrictions differ on a fresh instance.
     */
    private int resourceUrlRestriction;

    /**
     * Gets the resource urlRestriction.
     *
     * @return the urlRestriction
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", orderedName = "", baseName = "", typedName = "", fullName = "P:Aspose.Html.Saving.ResourceHandlingOptions.ResourceUrlRestriction")
    public final int getResourceUrlRestriction() {
        return this.resourceUrlRestriction;
    }

    /**
     * Sets resource urlRestriction.
     *
     * @param value urlRestriction
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", orderedName = "", baseName = "", typedName = "", fullName = "P:Aspose.Html.Saving.ResourceHandlingOptions.ResourceUrlRestriction")
    public final void setResourceUrlRestriction(int value) {
        this.resourceUrlRestriction = value;
    }

    /**
     * Creates new instance of the options class.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Saving.ResourceHandlingOptions.#ctor()")
    public ResourceHandlingOptions() {
        // Calling setJavaScript and setDefault runs their validation. Because 0 is in both
        // accepted sets, construction does not throw.
        this.setJavaScript(0);
        this.setDefault(0);
        this.setPageUrlRestriction(0);
        // This is the only field the constructor sets to a nonzero number.
        this.setResourceUrlRestriction(1);
        this.setMaxHandlingDepth(0);
        // Encoding is the one reference field, and nothing else in the class assigns it, so
        // without this call it would remain null until setEncoding is called.
        this.setEncoding(EncodingUtils.getDefaultEncoding());
    }
}
