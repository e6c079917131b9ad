/*
 * Holds the outcome of an image comparison as a list of comparison nodes and turns it into change
 * records, marked-up page bitmaps and a PDF. getChanges builds one numbered change per whole-node
 * change and per region found in each node's difference map, then caches the array; updateChanges
 * merges caller actions into that cache and rewrites node change types. The export methods first
 * call drawRectangles, which paints the cached changes into the nodes' pixel arrays and fills
 * skippedNodeIndexes, then read those pixels, and afterwards restoreOriginalPixels copies back the
 * arrays saved by the constructor. The PDF is built from bitmaps when a page source was given,
 * otherwise through imageDocument, and getPdfDocument throws without a valid license.
 */
package com.belvovio.comparison.imaging;

import com.belvovio.comparison.common.BooleanOps;
import com.belvovio.comparison.common.TypeChanged;
import com.belvovio.comparison.common.changes.ChangeInfo;
import com.belvovio.comparison.common.changes.NodeChangeInfo;
import com.belvovio.comparison.common.changes.Page;
import com.belvovio.comparison.common.changes.Rectangle;
import com.belvovio.comparison.common.comparisonsettings.ImagingComparisonSettings;
import com.belvovio.comparison.common.license.License;
import com.belvovio.comparison.common.localization.ComparisonLocalizationManager;
import com.belvovio.comparison.common.localization.SupportedLocales;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.imaging.contracts.IComparisonNode;
import com.belvovio.comparison.imaging.contracts.IImageCompareResult;
import com.belvovio.comparison.imaging.contracts.IPdfDocument;
import com.belvovio.comparison.imaging.contracts.ImageComparisonNode;
import com.belvovio.comparison.internal.c.a.i.ax;
import com.belvovio.comparison.internal.c.a.i.bm;
import com.belvovio.comparison.internal.c.a.i.f_2;
import com.belvovio.comparison.internal.c.a.i.fileformats.b.a;
import com.belvovio.comparison.internal.c.a.i.h.j;
import com.belvovio.comparison.internal.c.a.m.System.IDisposable;
import com.belvovio.comparison.internal.c.a.m.System.Int32Extensions;
import com.belvovio.comparison.internal.c.a.m.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.System.d.a_2;
import com.belvovio.comparison.internal.c.a.m.System.f.k;
import com.belvovio.comparison.internal.c.a.m.System.f.q;
import com.belvovio.comparison.internal.c.a.m.b.b;
import com.belvovio.comparison.internal.c.a.pd.a.i;
import com.belvovio.comparison.internal.c.a.pd.as;
import com.belvovio.comparison.internal.c.a.pd.cp;
import com.belvovio.comparison.internal.c.a.pd.eu;
import com.belvovio.comparison.internal.c.a.pd.fo;
import com.belvovio.comparison.internal.c.g.f.utils.CultureInfo;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * @deprecated Не использовать.
 */
@Deprecated
public class ImageCompareResult implements IImageCompareResult {
    /**
     * Узлы для сравнения
     */
    private n<IComparisonNode> comparisonNodes = new n<IComparisonNode>();
    /**
     * Настройки сравнения
     */
    private final ImagingComparisonSettings settings;
    /**
     * Документ с изображением
     */
    private final com.belvovio.comparison.internal.c.a.i.fileformats.c.a_2 imageDocument;
    /**
     * PDF документ
     */
    private IPdfDocument pdfDocument;
    /**
     * Источник изображений
     */
    private final a pageSource;
    /**
     * Кэшированные изменения
     */
    private ChangeInfo[] changeCache;
    private n<Integer> skippedNodeIndexes = new n<Integer>(); //пустой по умолчанию. Если Reject для вставленной страницы или Accept для удалённой - добавляется индекс узла
    private n<f_2[]> originalPixels;//массив пикселей для каждого изображения

    /**
     * Stored at construction and only read back by getCountOfErrors and the summary page
     * renderers.
     */
    private int errorCount;

