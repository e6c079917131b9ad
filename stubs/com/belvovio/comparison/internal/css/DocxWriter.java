// Stand-in support: writes the node tree as a new DOCX package with Apache POI (XWPF): sections
// with page setup and headers and footers, paragraphs with their runs and character formatting,
// tables, fields, bookmarks, comments, pictures and tracked revisions (w:ins, w:del, w:rPrChange),
// and the document properties.
package com.belvovio.comparison.internal.css;

import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.wp.usermodel.HeaderFooterType;
import org.apache.poi.xwpf.usermodel.Document;
import org.apache.poi.xwpf.usermodel.XWPFComment;
import org.apache.poi.xwpf.usermodel.XWPFComments;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFHeaderFooter;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBody;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblBorders;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STBrType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STFldCharType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STHdrFtr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STHighlightColor;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STJc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STPageOrientation;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTblWidth;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STUnderline;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STVerticalAlignRun;

import java.awt.Color;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

final class DocxWriter {
    private final Document3<?> doc;
    private final int format;
    private XWPFDocument x;
    private XWPFComments comments;
    private int revisionId = 1;
    private final Map<String, Integer> bookmarkIds = new HashMap<>();
    private final Map<kO, Integer> revisionIds = new IdentityHashMap<>();

    DocxWriter(Document3<?> doc, int format) {
        this.doc = doc;
        this.format = format;
    }

    XWPFDocument write() throws Exception {
        x = new XWPFDocument();
        CTBody body = x.getDocument().getBody();
        List<Section> sections = new ArrayList<>();
        for (DocNode child : doc.children) {
            if (child instanceof Section) {
                sections.add((Section) child);
            }
        }
        for (int s = 0; s < sections.size(); s++) {
            Section section = sections.get(s);
            Paragraph story = section.getBody();
            CTP last = null;
            if (story != null) {
                for (DocNode block : story.children) {
                    last = writeBlock(body, block, last);
                }
            }
            if (last == null) {
                last = body.addNewP();
            }
            CTSectPr sectPr;
            if (s < sections.size() - 1) {
                CTPPr pPr = last.isSetPPr() ? last.getPPr() : last.addNewPPr();
                sectPr = pPr.addNewSectPr();
            } else {
                sectPr = body.isSetSectPr() ? body.getSectPr() : body.addNewSectPr();
            }
            writeSection(section, sectPr);
        }
        writeProperties();
        if (format == 21 || format == 22 || format == 23) {
            String type = format == 21 ? "application/vnd.ms-word.document.macroEnabled.main+xml"
                    : format == 22 ? "application/vnd.openxmlformats-officedocument.wordprocessingml.template.main+xml"
                    : "application/vnd.ms-word.template.macroEnabledTemplate.main+xml";
            PackagePart main = x.getPackagePart();
            x.getPackage().replaceContentType(main.getContentType(), type);
        }
        return x;
    }

    /** Writes a paragraph or table; returns the last paragraph written at body level, if any. */
    private CTP writeBlock(CTBody body, DocNode block, CTP last) throws Exception {
        if (block instanceof BlockNode2) {
            CTP p = body.addNewP();
            writeParagraph(p, (BlockNode2) block);
            return p;
        } else if (block instanceof FieldNode) {
            writeTable(body.addNewTbl(), (FieldNode) block);
            return null;
        } else if (block instanceof CompositeNode) {
            for (DocNode child : ((CompositeNode<?>) block).children) {
                last = writeBlock(body, child, last);
            }
        }
        return last;
    }

