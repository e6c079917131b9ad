/*
 * Holds a fixed catalogue of CSS value objects plus two checks that sort selector names into
 * pseudo-classes and pseudo-elements. Both checks look a name up once in one shared KeywordList
 * and map the returned position to true or false with a switch. The position of a keyword in that
 * list therefore decides the answer: 0 to 21 pass as pseudo-classes, 22 to 27 as pseudo-elements.
 * The nested Predefined class builds its shared values once, when first touched, through
 * LengthValue.create, StringValue.createString, ColorValue2.createNamed,
 * ColorValue2.createNamedRgba and one InheritValue, and exposes them as public static final
 * fields. No method shown here changes any of this state after initialization.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.engine.html.style.model.common.collections.KeywordList;
import com.belvovio.comparison.internal.css.value.ColorValue2;
import com.belvovio.comparison.internal.css.value.InheritValue;
import com.belvovio.comparison.internal.css.value.LengthValue;
import com.belvovio.comparison.internal.css.value.StringValue;

/**
 * Serves as a namespace. It declares no instance fields, constructors or instance methods, and
 * everything callers use is a static member or a nested static class, so none of the shown code
 * needs a CssValues instance.
 */
public class CssValues
{
    /**
     * Ordered list shared by both validators, with 28 entries at positions 0 through 27. The
     * switches below test positions, not text, so each entry's index is part of the contract.
     * Inserting one name at the front, for example, moves "target" from 21 to 22:
     * PseudoClassValidator then rejects it and PseudoElementValidator accepts it. Any edit to this
     * list must be matched by edits to the case labels in both switches. The field is initialized
     * when CssValues is initialized, which happens before a nested validator can read it.
     */
    private static final KeywordList pseudoKeywords = new KeywordList( "read-write", "read-only", "optional", "required", "out-of-range", "in-range", "invalid", "valid", "default", "indeterminate",
                                                                       "checked", "disabled", "enabled", "link", "visited", "active", "hover", "left", "right", "first", "focus", "target",
                                                                       "before", "after", "marker", "first-letter", "first-line", "selection" );

    /**
     * Keeps no state of its own and reads only the shared list, so repeated calls with the same
     * name give the same answer.
     */
    public static class PseudoClassValidator
    {
        /**
         * Gets its answer from one lookup: the index returned for the name is the only thing the
         * switch inspects. "hover" sits at 16 and falls through the stacked cases to true.
         * "before" sits at 22, past the last pseudo-class label, so it reaches default and yields
         * false, as does any text the list does not hold.
         */
        public static boolean isValid( String pseudoClass )
        {
            // indexOf runs once per call and its int result is compared by value. Whatever number
            // the list returns for text it lacks falls to default, provided it lies outside 0 to
            // 21.
            switch ( pseudoKeywords.indexOf( pseudoClass ) )
            {
                // The labels are hard-coded positions that must track the order of pseudoKeywords.
                // Each trailing note names the entry expected at that index and must be edited
                // together with the list.
                case 0: // read-write
                case 1: // read-only
                case 2: // optional
                case 3: // required
                case 4: // out-of-range
                case 5: // in-range
                case 6: // invalid
                case 7: // valid
                case 8: // default
                case 9: // indeterminate
                case 10: // checked
                case 11: // disabled
                case 12: // enabled
                case 13: // link
                case 14: // visited
                case 15: // active
                case 16: // hover
                // "left" and "right" here are matched purely by list position. The Predefined.left
                // and Predefined.right value objects are separate and play no part in this check.
                case 17: // left
                case 18: // right
                // "first" is accepted through index 19. The same text also exists as
                // Predefined.first, but that field is an unrelated value object and is not
                // consulted here.
                case 19: // first
                case 20: // focus
                case 21: // target
                    // All 22 labels from 0 to 21 share this one return, since none has a body of
                    // its own. A name appended to the list gets index 28 and passes a check only
                    // after a case 28 label is added to the switch that should accept it.
                    return true;
                // Reached for 22 to 27, the pseudo-element entries, and for any index outside the
                // pseudo-class range, including the result for unknown text.
                default:
                    return false;
            }
        }
    }

    /**
     * Mirrors the class check over the tail of the same list. A name has a single index, and this
     * switch accepts only 22 to 27 while the other accepts only 0 to 21. No name can therefore
     * pass both checks, and a name absent from the list passes neither.
     */
    public static class PseudoElementValidator
    {
        /**
         * Same single-lookup approach as the class check. "first-line" sits at 26 and returns
         * true. "hover" at 16 and "first" at 19 return false here, even though
         * PseudoClassValidator accepts both.
         */
        public static boolean isValid( String pseudoElement )
        {
            // The returned index is again the only input to the branch, so a change in list order
            // changes this result with no change to this method.
            switch ( pseudoKeywords.indexOf( pseudoElement ) )
            {
                // These six labels rely on the six pseudo-element names occupying the last six
                // slots, after every pseudo-class name. Moving any of them earlier would shift
                // indices and alter the answers of both validators.
                case 22: // before
                case 23: // after
                case 24: // marker
                case 25: // first-letter
                case 26: // first-line
                case 27: // selection
                    // The six accepted positions all fall through to this return; there is no
                    // other path that yields true.
                    return true;
                // Rejects 0 to 21, so the 22 pseudo-class names come back false here, along with
                // any unknown text.
                default:
                    return false;
            }
        }
    }

