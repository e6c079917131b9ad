/*
 * Keeps the ordered list of drawing objects for one worksheet, or for the TextContext or
 * PictureNonVisual given as context, and creates, copies, numbers and removes them. Most
 * insertions go through addShape or addWithBytes: a shape with id 0 gets the next idCounter value
 * and is registered with the ShapeDataStore, then appended to the list. Many typed shapes are also
 * entered in the worksheet's picture, label, radio button, button, comment or text-context lists,
 * and removeShapeAndCleanup undoes both sides and repairs connector indices. Integer shape-type
 * codes choose the concrete class in createShape, createShapeOfKind, addShapeByKind and copyShape.
 * Edits to positions and sheet indices reach stored references through shiftIndices,
 * hasRelatedShape and applyRenderer.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.engine.sheet.layout.common.drawing.RasterImage;
import com.belvovio.comparison.internal.engine.sheet.layout.common.drawing.StreamUtil;
import com.belvovio.comparison.internal.engine.sheet.layout.common.imaging.ImageConverter;
import com.belvovio.comparison.internal.engine.sheet.layout.common.imaging.ImageInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringComparer;
import com.belvovio.comparison.internal.engine.sheet.layout.platform.system.TypeCast;
import com.belvovio.comparison.internal.engine.sheet.layout.platform.system.collections.ListHelper;
import com.belvovio.comparison.internal.engine.sheet.layout.platform.system.io.BytesInput;
import com.belvovio.comparison.internal.engine.sheet.layout.platform.system.io.DocumentStream;

import java.util.ArrayList;
import java.util.Iterator;

public class ShapeCollection2 extends BaseList {

    /**
     * Holds the SheetCollection passed as the constructor's owner argument; getOwner returns it,
     * and copyShape compares it with a source shape's collection to tell copies between different
     * collections.
     */
    private final SheetCollection storage;
    private final Worksheet document;
    /**
     * Sets the collection's role: a TextContext makes isReadOnlyContext true and is returned by
     * getTextContext, a PictureNonVisual makes isGroupContext true, and only a Worksheet lets
     * removeShapeAndCleanup update the document lists.
     */
    private final Object context;
    /**
     * Last shape id handed out. addShape and addWithBytes pre-increment it, copyShape raises it to
     * any larger id kept on a full copy, and setCounter limits it to 16 bits.
     */
    private int idCounter;
    /**
     * ShapeDataStore that receives every newly numbered shape through register or addWithData;
     * getStorage and getFactory reach it.
     */
    private final ShapeDataStore owner;
    /**
     * These three are taken from the source by copyAll: bytes always, name only on a full copy,
     * and cachedItems only when this list was empty and both lists count as the same.
     */
    byte[] bytes = null;
    String name;
    ArrayList cachedItems = null;

    /**
     * The parameter named owner goes to the storage field, and the DrawingContainer named storage
     * is used only to build the store. A vmlShapesCount of -1 lets the container create the store;
     * any other value goes directly to a new ShapeDataStore.
     */
    ShapeCollection2(SheetCollection owner, Worksheet document, DrawingContainer storage, Object context, int vmlShapesCount) {
        this.context = context;
        this.storage = owner;
        this.document = document;
        if (vmlShapesCount == -1) {
            this.owner = storage.createStore(this, storage);
        } else {
            this.owner = new ShapeDataStore(this, storage, vmlShapesCount);
        }
        this.idCounter = 0;
    }

    /**
     * Translates the codes accepted by addShapeByKindLite into the shape-type codes of the objects
     * it builds: 1 gives 2 (RectangleObject in createShape), 3 stays 3 (LinkedRowOptions), 19
     * gives 4 (EncodingHelper), and any other code gives 30, the code copyShape treats as KeyKind.
     */
    static int mapType(int key) {
        switch (key) {
            case 1:
                return 2;
            case 3:
                return 3;
            case 19:
                return 4;
            default:
                return 30;
        }
    }

    /**
     * Walks every shape once. A fill image whose reference count exceeds 1 and that has an image
     * source gets that source's key registered again with the SheetCollection's resources, and
     * every shape with a fill image has its text body updated in mode 0. Text-context shapes (type
     * 5) then point their context at the same resources.
     */
    void refreshImages() {
        for (Iterator iterator = this.iterator(); iterator.hasNext();) {
            BasePart shape = (BasePart) iterator.next();
            if (shape.fillImage != null) {
                if (shape.imageSource != null && shape.fillImage.getReferenceCount() > 1) {
                    this.getOwner().getResources().register(shape.imageSource.getKey());
                }
                TextBodyUpdater.update(this.getOwner(), shape.getTextBody(), 0);
            }

            if (shape.getShapeType() == 5) {
                ((ContextShape) shape).getTextContext().updateResources(this.getOwner().getResources());
            }
        }
    }

    /**
     * Counterpart of refreshImages: each fill image is reloaded, and each type 5 shape rebinds its
     * text context to the owner's resources before its item list is refreshed; the count check
     * skips a null list or one with no items.
     */
    void reloadImages() {
        for (Iterator iterator = this.iterator(); iterator.hasNext();) {
            BasePart shape = (BasePart) iterator.next();
            if (shape.fillImage != null) {
                shape.fillImage.reload();
            }

            if (shape.getShapeType() == 5) {
                TextContext text = ((ContextShape) shape).getTextContext();
                text.updateResources(this.getOwner().getResources());

                if (text.getItems() != null && text.getItems().getCount() > 0) {
                    text.getItems().refresh();
                }
            }
        }
    }

    /**
     * Returns the ShapeDataStore built in the constructor, not the SheetCollection that getOwner
     * returns.
     */
    ShapeDataStore getStorage() {
        return this.owner;
    }

    /**
     * The DrawingContainer is reached through the store, so it is the container the store was
     * built with.
     */
    DrawingContainer getFactory() {
        return this.owner.getContainer();
    }

    public BasePart getItemAt(int index) {
        return innerList.get(index);
    }

    /**
     * Linear scan in list order that returns the first shape whose name StringComparer.compare,
     * with its flag set to true, reports as equal (result 0). When names repeat the lowest index
     * wins, and null comes back when nothing matches.
     */
    public BasePart findByName(String name) {
        for (int i = 0; i < this.getCount(); ++i) {
            if (StringComparer.compare(this.getItemAt(i).getName(), name, true) == 0) {
                return this.getItemAt(i);
            }
        }
        return null;
    }

    public BasePart duplicate(BasePart shape, int xPos, int yPos, int width, int height) throws Exception {
        return duplicate(shape, xPos, yPos, width, height, null);
    }

    /**
     * Grouped shapes are refused with null. The copy options start as mode 2 from the source's
     * context into this document and are overlaid by the caller's options. The copy is positioned
     * with the given values, then takes the source's width and height, and its linked source is
     * cleared so it does not point back at the original's link.
     */
    public BasePart duplicate(BasePart shape, int xPos, int yPos, int width, int height, CopyOptions options) throws Exception {
        if (shape.isInGroup()) {
            return null;
        }
        CopyOptions args = new CopyOptions(2, shape.getSourceContext(), this.getDocument(), null);
        if (options != null) {
            args.merge(options);
        }

        BasePart duplicate = copyShape(shape, null, args);
        duplicate.setPosition(xPos, yPos, width, height);
        duplicate.setWidth(shape.getWidth());
        duplicate.setHeight(shape.getHeight());

        duplicate.setLinkedSource(null);

        return duplicate;
    }

    /**
     * Returns null inside a text context. Otherwise the button is numbered and appended like any
     * shape and also entered in the worksheet's radio button list, which removeShapeAndCleanup and
     * clear empty again.
     */
    public RadioButtonObject addRadioButton(int type, int left, int top, int width, int height, int relativityFlags) {
        if (this.isReadOnlyContext()) {
            return null;
        }
        RadioButtonObject shape = new RadioButtonObject(this);
        shape.setAnchor(type, left, top, width, height, relativityFlags);
        this.addShape(shape);
        this.document.getRadioButtonList().add(shape);
        return shape;
    }

    /**
     * Unlike addRadioButton, this still creates and appends the label inside a text context, but
     * enters it in the worksheet's label list only when the context is not a TextContext.
     */
    public LabelObject addLabel(int type, int left, int top, int width, int height, int relativityFlags) {
        LabelObject shape = new LabelObject(this);
        shape.setAnchor(type, left, top, width, height, relativityFlags);
        this.addShape(shape);
        if (!this.isReadOnlyContext()) {
            this.document.getLabelList().add(shape);
        }
        return shape;
    }

    /**
     * The list box and combo box adders return null inside a text context, and neither joins a
     * worksheet list.
     */
    public ListBoxObject addListBox(int type, int left, int top, int width, int height, int relativityFlags) {
        if (this.isReadOnlyContext()) {
            return null;
        }
        ListBoxObject shape = new ListBoxObject(this);
        shape.setAnchor(type, left, top, width, height, relativityFlags);
        this.addShape(shape);
        return shape;
    }

    public ComboBoxObject addComboBox(int type, int left, int top, int width, int height, int relativityFlags) {
        if (this.isReadOnlyContext()) {
            return null;
        }
        ComboBoxObject shape = new ComboBoxObject(this);
        shape.setAnchor(type, left, top, width, height, relativityFlags);

        // A height smaller than the last argument marks the combo box vertical, for example height
        // 10 with 20 passed last; equal values leave it horizontal.
        if (height < relativityFlags) {
            shape.setVertical(true);
        }
        this.addShape(shape);
        return shape;
    }

    /**
     * This adder and the plain adders below build the object, anchor it with the six arguments in
     * order and number it through addShape, with no context check and no worksheet list.
     */
    public CheckBoxObject addCheckBox(int type, int left, int top, int width, int height, int relativityFlags) {
        CheckBoxObject shape = new CheckBoxObject(this);
        shape.setAnchor(type, left, top, width, height, relativityFlags);
        this.addShape(shape);
        return shape;
    }

    public ChartObject addChart(int type, int left, int top, int width, int height, int relativityFlags) {
        ChartObject shape = new ChartObject(this);
        shape.setAnchor(type, left, top, width, height, relativityFlags);
        this.addShape(shape);
        return shape;
    }

    public SharedStringRecord addSharedStringRecord(int type, int left, int top, int width, int height, int relativityFlags) {
        SharedStringRecord shape = new SharedStringRecord(this);
        shape.setAnchor(type, left, top, width, height, relativityFlags);
        this.addShape(shape);
        return shape;
    }

    /**
     * Besides anchoring, sets placement type 1 before the anchor is applied and gives the text
     * body font size 8 in Tahoma with auto size on; addShapeByKind uses this adder for code 19.
     */
    public LineObject addTextShape(int type, int left, int top, int width, int height, int relativityFlags) {
        LineObject shape = new LineObject(this);
        shape.getProperties().getAnchor().setPlacementType(1);
        shape.setAnchor(type, left, top, width, height, relativityFlags);
        shape.getTextBody().getFont().setSize(8);
        shape.getTextBody().getFont().setName("Tahoma", false, 0);
        shape.getTextBody().getTextOptions().setAutoSize(true);
        this.addShape(shape);
        return shape;
    }

    public YShape addYShape(int type, int left, int top, int width, int height, int relativityFlags) {
        YShape shape = new YShape(this);
        shape.setAnchor(type, left, top, width, height, relativityFlags);
        this.addShape(shape);
        return shape;
    }

    public ShapeStyleElement addShapeStyleElement(int type, int left, int top, int width, int height, int relativityFlags) {
        ShapeStyleElement shape = new ShapeStyleElement(this);
        shape.setAnchor(type, left, top, width, height, relativityFlags);
        this.addShape(shape);
        return shape;
    }

    public RectangleObject addRectangle(int type, int left, int top, int width, int height, int relativityFlags) {
        RectangleObject shape = new RectangleObject(this);
        shape.setAnchor(type, left, top, width, height, relativityFlags);
        this.addShape(shape);
        return shape;
    }

    public LinkedRowOptions addLinkedRowOptions(int type, int left, int top, int width, int height, int relativityFlags) {
        LinkedRowOptions shape = new LinkedRowOptions(this);
        shape.setAnchor(type, left, top, width, height, relativityFlags);
        this.addShape(shape);
        return shape;
    }

    public BasicShape addBasicShape(int type, int left, int top, int width, int height, int relativityFlags) {
        BasicShape shape = new BasicShape(this);
        shape.setAnchor(type, left, top, width, height, relativityFlags);
        this.addShape(shape);
        return shape;
    }

    /**
     * Supports only codes 1 (BasicShape) and 8 (ControlObject); any other code returns null
     * without touching the list. For a picture with bytes, keepImageSize replaces anchorBig with
     * the image width and anchorSmall with its height when the size is known. The final
     * setRectangle receives y before x.
     */
    public BasePart createImageShape(int shapeType, int x, int y, int anchorSmall, int anchorBig, byte[] bytes, boolean keepImageSize) {
        BasePart shape = null;

        switch (shapeType) {
            case 1:
                shape = new BasicShape(this);
                this.addShape((BasicShape) shape);
                break;

            case 8:
                ControlObject control = new ControlObject(this);
                shape = control;
                if (bytes != null) {
                    // addWithBytes both numbers and appends the control, so addShape is needed
                    // only in the branch without data.
                    control.setImageId(this.addWithBytes(control, bytes));

                    ImageDimensions size = control.getImageSize();

                    if (keepImageSize && size != null) {
                        anchorBig = size.width;
                        anchorSmall = size.height;
                    }
                } else {
                    this.addShape(control);
                }

                this.document.getPictureList().add(control);
                break;
        }

        if (shape != null) {
            shape.setRectangle(0, false, y, x, anchorBig, anchorSmall);
        }

        return shape;
    }

    /**
     * Maps a shape-type code to a new object and appends it; codes without a case, such as 5, 9 or
     * 25, leave shape null and return null. The last three coordinates become spans: with x 0, y
     * 2, anchorSmall 3, anchorBig 5 and negWidth 7, setArea receives 0, 2, 3, 3 and 4.
     */
    public BasePart createShape(int shapeType, int x, int y, int anchorSmall, int anchorBig, int negWidth, byte[] bytes) {
        BasePart shape = null;

        switch (shapeType) {
            case 0:
                shape = new BlankObject(this);
                this.addShape((BlankObject) shape);
                break;

            case 1:
                shape = new BasicShape(this);
                this.addShape((BasicShape) shape);
                break;

            case 2:
                shape = new RectangleObject(this);
                this.addShape((RectangleObject) shape);
                break;

            case 3:
                shape = new LinkedRowOptions(this);
                this.addShape((LinkedRowOptions) shape);
                break;

            case 4:
                shape = new EncodingHelper(this);
                this.addShape((EncodingHelper) shape);
                break;

            case 14:
                shape = new ShapeStyleElement(this);
                this.addShape((ShapeStyleElement) shape);
                break;

            case 6:
                shape = new LabelObject(this);
                this.addShape((LabelObject) shape);
                break;

            case 7:
                shape = new YShape(this);
                this.addShape((YShape) shape);
                break;

            case 8:
                ControlObject control = new ControlObject(this);
                shape = control;
                if (bytes != null) {
                    control.setImageId(this.addWithBytes(control, bytes));
                } else {
                    this.addShape(control);
                }
                break;

            case 24:
                shape = new ButtonObject(this);

                ButtonObject button = (ButtonObject) shape;
                // Buttons always go through addWithBytes, even when bytes is null, and the
                // returned store id becomes the image id.
                int data = this.addWithBytes(shape, bytes);

                button.setImageId(data);
                break;

            case 11:
                shape = new RadioButtonObject(this);
                this.addShape((RadioButtonObject) shape);
                break;

            case 12:
                shape = new CheckBoxObject(this);
                this.addShape((CheckBoxObject) shape);
                break;

            case 29:
                // Code 29 has no dedicated class, so a plain BasePart is built with this
                // collection as both owner arguments; copyAll relies on this path for virtual
                // entries.
                shape = new BasePart(this, shapeType, this);
                this.addShape(shape);
                break;
            case 17:
                shape = new ComboBoxObject(this);
                this.addShape((ComboBoxObject) shape);
                break;

            case 16:
                shape = new ListBoxObject(this);
                this.addShape((ListBoxObject) shape);
                break;

            case 18:
                shape = new ChartObject(this);
                this.addShape((ChartObject) shape);
                break;

            case 19:
                shape = new LineObject(this);
                this.addShape((LineObject) shape);
                break;

            case 20:
                shape = new SharedStringRecord(this);
                this.addShape((SharedStringRecord) shape);
                break;

            default:
                break;
        }

        if (shape != null) {
            shape.setArea(x, y, anchorSmall, anchorBig - y, negWidth - anchorSmall);
        }

        return shape;
    }

    /**
     * Same as createShape with no image data, so a picture (code 8) is appended through addShape.
     */
    public BasePart addShapeOfType(int shapeType, int x, int y, int anchorSmall, int anchorBig, int negWidth) {
        return this.createShape(shapeType, x, y, anchorSmall, anchorBig, negWidth, null);
    }

    public EncodingHelper addEncodingHelper(int type, int left, int top, int width, int height, int relativityFlags) {
        EncodingHelper shape = new EncodingHelper(this);
        shape.setAnchor(type, left, top, width, height, relativityFlags);
        this.addShape(shape);
        return shape;
    }

    /**
     * Passes x, y, anchorSmall, anchorBig, negWidth and negHeight straight through as the typed
     * adder's type, left, top, width, height and last argument. The adders for codes 11, 16 and 17
     * return null inside a text context, so callers can get null here. Code 32 builds a
     * GroupObject with -1, and every code without a case, including 0, 5, 8 and 29, falls back to
     * a KeyKind.
     */
    public BasePart addShapeByKind(int shapeType, int x, int y, int anchorSmall, int anchorBig, int negWidth, int negHeight) {
        switch (shapeType) {
            case 1:
                return addBasicShape(x, y, anchorSmall, anchorBig, negWidth, negHeight);
            case 2:
                return addRectangle(x, y, anchorSmall, anchorBig, negWidth, negHeight);
            case 3:
                return addLinkedRowOptions(x, y, anchorSmall, anchorBig, negWidth, negHeight);
            case 4:
                return addEncodingHelper(x, y, anchorSmall, anchorBig, negWidth, negHeight);
            case 6:
                return addLabel(x, y, anchorSmall, anchorBig, negWidth, negHeight);
            case 7:
                return addYShape(x, y, anchorSmall, anchorBig, negWidth, negHeight);
            case 11:
                return addRadioButton(x, y, anchorSmall, anchorBig, negWidth, negHeight);
            case 12:
                return addCheckBox(x, y, anchorSmall, anchorBig, negWidth, negHeight);
            case 16:
                return addListBox(x, y, anchorSmall, anchorBig, negWidth, negHeight);
            case 17:
                return addComboBox(x, y, anchorSmall, anchorBig, negWidth, negHeight);
            case 14:
                return addShapeStyleElement(x, y, anchorSmall, anchorBig, negWidth, negHeight);
            case 18:
                return addChart(x, y, anchorSmall, anchorBig, negWidth, negHeight);
            case 19:
                return addTextShape(x, y, anchorSmall, anchorBig, negWidth, negHeight);
            case 20:
                return addSharedStringRecord(x, y, anchorSmall, anchorBig, negWidth, negHeight);
            case 32:
                GroupObject group = new GroupObject(this, -1);
                group.setAnchor(x, y, anchorSmall, anchorBig, negWidth, negHeight);
                this.addShape(group);
                return group;
        }

        KeyKind shape = new KeyKind(this);
        shape.setAnchor(x, y, anchorSmall, anchorBig, negWidth, negHeight);
        this.addShape(shape);
        return shape;
    }

    /**
     * Variant with a smaller code set: 1 builds a RectangleObject, 3 a LinkedRowOptions and 19 an
     * EncodingHelper, matching mapType; any other code becomes a KeyKind that keeps the raw code.
     */
    public BasePart addShapeByKindLite(int shapeType, int x, int y, int anchorSmall, int anchorBig, int negWidth, int negHeight) {
        switch (shapeType) {
            case 1:
                return addRectangle(x, y, anchorSmall, anchorBig, negWidth, negHeight);
            case 3:
                return addLinkedRowOptions(x, y, anchorSmall, anchorBig, negWidth, negHeight);
            case 19:
                return addEncodingHelper(x, y, anchorSmall, anchorBig, negWidth, negHeight);
        }

        KeyKind shape = new KeyKind(this, shapeType);
        shape.setAnchor(x, y, anchorSmall, anchorBig, negWidth, negHeight);
        this.addShape(shape);
        return shape;
    }

    /**
     * Builds a placeholder picture. A blank RasterImage of negWidth by negHeight is saved in
     * format 6 to memory, and its bytes become the control's image. The anchor receives negHeight
     * before negWidth. A preview of previewType is then attached, seeded with the control's data
     * and refreshed, and the control is flagged as updated.
     */
    public BasePart addImageFromStream(int previewType, int x, int y, int anchorSmall, int anchorBig, int negWidth, int negHeight) throws Exception {
        ControlObject control = new ControlObject(this);

        byte[] bitmap = null;
        BytesInput stream = new BytesInput();
        try {
            RasterImage bmp = new RasterImage(negWidth, negHeight);
            bmp.save(stream, 6);
            stream.flush();
            bitmap = stream.toArray();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }

        control.setImageId(this.addWithBytes(control, bitmap));
        control.setAnchor(x, y, anchorSmall, anchorBig, negHeight, negWidth);
        this.document.getPictureList().add(control);
        control.previewState = new PreviewState(true);
        control.previewState.preview = PreviewFactory.create(previewType, null, control);
        control.previewState.data = control.getData();
        control.previewState.preview.refresh();
        control.setUpdated(true);
        return control;
    }

    /**
     * Places a picture over a block of cells and returns null inside a text context. An empty
     * stream is treated like no stream, so the control is created without image data.
     */
    ControlObject addImageFromSource(final int x, final int y, final int width, final int height, final DocumentStream imageStream) throws Exception {
        if (this.isReadOnlyContext()) {
            return null;
        }

        byte[] imageData = imageStream == null ? null : StreamUtil.readAllBytes(imageStream, false);
        if (imageData != null && imageData.length == 0) {
            imageData = null;
        }

        ArgumentChecker.validateArea(x, y, width, height);

        ControlObject control = null;

        // Data that ImageFormatDetector says needs conversion is sized from the cell layout, with
        // width - 1 and height - 1 passed to the column and row size lookups, and goes through
        // addImageWithBytes; other data is stored as it is. Either way, setCellRange then ties the
        // picture to the cell block.
        if (imageData != null && ImageFormatDetector.needsConversion(imageData)) {
            final int height2 = this.getDocument().getCells().rows.getTotalHeight(y, height - 1);
            control = addImageWithBytes(x, 0, y, 0, this.getDocument().getCells().getLayout().columns.getTotalWidth(x, width - 1), height2, imageData, null);
        } else {
            control = new ControlObject(this);
            control.setImageId(this.addWithBytes(control, imageData));

            this.document.getPictureList().add(control);
        }

        control.setCellRange(x, y, width, height);
        return control;
    }

    /**
     * Places an image at one cell, scaled by two percentages; unlike addImageFromSource, it does
     * not check for a text context. Percentages of zero or less throw FormatException2 with code 6
     * before any shape is created.
     */
    ControlObject addScaledImage(final int x, final int y, final DocumentStream imageStream, final int percentX, final int percentY) throws Exception {
        byte[] imageData = imageStream == null ? null : StreamUtil.readAllBytes(imageStream, false);
        if (imageData != null && imageData.length == 0) {
            imageData = null;
        }

        if (percentX <= 0 || percentY <= 0) {
            throw new FormatException2(6,
                    "Scale of image should be larger than 0.");
        }

        ControlObject control = null;

        if (imageData != null && ImageFormatDetector.needsConversion(imageData)) {
            // For data that needs conversion, the size is read from the converted image, and each
            // product is divided by 100 and rounded half up by the +0.5 and cast. A 200 by 100
            // image at 50 and 150 percent gives height2 100 and width2 150. height2 is built from
            // the image width and width2 from its height, and they reach addImageWithBytes as
            // width2 then height2.
            ImageInfo bmp = ImageConverter.getInfo(ImageConverter.convert(imageData, -1, -1));

            final int height2 = (int) ((float) (bmp.getWidth() * percentX) / 100.0f + 0.5d);
            final int width2 = (int) ((float) (bmp.getHeight() * percentY) / 100.0f + 0.5);
            control = addImageWithBytes(x, 0, y, 0, width2, height2, imageData, null);
        } else {
            ArgumentChecker.validateCell(x, y);

            control = new ControlObject(this);
            control.setImageId(this.addWithBytes(control, imageData));

            this.document.getPictureList().add(control);

            ImageDimensions size = control.getImageSize();

            int width = 0;
            int height = 0;

            // When the control reports no image size, both scaled sizes stay 0; otherwise 33 at 50
            // percent gives 16.5 + 0.5, cast to 17. Only this path calls validateCell.
            if (size != null) {
                width = (int) ((float) (size.width * percentX) / 100.0f + 0.5);
                height = (int) ((float) (size.height * percentY) / 100.0f + 0.5);
            }

            // The anchor receives the scaled height before the scaled width.
            control.setAnchor(x, 0, y, 0, height, width);
        }

        return control;
    }

    /**
     * Public entry point that behaves exactly like addImageWithBytes.
     */
    public ControlObject addImageWithFormats(int x, int y, int anchorSmall, int anchorBig, int width, int height, byte[] bytes, byte[] savedBytes) throws Exception {
        return addImageWithBytes(x, y, anchorSmall, anchorBig, width, height, bytes, savedBytes);
    }

    /**
     * With no converted bytes supplied, the input goes through ImageConverter.convert(bytes,
     * height, width), and the converted bytes are stored when conversion produces any, otherwise
     * the original bytes. Width and height both negative request the image's own size from the
     * converted data; the width variable then takes the image height and height the image width,
     * the same swap addScaledImage applies.
     */
    public ControlObject addImageWithBytes(int x, int y, int anchorSmall, int anchorBig, int width, int height, byte[] bytes, byte[] savedBytes) throws Exception {
        if (savedBytes == null) {
            savedBytes = ImageConverter.convert(bytes, height, width);
        }

        ControlObject control = new ControlObject(this);
        control.setImageId(this.addWithBytes(control, savedBytes == null ? bytes : savedBytes));

        control.getImageSize();

        if (width < 0 && height < 0 && savedBytes != null) {
            ImageInfo bmp = ImageConverter.getInfo(savedBytes);

            height = bmp.getWidth();
            width = bmp.getHeight();
        }

        control.setAnchor(x, y, anchorSmall, anchorBig, width, height);
        this.document.getPictureList().add(control);

        // An image with converted bytes keeps a link record of type "0", whose key the container
        // computes from the original, unconverted bytes.
        if (savedBytes != null) {
            control.getLinkData().type = "0";
            control.getLinkData().key = this.owner.getContainer().computeKey(bytes, null);
        }

        return control;
    }

    /**
     * Returns null inside a text context. The button is numbered and appended by addWithBytes in
     * both branches, but the returned store id becomes its image id only when image bytes are
     * given. validateCell checks the first and third arguments, which are also the first and third
     * anchor values.
     */
    public ButtonObject addHyperlink(int batchId, int batchIdSpan, int x, int width, int y, int height, byte[] imageBytes) {
        if (this.isReadOnlyContext()) {
            return null;
        }

        ArgumentChecker.validateCell(batchId, x);

        ButtonObject button = new ButtonObject(this);

        if (imageBytes != null) {
            button.setImageId(this.addWithBytes(button, imageBytes));
        } else {
            this.addWithBytes(button, null);
        }

        button.getProperties().getAnchor().setPlacementType(1);
        button.setAnchor(batchId, batchIdSpan, x, width, y, height);

        // The control id counter lives on the SheetCollection, so it is shared with
        // createShapeOfKind and with every collection of that owner; pre-incrementing means a
        // counter at 4 hands out 5.
        this.getOwner().controlIdCounter++;


        button.setControlId(this.getOwner().controlIdCounter);

        this.document.getButtonList().add(button);
        return button;
    }

    int getCounter() {
        return this.idCounter;
    }

    /**
     * Keeps only the low 16 bits, so 65537 is stored as 1 and -1 as 65535.
     */
    void setCounter(int value) {
        this.idCounter = value & 65535;
    }

    /**
     * Comment shapes (type 25) are left in place here; removeInRect and the comment-aware paths of
     * removeShapeAndCleanup can still drop them. Every other shape goes through
     * removeShapeAndCleanup.
     */
    public void removeShape(BasePart shape) {
        if (shape.getShapeType() == 25) {
            return;
        }
        this.removeShapeAndCleanup(shape);
    }

    /**
     * Copies the shapes of source that lie inside range into this collection and moves each copy
     * by the distance between range and rangeTo. When comments are requested, they are copied
     * first as a cell-range copy between the two worksheets.
     */
    void copyFromWithOffset(ShapeCollection2 source, final Box range, final Box rangeTo, final CopyOptions args) throws Exception {
        if (args.includeComments) {
            final CellRange actualRange = new CellRange(range, source.getDocument().getCells());
            final CellRange actualRangeTo = new CellRange(rangeTo, this.getDocument().getCells());
            this.getDocument().comments.copyRange(actualRange, actualRangeTo, false, args);
        }

        final int count = source.getCount();

        for (int i = 0; i < count; i++) {
            BasePart shape = source.getItemAt(i);

            // With skipEmpty, a shape whose width or height is below Double.MIN_VALUE, that is,
            // zero or negative, is skipped unless it is type 1. Grouped shapes and comment shapes
            // are skipped in every case.
            if (args.skipEmpty && (shape.getWidth() < Double.MIN_VALUE || shape.getHeight() < Double.MIN_VALUE)) {
                switch (shape.getShapeType()) {
                    case 1:
                        break;

                    default:
                        continue;
                }
            }

            if (shape.isInGroup() || shape.getShapeType() == 25) {
                continue;
            }

            // Placement is forced to 2 while the bounds are read and to 1 while copying. The
            // source gets its own placement back after each shape, and the copy is set to that
            // original placement too.
            final int shapePlacement = shape.getPlacement();
            shape.setPlacement(2);

            // An edge offset at its limit or at 0 moves the edge by one cell: a left offset at
            // MAX_COLUMN_OFFSET counts from the next column, a right offset of 0 from the previous
            // one, and the rows work the same way. The four variables hold, in order, first
            // column, last column, first row and last row.
            int left = shape.getLeftColumnOffset() == OffsetLimit.MAX_COLUMN_OFFSET ? shape.getLeftColumn() + 1 : shape.getLeftColumn();
            int top = shape.getRightColumnOffset() == 0 ? shape.getRightColumn() - 1 : shape.getRightColumn();
            int right = shape.getTopRowOffset() == OffsetLimit.MAX_ROW_OFFSET ? shape.getTopRow() + 1 : shape.getTopRow();
            int bottom = shape.getBottomRowOffset() == 0 ? shape.getBottomRow() - 1 : shape.getBottomRow();

            // xOffset is a row delta and yOffset a column delta: a range starting at row 2, column
            // 1 and a rangeTo starting at row 10, column 4 give 8 and 3, which are added to the
            // copy's anchor row and column.
            final int xOffset = rangeTo.startRow - range.startRow;
            final int yOffset = rangeTo.startColumn - range.startColumn;

            // Only shapes lying entirely inside the source range are copied; a shape that crosses
            // any edge stays behind.
            if (left >= range.startColumn && top <= range.endColumn && right >= range.startRow && bottom <= range.endRow) {
                shape.setPlacement(1);
                final BasePart copy = this.copyShape(shape, null, args);
                copy.getProperties().getAnchor().setRow(copy.getProperties().getAnchor().getRow() + xOffset);
                copy.getProperties().getAnchor().setColumn(copy.getProperties().getAnchor().getColumn() + yOffset);
                copy.setPlacement(shapePlacement);
            }

            shape.setPlacement(shapePlacement);
        }
    }

    /**
     * Copies every top-level shape of source; grouped shapes are reached through their group in
     * copyShape. When this list is empty, it decides whether the two lists count as the same,
     * which holds on a full copy or when both share a SheetCollection and the same TextContext
     * status, and then takes over source's cachedItems list by reference.
     */
    void copyAll(ShapeCollection2 source, CopyOptions args) throws Exception {
        boolean isSameList = false;

        if (this.getCount() == 0) {
            isSameList = args.isFullCopy() || (this.storage == source.storage && this.isReadOnlyContext() == source.isReadOnlyContext());

            if (isSameList) {
                this.cachedItems = source.cachedItems;
            }
        }

        this.bytes = source.bytes;

        if (args.isFullCopy()) {
            this.name = source.name;
        }

        for (Iterator iterator = source.iterator(); iterator.hasNext();) {
            BasePart allShape = (BasePart) iterator.next();
            if (allShape.isInGroup()) {
                continue;
            }

            // Type 29 entries are recreated only in the same-list case, and only when they carry
            // extra info not marked skipped; all others are dropped. A virtual entry becomes a
            // type 29 BasePart through addShapeOfType, a non-virtual one becomes a KeyKind through
            // addShapeByKind, and both receive the source's value and index.
            if (allShape.getShapeType() == 29) {
                if (isSameList) {
                    if (allShape.extraInfo == null || allShape.extraInfo.skipped) {
                        continue;
                    }

                    BasePart item;
                    if (allShape.isVirtual()) {
                        item = this.addShapeOfType(29, 1, 0, 0, 0, 0);
                    } else {
                        item = this.addShapeByKind(29, 0, 0, 0, 0, 0, 0);
                    }

                    item.extraInfo = new ShapeExtraInfo();
                    item.extraInfo.value = allShape.extraInfo.value;
                    item.extraInfo.index = allShape.extraInfo.index;
                }
            } else {
                this.copyShape(allShape, null, args);
            }
        }
    }

    /**
     * Creates a shape of the same class as srcShape in this collection, copies its state with
     * args, and registers the copy in the matching worksheet list. The order of addShape and
     * copyFrom differs between cases, so the copy is numbered either before or after its state is
     * copied. When group is given, the finished copy becomes its child, which is how case 0
     * rebuilds a group's children.
     */
    BasePart copyShape(BasePart srcShape, BlankObject group, CopyOptions args) throws Exception {
        BasePart copy = null;

        switch (srcShape.getShapeType()) {
            case 0:
                BlankObject actualSrcGroup = (BlankObject) srcShape;
                BlankObject actualDstGroup = new BlankObject(this);
                copy = actualDstGroup;
                this.addShape(actualDstGroup);
                actualDstGroup.copyFrom(actualSrcGroup, args);

                // Copy group items
                final BasePart[] items = actualSrcGroup.getChildren();
                // A group with no children only recomputes its bounds; otherwise each child is
                // copied recursively with the new group as parent.
                if (items == null || items.length == 0) {
                    actualDstGroup.updateBounds();
                    break;
                }

                for (final BasePart item : items) {
                    this.copyShape(item, actualDstGroup, args);
                }

                break;

            case 1:
                BasicShape shape1 = (BasicShape) srcShape;
                BasicShape target2 = new BasicShape(this);
                copy = target2;
                target2.copyFrom(shape1, args);
                this.addShape(target2);
                break;

            case 2:
                RectangleObject shape2 = (RectangleObject) srcShape;
                RectangleObject target3 = new RectangleObject(this);
                copy = target3;
                target3.copyFrom(shape2, args);
                this.addShape(target3);
                break;

            case 3:
                LinkedRowOptions shape3 = (LinkedRowOptions) srcShape;
                LinkedRowOptions target4 = new LinkedRowOptions(this);
                copy = target4;
                target4.copyFrom(shape3, args);
                this.addShape(target4);
                break;

            case 4:
                EncodingHelper shape4 = (EncodingHelper) srcShape;
                EncodingHelper target5 = new EncodingHelper(this);
                copy = target5;
                target5.copyFrom(shape4, args);
                this.addShape(target5);
                break;

            case 5:
                // Text-context shapes need a TextContext. Outside one, a new context is made for
                // the worksheet, its shape is filled and appended, and the context is registered
                // with the document. Inside one, the context is duplicated and its shape is
                // filled, but that shape is not appended here.
                TextContext textContext = this.getTextContext();
                if (textContext == null) {
                    TextContext newContext = new TextContext(this.document);
                    newContext.getShape().copyFrom((ContextShape) srcShape, args);
                    copy = newContext.getShape();
                    this.addShape(newContext.getShape());
                    this.document.textContexts.add(newContext);
                    break;
                }
                TextContext contextCopy = textContext.duplicate(false);
                contextCopy.getShape().copyFrom((ContextShape) srcShape, args);
                copy = contextCopy.getShape();
                break;

            case 6:
                LabelObject shape5 = (LabelObject) srcShape;
                LabelObject target7 = new LabelObject(this);
                copy = target7;
                this.addShape(target7);
                target7.copyFrom(shape5, args);
                if (!this.isReadOnlyContext()) {
                    this.document.getLabelList().add(target7);
                }
                break;

            case 7:
                YShape shape6 = (YShape) srcShape;
                YShape target8 = new YShape(this);
                copy = target8;
                this.addShape(target8);
                target8.copyFrom(shape6, args);
                break;

            case 8:
                ControlObject shape7 = (ControlObject) srcShape;
                ControlObject target9 = new ControlObject(this);
                this.addShape(target9);
                copy = target9;
                target9.copyFrom(shape7, args);
                if (!this.isReadOnlyContext()) {
                    this.document.getPictureList().add(target9);
                }
                break;

            case 9:
                FreeformObject shape8 = (FreeformObject) srcShape;
                FreeformObject target10 = new FreeformObject(this);
                copy = target10;
                target10.copyFrom(shape8, args);
                this.addShape(target10);
                break;

            case 11:
                RadioButtonObject shape9 = (RadioButtonObject) srcShape;
                RadioButtonObject target11 = new RadioButtonObject(this);
                copy = target11;
                this.addShape(target11);
                target11.copyFrom(shape9, args);
                // Radio buttons are entered in the list of the sheet at this worksheet's index in
                // the SheetCollection, with no text-context check.
                this.storage.getSheet(this.document.getIndex()).getRadioButtonList().add(target11);
                break;

            case 12:
                CheckBoxObject shape10 = (CheckBoxObject) srcShape;
                CheckBoxObject target12 = new CheckBoxObject(this);
                copy = target12;
                this.addShape(target12);
                target12.copyFrom(shape10, args);
                break;

            case 14:
                ShapeStyleElement shape11 = (ShapeStyleElement) srcShape;
                ShapeStyleElement target13 = new ShapeStyleElement(this);
                copy = target13;
                this.addShape(target13);
                target13.copyFrom(shape11, args);
                break;

            case 16:
                ListBoxObject shape12 = (ListBoxObject) srcShape;
                ListBoxObject target14 = new ListBoxObject(this);
                copy = target14;
                this.addShape(target14);
                target14.copyFrom(shape12, args);
                break;

            case 17:
                ComboBoxObject shape13 = (ComboBoxObject) srcShape;
                ComboBoxObject target15 = new ComboBoxObject(this);
                copy = target15;
                this.addShape(target15);
                target15.copyFrom(shape13, args);
                break;

            case 18:
                ChartObject shape14 = (ChartObject) srcShape;
                ChartObject target16 = new ChartObject(this);
                copy = target16;
                this.addShape(target16);
                target16.copyFrom(shape14, args);
                break;

            case 19:
                LineObject shape15 = (LineObject) srcShape;
                LineObject target17 = new LineObject(this);
                copy = target17;
                this.addShape(target17);
                target17.copyFrom(shape15, args);
                break;

            case 20:
                SharedStringRecord shape16 = (SharedStringRecord) srcShape;
                SharedStringRecord target18 = new SharedStringRecord(this);
                copy = target18;
                this.addShape(target18);
                target18.copyFrom(shape16, args);
                break;

            case 24:
                ButtonObject shape17 = (ButtonObject) srcShape;
                ButtonObject target19 = new ButtonObject(this);
                copy = target19;
                target19.copyFrom(shape17, args);
                this.addShape(target19);
                if (!this.isReadOnlyContext()) {
                    this.document.getButtonList().add(target19);
                }
                break;

            case 25:
                // A comment copy gets a new Comment at the old comment's row and column in this
                // worksheet's comment collection. The comment is registered there only outside a
                // text context, while its shape is appended in every case.
                Comment oldComment = ((BaseShape) srcShape).getComment();

                Comment newComment = new Comment(this.getDocument().comments, oldComment.getRow(), oldComment.getColumn());
                newComment.getShape().copyFrom((BaseShape) srcShape, args);
                copy = newComment.getShape();
                this.addShape(newComment.getShape());

                if (!this.isReadOnlyContext()) {
                    this.document.comments.add(newComment);
                }

                break;

            case 30:
                KeyKind shape18 = (KeyKind) srcShape;
                KeyKind target20 = new KeyKind(this);
                copy = target20;
                target20.copyFrom(shape18, args);
                // A KeyKind copied from inside a group is kept out of the list when the copy is
                // virtual; it is still returned and, when a group is given, still becomes a child.
                if (shape18.isInGroup() && target20.isVirtual()) {
                    break;
                }
                this.addShape(target20);

                break;

            case 31:
                ExtensionShape shape19 = (ExtensionShape) srcShape;
                ExtensionShape target21 = new ExtensionShape(this, null);
                copy = target21;
                this.addShape(target21);
                target21.copyFrom(shape19, args);
                break;

            // Type 32 returns null before the post-processing below, so no group child is added.
            case 32:
                return null;

            case 33:
                ModelShape shape20 = (ModelShape) srcShape;
                ModelShape target22 = new ModelShape(this);
                copy = target22;
                this.addShape(target22);
                target22.copyFrom(shape20, args);
                break;

            case 34:
                InkPart shape21 = (InkPart) srcShape;
                InkPart target23 = new InkPart(this);
                copy = target23;
                this.addShape(target23);
                target23.copyFrom(shape21, args);
                break;

            case 35:
                ChartExShape shape22 = (ChartExShape) srcShape;
                ChartExShape target24 = new ChartExShape(this, null);
                copy = target24;
                this.addShape(target24);
                target24.copyFrom(shape22, args);
                break;

            case 36:
                ContentPartShape shape23 = (ContentPartShape) srcShape;
                ContentPartShape target25 = new ContentPartShape(this);
                target25.copyFrom(shape23, args);
                copy = target25;
                this.addShape(target25);
                break;

            // Any other code, including 10, 13 and 15, which have no case, gets a plain BasePart
            // with the same type code.
            default:
                copy = new BasePart(this, srcShape.getShapeType(), this);

                copy.copyFrom(srcShape, args);
                this.addShape(copy);
                break;
        }

        // When the source belongs to another SheetCollection and this is not a full copy, the
        // linked formula's cache is dropped, so the copy carries no cached value from there.
        if (this.getOwner() != srcShape.getSheetCollection() && copy.getLinkedFormula() != null && !args.isFullCopy()) {
            copy.getLinkedFormula().cache = null;
        }

        // On a full copy from another SheetCollection, the copy keeps the source id, overwriting
        // the one addShape gave it, and idCounter is raised to that id so later numbering starts
        // above it. Keeping id 40 with idCounter at 12 sets idCounter to 40, and the next new
        // shape gets 41.
        if (this.getOwner() != srcShape.getSheetCollection() && args.isFullCopy() && srcShape.getId() != copy.getId()) {
            copy.setId(srcShape.getId());
            if (this.idCounter < copy.getId()) {
                this.idCounter = copy.getId();
            }
        }

        if (group != null) {
            group.addChild(copy);
        }

        return copy;
    }

    /**
     * Marks every child as grouped before any is moved, then shifts each child's coordinates by
     * the group's bounds origin and attaches it, keeping its width and height. A child at (10, 20)
     * in a group whose bounds start at (100, 50) ends at (110, 70).
     */
    void offsetGroupChildren(BlankObject group, BasePart[] children) {
        for (BasePart child : children) {
            child.getProperties().getFlags().setInGroup(true);
        }

        double xOffset = group.getBounds().x;
        double yOffset = group.getBounds().y;

        for (int i = 0; i < children.length; i++) {
            double[] position = children[i].getBoundsInfo().getCoordinates();
            children[i].setRectangle(0, false, position[0] + xOffset, position[1] + yOffset, position[2], position[3]);
            group.addChild(children[i]);
        }
    }

    /**
     * Removal by index with full cleanup, unlike removeIndex, which only fixes connector indices
     * and drops the entry.
     */
    @Override
    public void removeAt(int index) {
        this.removeShapeAndCleanup(this.getItemAt(index));
    }

    /**
     * Removes at once through removeShape, so comment shapes are still ignored.
     */
    public void removeShapeLater(BasePart shape) {
        this.removeShape(shape);
    }

    /**
     * Empties the list and releases its shapes from the store. Outside a text context, it then
     * clears the worksheet's text contexts and comments, and also its pictures, labels and radio
     * buttons when the worksheet reports having them.
     */
    @Override
    public void clear() {
        this.clearItems();
        if (!this.isReadOnlyContext()) {
            this.getDocument().textContexts.clear();
            if (this.getDocument().hasPictures()) {
                this.getDocument().pictures.clear();
            }
            if (this.getDocument().hasLabels()) {
                this.getDocument().labels.clear();
            }
            if (this.getDocument().hasRadioButtons()) {
                this.getDocument().radioButtons.clear();
            }
            this.getDocument().comments.clearAll();
        }
    }

    /**
     * The count is read before clearing so that releaseShapes receives the number of entries
     * dropped; no per-shape cleanup or worksheet list update happens here.
     */
    void clearItems() {
        final int count = this.innerList.size();
        this.innerList.clear();
        this.getStorage().releaseShapes(count);
    }

    /**
     * Same as removeAt: full cleanup for the shape at the index.
     */
    void removeItemAt(int index) {
        this.removeShapeAndCleanup(this.getItemAt(index));
    }

    // Shifts the connection indices after shapes were inserted (positive count) or removed (negative count).
    private void shiftIndices(int rowsOrCols, int rowsOrColsCount) {
        // A count of zero leaves every link untouched.
        if (rowsOrColsCount == 0) {
            return;
        }

        // For a removal, the deleted block runs from rowsOrCols to arg: start 3 with count -2
        // gives arg 4, so links to 3 or 4 become -1 and a link to 7 becomes 5. Shapes whose own
        // index lies in the block are skipped, and a shifted result below 0 also becomes -1.
        if (rowsOrColsCount < 0) {
            int arg = rowsOrCols - rowsOrColsCount - 1;

            for (int i = 0; i < this.getCount(); i++) {
                if (!(i >= rowsOrCols && i <= arg)) {
                    final ConnectionInfo link = this.getItemAt(i).connection;
                    if (link != null) {
                        if (link.startIndex != -1 && link.startIndex >= rowsOrCols) {
                            if (link.startIndex <= arg) {
                                link.startIndex = -1;
                            } else {
                                link.startIndex += rowsOrColsCount;
                                if (link.startIndex < 0) {
                                    link.startIndex = -1;
                                }
                            }
                        }

                        if (link.endIndex != -1 && link.endIndex >= rowsOrCols) {
                            if (link.endIndex <= arg) {
                                link.endIndex = -1;
                            } else {
                                link.endIndex += rowsOrColsCount;
                                if (link.endIndex < 0) {
                                    link.endIndex = -1;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // For an insertion, every link at or above the start moves up by the count: inserting
            // 3 at index 2 turns a link to 2 into 5 and leaves a link to 1 alone; -1 marks no link
            // and is never shifted.
            for (int i = 0; i < this.getCount(); i++) {
                final ConnectionInfo link = this.getItemAt(i).connection;

                if (link != null) {
                    if (link.startIndex != -1 && link.startIndex >= rowsOrCols) {
                        link.startIndex += rowsOrColsCount;
                    }

                    if (link.endIndex != -1 && link.endIndex >= rowsOrCols) {
                        link.endIndex += rowsOrColsCount;
                    }
                }
            }
        }
    }

    /**
     * Fixes connector indices for a single removed position, then drops the entry without store or
     * worksheet cleanup.
     */
    void removeIndex(int index) {
        this.shiftIndices(index, -1);
        this.innerList.remove(index);
    }

    /**
     * An index at or past the end appends instead of inserting.
     */
    void insertAt(int index, BasePart shape) {
        if (index >= this.getCount()) {
            ListHelper.addItem(this.innerList, shape);
        } else {
            this.innerList.add(index, shape);
        }
    }

    /**
     * Removal from the list by element only; the id, store entry, connectors and worksheet lists
     * are left as they are.
     */
    void removeItem(BasePart item) {
        this.innerList.remove(item);
    }

    /**
     * The match is on shape id, not type. Only the first shape with that id is removed, and the
     * loop stops right after the removal, so the iterator is not advanced over the changed list.
     */
    void removeByType(int index) {
        for (Iterator iterator = this.iterator(); iterator.hasNext();) {
            BasePart shape = (BasePart) iterator.next();
            if (shape.getId() == index) {
                this.removeShapeAndCleanup(shape);
                break;
            }
        }
    }

    /**
     * Applies transform with the same box and processor to every shape, in list order.
     */
    void transformShapes(Box source, int processor) {
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            ((BasePart) iterator.next()).transform(source, processor);
        }
    }

    /**
     * Walks backward so that removing index i does not shift the shapes still to be visited.
     * Without the filter every affected shape is removed; with it, only affected comment shapes
     * (type 25) are. The worksheet's comments are updated afterwards in both cases.
     */
    void removeInRect(int rowFrom, int rowTo, int colFrom, int colTo, boolean isObjsFilter) {
        for (int i = this.getCount() - 1; i > -1; i--) {
            final BasePart shape = this.getItemAt(i);

            if (shape.isAffectedBy(rowFrom, rowTo, colFrom, colTo, isObjsFilter)) {
                if (!isObjsFilter || shape.getShapeType() == 25) {
                    this.removeAt(i);
                }
            }
        }

        this.document.comments.update();
    }

    void transformShapesAlt(Box source, int processor) {
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            ((BasePart) iterator.next()).transformAlt(source, processor);
        }
    }

    /**
     * Same as removeInRect, but it tests with isAffectedByAlt and skips the final comments update.
     */
    void removeInRectAlt(int rowFrom, int rowTo, int colFrom, int colTo, boolean isObjsFilter) {
        for (int i = this.getCount() - 1; i > -1; i--) {
            final BasePart shape = this.getItemAt(i);

            if (shape.isAffectedByAlt(rowFrom, rowTo, colFrom, colTo, isObjsFilter)) {
                if (!isObjsFilter || shape.getShapeType() == 25) {
                    this.removeAt(i);
                }
            }
        }
    }

    /**
     * Uses the removed shape's z-order as its index: links pointing to it become -1 and links
     * above it move down by one, so with z-order 3 a link to 5 becomes 4. removeShapeAndCleanup
     * calls it before the shape leaves the list.
     */
    private void updateIndices(BasePart shape) {
        final int index = shape.getZOrder();
        final Iterator shapes = this.iterator();

        while (shapes.hasNext()) {
            final ConnectionInfo link = ((BasePart) shapes.next()).connection;

            if (link != null) {
                if (link.startIndex == index) {
                    link.startIndex = -1;
                } else if (link.startIndex > index) {
                    link.startIndex--;
                }

                if (link.endIndex == index) {
                    link.endIndex = -1;
                } else if (link.endIndex > index) {
                    link.endIndex--;
                }
            }
        }
    }

    /**
     * Removes a shape together with everything tied to it. A group's children are removed first,
     * then the shape's entry in its own group's child list, its connector links and its list
     * entry, and, when the collection belongs to a Worksheet, its entry in the matching worksheet
     * list. A group left without children is removed in turn.
     */
    void removeShapeAndCleanup(BasePart shape) {
        if (shape.isGroup()) {
            BasePart[] children = ((BlankObject) shape).getChildren();
            // A group with no children skips this block and is removed like any other shape.
            if (children != null && children.length != 0) {
                for (BasePart child : children) {
                    this.removeShapeAndCleanup(child);
                }
                // Removing the last child has already removed this group.
                if (!this.innerList.contains(shape)) {
                    return;
                }
            }
        }

        // The shape is found in its group by identity, and only its first occurrence is removed.
        if (shape.isInGroup()) {
            BlankObject group = shape.getGroup();
            if (group.getChildList() != null) {
                for (int i = 0; i < group.getChildList().size(); i++) {
                    if (group.getChildList().get(i) == shape) {
                        group.getChildList().remove(i);
                        break;
                    }
                }
            }
        }

        this.updateIndices(shape);
        this.innerList.remove(shape);

        // Only a worksheet-owned collection updates the document lists. Pictures also release
        // their image index from the SheetCollection, and type 20 shapes lower the store's record
        // counter by one.
        if (this.context instanceof Worksheet) {
            switch (shape.getShapeType()) {
                case 5:
                    this.document.textContexts.remove(((ContextShape) shape).getTextContext());
                    break;

                case 6:
                    this.document.labels.remove((LabelObject) shape);
                    break;
                case 8:
                    ControlObject control = (ControlObject) shape;
                    this.document.pictures.remove(control);
                    this.getOwner().releaseImage(control.getImageIndex());
                    break;
                case 11:
                    this.document.radioButtons.remove((RadioButtonObject) shape);
                    break;
                case 20:
                    this.getStorage().getRecordCounter().setValue(this.getStorage().getRecordCounter().getValue() - 1);
                    break;
                case 24:
                    this.document.buttons.remove((ButtonObject) shape);
                    break;
                case 25:
                    this.document.comments.remove(((BaseShape) shape).getComment());
                    break;
            }
        }

        // Removing the last child of a group removes the group as well, which the early return for
        // groups above relies on.
        if (shape.isInGroup()) {
            BlankObject group = shape.getGroup();
            if (group.getChildList() == null || group.getChildList().size() == 0) {
                this.removeShapeAndCleanup(group);
            }
        }
    }

    /**
     * Only shapes whose control data source has kind 4 take part, and their cell link index is
     * compared after adding 1. Mode 0 asks whether the link points at shapeIdx; mode 1 moves down
     * every link at or after it. With shapeIdx 3, index 2 matches in mode 0 and becomes 1 in mode
     * 1, index 5 becomes 4, and index 0 is untouched. Mode 1 always returns false.
     */
    boolean matchesEdit(int shapeIdx, BasePart shape, int editType) {
        if (shape.controlData != null && shape.controlData.source != null && shape.controlData.source.getKind() == 4) {
            CellLink task = shape.getLinkInfo().getCellLink();

            if (editType == 0) {
                if (task.index + 1 == shapeIdx) {
                    return true;
                }
            } else if (editType == 1 && task.index != -1 && task.index + 1 >= shapeIdx) {
                task.index--;
            }
        }

        return false;
    }

    /**
     * Mode 0 reports whether any shape refers to position shapeIdx and returns at the first hit;
     * mode 1 lowers references past it by one. Types 8, 24, 30 and 34 check option 16644, the cell
     * link and, for pictures, the picture link. Text-context shapes hand the question to their
     * context, and all others check only the cell link.
     */
    boolean hasRelatedShape(int shapeIdx, int updateCtx) {
        for (Iterator iterator = this.iterator(); iterator.hasNext();) {
            BasePart shape = (BasePart) iterator.next();
            switch (shape.getShapeType()) {
                case 8:
                case 24:
                case 30:
                case 34:
                    int macroIdx = shape.getProperties().getOptions().getInt(16644, 0);

                    // An option value of 0 means none is set. The stored value is compared with
                    // shapeIdx directly, and mode 1 lowers only values strictly greater, whereas
                    // the cell link and picture link indices get 1 added first.
                    if (macroIdx != 0) {
                        if (updateCtx == 0) {
                            if (macroIdx == shapeIdx) {
                                return true;
                            }
                        } else if (updateCtx == 1) {
                            if (macroIdx > shapeIdx) {
                                shape.getProperties().getOptions().set(16644, 0, Integer.valueOf(macroIdx - 1));
                            }
                        }
                    }

                    if (matchesEdit(shapeIdx, shape, updateCtx)) {
                        return true;
                    }

                    // A picture's sheet index of -1 is skipped; otherwise index + 1 is compared
                    // or, in mode 1, lowered when it exceeds shapeIdx. The external reference
                    // index follows the same rule.
                    if (shape.getShapeType() == 8 && shape.pictureLink != null) {
                        ControlObject control = TypeCast.safeCast(shape, ControlObject.class);

                        if (control.isLinked() && control.pictureLink.sheetIndex != -1) {
                            if (updateCtx == 0) {
                                if (control.pictureLink.sheetIndex + 1 == shapeIdx) {
                                    return true;
                                }
                            } else if (updateCtx == 1) {
                                if (control.pictureLink.sheetIndex + 1 > shapeIdx) {
                                    control.pictureLink.sheetIndex--;
                                }
                            }
                        }

                        if (control.pictureLink != null && control.pictureLink.externalRef != null) {
                            if (updateCtx == 0) {
                                if (control.pictureLink.externalRef.index + 1 == shapeIdx) {
                                    return true;
                                }
                            } else if (updateCtx == 1) {
                                if (control.pictureLink.externalRef.index + 1 > shapeIdx) {
                                    control.pictureLink.externalRef.index--;
                                }
                            }
                        }
                    }

                    break;

                case 5:
                    if (((ContextShape) shape).getTextContext().hasReference(shapeIdx, updateCtx)) {
                        return true;
                    }
                    break;

                default:
                    if (this.matchesEdit(shapeIdx, shape, updateCtx)) {
                        return true;
                    }
                    break;
            }
        }

        return false;
    }

    /**
     * Numbers a new shape (id 0) with the next idCounter value and stores it with its data in the
     * ShapeDataStore, returning the store's id. A shape that already has an id is only appended,
     * and 0 is returned. With idCounter at 4, a new shape gets id 5.
     */
    int addWithBytes(BasePart shape, byte[] bytes) {
        int id = 0;

        if (shape.getId() == 0) {
            this.idCounter++;
            shape.setId(this.idCounter);
            id = this.owner.addWithData(shape, bytes);
        }

        ListHelper.addItem(this.innerList, shape);
        return id;
    }

    /**
     * Same numbering as addWithBytes but without data. Store registration happens only for id 0,
     * so a shape with an existing id keeps it and is just appended.
     */
    void addShape(BasePart shape) {
        if (shape.getId() == 0) {
            this.idCounter++;
            shape.setId(this.idCounter);

            this.owner.register(shape);
        }

        ListHelper.addItem(this.innerList, shape);
    }

    /**
     * Appends without numbering or store registration.
     */
    void addShapeRaw(BasePart shape, DocumentStream placement) {
        ListHelper.addItem(innerList, shape);
    }

    /**
     * True when the collection belongs to a TextContext; several adders then return null or skip
     * the worksheet lists.
     */
    boolean isReadOnlyContext() {
        return this.context instanceof TextContext;
    }

    /**
     * True when the context is a PictureNonVisual.
     */
    boolean isGroupContext() {
        return this.context instanceof PictureNonVisual;
    }

    Object getContext() {
        return this.context;
    }

    /**
     * Returns the context as a TextContext; copyShape and createShapeOfKind treat null as not
     * being inside one.
     */
    TextContext getTextContext() {
        return TypeCast.safeCast(this.context, TextContext.class);
    }

    /**
     * Returns the SheetCollection kept in the storage field, not the ShapeDataStore that
     * getStorage returns.
     */
    SheetCollection getOwner() {
        return this.storage;
    }

    Worksheet getDocument() {
        return this.document;
    }

    /**
     * True as soon as one shape has type 19, the code createShape maps to LineObject.
     */
    boolean containsType19() {
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            if (((BasePart) iterator.next()).getShapeType() == 19) {
                return true;
            }
        }

        return false;
    }

    /**
     * Passes every formula held by the shapes through the ReferenceUpdater. A text-context shape
     * is handed to its context when enterState(3) accepts it, followed by enterState(6); otherwise
     * it is processed like any other shape. The walk returns as soon as isStopped reports true
     * after a text-context update, a linked-formula update, or a macro or link formula.
     */
    void applyRenderer(ReferenceUpdater renderer) {
        if (this.getCount() < 1) {
            return;
        }

        final boolean renderRefs = renderer.tracksShapes();
        final UpdateContext context = renderer.getContext();

        for (Iterator iterator = this.iterator(); iterator.hasNext();) {
            BasePart shape = (BasePart) iterator.next();
            if (shape.getShapeType() == 5 && renderer.enterState(3)) {
                ((ContextShape) shape).getTextContext().update(renderer);

                if (renderer.isStopped()) {
                    return;
                }

                renderer.enterState(6);
                continue;
            }

            // With shape tracking on, the context records which shape owns the formulas about to
            // be processed.
            if (renderRefs) {
                context.currentShape = shape;
            }

            if (shape.getLinkedFormula() != null) {
                shape.getLinkedFormula().update(renderer);

                if (renderer.isStopped()) {
                    return;
                }
            }

            // Each of the three byte formulas is replaced by the updater's result only when
            // process returns true, and null formulas are skipped. No stop check follows the input
            // formula.
            byte[] data = shape.macroFormula;
            if (data != null) {
                if (renderer.process(data, 0, data.length)) {
                    shape.macroFormula = renderer.getResult();
                }
                if (renderer.isStopped()) {
                    return;
                }
            }

            data = shape.linkFormula;
            if (data != null) {
                if (renderer.process(data, 0, data.length)) {
                    shape.linkFormula = renderer.getResult();
                }
                if (renderer.isStopped()) {
                    return;
                }
            }

            data = shape.inputFormula;
            if (data != null) {
                if (renderer.process(data, 0, data.length)) {
                    shape.inputFormula = renderer.getResult();
                }
            }
        }
    }

    /**
     * The two masks combine to 0x200, so this is true exactly when options lacks bit 0x200: 0x300
     * gives false and 0x100 gives true. The other bits of the first mask are the ones
     * createShapeOfKind tests for types 5, 8 and 24.
     */
    static boolean isInvalidFlags(int flags) {
        return (flags & 0x18000300 & 0xe7fffeff) == 0;
    }

    /**
     * Builds and appends the shape for a type code together with its option bits, returning null
     * when the required bit is missing: 0x100 for type 5, 0x8000000 for type 8, 0x10000000 for
     * type 24, and 0x200, through isInvalidFlags, for all others. Labels, pictures and radio
     * buttons join their worksheet lists outside a text context; buttons always join theirs and
     * get the next shared control id.
     */
    BasePart createShapeOfKind(int shapeType, int maskedBackup, int options) {
        BasePart newShape = null;
        switch (shapeType) {
            case 0:
                if (ShapeCollection2.isInvalidFlags(options)) {
                    return null;
                }
                newShape = new BlankObject(this);
                break;
            case 1:
                if (ShapeCollection2.isInvalidFlags(options)) {
                    return null;
                }
                newShape = new BasicShape(this);
                break;

            case 2:
                if (ShapeCollection2.isInvalidFlags(options)) {
                    return null;
                }
                newShape = new RectangleObject(this);
                break;

            case 3:
                if (ShapeCollection2.isInvalidFlags(options)) {
                    return null;
                }
                newShape = new LinkedRowOptions(this);
                break;

            case 4:
                if (ShapeCollection2.isInvalidFlags(options)) {
                    return null;
                }
                newShape = new EncodingHelper(this);
                break;

            case 6:
                if (ShapeCollection2.isInvalidFlags(options)) {
                    return null;
                }
                LabelObject lineShape = new LabelObject(this);
                newShape = lineShape;

                if (!this.isReadOnlyContext()) {
                    this.getDocument().getLabelList().add(lineShape);
                }
                break;

            case 7:
                if (ShapeCollection2.isInvalidFlags(options)) {
                    return null;
                }
                newShape = new YShape(this);
                break;

            case 5:
                if ((options & 0x100) == 0) {
                    return null;
                }

                // As in copyShape, a type 5 shape outside any TextContext gets a new registered
                // context, and inside one a duplicate of the current context; here both are
                // appended by addShape at the end.
                TextContext text = this.getTextContext();
                if (text == null) {
                    text = new TextContext(this.getDocument());
                    newShape = text.getShape();
                    this.document.textContexts.add(text);
                } else {
                    newShape = text.duplicate(false).getShape();
                }
                break;

            case 8:
                if ((options & 0x8000000) == 0) {
                    return null;
                }
                newShape = new ControlObject(this);

                if (!this.isReadOnlyContext()) {
                    this.document.getPictureList().add((ControlObject) newShape);
                }
                break;

            case 15:
                if (ShapeCollection2.isInvalidFlags(options)) {
                    return null;
                }
                newShape = new SpinButtonObject(this);
                break;

            case 14:
                if (ShapeCollection2.isInvalidFlags(options)) {
                    return null;
                }
                newShape = new ShapeStyleElement(this);
                break;

            case 11:
                if (ShapeCollection2.isInvalidFlags(options)) {
                    return null;
                }

                newShape = new RadioButtonObject(this);
                if (!this.isReadOnlyContext()) {
                    this.getDocument().getRadioButtonList().add((RadioButtonObject) newShape);
                }
                break;

            case 12:
                if (ShapeCollection2.isInvalidFlags(options)) {
                    return null;
                }
                newShape = new CheckBoxObject(this);
                break;

            case 16:
                if (ShapeCollection2.isInvalidFlags(options)) {
                    return null;
                }
                newShape = new ListBoxObject(this);
                break;

            case 17:
                if (ShapeCollection2.isInvalidFlags(options)) {
                    return null;
                }
                newShape = new ComboBoxObject(this);
                break;

            case 18:
                if (ShapeCollection2.isInvalidFlags(options)) {
                    return null;
                }
                newShape = new ChartObject(this);
                break;

            case 19:
                if (ShapeCollection2.isInvalidFlags(options)) {
                    return null;
                }
                newShape = new LineObject(this);
                break;

            case 20:
                if (ShapeCollection2.isInvalidFlags(options)) {
                    return null;
                }
                newShape = new SharedStringRecord(this);
                break;

            case 24:
                if ((options & 0x10000000) == 0) {
                    return null;
                }
                newShape = new ButtonObject(this);

                ButtonObject btn = (ButtonObject) newShape;

                this.getOwner().controlIdCounter++;
                btn.setControlId(this.getOwner().controlIdCounter);

                this.document.getButtonList().add(btn);

                break;

            default:
                if (ShapeCollection2.isInvalidFlags(options)) {
                    return null;
                }

                // Codes without a case use maskedBackup to choose the class: 1 gives
                // RectangleObject, 3 LinkedRowOptions, 19 EncodingHelper, 20 BasicShape, and any
                // other value a KeyKind holding it. The first three match addShapeByKindLite and
                // mapType.
                switch (maskedBackup) {
                    case 1:
                        newShape = new RectangleObject(this);
                        break;
                    case 3:
                        newShape = new LinkedRowOptions(this);
                        break;
                    case 19:
                        newShape = new EncodingHelper(this);
                        break;
                    case 20:
                        newShape = new BasicShape(this);
                        break;
                    default:
                        newShape = new KeyKind(this, maskedBackup);
                        break;
                }

                break;
        }

        // Every new shape starts without control data, fill image or image source before it is
        // numbered and appended, so refreshImages and matchesEdit skip it until these are set.
        newShape.controlData = null;
        newShape.fillImage = null;
        newShape.imageSource = null;

        this.addShape(newShape);
        return newShape;
    }

    /**
     * Generic accessor for BaseList; returns the same element as getItemAt.
     */
    @Override
    public Object get(int index) {
        return this.getItemAt(index);
    }
}