    private void writeTable(CTTbl tbl, FieldNode table) throws Exception {
        CTTblBorders borders = tbl.addNewTblPr().addNewTblBorders();
        for (CTBorder border : new CTBorder[]{borders.addNewTop(), borders.addNewLeft(), borders.addNewBottom(),
                borders.addNewRight(), borders.addNewInsideH(), borders.addNewInsideV()}) {
            border.setVal(STBorder.SINGLE);
            border.setSz(BigInteger.valueOf(4));
        }
        if (table.alignment != 0) {
            tbl.getTblPr().addNewJc().setVal(table.alignment == 1 ? org.openxmlformats.schemas.wordprocessingml.x2006.main.STJcTable.CENTER
                    : org.openxmlformats.schemas.wordprocessingml.x2006.main.STJcTable.END);
        }
        for (DocNode rowNode : table.children) {
            if (!(rowNode instanceof TableStyleInfo)) {
                continue;
            }
            CTRow tr = tbl.addNewTr();
            TableStyleInfo row = (TableStyleInfo) rowNode;
            if (row.getFormat().getHeight() > 0) {
                tr.addNewTrPr().addNewTrHeight().setVal(BigInteger.valueOf((long) (row.getFormat().getHeight() * 20)));
            }
            for (DocNode cellNode : row.children) {
                if (!(cellNode instanceof RenderContext)) {
                    continue;
                }
                RenderContext cell = (RenderContext) cellNode;
                CTTc tc = tr.addNewTc();
                if (cell.format.width > 0) {
                    tc.addNewTcPr().addNewTcW().setW(BigInteger.valueOf((long) (cell.format.width * 20)));
                    tc.getTcPr().getTcW().setType(STTblWidth.DXA);
                }
                if (cell.format.span > 1) {
                    (tc.isSetTcPr() ? tc.getTcPr() : tc.addNewTcPr()).addNewGridSpan().setVal(BigInteger.valueOf(cell.format.span));
                }
                Color fill = cell.format.shading.backgroundPatternColor;
                if (fill.getAlpha() != 0) {
                    (tc.isSetTcPr() ? tc.getTcPr() : tc.addNewTcPr()).addNewShd().setFill(hex(fill));
                }
                boolean hasParagraph = false;
                for (DocNode content : cell.children) {
                    if (content instanceof BlockNode2) {
                        writeParagraph(tc.addNewP(), (BlockNode2) content);
                        hasParagraph = true;
                    } else if (content instanceof FieldNode) {
                        writeTable(tc.addNewTbl(), (FieldNode) content);
                        hasParagraph = false;
                    }
                }
                if (!hasParagraph) {
                    tc.addNewP();
                }
            }
            if (tr.sizeOfTcArray() == 0) {
                tr.addNewTc().addNewP();
            }
        }
    }

    private void writeParagraph(CTP p, BlockNode2 paragraph) throws Exception {
        ParagraphFormatting f = paragraph.format;
        if (f.alignment != 0 || f.spaceBefore != 0 || f.spaceAfter != 0 || f.leftIndent != 0 || f.rightIndent != 0
                || f.firstLineIndent != 0) {
            CTPPr pPr = p.addNewPPr();
            if (f.alignment != 0) {
                pPr.addNewJc().setVal(f.alignment == 1 ? STJc.CENTER : f.alignment == 2 ? STJc.RIGHT : STJc.BOTH);
            }
            if (f.spaceBefore != 0 || f.spaceAfter != 0) {
                pPr.addNewSpacing().setBefore(BigInteger.valueOf((long) (f.spaceBefore * 20)));
                pPr.getSpacing().setAfter(BigInteger.valueOf((long) (f.spaceAfter * 20)));
            }
            if (f.leftIndent != 0 || f.rightIndent != 0 || f.firstLineIndent != 0) {
                pPr.addNewInd().setLeft(BigInteger.valueOf((long) (f.leftIndent * 20)));
                pPr.getInd().setRight(BigInteger.valueOf((long) (f.rightIndent * 20)));
                if (f.firstLineIndent >= 0) {
                    pPr.getInd().setFirstLine(BigInteger.valueOf((long) (f.firstLineIndent * 20)));
                } else {
                    pPr.getInd().setHanging(BigInteger.valueOf((long) (-f.firstLineIndent * 20)));
                }
            }
        }
        boolean[] inCode = {false};
        writeInlines(p, paragraph, inCode);
    }