    /**
     * Shared, preallocated values held as public static final fields. The initializers run in
     * declaration order the first time any field of this class is read, and they do not run again.
     * final fixes only the reference held by each field; the class has no methods, so choosing
     * which field to use is left entirely to callers.
     */
    public static class Predefined
    {
        /**
         * The one field typed as the broader CssValue rather than CssUnitValue. It holds an
         * InheritValue made with its no-argument constructor, so it cannot be assigned where a
         * CssUnitValue is required without a cast.
         */
        public static final CssValue emptyValue = new InheritValue();
        /**
         * Lengths made by LengthValue.create from a float magnitude and an int second argument.
         * The digits at the end of each field name equal that second argument; for example
         * zeroLength1 is create(0.0F, 1). zeroLength1, zeroLength2 and zeroLength11 therefore all
         * have magnitude 0 and differ only in the second argument.
         */
        public static final CssUnitValue zeroLength1 = LengthValue.create( 0.0F, 1 );
        public static final CssUnitValue oneLength1 = LengthValue.create( 1.0F, 1 );
        public static final CssUnitValue twoLength1 = LengthValue.create( 2.0F, 1 );
        public static final CssUnitValue fourLength1 = LengthValue.create( 4.0F, 1 );
        public static final CssUnitValue eightLength1 = LengthValue.create( 8.0F, 1 );
        /**
         * fiftyLength1, eightyLength1 and twoFiftyFiveLength1 come next, with magnitudes 50, 80
         * and 255. The fields are not in numeric order, because 255 is declared before 100, so a
         * new magnitude cannot be placed by scanning for neighbours.
         */
        public static final CssUnitValue fiftyLength1 = LengthValue.create( 50.0F, 1 );
        public static final CssUnitValue eightyLength1 = LengthValue.create( 80.0F, 1 );
        public static final CssUnitValue twoFiftyFiveLength1 = LengthValue.create( 255.0F, 1 );
        public static final CssUnitValue hundredLength1 = LengthValue.create( 100.0F, 1 );
        public static final CssUnitValue oneTwentyLength1 = LengthValue.create( 120.0F, 1 );
        public static final CssUnitValue oneEightyLength1 = LengthValue.create( 180.0F, 1 );
        public static final CssUnitValue twoHundredLength1 = LengthValue.create( 200.0F, 1 );
        public static final CssUnitValue threeHundredLength1 = LengthValue.create( 300.0F, 1 );
        public static final CssUnitValue fourHundredLength1 = LengthValue.create( 400.0F, 1 );
        public static final CssUnitValue fiveHundredLength1 = LengthValue.create( 500.0F, 1 );
        public static final CssUnitValue sixHundredLength1 = LengthValue.create( 600.0F, 1 );
        public static final CssUnitValue sevenHundredLength1 = LengthValue.create( 700.0F, 1 );
        public static final CssUnitValue eightHundredLength1 = LengthValue.create( 800.0F, 1 );
        public static final CssUnitValue nineHundredLength1 = LengthValue.create( 900.0F, 1 );
        /**
         * Only three magnitudes, 0, 50 and 100, exist with second argument 2. Any other value with
         * that argument has to be created by the caller.
         */
        public static final CssUnitValue zeroLength2 = LengthValue.create( 0.0F, 2 );
        public static final CssUnitValue fiftyLength2 = LengthValue.create( 50.0F, 2 );
        public static final CssUnitValue hundredLength2 = LengthValue.create( 100.0F, 2 );
        /**
         * The only field created with 11 as second argument; its magnitude is 0.
         */
        public static final CssUnitValue zeroLength11 = LengthValue.create( 0.0F, 11 );
        /**
         * oneLength30 and oneLength3 both have magnitude 1 and differ only in the second argument,
         * 30 versus 3. As with every length field here, the suffix is that argument, not a count
         * of anything.
         */
        public static final CssUnitValue oneLength30 = LengthValue.create( 1.0F, 30 );
        public static final CssUnitValue oneLength3 = LengthValue.create( 1.0F, 3 );
        /**
         * From here on, most fields hold text values from StringValue.createString, typed as
         * CssUnitValue. comma is the one whose text is a single punctuation mark, ",", rather than
         * a word, so it can sit in the same slots as keyword values.
         */
        public static final CssUnitValue comma = StringValue.createString(",");
        /**
         * scroll and fixed, like every text field below, are each created by their own
         * createString call at class initialization. Nothing in this class reuses one field's
         * value for another.
         */
        public static final CssUnitValue scroll = StringValue.createString("scroll");
        public static final CssUnitValue fixed = StringValue.createString("fixed");
        /**
         * auto, none and normal are plain text values. Matching against them relies on how
         * StringValue compares, because this class does not compare anything itself.
         */
        public static final CssUnitValue auto = StringValue.createString("auto");
        public static final CssUnitValue none = StringValue.createString("none");
        public static final CssUnitValue normal = StringValue.createString("normal");
        /**
         * Fifteen direction words start here: twelve ordered from left-side across to right-side,
         * followed by behind, leftwards and rightwards. The twelve are declared in left-to-right
         * order, with center in the middle.
         */
        public static final CssUnitValue leftSide = StringValue.createString("left-side");
        public static final CssUnitValue farLeft = StringValue.createString("far-left");
        public static final CssUnitValue left = StringValue.createString("left");
        /**
         * vendorLeft, vendorCenter and vendorRight carry a vendor prefix as part of their text. As
         * text they therefore never equal plain "left", "center" or "right", and code that wants
         * both forms must test both fields.
         */
        public static final CssUnitValue vendorLeft = StringValue.createString("-aspose-left");
        public static final CssUnitValue centerLeft = StringValue.createString("center-left");
        public static final CssUnitValue center = StringValue.createString("center");
        public static final CssUnitValue vendorCenter = StringValue.createString("-aspose-center");
        public static final CssUnitValue centerRight = StringValue.createString("center-right");
        public static final CssUnitValue right = StringValue.createString("right");
        public static final CssUnitValue vendorRight = StringValue.createString("-aspose-right");
        public static final CssUnitValue farRight = StringValue.createString("far-right");
        public static final CssUnitValue rightSide = StringValue.createString("right-side");
        public static final CssUnitValue behind = StringValue.createString("behind");
        public static final CssUnitValue leftwards = StringValue.createString("leftwards");
        public static final CssUnitValue rightwards = StringValue.createString("rightwards");
        /**
         * cover and contain form a pair of text values. Neither has a length counterpart here, so
         * any sizing they imply is left to code that reads them.
         */
        public static final CssUnitValue cover = StringValue.createString("cover");
        public static final CssUnitValue contain = StringValue.createString("contain");
        /**
         * Vertical alignment words baseline, sub, super, top and bottom. Further words of the same
         * kind, text-top and text-bottom, are declared later at 187, apart from this group.
         */
        public static final CssUnitValue baseline = StringValue.createString("baseline");
        public static final CssUnitValue sub = StringValue.createString("sub");
        /**
         * The field name differs from its text "super", which Java does not allow as a field name.
         * The same applies to newValue ("new"), doubleLine ("double"), staticPosition ("static")
         * and defaultCursor ("default"), so search these fields by their text, not their names.
         */
        public static final CssUnitValue superscript = StringValue.createString("super");
        public static final CssUnitValue top = StringValue.createString("top");
        public static final CssUnitValue bottom = StringValue.createString("bottom");
        /**
         * stretch, repeat, round and space are followed by fill. fill is a single text value that
         * any caller needing that word shares.
         */
        public static final CssUnitValue stretch = StringValue.createString("stretch");
        public static final CssUnitValue repeat = StringValue.createString("repeat");
        public static final CssUnitValue round = StringValue.createString("round");
        public static final CssUnitValue space = StringValue.createString("space");
        public static final CssUnitValue fill = StringValue.createString("fill");
        /**
         * thin, medium and thick are text values. medium here is also the only field holding
         * "medium", so size lookups share it with border-width lookups.
         */
        public static final CssUnitValue thin = StringValue.createString("thin");
        public static final CssUnitValue medium = StringValue.createString("medium");
        public static final CssUnitValue thick = StringValue.createString("thick");
        /**
         * Baseline words from central to caps-height. after-edge and before-edge, and their text-
         * forms, are four distinct texts, and none of them equals "after" or "before" at 408 and
         * 409.
         */
        public static final CssUnitValue central = StringValue.createString("central");
        public static final CssUnitValue middle = StringValue.createString("middle");
        public static final CssUnitValue afterEdge = StringValue.createString("after-edge");
        public static final CssUnitValue textAfterEdge = StringValue.createString("text-after-edge");
        public static final CssUnitValue ideographic = StringValue.createString("ideographic");
        public static final CssUnitValue alphabetic = StringValue.createString("alphabetic");
        public static final CssUnitValue mathematical = StringValue.createString("mathematical");
        public static final CssUnitValue useScript = StringValue.createString("use-script");
        public static final CssUnitValue beforeEdge = StringValue.createString("before-edge");
        public static final CssUnitValue textBeforeEdge = StringValue.createString("text-before-edge");
        public static final CssUnitValue hanging = StringValue.createString("hanging");
        public static final CssUnitValue capsHeight = StringValue.createString("caps-height");
        /**
         * initial is ordinary text created by createString. It is unrelated to emptyValue, which
         * is an InheritValue object and not a string.
         */
        public static final CssUnitValue initial = StringValue.createString("initial");
        /**
         * below, level and above, then higher and lower: five separate words with no numeric
         * ordering attached to them.
         */
        public static final CssUnitValue below = StringValue.createString("below");
        public static final CssUnitValue level = StringValue.createString("level");
        public static final CssUnitValue above = StringValue.createString("above");
        public static final CssUnitValue higher = StringValue.createString("higher");
        public static final CssUnitValue lower = StringValue.createString("lower");
        /**
         * Seven absolute size words from xx-small to xxx-large, then larger and smaller. The run
         * skips "medium"; that text is provided once, by the field at 132.
         */
        public static final CssUnitValue xxSmall = StringValue.createString("xx-small");
        public static final CssUnitValue xSmall = StringValue.createString("x-small");
        public static final CssUnitValue small = StringValue.createString("small");
        public static final CssUnitValue large = StringValue.createString("large");
        public static final CssUnitValue xLarge = StringValue.createString("x-large");
        public static final CssUnitValue xxLarge = StringValue.createString("xx-large");
        public static final CssUnitValue xxxLarge = StringValue.createString("xxx-large");
        public static final CssUnitValue larger = StringValue.createString("larger");
        public static final CssUnitValue smaller = StringValue.createString("smaller");
        /**
         * Pitch, volume, speed and strength scales follow the same x-/plain/x- pattern, each word
         * as its own text value. The scales share no objects; for example "x-low" and "x-soft" are
         * unrelated fields.
         */
        public static final CssUnitValue xLow = StringValue.createString("x-low");
        public static final CssUnitValue low = StringValue.createString("low");
        public static final CssUnitValue high = StringValue.createString("high");
        public static final CssUnitValue xHigh = StringValue.createString("x-high");
        public static final CssUnitValue xSoft = StringValue.createString("x-soft");
        public static final CssUnitValue soft = StringValue.createString("soft");
        public static final CssUnitValue loud = StringValue.createString("loud");
        public static final CssUnitValue xLoud = StringValue.createString("x-loud");
        /**
         * Speed words x-slow, slow, fast and x-fast, followed by the relative forms faster and
         * slower.
         */
        public static final CssUnitValue xSlow = StringValue.createString("x-slow");
        public static final CssUnitValue slow = StringValue.createString("slow");
        public static final CssUnitValue fast = StringValue.createString("fast");
        public static final CssUnitValue xFast = StringValue.createString("x-fast");
        public static final CssUnitValue faster = StringValue.createString("faster");
        public static final CssUnitValue slower = StringValue.createString("slower");
        /**
         * Strength words from x-weak to x-strong, in order from weakest to strongest.
         */
        public static final CssUnitValue xWeak = StringValue.createString("x-weak");
        public static final CssUnitValue weak = StringValue.createString("weak");
        public static final CssUnitValue strong = StringValue.createString("strong");
        public static final CssUnitValue xStrong = StringValue.createString("x-strong");
        /**
         * here, bold and current sit together. bold is the only font-weight word in this part of
         * the class; bolder and lighter are declared later at 295.
         */
        public static final CssUnitValue here = StringValue.createString("here");
        public static final CssUnitValue bold = StringValue.createString("bold");
        public static final CssUnitValue current = StringValue.createString("current");
        /**
         * root, parent, new and modal, then all. newValue is the one whose field name differs from
         * its text.
         */
        public static final CssUnitValue root = StringValue.createString("root");
        public static final CssUnitValue parent = StringValue.createString("parent");
        public static final CssUnitValue newValue = StringValue.createString("new");
        public static final CssUnitValue modal = StringValue.createString("modal");
        public static final CssUnitValue all = StringValue.createString("all");
        /**
         * text-top and text-bottom complete the vertical alignment words begun at 121. The split
         * only matters to anyone scanning the declarations for a complete set.
         */
        public static final CssUnitValue textTop = StringValue.createString("text-top");
        public static final CssUnitValue textBottom = StringValue.createString("text-bottom");
        /**
         * mix and last, then the font alternate words from stylistic to annotation at 191 to 197.
         * last and first (at 383) are declared far apart.
         */
        public static final CssUnitValue mix = StringValue.createString("mix");
        public static final CssUnitValue last = StringValue.createString("last");
        public static final CssUnitValue stylistic = StringValue.createString("stylistic");
        public static final CssUnitValue historicalForms = StringValue.createString("historical-forms");
        public static final CssUnitValue styleset = StringValue.createString("styleset");
        public static final CssUnitValue characterVariant = StringValue.createString("character-variant");
        public static final CssUnitValue swash = StringValue.createString("swash");
        public static final CssUnitValue ornaments = StringValue.createString("ornaments");
        public static final CssUnitValue annotation = StringValue.createString("annotation");
        /**
         * from-image and snap are single texts. Neither is tied to any length or image object in
         * this class.
         */
        public static final CssUnitValue fromImage = StringValue.createString("from-image");
        public static final CssUnitValue snap = StringValue.createString("snap");
        /**
         * Background repeat words repeat-x, repeat-y and no-repeat. The plain "repeat" and "space"
         * texts they combine with are the fields at 127 and 129.
         */
        public static final CssUnitValue repeatX = StringValue.createString("repeat-x");
        public static final CssUnitValue repeatY = StringValue.createString("repeat-y");
        public static final CssUnitValue noRepeat = StringValue.createString("no-repeat");
        /**
         * Border style words from hidden through outset. hidden, like "none" at 102, is a single
         * shared field that other groups of words reuse.
         */
        public static final CssUnitValue hidden = StringValue.createString("hidden");
        public static final CssUnitValue dotted = StringValue.createString("dotted");
        public static final CssUnitValue dashed = StringValue.createString("dashed");
        public static final CssUnitValue solid = StringValue.createString("solid");
        public static final CssUnitValue doubleLine = StringValue.createString("double");
        public static final CssUnitValue groove = StringValue.createString("groove");
        public static final CssUnitValue ridge = StringValue.createString("ridge");
        public static final CssUnitValue inset = StringValue.createString("inset");
        public static final CssUnitValue outset = StringValue.createString("outset");
        /**
         * collapse and separate, then the position words static, relative and absolute.
         * staticPosition carries the text "static".
         */
        public static final CssUnitValue collapse = StringValue.createString("collapse");
        public static final CssUnitValue separate = StringValue.createString("separate");
        public static final CssUnitValue staticPosition = StringValue.createString("static");
        public static final CssUnitValue relative = StringValue.createString("relative");
        public static final CssUnitValue absolute = StringValue.createString("absolute");
        /**
         * Cursor words. defaultCursor holds the text "default", the same text as entry 8 in
         * pseudoKeywords, but the two are independent; the validators never read this field.
         */
        public static final CssUnitValue crosshair = StringValue.createString("crosshair");
        public static final CssUnitValue defaultCursor = StringValue.createString("default");
        public static final CssUnitValue pointer = StringValue.createString("pointer");
        public static final CssUnitValue move = StringValue.createString("move");
        /**
         * The eight resize cursor words, e-, ne-, nw-, n-, se-, sw-, s- and w-resize, each a
         * separate text value.
         */
        public static final CssUnitValue eResize = StringValue.createString("e-resize");
        public static final CssUnitValue neResize = StringValue.createString("ne-resize");
        public static final CssUnitValue nwResize = StringValue.createString("nw-resize");
        public static final CssUnitValue nResize = StringValue.createString("n-resize");
        public static final CssUnitValue seResize = StringValue.createString("se-resize");
        public static final CssUnitValue swResize = StringValue.createString("sw-resize");
        public static final CssUnitValue sResize = StringValue.createString("s-resize");
        public static final CssUnitValue wResize = StringValue.createString("w-resize");
        /**
         * text, wait, help and progress. text here is a bare word and differs from the longer
         * text- values elsewhere in the class.
         */
        public static final CssUnitValue text = StringValue.createString("text");
        public static final CssUnitValue wait = StringValue.createString("wait");
        public static final CssUnitValue help = StringValue.createString("help");
        public static final CssUnitValue progress = StringValue.createString("progress");
        /**
         * Display words from inline through table-caption. grid and inline-grid are declared at
         * 384 and 385, and flex and inline-flex at 466 and 467, so the display set is spread over
         * the class.
         */
        public static final CssUnitValue inline = StringValue.createString("inline");
        public static final CssUnitValue block = StringValue.createString("block");
        public static final CssUnitValue listItem = StringValue.createString("list-item");
        public static final CssUnitValue runIn = StringValue.createString("run-in");
        public static final CssUnitValue inlineBlock = StringValue.createString("inline-block");
        public static final CssUnitValue table = StringValue.createString("table");
        public static final CssUnitValue inlineTable = StringValue.createString("inline-table");
        public static final CssUnitValue tableRowGroup = StringValue.createString("table-row-group");
        public static final CssUnitValue tableHeaderGroup = StringValue.createString("table-header-group");
        public static final CssUnitValue tableFooterGroup = StringValue.createString("table-footer-group");
        public static final CssUnitValue tableRow = StringValue.createString("table-row");
        public static final CssUnitValue tableColumnGroup = StringValue.createString("table-column-group");
        public static final CssUnitValue tableColumn = StringValue.createString("table-column");
        public static final CssUnitValue tableCell = StringValue.createString("table-cell");
        public static final CssUnitValue tableCaption = StringValue.createString("table-caption");
        /**
         * both and visible are single words that different groups of words reuse.
         */
        public static final CssUnitValue both = StringValue.createString("both");
        public static final CssUnitValue visible = StringValue.createString("visible");
        /**
         * ltr and rtl are direction texts. lr, rl and tb at 364 to 369 are different, shorter
         * texts.
         */
        public static final CssUnitValue ltr = StringValue.createString("ltr");
        public static final CssUnitValue rtl = StringValue.createString("rtl");
        /**
         * Line-break and word-break words loose, strict, keep-all and break-all. break-word is
         * declared later, at 389.
         */
        public static final CssUnitValue loose = StringValue.createString("loose");
        public static final CssUnitValue strict = StringValue.createString("strict");
        public static final CssUnitValue keepAll = StringValue.createString("keep-all");
        public static final CssUnitValue breakAll = StringValue.createString("break-all");
        /**
         * show, hide and invert are plain text values with no boolean meaning attached in this
         * class.
         */
        public static final CssUnitValue show = StringValue.createString("show");
        public static final CssUnitValue hide = StringValue.createString("hide");
        public static final CssUnitValue invert = StringValue.createString("invert");
        /**
         * inside and outside, then the list marker words disc through upper-alpha.
         * decimal-leading-zero is one text containing hyphens, not a combination of fields.
         */
        public static final CssUnitValue inside = StringValue.createString("inside");
        public static final CssUnitValue outside = StringValue.createString("outside");
        public static final CssUnitValue disc = StringValue.createString("disc");
        public static final CssUnitValue circle = StringValue.createString("circle");
        public static final CssUnitValue square = StringValue.createString("square");
        public static final CssUnitValue decimal = StringValue.createString("decimal");
        public static final CssUnitValue decimalLeadingZero = StringValue.createString("decimal-leading-zero");
        public static final CssUnitValue lowerRoman = StringValue.createString("lower-roman");
        public static final CssUnitValue upperRoman = StringValue.createString("upper-roman");
        public static final CssUnitValue lowerGreek = StringValue.createString("lower-greek");
        public static final CssUnitValue lowerLatin = StringValue.createString("lower-latin");
        public static final CssUnitValue upperLatin = StringValue.createString("upper-latin");
        public static final CssUnitValue armenian = StringValue.createString("armenian");
        public static final CssUnitValue georgian = StringValue.createString("georgian");
        public static final CssUnitValue lowerAlpha = StringValue.createString("lower-alpha");
        public static final CssUnitValue upperAlpha = StringValue.createString("upper-alpha");
        /**
         * silent is a single text value, declared on its own before the white-space words.
         */
        public static final CssUnitValue silent = StringValue.createString("silent");
        /**
         * White-space words pre, nowrap, pre-wrap and pre-line. The "normal" text they sit
         * alongside is the field at 103.
         */
        public static final CssUnitValue pre = StringValue.createString("pre");
        public static final CssUnitValue nowrap = StringValue.createString("nowrap");
        public static final CssUnitValue preWrap = StringValue.createString("pre-wrap");
        public static final CssUnitValue preLine = StringValue.createString("pre-line");
        /**
         * justify, then the decoration words underline, overline, line-through, blink and wavy.
         * wavy is declared here, apart from the border style words.
         */
        public static final CssUnitValue justify = StringValue.createString("justify");
        public static final CssUnitValue underline = StringValue.createString("underline");
        public static final CssUnitValue overline = StringValue.createString("overline");
        public static final CssUnitValue lineThrough = StringValue.createString("line-through");
        public static final CssUnitValue blink = StringValue.createString("blink");
        public static final CssUnitValue wavy = StringValue.createString("wavy");
        /**
         * embed and bidi-override, the latter written as one hyphenated text.
         */
        public static final CssUnitValue embed = StringValue.createString("embed");
        public static final CssUnitValue bidiOverride = StringValue.createString("bidi-override");
        /**
         * male, female and child are three independent text values.
         */
        public static final CssUnitValue male = StringValue.createString("male");
        public static final CssUnitValue female = StringValue.createString("female");
        public static final CssUnitValue child = StringValue.createString("child");
        /**
         * context-fill and context-stroke are hyphenated texts. They are separate from "fill" at
         * 130 and "stroke" at 841.
         */
        public static final CssUnitValue contextFill = StringValue.createString("context-fill");
        public static final CssUnitValue contextStroke = StringValue.createString("context-stroke");
        /**
         * always and avoid; the avoid-page, avoid-column and avoid-region texts at 428 to 430 are
         * separate fields.
         */
        public static final CssUnitValue always = StringValue.createString("always");
        public static final CssUnitValue avoid = StringValue.createString("avoid");
        /**
         * bolder and lighter, then caps words from small-caps to titling-caps, each a separate
         * text.
         */
        public static final CssUnitValue bolder = StringValue.createString("bolder");
        public static final CssUnitValue lighter = StringValue.createString("lighter");
        public static final CssUnitValue smallCaps = StringValue.createString("small-caps");
        public static final CssUnitValue allSmallCaps = StringValue.createString("all-small-caps");
        public static final CssUnitValue petiteCaps = StringValue.createString("petite-caps");
        public static final CssUnitValue allPetiteCaps = StringValue.createString("all-petite-caps");
        public static final CssUnitValue unicase = StringValue.createString("unicase");
        public static final CssUnitValue titlingCaps = StringValue.createString("titling-caps");
        /**
         * Four jis texts followed by simplified, traditional, full-width and proportional-width.
         * The digits in the jis words are part of their text.
         */
        public static final CssUnitValue jis78 = StringValue.createString("jis78");
        public static final CssUnitValue jis83 = StringValue.createString("jis83");
        public static final CssUnitValue jis90 = StringValue.createString("jis90");
        public static final CssUnitValue jis04 = StringValue.createString("jis04");
        public static final CssUnitValue simplified = StringValue.createString("simplified");
        public static final CssUnitValue traditional = StringValue.createString("traditional");
        public static final CssUnitValue fullWidth = StringValue.createString("full-width");
        public static final CssUnitValue proportionalWidth = StringValue.createString("proportional-width");
        /**
         * Five ruby display words. exclude-ruby and include-ruby at 442 and 443 are different
         * texts.
         */
        public static final CssUnitValue ruby = StringValue.createString("ruby");
        public static final CssUnitValue rubyBase = StringValue.createString("ruby-base");
        public static final CssUnitValue rubyText = StringValue.createString("ruby-text");
        public static final CssUnitValue rubyBaseContainer = StringValue.createString("ruby-base-container");
        public static final CssUnitValue rubyTextContainer = StringValue.createString("ruby-text-container");
        /**
         * Six ligature words as three on/off pairs, each negative form prefixed with "no-", then
         * contextual and no-contextual.
         */
        public static final CssUnitValue commonLigatures = StringValue.createString("common-ligatures");
        public static final CssUnitValue noCommonLigatures = StringValue.createString("no-common-ligatures");
        public static final CssUnitValue discretionaryLigatures = StringValue.createString("discretionary-ligatures");
        public static final CssUnitValue noDiscretionaryLigatures = StringValue.createString("no-discretionary-ligatures");
        public static final CssUnitValue historicalLigatures = StringValue.createString("historical-ligatures");
        public static final CssUnitValue noHistoricalLigatures = StringValue.createString("no-historical-ligatures");
        public static final CssUnitValue contextual = StringValue.createString("contextual");
        public static final CssUnitValue noContextual = StringValue.createString("no-contextual");
        /**
         * Numeric glyph words, from lining-nums to slashed-zero, each its own text value.
         */
        public static final CssUnitValue liningNums = StringValue.createString("lining-nums");
        public static final CssUnitValue oldstyleNums = StringValue.createString("oldstyle-nums");
        public static final CssUnitValue proportionalNums = StringValue.createString("proportional-nums");
        public static final CssUnitValue tabularNums = StringValue.createString("tabular-nums");
        public static final CssUnitValue diagonalFractions = StringValue.createString("diagonal-fractions");
        public static final CssUnitValue stackedFractions = StringValue.createString("stacked-fractions");
        public static final CssUnitValue ordinal = StringValue.createString("ordinal");
        public static final CssUnitValue slashedZero = StringValue.createString("slashed-zero");
        /**
         * italic and oblique, then width words running from ultra-condensed to ultra-expanded in
         * that order. The normal width shares the "normal" field at 103.
         */
        public static final CssUnitValue italic = StringValue.createString("italic");
        public static final CssUnitValue oblique = StringValue.createString("oblique");
        public static final CssUnitValue ultraCondensed = StringValue.createString("ultra-condensed");
        public static final CssUnitValue extraCondensed = StringValue.createString("extra-condensed");
        public static final CssUnitValue condensed = StringValue.createString("condensed");
        public static final CssUnitValue semiCondensed = StringValue.createString("semi-condensed");
        public static final CssUnitValue semiExpanded = StringValue.createString("semi-expanded");
        public static final CssUnitValue expanded = StringValue.createString("expanded");
        public static final CssUnitValue extraExpanded = StringValue.createString("extra-expanded");
        public static final CssUnitValue ultraExpanded = StringValue.createString("ultra-expanded");
        /**
         * digits and continuous are single words that follow the width run.
         */
        public static final CssUnitValue digits = StringValue.createString("digits");
        public static final CssUnitValue continuous = StringValue.createString("continuous");
        /**
         * Text transform words capitalize, uppercase and lowercase. The "none" they pair with is
         * the field at 102.
         */
        public static final CssUnitValue capitalize = StringValue.createString("capitalize");
        public static final CssUnitValue uppercase = StringValue.createString("uppercase");
        public static final CssUnitValue lowercase = StringValue.createString("lowercase");
        /**
         * Four quote words; the no- forms differ from the plain forms only by their prefix.
         */
        public static final CssUnitValue openQuote = StringValue.createString("open-quote");
        public static final CssUnitValue closeQuote = StringValue.createString("close-quote");
        public static final CssUnitValue noOpenQuote = StringValue.createString("no-open-quote");
        public static final CssUnitValue noCloseQuote = StringValue.createString("no-close-quote");
        /**
         * once and spell-out, then the counter system words from code to non-repeating.
         */
        public static final CssUnitValue once = StringValue.createString("once");
        public static final CssUnitValue spellOut = StringValue.createString("spell-out");
        public static final CssUnitValue code = StringValue.createString("code");
        public static final CssUnitValue repeating = StringValue.createString("repeating");
        public static final CssUnitValue numeric = StringValue.createString("numeric");
        public static final CssUnitValue symbolic = StringValue.createString("symbolic");
        public static final CssUnitValue additive = StringValue.createString("additive");
        public static final CssUnitValue nonRepeating = StringValue.createString("non-repeating");
        /**
         * Five current writing-mode words, followed by six shorter lr/rl/tb forms at 364 to 369.
         * These are distinct texts, so "lr" never equals "lr-tb".
         */
        public static final CssUnitValue horizontalTb = StringValue.createString("horizontal-tb");
        public static final CssUnitValue verticalRl = StringValue.createString("vertical-rl");
        public static final CssUnitValue verticalLr = StringValue.createString("vertical-lr");
        public static final CssUnitValue sidewaysRl = StringValue.createString("sideways-rl");
        public static final CssUnitValue sidewaysLr = StringValue.createString("sideways-lr");
        public static final CssUnitValue lr = StringValue.createString("lr");
        public static final CssUnitValue lrTb = StringValue.createString("lr-tb");
        public static final CssUnitValue rl = StringValue.createString("rl");
        public static final CssUnitValue rlTb = StringValue.createString("rl-tb");
        public static final CssUnitValue tb = StringValue.createString("tb");
        public static final CssUnitValue tbRl = StringValue.createString("tb-rl");
        /**
         * objects, spaces, ink, edges and box-decoration are independent texts.
         */
        public static final CssUnitValue objects = StringValue.createString("objects");
        public static final CssUnitValue spaces = StringValue.createString("spaces");
        public static final CssUnitValue ink = StringValue.createString("ink");
        public static final CssUnitValue edges = StringValue.createString("edges");
        public static final CssUnitValue boxDecoration = StringValue.createString("box-decoration");
        /**
         * Emphasis mark words from filled through sesame, then over and under.
         */
        public static final CssUnitValue filled = StringValue.createString("filled");
        public static final CssUnitValue open = StringValue.createString("open");
        public static final CssUnitValue dot = StringValue.createString("dot");
        public static final CssUnitValue doubleCircle = StringValue.createString("double-circle");
        public static final CssUnitValue triangle = StringValue.createString("triangle");
        public static final CssUnitValue sesame = StringValue.createString("sesame");
        public static final CssUnitValue over = StringValue.createString("over");
        public static final CssUnitValue under = StringValue.createString("under");
        /**
         * The text "first" also appears in pseudoKeywords at index 19. That list entry and this
         * value object are unrelated, so changing either leaves the other untouched.
         */
        public static final CssUnitValue first = StringValue.createString("first");
        /**
         * grid, inline-grid and subgrid complete the grid-related display words missing from the
         * group at 233.
         */
        public static final CssUnitValue grid = StringValue.createString("grid");
        public static final CssUnitValue inlineGrid = StringValue.createString("inline-grid");
        public static final CssUnitValue subgrid = StringValue.createString("subgrid");
        /**
         * allow-end and force-end, then break-word, preserve, preserve-breaks and the orientation
         * words mixed through use-glyph-orientation.
         */
        public static final CssUnitValue allowEnd = StringValue.createString("allow-end");
        public static final CssUnitValue forceEnd = StringValue.createString("force-end");
        public static final CssUnitValue breakWord = StringValue.createString("break-word");
        public static final CssUnitValue preserve = StringValue.createString("preserve");
        public static final CssUnitValue preserveBreaks = StringValue.createString("preserve-breaks");
        public static final CssUnitValue mixed = StringValue.createString("mixed");
        public static final CssUnitValue upright = StringValue.createString("upright");
        public static final CssUnitValue sidewaysRight = StringValue.createString("sideways-right");
        public static final CssUnitValue sidewaysLeft = StringValue.createString("sideways-left");
        public static final CssUnitValue sideways = StringValue.createString("sideways");
        public static final CssUnitValue useGlyphOrientation = StringValue.createString("use-glyph-orientation");
        /**
         * start and end, then justification words from manual through distribute-space.
         */
        public static final CssUnitValue start = StringValue.createString("start");
        public static final CssUnitValue end = StringValue.createString("end");
        public static final CssUnitValue manual = StringValue.createString("manual");
        public static final CssUnitValue interWord = StringValue.createString("inter-word");
        public static final CssUnitValue distribute = StringValue.createString("distribute");
        public static final CssUnitValue literalPunctuation = StringValue.createString("literal-punctuation");
        public static final CssUnitValue noPunctuation = StringValue.createString("no-punctuation");
        public static final CssUnitValue distributeLetter = StringValue.createString("distribute-letter");
        public static final CssUnitValue distributeSpace = StringValue.createString("distribute-space");
        /**
         * line-edge, before and after. before and after share text with pseudoKeywords entries 22
         * and 23, but PseudoElementValidator reads only the list, never these fields.
         */
        public static final CssUnitValue lineEdge = StringValue.createString("line-edge");
        public static final CssUnitValue before = StringValue.createString("before");
        public static final CssUnitValue after = StringValue.createString("after");
        /**
         * inter-character, then meet and slice: single texts with no numeric settings attached.
         */
        public static final CssUnitValue interCharacter = StringValue.createString("inter-character");
        public static final CssUnitValue meet = StringValue.createString("meet");
        public static final CssUnitValue slice = StringValue.createString("slice");
        /**
         * Page orientation words and five page size names. The size names are text only; no
         * dimensions are stored with them in this class.
         */
        public static final CssUnitValue landscape = StringValue.createString("landscape");
        public static final CssUnitValue portrait = StringValue.createString("portrait");
        public static final CssUnitValue a5 = StringValue.createString("a5");
        public static final CssUnitValue a4 = StringValue.createString("a4");
        public static final CssUnitValue a3 = StringValue.createString("a3");
        public static final CssUnitValue b5 = StringValue.createString("b5");
        public static final CssUnitValue b4 = StringValue.createString("b4");
        public static final CssUnitValue letter = StringValue.createString("letter");
        public static final CssUnitValue legal = StringValue.createString("legal");
        public static final CssUnitValue ledger = StringValue.createString("ledger");
        /**
         * page, recto, verso, column and region, then the avoid- forms of page, column and region.
         * "column" here is unrelated to table-column at 245.
         */
        public static final CssUnitValue page = StringValue.createString("page");
        public static final CssUnitValue recto = StringValue.createString("recto");
        public static final CssUnitValue verso = StringValue.createString("verso");
        public static final CssUnitValue column = StringValue.createString("column");
        public static final CssUnitValue region = StringValue.createString("region");
        public static final CssUnitValue avoidPage = StringValue.createString("avoid-page");
        public static final CssUnitValue avoidColumn = StringValue.createString("avoid-column");
        public static final CssUnitValue avoidRegion = StringValue.createString("avoid-region");
        /**
         * balance and animation direction words forward, reverse and alternate, plus slide and
         * infinite. infinite is text and carries no numeric value.
         */
        public static final CssUnitValue balance = StringValue.createString("balance");
        public static final CssUnitValue forward = StringValue.createString("forward");
        public static final CssUnitValue reverse = StringValue.createString("reverse");
        public static final CssUnitValue slide = StringValue.createString("slide");
        public static final CssUnitValue alternate = StringValue.createString("alternate");
        public static final CssUnitValue infinite = StringValue.createString("infinite");
        /**
         * Ruby and line-height words from no-change through grid-height, each hyphenated where it
         * has more than one word.
         */
        public static final CssUnitValue noChange = StringValue.createString("no-change");
        public static final CssUnitValue resetSize = StringValue.createString("reset-size");
        public static final CssUnitValue fontSize = StringValue.createString("font-size");
        public static final CssUnitValue textSize = StringValue.createString("text-size");
        public static final CssUnitValue maxSize = StringValue.createString("max-size");
        public static final CssUnitValue excludeRuby = StringValue.createString("exclude-ruby");
        public static final CssUnitValue includeRuby = StringValue.createString("include-ruby");
        public static final CssUnitValue considerShifts = StringValue.createString("consider-shifts");
        public static final CssUnitValue disregardShifts = StringValue.createString("disregard-shifts");
        public static final CssUnitValue inlineLineHeight = StringValue.createString("inline-line-height");
        public static final CssUnitValue blockLineHeight = StringValue.createString("block-line-height");
        public static final CssUnitValue maxHeight = StringValue.createString("max-height");
        public static final CssUnitValue gridHeight = StringValue.createString("grid-height");
        /**
         * scale-down, then window. window holds the same text as windowSystem at 652 and as the
         * name passed to windowColor at 828, yet each is a separate object.
         */
        public static final CssUnitValue scaleDown = StringValue.createString("scale-down");
        public static final CssUnitValue window = StringValue.createString("window");
        /**
         * tab, front and back, then the three box words border-box, padding-box and content-box.
         */
        public static final CssUnitValue tab = StringValue.createString("tab");
        public static final CssUnitValue front = StringValue.createString("front");
        public static final CssUnitValue back = StringValue.createString("back");
        public static final CssUnitValue borderBox = StringValue.createString("border-box");
        public static final CssUnitValue paddingBox = StringValue.createString("padding-box");
        public static final CssUnitValue contentBox = StringValue.createString("content-box");
        /**
         * caption through status-bar. menu here holds the same text as menuSystem at 644, so code
         * that picks a field by its text alone cannot tell which of the two is meant.
         */
        public static final CssUnitValue caption = StringValue.createString("caption");
        public static final CssUnitValue icon = StringValue.createString("icon");
        public static final CssUnitValue menu = StringValue.createString("menu");
        public static final CssUnitValue messageBox = StringValue.createString("message-box");
        public static final CssUnitValue smallCaption = StringValue.createString("small-caption");
        public static final CssUnitValue statusBar = StringValue.createString("status-bar");
        /**
         * Flex words flex-start, flex-end, flex and inline-flex. The plain "start" and "end" texts
         * are the fields at 398 and 399.
         */
        public static final CssUnitValue flexStart = StringValue.createString("flex-start");
        public static final CssUnitValue flexEnd = StringValue.createString("flex-end");
        public static final CssUnitValue flex = StringValue.createString("flex");
        public static final CssUnitValue inlineFlex = StringValue.createString("inline-flex");
        /**
         * content, the row and column direction words, weight, and the wrap and space- alignment
         * words. column itself is the field at 426.
         */
        public static final CssUnitValue content = StringValue.createString("content");
        public static final CssUnitValue row = StringValue.createString("row");
        public static final CssUnitValue rowReverse = StringValue.createString("row-reverse");
        public static final CssUnitValue columnReverse = StringValue.createString("column-reverse");
        public static final CssUnitValue weight = StringValue.createString("weight");
        public static final CssUnitValue wrap = StringValue.createString("wrap");
        public static final CssUnitValue wrapReverse = StringValue.createString("wrap-reverse");
        public static final CssUnitValue spaceBetween = StringValue.createString("space-between");
        public static final CssUnitValue spaceAround = StringValue.createString("space-around");
        /**
         * style, cross and crop end the keyword texts declared before the colour names.
         */
        public static final CssUnitValue style = StringValue.createString("style");
        public static final CssUnitValue cross = StringValue.createString("cross");
        public static final CssUnitValue crop = StringValue.createString("crop");
        /**
         * Named colour words stored as plain text, with no components attached. Each has a partner
         * ending in Color further down, built by ColorValue2.createNamed with the same name text
         * plus three float components. Code needing those components must use the partner field.
         */
        public static final CssUnitValue aliceblue = StringValue.createString("aliceblue");
        public static final CssUnitValue antiquewhite = StringValue.createString("antiquewhite");
        public static final CssUnitValue aqua = StringValue.createString("aqua");
        public static final CssUnitValue aquamarine = StringValue.createString("aquamarine");
        public static final CssUnitValue azure = StringValue.createString("azure");
        public static final CssUnitValue beige = StringValue.createString("beige");
        public static final CssUnitValue bisque = StringValue.createString("bisque");
        public static final CssUnitValue black = StringValue.createString("black");
        public static final CssUnitValue blanchedalmond = StringValue.createString("blanchedalmond");
        public static final CssUnitValue blue = StringValue.createString("blue");
        public static final CssUnitValue blueviolet = StringValue.createString("blueviolet");
        public static final CssUnitValue brown = StringValue.createString("brown");
        public static final CssUnitValue burlywood = StringValue.createString("burlywood");
        public static final CssUnitValue cadetblue = StringValue.createString("cadetblue");
        public static final CssUnitValue chartreuse = StringValue.createString("chartreuse");
        public static final CssUnitValue chocolate = StringValue.createString("chocolate");
        public static final CssUnitValue coral = StringValue.createString("coral");
        public static final CssUnitValue cornflowerblue = StringValue.createString("cornflowerblue");
        public static final CssUnitValue cornsilk = StringValue.createString("cornsilk");
        public static final CssUnitValue crimson = StringValue.createString("crimson");
        public static final CssUnitValue cyan = StringValue.createString("cyan");
        public static final CssUnitValue darkblue = StringValue.createString("darkblue");
        public static final CssUnitValue darkcyan = StringValue.createString("darkcyan");
        public static final CssUnitValue darkgoldenrod = StringValue.createString("darkgoldenrod");
        /**
         * Both spellings gray and grey get their own field, here and in the other paired names
         * such as darkslategray and darkslategrey. They are separate texts, so matching one
         * spelling does not match the other.
         */
        public static final CssUnitValue darkgray = StringValue.createString("darkgray");
        public static final CssUnitValue darkgreen = StringValue.createString("darkgreen");
        public static final CssUnitValue darkgrey = StringValue.createString("darkgrey");
        public static final CssUnitValue darkkhaki = StringValue.createString("darkkhaki");
        public static final CssUnitValue darkmagenta = StringValue.createString("darkmagenta");
        public static final CssUnitValue darkolivegreen = StringValue.createString("darkolivegreen");
        public static final CssUnitValue darkorange = StringValue.createString("darkorange");
        public static final CssUnitValue darkorchid = StringValue.createString("darkorchid");
        public static final CssUnitValue darkred = StringValue.createString("darkred");
        public static final CssUnitValue darksalmon = StringValue.createString("darksalmon");
        public static final CssUnitValue darkseagreen = StringValue.createString("darkseagreen");
        public static final CssUnitValue darkslateblue = StringValue.createString("darkslateblue");
        public static final CssUnitValue darkslategray = StringValue.createString("darkslategray");
        public static final CssUnitValue darkslategrey = StringValue.createString("darkslategrey");
        public static final CssUnitValue darkturquoise = StringValue.createString("darkturquoise");
        public static final CssUnitValue darkviolet = StringValue.createString("darkviolet");
        public static final CssUnitValue deeppink = StringValue.createString("deeppink");
        public static final CssUnitValue deepskyblue = StringValue.createString("deepskyblue");
        public static final CssUnitValue dimgray = StringValue.createString("dimgray");
        public static final CssUnitValue dimgrey = StringValue.createString("dimgrey");
        public static final CssUnitValue dodgerblue = StringValue.createString("dodgerblue");
        public static final CssUnitValue firebrick = StringValue.createString("firebrick");
        public static final CssUnitValue floralwhite = StringValue.createString("floralwhite");
        public static final CssUnitValue forestgreen = StringValue.createString("forestgreen");
        public static final CssUnitValue fuchsia = StringValue.createString("fuchsia");
        public static final CssUnitValue gainsboro = StringValue.createString("gainsboro");
        public static final CssUnitValue ghostwhite = StringValue.createString("ghostwhite");
        public static final CssUnitValue gold = StringValue.createString("gold");
        public static final CssUnitValue goldenrod = StringValue.createString("goldenrod");
        public static final CssUnitValue gray = StringValue.createString("gray");
        public static final CssUnitValue green = StringValue.createString("green");
        public static final CssUnitValue greenyellow = StringValue.createString("greenyellow");
        public static final CssUnitValue grey = StringValue.createString("grey");
        public static final CssUnitValue honeydew = StringValue.createString("honeydew");
        public static final CssUnitValue hotpink = StringValue.createString("hotpink");
        public static final CssUnitValue indianred = StringValue.createString("indianred");
        public static final CssUnitValue indigo = StringValue.createString("indigo");
        public static final CssUnitValue ivory = StringValue.createString("ivory");
        public static final CssUnitValue khaki = StringValue.createString("khaki");
        public static final CssUnitValue lavender = StringValue.createString("lavender");
        public static final CssUnitValue lavenderblush = StringValue.createString("lavenderblush");
        public static final CssUnitValue lawngreen = StringValue.createString("lawngreen");
        public static final CssUnitValue lemonchiffon = StringValue.createString("lemonchiffon");
        public static final CssUnitValue lightblue = StringValue.createString("lightblue");
        public static final CssUnitValue lightcoral = StringValue.createString("lightcoral");
        public static final CssUnitValue lightcyan = StringValue.createString("lightcyan");
        public static final CssUnitValue lightgoldenrodyellow = StringValue.createString("lightgoldenrodyellow");
        public static final CssUnitValue lightgray = StringValue.createString("lightgray");
        public static final CssUnitValue lightgreen = StringValue.createString("lightgreen");
        public static final CssUnitValue lightgrey = StringValue.createString("lightgrey");
        public static final CssUnitValue lightpink = StringValue.createString("lightpink");
        public static final CssUnitValue lightsalmon = StringValue.createString("lightsalmon");
        public static final CssUnitValue lightseagreen = StringValue.createString("lightseagreen");
        public static final CssUnitValue lightskyblue = StringValue.createString("lightskyblue");
        public static final CssUnitValue lightslategray = StringValue.createString("lightslategray");
        public static final CssUnitValue lightslategrey = StringValue.createString("lightslategrey");
        public static final CssUnitValue lightsteelblue = StringValue.createString("lightsteelblue");
        public static final CssUnitValue lightyellow = StringValue.createString("lightyellow");
        public static final CssUnitValue lime = StringValue.createString("lime");
        public static final CssUnitValue limegreen = StringValue.createString("limegreen");
        public static final CssUnitValue linen = StringValue.createString("linen");
        public static final CssUnitValue magenta = StringValue.createString("magenta");
        public static final CssUnitValue maroon = StringValue.createString("maroon");
        public static final CssUnitValue mediumaquamarine = StringValue.createString("mediumaquamarine");
        public static final CssUnitValue mediumblue = StringValue.createString("mediumblue");
        public static final CssUnitValue mediumorchid = StringValue.createString("mediumorchid");
        public static final CssUnitValue mediumpurple = StringValue.createString("mediumpurple");
        public static final CssUnitValue mediumseagreen = StringValue.createString("mediumseagreen");
        public static final CssUnitValue mediumslateblue = StringValue.createString("mediumslateblue");
        public static final CssUnitValue mediumspringgreen = StringValue.createString("mediumspringgreen");
        public static final CssUnitValue mediumturquoise = StringValue.createString("mediumturquoise");
        public static final CssUnitValue mediumvioletred = StringValue.createString("mediumvioletred");
        public static final CssUnitValue midnightblue = StringValue.createString("midnightblue");
        public static final CssUnitValue mintcream = StringValue.createString("mintcream");
        public static final CssUnitValue mistyrose = StringValue.createString("mistyrose");
        public static final CssUnitValue moccasin = StringValue.createString("moccasin");
        public static final CssUnitValue navajowhite = StringValue.createString("navajowhite");
        public static final CssUnitValue navy = StringValue.createString("navy");
        public static final CssUnitValue oldlace = StringValue.createString("oldlace");
        public static final CssUnitValue olive = StringValue.createString("olive");
        public static final CssUnitValue olivedrab = StringValue.createString("olivedrab");
        public static final CssUnitValue orange = StringValue.createString("orange");
        public static final CssUnitValue orangered = StringValue.createString("orangered");
        public static final CssUnitValue orchid = StringValue.createString("orchid");
        public static final CssUnitValue palegoldenrod = StringValue.createString("palegoldenrod");
        public static final CssUnitValue palegreen = StringValue.createString("palegreen");
        public static final CssUnitValue paleturquoise = StringValue.createString("paleturquoise");
        public static final CssUnitValue palevioletred = StringValue.createString("palevioletred");
        public static final CssUnitValue papayawhip = StringValue.createString("papayawhip");
        public static final CssUnitValue peachpuff = StringValue.createString("peachpuff");
        public static final CssUnitValue peru = StringValue.createString("peru");
        public static final CssUnitValue pink = StringValue.createString("pink");
        public static final CssUnitValue plum = StringValue.createString("plum");
        public static final CssUnitValue powderblue = StringValue.createString("powderblue");
        public static final CssUnitValue purple = StringValue.createString("purple");
        public static final CssUnitValue red = StringValue.createString("red");
        public static final CssUnitValue rosybrown = StringValue.createString("rosybrown");
        public static final CssUnitValue royalblue = StringValue.createString("royalblue");
        public static final CssUnitValue saddlebrown = StringValue.createString("saddlebrown");
        public static final CssUnitValue salmon = StringValue.createString("salmon");
        public static final CssUnitValue sandybrown = StringValue.createString("sandybrown");
        public static final CssUnitValue seagreen = StringValue.createString("seagreen");
        public static final CssUnitValue seashell = StringValue.createString("seashell");
        public static final CssUnitValue sienna = StringValue.createString("sienna");
        public static final CssUnitValue silver = StringValue.createString("silver");
        public static final CssUnitValue skyblue = StringValue.createString("skyblue");
        public static final CssUnitValue slateblue = StringValue.createString("slateblue");
        public static final CssUnitValue slategray = StringValue.createString("slategray");
        public static final CssUnitValue slategrey = StringValue.createString("slategrey");
        public static final CssUnitValue snow = StringValue.createString("snow");
        public static final CssUnitValue springgreen = StringValue.createString("springgreen");
        public static final CssUnitValue steelblue = StringValue.createString("steelblue");
        public static final CssUnitValue tan = StringValue.createString("tan");
        public static final CssUnitValue teal = StringValue.createString("teal");
        public static final CssUnitValue thistle = StringValue.createString("thistle");
        public static final CssUnitValue tomato = StringValue.createString("tomato");
        public static final CssUnitValue turquoise = StringValue.createString("turquoise");
        public static final CssUnitValue violet = StringValue.createString("violet");
        public static final CssUnitValue wheat = StringValue.createString("wheat");
        public static final CssUnitValue white = StringValue.createString("white");
        public static final CssUnitValue whitesmoke = StringValue.createString("whitesmoke");
        public static final CssUnitValue yellow = StringValue.createString("yellow");
        public static final CssUnitValue yellowgreen = StringValue.createString("yellowgreen");
        /**
         * System colour words stored as text. Their partners built by ColorValue2.createNamed
         * begin at 803 and use the same name texts.
         */
        public static final CssUnitValue activeborder = StringValue.createString("activeborder");
        public static final CssUnitValue activecaption = StringValue.createString("activecaption");
        public static final CssUnitValue appworkspace = StringValue.createString("appworkspace");
        public static final CssUnitValue background = StringValue.createString("background");
        public static final CssUnitValue buttonface = StringValue.createString("buttonface");
        public static final CssUnitValue buttonhighlight = StringValue.createString("buttonhighlight");
        public static final CssUnitValue buttonshadow = StringValue.createString("buttonshadow");
        public static final CssUnitValue buttontext = StringValue.createString("buttontext");
        public static final CssUnitValue captiontext = StringValue.createString("captiontext");
        public static final CssUnitValue graytext = StringValue.createString("graytext");
        public static final CssUnitValue highlight = StringValue.createString("highlight");
        public static final CssUnitValue highlighttext = StringValue.createString("highlighttext");
        public static final CssUnitValue inactiveborder = StringValue.createString("inactiveborder");
        public static final CssUnitValue inactivecaption = StringValue.createString("inactivecaption");
        public static final CssUnitValue inactivecaptiontext = StringValue.createString("inactivecaptiontext");
        public static final CssUnitValue infobackground = StringValue.createString("infobackground");
        public static final CssUnitValue infotext = StringValue.createString("infotext");
        /**
         * Same text, "menu", as the field at 460. The two are created by separate calls.
         */
        public static final CssUnitValue menuSystem = StringValue.createString("menu");
        public static final CssUnitValue menutext = StringValue.createString("menutext");
        public static final CssUnitValue scrollbar = StringValue.createString("scrollbar");
        public static final CssUnitValue threeddarkshadow = StringValue.createString("threeddarkshadow");
        public static final CssUnitValue threedface = StringValue.createString("threedface");
        public static final CssUnitValue threedhighlight = StringValue.createString("threedhighlight");
        public static final CssUnitValue threedlightshadow = StringValue.createString("threedlightshadow");
        public static final CssUnitValue threedshadow = StringValue.createString("threedshadow");
        /**
         * Same text, "window", as the field at 451. As with menuSystem, the field name marks which
         * of the two this one is.
         */
        public static final CssUnitValue windowSystem = StringValue.createString("window");
        public static final CssUnitValue windowframe = StringValue.createString("windowframe");
        public static final CssUnitValue windowtext = StringValue.createString("windowtext");
        /**
         * transparent as text. Its component form is transparentColor at 831, which is built
         * differently from the other colour fields.
         */
        public static final CssUnitValue transparent = StringValue.createString("transparent");
        /**
         * Each createNamed call gets three floats and the name text; the name equals the text of
         * the matching word field above. Some fields carry identical components under different
         * names: aqua and cyan both get 0, 255, 255, and fuchsia and magenta both get 255, 0, 255.
         * Such fields stay distinct, so a lookup by components alone cannot tell which name was
         * meant.
         */
        public static final CssUnitValue aliceblueColor = ColorValue2.createNamed( 240.0F, 248.0F, 255.0F, "aliceblue");
        public static final CssUnitValue antiquewhiteColor = ColorValue2.createNamed( 250.0F, 235.0F, 215.0F, "antiquewhite");
        public static final CssUnitValue aquaColor = ColorValue2.createNamed( 0.0F, 255.0F, 255.0F, "aqua");
        public static final CssUnitValue aquamarineColor = ColorValue2.createNamed( 127.0F, 255.0F, 212.0F, "aquamarine");
        public static final CssUnitValue azureColor = ColorValue2.createNamed( 240.0F, 255.0F, 255.0F, "azure");
        public static final CssUnitValue beigeColor = ColorValue2.createNamed( 245.0F, 245.0F, 220.0F, "beige");
        public static final CssUnitValue bisqueColor = ColorValue2.createNamed( 255.0F, 228.0F, 196.0F, "bisque");
        public static final CssUnitValue blackColor = ColorValue2.createNamed( 0.0F, 0.0F, 0.0F, "black");
        public static final CssUnitValue blanchedalmondColor = ColorValue2.createNamed( 255.0F, 235.0F, 205.0F, "blanchedalmond");
        public static final CssUnitValue blueColor = ColorValue2.createNamed( 0.0F, 0.0F, 255.0F, "blue");
        public static final CssUnitValue bluevioletColor = ColorValue2.createNamed( 138.0F, 43.0F, 226.0F, "blueviolet");
        public static final CssUnitValue brownColor = ColorValue2.createNamed( 165.0F, 42.0F, 42.0F, "brown");
        public static final CssUnitValue burlywoodColor = ColorValue2.createNamed( 222.0F, 184.0F, 135.0F, "burlywood");
        public static final CssUnitValue cadetblueColor = ColorValue2.createNamed( 95.0F, 158.0F, 160.0F, "cadetblue");
        public static final CssUnitValue chartreuseColor = ColorValue2.createNamed( 127.0F, 255.0F, 0.0F, "chartreuse");
        public static final CssUnitValue chocolateColor = ColorValue2.createNamed( 210.0F, 105.0F, 30.0F, "chocolate");
        public static final CssUnitValue coralColor = ColorValue2.createNamed( 255.0F, 127.0F, 80.0F, "coral");
        public static final CssUnitValue cornflowerblueColor = ColorValue2.createNamed( 100.0F, 149.0F, 237.0F, "cornflowerblue");
        public static final CssUnitValue cornsilkColor = ColorValue2.createNamed( 255.0F, 248.0F, 220.0F, "cornsilk");
        public static final CssUnitValue crimsonColor = ColorValue2.createNamed( 220.0F, 20.0F, 60.0F, "crimson");
        public static final CssUnitValue cyanColor = ColorValue2.createNamed( 0.0F, 255.0F, 255.0F, "cyan");
        public static final CssUnitValue darkblueColor = ColorValue2.createNamed( 0.0F, 0.0F, 139.0F, "darkblue");
        public static final CssUnitValue darkcyanColor = ColorValue2.createNamed( 0.0F, 139.0F, 139.0F, "darkcyan");
        public static final CssUnitValue darkgoldenrodColor = ColorValue2.createNamed( 184.0F, 134.0F, 11.0F, "darkgoldenrod");
        /**
         * darkgray and darkgrey receive identical floats, 169 three times, and differ only in name
         * text. The same holds for the other gray/grey pairs, e.g. gray and grey both get 128
         * three times.
         */
        public static final CssUnitValue darkgrayColor = ColorValue2.createNamed( 169.0F, 169.0F, 169.0F, "darkgray");
        public static final CssUnitValue darkgreenColor = ColorValue2.createNamed( 0.0F, 100.0F, 0.0F, "darkgreen");
        public static final CssUnitValue darkgreyColor = ColorValue2.createNamed( 169.0F, 169.0F, 169.0F, "darkgrey");
        public static final CssUnitValue darkkhakiColor = ColorValue2.createNamed( 189.0F, 183.0F, 107.0F, "darkkhaki");
        public static final CssUnitValue darkmagentaColor = ColorValue2.createNamed( 139.0F, 0.0F, 139.0F, "darkmagenta");
        public static final CssUnitValue darkolivegreenColor = ColorValue2.createNamed( 85.0F, 107.0F, 47.0F, "darkolivegreen");
        public static final CssUnitValue darkorangeColor = ColorValue2.createNamed( 255.0F, 140.0F, 0.0F, "darkorange");
        public static final CssUnitValue darkorchidColor = ColorValue2.createNamed( 153.0F, 50.0F, 204.0F, "darkorchid");
        public static final CssUnitValue darkredColor = ColorValue2.createNamed( 139.0F, 0.0F, 0.0F, "darkred");
        public static final CssUnitValue darksalmonColor = ColorValue2.createNamed( 233.0F, 150.0F, 122.0F, "darksalmon");
        public static final CssUnitValue darkseagreenColor = ColorValue2.createNamed( 143.0F, 188.0F, 143.0F, "darkseagreen");
        public static final CssUnitValue darkslateblueColor = ColorValue2.createNamed( 72.0F, 61.0F, 139.0F, "darkslateblue");
        public static final CssUnitValue darkslategrayColor = ColorValue2.createNamed( 47.0F, 79.0F, 79.0F, "darkslategray");
        public static final CssUnitValue darkslategreyColor = ColorValue2.createNamed( 47.0F, 79.0F, 79.0F, "darkslategrey");
        public static final CssUnitValue darkturquoiseColor = ColorValue2.createNamed( 0.0F, 206.0F, 209.0F, "darkturquoise");
        public static final CssUnitValue darkvioletColor = ColorValue2.createNamed( 148.0F, 0.0F, 211.0F, "darkviolet");
        public static final CssUnitValue deeppinkColor = ColorValue2.createNamed( 255.0F, 20.0F, 147.0F, "deeppink");
        public static final CssUnitValue deepskyblueColor = ColorValue2.createNamed( 0.0F, 191.0F, 255.0F, "deepskyblue");
        public static final CssUnitValue dimgrayColor = ColorValue2.createNamed( 105.0F, 105.0F, 105.0F, "dimgray");
        public static final CssUnitValue dimgreyColor = ColorValue2.createNamed( 105.0F, 105.0F, 105.0F, "dimgrey");
        public static final CssUnitValue dodgerblueColor = ColorValue2.createNamed( 30.0F, 144.0F, 255.0F, "dodgerblue");
        public static final CssUnitValue firebrickColor = ColorValue2.createNamed( 178.0F, 34.0F, 34.0F, "firebrick");
        public static final CssUnitValue floralwhiteColor = ColorValue2.createNamed( 255.0F, 250.0F, 240.0F, "floralwhite");
        public static final CssUnitValue forestgreenColor = ColorValue2.createNamed( 34.0F, 139.0F, 34.0F, "forestgreen");
        public static final CssUnitValue fuchsiaColor = ColorValue2.createNamed( 255.0F, 0.0F, 255.0F, "fuchsia");
        public static final CssUnitValue gainsboroColor = ColorValue2.createNamed( 220.0F, 220.0F, 220.0F, "gainsboro");
        public static final CssUnitValue ghostwhiteColor = ColorValue2.createNamed( 248.0F, 248.0F, 255.0F, "ghostwhite");
        public static final CssUnitValue goldColor = ColorValue2.createNamed( 255.0F, 215.0F, 0.0F, "gold");
        public static final CssUnitValue goldenrodColor = ColorValue2.createNamed( 218.0F, 165.0F, 32.0F, "goldenrod");
        public static final CssUnitValue grayColor = ColorValue2.createNamed( 128.0F, 128.0F, 128.0F, "gray");
        public static final CssUnitValue greenColor = ColorValue2.createNamed( 0.0F, 128.0F, 0.0F, "green");
        public static final CssUnitValue greenyellowColor = ColorValue2.createNamed( 173.0F, 255.0F, 47.0F, "greenyellow");
        public static final CssUnitValue greyColor = ColorValue2.createNamed( 128.0F, 128.0F, 128.0F, "grey");
        public static final CssUnitValue honeydewColor = ColorValue2.createNamed( 240.0F, 255.0F, 240.0F, "honeydew");
        public static final CssUnitValue hotpinkColor = ColorValue2.createNamed( 255.0F, 105.0F, 180.0F, "hotpink");
        public static final CssUnitValue indianredColor = ColorValue2.createNamed( 205.0F, 92.0F, 92.0F, "indianred");
        public static final CssUnitValue indigoColor = ColorValue2.createNamed( 75.0F, 0.0F, 130.0F, "indigo");
        public static final CssUnitValue ivoryColor = ColorValue2.createNamed( 255.0F, 255.0F, 240.0F, "ivory");
        public static final CssUnitValue khakiColor = ColorValue2.createNamed( 240.0F, 230.0F, 140.0F, "khaki");
        public static final CssUnitValue lavenderColor = ColorValue2.createNamed( 230.0F, 230.0F, 250.0F, "lavender");
        public static final CssUnitValue lavenderblushColor = ColorValue2.createNamed( 255.0F, 240.0F, 245.0F, "lavenderblush");
        public static final CssUnitValue lawngreenColor = ColorValue2.createNamed( 124.0F, 252.0F, 0.0F, "lawngreen");
        public static final CssUnitValue lemonchiffonColor = ColorValue2.createNamed( 255.0F, 250.0F, 205.0F, "lemonchiffon");
        public static final CssUnitValue lightblueColor = ColorValue2.createNamed( 173.0F, 216.0F, 230.0F, "lightblue");
        public static final CssUnitValue lightcoralColor = ColorValue2.createNamed( 240.0F, 128.0F, 128.0F, "lightcoral");
        public static final CssUnitValue lightcyanColor = ColorValue2.createNamed( 224.0F, 255.0F, 255.0F, "lightcyan");
        public static final CssUnitValue lightgoldenrodyellowColor = ColorValue2.createNamed( 250.0F, 250.0F, 210.0F, "lightgoldenrodyellow");
        public static final CssUnitValue lightgrayColor = ColorValue2.createNamed( 211.0F, 211.0F, 211.0F, "lightgray");
        public static final CssUnitValue lightgreenColor = ColorValue2.createNamed( 144.0F, 238.0F, 144.0F, "lightgreen");
        public static final CssUnitValue lightgreyColor = ColorValue2.createNamed( 211.0F, 211.0F, 211.0F, "lightgrey");
        public static final CssUnitValue lightpinkColor = ColorValue2.createNamed( 255.0F, 182.0F, 193.0F, "lightpink");
        public static final CssUnitValue lightsalmonColor = ColorValue2.createNamed( 255.0F, 160.0F, 122.0F, "lightsalmon");
        public static final CssUnitValue lightseagreenColor = ColorValue2.createNamed( 32.0F, 178.0F, 170.0F, "lightseagreen");
        public static final CssUnitValue lightskyblueColor = ColorValue2.createNamed( 135.0F, 206.0F, 250.0F, "lightskyblue");
        public static final CssUnitValue lightslategrayColor = ColorValue2.createNamed( 119.0F, 136.0F, 153.0F, "lightslategray");
        public static final CssUnitValue lightslategreyColor = ColorValue2.createNamed( 119.0F, 136.0F, 153.0F, "lightslategrey");
        public static final CssUnitValue lightsteelblueColor = ColorValue2.createNamed( 176.0F, 196.0F, 222.0F, "lightsteelblue");
        public static final CssUnitValue lightyellowColor = ColorValue2.createNamed( 255.0F, 255.0F, 224.0F, "lightyellow");
        public static final CssUnitValue limeColor = ColorValue2.createNamed( 0.0F, 255.0F, 0.0F, "lime");
        public static final CssUnitValue limegreenColor = ColorValue2.createNamed( 50.0F, 205.0F, 50.0F, "limegreen");
        public static final CssUnitValue linenColor = ColorValue2.createNamed( 250.0F, 240.0F, 230.0F, "linen");
        /**
         * magentaColor repeats fuchsiaColor's floats, 255, 0, 255, under another name, just as
         * cyanColor repeats aquaColor's.
         */
        public static final CssUnitValue magentaColor = ColorValue2.createNamed( 255.0F, 0.0F, 255.0F, "magenta");
        public static final CssUnitValue maroonColor = ColorValue2.createNamed( 128.0F, 0.0F, 0.0F, "maroon");
        public static final CssUnitValue mediumaquamarineColor = ColorValue2.createNamed( 102.0F, 205.0F, 170.0F, "mediumaquamarine");
        public static final CssUnitValue mediumblueColor = ColorValue2.createNamed( 0.0F, 0.0F, 205.0F, "mediumblue");
        public static final CssUnitValue mediumorchidColor = ColorValue2.createNamed( 186.0F, 85.0F, 211.0F, "mediumorchid");
        public static final CssUnitValue mediumpurpleColor = ColorValue2.createNamed( 147.0F, 112.0F, 219.0F, "mediumpurple");
        public static final CssUnitValue mediumseagreenColor = ColorValue2.createNamed( 60.0F, 179.0F, 113.0F, "mediumseagreen");
        public static final CssUnitValue mediumslateblueColor = ColorValue2.createNamed( 123.0F, 104.0F, 238.0F, "mediumslateblue");
        public static final CssUnitValue mediumspringgreenColor = ColorValue2.createNamed( 0.0F, 250.0F, 154.0F, "mediumspringgreen");
        public static final CssUnitValue mediumturquoiseColor = ColorValue2.createNamed( 72.0F, 209.0F, 204.0F, "mediumturquoise");
        public static final CssUnitValue mediumvioletredColor = ColorValue2.createNamed( 199.0F, 21.0F, 133.0F, "mediumvioletred");
        public static final CssUnitValue midnightblueColor = ColorValue2.createNamed( 25.0F, 25.0F, 112.0F, "midnightblue");
        public static final CssUnitValue mintcreamColor = ColorValue2.createNamed( 245.0F, 255.0F, 250.0F, "mintcream");
        public static final CssUnitValue mistyroseColor = ColorValue2.createNamed( 255.0F, 228.0F, 225.0F, "mistyrose");
        public static final CssUnitValue moccasinColor = ColorValue2.createNamed( 255.0F, 228.0F, 181.0F, "moccasin");
        public static final CssUnitValue navajowhiteColor = ColorValue2.createNamed( 255.0F, 222.0F, 173.0F, "navajowhite");
        public static final CssUnitValue navyColor = ColorValue2.createNamed( 0.0F, 0.0F, 128.0F, "navy");
        public static final CssUnitValue oldlaceColor = ColorValue2.createNamed( 253.0F, 245.0F, 230.0F, "oldlace");
        public static final CssUnitValue oliveColor = ColorValue2.createNamed( 128.0F, 128.0F, 0.0F, "olive");
        public static final CssUnitValue olivedrabColor = ColorValue2.createNamed( 107.0F, 142.0F, 35.0F, "olivedrab");
        public static final CssUnitValue orangeColor = ColorValue2.createNamed( 255.0F, 165.0F, 0.0F, "orange");
        public static final CssUnitValue orangeredColor = ColorValue2.createNamed( 255.0F, 69.0F, 0.0F, "orangered");
        public static final CssUnitValue orchidColor = ColorValue2.createNamed( 218.0F, 112.0F, 214.0F, "orchid");
        public static final CssUnitValue palegoldenrodColor = ColorValue2.createNamed( 238.0F, 232.0F, 170.0F, "palegoldenrod");
        public static final CssUnitValue palegreenColor = ColorValue2.createNamed( 152.0F, 251.0F, 152.0F, "palegreen");
        public static final CssUnitValue paleturquoiseColor = ColorValue2.createNamed( 175.0F, 238.0F, 238.0F, "paleturquoise");
        public static final CssUnitValue palevioletredColor = ColorValue2.createNamed( 219.0F, 112.0F, 147.0F, "palevioletred");
        public static final CssUnitValue papayawhipColor = ColorValue2.createNamed( 255.0F, 239.0F, 213.0F, "papayawhip");
        public static final CssUnitValue peachpuffColor = ColorValue2.createNamed( 255.0F, 218.0F, 185.0F, "peachpuff");
        public static final CssUnitValue peruColor = ColorValue2.createNamed( 205.0F, 133.0F, 63.0F, "peru");
        public static final CssUnitValue pinkColor = ColorValue2.createNamed( 255.0F, 192.0F, 203.0F, "pink");
        public static final CssUnitValue plumColor = ColorValue2.createNamed( 221.0F, 160.0F, 221.0F, "plum");
        public static final CssUnitValue powderblueColor = ColorValue2.createNamed( 176.0F, 224.0F, 230.0F, "powderblue");
        public static final CssUnitValue purpleColor = ColorValue2.createNamed( 128.0F, 0.0F, 128.0F, "purple");
        public static final CssUnitValue redColor = ColorValue2.createNamed( 255.0F, 0.0F, 0.0F, "red");
        public static final CssUnitValue rosybrownColor = ColorValue2.createNamed( 188.0F, 143.0F, 143.0F, "rosybrown");
        public static final CssUnitValue royalblueColor = ColorValue2.createNamed( 65.0F, 105.0F, 225.0F, "royalblue");
        public static final CssUnitValue saddlebrownColor = ColorValue2.createNamed( 139.0F, 69.0F, 19.0F, "saddlebrown");
        public static final CssUnitValue salmonColor = ColorValue2.createNamed( 250.0F, 128.0F, 114.0F, "salmon");
        public static final CssUnitValue sandybrownColor = ColorValue2.createNamed( 244.0F, 164.0F, 96.0F, "sandybrown");
        public static final CssUnitValue seagreenColor = ColorValue2.createNamed( 46.0F, 139.0F, 87.0F, "seagreen");
        public static final CssUnitValue seashellColor = ColorValue2.createNamed( 255.0F, 245.0F, 238.0F, "seashell");
        public static final CssUnitValue siennaColor = ColorValue2.createNamed( 160.0F, 82.0F, 45.0F, "sienna");
        public static final CssUnitValue silverColor = ColorValue2.createNamed( 192.0F, 192.0F, 192.0F, "silver");
        public static final CssUnitValue skyblueColor = ColorValue2.createNamed( 135.0F, 206.0F, 235.0F, "skyblue");
        public static final CssUnitValue slateblueColor = ColorValue2.createNamed( 106.0F, 90.0F, 205.0F, "slateblue");
        public static final CssUnitValue slategrayColor = ColorValue2.createNamed( 112.0F, 128.0F, 144.0F, "slategray");
        public static final CssUnitValue slategreyColor = ColorValue2.createNamed( 112.0F, 128.0F, 144.0F, "slategrey");
        public static final CssUnitValue snowColor = ColorValue2.createNamed( 255.0F, 250.0F, 250.0F, "snow");
        public static final CssUnitValue springgreenColor = ColorValue2.createNamed( 0.0F, 255.0F, 127.0F, "springgreen");
        public static final CssUnitValue steelblueColor = ColorValue2.createNamed( 70.0F, 130.0F, 180.0F, "steelblue");
        public static final CssUnitValue tanColor = ColorValue2.createNamed( 210.0F, 180.0F, 140.0F, "tan");
        public static final CssUnitValue tealColor = ColorValue2.createNamed( 0.0F, 128.0F, 128.0F, "teal");
        public static final CssUnitValue thistleColor = ColorValue2.createNamed( 216.0F, 191.0F, 216.0F, "thistle");
        public static final CssUnitValue tomatoColor = ColorValue2.createNamed( 255.0F, 99.0F, 71.0F, "tomato");
        public static final CssUnitValue turquoiseColor = ColorValue2.createNamed( 64.0F, 224.0F, 208.0F, "turquoise");
        public static final CssUnitValue violetColor = ColorValue2.createNamed( 238.0F, 130.0F, 238.0F, "violet");
        public static final CssUnitValue wheatColor = ColorValue2.createNamed( 245.0F, 222.0F, 179.0F, "wheat");
        public static final CssUnitValue whiteColor = ColorValue2.createNamed( 255.0F, 255.0F, 255.0F, "white");
        public static final CssUnitValue whitesmokeColor = ColorValue2.createNamed( 245.0F, 245.0F, 245.0F, "whitesmoke");
        public static final CssUnitValue yellowColor = ColorValue2.createNamed( 255.0F, 255.0F, 0.0F, "yellow");
        public static final CssUnitValue yellowgreenColor = ColorValue2.createNamed( 154.0F, 205.0F, 50.0F, "yellowgreen");
        /**
         * System colour objects. Their names match the text fields at 627 to 654, including "menu"
         * and "window", which also name the text fields menu and window at 460 and 451.
         */
        public static final CssUnitValue activeborderColor = ColorValue2.createNamed( 180.0F, 180.0F, 180.0F, "activeborder");
        public static final CssUnitValue activecaptionColor = ColorValue2.createNamed( 153.0F, 180.0F, 209.0F, "activecaption");
        public static final CssUnitValue appworkspaceColor = ColorValue2.createNamed( 171.0F, 171.0F, 171.0F, "appworkspace");
        /**
         * backgroundColor uses the name "background", the same text as the word field at 630. It
         * has the same three floats, 0, 0, 0, as blackColor and several system text colours.
         */
        public static final CssUnitValue backgroundColor = ColorValue2.createNamed( 0.0F, 0.0F, 0.0F, "background");
        public static final CssUnitValue buttonfaceColor = ColorValue2.createNamed( 240.0F, 240.0F, 240.0F, "buttonface");
        public static final CssUnitValue buttonhighlightColor = ColorValue2.createNamed( 255.0F, 255.0F, 255.0F, "buttonhighlight");
        public static final CssUnitValue buttonshadowColor = ColorValue2.createNamed( 160.0F, 160.0F, 160.0F, "buttonshadow");
        public static final CssUnitValue buttontextColor = ColorValue2.createNamed( 0.0F, 0.0F, 0.0F, "buttontext");
        public static final CssUnitValue captiontextColor = ColorValue2.createNamed( 0.0F, 0.0F, 0.0F, "captiontext");
        public static final CssUnitValue graytextColor = ColorValue2.createNamed( 109.0F, 109.0F, 109.0F, "graytext");
        public static final CssUnitValue highlightColor = ColorValue2.createNamed( 51.0F, 153.0F, 255.0F, "highlight");
        public static final CssUnitValue highlighttextColor = ColorValue2.createNamed( 255.0F, 255.0F, 255.0F, "highlighttext");
        public static final CssUnitValue inactiveborderColor = ColorValue2.createNamed( 244.0F, 247.0F, 252.0F, "inactiveborder");
        public static final CssUnitValue inactivecaptionColor = ColorValue2.createNamed( 191.0F, 205.0F, 219.0F, "inactivecaption");
        public static final CssUnitValue inactivecaptiontextColor = ColorValue2.createNamed( 67.0F, 78.0F, 84.0F, "inactivecaptiontext");
        public static final CssUnitValue infobackgroundColor = ColorValue2.createNamed( 255.0F, 255.0F, 225.0F, "infobackground");
        public static final CssUnitValue infotextColor = ColorValue2.createNamed( 0.0F, 0.0F, 0.0F, "infotext");
        /**
         * menuColor takes the name "menu", so that text now labels three fields: menu, menuSystem
         * and this colour.
         */
        public static final CssUnitValue menuColor = ColorValue2.createNamed( 240.0F, 240.0F, 240.0F, "menu");
        public static final CssUnitValue menutextColor = ColorValue2.createNamed( 0.0F, 0.0F, 0.0F, "menutext");
        public static final CssUnitValue scrollbarColor = ColorValue2.createNamed( 200.0F, 200.0F, 200.0F, "scrollbar");
        public static final CssUnitValue threeddarkshadowColor = ColorValue2.createNamed( 105.0F, 105.0F, 105.0F, "threeddarkshadow");
        public static final CssUnitValue threedfaceColor = ColorValue2.createNamed( 240.0F, 240.0F, 240.0F, "threedface");
        public static final CssUnitValue threedhighlightColor = ColorValue2.createNamed( 255.0F, 255.0F, 255.0F, "threedhighlight");
        public static final CssUnitValue threedlightshadowColor = ColorValue2.createNamed( 227.0F, 227.0F, 227.0F, "threedlightshadow");
        public static final CssUnitValue threedshadowColor = ColorValue2.createNamed( 160.0F, 160.0F, 160.0F, "threedshadow");
        /**
         * windowColor takes the name "window", likewise shared with the window and windowSystem
         * text fields.
         */
        public static final CssUnitValue windowColor = ColorValue2.createNamed( 255.0F, 255.0F, 255.0F, "window");
        public static final CssUnitValue windowframeColor = ColorValue2.createNamed( 100.0F, 100.0F, 100.0F, "windowframe");
        public static final CssUnitValue windowtextColor = ColorValue2.createNamed( 0.0F, 0.0F, 0.0F, "windowtext");
        /**
         * The one field built through createNamedRgba, with four floats instead of three. The
         * first float is 0 and the other three are 255.
         */
        public static final CssUnitValue transparentColor = ColorValue2.createNamedRgba( 0.0F, 255.0F, 255.0F, 255.0F, "transparent");
        /**
         * currentcolor is kept as plain text with no components, unlike the named colours just
         * above.
         */
        public static final CssUnitValue currentcolor = StringValue.createString("currentcolor");
        /**
         * ease stands alone here. nonzero and evenodd follow as a pair, then accumulate.
         */
        public static final CssUnitValue ease = StringValue.createString("ease");
        public static final CssUnitValue nonzero = StringValue.createString("nonzero");
        public static final CssUnitValue evenodd = StringValue.createString("evenodd");
        public static final CssUnitValue accumulate = StringValue.createString("accumulate");
        /**
         * visiblePainted, visibleFill and visibleStroke keep mixed case in their text, so any
         * comparison must match that exact casing.
         */
        public static final CssUnitValue visiblePainted = StringValue.createString("visiblePainted");
        public static final CssUnitValue visibleFill = StringValue.createString("visibleFill");
        public static final CssUnitValue visibleStroke = StringValue.createString("visibleStroke");
        /**
         * painted and stroke, then srgb and linearrgb, which are all lower case.
         */
        public static final CssUnitValue painted = StringValue.createString("painted");
        public static final CssUnitValue stroke = StringValue.createString("stroke");
        public static final CssUnitValue srgb = StringValue.createString("srgb");
        public static final CssUnitValue linearrgb = StringValue.createString("linearrgb");
        /**
         * The rendering hint words optimizeSpeed through geometricPrecision also keep mixed case.
         * They differ from the hyphenated lower-case style of most other texts in this class.
         */
        public static final CssUnitValue optimizeSpeed = StringValue.createString("optimizeSpeed");
        public static final CssUnitValue optimizeQuality = StringValue.createString("optimizeQuality");
        public static final CssUnitValue optimizeLegibility = StringValue.createString("optimizeLegibility");
        public static final CssUnitValue crispEdges = StringValue.createString("crispEdges");
        public static final CssUnitValue geometricPrecision = StringValue.createString("geometricPrecision");
        /**
         * Line cap and join words butt, miter-clip, miter and bevel, then arcs. miter-clip and
         * miter are distinct texts.
         */
        public static final CssUnitValue butt = StringValue.createString("butt");
        public static final CssUnitValue miterClip = StringValue.createString("miter-clip");
        public static final CssUnitValue miter = StringValue.createString("miter");
        public static final CssUnitValue bevel = StringValue.createString("bevel");
        public static final CssUnitValue arcs = StringValue.createString("arcs");
        /**
         * markers is the last value initialized in Predefined; no field depends on another, so the
         * declaration order only fixes when each object is created.
         */
        public static final CssUnitValue markers = StringValue.createString("markers");
    }

    public static class ReservedGroup {

    }


    public static class CssEmptyValue {

    }

    public static class AuxiliaryGroup { }
}
