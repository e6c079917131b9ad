/*
 * Holds three visibility flags for the footer, slide number and date/time placeholders of a
 * Presentation. loadSettings reads them from the first property item, and each setter acts only on
 * a real change. On a change it adds or removes that placeholder type on every slide, then
 * applyVisibility writes the flags into every property item's settings and refreshes the text
 * bodies. The static helpers copy placeholder shapes between shape groups, matching on type and
 * index. A shape with the undefined index 4294967295 can take over a missing placeholder. Other
 * helpers rewrite slide number text and date/time field text.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.slides.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.api.slides.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.api.slides.collections.generic.MapEntry;
import com.belvovio.comparison.internal.core.api.slides.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.core.api.slides.runtime.helpers.NameIndex;
import com.belvovio.comparison.internal.core.api.slides.runtime.system.ArgumentValueException;
import com.belvovio.comparison.internal.core.api.slides.runtime.system.DateValue;
import com.belvovio.comparison.internal.core.api.slides.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.api.slides.runtime.system.HexFormatter;
import com.belvovio.comparison.internal.core.api.slides.runtime.system.StringUtil;
import com.belvovio.comparison.internal.core.api.slides.runtime.system.globalization.CultureProvider;
import com.belvovio.comparison.internal.core.api.slides.runtime.system.globalization.DateFormatInfo;
import com.belvovio.comparison.internal.core.api.slides.util.ErrorReporter;

import java.util.Iterator;

/**
 * Allows to manipulate with header and footer settings for presentation
 */
public final class SlideHeaderFooter implements HeaderFooterSource, Nestable {
    /**
     * Gets value indicating whether footer shape is visible
     */
    @Override
    public boolean isFooterVisible() {
        return footerVisible;
    }

    /**
     * Sets value indicating whether footer shape is visible
     */
    public void setFooterVisible(boolean value) {
        // Calling the setter again with the current value does nothing, so shapes are not copied
        // or removed twice.
        if (this.footerVisible != value) {
            this.footerVisible = value;
            // 6 is the footer placeholder type
            setFlagOnShapes((byte) 6, this.footerVisible);
            // Runs after the shapes change, so every settings object and text body gets the new
            // flag.
            applyVisibility();
        }
    }

    private boolean footerVisible;
    /**
     * Gets value indicating whether slide number shape is visible
     */
    @Override
    public boolean isSlideNumberVisible() {
        return slideNumberVisible;
    }

    /**
     * Sets value indicating whether slide number shape is visible
     */
    public void setSlideNumberVisible(boolean value) {
        if (this.slideNumberVisible != value) {
            this.slideNumberVisible = value;
            // 5 is the slide number placeholder type
            setFlagOnShapes((byte) 5, this.slideNumberVisible);
            applyVisibility();
        }
    }

    private boolean slideNumberVisible;
    /**
     * Gets value indicating whether datetime shape is visible
     */
    @Override
    public boolean isDateTimeVisible() {
        return dateTimeVisible;
    }

    /**
     * Sets value indicating whether datetime shape is visible
     */
    public void setDateTimeVisible(boolean value) {
        if (this.dateTimeVisible != value) {
            this.dateTimeVisible = value;
            // 4 is the date/time placeholder type
            setFlagOnShapes((byte) 4, this.dateTimeVisible);
            applyVisibility();
        }
    }

    private boolean dateTimeVisible;


    /**
     * The owning presentation; every method that reads a store goes through it.
     */
    private final Presentation document;

    SlideHeaderFooter(Presentation document) {
        this.document = document;
    }

    void loadSettings() {
        PropertyStore collection = this.getDocument().getPropertyStore();
        // With a null or empty property store all three flags keep their defaults of false. Only
        // item 0 is read, even when more items exist.
        if (collection != null && collection.size() > 0) {
            PropertyItem item = (PropertyItem) collection.getItem(0);
            HeaderFooterSettings settings = item.getTransitionInfo().getHeaderFooter();
            // A null settings object also leaves the flags unchanged.
            if (settings != null) {
                this.footerVisible = settings.isFooterVisible();
                this.dateTimeVisible = settings.isDateTimeVisible();
                this.slideNumberVisible = settings.isSlideNumberVisible();
            }
        }
    }