    /**
     * Создание экземпляра класса ImageCompareResult
     *
     * @param comparisonNodes список узлов сравнения
     * @param settings        настройки сравнения
     * @param errorCount      количество ошибок
     * @param imageDocument   документ с изображением
     */
    ImageCompareResult(n<IComparisonNode> comparisonNodes,
                       ImagingComparisonSettings settings,
                       int errorCount,
                       com.belvovio.comparison.internal.c.a.i.fileformats.c.a_2 imageDocument) {
        this.setErrorCount(errorCount);
        this.comparisonNodes = comparisonNodes;
        this.settings = settings;
        this.imageDocument = imageDocument;
        // In this constructor pageSource stays null, so getPdfDocument takes the buildPdfFromNodes
        // path, which writes through imageDocument.
        this.pageSource = null;
        // Saves each node's pixels in node order, so entry i belongs to comparisonNodes item i;
        // restoreOriginalPixels relies on this pairing to undo what drawRectangle paints.
        this.originalPixels = new n<f_2[]>();
        Iterator iNodes = comparisonNodes.bqE_2();
        try {
            while (iNodes.hasNext()) {
                // The direct cast means every node passed in must be an ImageComparisonNode, or
                // construction fails with a ClassCastException.
                ImageComparisonNode cNode = (ImageComparisonNode) iNodes
                        .next();
                // A new array per node, so later writes into the node's own array do not reach the
                // saved copy.
                f_2[] pixels = Arrays.copyOf(cNode.getPixels(), cNode.getPixels().length);
                this.originalPixels.addItem(pixels);
            }
        } finally {
            // Runs in finally so the iterator is disposed even when a cast throws; it is disposed
            // only when b.j passes for IDisposable.
            if (b.j(iNodes, IDisposable.class))
                ((IDisposable) iNodes).dispose();
        }
    }

    /**
     * Создание экземпляра класса ImageCompareResult.
     *
     * @param comparisonNodes список узлов сравнения.
     * @param settings        настройки сравнения.
     * @param errorCount      количество ошибок.
     * @param pageSource      документ с изображением.
     */
    ImageCompareResult(n<IComparisonNode> comparisonNodes,
                       ImagingComparisonSettings settings,
                       int errorCount,
                       a pageSource) {
        this.setErrorCount(errorCount);
        this.comparisonNodes = comparisonNodes;
        this.settings = settings;
        // A non-null pageSource is the only thing that sends getPdfDocument to
        // buildPdfFromBitmaps; imageDocument is null here, so buildPdfFromNodes cannot serve this
        // instance.
        this.pageSource = pageSource;
        this.imageDocument = null;
        this.originalPixels = new n<f_2[]>();
        Iterator iNodes = comparisonNodes.bqE_2();
        try {
            while (iNodes.hasNext()) {
                ImageComparisonNode cNode = (ImageComparisonNode) iNodes
                        .next();
                f_2[] pixels = Arrays.copyOf(cNode.getPixels(), cNode.getPixels().length);
                this.originalPixels.addItem(pixels);
            }
        } finally {
            if (b.j(iNodes, IDisposable.class))
                ((IDisposable) iNodes).dispose();
        }
    }

    /**
     * Получение количества ошибок
     *
     * @return количество ошибок
     */
    @Override
    @Public
    public int getCountOfErrors() {
        return errorCount;
    }

    /**
     * Установка значения количества ошибок
     *
     * @param value количество ошибок
     */
    private void setErrorCount(int value) {
        this.errorCount = value;
    }

    /**
     * Сохранение документа
     *
     * @param path путь к файлу
     * @throws Exception
     */
    @Override
    @Public
    public void saveDocument(String path) throws Exception {
        // Builds the PDF anew on each call, which repaints the change marks first (see
        // getPdfDocument), and keeps it in pdfDocument.
        this.pdfDocument =
                this.getPdfDocument();
        this.pdfDocument.save(path);
    }

    /**
     * Cохранение изображений
     *
     * @param directory директория в которую будет произведено сохранение изображений с результатом сравнения.
     * @throws Exception
     */
    @Override
    @Public
    public void saveImages(String directory)
            throws Exception {
        // Passing the directory also makes getBitmaps write SummaryPage.jpg into it when the
        // license is valid.
        a_2[] bitmaps =
                this.getBitmaps(directory);
        for (int i = 0; i < bitmaps.length; i++) {
            // Files are numbered from 1 with no separator before the suffix, for example directory
            // "out" and i = 0 give "out/1result.jpg".
            bitmaps[i].a(com.belvovio.comparison.internal.c.a.m.System.StringExtensions.X(directory, "/", Int32Extensions.toString((i + 1)), "result.jpg"), com.belvovio.comparison.internal.c.a.m.System.d.a.g.brO());
        }
    }

