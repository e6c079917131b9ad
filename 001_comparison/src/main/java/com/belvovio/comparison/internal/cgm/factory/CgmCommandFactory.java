/*
 * Turns a CGM element's class code and element id into a Command by handing the work to the
 * factory for that element class. The class number picks a ClassCode constant by its position in
 * ClassCode.values(). Most listed classes pass the element id, class number and file to that
 * class's static createCommand. The escape class builds an Escape directly. Any other in-range
 * class becomes an UnknownCommand after a range assertion. The same CgmFile goes to every command
 * built here.
 */
package com.belvovio.comparison.internal.cgm.factory;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.imaging.engine.drawing.fileformats.cgm.CgmFile;
import com.belvovio.comparison.internal.imaging.engine.drawing.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.imaging.engine.drawing.fileformats.cgm.commands.Escape;
import com.belvovio.comparison.internal.imaging.engine.drawing.fileformats.cgm.commands.UnknownCommand;
import com.belvovio.comparison.internal.imaging.engine.drawing.fileformats.cgm.elements.ApplicationStructureDescriptorElements;
import com.belvovio.comparison.internal.imaging.engine.drawing.fileformats.cgm.elements.AttributeElements;
import com.belvovio.comparison.internal.imaging.engine.drawing.fileformats.cgm.elements.ControlElements;
import com.belvovio.comparison.internal.imaging.engine.drawing.fileformats.cgm.elements.DelimiterElements;
import com.belvovio.comparison.internal.imaging.engine.drawing.fileformats.cgm.elements.ExternalElements;
import com.belvovio.comparison.internal.imaging.engine.drawing.fileformats.cgm.elements.GraphicalPrimitiveElements;
import com.belvovio.comparison.internal.imaging.engine.drawing.fileformats.cgm.elements.MetaFileDescriptorElements;
import com.belvovio.comparison.internal.imaging.engine.drawing.fileformats.cgm.elements.PictureDescriptorElements;
import com.belvovio.comparison.internal.imaging.engine.drawing.fileformats.cgm.elements.SegmentControlElements;
import com.belvovio.comparison.internal.imaging.engine.drawing.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cgm.imp.ICommandFactory;

public class CgmCommandFactory implements ICommandFactory {
    @Override
    public final Command createCommand(int elementId, int elementClassIdentifier, CgmFile cgm) {
        // The class number is used as an index into the enum's constants, so it must match the
        // constant's position; a number past the end throws ArrayIndexOutOfBoundsException before
        // any case or the default runs.
        switch (ClassCode.values()[elementClassIdentifier]) {
            case DelimiterElement:
                return DelimiterElements.createCommand(elementId, elementClassIdentifier, cgm);
            case ControlElements:
                return ControlElements.createCommand(elementId, elementClassIdentifier, cgm);
            case MetafileDescriptorElements:
                return MetaFileDescriptorElements.createCommand(elementId, elementClassIdentifier, cgm);
            case PictureDescriptorElements:
                return PictureDescriptorElements.createCommand(elementId, elementClassIdentifier, cgm);
            case GraphicalPrimitiveElements:
                return GraphicalPrimitiveElements.createCommand(elementId, elementClassIdentifier, cgm);
            case AttributeElements:
                return AttributeElements.createCommand(elementId, elementClassIdentifier, cgm);
            case ExternalElements:
                return ExternalElements.createCommand(elementId, elementClassIdentifier, cgm);
            case SegmentControlandSegmentAttributeElements:
                return SegmentControlElements.createCommand(elementId, elementClassIdentifier, cgm);
            case ApplicationStructureDescriptorElements:
                return ApplicationStructureDescriptorElements.createCommand(elementId, elementClassIdentifier, cgm);
            case EscapeElement:
                // Unlike the other branches, the escape command is built from the file alone; the
                // element id and class number are not passed on.
                return new Escape(cgm);
            default:
                // The default sees only in-range constants that have no case above; the assertion
                // accepts classes 10 to 15, so class 12 passes and still gets an UnknownCommand,
                // and its message names the class number through NumberParser.format.
                Command.assert_(10 <= elementClassIdentifier && elementClassIdentifier <= 15,
                        StringUtils.concat(new String[]{"unsupported element class ", NumberParser.format(elementClassIdentifier)}));
                return new UnknownCommand(elementId, elementClassIdentifier, cgm);
        }
    }
}
