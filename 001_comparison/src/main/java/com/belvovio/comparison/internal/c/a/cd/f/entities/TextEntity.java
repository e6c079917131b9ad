/*
 * Produces one CAD text entity from its text, position, height, rotation, style name and color. It
 * also keeps its style name pointing at a style in the drawing's style list. registerStyle keeps
 * the name when a style with that name exists. When other styles exist, it switches to the first
 * non-empty name. Only when the list is empty does it add a new style built from the style and
 * font names. registerStyle should therefore run before getEntities, which writes the style name
 * unchecked.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entities;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadStylesList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;
import com.belvovio.comparison.internal.collections3.ItemList;

public class TextEntity extends ContentSource {
    /**
     * The handle offset counter, starting at 0 and shared by getEntities and registerStyle. Each
     * use takes the current value and then increments it, so on an empty style list registerStyle
     * then getEntities gives the style 0 and the text 1.
     */
    private int sequence;
    private String text;
    private Vector3D position;
    private float height;
    private float rotation;
    /**
     * The source of the text's color, turned into a color index by toColorIndex in getEntities.
     */
    private CadColor transform = new CadColor();
    private String styleName;
    private String fontName;

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }

    public final Vector3D getPosition() {
        return position;
    }

    public final void setPosition(Vector3D value) {
        position = value;
    }

    public final float getHeight() {
        return height;
    }

    public final void setHeight(float value) {
        height = value;
    }

    public final float getRotation() {
        return rotation;
    }

    public final void setRotation(float value) {
        rotation = value;
    }

    public final CadColor getTransform() {
        return transform.copy();
    }

    public final void setTransform(CadColor value) {
        transform = value.copy();
    }

    public final String getStyleName() {
        return styleName;
    }

    public final void setStyleName(String value) {
        styleName = value;
    }

    public final String getFontName() {
        return fontName;
    }

    public final void setFontName(String value) {
        fontName = value;
    }


    //dxf always has a single entity for text
    @Override
    public ItemList<CadEntityBase> getEntities(CadFormat cadFormat) {
        CadText cadText = new CadText();
        cadText.setTextHeight(getHeight());
        cadText.setDefaultValue(getText());
        cadText.setTextRotation(getRotation());

        cadText.setStyleType(getStyleName());
        cadText.setColorId(toColorIndex(getTransform().copy()).getColorId());

        cadText.setFirstAlignment(new Cad3DPoint(getPosition().getX(), getPosition().getY(), getPosition().getZ()));
        // The extrusion along +Z places the text in the XY plane. The position's Z is kept only as
        // the first alignment point's Z.
        cadText.setExtrusionDirection(new Cad3DPoint(0, 0, 1));

        assignHandle(cadText, sequence++);
        applyStyle(cadText, getStyle());

        ItemList<CadEntityBase> items = new ItemList<CadEntityBase>();
        items.addItem(cadText);
        return items;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CadStylesList registerStyle(CadStylesList styles) {
        String defaultStyle = StringUtils.EMPTY;
        for (CadStyleTableObject style : (Iterable<CadStyleTableObject>) styles) {
            // Captures the first style with a non-empty name, which becomes the fallback; styles
            // with empty names are skipped for this.
            if (StringUtils.isNullOrEmpty(defaultStyle)) {
                defaultStyle = style.getStyleName();
            }

            // An existing style with the same name leaves both the list and this entity's style
            // name unchanged.
            if (StringUtils.areEqual(style.getStyleName(), getStyleName())) {
                return styles;
            }
        }

        if (styles.size() > 0) {
            // With styles present but no match, the entity adopts the fallback name. If every
            // listed name is empty, the name becomes the empty string.
            setStyleName(defaultStyle);
        } else {
            CadStyleTableObject style = new CadStyleTableObject();
            style.setStyleName(getStyleName());
            style.setWidthFactor(1);
            style.setPrimaryFontName(getFontName());

            // The new style is owned by the style list's own handle and gets its handle offset
            // from the shared counter.
            style.setSoftOwner(styles.getCadSymbolTableGroupCodes().getObjectHandle());
            styles.addItem(style);

            assignHandle(style, sequence++);
        }

        return styles;
    }
}