    /**
     * Получить итоговый документ
     *
     * @return PDF документ
     * @throws Exception
     */
    @Override
    @Public
    public InputStream getStream() throws Exception {
        return q.c(this.savePdfToStream());
    }

    /**
     * Получить итоговый документ
     *
     * @return PDF документ
     * @throws Exception
     */
    public q savePdfToStream() throws Exception {
        // The document is rebuilt here too, so the stream always reflects the current change
        // actions.
        this.pdfDocument =
                this.getPdfDocument();
        q result =
                new com.belvovio.comparison.internal.c.a.m.System.f.n();
        this.pdfDocument.save(result.toOutputStream());
        // Rewinds after writing so whoever reads the returned stream starts at the first byte.
        result.seek(0, 0);
        return result;
    }

    /**
     * Получить страницы в виде изображений
     *
     * @return список страниц
     * @throws Exception
     */
    @Override
    @Public
    public List<InputStream> getImages() throws Exception {
        // getBitmapArray passes a null directory, so no summary file is written; a summary image
        // is appended to the list below instead.
        a_2[] bitmaps = this.getBitmapArray();
        List<InputStream> inputStreams = new ArrayList<InputStream>();
        for (int i = 0; i < bitmaps.length; i++) {
            // Each page bitmap is encoded into its own stream, whose buffer is wrapped before the
            // stream is closed in finally.
            com.belvovio.comparison.internal.c.a.m.System.f.n ms = new com.belvovio.comparison.internal.c.a.m.System.f.n();
            try {
                bitmaps[i].a(ms, com.belvovio.comparison.internal.c.a.m.System.d.a.g.brO());
                inputStreams.add(new ByteArrayInputStream(ms.getBuffer()));
            } finally {
                ms.close();
            }
        }

        // The summary image is added only when the settings ask for it and the license is valid;
        // it always comes last, after the page images.
        if (settings.getGenerateSummaryPage() && License.isValidLicense()) {
            as doc = new as();
            new SummaryPageRenderer().render(doc, this.getChanges(), this.getCountOfErrors());
            q ms1 = new com.belvovio.comparison.internal.c.a.m.System.f.n();
            try {
                doc.save(ms1.toOutputStream());
            } finally {
                ms1.dispose();
            }
            q ms2 = new com.belvovio.comparison.internal.c.a.m.System.f.n();
            // Renders page 1 of the summary document into ms2 with the fixed settings passed to e
            // and i.
            new com.belvovio.comparison.internal.c.a.pd.a.e(
                    new i(300), 100)
                    .a(doc.bSs().yq(1), ms2.toOutputStream());
            // Rewound so the returned input stream is read from its start.
            ms2.seek(0, 0);
            ms2.flush();
            inputStreams.add(ms2.toInputStream());
        }

        return inputStreams;
    }

