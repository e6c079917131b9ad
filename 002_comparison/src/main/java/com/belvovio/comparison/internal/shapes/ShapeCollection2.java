/*
 * Keeps the ordered list of shapes owned by a group shape and builds every kind of shape that goes
 * into it. Most parameterless add methods construct a shape with this collection as parent, append
 * it and register it with ShapeRegistry, while create methods only build and configure a shape.
 * The public methods that take a position pair a create method with placeShape, which checks the
 * coordinates, appends the shape and sets its frame inside a beginPlacement and endPlacement pair.
 * moveShape and moveShapes reorder entries in place by shifting them. Removal first takes the
 * shape out of the parent slide's animation sequences and detaches it.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.slides.collections.Enumerator;
import com.belvovio.comparison.internal.core.api.slides.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.api.slides.collections.generic.GenericEnumerator;
import com.belvovio.comparison.internal.core.api.slides.collections.generic.ObjectList;
import com.belvovio.comparison.internal.core.api.slides.exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.api.slides.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.api.slides.runtime.cast.ObjectCast;
import com.belvovio.comparison.internal.core.api.slides.runtime.drawing.Bitmap;
import com.belvovio.comparison.internal.core.api.slides.runtime.drawing.SizeF;
import com.belvovio.comparison.internal.core.api.slides.runtime.imaging.ImageFormat;
import com.belvovio.comparison.internal.core.api.slides.runtime.io.MemoryStream;
import com.belvovio.comparison.internal.core.api.slides.runtime.ole.ClassIdentifier;
import com.belvovio.comparison.internal.core.api.slides.runtime.units.UnitConverter;
import com.belvovio.comparison.internal.core.api.slides.system.core.Disposable;
import com.belvovio.comparison.internal.core.api.slides.system.core.EnumUtil;
import com.belvovio.comparison.internal.core.api.slides.system.core.FloatUtil;
import com.belvovio.comparison.internal.core.api.slides.system.core.Guid;
import com.belvovio.comparison.internal.core.api.slides.system.core.IntUtil;
import com.belvovio.comparison.internal.core.api.slides.system.core.Predicate;
import com.belvovio.comparison.internal.core.api.slides.system.core.StringUtil;
import com.belvovio.comparison.internal.core.api.slides.system.core.SystemArray;

import java.util.Iterator;

/**
 * The owning GroupShape is kept by OwnedCollection as owner; getSlide and getOwnerSlide both
 * return it, and the creation code reaches the presentation through it.
 */
public final class ShapeCollection2 extends OwnedCollection<GroupShape> implements IShapeCollection {

    /**
     * Only storage and order of the collection: size, getShape, indexOf, copyTo and the
     * enumerators read straight from it, and every add, move and remove path in this class writes
     * to it.
     */
    final ObjectList<Shape2> shapes = new ObjectList<Shape2>();

    ShapeCollection2(GroupShape groupShape) {
        super(groupShape);
    }

    /**
     * Used only as a set: createAutoShape checks whether a shape type is one of these keys to
     * choose its style defaults, and the values are never read.
     */
    private static final Dictionary<Integer, Integer> textShapeTypes = DictionaryFactory.ofKeys(1, 2, 89, 90, 91, 92, 93,
            94, 95, 96, 97, 98, 99, 100, 101, 102, 103, 104);

    @Override
    public final int size() {
        return shapes.size();
    }

    @Override
    public final Shape2 getShape(int index) {
        // The index goes straight to the list, so range checking is left to ObjectList.get_Item.
        return shapes.get_Item(index);
    }

    /**
     * Appends without registering; callers that want the shape in ShapeRegistry call register
     * themselves after this.
     */
    final void addShape(AutoShape shape) {
        shapes.addItem(shape);
    }

    final void insertShape(int index, AutoShape shape) {
        shapes.insertItem(index, shape);
    }

    /**
     * Pattern shared by most parameterless add methods below: construct with this collection as
     * parent, append to the end of shapes, then register.
     */
    final AutoShape addGenericShape() {
        AutoShape shape = new AutoShape(this);
        addShape(shape);
        ShapeRegistry.register(shape);
        return shape;
    }

    final StyledShape addAutoShape(int shapeType) {
        // Delegates with style 0.
        return addAutoShapeWithStyle(shapeType, 0);
    }

    final StyledShape addAutoShapeWithStyle(int shapeType, int shapeStyle) {
        StyledShape shape = new StyledShape(this, shapeType);
        shape.setStyle(shapeStyle);
        addShape(shape);
        ShapeRegistry.register(shape);
        return shape;
    }

    final OleShape addGroupShape() {
        OleShape shape = new OleShape(this);
        addShape(shape);
        ShapeRegistry.register(shape);
        return shape;
    }

    final MediaShape addFrameShape() {
        MediaShape frame = new MediaShape(this);
        addShape(frame);
        ShapeRegistry.register(frame);
        return frame;
    }

