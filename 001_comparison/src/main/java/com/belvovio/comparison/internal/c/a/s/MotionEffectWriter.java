/*
 * Converts motion animation behaviors between the MotionEffect model and behavior records, in both
 * directions. writeBehavior reads a motion behavior container into the element: first the common
 * behavior, then the by, from and to points the atom flags as present, then the origin code and a
 * normalized path. addBehavior goes the other way. It appends a new container to the animation
 * list and fills it in a fixed child order: attribute atom, optional path string, common behavior
 * container. Two private mappers translate origin between the record's code and the model's byte.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.net.system.lang.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.c.elements.LayoutPoint;
import com.belvovio.comparison.internal.c.a.s.c.elements.MotionEffect;
import com.belvovio.comparison.internal.c.a.s.c.records2.AnimationListRecord;
import com.belvovio.comparison.internal.c.a.s.c.records2.BehaviorContainer;
import com.belvovio.comparison.internal.c.a.s.c.records2.CommonBehaviorContainer;
import com.belvovio.comparison.internal.c.a.s.c.records2.MotionBehaviorAtom;
import com.belvovio.comparison.internal.c.a.s.c.records2.MotionBehaviorContainer;
import com.belvovio.comparison.internal.c.a.s.c.records2.StringRecord;
import com.belvovio.comparison.internal.c.a.s.c.text.TextBuffer;
import com.belvovio.comparison.internal.system.array.CharUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;

class MotionEffectWriter {
    /**
     * Requires a container holding a motion behavior. Points whose flag is off are not created on
     * the element.
     */
    public static void writeBehavior(MotionEffect oElement, BehaviorContainer nBhvr, AnimationReadContext context) {
        if (nBhvr == null || nBhvr.getMotionBehavior() == null)
            throw new InvalidOperationException();
        MotionBehaviorContainer motionBehavior = nBhvr.getMotionBehavior();
        CommonBehaviorReader.read(oElement.getCBhvr(), nBhvr, motionBehavior.getCommonBehavior(), context);
        if (motionBehavior.getMotionAtom().hasBy()) {
            LayoutPoint addBy = oElement.addBy();
            addBy.setX(motionBehavior.getMotionAtom().getByX());
            addBy.setY(motionBehavior.getMotionAtom().getByY());
        }
        if (motionBehavior.getMotionAtom().hasFrom()) {
            LayoutPoint addFrom = oElement.addFrom();
            addFrom.setX(motionBehavior.getMotionAtom().getFromX());
            addFrom.setY(motionBehavior.getMotionAtom().getFromY());
        }
        if (motionBehavior.getMotionAtom().hasTo()) {
            LayoutPoint addTo = oElement.addTo();
            addTo.setX(motionBehavior.getMotionAtom().getToX());
            addTo.setY(motionBehavior.getMotionAtom().getToY());
        }
        // Origin codes 0 and 1 both map to 0, and 2 maps to 1, so reading code 1 and writing it
        // back yields code 0.
        oElement.setOrigin(toOriginByte(motionBehavior.getMotionAtom().getOrigin()));
        // Without a path atom the path stays null; otherwise only the normalized form is kept.
        oElement.setPath(motionBehavior.getPathAtom() == null ? null : normalizePath(motionBehavior.getPathAtom().getValue()));
    }

    /**
     * Drops path commands that are not in the supported set together with their parameters
     * and separates commands and numbers with spaces.
     */
    private static String normalizePath(String path) {
        String source = path;
        // Each occurrence of the token -7 with a space on both sides collapses to a single space
        // before scanning.
        source = StringUtil.replace(source, " -7 ", " ");
        TextBuffer writer = new TextBuffer();
        // An unsupported letter starts a skip that lasts until the next letter, so its parameters
        // go too.
        String firstParam = "MLCZEmlcze";
        char prevChar = ' ';
        // True while skipping after an unsupported command. prevChar holds the last character
        // actually written, so spacing ignores skipped text.
        boolean firstProcessed = false;


        for (int i = 0; i < source.length(); i++) {
            if (!firstProcessed || CharUtil.isLetter(source.charAt(i))) {
                if (CharUtil.isLetter(source.charAt(i))) {
                    if (StringUtil.indexOf(firstParam, source.charAt(i)) == -1) {
                        firstProcessed = true;
                        continue;
                    }
                    firstProcessed = false;
                    // A kept letter gets a leading space unless the output ends in a space or the
                    // letter is E or e. A minus gets one unless it follows a space, E or e. M0 0Q1
                    // 1L2-3 becomes M0 0 L2 -3, and 1e-5 stays joined.
                    if (prevChar != ' ' && source.charAt(i) != 'E' && source.charAt(i) != 'e') {
                        writer.append(' ');
                    }
                } else if (source.charAt(i) == '-' && prevChar != ' ' && prevChar != 'E' && prevChar != 'e')
                    writer.append(' ');

                writer.append(source.charAt(i));
                prevChar = source.charAt(i);
            }

        }
        return writer.toString();
    }

    /**
     * Any code outside 0 to 2 becomes -1, which writeAttributes treats as no origin.
     */
    private static byte toOriginByte(long origin) {
        switch ((int) origin) {
            case 0:
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                return -1;
        }

    }

    /**
     * Only 0 and 1 are accepted, mapping to codes 0 and 2; any other byte throws
     * ArgumentOutOfRangeException.
     */
    private static long toOriginLong(byte origin) {
        switch (origin) {
            case 0:
                return 0;
            case 1:
                return 2;
        }
        throw new ArgumentOutOfRangeException();
    }

    /**
     * A null element writes nothing, while a null list throws. The container is attached to the
     * list before it is filled.
     */
    public static void addBehavior(MotionEffect oElement, AnimationListRecord pAnimLst, AnimationWriteContext animOblects) {
        if (oElement == null)
            return;
        if (pAnimLst == null)
            throw new InvalidOperationException();
        MotionBehaviorContainer cMBhvr = new MotionBehaviorContainer();
        pAnimLst.getChildRecords().addItem(cMBhvr);

        writeAttributes(oElement, cMBhvr);
        if (!StringUtil.isNullOrEmpty(oElement.getPath())) {
            StringRecord dPath = new StringRecord(oElement.getPath());
            dPath.setInstance((short) 1);
            cMBhvr.getChildRecords().addItem(dPath);
        }
        CommonBehaviorContainer record = new CommonBehaviorContainer();
        cMBhvr.getChildRecords().addItem(record);
        CommonBehaviorWriter.write(oElement.getCBhvr(), record, animOblects);
    }

    private static void writeAttributes(MotionEffect oElement, MotionBehaviorContainer cMBhvr) {
        if (oElement == null)
            throw new ArgumentNullException2();
        if (cMBhvr == null)
            throw new ArgumentNullException2();
        // The atom is added first so it leads the container's children. Each used flag mirrors
        // whether the model value is set: -1 means unset for origin and path edit mode, and null
        // or empty means unset for strings.
        MotionBehaviorAtom attributes = new MotionBehaviorAtom();
        cMBhvr.getChildRecords().addItem(attributes);
        if (oElement.getBy() != null) {
            attributes.setByPropertyUsed(true);
            attributes.setByX(oElement.getBy().getX());
            attributes.setByY(oElement.getBy().getY());
        } else
            attributes.setByPropertyUsed(false);

        if (oElement.getFrom() != null) {
            attributes.setFromPropertyUsed(true);
            attributes.setFromX(oElement.getFrom().getX());
            attributes.setFromY(oElement.getFrom().getY());
        } else
            attributes.setFromPropertyUsed(false);

        if (oElement.getTo() != null) {
            attributes.setToPropertyUsed(true);
            attributes.setToX(oElement.getTo().getX());
            attributes.setToY(oElement.getTo().getY());
        } else
            attributes.setToPropertyUsed(false);


        // An origin other than -1, 0 or 1 reaches toOriginLong and throws, so the model must hold
        // only those values.
        if (oElement.getOrigin() != -1) {
            attributes.setOriginPropertyUsed(true);
            attributes.setOrigin(toOriginLong(oElement.getOrigin()));
        } else
            attributes.setOriginPropertyUsed(false);

        if (!StringUtil.isNullOrEmpty(oElement.getPath()))
            attributes.setPathPropertyUsed(true);
        else
            attributes.setPathPropertyUsed(false);

        if (oElement.getPathEditMode() != -1)
            attributes.setPathEditModePropertyUsed(true);
        else
            attributes.setPathEditModePropertyUsed(false);

        if (!StringUtil.isNullOrEmpty(oElement.getPtsTypes()))
            attributes.setPointsTypesPropertyUsed(true);
        else
            attributes.setPointsTypesPropertyUsed(false);
    }

}