    /**
     * Получить список изменений
     *
     * @return результат сравнения
     */
    @Override
    @Public
    public ChangeInfo[] getChanges() {

        // After the first call, only cached changes whose action is still 0 are returned, in a new
        // array; changes given another action through updateChanges are left out. The first call
        // returns the cache array itself.
        if (changeCache != null) { //если значение уже рассчитывали возвращаем новый массив с отфильтрованы значения
            n<ChangeInfo> newCache = new n<ChangeInfo>();
            for (ChangeInfo info : changeCache) {
                if (info.getAction() == 0) {
                    newCache.addItem(info);
                }
            }
            return (ChangeInfo[]) newCache.toArray(new ChangeInfo[newCache.size()]);
        }

        // Ids run on across all nodes, so within one build every change has a distinct id; the
        // first node with two regions and a page-level change yields ids 0, 1 and 2.
        int crId = 0;
        n<ChangeInfo> changes = new n<ChangeInfo>();
        for (int i = 0; i < comparisonNodes.size(); i++) {
            // The node index i is stored as the Page id below, and drawRectangle uses that id to
            // find the node again.
            ImageComparisonNode node = b.g(comparisonNodes.get_Item(i), ImageComparisonNode.class);

            if (node != null) {
                // Types 3 and 2 describe the whole node, so this change covers the full page: a
                // 800 by 600 node gives the box 0, 0, 800, 600.
                if (node.getChangeType() == 3 || node.getChangeType() == 2) {
                    NodeChangeInfo change = new NodeChangeInfo();
                    change.setType(comparisonNodes.get_Item(i).getChangeType());
                    change.setText(StringExtensions.m(comparisonNodes.get_Item(i), " ", com.belvovio.comparison.internal.c.a.m.System.Enum.getName(TypeChanged.class, comparisonNodes
                            .get_Item(i).getChangeType()), " ", Int32Extensions.toString(crId)));
                    change.setAction(0);
                    change.setStyleChanges(null);
                    change.setId(crId);
                    change.setPage(new Page(i, node.getWidth(), node.getHeight()));
                    change.setBox(new Rectangle(0, 0, (float) node.getWidth(), (float) node.getHeight()));
                    change.setAuthors(new n<String>());
                    changes.addItem(change);
                    crId++;
                }

                // Every region found in the difference map adds one more change, whatever the
                // node's change type.
                n<ChangeRegionFinder.DiffBounds> changeRegions = new ChangeRegionFinder()
                        .findChangeRegions(node.getDifferenceMap());
                for (int j = 0; j < changeRegions.size(); j++) {
                    NodeChangeInfo change = new NodeChangeInfo();
                    change.setType(comparisonNodes.get_Item(i).getChangeType());
                    change.setText(StringExtensions.m(comparisonNodes.get_Item(i), " ", com.belvovio.comparison.internal.c.a.m.System.Enum.getName(TypeChanged.class, comparisonNodes
                            .get_Item(i).getChangeType()), " ", Int32Extensions.toString(crId)));
                    change.setAction(0);
                    change.setStyleChanges(null);
                    change.setId(crId);
                    change.setPage(new Page(i, node.getWidth(), node.getHeight()));
                    // Region coordinates are scaled by node size over accuracy: width 800,
                    // accuracyX 100, Left 10 and Right 19 give x = 800 / 100 * 10 = 80 and width =
                    // (19 - 10 + 1) * 800 / 100 = 80; the +1 makes Right inclusive.
                    change.setBox(new Rectangle(b.C(Double.valueOf((double) node.getWidth() / settings
                            .getAccuracyX() * changeRegions.get_Item(j).Left), 14), b
                            .C(Double.valueOf((double) node.getHeight() / settings.getAccuracyY()
                                    * changeRegions.get_Item(j).Top), 14), b
                            .C(Double.valueOf(
                                    (double) (changeRegions.get_Item(j).Right - changeRegions.get_Item(j).Left + 1) * node.getWidth()
                                            / settings
                                            .getAccuracyX()), 14),
                            b.C(Double.valueOf((double) (changeRegions
                                            .get_Item(j).Bottom - changeRegions.get_Item(j).Top + 1) * node.getHeight() / settings.getAccuracyY()), 14)));
                    change.setAuthors(new n<String>());
                    changes.addItem(change);
                    crId++;
                }
            }
        }

        // Filling the cache here is what makes later calls take the filtered path above.
        changeCache = (ChangeInfo[]) changes.toArray(new ChangeInfo[changes.size()]);
        return changeCache;
    }

    /**
     * Обновить результат сравнения
     *
     * @param changes результат после применения всех изменений
     * @throws Exception
     */
    @Override
    @Public
    public void updateChanges(ChangeInfo[] changes)
            throws Exception {
        // Only changes already in the cache and matched by id are applied; their actions have been
        // copied onto the cached objects.
        ChangeInfo[] filteredChanges = filterChanges(changes);
        for (ChangeInfo change : filteredChanges)
        {
            NodeChangeInfo changeDiff = b.g(change, NodeChangeInfo.class);

            if (changeDiff != null) {
                // The node is picked by getNodePosition, not by the page id that drawRectangle
                // uses.
                IComparisonNode unitC = comparisonNodes.get_Item(changeDiff.getNodePosition());

                // Action 1 turns type 3 into 5 and type 2 into 0; action 2 is the mirror, type 3
                // into 0 and type 2 into 5; other types and actions leave the node unchanged.
                if (changeDiff.getAction() == 1) {
                    if (unitC.getChangeType() == 3)
                        unitC.setChangeType(5);
                    else if (unitC.getChangeType() == 2)
                        unitC.setChangeType(0);
                } else if (changeDiff.getAction() == 2) {
                    if (unitC.getChangeType() == 3)
                        unitC.setChangeType(0);
                    else if (unitC.getChangeType() == 2)
                        unitC.setChangeType(5);
                }
            }
        }

        // The cache now holds only the matched changes, so changes absent from the argument drop
        // out of later drawing and getChanges results.
        changeCache = filteredChanges;

        // Rebuilding at once repaints the marks and refills skippedNodeIndexes from the new
        // actions.
        this.pdfDocument =
                this.getPdfDocument();
    }