    final GroupShapeHolder addSmartArtShape() {
        GroupShapeHolder shape = new GroupShapeHolder(this);
        addShape(shape);
        ShapeRegistry.register(shape);
        return shape;
    }

    /**
     * Order matters here: the SmartArt shape is created, then placed (appended and given its
     * frame), and only then is its diagram built, so build runs on a shape that is already in the
     * list with its final frame.
     */
    public final ISmartArt addSmartArt(float x, float y, float width, float height, int layout) {
        GroupShapeHolder shape = createSmartArt(layout);
        placeShape(-1, shape, x, y, width, height);
        shape.getDiagram().build();
        return shape;
    }

    /**
     * The layout check runs before anything is built, so a rejected layout leaves the collection
     * unchanged; otherwise the shape is bound to the owner's presentation and named, but not
     * added.
     */
    final GroupShapeHolder createSmartArt(int layout) {
        if (layout == 134) // custom layout
            throw new ArgumentException("Can't create SmartArt with Custom layout type", "layoutType");

        GroupShapeHolder shape = new GroupShapeHolder(this, getOwnerSlide().getPresentation(), layout);
        shape.setName("New Diagram");
        return shape;
    }

    /**
     * Resolves the key for the embedded data from its file extension. Example: if normalizing
     * gives xlsx, progId is "xlsx" and extension ".xlsx"; an existing "xlsx" key is used as is,
     * otherwise the first registered type whose extension equals ".xlsx" supplies its key, and
     * failing that a new entry keyed "xlsx" is added to the shared OleTypeRegistry. The resulting
     * shape is not added to this collection.
     */
    final ConnectorShape2 addOleObject(float width, float height, OleObjectData oleObject) {
        String progId = StringUtil.normalize(oleObject.getFileExtension());
        String extension = StringUtil.concat(".", progId);
        //Try to find a registered type with the same extension
        String key = progId;
        if (!OleTypeRegistry.getTypes().containsKey(progId)) {
            // Reset so that an empty key after the loop means no registered extension matched.
            key = StringUtil.EMPTY;
            Iterator enumerator = OleTypeRegistry.getTypes().getKeys().getEnumerator();
            try {
                while (enumerator.hasNext()) {
                    String item = (String) enumerator.next();
                    if (StringUtil.areEqual(((OleTypeInfo) OleTypeRegistry.getTypes().get_Item(item)).getExtension(), extension)) {
                        key = item;
                        break;
                    }
                }
            } finally {
                // The enumerator is disposed only if it implements Disposable, and this also runs
                // when the loop ends by break or by an exception.
                if (ObjectCast.isInstance(enumerator, Disposable.class)) ((Disposable) enumerator).dispose();
            }
            if (StringUtil.isNullOrEmpty(key)) {
                key = progId;
                // Registering the new type lets later objects with the same extension find it by
                // key directly.
                OleTypeRegistry.getTypes().addItem(progId, new OleTypeInfo(extension, new ClassIdentifier(), "0", "package"));
            }
        }
        final ConnectorShape2 oleObjShape = createOleObject(width, height, key);
        oleObjShape.setObjectData(oleObject);
        return oleObjShape;
    }

    /**
     * Builds the OLE frame with a substitute picture sized to the frame in pixels at 96 DPI. An
     * image already in the presentation's image collection is reused when its width and height
     * match exactly, so objects of the same size share one image. The shape is not added to this
     * collection.
     */
    final ConnectorShape2 createOleObject(float width, float height, String progId) {
        ConnectorShape2 shape = new ConnectorShape2(this);
        shape.setName("OleObject");
        shape.getGraphicFrameLock().setNoChangeAspect(true);
        shape.setProgId(progId);
        Presentation pres = (Presentation) getSlide().getPresentation();
        final ImageRepository contentManager = (ImageRepository) pres.getResources();
        //Find existing image
        final SizeF[] sizes = {createOleSize(width, height)};
        ImageData imageData = (ImageData) contentManager.getImages().find(new Predicate() {
            // Compares against the pixel size cast to int without rounding, while a new image
            // below is made from the rounded size.
            public boolean matches(ImageData imageDataInput) {
                return imageDataInput.getWidth() == ObjectCast.castToInt(sizes[0].getWidth(), 13)
                        && imageDataInput.getHeight() == ObjectCast.castToInt(sizes[0].getHeight(), 13);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((ImageData) o);
            }
        });
        if (imageData == null) {
            // Reached only when nothing matched: the placeholder source image is scaled to the
            // rounded pixel size, encoded in the default image format, and the bytes become a new
            // ImageData that is stored in the collection so that the next lookup finds it.
            SizeF s = UnitConverter.toPixels(96, new SizeF(width, height)).rounded();
            Bitmap data = new Bitmap(contentManager.getPlaceholderSource().getImage(), ObjectCast.castToInt(s.getWidth(), 13), ObjectCast.castToInt(s.getHeight(), 13));
            //Create new image
            try {
                MemoryStream ms2 = new MemoryStream();
                try {
                    data.save(ms2, ImageFormat.getDefault());
                    imageData = new ImageData(pres, ms2.toArray());
                } finally {
                    // The stream is disposed before the bitmap, and both are released even if save
                    // or the ImageData construction throws.
                    if (ms2 != null)
                        ms2.dispose();
                }
            } finally {
                if (data != null)
                    data.dispose();
            }
            contentManager.getImages().addItem(imageData);
        }
        shape.getSubstitutePicture().getPicture().setImage(imageData);
        return shape;
    }

