package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.ExtendedProperties;
import com.belvovio.comparison.internal.shapes.model.Variant;
import com.belvovio.comparison.internal.spreadsheet.model.VariantVector;
import com.belvovio.comparison.internal.shapes.parts.PartHandler;
import com.belvovio.comparison.internal.shapes.parts.PartPackage;
import com.belvovio.comparison.internal.shapes.parts.PartReader;
import com.belvovio.comparison.internal.shapes.parts.PartWriter;
import com.belvovio.comparison.internal.shapes.system.lang.Disposable;
import com.belvovio.comparison.internal.shapes.system.lang.HexFormatter;
import com.belvovio.comparison.internal.shapes.system.lang.StringUtil;
import com.belvovio.comparison.internal.shapes.system.lang.StyleValue;
import com.belvovio.comparison.internal.shapes.system.lang.text.regex.SetFontHeaderOp;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;
import com.belvovio.comparison.internal.shapes.util.collections.ItemList;

import java.util.Iterator;

class PresentationPropsWriter extends PartHandler {
    final void readAppProperties(KidsWriter shedPolicy) {
        beginRead();
        while (getReader().read()) {
            if (getReader().getNodeType() != 1) continue;
            if (!"http://schemas.openxmlformats.org/officeDocument/2006/extended-properties".equals(getReader().getNamespaceUri())) continue;
            if (!"Properties".equals(getReader().getLocalName())) continue;
            ExtendedProperties extendedProperties = new ExtendedProperties(getReader());
            DocumentProperties documentProperties = (DocumentProperties)shedPolicy;
            documentProperties.setNameOfApplication(extendedProperties.getApplication());
            documentProperties.setCompany(extendedProperties.getCompany());
            documentProperties.setManager(extendedProperties.getManager());
            documentProperties.setPresentationFormat(extendedProperties.getPresentationFormat());
            documentProperties.setSharedDoc(extendedProperties.getSharedDoc() == 1);
            documentProperties.setApplicationTemplate(extendedProperties.getTemplate());
            documentProperties.copyStoreTo(StyleValue.parse(extendedProperties.getTotalTime()).getValue());
            documentProperties.setHyperlinkBase(extendedProperties.getHyperlinkBase());
            documentProperties.setDocSecurity(extendedProperties.getDocSecurity());
            documentProperties.setScaleCrop(extendedProperties.getScaleCrop() == 1);
            documentProperties.setLinksUpToDate(extendedProperties.getLinksUpToDate() == 1);
        }
        endRead();
    }

