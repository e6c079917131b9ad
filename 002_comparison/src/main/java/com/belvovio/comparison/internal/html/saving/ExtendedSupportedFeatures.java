/*
 * Defines bit-flag constants, one per content feature, each a distinct power of two from 0x1 to
 * 0x20000, so several can be combined in one int with bitwise OR and tested with AND. A static
 * initializer registers the class with FlagsBase and pairs each bit with a text name. That pairing
 * runs once, when the class is first initialized.
 */
package com.belvovio.comparison.internal.html.saving;

import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.FlagsMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FlagsAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FlagsBase;

/**
 * Features that are supported on the platform.
 */
@FlagsAttribute
@FlagsMarker
@DocReferenceAttribute(fullName = "T:Aspose.Html.Saving.ExtendedSupportedFeatures")
@ConstructorAttribute
public final class ExtendedSupportedFeatures extends FlagsBase {
    /**
     * Inline html.
     */
    public static final int inlineHtml = (int) (0x1);

    /**
     * Automatic paragraphs.
     */
    public static final int automaticParagraphs = (int) (0x2);

    /**
     * Headers.
     */
    public static final int headers = (int) (0x4);

    /**
     * Blockquotes.
     */
    public static final int blockquotes = (int) (0x8);

    /**
     * Lists.
     */
    public static final int lists = (int) (0x10);

    /**
     * Code blocks.
     */
    public static final int codeBlocks = (int) (0x20);

    /**
     * Horizontal rules.
     */
    public static final int horizontalRules = (int) (0x40);

    /**
     * Links.
     */
    public static final int links = (int) (0x80);

    /**
     * Emphasis.
     */
    public static final int emphasis = (int) (0x100);

    /**
     * Inline code.
     */
    public static final int inlineCode = (int) (0x200);

    /**
     * Images.
     */
    public static final int images = (int) (0x400);

    /**
     * Line breaks.
     */
    public static final int lineBreaks = (int) (0x800);

    /**
     * Video elements.
     */
    public static final int videos = (int) (0x1000);

    /**
     * Tables.
     */
    public static final int tables = (int) (0x2000);

    /**
     * Task lists.
     */
    public static final int taskLists = (int) (0x4000);

    /**
     * Strike through text.
     */
    public static final int strikethrough = (int) (0x8000);

    /**
     * Plain text.
     */
    public static final int plainText = (int) (0x10000);

    /**
     * Strong.
     */
    public static final int strong = (int) (0x20000);

    /**
     * Private, so the class is never instantiated and callers use only the static int constants;
     * for example, headers | lists gives 0x4 | 0x10 = 0x14.
     */
    private ExtendedSupportedFeatures() {
    }

    static {
        // The anonymous FlagNameBinder subclass does its binding in an instance initializer block,
        // so all the bind calls below run while the binder is being constructed, before register
        // receives it. Integer.class matches the int type of the constants.
        FlagsBase.register(new FlagsBase.FlagNameBinder(ExtendedSupportedFeatures.class, Integer.class) {
            {
                // Bound names are separate strings from the field names and are not always the
                // same text: here "InlineHTML" is bound to the field inlineHtml. Renaming a field
                // does not change the name it is bound to.
                this.bind("InlineHTML", ExtendedSupportedFeatures.inlineHtml);
                this.bind("AutomaticParagraphs", ExtendedSupportedFeatures.automaticParagraphs);
                this.bind("Headers", ExtendedSupportedFeatures.headers);
                this.bind("Blockquotes", ExtendedSupportedFeatures.blockquotes);
                this.bind("Lists", ExtendedSupportedFeatures.lists);
                this.bind("CodeBlocks", ExtendedSupportedFeatures.codeBlocks);
                this.bind("HorizontalRules", ExtendedSupportedFeatures.horizontalRules);
                this.bind("Links", ExtendedSupportedFeatures.links);
                this.bind("Emphasis", ExtendedSupportedFeatures.emphasis);
                this.bind("InlineCode", ExtendedSupportedFeatures.inlineCode);
                this.bind("Images", ExtendedSupportedFeatures.images);
                this.bind("LineBreaks", ExtendedSupportedFeatures.lineBreaks);
                this.bind("Videos", ExtendedSupportedFeatures.videos);
                this.bind("Tables", ExtendedSupportedFeatures.tables);
                this.bind("TaskLists", ExtendedSupportedFeatures.taskLists);
                this.bind("Strikethrough", ExtendedSupportedFeatures.strikethrough);
                this.bind("PlainText", ExtendedSupportedFeatures.plainText);
                // This is the last of eighteen bindings, one per constant. Together the bits run
                // from 0x1 through 0x20000, so OR-ing all of them gives 0x3FFFF. A constant added
                // without a matching bind call here has no registered name.
                this.bind("Strong", ExtendedSupportedFeatures.strong);
            }
        });
    }
}