    private IPdfDocument buildPdfFromBitmaps() throws Exception {
        // getBitmapArray already draws the marks, skips skipped nodes and restores the original
        // pixels, so this method only lays the bitmaps out.
        a_2[] bitmaps = this.getBitmapArray();
        as doc = new as();
        for (int i = 0; i < bitmaps.length; i++) {
            eu page = doc.bSs().bWf();
            // Zero margins plus a page box equal to the bitmap size let the image fill each page
            // exactly.
            page.bSn().bTv().setBottom(0);
            page.bSn().bTv().setTop(0);
            page.bSn().bTv().setLeft(0);
            page.bSn().bTv().setRight(0);
            page.d(new fo(0.0, 0.0, bitmaps[i].getWidth(), bitmaps[i].getHeight()));
            cp e =
                    new cp();
            // The image is added to the page before its stream is set; each bitmap gets its own
            // stream.
            page.bTI().a(e);
            com.belvovio.comparison.internal.c.a.m.System.f.n stream = new com.belvovio.comparison.internal.c.a.m.System.f.n();
            bitmaps[i].a(stream, com.belvovio.comparison.internal.c.a.m.System.d.a.g.brQ());
            e.setImageStream(stream.toInputStream());
        }
        // No license check here, since getPdfDocument has already thrown when the license is
        // invalid.
        if (settings.getGenerateSummaryPage()) {
            new SummaryPageRenderer().render(doc, this.getChanges(), this.getCountOfErrors());
        }
        return new PdfDocument(doc);
    }

    /**
     * построение pdf из узлов
     *
     * @return pdf документ
     */
    private IPdfDocument buildPdfFromNodes() {
        as doc =
                new as();
        // Index i here is the comparisonNodes index, the same value drawRectangle stored as page
        // id, so skipped nodes are matched correctly.
        n<ImageComparisonNode> imageNodes = new n<ImageComparisonNode>();
        for (int i = 0; i < comparisonNodes.size(); i++) {
            ImageComparisonNode node = b
                    .g(comparisonNodes.get_Item(i), ImageComparisonNode.class);
            if (node != null && !this.skippedNodeIndexes.containsItem(i)) {
                imageNodes.addItem(node);
            }
        }
        for (int i = 0; i < imageNodes.size(); i++) {
            // Each node's pixels are written into the first frame of imageDocument over a crop
            // rectangle of the node's full size, then the whole document is saved with these
            // options.
            bm cropRect = new bm(0, 0, imageNodes.get_Item(i).getWidth(), imageNodes.get_Item(i).getHeight());
            this.imageDocument.aGA()[0]
                    .a(cropRect, imageNodes.get_Item(i).getPixels());
            j saveOptions =
                    new j();
            saveOptions.a(new com.belvovio.comparison.internal.c.a.i.fileformats.j.b());
            ax conversionColor = new ax(0, 1);
            saveOptions.a(new com.belvovio.comparison.internal.c.a.i.h.b(conversionColor));
            com.belvovio.comparison.internal.c.a.m.System.f.n tempImage = new com.belvovio.comparison.internal.c.a.m.System.f.n();
            imageDocument.a(tempImage.toOutputStream(), saveOptions);
            // Rewinds the temporary stream so the new as document reads it from the start; its
            // page 1 is then added to doc.
            tempImage.setPosition(0);
            eu page = new as(tempImage.toInputStream()).bSs().yq(1);
            doc.bSs().j(page);
        }
        if (settings.getGenerateSummaryPage()) {
            new SummaryPageRenderer().render(doc, this.getChanges(), this.getCountOfErrors());
        }
        // The PdfDocument is created before the pixels are restored, so the marks drawn earlier
        // are the ones in the output.
        PdfDocument result = new PdfDocument(doc);
        // Restoring here lets the next export start from unmarked pixels.
        restoreOriginalPixels();
        return result;
    }