    /**
     * Unrounded pixel size, used only by the image lookup in createOleObject.
     */
    private static SizeF createOleSize(float width, float height) {
        return UnitConverter.toPixels(96, new SizeF(width, height));
    }

    /**
     * Locks the aspect ratio before the frame is appended and registered, as addTextFrame,
     * addContentPart and addPlaceholder also do.
     */
    final ConnectorShape2 addOleObjectFrame() {
        ConnectorShape2 oleFrame = new ConnectorShape2(this);
        oleFrame.getGraphicFrameLock().setNoChangeAspect(true);
        addShape(oleFrame);
        ShapeRegistry.register(oleFrame);
        return oleFrame;
    }

    final TextShape addTextFrame() {
        TextShape textShape = new TextShape(this);
        textShape.getGraphicFrameLock().setNoChangeAspect(true);
        addShape(textShape);
        ShapeRegistry.register(textShape);
        return textShape;
    }

    final ContentPartShape addContentPart() {
        ContentPartShape contentPart = new ContentPartShape(this);
        contentPart.getGraphicFrameLock().setNoChangeAspect(true);
        addShape(contentPart);
        ShapeRegistry.register(contentPart);
        return contentPart;
    }

    final PlaceholderShape addPlaceholder() {
        PlaceholderShape placeholder = new PlaceholderShape(this);
        placeholder.getGraphicFrameLock().setNoChangeAspect(true);
        addShape(placeholder);
        ShapeRegistry.register(placeholder);
        return placeholder;
    }

    /**
     * Public path: resolves the OLE type and builds the shape, then placeShape appends it and sets
     * its frame; ShapeRegistry.register is not called on this path.
     */
    public final IOleObjectFrame addOleObjectAt(float x, float y, float width, float height, OleObjectData sourceOleObject) {
        final ConnectorShape2 oleObjShape = addOleObject(width, height, sourceOleObject);
        placeShape(-1, oleObjShape, x, y, width, height);
        return oleObjShape;
    }

    /**
     * Builds a named picture shape holding the placeholder image and the file name; the media
     * metadata is read only after the file name is set, and the shape is not added here.
     */
    final PictureShape createPicture(String fileName) {
        PictureShape shape = new PictureShape(this);
        shape.setShapeType(5);
        shape.getScaleSettings().setScaleMode(1);
        shape.setName("New picture");
        shape.setImageBytes(DefaultImages.getPlaceholderImage());
        shape.setFileName(fileName);

        shape.getMediaSource().setMetadata(MediaMetadataReader.read(shape.getMediaSource()));
        return shape;
    }

    /**
     * Same settings as createPicture but with no name, file or metadata read, and appended and
     * registered at once.
     */
    final PictureShape addEmptyPicture() {
        PictureShape shape = new PictureShape(this);
        shape.setShapeType(5);
        shape.getScaleSettings().setScaleMode(1);
        shape.setImageBytes(DefaultImages.getPlaceholderImage());
        addShape(shape);
        ShapeRegistry.register(shape);
        return shape;
    }

    public final SmartArtShape addPicture(float x, float y, float width, float height, String fileName) {
        PictureShape picture = createPicture(fileName);
        placeShape(-1, picture, x, y, width, height);
        return picture;
    }

    /**
     * Video counterpart of createPicture: the video data is set before metadata is read from the
     * media source.
     */
    final PictureShape createVideo(VideoData data) {
        PictureShape shape = new PictureShape(this);
        shape.setShapeType(5);
        shape.getScaleSettings().setScaleMode(1);
        shape.setName("New video");
        shape.setImageBytes(DefaultImages.getPlaceholderImage());
        shape.setVideo(data);
        shape.getMediaSource().setMetadata(MediaMetadataReader.read(shape.getMediaSource()));
        return shape;
    }

    /**
     * Like createVideo without a name or a metadata read, but appended and registered at once.
     */
    final PictureShape addVideoFrame(VideoData data) {
        PictureShape shape = new PictureShape(this);
        shape.setShapeType(5);
        shape.getScaleSettings().setScaleMode(1);
        shape.setImageBytes(DefaultImages.getPlaceholderImage());
        shape.setVideo(data);
        addShape(shape);
        ShapeRegistry.register(shape);
        return shape;
    }

