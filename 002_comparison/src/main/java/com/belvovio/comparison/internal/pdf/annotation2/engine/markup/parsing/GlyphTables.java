/*
 * Holds fixed groups of TagName constants taken from HtmlTags, exposed as public static final
 * arrays in the nested Encodings class; no methods are declared, so the file only supplies data
 * that other code reads. The arrays are built once, when Encodings is initialized, and every
 * reader shares the same instances. Many groups overlap or nest inside one another, so a single
 * tag can belong to several tables at once.
 */
package com.belvovio.comparison.internal.pdf.annotation2.engine.markup.parsing;

import com.belvovio.comparison.internal.pdf.annotation2.engine.markup.html.TagName;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlTags;

/**
 * Acts only as a namespace for Encodings; it has no fields or methods of its own, and callers
 * reach the tables through GlyphTables.Encodings.
 */
public class GlyphTables {

    /**
     * Static nested, so its tables are initialized the first time Encodings is used, with no
     * GlyphTables instance needed. The final modifier fixes only each array reference: element
     * slots remain writable and are seen by every reader, so writing into one changes it for all
     * code that uses it.
     */
    public static class Encodings {
        /**
         * Both entries also appear in glyphTableG, so a tag found here is always found there too.
         */
        public static final TagName[] glyphTableE = new TagName[] { HtmlTags.scriptTag, HtmlTags.styleTag };

        /**
         * Only titleTag of this pair is also in glyphTableG; textareaTag is not, so this group is
         * not nested in G the way glyphTableE is.
         */
        public static final TagName[] glyphTableF = new TagName[] { HtmlTags.textareaTag, HtmlTags.titleTag };

        /**
         * Eleven entries; glyphTableIx repeats all of them except commandTag.
         */
        public static final TagName[] glyphTableG = new TagName[] { HtmlTags.baseTag, HtmlTags.basefontTag, HtmlTags.bgsoundTag,
                HtmlTags.commandTag, HtmlTags.linkTag, HtmlTags.metaTag, HtmlTags.noframesTag, HtmlTags.scriptTag,
                HtmlTags.styleTag, HtmlTags.templateTag, HtmlTags.titleTag };

        /**
         * Contains all three entries of glyphTableU and all three of glyphTableC, plus captionTag,
         * tdTag and thTag.
         */
        public static final TagName[] glyphTableH = new TagName[] { HtmlTags.appletTag, HtmlTags.captionTag, HtmlTags.htmlTag,
                HtmlTags.tableTag, HtmlTags.tdTag, HtmlTags.thTag, HtmlTags.marqueeTag, HtmlTags.objectTag,
                HtmlTags.templateTag };

        /**
         * Shares most entries with glyphTableP, and both hold 24: this one has dialogTag, mainTag
         * and paragraphTag, which P lacks, while P has buttonTag, listingTag and preTag instead.
         */
        public static final TagName[] glyphTableI = new TagName[] { HtmlTags.addressTag, HtmlTags.articleTag, HtmlTags.asideTag, HtmlTags.blockquoteTag,
                HtmlTags.centerTag, HtmlTags.detailsTag, HtmlTags.dialogTag, HtmlTags.dirTag, HtmlTags.divTag, HtmlTags.dlTag,
                HtmlTags.fieldsetTag, HtmlTags.figCaptionTag, HtmlTags.figureTag, HtmlTags.footerTag, HtmlTags.headerTag,
                HtmlTags.hgroupTag, HtmlTags.mainTag, HtmlTags.menuTag, HtmlTags.navTag, HtmlTags.olTag, HtmlTags.paragraphTag,
                HtmlTags.sectionTag, HtmlTags.summaryTag, HtmlTags.ulTag
        };

        /**
         * Exactly six entries, from h1Tag through h6Tag.
         */
        public static final TagName[] glyphTableJ = new TagName[] { HtmlTags.h1Tag, HtmlTags.h2Tag, HtmlTags.h3Tag, HtmlTags.h4Tag, HtmlTags.h5Tag, HtmlTags.h6Tag };

        /**
         * Single-entry table, so a membership test here reduces to one comparison against
         * buttonTag.
         */
        public static final TagName[] glyphTableK = new TagName[] { HtmlTags.buttonTag };