    /**
     * Получить итоговый PDF
     *
     * @return PDF документ
     * @throws Exception
     */
    @Override
    @Public
    public IPdfDocument getPdfDocument() throws Exception {
        // Marks are painted before the license check, so they stay in the node pixels when the
        // exception below is thrown.
        drawRectangles();

        // An unlicensed call ends in an Exception whose message is the localized NO.LICENSED
        // string; a current culture that SupportedLocales rejects falls back to en-US with a
        // warning.
        if (!License.isValidLicense()) {
            CultureInfo locale = CultureInfo.fromJava(CultureInfo.c(com.belvovio.comparison.internal.c.a.m.System.l.e.bAu()
                    .bsp()));
            if (!SupportedLocales.isSupported(locale)) {
                ComparisonLogger.warn("current culture is not supported, set default culture");
                locale = new CultureInfo("en-US");
            }
            ComparisonLocalizationManager localizationManager =
                    new ComparisonLocalizationManager();
            String message = localizationManager.getString("NO.LICENSED", locale);
            throw new Exception(message);
        }

        // The constructor chosen decides the path: a page source leads to bitmaps, an image
        // document to per-node rendering.
        if (this.pageSource != null) {
            return buildPdfFromBitmaps();
        }

        return buildPdfFromNodes();
    }

    /**
     * Получить изображения страниц в виде массива
     *
     * @return массив страниц
     * @throws Exception
     */
    public a_2[] getBitmapArray() throws Exception {//the same as getBitmaps(null)
        // A null directory skips the summary file that getBitmaps writes otherwise.
        return this.getBitmaps(null);
    }

    /**
     * Получить изображения страниц в виде массива
     *
     * @param directory директория в которую будет произведено сохранение изображений с результатом сравнения.
     * @return массив страниц
     * @throws Exception
     */
    @Override
    @Public
    public a_2[] getBitmaps(String directory) throws Exception {
        // Marks are painted first, so the bitmaps below carry them; restoreOriginalPixels undoes
        // them before returning.
        drawRectangles();
        n<ImageComparisonNode> imageNodes = new n<ImageComparisonNode>();
        Iterator iNodes = comparisonNodes.bqE_2();
        try {
            while (iNodes.hasNext()) {
                IComparisonNode node = (IComparisonNode) iNodes.next();
                ImageComparisonNode cNode = b.g(node, ImageComparisonNode.class);
                if (cNode != null) {
                    imageNodes.addItem(cNode);
                }
            }
        } finally {
            if (b.j(iNodes, IDisposable.class))
                ((IDisposable) iNodes).dispose();
        }
        n<a_2> result = new n<a_2>();
        for (int i = 0; i < imageNodes.size(); i++) {
            // Unlike buildPdfFromNodes, i here counts only the ImageComparisonNode entries
            // collected above.
            if (!this.skippedNodeIndexes.containsItem(i)) {
                a_2 bit =
                        new a_2(imageNodes.get_Item(i).getWidth(), imageNodes.get_Item(i).getHeight());
                for (int x = 0; x < imageNodes.get_Item(i).getWidth(); x++) {
                    for (int y = 0; y < imageNodes.get_Item(i).getHeight(); y++) {
                        // Pixels are stored row by row: width 100, x 5 and y 2 read entry 2 * 100
                        // + 5 = 205.
                        byte alpha = imageNodes.get_Item(i).getPixels()[y *
                                imageNodes.get_Item(i).getWidth() + x].getA();
                        byte red = imageNodes.get_Item(i).getPixels()[y * imageNodes
                                .get_Item(i).getWidth() + x].getR();
                        byte green = imageNodes.get_Item(i).getPixels()[y * imageNodes
                                .get_Item(i).getWidth() + x].getG();
                        byte blue = imageNodes.get_Item(i).getPixels()[y * imageNodes
                                .get_Item(i).getWidth() + x].getB();

                        // Alpha, red, green and blue are each passed through b.C before the colour
                        // is built and set at (x, y).
                        bit.a(x, y, com.belvovio.comparison.internal.c.a.m.System.d.b.J(b.C(Byte.valueOf(alpha), 6), b.C(Byte.valueOf(red), 6), b
                                .C(Byte.valueOf(green), 6), b
                                .C(Byte.valueOf(blue), 6)).brx());
                    }
                }
                result.addItem(bit);
            }
        }
        //Добавление страницы
        if (directory != null && License.isValidLicense()) {
            as doc =
                    new as();
            new SummaryPageRenderer().render(doc, this.getChanges(), this.getCountOfErrors());
            q ms = new com.belvovio.comparison.internal.c.a.m.System.f.n();
            try {
                doc.save(ms.toOutputStream());
            } finally {
                ms.dispose();
            }
            // The file is named SummaryPage.jpg inside the given directory; flush and close come
            // before dispose in finally.
            k fs =
                    new k(StringExtensions.X(directory, "/SummaryPage.jpg"), 2);
            try {
                new com.belvovio.comparison.internal.c.a.pd.a.e(
                        new i(300), 100)
                        .a(doc.bSs().yq(1), fs.toOutputStream());
                fs.flush();
                fs.close();
            } finally {
                if (fs != null)
                    fs.dispose();
            }
        }
        // Runs after every bitmap has been copied out, so the returned bitmaps keep the marks
        // while the nodes lose them.
        restoreOriginalPixels();
        return (a_2[]) result.toArray(new a_2[result.size()]);
    }