    void applyVisibility() {
        Iterator propertyIterator = getDocument().getPropertyStore().iterator();
        while (propertyIterator.hasNext()) {
            // A null settings object is skipped inside applySettings.
            applySettings(((PropertyItem) propertyIterator.next()).getTransitionInfo().getHeaderFooter());
        }
        Iterator textIterator = getDocument().getTextStore().iterator();
        while (textIterator.hasNext()) {
            ((TextStoreItem) textIterator.next()).getTextSettings().getTextBody().refresh();
        }
    }


    private static final NameIndex DATETIME_FORMAT_KEYS = new NameIndex(new String[]{
            "datetime1",
            "datetime2",
            "datetime3",
            "datetime4",
            "datetime5",
            "datetime6",
            "datetime7",
            "datetime8",
            "datetime9",
            "datetime10",
            "datetime11",
            "datetime12",
            "datetime13"});


    /**
     * Does nothing without a document. Slide i is numbered i plus the document's first slide
     * number; with a first number of 1, the third slide (i = 2) gets 3.
     */
    void updateSlideNumbers() {
        if (this.getDocument() == null) {
            return;
        }
        int slideIndex = this.getDocument().getFirstSlideNumber();
        SlideCollection slideCollection = this.getDocument().getSlideStore();
        for (int i = 0; i < slideCollection.size(); i++) {
            updateSlideNumbers(slideCollection.getSlideAt(i), i + slideIndex);
        }
        // The layout pass is wrapped separately. A RuntimeException here, such as a failed
        // ShapeGroup cast, is reported through ErrorReporter and not thrown, and the slide numbers
        // already written are kept.
        try {
            for (int i = 0; i < this.getDocument().getSlideStore().size(); i++) {
                ShapeGroup shapeGroup = (ShapeGroup) this.getDocument().getSlideStore().getSlideAt(i).getLayout().getLayoutShape();
                if (shapeGroup != null) {
                    // A slide's layout shape group gets the same number as the slide itself.
                    updateSlideNumbers(shapeGroup, i + slideIndex);
                }
            }
        } catch (RuntimeException e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Follows the same two passes as updateSlideNumbers: first every slide's shapes, then each
     * layout shape group, and layout errors are only reported.
     */
    void updateDateTimeFields() {
        if (this.getDocument() == null) {
            return;
        }
        SlideCollection slideCollection = getDocument().getSlideStore();
        for (int i = 0; i < slideCollection.size(); i++) {
            updateDatetimeFields(slideCollection.getSlideAt(i));
        }
        try {
            for (int i = 0; i < this.getDocument().getSlideStore().size(); i++) {
                ShapeGroup shapeGroup = (ShapeGroup) this.getDocument().getSlideStore().getSlideAt(i).getLayout().getLayoutShape();
                if (shapeGroup != null) {
                    updateDatetimeFields(shapeGroup);
                }
            }
        } catch (RuntimeException e) {
            ErrorReporter.report(e);
        }
    }

    // Updates target shapes from source group
    void copyFooterShapes(ShapeGroup target, ShapeGroup source) {
        // Either group being null makes this a no-op, and target is then not committed.
        if (target == null || source == null) {
            return;
        }

        ItemList<BaseShape> shapesToAdd = new ItemList<BaseShape>();
        for (IShape auxShape : source.getShapes()) {
            BaseShape shape = (BaseShape) auxShape;
            // Only placeholder shapes are candidates; a placeholder whose visibility flag is off
            // is never copied.
            if (shape.getPlaceholder() == null) {
                continue;
            }
            byte phType = shape.getPlaceholder().getType();
            if (phType == 6 && !isFooterVisible()) {
                continue;
            }
            if (phType == 5 && !isSlideNumberVisible()) {
                continue;
            }
            if (phType == 4 && !isDateTimeVisible()) {
                continue;
            }

            boolean exists = false;
            for (IShape targetShape : target.getShapes()) {
                if (targetShape.getPlaceholder() == null) {
                    continue;
                }

                // A target placeholder matches when both its type and its index, after
                // BitOps.convert, equal the source's.
                if (targetShape.getPlaceholder().getType() == phType
                        && BitOps.convert(targetShape.getPlaceholder().getIndex(), 10) == BitOps.convert(shape.getPlaceholder().getIndex(), 10)) {
                    exists = true;
                    break;
                }

                // 4294967295 marks an undefined placeholder index: take over that shape
                if (targetShape.getPlaceholder().getType() == phType && BitOps.convert(targetShape.getPlaceholder().getIndex(), 10) == BitOps.convert(4294967295L, 10)) {
                    // The claimed shape is removed from the tree before its placeholder is
                    // replaced. It then counts as existing, so it is not added again.
                    target.tree.remove(targetShape);
                    targetShape.setPlaceholder(shape.getPlaceholder());
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                shapesToAdd.addItem(shape);
            }
        }

        // give pending shapes the first target placeholder that has an undefined index
        Iterator iterator = shapesToAdd.getEnumerator();
        try {
            while (iterator.hasNext()) {
                BaseShape shape = (BaseShape) iterator.next();
                for (IShape targetShape : target.getShapes()) {
                    if (targetShape.getPlaceholder() != null
                            && BitOps.convert(targetShape.getPlaceholder().getIndex(), 10) == BitOps.convert(4294967295L, 10)) {
                        target.tree.remove(targetShape);
                        targetShape.setPlaceholder(shape.getPlaceholder());
                        break;
                    }
                }
                copyFooterShape(target, shape);
            }
        } finally {
            // Enumerators that implement Disposable are disposed even if the loop throws.
            if (BitOps.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Notifies the tree once after all the changes.
        commitShape(target);
    }

    /**
     * Every helper that changes a group ends with this call, so the tree learns of the change.
     */
    static void commitShape(ShapeGroup target) {
        target.tree.notifyChanged(target);
    }

    /**
     * shape must carry a placeholder, because its type is read without a null check. Callers in
     * this class pass only placeholder shapes.
     */
    static void copyFooterShape(ShapeGroup target, BaseShape shape) {
        if (target == null || shape == null) {
            return;
        }

        boolean exists = false;
        AutoFitShape existingShape = null;
        byte phType = shape.getPlaceholder().getType();
        // Finds the target shape to update, using the same type-and-index or undefined-index rule
        // as copyFooterShapes.
        for (IShape auxTarget : target.getShapes()) {
            BaseShape targetShape = (BaseShape) auxTarget;
            if (targetShape.getPlaceholder() == null) {
                continue;
            }

            if (targetShape.getPlaceholder().getType() == phType
                    && BitOps.convert(targetShape.getPlaceholder().getIndex(), 10) == BitOps.convert(shape.getPlaceholder().getIndex(), 10)) {
                exists = true;
                existingShape = BitOps.as(targetShape, AutoFitShape.class);
                break;
            }

            // 4294967295 marks an undefined placeholder index: take over that shape
            if (targetShape.getPlaceholder().getType() == phType && BitOps.convert(targetShape.getPlaceholder().getIndex(), 10) == BitOps.convert(4294967295L, 10)) {
                target.tree.remove(targetShape);
                targetShape.setPlaceholder(shape.getPlaceholder());
                exists = true;
                existingShape = BitOps.as(targetShape, AutoFitShape.class);
                break;
            }
        }

        if (!exists) {
            // When nothing matched, a new shape is added. It is reset to defaults and given the
            // source's name and placeholder.
            BaseShape newShape = ((ShapeList) target.getShapes()).addNewShape();
            newShape.resetToDefaults();
            newShape.setName(shape.getName());
            newShape.setPlaceholder(shape.getPlaceholder());
            existingShape = BitOps.as(newShape, AutoFitShape.class);
            AutoFitShape srcShape = BitOps.as(shape, AutoFitShape.class);
            if (existingShape != null && srcShape != null) {
                // Only the first paragraph is copied: its runs replace the new shape's runs. A run
                // holding a field gets the field value through setOwner. The paragraph format is
                // copied again for each run.
                if (srcShape.getTextFrame() != null && srcShape.getTextFrame().getParagraphs().getCount() > 0) {
                    ParagraphList aux = srcShape.getTextFrame().getParagraphs();
                    if (aux.get(0).getRuns().getCount() > 0) {
                        existingShape.getTextFrame().getParagraphs().get(0).getRuns().clear();
                    }
                    for (TextRun o : aux.get(0).getRuns()) {
                        ShapeText run = (ShapeText) o;
                        ShapeText newText = new ShapeText(run.getText());
                        newText.copyFrom(run);
                        if (run.hasField()) {
                            newText.setOwner(run.getFieldType().getValue());
                        }
                        existingShape.getTextFrame().getParagraphs().get(0).getRuns().add(newText);
                        ((ParagraphFormat) existingShape.getTextFrame().getParagraphs().get(0).getParagraphFormat())
                                .copyFrom((ParagraphFormat) aux.get(0).getParagraphFormat());
                    }
                }
            }
        }

        // Date/time (4) and footer (6) shapes then get the source's whole text body, which
        // overwrites the paragraphs above. The other types keep only the first paragraph.
        if (existingShape != null && (phType == 4 || phType == 6)) {
            copyTextBody(BitOps.as(shape, AutoFitShape.class), existingShape);
        }

        commitShape(target);
    }

    /**
     * Every placeholder shape of type phType in source is copied into target through
     * copyFooterShape; the other shapes are skipped.
     */
    static void copyShapesOfType(ShapeGroup target, ShapeGroup source, byte phType) {
        if (target == null || source == null) {
            return;
        }

        for (IShape shape : source.getShapes()) {
            if (shape.getPlaceholder() == null) {
                continue;
            }
            if (shape.getPlaceholder().getType() == phType) {
                copyFooterShape(target, (BaseShape) shape);
            }
        }
    }

    static void removeShapesOfType(ShapeGroup shapeGroup, byte phType) {
        if (shapeGroup == null) {
            return;
        }
        // Iterating from the end means removeAt(i) shifts only the entries already visited. Each
        // removed shape is also taken out of the tree.
        for (int i = shapeGroup.getShapes().size() - 1; i >= 0; i--) {
            IShape shape = shapeGroup.getShapes().getItemAt(i);
            if (shape.getPlaceholder() == null) {
                continue;
            }
            if (shape.getPlaceholder().getType() == phType) {
                shapeGroup.getShapes().removeAt(i);
                shapeGroup.tree.remove(shape);
            }
        }

        commitShape(shapeGroup);
    }

    /**
     * Sets every placeholder index in the group to the undefined value 4294967295. Shapes already
     * at that value are left as they are.
     */
    static void resetIndices(ShapeGroup group) {
        for (int i = group.getShapes().size() - 1; i >= 0; i--) {
            IShape shape = group.getShapes().getItemAt(i);
            if (shape.getPlaceholder() == null) {
                continue;
            }
            if (BitOps.convert(shape.getPlaceholder().getIndex(), 10) != BitOps.convert(4294967295L, 10)) {
                ((ShapeStyleInfo) shape.getPlaceholder()).setIndex(4294967295L);
            }
        }
    }

    static void copyTextBody(AutoFitShape placeholderShape, AutoFitShape existingShape) {
        if (placeholderShape == null || existingShape == null) {
            return;
        }

        ParagraphList aux = existingShape.getTextFrame().getParagraphs();
        // The target's paragraphs are cleared first, so afterwards it holds exactly one copy of
        // each source paragraph. Then the body settings of the text frame are copied across.
        aux.clear();
        for (ParagraphItem tp : placeholderShape.getTextFrame().getParagraphs()) {
            aux.add(new TextParagraph((TextParagraph) tp));
        }

        ((TextFrame) existingShape.getTextFrame().getBody()).copyFrom((TextFrame) placeholderShape.getTextFrame().getBody());
    }


    // Syncs placeholder indices of the target shapes with the indices used by the source shapes
    static void syncPlaceholderIndices(ShapeGroup target, ShapeGroup source) {
        // Maps each defined source placeholder index to its type; placeholders with the undefined
        // index are ignored on both sides.
        Dictionary<Long, Byte> indices = new Dictionary<Long, Byte>();
        ItemList<PlaceholderInfo> placeholdersToSync = new ItemList<PlaceholderInfo>();
        for (IShape aux : source.getShapes()) {
            PlaceholderInfo ph = aux.getPlaceholder();
            if (ph == null) {
                continue;
            }
            if (BitOps.convert(ph.getIndex(), 10) == BitOps.convert(4294967295L, 10)) {
                continue;
            }

            indices.addItem(ph.getIndex(), ph.getType());
        }
        for (IShape aux : target.getShapes()) {
            PlaceholderInfo ph = aux.getPlaceholder();
            if (ph == null) {
                continue;
            }
            if (BitOps.convert(ph.getIndex(), 10) == BitOps.convert(4294967295L, 10)) {
                continue;
            }

            // A target placeholder is queued when its index is missing from the source map, or
            // present with a different type.
            if (!indices.containsKey(ph.getIndex())) {
                placeholdersToSync.addItem(ph);
                continue;
            }
            if (ph.getType() != indices.get_Item(ph.getIndex())) {
                placeholdersToSync.addItem(ph);
            }
        }

        Iterator iterator = placeholdersToSync.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ShapeStyleInfo ph = (ShapeStyleInfo) iterator.next();
                boolean sync = false;
                Iterator entries = indices.getEnumerator();
                try {
                    while (entries.hasNext()) {
                        MapEntry entry = (MapEntry) entries.next();
                        // If a source entry still has this placeholder's raw index, that entry is
                        // consumed and the index is kept, so no later placeholder can be given it.
                        if (BitOps.convert(entry.getKey(), 10) == BitOps.convert(ph.getIndexRaw(), 10)) {
                            indices.removeItemByKey(entry.getKey());
                            sync = true;
                            break;
                        }
                    }
                } finally {
                    if (BitOps.is(entries, Disposable.class)) {
                        ((Disposable) entries).dispose();
                    }
                }
                if (sync) {
                    continue;
                }
                // Otherwise the placeholder takes the first remaining source index of the same
                // type, and that entry is removed. For example, with source {2: type 6, 3: type
                // 5}, a target of type 5 at index 7 becomes index 3. With no entry of its type,
                // the index stays unchanged.
                Iterator typeEntries = indices.getEnumerator();
                try {
                    while (typeEntries.hasNext()) {
                        MapEntry entry = (MapEntry) typeEntries.next();
                        if (((Byte) entry.getValue()).byteValue() == ph.getType()) {
                            ph.setIndex((Long) entry.getKey());
                            indices.removeItemByKey(entry.getKey());
                            break;
                        }
                    }
                } finally {
                    if (BitOps.is(typeEntries, Disposable.class)) {
                        ((Disposable) typeEntries).dispose();
                    }
                }
            }
        } finally {
            if (BitOps.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Scans every paragraph of every AutoFitShape with a text frame. Runs whose field value starts
     * with "datetime" are rewritten with the current time.
     */
    static void updateDatetimeFields(ShapeContainer shapes) {
        Iterator iterator = shapes.getShapes().iterator();
        while (iterator.hasNext()) {
            AutoFitShape shape = BitOps.as((IShape) iterator.next(), AutoFitShape.class);
            if (shape == null) {
                continue;
            }
            if (shape.getTextFrame() == null) {
                continue;
            }
            Iterator paragraphs = shape.getTextFrame().getParagraphs().getEnumerator();
            try {
                while (paragraphs.hasNext()) {
                    // Runs and paragraphs use the same dispose-in-finally pattern as the
                    // enumerators elsewhere in this class.
                    Iterator runs = ((TextParagraph) paragraphs.next()).getRuns().getEnumerator();
                    try {
                        while (runs.hasNext()) {
                            ShapeText run = (ShapeText) runs.next();
                            if (run.hasField()
                                    && StringUtil.startsWith(run.getFieldType().getValue().getInternalString(), "datetime")) {
                                updateDatetimeField(run);
                            }
                        }
                    } finally {
                        if (BitOps.is(runs, Disposable.class)) {
                            ((Disposable) runs).dispose();
                        }
                    }
                }
            } finally {
                if (BitOps.is(paragraphs, Disposable.class)) {
                    ((Disposable) paragraphs).dispose();
                }
            }
        }
    }

    /**
     * Only placeholders of type 5 are changed, and only the runs of their first paragraph. A run
     * whose field equals the slide number type gets slideIndex, formatted by HexFormatter.
     */
    static void updateSlideNumbers(ShapeContainer shapes, int slideIndex) {
        Iterator iterator = shapes.getShapes().iterator();
        while (iterator.hasNext()) {
            AutoFitShape shape = BitOps.as((IShape) iterator.next(), AutoFitShape.class);
            if (shape == null) {
                continue;
            }
            if (shape.getPlaceholder() == null) {
                continue;
            }
            if (shape.getPlaceholder().getType() == 5) {
                for (TextRun o : shape.getTextFrame().getParagraphs().get(0).getRuns()) {
                    ShapeText run = (ShapeText) o;
                    if (run.hasField() && HeaderFooterType.equal((HeaderFooterType) o.getFieldType().getValue(), HeaderFooterType.getSlideNum())) {
                        o.setText(HexFormatter.format(slideIndex));
                    }
                }
            }
        }
    }

    /**
     * Only fields listed in HeaderFooterType.getAll() are rewritten; others keep their text. The
     * text comes from formatDateDefault, so the culture is always en-us.
     */
    static void updateDatetimeField(ShapeText run) {
        if (run == null || run.getFieldType() == null) {
            return;
        }

        if (HeaderFooterType.getAll().containsItem((HeaderFooterType) run.getFieldType().getValue())) {
            run.setText(formatDateDefault(run.getFieldType().getValue().getInternalString()));
        }
    }

    /**
     * A null culture, or a culture name that makes getCulture throw ArgumentValueException, falls
     * back to en-us. The pattern starts as the culture's short date pattern, and a key not matched
     * by any case keeps it.
     */
    static String formatDate(String value, String culture) {
        CultureProvider c;
        if (culture == null) {
            c = CultureProvider.getCulture("en-us");
        } else {
            try {
                c = CultureProvider.getCulture(culture);
            } catch (ArgumentValueException e) {
                c = CultureProvider.getCulture("en-us");
            }
        }

        DateFormatInfo f = c.getDateTimeFormat();

        String result = f.getShortDatePattern();
        switch (DATETIME_FORMAT_KEYS.indexOf(value)) {
            case 0: {
                // The first key keeps the short date pattern, except that for ja-jp it becomes
                // yyyy/M/d.
                if ("ja-jp".equals(StringUtil.toLowerInvariant(c.toString()))) {
                    result = "yyyy/M/d";
                }
                break;
            }
            case 1: {
                result = f.getLongDatePattern();
                break;
            }
            case 2: {
                result = "dd MMMM yyyy";
                break;
            }
            case 3: {
                boolean hasSpace = false;
                // Drops everything up to and including the first space of the long date pattern.
                // For example, "dddd, MMMM d, yyyy" becomes "MMMM d, yyyy", and a pattern without
                // a space becomes "MMMM dd, yyyy".
                for (int i = 0; i < f.getLongDatePattern().length(); i++) {
                    if (f.getLongDatePattern().charAt(i) == ' ') {
                        result = StringUtil.substring(f.getLongDatePattern(), i + 1);
                        hasSpace = true;
                        break;
                    }
                }

                if (!hasSpace) {
                    result = "MMMM dd, yyyy";
                }
                break;
            }
            case 4: {
                result = "dd'-'MMM'-'yy";
                break;
            }
            case 5: {
                result = "MMMM yy";
                break;
            }
            case 6: {
                result = "MMM'-'yy";
                break;
            }
            case 7: {
                // These two keys join the short date pattern with the short or the long time
                // pattern, separated by a space.
                result = StringUtil.format("{0} {1}", f.getShortDatePattern(), f.getShortTimePattern());
                break;
            }
            case 8: {
                result = StringUtil.format("{0} {1}", f.getShortDatePattern(), f.getLongTimePattern());
                break;
            }
            case 9: {
                result = "HH:mm";
                break;
            }
            case 10: {
                result = "HH:mm:ss";
                break;
            }
            case 11: {
                result = "h:mm tt";
                break;
            }
            case 12: {
                result = "h:mm:ss tt";
                break;
            }
        }

        // The current moment is formatted with the chosen pattern and culture, so the result
        // depends on when this runs.
        return DateValue.getNow().toString(result, c);
    }

    static String formatDateDefault(String value) {
        return formatDate(value, null);
    }

    // Returns first slide id
    long getFirstSlideId() {
        // Returns 0 when there is no document or its text store is empty. Otherwise it returns the
        // id from the first text store item's settings.
        if (this.getDocument() == null || this.getDocument().getTextStore().size() <= 0) {
            return 0;
        }
        TextStoreItem textItem = (TextStoreItem) this.getDocument().getTextStore().getItem(0);
        return textItem.getTextSettings().getId();
    }

    private void applySettings(HeaderFooterSettings settings) {
        if (settings == null) {
            return;
        }
        // Copies the three stored flags into settings; a null settings object is skipped.
        settings.setSlideNumberVisible(this.slideNumberVisible);
        settings.setFooterVisible(this.footerVisible);
        settings.setDateTimeVisible(this.dateTimeVisible);
    }

    private void setFlagOnShapes(byte phType, boolean flag) {
        for (int i = 0; i < this.getDocument().getSlideStore().size(); i++) {
            applyFlagToShape((ContentSlide) this.getDocument().getSlideStore().getSlideAt(i), phType, flag);
        }
    }

    void applyFlagToShape(ContentSlide slide, byte phType, boolean flag) {
        // For each placeholder of type phType on the slide, flag true copies shapes of that type
        // into the slide and false removes all shapes of that type.
        for (IShape shape : slide.getShapeGroup().getShapes()) {
            if (shape.getPlaceholder() == null) {
                continue;
            }
            if (phType != shape.getPlaceholder().getType()) {
                continue;
            }
            if (flag) {
                copyShapesOfType(slide, slide.getShapeGroup(), phType);
            } else {
                removeShapesOfType(slide, phType);
            }
        }
    }

    /**
     * Applies the same text to every item of the property store, the text store and the slide
     * store, in that order. Each item is cast to ShapeGroup.
     */
    final void setHeaderFooterText(byte shapeType, String value, boolean appendTextToSlides) {
        Iterator propertyIterator = this.getDocument().getPropertyStore().iterator();
        while (propertyIterator.hasNext()) {
            applyText(shapeType, value, (ShapeGroup) propertyIterator.next(), appendTextToSlides);
        }
        Iterator textIterator = this.getDocument().getTextStore().iterator();
        while (textIterator.hasNext()) {
            applyText(shapeType, value, (ShapeGroup) textIterator.next(), appendTextToSlides);
        }
        Iterator slideIterator = this.getDocument().getSlideStore().iterator();
        while (slideIterator.hasNext()) {
            applyText(shapeType, value, (ShapeGroup) slideIterator.next(), appendTextToSlides);
        }
    }

    private static void applyText(byte shapeType, String value, ShapeGroup shapeGroup, boolean appendTextToSlides) {
        AutoFitShape shape = BitOps.as(shapeGroup.getShape(shapeType), AutoFitShape.class);
        if (shape != null) {
            // A footer (6) whose first run holds a field other than the footer field is left
            // untouched.
            if (shapeType == 6 && shape.getTextFrame() != null
                    && shape.getTextFrame().getParagraphs().get(0).getRuns().get(0).getFieldType() != null
                    && HeaderFooterType.notEqual((HeaderFooterType) shape.getTextFrame().getParagraphs().get(0).getRuns().get(0).getFieldType().getValue(),
                    HeaderFooterType.getFooter())) {
                return;
            }
            if (shape.getTextFrame() == null) {
                // A shape without a text frame first gets empty text, and only then is its first
                // run read.
                shape.setText("");
            }
            if (appendTextToSlides) {
                // When appending to slides, the first run's field is removed so it keeps the plain
                // text.
                shape.getTextFrame().getParagraphs().get(0).getRuns().get(0).removeField();
            }
            // The first run is overwritten when its text has at most one character or when value
            // is non-empty. So an empty value never erases longer text: "Draft" stays, while "" is
            // replaced.
            if (shape.getTextFrame().getParagraphs().get(0).getRuns().get(0).getText().length() <= 1 || !StringUtil.isNullOrEmpty(value)) {
                shape.getTextFrame().getParagraphs().get(0).getRuns().get(0).setText(value);
            }
        }
    }

    @Override
    public Nestable getParent() {
        // The presentation is returned as this object's parent.
        return document;
    }

    Presentation getDocument() {
        return document;
    }
}
