/*
 * Holds one drawable text item from a DWF WHIP stream: its position, string, optional overscore,
 * underscore, bounds and reserved lists, font and shift point. read fills these fields from the
 * opcode being parsed, then the applyTransform overloads move the position, bounds and (in one
 * overload) the font into target space. isAllowed and invoke form a filter-then-build pair. A
 * caller first asks whether the text is tall enough under a transform, then asks for either a
 * CadFaceArray holding a transformed copy of this text or a TextEntity for comparison. Both
 * outputs take their size from computeTextHeight and computeScale.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.text;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.c.a.cd.f.dwfconvert.DwfWhipTextConverter;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwriter.DwfWhipVisitor;
import com.belvovio.comparison.internal.c.a.cd.core.entities.ScoredEntity;
import com.belvovio.comparison.internal.c.a.cd.f.entities.TextEntity;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.core.fonts.FontStyle;
import com.belvovio.comparison.internal.c.a.cd.core.geometry.Matrix2;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.invocation.InvocationFilter;
import com.belvovio.comparison.internal.c.a.cd.core.options.ReadOptions;
import com.belvovio.comparison.internal.c.a.cd.core.primitives.CadFaceArray;
import com.belvovio.comparison.internal.c.a.cd.core.primitives.FontParams;
import com.belvovio.comparison.internal.c.a.cd.core.primitives.SpacingParams;
import com.belvovio.comparison.internal.c.a.cd.core.primitives.TextPrimitive;
import com.belvovio.comparison.internal.c.a.cd.core.primitives.TextStyleOptions;
import com.belvovio.comparison.internal.c.a.cd.core.transform.WhipMeasure;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfString;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.service.DwfWhipFont;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.service.font.DwfWhipOptionFontHeight;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.service.font.DwfWhipOptionFontWidthScale;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * A drawable primitive that includes a logical position value and a
 * string that defines the text.
 */

@CadSerializable
public class DwfWhipText extends DwfWhipDrawable implements InvocationFilter {

    /**
     * Header version at or above which the full text form also carries the reserved scoring list.
     */
    private static final int RESERVED_MIN_VERSION = 600;
    /**
     * Header version at or above which read parses the opcode-type-0 text forms; below it no
     * fields are read for that type.
     */
    private static final int TEXT_MIN_VERSION = 32;
    private DwfWhipLogicalPoint position;
    private DwfString text;
    private DwfWhipTextOptionScoring overscore;
    private DwfWhipTextOptionScoring underscore;
    private DwfWhipTextOptionBounds bounds;
    private DwfWhipTextOptionScoring reserved;
    private DwfWhipFont font;
    /**
     * Offset subtracted from the position and bounds points before the transform is applied in
     * createTextPrimitive and createTextRun; null or zero means no offset.
     */
    private Vector3D shiftPoint;

    /**
     * A logical point defining the position of the text
     */
    public DwfWhipLogicalPoint getPosition() {
        return position;
    }

    public void setPosition(DwfWhipLogicalPoint value) {
        position = value;
    }

    /**
     * The text string
     */
    public DwfString getText() {
        return text;
    }

    public void setText(DwfString value) {
        text = value;
    }

    /**
     * An option overscoring value that enables optional overscoring of lines of text
     */
    public DwfWhipTextOptionScoring getOverscore() {
        return overscore;
    }

    public void setOverscore(DwfWhipTextOptionScoring value) {
        overscore = value;
    }

    /**
     * An option underscoring value that enables optional underscoring of lines of text
     */
    public DwfWhipTextOptionScoring getUnderscore() {
        return underscore;
    }

    public void setUnderscore(DwfWhipTextOptionScoring value) {
        underscore = value;
    }

    /**
     * An optional indicator of the boundary of the text object
     */
    public DwfWhipTextOptionBounds getBounds() {
        return bounds;
    }

    public void setBounds(DwfWhipTextOptionBounds value) {
        bounds = value;
    }

    /**
     * Reserved parameter
     */
    public DwfWhipTextOptionScoring getReserved() {
        return reserved;
    }

    public void setReserved(DwfWhipTextOptionScoring value) {
        reserved = value;
    }

    /**
     * Optional text font
     */
    public DwfWhipFont getFont() {
        return font;
    }

    public void setFont(DwfWhipFont value) {
        font = value;
    }

    /**
     * The extent is built lazily from the position on first request, so the position must be set
     * before this is called.
     */
    @Override
    public Cad3DPoint getMinPoint() {
        if (minPoint == null) {
            updateExtentPoints();
        }
        return minPoint;
    }

