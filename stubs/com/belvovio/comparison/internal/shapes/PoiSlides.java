// Part of the stand-in for the presentation engine (which stands nowhere in the tree): reads a
// presentation into the stand-in's model and writes the model back, handing on to Apache POI
// (OOXML presentations through XSLF, binary ones through HSLF); draws slides for previews with
// POI. OpenDocument presentations are refused (no served package reads them). Kept from a file:
// slides, shapes with position, size, rotation, flips, fill and line, text with paragraph
// alignment and portion formatting, tables, pictures, groups, comments, document properties and
// VBA modules (read only); any other shape is kept as a picture of itself.
package com.belvovio.comparison.internal.shapes;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hpsf.DocumentSummaryInformation;
import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.ooxml.POIXMLProperties;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackagingURIHelper;
import org.apache.poi.openxml4j.opc.TargetMode;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.poifs.macros.VBAMacroReader;
import org.apache.poi.sl.draw.DrawFactory;
import org.apache.poi.sl.usermodel.AutoShape;
import org.apache.poi.sl.usermodel.Comment;
import org.apache.poi.sl.usermodel.ConnectorShape;
import org.apache.poi.sl.usermodel.GroupShape;
import org.apache.poi.sl.usermodel.Hyperlink;
import org.apache.poi.sl.usermodel.HighlightColorSupport;
import org.apache.poi.sl.usermodel.PaintStyle;
import org.apache.poi.sl.usermodel.PictureData;
import org.apache.poi.sl.usermodel.PictureShape;
import org.apache.poi.sl.usermodel.PlaceableShape;
import org.apache.poi.sl.usermodel.Shape;
import org.apache.poi.sl.usermodel.ShapeContainer;
import org.apache.poi.sl.usermodel.ShapeType;
import org.apache.poi.sl.usermodel.SimpleShape;
import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.SlideShowFactory;
import org.apache.poi.sl.usermodel.StrokeStyle;
import org.apache.poi.sl.usermodel.TableCell;
import org.apache.poi.sl.usermodel.TableShape;
import org.apache.poi.sl.usermodel.TextParagraph;
import org.apache.poi.sl.usermodel.TextRun;
import org.apache.poi.sl.usermodel.TextShape;
import org.apache.poi.sl.usermodel.VerticalAlignment;
import org.apache.poi.util.Units;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFGroupShape;
import org.apache.poi.xslf.usermodel.XSLFRelation;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTable;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
final class PoiSlides {
    private PoiSlides() {
    }