    /**
     * Copies each saved array back into node i; copying again keeps the saved array unchanged for
     * the next restore.
     */
    private void restoreOriginalPixels() {
        for (int i = 0; i < this.originalPixels.size(); i++) {
            b.g(comparisonNodes.get_Item(i), ImageComparisonNode.class)
                    .setPixels(Arrays.copyOf(this.originalPixels.get_Item(i), this.originalPixels.get_Item(i).length));
        }
    }

    /**
     * Рисовать изменения на странице
     */
    @Override
    @Public
    public void drawRectangles() throws Exception {
        // Uses the cache when present; otherwise getChanges builds and caches it.
        ChangeInfo[] changes =
                changeCache != null ? changeCache : this.getChanges();
        drawRectangles(changes);
    }

    /**
     * Рисовать изменения на странице
     *
     * @param changes изменения на странице
     * @throws Exception
     */
    @Override
    @Public
    public void drawRectangles(ChangeInfo[] changes)
            throws Exception {
        // Changes are drawn in array order, so a later change overwrites pixels an earlier one
        // set.
        for (ChangeInfo change : changes) {
            drawRectangle(change);
        }
    }

    /**
     * Рисовать изменения на странице
     *
     * @param change изменения на странице
     * @throws Exception
     */
    @Override
    @Public
    public void drawRectangle(ChangeInfo change) throws Exception {
        // The page id set in getChanges is the node index, which picks the node to paint.
        ImageComparisonNode cNode = b
                .g(comparisonNodes.get_Item(change.getPage().getId()), ImageComparisonNode.class);

        // Types 3 and 2 affect the whole node and skip the box loop below; drawChangeRegion
        // decides whether to colour the node or skip it.
        if (BooleanOps.anyOf(change.getType() == 3, change.getType() == 2)) {
            drawChangeRegion(cNode, change);
            return;
        }

        // The frame colour and the style colour are built once per change from the settings.
        f_2 rectColor = f_2
                .d(settings.getRectangleColorData().getR(), settings
                        .getRectangleColorData().getG(), settings.getRectangleColorData().getB());
        f_2 changedPixelColor = f_2
                .d(settings.getStyleChangedItemsStyle().getColorData().getR(), settings.getStyleChangedItemsStyle().getColorData()
                        .getG(), settings.getStyleChangedItemsStyle().getColorData().getB());
        f_2[] nodePixels = cNode.getPixels();
        // The loop covers the change box, with X and Y converted by b.C and the width and height
        // added on.
        for (int x = b.C(change.getBox().getX(), 13); x < b
                .C(change.getBox().getX(), 13) + change.getBox().getWidth(); x++) {
            for (int y = b.C(change.getBox().getY(), 13); y < b
                    .C(change.getBox().getY(), 13) + change.getBox().getHeight(); y++) {
                // The spray test uses an index shifted by one row and one column: width 100, x 5
                // and y 2 test 3 * 100 + 5 + 1 = 306 while position 205 is painted.
                boolean changedPixel = SprayMask.isSprayed(settings.getSprayFulness(), (y + 1) * cNode
                        .getWidth() + x + 1);
                int currentPixelPosition = y * cNode.getWidth() + x;
                // A masked pixel takes the style colour only when it is sprayed, the type is 1,
                // frames are off and the action is 0; other masked pixels go to applyChangePixel.
                if (BooleanOps.allOf(cNode.getChangeMask()[currentPixelPosition], changedPixel && change
                        .getType() == 1, !settings.getUseFramesForDelInsElements(), change.getAction() == 0)) {
                    nodePixels[currentPixelPosition] = changedPixelColor;
                } else if (cNode.getChangeMask()[currentPixelPosition]) {
                    applyChangePixel(change, nodePixels, currentPixelPosition, cNode);
                }
                // With frames on, a sprayed pixel of a pending change paints its left neighbour in
                // the frame colour; the bound check keeps position 0 from writing at -1.
                if (changedPixel && settings.getUseFramesForDelInsElements() &&
                        change.getAction() == 0 &&
                        currentPixelPosition - 1 >= 0) {
                    nodePixels[currentPixelPosition - 1] = rectColor;
                }
            }
        }
        // Stores the painted array back on the node so the export methods read the marks.
        cNode.setPixels(nodePixels);
    }