        /**
         * Both tags also appear in glyphTableP, as does the buttonTag of glyphTableK.
         */
        public static final TagName[] glyphTableL = new TagName[] { HtmlTags.preTag, HtmlTags.listingTag };

        /**
         * Largest table in the class; its entries are listed alphabetically by field name, whereas
         * some smaller tables such as glyphTableKx are not, so no code may assume the tables share
         * an ordering.
         */
        public static final TagName[] glyphTableM = new TagName[] { HtmlTags.addressTag, HtmlTags.appletTag, HtmlTags.areaTag, HtmlTags.articleTag, HtmlTags.asideTag,
                HtmlTags.baseTag, HtmlTags.basefontTag, HtmlTags.bgsoundTag, HtmlTags.blockquoteTag, HtmlTags.bodyTag,
                HtmlTags.brTag, HtmlTags.buttonTag, HtmlTags.captionTag, HtmlTags.centerTag, HtmlTags.colTag,
                HtmlTags.colgroupTag, HtmlTags.commandTag, HtmlTags.ddTag, HtmlTags.detailsTag, HtmlTags.dirTag,
                HtmlTags.divTag, HtmlTags.dlTag, HtmlTags.dtTag, HtmlTags.embedTag, HtmlTags.fieldsetTag,
                HtmlTags.figCaptionTag, HtmlTags.figureTag, HtmlTags.footerTag, HtmlTags.formTag, HtmlTags.frameTag,
                HtmlTags.framesetTag, HtmlTags.h1Tag, HtmlTags.h2Tag, HtmlTags.h3Tag, HtmlTags.h4Tag, HtmlTags.h5Tag,
                HtmlTags.h6Tag, HtmlTags.headTag, HtmlTags.headerTag, HtmlTags.hgroupTag, HtmlTags.hrTag, HtmlTags.htmlTag,
                HtmlTags.iframeTag, HtmlTags.imgTag, HtmlTags.inputTag, HtmlTags.isindexTag, HtmlTags.liTag, HtmlTags.linkTag, HtmlTags.listingTag,
                HtmlTags.marqueeTag, HtmlTags.menuTag, HtmlTags.metaTag, HtmlTags.navTag, HtmlTags.noembedTag, HtmlTags.noframesTag,
                HtmlTags.noscriptTag, HtmlTags.objectTag, HtmlTags.olTag, HtmlTags.paragraphTag, HtmlTags.paramTag, HtmlTags.plaintextTag,
                HtmlTags.preTag, HtmlTags.scriptTag, HtmlTags.sectionTag, HtmlTags.selectTag, HtmlTags.styleTag,
                HtmlTags.summaryTag, HtmlTags.tableTag, HtmlTags.tbodyTag, HtmlTags.tdTag, HtmlTags.templateTag, HtmlTags.textareaTag,
                HtmlTags.tfootTag, HtmlTags.thTag, HtmlTags.theadTag, HtmlTags.titleTag, HtmlTags.trTag,
                HtmlTags.ulTag, HtmlTags.wbrTag, HtmlTags.xmpTag };

        /**
         * Three entries, each of which also appears in glyphTableM.
         */
        public static final TagName[] glyphTableN = new TagName[] { HtmlTags.addressTag, HtmlTags.divTag, HtmlTags.paragraphTag };

        /**
         * Both entries are repeated in glyphTableQ, which extends this pair with further tags.
         */
        public static final TagName[] glyphTableO = new TagName[] { HtmlTags.ddTag, HtmlTags.dtTag };

        public static final TagName[] glyphTableP = new TagName[] { HtmlTags.addressTag, HtmlTags.articleTag, HtmlTags.asideTag, HtmlTags.blockquoteTag,
                HtmlTags.buttonTag, HtmlTags.centerTag, HtmlTags.detailsTag, HtmlTags.dirTag, HtmlTags.divTag,
                HtmlTags.dlTag, HtmlTags.fieldsetTag, HtmlTags.figCaptionTag, HtmlTags.figureTag, HtmlTags.footerTag, HtmlTags.headerTag,
                HtmlTags.hgroupTag, HtmlTags.listingTag, HtmlTags.menuTag, HtmlTags.navTag,
                HtmlTags.olTag, HtmlTags.preTag, HtmlTags.sectionTag, HtmlTags.summaryTag, HtmlTags.ulTag };

