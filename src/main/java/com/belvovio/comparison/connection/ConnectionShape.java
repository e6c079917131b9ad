/*
 * Stores the fields of one shape connection point: an auto-generation flag, two direction
 * components, a shape id, an index, two names, a prompt and a position. It fills them through the
 * ShapeConnector setters and copies them into a new binary Connection record on request. Setter
 * names differ from the fields they write: setLeft and setTop store the direction components,
 * setSheetId the shape id, setType the index and setConnectionName the prompt. equals compares
 * every field, the doubles through ComparisonUtils.almostEqual, while hashCode uses only the
 * non-double fields.
 */
package com.belvovio.comparison.connection;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.ComparisonUtils;
import com.belvovio.comparison.internal.runtime.Int32Helper;
import com.belvovio.comparison.internal.runtime.Int64Utils;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.c.a.b.d.e;
import com.belvovio.comparison.internal.binary.records.Connection;
import com.belvovio.comparison.model.elements.ShapeConnector;
import com.belvovio.comparison.model.elements.values.ComparisonBool;

import java.util.Objects;

public class ConnectionShape implements ShapeConnector {
    private ComparisonBool autoGen;
    private double directionX;
    private double directionY;
    private long shapeId;
    private int index;
    private String name;
    private String nameU;
    private String prompt;
    private double posX;
    private double posY;

    public ConnectionShape() {
        autoGen = ComparisonBool.UNDEFINED;

        setComparisonBool(ComparisonBool.UNDEFINED);
        setLeft((double) e.defaultValue(double.class));
        setTop((double) e.defaultValue(double.class));
        setSheetId((long) e.defaultValue(long.class));
        setType((int) e.defaultValue(int.class));
        setName((String) e.defaultValue(String.class));
        setNameU((String) e.defaultValue(String.class));
        setConnectionName((String) e.defaultValue(String.class));
        setX((double) e.defaultValue(double.class));
        setY((double) e.defaultValue(double.class));
    }

    public final ComparisonBool getAutoGen() {
        return autoGen;
    }

    @Override
    public final void setComparisonBool(ComparisonBool autoGen) {
        this.autoGen = autoGen;
    }

    public final double getDirectionX() {
        return directionX;
    }

    @Override
    public final void setLeft(double directionX) {
        this.directionX = directionX;
    }

    public final double getDirectionY() {
        return directionY;
    }

    @Override
    public final void setTop(double directionY) {
        this.directionY = directionY;
    }

    public final long getShapeId() {
        return shapeId;
    }

    @Override
    public final void setSheetId(long shapeId) {
        this.shapeId = shapeId;
    }

    public final int getIndex() {
        return index;
    }

    @Override
    public final void setType(int index) {
        this.index = index;
    }

    public final String getName() {
        return name;
    }

    @Override
    public final void setName(String name) {
        this.name = name;
    }

    public final String getNameU() {
        return nameU;
    }

    @Override
    public final void setNameU(String nameU) {
        this.nameU = nameU;
    }

    public final String getPrompt() {
        return prompt;
    }

    @Override
    public final void setConnectionName(String prompt) {
        this.prompt = prompt;
    }

    public final double getX() {
        return posX;
    }

    @Override
    public final void setX(double posX) {
        this.posX = posX;
    }

    public final double getY() {
        return posY;
    }

    @Override
    public final void setY(double posY) {
        this.posY = posY;
    }

    @Override
    public final Connection getConnectionInfo() {
        // Builds a fresh Connection on every call, so later changes to this object do not reach a
        // record already returned. The flag goes in as autoGen.toInt(). Six of the ten values are
        // written through the record's value holders, and the other four through plain setters.
        Connection connection = new Connection();
        connection.getAutoGen().setValue(getAutoGen().toInt());
        connection.getDirX().setValue(getDirectionX());
        connection.getDirY().setValue(getDirectionY());
        // The long shape id is narrowed to int, which keeps only its low 32 bits: an id of
        // 4294967297 is written as 1, while ids up to Integer.MAX_VALUE pass unchanged.
        connection.setID((int) getShapeId());
        connection.setIX(getIndex());
        connection.setName(getName());
        connection.setNameU(getNameU());
        connection.getPrompt().setValue(getPrompt());
        connection.getX().setValue(getX());
        connection.getY().setValue(getY());
        return connection;
    }

    @Override
    public boolean equals(Object obj) {
        // Because this compares exact classes, a subclass instance never equals a ConnectionShape,
        // even with identical fields.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        ConnectionShape other = (ConnectionShape) obj;
        // All ten fields must match: the four doubles through ComparisonUtils.almostEqual, the id
        // and index through the integer helpers, and the three strings through StringHelper.cf.
        return BoolUtils.allTrue(
                getAutoGen() == other.getAutoGen(),
                ComparisonUtils.almostEqual(getDirectionX(), other.getDirectionX()),
                ComparisonUtils.almostEqual(getDirectionY(), other.getDirectionY()),
                Int64Utils.equalsInt64(getShapeId(), other.getShapeId()),
                Int32Helper.equals(getIndex(), other.getIndex()),
                StringHelper.cf(getName(), other.getName()),
                StringHelper.cf(getNameU(), other.getNameU()),
                StringHelper.cf(getPrompt(), other.getPrompt()),
                ComparisonUtils.almostEqual(getX(), other.getX()),
                ComparisonUtils.almostEqual(getY(), other.getY())
        );
    }

    @Override
    public int hashCode() {
        // The four double fields are left out, so the hash does not depend on any value that
        // equals compares through almostEqual; the other six are hashed as stored.
        return Objects.hash(autoGen, shapeId, index, name, nameU, prompt);
    }
}
