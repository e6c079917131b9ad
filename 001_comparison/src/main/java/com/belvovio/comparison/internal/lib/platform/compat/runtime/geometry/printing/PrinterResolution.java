/*
 * Stores a printer resolution as x, y and a kind, and formats itself either by kind name or by
 * coordinates.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.lib.platform.compat.runtime.EnumBase;
import com.belvovio.comparison.internal.lib.platform.compat.runtime.Exportable;
import com.belvovio.comparison.internal.runtime.StringUtil;

@Exportable
public class PrinterResolution {
    private int kind;
    private int x;
    private int y;

    public PrinterResolution() {
        // Default resolution: kind 0, with x and y left at 0.
        this.kind = 0;
    }

    public PrinterResolution(int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getKind() {
        return this.kind;
    }

    @Override
    public String toString() {
        // A nonzero kind prints its PrinterResolutionKind name, for example -4 gives High; kind 0,
        // which is Custom, prints the X and Y values instead.
        if (this.kind != 0) {
            return StringUtil.concat("[PrinterResolution ", EnumBase.getName(PrinterResolutionKind.class, this.kind), "]");
        } else {
            return StringUtil.concatAll("[PrinterResolution X=", this.x, " Y=", this.y, "]");
        }
    }
}