    final void writeAppProperties(KidsWriter shedPolicy, ISettings iSettings) {
        beginWrite();
        ExtendedProperties extendedProperties = new ExtendedProperties();
        DocumentProperties tempDocumentProperties = (DocumentProperties)shedPolicy;
        extendedProperties.setApplication(DocumentProperties.getApplicationName());
        extendedProperties.setAppVersion(DocumentProperties.getApplicationVersion());
        extendedProperties.setCompany(tempDocumentProperties.getCompany());
        extendedProperties.setManager(shedPolicy.getManager());
        extendedProperties.setPresentationFormat(tempDocumentProperties.getPresentationFormat());
        extendedProperties.setSharedDoc(tempDocumentProperties.getSharedDoc() ? (byte) 1 : (byte) 0);
        extendedProperties.setTemplate(tempDocumentProperties.getApplicationTemplate());
        extendedProperties.setTotalTime(BitOps.convertTo(tempDocumentProperties.getTotalEditingTime().getTotalMinutes(), 14));
        extendedProperties.setHyperlinkBase(tempDocumentProperties.getHyperlinkBase());
        extendedProperties.setScaleCrop(tempDocumentProperties.getScaleCrop() ? (byte) 1 : (byte) 0);
        extendedProperties.setLinksUpToDate(tempDocumentProperties.getLinksUpToDate() ? (byte) 1 : (byte) 0);
        extendedProperties.setHyperlinksChanged((byte) 0);
        if (iSettings != null) {
            int slideCount = iSettings.getSlides().size();
            extendedProperties.setSlides(slideCount);
            extendedProperties.setMMClips(iSettings.getVideos().size() + iSettings.getAudios().size());
            if (iSettings.getSlideSize().getType() != 6) {
                extendedProperties.setPresentationFormat(PresentationPropsWriter.getSlideSizeName(iSettings.getSlideSize().getType()));
            }
            int hiddenCount = 0;
            int notesCount = 0;
            int paragraphCount = 0;
            int mediaCount = 0;
            boolean hasMedia = iSettings.getVideos().size() != 0 || iSettings.getAudios().size() != 0;
            ItemList<String> slideTitles = new ItemList<>();
            int slideIndex = 0;
            while (slideIndex < slideCount) {
                Slide slide = iSettings.getSlides().getItem(slideIndex);
                if (slide.getHidden()) {
                    ++hiddenCount;
                }
                if (slide.getNotesSlideManager().getNotesSlide() != null) {
                    ++notesCount;
                }
                if (hasMedia) {
                    mediaCount += PresentationPropsWriter.countShapesWithText(slide.getShapes());
                }
                String[] titleHolder = new String[]{null};
                paragraphCount += countTextAndFindTitle(slide.getShapes(), titleHolder);
                String title = titleHolder[0];
                // Slides without a title get a numbered default; control characters are stripped from titles
                slideTitles.addItem(StringUtil.isNullOrEmpty(title) ? StringUtil.concat("Slide ", HexFormatter.format(slideIndex + 1)) : SetFontHeaderOp.replace(title, "[\\u0000-\\u0008\\u000B\\u000C\\u000E-\\u001F]", ""));
                ++slideIndex;
            }
            extendedProperties.setNotes(notesCount);
            extendedProperties.setHiddenSlides(hiddenCount);
            extendedProperties.setParagraphs(paragraphCount);
            extendedProperties.setMMClips(mediaCount);
            VariantVector variantVector = extendedProperties.getHeadingPairs().getPairsContainer().getVector();
            variantVector.setBaseType(1);
            variantVector.setSize(4L);
            ((Variant)variantVector.getContent().addElement("variant").getValue()).getContent().addElement("lpstr").setValue("Theme");
            ((Variant)variantVector.getContent().addElement("variant").getValue()).getContent().addElement("i4").setValue(1);
            ((Variant)variantVector.getContent().addElement("variant").getValue()).getContent().addElement("lpstr").setValue("Slide Titles");
            ((Variant)variantVector.getContent().addElement("variant").getValue()).getContent().addElement("i4").setValue(slideTitles.size());
            variantVector = extendedProperties.getTitlesOfParts().getTitlesContainer().getVector();
            variantVector.setBaseType(12);
            variantVector.setSize(BitOps.castTo(slideTitles.size() + 1, 9));
            variantVector.addChild(ChildElement.create("lpstr", iSettings.getMasterTheme().getName()));
            Iterator iterator = slideTitles.getEnumerator();
            try {
                while (iterator.hasNext()) {
                    String slideTitle = (String)iterator.next();
                    variantVector.addChild(ChildElement.create("lpstr", slideTitle));
                }
            }
            finally {
                if (BitOps.is(iterator, Disposable.class)) {
                    ((Disposable)iterator).dispose();
                }
            }
        }
        extendedProperties.write(null, this.getWriter(), "Properties");
        this.endWrite();
    }