    private void writeInlines(CTP p, CompositeNode<?> parent, boolean[] inCode) throws Exception {
        for (DocNode node : parent.children) {
            if (node instanceof TextRun3) {
                TextRun3 run = (TextRun3) node;
                writeText(runIn(p, run.revision), run.font, run.text, run.revision, inCode[0]);
            } else if (node instanceof cS) {
                STFldCharType.Enum type = node.getNodeType() == 22 ? STFldCharType.BEGIN
                        : node.getNodeType() == 23 ? STFldCharType.SEPARATE : STFldCharType.END;
                CTR r = p.addNewR();
                writeFont(r, ((cS) node).font, null);
                r.addNewFldChar().setFldCharType(type);
                inCode[0] = node.getNodeType() == 22;
            } else if (node instanceof BookmarkNode) {
                int id = bookmarkIds.computeIfAbsent(((BookmarkNode) node).name, n -> bookmarkIds.size());
                p.addNewBookmarkStart().setId(BigInteger.valueOf(id));
                p.getBookmarkStartArray(p.sizeOfBookmarkStartArray() - 1).setName(((BookmarkNode) node).name);
            } else if (node instanceof com.belvovio.comparison.internal.core.api.words.LayoutItem) {
                Integer id = bookmarkIds.get(((com.belvovio.comparison.internal.core.api.words.LayoutItem) node).getName());
                if (id != null) {
                    p.addNewBookmarkEnd().setId(BigInteger.valueOf(id));
                }
            } else if (node instanceof LineEndNode) {
                p.addNewCommentRangeStart().setId(BigInteger.valueOf(((LineEndNode) node).getIndex()));
            } else if (node instanceof LineStartNode) {
                p.addNewCommentRangeEnd().setId(BigInteger.valueOf(((LineStartNode) node).getIndex()));
            } else if (node instanceof Comment) {
                writeComment(p, (Comment) node);
            } else if (node instanceof Shape2 && ((Shape2) node).imageBytes != null && ((Shape2) node).imageBytes.length > 0) {
                writePicture(p, (Shape2) node);
            } else if (node instanceof Footnote) {
                writeInlineStory(p, (Footnote) node, inCode);
            } else if (node instanceof CompositeNode) {
                writeInlineStory(p, (CompositeNode<?>) node, inCode);
            }
        }
    }

    /** Writes the paragraphs of an inline story (text box, footnote, group) as runs of this paragraph. */
    private void writeInlineStory(CTP p, CompositeNode<?> story, boolean[] inCode) throws Exception {
        for (DocNode child : story.children) {
            if (child instanceof BlockNode2) {
                writeInlines(p, (BlockNode2) child, inCode);
            } else if (child instanceof CompositeNode && !(child instanceof FieldNode)) {
                writeInlines(p, (CompositeNode<?>) child, inCode);
            } else if (child instanceof TextRun3) {
                TextRun3 run = (TextRun3) child;
                writeText(runIn(p, run.revision), run.font, run.text, run.revision, inCode[0]);
            }
        }
    }

    /** A new run in the paragraph, inside an insertion or deletion when the run has one. */
    private CTR runIn(CTP p, kO revision) {
        if (revision == null || revision.type == 2 || revision.type == 3) {
            return p.addNewR();
        }
        CTRunTrackChange change = revision.type == 1 ? p.addNewDel() : p.addNewIns();
        mark(change, revision);
        return change.addNewR();
    }

    private void mark(CTTrackChange change, kO revision) {
        change.setId(BigInteger.valueOf(revisionIds.computeIfAbsent(revision, r -> revisionId++)));
        change.setAuthor(revision.author);
        Calendar date = Calendar.getInstance();
        date.setTime(revision.date);
        change.setDate(date);
    }