    public final SmartArtShape addVideo(float x, float y, float width, float height, VideoData data) {
        PictureShape media = createVideo(data);
        placeShape(-1, media, x, y, width, height);
        return media;
    }

    /**
     * Rejects types missing from GroupShape2.PICTURE_SHAPE_TYPES before anything is built; the
     * frame set here sits at the origin with the given integer size.
     */
    final GroupShape2 createPictureFrame(int shapeType, ImageSource data, int width, int height) {
        if (!GroupShape2.PICTURE_SHAPE_TYPES.containsKey(shapeType)) {
            throw new SlidesException(StringUtil.concat("Incorrect ShapeType value for PictureFrame specified: ", EnumUtil.getName(ShapeType.class, shapeType)));
        }

        GroupShape2 shape = new GroupShape2(this);
        shape.setShapeType(shapeType);
        shape.getScaleSettings().setScaleMode(1);
        shape.setName("New picture");
        // addPictureFrameAt later replaces this frame with the float position and size through
        // placeShape.
        shape.setFrame((IShapeFrame) new ShapeRectangle(0.0F, 0.0F, width, height, (byte) 0, (byte) 0, 0.0F));
        shape.setImageSource(data);
        return shape;
    }

    /**
     * Source type 2; addAudioFile uses 0 with a file path and addAudioStream uses 1 with stream
     * data, matching addAudio and createAudio.
     */
    final AudioShape addAudioFrame() {
        AudioShape frame = createAudioFrame(2);
        addShape(frame);
        ShapeRegistry.register(frame);
        return frame;
    }

    /**
     * Only builds a named, file-based audio shape; it is neither appended nor registered until
     * addAudioAt places it.
     */
    final AudioShape addAudio(String fileName) {
        AudioShape frame = createAudioShape(0, "New Audio");
        frame.setFilePath(fileName);
        return frame;
    }

    final AudioShape addAudioFile(String fileName) {
        AudioShape frame = createAudioFrame(0);
        frame.setFilePath(fileName);
        addShape(frame);
        ShapeRegistry.register(frame);
        return frame;
    }

    public final ChartShape addAudioAt(float x, float y, float width, float height, String fileName) {
        AudioShape audio = addAudio(fileName);
        placeShape(-1, audio, x, y, width, height);
        return audio;
    }

    /**
     * Stream-based counterpart using source type 1; unlike addAudioStream, it reads metadata from
     * the audio source after the data is set.
     */
    final AudioShape createAudio(AudioData stream) {
        AudioShape shape = createAudioShape(1, "New Audio");
        shape.setAudio(stream);
        shape.getAudioSource().setMetadata(MediaMetadataReader.read(shape.getAudioSource()));
        return shape;
    }

    final AudioShape addAudioStream(AudioData stream) {
        AudioShape frame = createAudioFrame(1);
        frame.setAudio(stream);
        addShape(frame);
        ShapeRegistry.register(frame);
        return frame;
    }

    public final ChartShape addAudioShapeAt(float x, float y, float width, float height, AudioData stream) {
        AudioShape audio = createAudio(stream);
        placeShape(-1, audio, x, y, width, height);
        return audio;
    }

    /**
     * The name is set after createAudioFrame has already called initialize.
     */
    private AudioShape createAudioShape(int sourceType, String name) {
        final AudioShape audioFrameShape = createAudioFrame(sourceType);
        audioFrameShape.setName(name);
        return audioFrameShape;
    }

    /**
     * Every audio shape in this class passes through here: source type, shape type, scale mode and
     * the rotation and aspect locks are all set before initialize is called.
     */
    private AudioShape createAudioFrame(int sourceType) {
        AudioShape shape = new AudioShape(this);
        shape.getAudioSource().setSourceType(sourceType);
        shape.setShapeType(5);
        shape.getScaleSettings().setScaleMode(1);
        shape.getPictureLock().setNoRotation(true);
        shape.getPictureLock().setNoChangeAspect(true);

        shape.initialize();
        return shape;
    }

    final ControlShape addControl() {
        ControlShape control = new ControlShape(this);
        addShape(control);
        ShapeRegistry.register(control);
        return control;
    }

    @Override
    public final int indexOf(Shape2 shape) {
        return shapes.indexOf(shape);
    }

    @Override
    public final void moveShape(int index, Shape2 shape) {
        if (index < 0 || index >= size())
            throw new SlidesException("Index must lay within [0..Count-1] range.");
        if (((AutoShape) shape).getCollection() != this) {
            throw new SlidesException("Trying to move a shape from other collection.");
        }
        int oldIndex = shapes.indexOf(shape);
        if (oldIndex < 0) {
            throw new SlidesException("Trying to move removed shapes.");
        }

        // Nothing to do when the shape is already at the target index.
        if (index == oldIndex) {
            return;
        }

        synchronized (this.shapes.getSyncRoot()) {
            if (index < oldIndex) {
                for (int i = oldIndex; i > index; i--) {
                    this.shapes.set_Item(i, this.shapes.get_Item(i - 1));
                }
            } else {
                for (int i = oldIndex; i < index; i++) {
                    this.shapes.set_Item(i, this.shapes.get_Item(i + 1));
                }
            }
            this.shapes.set_Item(index, shape);
        }
    }