        /**
         * Holds the two entries of glyphTableO, the option pair also found in glyphTableY, and
         * liTag, paragraphTag, rpTag and rtTag.
         */
        public static final TagName[] glyphTableQ = new TagName[] { HtmlTags.ddTag, HtmlTags.dtTag, HtmlTags.liTag,
                HtmlTags.optionTag, HtmlTags.optgroupTag, HtmlTags.paragraphTag, HtmlTags.rpTag, HtmlTags.rtTag };

        /**
         * Both entries also appear in glyphTableI and in glyphTableP.
         */
        public static final TagName[] glyphTableR = new TagName[] { HtmlTags.olTag, HtmlTags.ulTag };

        /**
         * Every entry here is also in glyphTableT, and the two tables differ only by anchorTag and
         * nobrTag, which T adds.
         */
        public static final TagName[] glyphTableS = new TagName[] { HtmlTags.boldTag, HtmlTags.bigTag, HtmlTags.codeTag,
                HtmlTags.emTag, HtmlTags.fontTag, HtmlTags.italicTag, HtmlTags.strikethroughTag, HtmlTags.smallTag,
                HtmlTags.strikeTag , HtmlTags.strongTag , HtmlTags.ttTag , HtmlTags.underlineTag
        };

        public static final TagName[] glyphTableT = new TagName[] { HtmlTags.anchorTag, HtmlTags.boldTag, HtmlTags.bigTag, HtmlTags.codeTag,
                HtmlTags.emTag, HtmlTags.fontTag, HtmlTags.italicTag, HtmlTags.nobrTag, HtmlTags.strikethroughTag,
                HtmlTags.smallTag, HtmlTags.strikeTag , HtmlTags.strongTag , HtmlTags.ttTag , HtmlTags.underlineTag
        };

        public static final TagName[] glyphTableU = new TagName[] { HtmlTags.appletTag, HtmlTags.marqueeTag, HtmlTags.objectTag };

        /**
         * keygenTag appears here and in glyphTableKx but not in glyphTableM.
         */
        public static final TagName[] glyphTableV = new TagName[] { HtmlTags.areaTag, HtmlTags.brTag, HtmlTags.embedTag, HtmlTags.imgTag,
                HtmlTags.keygenTag, HtmlTags.wbrTag };

        /**
         * paramTag also appears in glyphTableM; sourceTag and trackTag occur in no other table of
         * this class.
         */
        public static final TagName[] glyphTableW = new TagName[] { HtmlTags.paramTag, HtmlTags.sourceTag, HtmlTags.trackTag };

        /**
         * None of these three constants appears in any other table here.
         */
        public static final TagName[] glyphTableX = new TagName[] { HtmlTags.nameTag, HtmlTags.actionTag, HtmlTags.promptTag };

        /**
         * Holds the same two tags in the same order as glyphTableGx, but as a separate array
         * object, so comparing the two references with == yields false.
         */
        public static final TagName[] glyphTableY = new TagName[] { HtmlTags.optgroupTag, HtmlTags.optionTag };

        /**
         * Shares only rpTag with glyphTableQ; rbTag and rtcTag occur nowhere else in the class.
         */
        public static final TagName[] glyphTableZ = new TagName[] { HtmlTags.rbTag , HtmlTags.rpTag , HtmlTags.rtcTag };

        /**
         * Eleven entries; glyphTableEx is this list without frameTag and headTag, and glyphTableJx
         * keeps five of its entries.
         */
        public static final TagName[] glyphTableA = new TagName[] { HtmlTags.captionTag , HtmlTags.colTag , HtmlTags.colgroupTag , HtmlTags.frameTag ,
                HtmlTags.headTag , HtmlTags.tbodyTag , HtmlTags.tdTag , HtmlTags.tfootTag , HtmlTags.thTag ,
                HtmlTags.theadTag , HtmlTags.trTag
        };

        /**
         * Five entries, all but tableTag also present in glyphTableA.
         */
        public static final TagName[] glyphTableB = new TagName[] { HtmlTags.tableTag , HtmlTags.tbodyTag , HtmlTags.tfootTag , HtmlTags.theadTag , HtmlTags.trTag };

        /**
         * Each of the three also appears in glyphTableH.
         */
        public static final TagName[] glyphTableC = new TagName[] { HtmlTags.htmlTag , HtmlTags.tableTag , HtmlTags.templateTag };