    private void applyChangePixel(ChangeInfo change,
                                  f_2[] nodePixels,
                                  int currentPixelPosition,
                                  ImageComparisonNode cNode) {
        // With action 0 only even positions copy the target pixel, so position 204 is copied and
        // 205 keeps its current pixel; with action 1 every masked pixel takes the target pixel.
        if (change.getAction() == 0 &&
                currentPixelPosition % 2 == 0) {
            nodePixels[currentPixelPosition] = cNode.getTargetPixels()[currentPixelPosition];
        }
        if (change.getAction() == 1) {
            nodePixels[currentPixelPosition] = cNode.getTargetPixels()[currentPixelPosition];
        }
    }

    private void drawChangeRegion(ImageComparisonNode cNode, ChangeInfo change) throws Exception {
        // Both checks may add the page id to skippedNodeIndexes; a skipped change is neither
        // styled nor drawn.
        if (skipChangeOnAccept(change))
            return;
        if (skipChangeOnReject(change))
            return;
        applyItemStyle(cNode, change);
    }

    private boolean applyItemStyle(ImageComparisonNode cNode, ChangeInfo change) throws Exception {
        // Only action 0 paints: type 2 uses the inserted style colour and type 3 the deleted one,
        // both sprayed with the settings' fullness; the result tells whether a colour was applied.
        if (change.getAction() == 0) {
            if (change.getType() == 2) {
                cNode.applyColor(settings.getInsertedItemsStyle().getColorData().brx(),
                        settings.getSprayFulness());
                return true;
            } else if (change.getType() == 3) {
                cNode.applyColor(settings.getDeletedItemsStyle().getColorData().brx(),
                        settings.getSprayFulness());
                return true;
            }
        }
        return false;
    }


    private boolean skipChangeOnReject(ChangeInfo change) {
        //if action is reverted, but diff was inserted - we need to skip this node for document construction in getBitmaps
        if (change.getAction() == 2) {
            if (change.getType() == 2) {
                this.skippedNodeIndexes.addItem(change.getPage().getId());
                return true;
                //if action is reverted and diff was deleted bounding box should be skipped
            } else if (change.getType() == 3) {
                return true;
            }
        }
        return false;
    }


    private boolean skipChangeOnAccept(ChangeInfo change) {
        //if action is applied and diff was deleted we need to skip this node for document construction in getBitmaps
        if (change.getAction() == 1) {
            if (change.getType() == 2) {
                return true;
            } else if (change.getType() == 3) {
                this.skippedNodeIndexes.addItem(change.getPage().getId());
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the order of the cached changes, not of the argument; ids in the argument with no
     * cached match are dropped.
     */
    private ChangeInfo[] filterChanges(ChangeInfo[] newChanges) {
        n<ChangeInfo> filteredChanges =
                new n<ChangeInfo>();
        ChangeInfo[] sourceChanges = this.changeCache != null ? this.changeCache : this.getChanges();
        for (ChangeInfo change : sourceChanges) {
            for (ChangeInfo changeInfo : newChanges) {
                // The first argument entry with a matching id wins, and its action is written onto
                // the cached object itself.
                if (Int32Extensions.dz(changeInfo.getId(), change.getId())) {
                    change.setAction(changeInfo.getAction());
                    filteredChanges.addItem(change);
                    break;
                }
            }
        }
        return (ChangeInfo[]) filteredChanges.toArray(new ChangeInfo[filteredChanges.size()]);
    }
}