    /**
     * Places the given shapes as one block starting at index, in argument order, while the other
     * shapes keep their relative order. index may range from 0 to size minus the number of shapes,
     * so the block always fits. An empty array returns after the range check.
     */
    public final void moveShapes(int index, Shape2... shapes) {
        if (index < 0 || index > size() - shapes.length) {
            throw new SlidesException("Index must lay within [0..Count - slides.Length] range.");
        }

        if (shapes.length == 0) {
            return;
        }

        // Dictionary used as a set: shapes owned by another collection and a shape passed twice
        // are both rejected before the list is touched.
        Dictionary<Shape2, Shape2> shapeCheck = new Dictionary<Shape2, Shape2>(shapes.length);
        for (int i = 0; i < shapes.length; i++) {
            if (((AutoShape) shapes[i]).getCollection() != this) {
                throw new SlidesException("Trying to move a shape from other presentation.");
            }
            if (shapeCheck.containsKey(shapes[i])) {
                throw new SlidesException(StringUtil.concat("Trying to move the same shape twice. Shape index: ", IntUtil.toString(i)));
            }
            shapeCheck.set_Item(shapes[i], shapes[i]);
        }

        int count = this.shapes.size();
        int movingShapesTouched = 0;
        int[] movingShapeIndexes = new int[shapes.length];

        // Current positions of the moving shapes in ascending list order, which need not match
        // argument order.
        for (int i = 0; i < count; i++) {
            if (shapeCheck.containsKey(this.shapes.get_Item(i))) {
                movingShapeIndexes[movingShapesTouched++] = i;
            }
        }

        // Fewer hits than arguments means at least one shape owned here is no longer in the list.
        if (movingShapesTouched < shapes.length) {
            throw new SlidesException("Trying to move removed slide.");
        }

        synchronized (this.shapes.getSyncRoot()) {
            // First pass closes the gaps left of the target: each run of other shapes between
            // moving positions slides left by the number of moving shapes already passed, stopping
            // at index - 1. Example: in A B C D E F moving B and E to 3, the positions are 1 and
            // 4; the run C D shifts to 1 and 2, which leaves A C D at 0 to 2, and the pass stops.
            for (int i = 0; i < movingShapeIndexes.length; i++) {
                int from = movingShapeIndexes[i] - i; // adjust according to shapes removal
                int to = i + 1 < movingShapeIndexes.length ? movingShapeIndexes[i + 1] - i - 2 : index - 1;
                if (to >= index) {
                    to = index - 1;
                }
                for (int j = from; j <= to; j++) {
                    this.shapes.set_Item(j, this.shapes.get_Item(j + i + 1));
                }
                if (to == index - 1) {
                    break;
                }
            }
            // Second pass works from the right: runs of other shapes shift right, from the last
            // moving position backwards, down to just past targetRight. Example: in A B C D E F
            // moving E to 1, D C B go to 4 3 2 and E is written at 1, giving A E B C D F. In the
            // earlier example this pass copies nothing, and B E written at 3 and 4 give A C D B E
            // F.
            int targetRight = index + shapes.length - 1;
            for (int i = 0, k = movingShapeIndexes.length - 1; i < movingShapeIndexes.length; i++, k--) {
                int from = movingShapeIndexes[k] + i;
                int to = k > 0 ? movingShapeIndexes[k - 1] + i + 2 : targetRight + 1;
                if (to <= targetRight) {
                    to = targetRight + 1;
                }
                for (int j = from; j >= to; j--) {
                    this.shapes.set_Item(j, this.shapes.get_Item(j - i - 1));
                }
                if (to == targetRight + 1) {
                    break;
                }
            }
            // The block is written last, overwriting the stale copies that the shifts leave
            // between index and targetRight.
            for (int i = 0; i < shapes.length; i++) {
                this.shapes.set_Item(index + i, shapes[i]);
            }
        }
    }

    /**
     * Named shape with grouping locked, appended but not registered.
     */
    final ShapeOptions addTextPlaceholder() {
        ShapeOptions shape = new ShapeOptions(this);
        shape.setName("New shape");
        shape.getShapeLock().setNoGrouping(true);
        addShape(shape);
        return shape;
    }