    private int countTextAndFindTitle(ShapeCollection2 shapes, String[] titleHolder) {
        int count = 0;
        titleHolder[0] = null;
        for (IShape child : shapes) {
            AutoFitShape textShape = (AutoFitShape)BitOps.as((Object) child, AutoFitShape.class);
            if (textShape != null) {
                if (textShape.getTextFrame() != null) {
                    if (titleHolder[0] == null && textShape.getPlaceholder() != null 
                        && (textShape.getPlaceholder().getType() == 0 || textShape.getPlaceholder().getType() == 2)) {
                        titleHolder[0] = textShape.getTextBody().getText();
                    }
                    count += countNonEmptyRuns(textShape.getTextFrame());
                }
                continue;
            }
            GroupShape groupShape = (GroupShape)BitOps.as((Object) child, GroupShape.class);
            if (groupShape != null) {
                String[] innerTitle = new String[]{null};
                count += countTextAndFindTitle(groupShape.getShapes(), innerTitle);
                if (innerTitle[0] != null) {
                    titleHolder[0] = innerTitle[0];
                }
                continue;
            }
            Chart chart = (Chart)BitOps.as((Object) child, Chart.class);
            if (chart != null && chart.getChartData() != null) {
                String[] innerTitle = new String[]{null};
                count += countTextAndFindTitle(chart.getChartData().getShapes(), innerTitle);
                continue;
            }
            ShapeLayout tableShape = (ShapeLayout)BitOps.as((Object) child, ShapeLayout.class);
            if (tableShape == null) continue;
            Iterator iterator = tableShape.getFragments().iterator();
            while (iterator.hasNext()) {
                count += countNonEmptyRuns(((TableCellEntry)(ILayoutGroup)iterator.next()).getCellData().getTextFrame());
            }
        }
        return count;
    }

    private static String getSlideSizeName(int type) {
        switch (type) {
            case 0: {
                return "On-screen Show (4:3)";
            }
            case 1: {
                return "Letter Paper (8.5x11 in)";
            }
            case 2: {
                return "A4 Paper (210x297 mm)";
            }
            case 3: {
                return "35mm Slides";
            }
            case 4: {
                return "Overhead";
            }
            case 5: {
                return "Banner";
            }
            case 7: {
                return "Ledger Paper (11x17 in)";
            }
            case 8: {
                return "A3 Paper (297x420 mm)";
            }
            case 9: {
                return "B4 (ISO) Paper (250x353 mm)";
            }
            case 10: {
                return "B5 (ISO) Paper (176x250 mm)";
            }
            case 11: {
                return "B4 (JIS) Paper (257x364 mm)";
            }
            case 12: {
                return "B5 (JIS) Paper (182x257 mm)";
            }
            case 13: {
                return "HagakiCard (4x6 in)";
            }
            case 14: {
                return "On-screen Show (16:9)";
            }
            case 15: {
                return "On-screen Show (16:10)";
            }
        }
        return "Custom";
    }

    private static int countShapesWithText(ShapeCollection2 iShapeCollection2) {
        int count = 0;
        for (IShape iShape : iShapeCollection2) {
            if (BitOps.is((Object) iShape, GroupShape.class)) {
                count += PresentationPropsWriter.countShapesWithText(((GroupShape)iShape).getShapes());
                continue;
            }
            if (!BitOps.is((Object) iShape, AudioShape.class) && !BitOps.is((Object) iShape, VideoFrame.class)) continue;
            ++count;
        }
        return count;
    }

    private static int countNonEmptyRuns(ICellFormat iCellFormat) {
        int count = 0;
        Iterator iterator = iCellFormat.getParagraphs().getEnumerator();
        try {
            while (iterator.hasNext()) {
                TextParagraph paragraph = (TextParagraph)iterator.next();
                if (paragraph.getPortions().getCount() == 1) {
                    ShapeText spanRun = (ShapeText)paragraph.getPortions().getItem(0);
                    if (!spanRun.hasText()) continue;
                    ++count;
                    continue;
                }
                if (paragraph.getPortions().getCount() == 0) continue;
                ++count;
            }
        }
        finally {
            if (BitOps.is(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        return count;
    }

    public PresentationPropsWriter(PartPackage iPart, PartReader reader) {
        super(iPart, reader);
    }

    public PresentationPropsWriter(PartPackage iPart, PartWriter writer) {
        super(iPart, writer);
    }
}