    /**
     * Shares updateExtentPoints with getMinPoint, so the first call to either method fills both
     * points.
     */
    @Override
    public Cad3DPoint getMaxPoint() {
        if (maxPoint == null) {
            updateExtentPoints();
        }
        return maxPoint;
    }

    /**
     * Gets the shift point.
     */
    public final Vector3D getShiftPoint() {
        return shiftPoint;
    }

    /**
     * Sets the shift point.
     */
    public final void setShiftPoint(Vector3D value) {
        shiftPoint = value;
    }

    /**
     * Answers whether the matching invoke output should be produced. Text whose computed height is
     * below 0.2 gets no CadFaceArray, and text below 0.18 gets no ScoredEntity. Any other type is
     * refused, as is text with no font height and no bounds, since its height comes out as 0.
     */
    @Override
    public final boolean isAllowed(Class<?> type, Matrix2 transform) {
        if (type == CadFaceArray.class) {
            // A null transform is replaced with a default Matrix2; a non-null one is copied so the
            // height calculation cannot change the caller's matrix.
            Matrix2 t = new Matrix2();
            if (transform != null) {
                t = transform.copy();
            }
            float height = computeTextHeight(t);
            if (height < 0.2) {
                return false;
            }
            return true;
        } else if (type == ScoredEntity.class) {
            Matrix2 t = new Matrix2();
            if (transform != null) {
                t = transform.copy();
            }
            float height = computeTextHeight(t);
            if (height < 0.18) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Dispatches on the geometry handle to the builder that matches the type checked in isAllowed;
     * returns null for any other handle.
     */
    @Override
    public final Object invoke(GeometryHandle geometryType, Matrix2 transform, Object... args) {
        if (geometryType == TypeUtils.getHandle(CadFaceArray.class)) {
            return createTextPrimitive(transform, args);
        } else if (geometryType == TypeUtils.getHandle(ScoredEntity.class)) {
            return createTextRun(transform, args);
        }
        return null;
    }

    @Override
    public DrawableConverter createReader() {
        return new DwfWhipTextConverter();
    }

    /**
     * A null visitor is ignored instead of being dispatched.
     */
    @Override
    public void accept(DwfWhipVisitor visitor) {
        if (visitor == null) {
            return;
        }
        visitor.visitText(this);
    }

    @Override
    public void read(DwfWhipOpcodeParser opcode, DwfWhipReader2 reader) {
        super.read(opcode, reader);

        // Opcode type 0 carries the binary point encoding and type 1 reads a single point through
        // readPoint; any other type is rejected.
        switch (opcode.getOpcodeType()) {
            case 0:
                // Below TEXT_MIN_VERSION this branch reads nothing, so the fields keep their
                // earlier values and only the delta step below runs.
                if (reader.getContext().getHeader().getVersion() >= TEXT_MIN_VERSION) {
                    char opcodeValue = HandleParser.intToChar(24);
                    // The first character of the opcode name picks the layout. The character from
                    // HandleParser.intToChar(24) selects the full form: position, string,
                    // overscore, underscore, bounds, and the reserved list from version 600 on.
                    // 'x' selects the short form with position and string only.
                    if (opcode.getOpcodeName().charAt(0) == opcodeValue) {
                        // One ReadOptions instance is passed to each optional field read in
                        // sequence.
                        ReadOptions readOptions = new ReadOptions();
                        setPosition(reader.readPoints(1, 32)[0]);
                        setText(new DwfString());
                        getText().read(reader);
                        setOverscore(new DwfWhipTextOptionScoring());
                        getOverscore().read(readOptions, reader);
                        setUnderscore(new DwfWhipTextOptionScoring());
                        getUnderscore().read(readOptions, reader);
                        setBounds(new DwfWhipTextOptionBounds());
                        getBounds().read(readOptions, reader);
                        if (reader.getContext().getHeader().getVersion() >= RESERVED_MIN_VERSION) {
                            setReserved(new DwfWhipTextOptionScoring());
                            getReserved().read(readOptions, reader);
                        }
                    } else if (opcode.getOpcodeName().charAt(0) == 'x') {
                        setPosition(reader.readPoints(1, 32)[0]);
                        setText(new DwfString());
                        getText().read(reader);
                    } else {
                        throw new ParseException2("Operation code is not valid for this object");
                    }
                }
                // Runs after the fields are read so the position and any bounds points pass
                // through the reader's delta-point handling.
                applyTransform(reader);
                break;
            case 1:
                setPosition(reader.readPoint());
                setText(new DwfString());
                getText().read(reader);
                // Skips whatever is left of the type-1 opcode so the reader ends at the next
                // opcode.
                opcode.skip(reader);
                break;
            default:
                throw new ParseException2("Operation code is not valid for this object");
        }
        setMaterialized(true);
    }

    /**
     * Moves only the position and bounds. Unlike the single-argument overload, it does not call
     * the base class and leaves the font unchanged.
     */
    @Override
    public void applyTransform(DwfWhipReader2 reader, WhipMeasure tx) {
        if (tx == null) {
            return;
        }

        setPosition(tx.transformPoint(getPosition()));
        if (getBounds() != null) {
            getBounds().applyTransform(reader, tx);
        }
    }

    /**
     * The base transform runs first, then this object's position, bounds and font. A null measure
     * stops the method after the base call.
     */
    @Override
    public void applyTransform(WhipMeasure tx) {
        super.applyTransform(tx);

        if (tx == null) {
            return;
        }

        setPosition(tx.transformPoint(getPosition()));
        if (getBounds() != null) {
            getBounds().applyTransform(tx);
        }

        if (getFont() != null) {
            getFont().applyTransform(tx);
        }
    }

    @Override
    public DwfWhipDrawable copy() {
        DwfWhipText copy = new DwfWhipText();
        fillClone(copy);
        return copy;
    }

    /**
     * The position, bounds points, reserved positions and shift point are rebuilt as new objects.
     * The text, overscore and underscore objects are shared with the source. The font is a new
     * DwfWhipFont whose height and width-scale holders are rebuilt, and whose other fields are
     * assigned from the source.
     */
    @Override
    protected void fillClone(DwfWhipDrawable obj) {
        super.fillClone(obj);

        DwfWhipText copy = TypeUtils.cast(obj, DwfWhipText.class);
        // Targets that are not DwfWhipText get only the base-class fields.
        if (copy == null) {
            return;
        }

        // copy Position
        if (getPosition() != null) {
            copy.setPosition(new DwfWhipLogicalPoint(getPosition().getX(), getPosition().getY()));
        }

        // copy Text
        copy.setText(getText());

        // copy Overscore
        copy.setOverscore(getOverscore());

        // copy Underscore
        copy.setUnderscore(getUnderscore());

        // copy Bounds
        if (getBounds() != null) {
            copy.setBounds(new DwfWhipTextOptionBounds());
            DwfWhipLogicalPoint[] values = new DwfWhipLogicalPoint[getBounds().getPoints().length];
            for (int k = 0; k < getBounds().getPoints().length; k++) {
                values[k] = new DwfWhipLogicalPoint(getBounds().getPoints()[k].getX(), getBounds().getPoints()[k].getY());
            }
            copy.getBounds().setPoints(values);
        }

        // copy Reserved
        if (getReserved() != null) {
            copy.setReserved(new DwfWhipTextOptionScoring());
            copy.getReserved().setPositions(new int[getReserved().getPositions().length]);
            for (int k = 0; k < getReserved().getPositions().length; k++) {
                copy.getReserved().getPositions()[k] = getReserved().getPositions()[k];
            }
        }

        // copy Font
        if (getFont() != null) {
            copy.setFont(new DwfWhipFont());
            copy.getFont().setName(getFont().getName());
            if (getFont().getHeight() != null) {
                copy.getFont().setHeight(new DwfWhipOptionFontHeight());
                copy.getFont().getHeight().setValue(getFont().getHeight().getValue());
            }
            copy.getFont().setRotation(getFont().getRotation());
            copy.getFont().setOblique(getFont().getOblique());
            copy.getFont().setCharSet(getFont().getCharSet());
            copy.getFont().setFamily(getFont().getFamily());
            if (getFont().getWidthScale() != null) {
                copy.getFont().setWidthScale(new DwfWhipOptionFontWidthScale());
                copy.getFont().getWidthScale().setValue(getFont().getWidthScale().getValue());
            }
            copy.getFont().setFlags(getFont().getFlags());
            copy.getFont().setPitch(getFont().getPitch());
            copy.getFont().setStyle(getFont().getStyle());
            copy.getFont().setSpacing(getFont().getSpacing());
        }

        // copy Shift Point
        if (getShiftPoint() != null) {
            copy.setShiftPoint(new Vector3D(getShiftPoint().getX(), getShiftPoint().getY(), getShiftPoint().getZ()));
        }
    }

    /**
     * Passes the position just read, and then each bounds point, through reader.readDeltaPoint.
     */
    private void applyTransform(DwfWhipReader2 reader) {
        setPosition(reader.readDeltaPoint(getPosition()));
        if (getBounds() != null) {
            getBounds().transformPoints(reader);
        }
    }

    /**
     * Both extent points are set to the position at z = 0, so the extent has no width or height.
     */
    private void updateExtentPoints() {
        double minX = getPosition().getX();
        minPoint = new Cad3DPoint(minX, getPosition().getY(), 0);
        maxPoint = new Cad3DPoint(minX, getPosition().getY(), 0);
    }

    /**
     * Builds a new DwfWhipText moved into the transform's space and wraps it in a single-element
     * CadFaceArray. The font size from the first TextStyleOptions argument is multiplied by
     * computeScale. For example, size 10 under a scale of 2 becomes 20.
     */
    private CadFaceArray createTextPrimitive(Matrix2 matrix, Object... args) {
        Matrix2 transform = new Matrix2();
        if (matrix != null) {
            transform = matrix.copy();
        }

        TextStyleOptions textStyle = null;
        if (args != null) {
            // Arguments that are not TextStyleOptions are skipped until the first one that is.
            for (Object item : args) {
                textStyle = TypeUtils.cast(item, TextStyleOptions.class);
                // Query only first type of style
                if (textStyle != null) {
                    break;
                }
            }
        }

        float textSizeScale = computeScale(transform);
        FontParams fontParams = null;
        if (textStyle == null || textStyle.getFontParams() == null) {
            fontParams = null;
        } else {
            fontParams = new FontParams(
                    textStyle.getFontParams().getSize() * textSizeScale,
                    textStyle.getFontParams().getFamily(),
                    textStyle.getFontParams().getStyle()
            );
        }

        SpacingParams spacing = null;
        if (textStyle == null || textStyle.getSpacingParams() == null) {
            spacing = null;
        } else {
            spacing = new SpacingParams(textStyle.getSpacingParams().getSpacing());
        }

        // A new style object is always created, even when both the font and spacing parameters are
        // null.
        textStyle = new TextStyleOptions(fontParams, spacing);
        // The position minus any non-zero shift point is transformed. For example, position (10,
        // 5), shift (2, 1) and a pure translation by (100, 0) give (108, 4).
        Vector3D location = new Vector3D(getPosition().getX(), getPosition().getY());
        if (getShiftPoint() != null && !getShiftPoint().isZero()) {
            location = Vector3D.subtract(location, getShiftPoint());
        }
        location = transform.transform(location);

        DwfWhipText newText = new DwfWhipText();
        newText.setPosition(new DwfWhipLogicalPoint(location.getX(), location.getY()));
        if (getBounds() != null) {
            ItemList<DwfWhipLogicalPoint> boundsPoints = new ItemList<DwfWhipLogicalPoint>();
            // Bounds points go through the same shift-then-transform step as the position, in the
            // same order.
            for (DwfWhipLogicalPoint boundsPoint : getBounds().getPoints()) {
                Vector3D p = new Vector3D(boundsPoint.getX(), boundsPoint.getY());
                if (getShiftPoint() != null && !getShiftPoint().isZero()) {
                    p = Vector3D.subtract(p, getShiftPoint());
                }
                p = transform.transform(p);
                boundsPoints.addItem(new DwfWhipLogicalPoint(p.getX(), p.getY()));
            }

            newText.setBounds(new DwfWhipTextOptionBounds());
            newText.getBounds().setPoints(boundsPoints.toArray(new DwfWhipLogicalPoint[0]));
        }

        // The font object is assigned directly instead of copied; only its height holder is
        // replaced below.
        newText.setFont(getFont());
        if (getFont() != null) {
            DwfWhipOptionFontHeight oldHeight = getFont().getHeight();
            newText.getFont().setHeight(new DwfWhipOptionFontHeight());
            // With no source height, the scale multiplies the value of the newly created height
            // holder.
            if (oldHeight == null) {
                oldHeight = newText.getFont().getHeight();
            }
            // Height scales linearly. For example, a height of 3 under a scale of 2 becomes 6.
            newText.getFont().getHeight().setValue(textSizeScale * oldHeight.getValue());
        }
        newText.setOverscore(getOverscore());
        newText.setReserved(getReserved());
        newText.setText(getText());
        newText.setUnderscore(getUnderscore());
        newText.setArgb(getArgb());
        newText.setVisible(isVisible());
        newText.setLayerIndex(getLayerIndex());
        newText.setLineStyle(getLineStyle());
        newText.setLineWeight(getLineWeight());
        newText.setTransformMatrix(getTransformMatrix());

        // A final local is needed so the anonymous TextPrimitive initializer can capture the new
        // text.
        final DwfWhipText finalText = newText;
        TextPrimitive[] primitiveArray = new TextPrimitive[]{
                new TextPrimitive(null, false) {
                    {
                        setDrawable(finalText);
                    }
                }
        };
        CadFaceArray textPrimitive = new CadFaceArray(primitiveArray, textStyle);
        return textPrimitive;
    }

    /**
     * Builds a TextEntity from the ASCII string, the shifted and transformed position, the ARGB
     * color, a font name and the rotation from DwfWhipTextConverter. The entity height is 0.65
     * times computeTextHeight.
     */
    private ScoredEntity createTextRun(Matrix2 matrix, Object... args) {
        Matrix2 transform = new Matrix2();
        if (matrix != null) {
            transform = matrix.copy();
        }

        TextStyleOptions textStyle = null;
        if (args != null) {
            for (Object item : args) {
                textStyle = TypeUtils.cast(item, TextStyleOptions.class);
                // Query only first type of style
                if (textStyle != null) {
                    break;
                }
            }
        }

        TextEntity entity = new TextEntity();
        // The text must be set here because getAsciiString is called on it without a check.
        entity.setText(getText().getAsciiString());

        Vector3D location = new Vector3D(getPosition().getX(), getPosition().getY());
        if (getShiftPoint() != null && !getShiftPoint().isZero()) {
            location = Vector3D.subtract(location, getShiftPoint());
        }
        location = transform.transform(location);
        entity.setPosition(location);
        float size = computeTextHeight(transform);
        // Used as the style name whenever the font, its name or the name's value is missing.
        String fontname = "Arial";
        if (getFont() != null
                && getFont().getName() != null
                && getFont().getName().getValue() != null) {
            fontname = getFont().getName().getValue().getAsciiString();
        }

        // For example, a computed height of 10 gives an entity height of 6.5.
        entity.setHeight((float) size * 0.65f);
        entity.setTransform(CadColor.fromArgb(getArgb()).getColor());
        entity.setStyleName(fontname);
        entity.setRotation((float) DwfWhipTextConverter.getTextRotation(this));
        // Passes the first TextStyleOptions argument found, or null if there is none.
        entity.setOptions(textStyle);
        FontStyle font = DwfWhipTextConverter.getTextStyle(null, this);
        // The font name is set only when the converter returns a style; otherwise the entity keeps
        // its default.
        if (font != null) {
            entity.setFontName(font.getFontName());
        }

        return entity;
    }

    /**
     * Uses the font height when it is positive, multiplied by computeScale. Otherwise it
     * transforms the bounds points (without the shift point) and uses the height of the rectangle
     * the converter builds from them. With neither, it returns 0.
     */
    private float computeTextHeight(Matrix2 transform) {
        float textSizeScale = computeScale(transform);
        if (getFont() != null && getFont().getHeight() != null && getFont().getHeight().getValue() > 0) {
            return (float) (getFont().getHeight().getValue() * textSizeScale);
        } else if (getBounds() != null) {
            ItemList<DwfWhipLogicalPoint> points = new ItemList<DwfWhipLogicalPoint>();
            for (DwfWhipLogicalPoint boundsPoint : getBounds().getPoints()) {
                Vector3D p = transform.transform(new Vector3D(boundsPoint.getX(), boundsPoint.getY()));
                points.addItem(new DwfWhipLogicalPoint(p.getX(), p.getY()));
            }

            // A separate bounds object holds the transformed points so the stored bounds stay in
            // their original space.
            DwfWhipTextOptionBounds boundsClone = new DwfWhipTextOptionBounds();
            boundsClone.setPoints(points.toArray(new DwfWhipLogicalPoint[0]));
            return DwfWhipTextConverter.getBoundsRect(boundsClone).getHeight();
        } else {
            return 0;
        }
    }

    /**
     * Combines, through MathUtils.add, the square roots of m11²+m12² and m21²+m22². Each root is 1
     * for a matrix whose m11 and m22 are 1 and whose m12 and m21 are 0.
     */
    private float computeScale(Matrix2 transform) {
        double m11 = transform.getM11();
        double m12 = transform.getM12();
        double m21 = transform.getM21();
        double m22 = transform.getM22();
        return (float) MathUtils.add(
                MathUtils.sqrt(m11 * m11 + m12 * m12),
                MathUtils.sqrt(m22 * m22 + m21 * m21)
        );
    }
}