    /**
     * When setDefaults is false, only the shape type is set. Otherwise the shape gets a style,
     * empty text, wrap, autofit, alignment and a 100 by 100 frame at the origin, and
     * textShapeTypes picks the style variant. Example: type 1 is a key, so it gets effect style 1,
     * font collection 0 and font scheme color 1; a type not in the list gets a line color
     * transform, effect style 2, font collection 1 and font scheme color 14.
     */
    final ShapeOptions createAutoShape(int shapeType, boolean setDefaults) {
        ShapeOptions shape = new ShapeOptions(this);
        if (setDefaults) {
            shape.setName("New shape");
            shape.createShapeStyle();
            shape.getShapeStyle().getLineColor().setSchemeColor(4);
            shape.getShapeStyle().getFillColor().setSchemeColor(4);
            shape.getShapeStyle().getEffectColor().setSchemeColor(4);
            shape.getShapeStyle().setLineStyleIndex(0L);
            shape.getShapeStyle().setFillStyleIndex((byte) 1);
            if (textShapeTypes.containsKey(shapeType)) {
                shape.getShapeStyle().setEffectStyleIndex(1);
                shape.getShapeStyle().setFontCollectionIndex((short) 0);
                shape.getShapeStyle().getFontColor().setSchemeColor(1);
            } else {
                shape.getShapeStyle().getLineColor().getColorTransforms().add(1, 0.5F);
                shape.getShapeStyle().setEffectStyleIndex(2);
                shape.getShapeStyle().setFontCollectionIndex((short) 1);
                shape.getShapeStyle().getFontColor().setSchemeColor(14);
            }

            shape.setTextContent("");
            ((TextFrame) shape.getTextFrame()).bodyProperties.setWrap((byte) 0);
            shape.getTextFrame().getTextFrameFormat().setAutofitType((byte) 1);
            shape.getTextFrame().getParagraphs().get(0).getParagraphFormat().setAlignment(1);
            // When reached through addAutoShapeAt, placeShape later replaces this frame.
            shape.initFrame((IShapeFrame) new ShapeRectangle(0.0F, 0.0F, 100.0F, 100.0F, (byte) 0, (byte) 0, 0.0F));
        }
        // Set after the defaults, so it applies whether or not setDefaults is true.
        shape.setShapeType(shapeType);
        return shape;
    }

    /**
     * Rejects types missing from ConnectorShape.CONNECTOR_SHAPE_TYPES before building; the
     * defaults match the text-type branch of createAutoShape, without any text settings.
     */
    final ConnectorShape createConnector(int shapeType, boolean setDefaults) {
        if (!ConnectorShape.CONNECTOR_SHAPE_TYPES.containsKey(shapeType)) {
            throw new SlidesException(StringUtil.concat("Incorrect ShapeType value for Connector specified: ", EnumUtil.getName(ShapeType.class, shapeType)));
        }

        ConnectorShape shape = new ConnectorShape(this);
        if (setDefaults) {
            shape.setName("New connector");
            shape.createShapeStyle();
            shape.getShapeStyle().getLineColor().setSchemeColor(4);
            shape.getShapeStyle().getFillColor().setSchemeColor(4);
            shape.getShapeStyle().getEffectColor().setSchemeColor(4);
            shape.getShapeStyle().setLineStyleIndex(0L);
            shape.getShapeStyle().setFillStyleIndex((byte) 1);
            shape.getShapeStyle().setEffectStyleIndex(1);
            shape.getShapeStyle().setFontCollectionIndex((short) 0);
            shape.getShapeStyle().getFontColor().setSchemeColor(1);
            shape.initFrame((IShapeFrame) new ShapeRectangle(0.0F, 0.0F, 100.0F, 100.0F, (byte) 0, (byte) 0, 0.0F));

        }
        shape.setShapeType(shapeType);
        return shape;
    }

    /**
     * Wraps createTable, then names the table and turns on the first row and first column; the out
     * arrays receive the summed size.
     */
    final TableShape addTable(double[] columnWidths, double[] rowHeights,
                              double[] tableWidth, double[] tableHeight) {
        TableShape shape = createTable(columnWidths, rowHeights, tableWidth, tableHeight);
        shape.setName("New Table");
        shape.setFirstCol(true);
        shape.setFirstRow(true);
        return shape;
    }