        /**
         * glyphTableFx is this table without captionTag, in the same relative order.
         */
        public static final TagName[] glyphTableD = new TagName[] { HtmlTags.bodyTag , HtmlTags.captionTag , HtmlTags.colTag , HtmlTags.colgroupTag , HtmlTags.htmlTag,
                HtmlTags.tbodyTag , HtmlTags.tdTag , HtmlTags.tfootTag , HtmlTags.thTag , HtmlTags.theadTag , HtmlTags.trTag };

        public static final TagName[] glyphTableEx = new TagName[] { HtmlTags.captionTag , HtmlTags.colTag , HtmlTags.colgroupTag,
                HtmlTags.tbodyTag , HtmlTags.tdTag , HtmlTags.tfootTag , HtmlTags.thTag , HtmlTags.theadTag , HtmlTags.trTag };

        public static final TagName[] glyphTableFx = new TagName[] { HtmlTags.bodyTag , HtmlTags.colTag , HtmlTags.colgroupTag, HtmlTags.htmlTag,
                HtmlTags.tbodyTag , HtmlTags.tdTag , HtmlTags.tfootTag , HtmlTags.thTag , HtmlTags.theadTag , HtmlTags.trTag };

        public static final TagName[] glyphTableGx = new TagName[] { HtmlTags.optgroupTag, HtmlTags.optionTag };

        /**
         * Broad mixed table; unlike glyphTableM it includes spanTag, subTag, supTag, rubyTag and
         * variableTag, along with the bold, italic and similar entries found in glyphTableS.
         */
        public static final TagName[] glyphTableHx = new TagName[] { HtmlTags.boldTag, HtmlTags.bigTag, HtmlTags.blockquoteTag, HtmlTags.bodyTag, HtmlTags.brTag, HtmlTags.centerTag,
                HtmlTags.codeTag, HtmlTags.ddTag, HtmlTags.divTag, HtmlTags.dlTag, HtmlTags.dtTag, HtmlTags.emTag, HtmlTags.embedTag, HtmlTags.h1Tag,
                HtmlTags.h2Tag, HtmlTags.h3Tag, HtmlTags.h4Tag, HtmlTags.h5Tag, HtmlTags.h6Tag, HtmlTags.headTag, HtmlTags.hrTag, HtmlTags.italicTag, HtmlTags.imgTag,
                HtmlTags.liTag, HtmlTags.listingTag, HtmlTags.mainTag, HtmlTags.metaTag, HtmlTags.nobrTag, HtmlTags.olTag, HtmlTags.paragraphTag, HtmlTags.preTag, HtmlTags.rubyTag,
                HtmlTags.strikethroughTag, HtmlTags.smallTag, HtmlTags.spanTag, HtmlTags.strongTag, HtmlTags.strikeTag, HtmlTags.subTag, HtmlTags.supTag,
                HtmlTags.tableTag, HtmlTags.ttTag, HtmlTags.underlineTag, HtmlTags.ulTag, HtmlTags.variableTag };

        /**
         * Same tags as glyphTableG in the same relative order, minus commandTag.
         */
        public static final TagName[] glyphTableIx = new TagName[] { HtmlTags.baseTag, HtmlTags.basefontTag, HtmlTags.bgsoundTag, HtmlTags.linkTag, HtmlTags.metaTag,
                HtmlTags.noframesTag, HtmlTags.scriptTag, HtmlTags.styleTag, HtmlTags.templateTag, HtmlTags.titleTag };

        /**
         * Five entries, all drawn from glyphTableA; colgroupTag is present while colTag is not.
         */
        public static final TagName[] glyphTableJx = new TagName[] { HtmlTags.captionTag , HtmlTags.colgroupTag, HtmlTags.tbodyTag , HtmlTags.tfootTag , HtmlTags.theadTag };

        /**
         * Ten entries; imgTag sits last, out of name order, so code must not assume this table is
         * sorted.
         */
        public static final TagName[] glyphTableKx = new TagName[] { HtmlTags.buttonTag, HtmlTags.fieldsetTag, HtmlTags.inputTag, HtmlTags.keygenTag, HtmlTags.labelTag,
                HtmlTags.objectTag, HtmlTags.outputTag, HtmlTags.selectTag, HtmlTags.textareaTag, HtmlTags.imgTag };
    }
}
