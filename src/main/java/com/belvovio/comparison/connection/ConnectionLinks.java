/*
 * Holds three lists of ids (start, end and path) behind the ConnectionIds interface. The
 * constructor gives each list a fresh empty ArrayList. The getters hand back the stored list
 * itself, so a caller that adds to it changes this object.
 */
package com.belvovio.comparison.connection;

import com.belvovio.comparison.model.elements.ConnectionIds;

import java.util.ArrayList;
import java.util.List;

public class ConnectionLinks implements ConnectionIds {
    private List<Long> startIds;
    private List<Long> endIds;
    private List<Long> pathIds;

    public ConnectionLinks() {
        setStartIds(new ArrayList<>());
        setEndIds(new ArrayList<>());
        setPathIds(new ArrayList<>());
    }

    @Override
    public final List<Long> getStartIds() {
        return startIds;
    }

    public final void setStartIds(List<Long> startIds) {
        this.startIds = startIds;
    }

    @Override
    public final List<Long> getEndIds() {
        return endIds;
    }

    public final void setEndIds(List<Long> endIds) {
        this.endIds = endIds;
    }

    @Override
    public final List<Long> getConnectorIds() {
        return pathIds;
    }

    public final void setPathIds(List<Long> pathIds) {
        this.pathIds = pathIds;
    }
}