    /**
     * Validates the inputs and fills the one-element tableWidth and tableHeight arrays with the
     * table's total size, which callers use as the frame size; both arrays must be non-null and
     * hold at least one element.
     */
    private TableShape createTable(double[] columnWidths, double[] rowHeights,
                                   double[] tableWidth, double[] tableHeight) {
        if (columnWidths == null) {
            throw new ArgumentNullException("columnWidths");
        }

        if (rowHeights == null) {
            throw new ArgumentNullException("rowHeights");
        }

        if (columnWidths.length == 0 || rowHeights.length == 0) {
            throw new SlidesException("Table must contain at least one row and one column.");
        }

        // The out values start from zero whatever the caller passed in.
        tableWidth[0] = 0.0;
        tableHeight[0] = 0.0;
        // non-positive sizes count as 2
        for (int i = 0; i < columnWidths.length; i++) {
            // Example: column widths {100, 0, -5} give 100 + 2 + 2 = 104; NaN also fails the > 0
            // test and adds 2.
            if (columnWidths[i] > 0.0) {
                tableWidth[0] += columnWidths[i];
            } else {
                tableWidth[0] += 2.0;
            }
        }
        for (int i = 0; i < rowHeights.length; i++) {
            if (rowHeights[i] > 0.0) {
                tableHeight[0] += rowHeights[i];
            } else {
                tableHeight[0] += 2.0;
            }
        }

        TableShape shape = new TableShape(this);
        shape.getGraphicFrameLock().setNoGrouping(true);
        ColumnCollection shapeGrid = (ColumnCollection) shape.getColumns();
        RowCollection rows = (RowCollection) shape.getRows();
        // A two-by-two grid is built and the first cell's text is set before applySizes receives
        // the requested widths and heights.
        shapeGrid.addColumn(480.0);
        shapeGrid.addColumn(480.0);
        rows.addRow(29.2);
        rows.addRow(29.2);
        shape.getCell(0, 0).getTextFrame().setText("");
        shape.applySizes(columnWidths, rowHeights);

        // The presentation's default table style is applied only when its id differs from
        // Guid.EMPTY.
        Guid value = ((Presentation) getOwnerSlide().getPresentation()).getStyleManager().getTableStyles().getDefaultStyleId().cloneValue();
        if (Guid.notEquals(value, Guid.EMPTY))
            shape.setTableStyle(((Presentation) getOwnerSlide().getPresentation()).getStyleManager().getTableStyle(value.cloneValue()));
        return shape;
    }

    final ShapeOptions addShapeFrame() {
        ShapeOptions shape = new ShapeOptions(this);
        addShape(shape);
        ShapeRegistry.register(shape);
        return shape;
    }

    @Override
    public final IAutoShape addDefaultAutoShape(int shapeType, float x, float y, float width, float height) {
        // Same as addAutoShapeAt with setDefaults set to true.
        return addAutoShapeAt(shapeType, x, y, width, height, true);
    }

    @Override
    public final IAutoShape addAutoShapeAt(int shapeType, float x, float y, float width, float height, boolean setDefaults) {
        ShapeOptions shape = createAutoShape(shapeType, setDefaults);
        placeShape(-1, shape, x, y, width, height);
        return shape;
    }

    /**
     * Shared last step of the public add methods. Each coordinate is checked for NaN before the
     * list is touched, so a failed call leaves the collection unchanged; index -1 appends and any
     * other value inserts there. The frame is set between beginPlacement and endPlacement after
     * the shape is already in the list, and the shape is not passed to ShapeRegistry.register.
     */
    private void placeShape(int index, AutoShape shape, float x, float y, float width, float height) {
        if (FloatUtil.isNaN(x)) {
            throw new ArgumentException("Value of x parameter must be defined (not a float.NaN).");
        }
        if (FloatUtil.isNaN(y)) {
            throw new ArgumentException("Value of y parameter must be defined (not a float.NaN).");
        }
        if (FloatUtil.isNaN(width)) {
            throw new ArgumentException("Value of width parameter must be defined (not a float.NaN).");
        }
        if (FloatUtil.isNaN(height)) {
            throw new ArgumentException("Value of height parameter must be defined (not a float.NaN).");
        }

        if (index == -1) {
            addShape(shape);
        } else {
            insertShape(index, shape);
        }

        shape.beginPlacement();
        shape.setFrame((IShapeFrame) new ShapeRectangle(x, y, width, height, (byte) 0, (byte) 0, 0.0F));
        shape.endPlacement();
    }

    /**
     * Appends a group and sets a 100 by 100 frame at the origin directly, without going through
     * placeShape and without registering.
     */
    final GroupShape addSlideWithBounds() {
        GroupShape group = new GroupShape(this);
        addShape(group);
        group.setFrame((IShapeFrame) new ShapeRectangle(0.0F, 0.0F, 100.0F, 100.0F, (byte) 0, (byte) 0, 0.0F));
        return group;
    }

    @Override
    public final ShapeGroupItems addSlide() {
        GroupShape shape = createSlide();
        placeShape(-1, shape, 0.0F, 0.0F, 100.0F, 100.0F);
        return shape;
    }

    final GroupShape createSlide() {
        return new GroupShape(this);
    }

    final SlideFrame addSlideFrame() {
        // Built through the SlideFrame.create factory rather than a constructor, then appended and
        // registered.
        SlideFrame slide = SlideFrame.create(this);
        addShape(slide);
        ShapeRegistry.register(slide);
        return slide;
    }

    final ConnectorShape addConnectorFrame() {
        ConnectorShape shape = new ConnectorShape(this);
        addShape(shape);
        ShapeRegistry.register(shape);
        return shape;
    }

    public final IConnector addDefaultConnector(int shapeType, float x, float y, float width, float height) {
        return addConnectorAt(shapeType, x, y, width, height, true);
    }