    private void writeText(CTR r, TextStyle font, String text, kO revision, boolean code) {
        writeFont(r, font, revision);
        boolean deleted = revision != null && revision.type == 1;
        StringBuilder part = new StringBuilder();
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : '\u0000';
            if (i == text.length() || c == '\t' || c == '\u000b' || c == '\f' || c == '\r' || c == '\n' || c == '\u0007') {
                if (part.length() > 0) {
                    CTText t = code ? (deleted ? r.addNewDelInstrText() : r.addNewInstrText()) : deleted ? r.addNewDelText() : r.addNewT();
                    t.setStringValue(part.toString());
                    t.setSpace(org.apache.xmlbeans.impl.xb.xmlschema.SpaceAttribute.Space.PRESERVE);
                    part.setLength(0);
                }
                if (c == '\t') {
                    r.addNewTab();
                } else if (c == '\u000b' || c == '\n') {
                    r.addNewBr();
                } else if (c == '\f') {
                    r.addNewBr().setType(STBrType.PAGE);
                }
            } else {
                part.append(c);
            }
        }
    }

    private static void writeFont(CTR r, TextStyle font, kO revision) {
        CTRPr rPr = r.addNewRPr();
        fontProperties(rPr, font);
        if (revision != null && revision.type == 2) {
            org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPrChange change = rPr.addNewRPrChange();
            change.setId(BigInteger.valueOf(Math.abs(System.identityHashCode(revision)) % 100000 + 1000));
            change.setAuthor(revision.author);
            Calendar date = Calendar.getInstance();
            date.setTime(revision.date);
            change.setDate(date);
            org.openxmlformats.schemas.wordprocessingml.x2006.main.CTParaRPrOriginal old = null;
            change.addNewRPr();
        }
    }

    static void fontProperties(CTRPr rPr, TextStyle font) {
        if (font.name != null && !font.name.isEmpty()) {
            rPr.addNewRFonts().setAscii(font.name);
            rPr.getRFontsArray(0).setHAnsi(font.name);
        }
        if (font.bold) {
            rPr.addNewB();
        }
        if (font.italic) {
            rPr.addNewI();
        }
        if (font.strikeThrough) {
            rPr.addNewStrike();
        }
        if (font.doubleStrikeThrough) {
            rPr.addNewDstrike();
        }
        if (font.smallCaps) {
            rPr.addNewSmallCaps();
        }
        if (font.allCaps) {
            rPr.addNewCaps();
        }
        if (font.hidden) {
            rPr.addNewVanish();
        }
        if (font.color != null && font.color.getAlpha() != 0) {
            rPr.addNewColor().setVal(hex(font.color));
        }
        if (font.size > 0) {
            rPr.addNewSz().setVal(BigInteger.valueOf(Math.round(font.size * 2)));
        }
        if (font.highlightColor != null && font.highlightColor.getAlpha() != 0) {
            String name = null;
            for (int i = 0; i < DocxReader.HIGHLIGHT_COLORS.length; i++) {
                if (DocxReader.HIGHLIGHT_COLORS[i].getRGB() == font.highlightColor.getRGB()) {
                    name = DocxReader.HIGHLIGHTS[i];
                }
            }
            if (name != null) {
                rPr.addNewHighlight().setVal(STHighlightColor.Enum.forString(name));
            } else {
                rPr.addNewShd().setFill(hex(font.highlightColor));
            }
        } else if (font.shading.backgroundPatternColor.getAlpha() != 0) {
            rPr.addNewShd().setFill(hex(font.shading.backgroundPatternColor));
        }
        if (font.underline > 0 && font.underline < DocxReader.UNDERLINES.length && DocxReader.UNDERLINES[font.underline] != null) {
            rPr.addNewU().setVal(STUnderline.Enum.forString(DocxReader.UNDERLINES[font.underline]));
        }
        if (font.subscript || font.superscript) {
            rPr.addNewVertAlign().setVal(font.subscript ? STVerticalAlignRun.SUBSCRIPT : STVerticalAlignRun.SUPERSCRIPT);
        }
    }

    private void writeComment(CTP p, Comment comment) throws Exception {
        if (comments == null) {
            comments = x.createComments();
        }
        XWPFComment target = comments.createComment(BigInteger.valueOf(comment.id));
        target.setAuthor(comment.author);
        target.setInitials(comment.initial);
        Calendar date = Calendar.getInstance();
        date.setTime(comment.date);
        target.setDate(date);
        boolean any = false;
        for (DocNode child : comment.children) {
            if (child instanceof BlockNode2) {
                XWPFParagraph paragraph = target.createParagraph();
                writeParagraph(paragraph.getCTP(), (BlockNode2) child);
                any = true;
            }
        }
        if (!any) {
            target.createParagraph();
        }
        p.addNewR().addNewCommentReference().setId(BigInteger.valueOf(comment.id));
    }

    private void writePicture(CTP p, Shape2 shape) throws Exception {
        XWPFParagraph paragraph = new XWPFParagraph(p, x);
        XWPFRun run = new XWPFRun(p.addNewR(), paragraph);
        int type = pictureType(shape.imageBytes);
        int width = (int) Math.round(Math.max(1, shape.width) * 12700);
        int height = (int) Math.round(Math.max(1, shape.height) * 12700);
        run.addPicture(new java.io.ByteArrayInputStream(shape.imageBytes), type, shape.name.isEmpty() ? "picture" : shape.name, width, height);
    }

    private static int pictureType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xFF) == 0x89 && b[1] == 'P') {
            return Document.PICTURE_TYPE_PNG;
        }
        if (b.length > 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8) {
            return Document.PICTURE_TYPE_JPEG;
        }
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I') {
            return Document.PICTURE_TYPE_GIF;
        }
        if (b.length > 2 && b[0] == 'B' && b[1] == 'M') {
            return Document.PICTURE_TYPE_BMP;
        }
        return Document.PICTURE_TYPE_EMF;
    }

    private void writeSection(Section section, CTSectPr sectPr) throws Exception {
        jB setup = section.pageSetup;
        sectPr.addNewPgSz().setW(BigInteger.valueOf(Math.round(setup.pageWidth * 20)));
        sectPr.getPgSz().setH(BigInteger.valueOf(Math.round(setup.pageHeight * 20)));
        if (setup.orientation == 2) {
            sectPr.getPgSz().setOrient(STPageOrientation.LANDSCAPE);
        }
        sectPr.addNewPgMar().setLeft(BigInteger.valueOf(Math.round(setup.leftMargin * 20)));
        sectPr.getPgMar().setRight(BigInteger.valueOf(Math.round(setup.rightMargin * 20)));
        sectPr.getPgMar().setTop(BigInteger.valueOf(Math.round(setup.topMargin * 20)));
        sectPr.getPgMar().setBottom(BigInteger.valueOf(Math.round(setup.bottomMargin * 20)));
        sectPr.getPgMar().setHeader(BigInteger.valueOf(Math.round(setup.headerDistance * 20)));
        sectPr.getPgMar().setFooter(BigInteger.valueOf(Math.round(setup.footerDistance * 20)));
        XWPFHeaderFooterPolicy policy = null;
        for (DocNode child : section.children) {
            if (!(child instanceof FieldEntry)) {
                continue;
            }
            FieldEntry entry = (FieldEntry) child;
            if (policy == null) {
                policy = new XWPFHeaderFooterPolicy(x, sectPr);
            }
            STHdrFtr.Enum type = entry.kind == 0 || entry.kind == 2 ? STHdrFtr.EVEN : entry.kind == 4 || entry.kind == 5 ? STHdrFtr.FIRST : STHdrFtr.DEFAULT;
            XWPFHeaderFooter target = entry.vJs() ? policy.createHeader(type) : policy.createFooter(type);
            boolean first = true;
            for (DocNode content : entry.children) {
                if (content instanceof BlockNode2) {
                    XWPFParagraph paragraph = first && !target.getParagraphs().isEmpty() ? target.getParagraphs().get(0) : target.createParagraph();
                    first = false;
                    writeParagraph(paragraph.getCTP(), (BlockNode2) content);
                }
            }
            if (entry.kind == 4 || entry.kind == 5) {
                sectPr.addNewTitlePg();
            }
        }
    }

    private void writeProperties() {
        org.apache.poi.ooxml.POIXMLProperties props = x.getProperties();
        org.apache.poi.ooxml.POIXMLProperties.CoreProperties core = props.getCoreProperties();
        Properties b = doc.builtIn;
        if (b.getAuthor() != null) {
            core.setCreator(b.getAuthor());
        }
        if (b.getLastSavedBy() != null) {
            core.setLastModifiedByUser(b.getLastSavedBy());
        }
        if (b.value("Title") != null) {
            core.setTitle((String) b.value("Title"));
        }
        if (b.maT() != null) {
            core.setCreated(Optional.of(b.maT()));
        }
        if (b.mdm() != null) {
            core.setModified(Optional.of(b.mdm()));
        }
        if (b.mdo() != null) {
            core.setLastPrinted(Optional.of(b.mdo()));
        }
        if (b.mt() != null) {
            props.getExtendedProperties().getUnderlyingProperties().setCompany(b.mt());
        }
        for (cc property : doc.custom) {
            Object v = property.value;
            org.apache.poi.ooxml.POIXMLProperties.CustomProperties custom = props.getCustomProperties();
            if (custom.contains(property.name)) {
                continue;
            }
            if (v instanceof Boolean) {
                custom.addProperty(property.name, (Boolean) v);
            } else if (v instanceof Integer) {
                custom.addProperty(property.name, (Integer) v);
            } else if (v instanceof Number) {
                custom.addProperty(property.name, ((Number) v).doubleValue());
            } else {
                custom.addProperty(property.name, String.valueOf(v));
            }
        }
    }

    private static String hex(Color color) {
        return String.format("%06X", color.getRGB() & 0xFFFFFF);
    }
}