    /** A deep copy, made by serialization; references to files and slide shows are not copied. */
    static <T extends Serializable> T copy(T value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ reading

    static void load(lk presentation, InputStream stream, oT options) {
        byte[] bytes;
        try {
            bytes = stream.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (isOpenDocument(bytes)) {
            throw new on("OpenDocument presentations can't be read.", null);
        }
        SlideShow<?, ?> show;
        try {
            show = SlideShowFactory.create(new ByteArrayInputStream(bytes), options.password);
        } catch (EncryptedDocumentException e) {
            throw new rT("The password is missing or wrong.", e);
        } catch (IOException | RuntimeException e) {
            throw new rZ("The presentation can't be read.", e);
        }
        presentation.poi = show;
        presentation.sourceFormat = show instanceof HSLFSlideShow ? 0 : 1;
        Dimension size = show.getPageSize();
        presentation.mmG().j((float) size.getWidth(), (float) size.getHeight(), 0);
        for (Slide<?, ?> slide : show.getSlides()) {
            mk node = new mk();
            node.poiSlide = slide;
            presentation.mmE().add(node);
            for (Shape<?, ?> shape : slide.getShapes()) {
                node.lQH().add(readShape(shape));
            }
            for (Comment comment : slide.getComments()) {
                gg author = author(presentation, comment.getAuthor(), comment.getAuthorInitials());
                Point2D offset = comment.getOffset();
                author.mbc().a(comment.getText(), node,
                        offset == null ? null : new Point2D.Float((float) offset.getX(), (float) offset.getY()), comment.getDate());
            }
        }
        readProperties(presentation.mmP(), show);
        if (options.password == null) {
            presentation.mmT(readMacros(bytes));
        }
    }

    private static boolean isOpenDocument(byte[] bytes) {
        String head = new String(bytes, 0, Math.min(bytes.length, 100), StandardCharsets.ISO_8859_1);
        return head.startsWith("PK") && head.contains("application/vnd.oasis.opendocument");
    }

    private static gg author(lk presentation, String name, String initials) {
        for (gg author : presentation.mmO()) {
            if (author.getName().equals(name == null ? "" : name) && author.getInitials().equals(initials == null ? "" : initials)) {
                return author;
            }
        }
        return presentation.mmO().fW(name, initials);
    }

    private static lY readShape(Shape<?, ?> shape) {
        lY node;
        if (shape instanceof TableShape) {
            node = readTable((TableShape) shape);
        } else if (shape instanceof PictureShape) {
            kX picture = new kX();
            PictureData data = ((PictureShape) shape).getPictureData();
            if (data != null) {
                picture.mmp().lRS().b(new kK(data.getData()));
            }
            node = picture;
        } else if (shape instanceof GroupShape) {
            dK group = new dK();
            for (Object child : (GroupShape) shape) {
                group.lQH().add(readShape((Shape<?, ?>) child));
            }
            node = group;
        } else if (shape instanceof ConnectorShape) {
            node = new bE();
        } else if (shape instanceof TextShape && shape instanceof AutoShape || shape.getClass().getSimpleName().endsWith("TextBox")) {
            SlideAutoShape autoShape = new SlideAutoShape();
            ShapeType type = ((SimpleShape) shape).getShapeType();
            autoShape.shapeType = type == null ? ShapeType.RECT.ooxmlId : type.ooxmlId;
            readText((TextShape) shape, autoShape.lNB());
            node = autoShape;
        } else {
            node = new lY();
            node.snapshot = snapshot(shape);
        }
        node.setName(shape.getShapeName() == null ? "" : shape.getShapeName());
        if (shape instanceof PlaceableShape) {
            PlaceableShape placeable = (PlaceableShape) shape;
            Rectangle2D anchor = placeable.getAnchor();
            if (anchor != null) {
                node.b(new Rectangle2D.Float((float) anchor.getX(), (float) anchor.getY(), (float) anchor.getWidth(), (float) anchor.getHeight()));
            }
            node.hb((float) placeable.getRotation());
            node.mca().flipH = (byte) (placeable.getFlipHorizontal() ? 1 : 0);
            node.mca().flipV = (byte) (placeable.getFlipVertical() ? 1 : 0);
        }
        if (shape instanceof SimpleShape && !(shape instanceof TableShape)) {
            SimpleShape simple = (SimpleShape) shape;
            readFill(node.lPr(), simple.getFillColor());
            readLine(node.lPO(), simple.getStrokeStyle());
            Hyperlink link = simple.getHyperlink();
            node.b(link == null ? null : link.getAddress());
        }
        return node;
    }

    private static void readFill(iR fill, Color color) {
        fill.hf((byte) (color == null ? 0 : 1));
        fill.mfq().setColor(color);
    }

    private static void readLine(iT line, StrokeStyle stroke) {
        Color color = stroke == null ? null : color(stroke.getPaint());
        readFill(line.mkl(), color);
        if (stroke != null) {
            line.setWidth(stroke.getLineWidth());
            if (stroke.getLineDash() != null) {
                line.ho((byte) stroke.getLineDash().ordinal());
            }
        }
    }

    private static Color color(PaintStyle paint) {
        return paint instanceof PaintStyle.SolidPaint ? ((PaintStyle.SolidPaint) paint).getSolidColor().getColor() : null;
    }

    private static SlideTable readTable(TableShape table) {
        int rows = table.getNumberOfRows();
        int columns = table.getNumberOfColumns();
        double[] widths = new double[columns];
        double[] heights = new double[rows];
        for (int column = 0; column < columns; column++) {
            widths[column] = table.getColumnWidth(column);
        }
        for (int row = 0; row < rows; row++) {
            heights[row] = table.getRowHeight(row);
        }
        SlideTable node = new SlideTable(widths, heights);
        for (int column = 0; column < columns; column++) {
            for (int row = 0; row < rows; row++) {
                TableCell cell = table.getCell(row, column);
                SlideTableCell target = node.iI(column, row);
                if (cell == null) {
                    continue;
                }
                target.columnSpan = Math.max(1, cell.getGridSpan());
                target.rowSpan = Math.max(1, cell.getRowSpan());
                readText(cell, target.lNB());
                readFill(target.lSy().lPr(), cell.getFillColor());
                readLine(target.lSy().lSS(), cell.getBorderStyle(TableCell.BorderEdge.left));
                readLine(target.lSy().lST(), cell.getBorderStyle(TableCell.BorderEdge.top));
                readLine(target.lSy().lSU(), cell.getBorderStyle(TableCell.BorderEdge.right));
                readLine(target.lSy().lSV(), cell.getBorderStyle(TableCell.BorderEdge.bottom));
            }
        }
        return node;
    }

    private static void readText(TextShape<?, ?> shape, SlideTextFrame frame) {
        frame.mpa().clear();
        double y = 0;
        for (TextParagraph<?, ?, ?> paragraph : shape.getTextParagraphs()) {
            SlideParagraph node = new SlideParagraph();
            if (paragraph.getTextAlign() != null) {
                node.mlL().setAlignment(paragraph.getTextAlign().ordinal());
            }
            for (TextRun run : paragraph.getTextRuns()) {
                SlidePortion portion = new SlidePortion();
                String text = run.getRawText();
                portion.cq(text == null ? "" : text.replace("\r", "").replace("\n", ""));
                readRun(run, portion.mmt());
                node.mlK().a(portion);
            }
            if (node.mlK().size() == 0) {
                node.mlK().a(new rK());
            }
            double height = 0;
            for (SlidePortion portion : node.mlK()) {
                height = Math.max(height, Float.isNaN(portion.mmt().lQi()) ? 18 : portion.mmt().lQi() * 1.2);
            }
            node.bounds = new Rectangle2D.Float(0, (float) y, (float) shape.getAnchor().getWidth(), (float) height);
            y += height;
            frame.mpa().a(node);
        }
        if (frame.mpa().size() == 0) {
            frame.mpa().a(new rg());
        }
        VerticalAlignment alignment = shape.getVerticalAlignment();
        if (alignment != null) {
            frame.mpb().hH((byte) alignment.ordinal());
        }
    }

    private static void readRun(TextRun run, PortionFormat format) {
        format.gD((byte) (run.isBold() ? 1 : 0));
        format.gE((byte) (run.isItalic() ? 1 : 0));
        format.jU((byte) (run.isUnderlined() ? 1 : 0));
        format.d((byte) (run.isStrikethrough() ? 1 : 0));
        if (run.getFontSize() != null) {
            format.jT(run.getFontSize().floatValue());
        }
        if (run.getFontFamily() != null) {
            format.a(new da(run.getFontFamily()));
        }
        Color color = color(run.getFontColor());
        format.lPr().hf((byte) (color == null ? -1 : 1));
        format.lPr().mfq().setColor(color);
        if (run instanceof HighlightColorSupport) {
            format.getHighlightColor().setColor(color(((HighlightColorSupport) run).getHighlightColor()));
        }
        Hyperlink link = run.getHyperlink();
        format.b(link == null ? null : link.getAddress());
    }

    /** A picture of a shape the stand-in does not model, or null when it can't be drawn. */
    private static byte[] snapshot(Shape<?, ?> shape) {
        try {
            Rectangle2D anchor = shape.getAnchor();
            double scale = 2;
            int width = (int) Math.max(1, Math.ceil(anchor.getWidth() * scale));
            int height = (int) Math.max(1, Math.ceil(anchor.getHeight() * scale));
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = image.createGraphics();
            try {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                graphics.scale(scale, scale);
                graphics.translate(-anchor.getX(), -anchor.getY());
                DrawFactory.getInstance(graphics).getDrawable(shape).draw(graphics);
            } finally {
                graphics.dispose();
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    private static void readProperties(gA properties, SlideShow<?, ?> show) {
        if (show instanceof XMLSlideShow) {
            POIXMLProperties all = ((XMLSlideShow) show).getProperties();
            POIXMLProperties.CoreProperties core = all.getCoreProperties();
            properties.author = core.getCreator();
            properties.lastSavedBy = core.getLastModifiedByUser();
            properties.createdTime = core.getCreated();
            properties.lastSavedTime = core.getModified();
            properties.lastPrintedTime = core.getLastPrinted();
            properties.title = core.getTitle();
            properties.subject = core.getSubject();
            properties.keywords = core.getKeywords();
            properties.category = core.getCategory();
            properties.comments = core.getDescription();
            properties.contentStatus = core.getContentStatus();
            properties.contentType = core.getContentType();
            properties.company = all.getExtendedProperties().getCompany();
            properties.manager = all.getExtendedProperties().getManager();
        } else if (show instanceof HSLFSlideShow) {
            SummaryInformation summary = ((HSLFSlideShow) show).getSummaryInformation();
            if (summary != null) {
                properties.author = summary.getAuthor();
                properties.lastSavedBy = summary.getLastAuthor();
                properties.createdTime = summary.getCreateDateTime();
                properties.lastSavedTime = summary.getLastSaveDateTime();
                properties.lastPrintedTime = summary.getLastPrinted();
                properties.title = summary.getTitle();
                properties.subject = summary.getSubject();
                properties.keywords = summary.getKeywords();
                properties.comments = summary.getComments();
            }
            DocumentSummaryInformation document = ((HSLFSlideShow) show).getDocumentSummaryInformation();
            if (document != null) {
                properties.company = document.getCompany();
                properties.category = document.getCategory();
                properties.manager = document.getManager();
            }
        }
    }

    private static ny readMacros(byte[] bytes) {
        try (VBAMacroReader reader = new VBAMacroReader(new ByteArrayInputStream(bytes))) {
            Map<String, String> macros = reader.readMacros();
            if (macros.isEmpty()) {
                return null;
            }
            ny project = new ny();
            for (Map.Entry<String, String> macro : macros.entrySet()) {
                project.mpQ().aqg(macro.getKey()).aqf(macro.getValue());
            }
            return project;
        } catch (Exception e) {
            // No VBA project.
            return null;
        }
    }

    // ------------------------------------------------------------------ writing

    /** Writes the presentation in the format (see sH): binary for ppt, pps and pot, OOXML otherwise. */
    static void save(lk presentation, OutputStream stream, int format) {
        String name = sH.getName(sH.class, format);
        boolean binary = "Ppt".equals(name) || "Pps".equals(name) || "Pot".equals(name);
        String password = presentation.mmD().password;
        try (SlideShow show = binary ? new HSLFSlideShow() : new XMLSlideShow()) {
            java.awt.geom.Dimension2D size = presentation.mmG().mln();
            show.setPageSize(new Dimension((int) Math.round(size.getWidth()), (int) Math.round(size.getHeight())));
            List<Slide> slides = new ArrayList<Slide>();
            for (mk slide : presentation.mmE()) {
                Slide target = show.createSlide();
                slides.add(target);
                for (lY shape : slide.lQH()) {
                    writeShape(show, target, shape);
                }
            }
            writeProperties(presentation.mmP(), show);
            if (show instanceof XMLSlideShow) {
                writeComments(presentation, (XMLSlideShow) show, slides);
            }
            if (binary) {
                Biff8EncryptionKey.setCurrentUserPassword(password == null || password.isEmpty() ? null : password);
                try {
                    show.write(stream);
                } finally {
                    Biff8EncryptionKey.setCurrentUserPassword(null);
                }
            } else if (password == null || password.isEmpty()) {
                show.write(stream);
            } else {
                ByteArrayOutputStream plain = new ByteArrayOutputStream();
                show.write(plain);
                encrypt(plain.toByteArray(), password, stream);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void encrypt(byte[] bytes, String password, OutputStream stream) throws IOException {
        try (POIFSFileSystem fileSystem = new POIFSFileSystem()) {
            EncryptionInfo info = new EncryptionInfo(EncryptionMode.agile);
            Encryptor encryptor = info.getEncryptor();
            encryptor.confirmPassword(password);
            try (OutputStream out = encryptor.getDataStream(fileSystem)) {
                out.write(bytes);
            } catch (java.security.GeneralSecurityException e) {
                throw new IOException(e);
            }
            fileSystem.writeFilesystem(stream);
        }
    }

    private static void writeShape(SlideShow show, ShapeContainer container, lY shape) throws IOException {
        PlaceableShape target;
        if (shape.snapshot != null) {
            target = container.createPicture(show.addPicture(shape.snapshot, PictureData.PictureType.PNG));
        } else if (shape instanceof SlideTable) {
            target = writeTable(container, (SlideTable) shape);
        } else if (shape instanceof kX) {
            kK image = ((kX) shape).mmp().lRS().mmc();
            if (image == null || image.getBinaryData() == null) {
                return;
            }
            target = container.createPicture(show.addPicture(image.getBinaryData(), pictureType(image.getBinaryData())));
        } else if (shape instanceof dK) {
            GroupShape group = container.createGroup();
            if (group instanceof XSLFGroupShape) {
                ((XSLFGroupShape) group).setInteriorAnchor(shape.mnS());
            }
            group.setAnchor(shape.mnS());
            for (lY child : ((dK) shape).lQH()) {
                writeShape(show, group, child);
            }
            return;
        } else if (shape instanceof bE) {
            target = container.createConnector();
        } else {
            AutoShape autoShape = container.createAutoShape();
            if (shape instanceof SlideAutoShape) {
                ShapeType type = ShapeType.forId(((SlideAutoShape) shape).sN(), true);
                autoShape.setShapeType(type == null ? ShapeType.RECT : type);
                writeText(autoShape, ((SlideAutoShape) shape).lNB());
            }
            target = autoShape;
        }
        target.setAnchor(shape.mnS());
        target.setRotation(shape.HK());
        target.setFlipHorizontal(shape.mca().moc() == 1);
        target.setFlipVertical(shape.mca().mod() == 1);
        if (target instanceof SimpleShape && !(target instanceof TableShape) && shape.snapshot == null) {
            SimpleShape simple = (SimpleShape) target;
            Color fill = fillColor(shape.lPr());
            if (fill != null || shape.lPr().mfp() == 0) {
                simple.setFillColor(fill);
            }
            writeLine(simple, shape.lPO());
            if (shape.mjN() != null) {
                simple.createHyperlink().setAddress(shape.mjN());
            }
        }
    }

    private static Color fillColor(iR fill) {
        return fill.mfp() == 1 ? fill.mfq().getColor() : null;
    }

    private static void writeLine(SimpleShape shape, iT line) {
        Color color = fillColor(line.mkl());
        if (color != null) {
            List<Object> style = new ArrayList<Object>();
            style.add(color);
            if (!Double.isNaN(line.getWidth())) {
                style.add(line.getWidth());
            }
            if (line.mkn() >= 0 && line.mkn() < StrokeStyle.LineDash.values().length) {
                style.add(StrokeStyle.LineDash.values()[line.mkn()]);
            }
            shape.setStrokeStyle(style.toArray());
        }
    }

    private static TableShape writeTable(ShapeContainer container, SlideTable table) {
        int rows = table.moN().size();
        int columns = table.moO().size();
        TableShape target = container.createTable(rows, columns);
        for (int column = 0; column < columns; column++) {
            target.setColumnWidth(column, table.moO().get(column).getWidth());
        }
        for (int row = 0; row < rows; row++) {
            target.setRowHeight(row, table.moN().get(row).getHeight());
        }
        for (int column = 0; column < columns; column++) {
            for (int row = 0; row < rows; row++) {
                SlideTableCell cell = table.iI(column, row);
                TableCell targetCell = target.getCell(row, column);
                if (targetCell == null) {
                    continue;
                }
                writeText(targetCell, cell.lNB());
                Color fill = fillColor(cell.lSy().lPr());
                if (fill != null) {
                    targetCell.setFillColor(fill);
                }
                writeBorder(targetCell, TableCell.BorderEdge.left, cell.lSy().lSS());
                writeBorder(targetCell, TableCell.BorderEdge.top, cell.lSy().lST());
                writeBorder(targetCell, TableCell.BorderEdge.right, cell.lSy().lSU());
                writeBorder(targetCell, TableCell.BorderEdge.bottom, cell.lSy().lSV());
            }
        }
        if (target instanceof XSLFTable) {
            for (int column = 0; column < columns; column++) {
                for (int row = 0; row < rows; row++) {
                    SlideTableCell cell = table.iI(column, row);
                    if (cell.gIG() > 1 || cell.gIJ() > 1) {
                        ((XSLFTable) target).mergeCells(row, Math.min(rows, row + cell.gIJ()) - 1,
                                column, Math.min(columns, column + cell.gIG()) - 1);
                    }
                }
            }
        }
        return target;
    }

    private static void writeBorder(TableCell cell, TableCell.BorderEdge edge, iT line) {
        Color color = fillColor(line.mkl());
        if (color != null) {
            cell.setBorderColor(edge, color);
            cell.setBorderWidth(edge, Double.isNaN(line.getWidth()) ? 1 : line.getWidth());
        }
    }

    private static void writeText(TextShape shape, SlideTextFrame frame) {
        if (frame.getText().isEmpty()) {
            return;
        }
        shape.setText("");
        boolean firstParagraph = true;
        for (SlideParagraph paragraph : frame.mpa()) {
            boolean firstRun = true;
            for (SlidePortion portion : paragraph.mlK()) {
                TextRun run = shape.appendText(portion.getText(), firstRun && !firstParagraph);
                writeRun(run, portion.mmt());
                firstRun = false;
            }
            if (firstRun) {
                shape.appendText("", !firstParagraph);
            }
            List<TextParagraph> paragraphs = shape.getTextParagraphs();
            int alignment = paragraph.mlL().getAlignment();
            if (alignment >= 0 && alignment < TextParagraph.TextAlign.values().length) {
                paragraphs.get(paragraphs.size() - 1).setTextAlign(TextParagraph.TextAlign.values()[alignment]);
            }
            firstParagraph = false;
        }
        byte anchoring = frame.mpb().mpd();
        if (anchoring >= 0 && anchoring < VerticalAlignment.values().length) {
            shape.setVerticalAlignment(VerticalAlignment.values()[anchoring]);
        }
    }

    private static void writeRun(TextRun run, PortionFormat format) {
        run.setBold(format.lPY() == 1);
        run.setItalic(format.lPZ() == 1);
        run.setUnderlined(format.lQn() > 0);
        run.setStrikethrough(format.lQm() > 0);
        if (!Float.isNaN(format.lQi())) {
            run.setFontSize((double) format.lQi());
        }
        if (format.lQj() != null && format.lQj().getFontName() != null) {
            run.setFontFamily(format.lQj().getFontName());
        }
        Color color = fillColor(format.lPr());
        if (color != null) {
            run.setFontColor(color);
        }
        Color highlight = format.getHighlightColor().getColor();
        if (highlight != null && highlight.getAlpha() > 0 && run instanceof HighlightColorSupport) {
            ((HighlightColorSupport) run).setHighlightColor(highlight);
        }
        if (format.mjN() != null) {
            run.createHyperlink().setAddress(format.mjN());
        }
    }

    private static PictureData.PictureType pictureType(byte[] data) {
        if (data.length > 3 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8) {
            return PictureData.PictureType.JPEG;
        }
        if (data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            return PictureData.PictureType.GIF;
        }
        if (data.length > 2 && data[0] == 'B' && data[1] == 'M') {
            return PictureData.PictureType.BMP;
        }
        if (data.length > 44 && data[0] == 1 && data[40] == ' ' && data[41] == 'E' && data[42] == 'M' && data[43] == 'F') {
            return PictureData.PictureType.EMF;
        }
        if (data.length > 4 && ((data[0] & 0xFF) == 0xD7 && (data[1] & 0xFF) == 0xCD || data[0] == 1 && data[2] == 9)) {
            return PictureData.PictureType.WMF;
        }
        if (data.length > 4 && (data[0] == 'I' && data[1] == 'I' || data[0] == 'M' && data[1] == 'M')) {
            return PictureData.PictureType.TIFF;
        }
        return PictureData.PictureType.PNG;
    }

    private static void writeProperties(gA properties, SlideShow show) throws IOException {
        if (show instanceof XMLSlideShow) {
            POIXMLProperties all = ((XMLSlideShow) show).getProperties();
            POIXMLProperties.CoreProperties core = all.getCoreProperties();
            core.setCreator(properties.author);
            core.setLastModifiedByUser(properties.lastSavedBy);
            core.setTitle(properties.title);
            core.setSubjectProperty(properties.subject);
            core.setKeywords(properties.keywords);
            core.setCategory(properties.category);
            core.setDescription(properties.comments);
            if (properties.company != null) {
                all.getExtendedProperties().getUnderlyingProperties().setCompany(properties.company);
            }
        } else {
            HSLFSlideShow binary = (HSLFSlideShow) show;
            binary.createInformationProperties();
            SummaryInformation summary = binary.getSummaryInformation();
            // Property sets take no null values, so only the values that are set are written.
            if (properties.author != null) {
                summary.setAuthor(properties.author);
            }
            if (properties.lastSavedBy != null) {
                summary.setLastAuthor(properties.lastSavedBy);
            }
            if (properties.title != null) {
                summary.setTitle(properties.title);
            }
            if (properties.subject != null) {
                summary.setSubject(properties.subject);
            }
            if (properties.keywords != null) {
                summary.setKeywords(properties.keywords);
            }
            if (properties.comments != null) {
                summary.setComments(properties.comments);
            }
            DocumentSummaryInformation document = binary.getDocumentSummaryInformation();
            if (properties.company != null) {
                document.setCompany(properties.company);
            }
            if (properties.category != null) {
                document.setCategory(properties.category);
            }
        }
    }

    private static final String PRESENTATION_ML = "http://schemas.openxmlformats.org/presentationml/2006/main";

    /**
     * Writes the comment authors and each slide's comments as parts of the package. The XML is
     * written as text: the served package reads these parts but has no writer for them.
     */
    private static void writeComments(lk presentation, XMLSlideShow show, List<Slide> slides) throws IOException {
        List<gg> authors = new ArrayList<gg>();
        for (gg author : presentation.mmO()) {
            if (author.mbc().size() > 0) {
                authors.add(author);
            }
        }
        if (authors.isEmpty()) {
            return;
        }
        try {
            OPCPackage pkg = show.getPackage();
            StringBuilder authorsXml = new StringBuilder("<p:cmAuthorLst xmlns:p=\"" + PRESENTATION_ML + "\">");
            for (int i = 0; i < authors.size(); i++) {
                authorsXml.append("<p:cmAuthor id=\"").append(i).append("\" name=\"").append(xml(authors.get(i).getName()))
                        .append("\" initials=\"").append(xml(authors.get(i).getInitials())).append("\" lastIdx=\"")
                        .append(authors.get(i).mbc().size()).append("\" clrIdx=\"").append(i).append("\"/>");
            }
            authorsXml.append("</p:cmAuthorLst>");
            PackagePart authorsPart = pkg.createPart(PackagingURIHelper.createPartName("/ppt/commentAuthors.xml"),
                    XSLFRelation.COMMENT_AUTHORS.getContentType());
            show.getPackagePart().addRelationship(authorsPart.getPartName(), TargetMode.INTERNAL, XSLFRelation.COMMENT_AUTHORS.getRelation());
            writePart(authorsPart, authorsXml);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            for (int index = 0; index < slides.size(); index++) {
                mk slide = presentation.mmE().get(index);
                StringBuilder commentsXml = new StringBuilder("<p:cmLst xmlns:p=\"" + PRESENTATION_ML + "\">");
                boolean any = false;
                for (int i = 0; i < authors.size(); i++) {
                    int number = 0;
                    for (gf comment : authors.get(i).mbc()) {
                        number++;
                        if (comment.maV() != slide) {
                            continue;
                        }
                        any = true;
                        commentsXml.append("<p:cm authorId=\"").append(i).append("\" dt=\"").append(dateFormat.format(comment.maT()))
                                .append("\" idx=\"").append(number).append("\"><p:pos x=\"").append(Units.toEMU(comment.maX().getX()))
                                .append("\" y=\"").append(Units.toEMU(comment.maX().getY())).append("\"/><p:text>")
                                .append(xml(comment.getText())).append("</p:text></p:cm>");
                    }
                }
                if (!any) {
                    continue;
                }
                commentsXml.append("</p:cmLst>");
                PackagePart part = pkg.createPart(PackagingURIHelper.createPartName("/ppt/comments/comment" + (index + 1) + ".xml"),
                        XSLFRelation.COMMENTS.getContentType());
                ((XSLFSlide) slides.get(index)).getPackagePart().addRelationship(part.getPartName(), TargetMode.INTERNAL,
                        XSLFRelation.COMMENTS.getRelation());
                writePart(part, commentsXml);
            }
        } catch (org.apache.poi.openxml4j.exceptions.InvalidFormatException e) {
            throw new IOException(e);
        }
    }

    private static void writePart(PackagePart part, CharSequence xml) throws IOException {
        try (OutputStream out = part.getOutputStream()) {
            out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" + xml).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String xml(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ drawing

    /** Draws the slide at the given size. A slide of a presentation that was built, not read, is drawn from a saved copy. */
    static BufferedImage draw(mk slide, Dimension size) {
        Slide<?, ?> poiSlide = slide.poiSlide;
        lk presentation = slide.lPe();
        if (poiSlide == null && presentation != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            save(presentation, bytes, 0);
            try {
                presentation.poi = SlideShowFactory.create(new ByteArrayInputStream(bytes.toByteArray()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            for (int i = 0; i < presentation.mmE().size(); i++) {
                presentation.mmE().get(i).poiSlide = presentation.poi.getSlides().get(i);
            }
            poiSlide = slide.poiSlide;
        }
        BufferedImage image = new BufferedImage(Math.max(1, size.width), Math.max(1, size.height), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        try {
            graphics.setColor(Color.WHITE);
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            if (poiSlide != null) {
                Dimension page = poiSlide.getSlideShow().getPageSize();
                graphics.scale(size.getWidth() / page.getWidth(), size.getHeight() / page.getHeight());
                poiSlide.draw(graphics);
            }
        } finally {
            graphics.dispose();
        }
        return image;
    }

    /** A width and a height in points. */
    static final class Dimension2DFloat extends java.awt.geom.Dimension2D implements Serializable {
        private double width;
        private double height;

        Dimension2DFloat(double width, double height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public double getWidth() {
            return width;
        }

        @Override
        public double getHeight() {
            return height;
        }

        @Override
        public void setSize(double width, double height) {
            this.width = width;
            this.height = height;
        }
    }
}