    public final IConnector addConnectorAt(int shapeType, float x, float y, float width, float height, boolean setDefaults) {
        ConnectorShape shape = createConnector(shapeType, setDefaults);
        placeShape(-1, shape, x, y, width, height);
        return shape;
    }

    final GroupShape2 addPictureFrame() {
        GroupShape2 shape = new GroupShape2(this);
        addShape(shape);
        ShapeRegistry.register(shape);
        return shape;
    }

    @Override
    public final FrameShape addPictureFrameAt(int shapeType, float x, float y, float width, float height, ImageSource data) {
        // Width and height are cast to int for the initial frame; placeShape then sets the float
        // frame.
        GroupShape2 shape = createPictureFrame(shapeType, data, ObjectCast.castToInt(width, 13), ObjectCast.castToInt(height, 13));
        placeShape(-1, shape, x, y, width, height);
        return shape;
    }

    final TableShape addTableShape() {
        TableShape shape = new TableShape(this);
        addShape(shape);
        ShapeRegistry.register(shape);
        return shape;
    }

    /**
     * The frame is placed at the origin with the summed sizes, and the table is appended and
     * registered, without the naming and first row and column settings that addTable applies.
     */
    final TableShape addTableSized(double[] columnWidths, double[] rowHeights) {
        double[] tableWidth = {0.0}; // out
        double[] tableHeight = {0.0}; // out

        TableShape shape = createTable(columnWidths, rowHeights, tableWidth, tableHeight);
        double shapeWidth = tableWidth[0];
        double shapeHeight = tableHeight[0];

        addShape(shape);
        ShapeRegistry.register(shape);
        shape.setFrame((IShapeFrame) new ShapeRectangle(0.0, 0.0, shapeWidth, shapeHeight, (byte) 0, (byte) 0, 0.0F));
        return shape;
    }

    @Override
    public final ITable addTableAt(float x, float y, double[] columnWidths, double[] rowHeights) {
        double[] tableWidth = {0.0}; // out
        double[] tableHeight = {0.0}; // out

        TableShape shape = addTable(columnWidths, rowHeights, tableWidth, tableHeight);
        placeShape(-1, shape, x, y, (float) tableWidth[0], (float) tableHeight[0]);
        return shape;
    }

    @Override
    public final void removeAt(int index) {
        // When the owner has a parent slide with a timeline, the shape is first taken out of every
        // interactive sequence and then out of the main sequence. It is detached while still in
        // the list, and only then removed from shapes.
        AutoShape shapeToRemove = (AutoShape) getShape(index);
        if (getOwnerSlide().getParentSlide() != null && getOwnerSlide().getParentSlide().getTimeline() != null) {
            Iterator enumerator = getOwnerSlide().getParentSlide().getTimeline().getInteractiveSequences().getEnumerator();
            try {
                while (enumerator.hasNext()) {
                    ((Sequence) enumerator.next()).removeByShape(shapeToRemove);
                }
            } finally {
                if (ObjectCast.isInstance(enumerator, Disposable.class))
                    ((Disposable) enumerator).dispose();
            }

            // The main sequence is only touched when it holds at least one entry.
            if (getOwnerSlide().getParentSlide().getTimeline().getMainSequence().getCount() > 0)
                getOwnerSlide().getParentSlide().getTimeline().getMainSequence().removeByShape(shapeToRemove);

        }
        shapeToRemove.detach();
        shapes.removeAt(index);
    }

    @Override
    public final void remove(Shape2 shape) {
        // A shape not in the list is ignored.
        int index = shapes.indexOf(shape);

        if (index >= 0) {
            removeAt(index);
        }
    }

    @Override
    public final void clear() {
        // Removes from the end so that the remaining indices stay valid and each shape goes
        // through the timeline cleanup in removeAt.
        int count = size();
        for (int i = count - 1; i >= 0; i--) {
            removeAt(i);
        }
    }


    @Override
    public final GenericEnumerator<Shape2> getEnumerator() {
        return shapes.getGenericEnumerator();
    }

    @Override
    public final ShapeGroupItems getSlide() {
        return owner;
    }

    final GroupShape getOwnerSlide() {
        return owner;
    }

    @Override
    public final Shape2 cloneShape(Shape2 shape) {
        // Copies the shape into this collection through ShapeCloner; placement is begun on the
        // copy but ended only if it has a containing slide.
        AutoShape cloneShape = (AutoShape) ShapeCloner.copy(this, shape, null);
        cloneShape.beginPlacement();

        if (cloneShape.getContainingSlide() != null) {
            cloneShape.endPlacement();
        }

        return cloneShape;
    }

    @Override
    public final void copyTo(SystemArray array, int arrayIndex) {
        shapes.copyTo(array, arrayIndex);
    }

    @Override
    public final boolean isSynchronized() {
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    @Override
    public Enumerator toEnumerable() {
        // Both this and iterator return a fresh enumerator over the list.
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}
