/*
 * Turns the command list of a CGM image into path elements and measures its extent. The
 * constructor registers one handler per supported element kind, and renderCommand picks a handler
 * by the command's element class and id. renderCommands drives every command through renderCommand
 * and collects the results under a CadSettingsObject. Measuring reuses the same loop with
 * isClearState set to true: computeBounds seeds minBounds and maxBounds, runs the commands, and
 * mergeBounds widens those fields with the points it receives.
 */
package com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cgmconverters.CharacterExpansionFactorHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cgmconverters.CharacterHeightHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cgmconverters.CharacterOrientationHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cgmconverters.CharacterSpacingHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cgmconverters.CircleHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cgmconverters.CircularArcCentreHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cgmconverters.CircularArcCloseHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cgmconverters.CommandHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cgmconverters.EllipseHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cgmconverters.EllipticalArcCloseConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cgmconverters.EllipticalArcConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cgmconverters.PolygonConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cgmconverters.PolygonSetConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cgmconverters.PolylineConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cgmconverters.RectangleConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cgmconverters.RestrictedTextHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cgmconverters.TextAlignmentHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cgmconverters.TextAttributes;
import com.belvovio.comparison.internal.c.a.cd.f.cgmconverters.TextColourHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cgmconverters.TextHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cgmconverters.TextPathHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.PageLayoutEntry;
import com.belvovio.comparison.internal.components.imaging.cad.core.functions.converters.Converter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.components.imaging.cad.core.lang.TypeUtils;
import com.belvovio.comparison.internal.drawing.format.CadPageRenderer;
import com.belvovio.comparison.internal.imaging.enumerables.EntityQuery;
import com.belvovio.comparison.internal.codec.errors.resource.ImageException;
import com.belvovio.comparison.internal.components.imaging.cad.fileformats.cgm.CgmImage;
import com.belvovio.comparison.internal.components.imaging.cad.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.LineCaps;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

public class CgmRenderer extends CadPageRenderer
{
	/**
	 * Mutable text attributes held for the renderer's lifetime and exposed through
	 * getCommandState; no method here resets them between calls to renderCommands.
	 */
	private TextAttributes commandState = new TextAttributes();

	public final TextAttributes getCommandState()
	{
		return commandState;
	}

	private CgmImage getCgmImage()
	{
		return (CgmImage)getDrawing();
	}


	/**
	 * Handlers searched by renderCommand. A command whose element class and id pair appears in no
	 * handler's code map renders to null.
	 */
	private final ItemList<CommandHandler> commandHandlers = new ItemList<CommandHandler>();

	public CgmRenderer(Drawing drawing, int rendererType)
	{
		super(drawing, rendererType);

		commandHandlers.addItem(new PolylineConverter());
		commandHandlers.addItem(new CircleHandler());
		commandHandlers.addItem(new RestrictedTextHandler());
		commandHandlers.addItem(new PolygonConverter());
		commandHandlers.addItem(new TextHandler());
		commandHandlers.addItem(new EllipticalArcConverter());
		commandHandlers.addItem(new EllipseHandler());
		commandHandlers.addItem(new CharacterHeightHandler());
		commandHandlers.addItem(new CharacterOrientationHandler());
		commandHandlers.addItem(new CharacterExpansionFactorHandler());
		commandHandlers.addItem(new CharacterSpacingHandler());
		commandHandlers.addItem(new TextAlignmentHandler());
		commandHandlers.addItem(new TextColourHandler());
		commandHandlers.addItem(new TextPathHandler());
		commandHandlers.addItem(new PolygonSetConverter());
		commandHandlers.addItem(new RectangleConverter());
		commandHandlers.addItem(new CircularArcCentreHandler());
		commandHandlers.addItem(new EllipticalArcCloseConverter());
		commandHandlers.addItem(new CircularArcCloseHandler());
	}


	/**
	 * Without text style entries, a single layout 1 is returned. Otherwise each entry must parse
	 * as an integer from 1 to 9 and becomes one layout labelled with that number. For example, "3"
	 * gives layout 3 with label "3", while "0", "10" or "x" throws ImageException, so no list is
	 * returned at all.
	 */
	@Override
	public ItemList<PageLayoutEntry> getLayouts2(CadSettings options)
	{
		ItemList<PageLayoutEntry> result = new ItemList<PageLayoutEntry>();

		if (options.getTextStyles() == null)
		{
			result.addItem(new PageLayoutEntry(1, getPageSize(getCgmImage(), options, 1).getSize(), "1"));
		}
		else
		{
			for (int i = 0; i < options.getTextStyles().length; i++){
                int parsed = 0;
                // tryParseInt reports the parsed value through this one-element array, which the
                // next lines read back.
                int[] parsedRef = new int[] { parsed };
                boolean flag = NumberParser.tryParseInt(options.getTextStyles()[i], parsedRef);
                parsed = parsedRef[0];
                int layout = parsed;
                if (!flag || layout < 1 || layout > 9)
                {
                    throw new ImageException("Layouts item value should be between \"1\" and \"9\"");
                }

                result.addItem(new PageLayoutEntry(layout, getPageSize(getCgmImage(), options, layout).getSize(), NumberParser.toText(layout)));
            }
		}

		return result;
	}



	@Override
	protected CadSettingsObject createLayer(int pageIndex)
	{
		// pageIndex is not read: every command of the image is rendered in drawing mode, so each
		// layer gets the full command list.
		CadSettingsObject cadSettings = renderCommands(getCgmImage().getData().getCommands(), false);
		return cadSettings;

	}


	// When only measuring, the commands update the bounds and nothing is returned.
	public final CadSettingsObject renderCommands(CadCollection<Command> commands, boolean isClearState)
	{
		CadSettingsObject cadSettings = new CadSettingsObject();
		Iterator iterator = commands.iterator();
		try {
			while (iterator.hasNext())
			{
				Command item = (Command)iterator.next();
				// When a render frame is attached, it is advanced once per command, before that
				// command is converted.
				if (getRenderFrame() != null)
				{
					getRenderFrame().advance();
				}

				// Results are collected even when isClearState is true, and a null result for a
				// null or unhandled command is passed to addChild as it is.
				cadSettings.addChild(renderCommand(item, isClearState));
			}
		}
		finally {
			// The iterator is disposed in finally when it implements Disposable, so it is released
			// even if a handler throws.
			if (TypeUtils.isOfType(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}

		return isClearState ? null : cadSettings;
	}

	final PathElement renderCommand(final Command cmd, boolean measure)
	{
		if (cmd == null)
		{
			return null;
		}

		// This array holder lets the anonymous class fill in the result. The match is keyed on the
		// pair of the command's element class and element id.
		final PathElement[] renederResult = new PathElement[] { null };
		CommandHandler handler = new EntityQuery<CommandHandler>(CommandHandler.class, commandHandlers)
				.select(new Converter<CommandHandler, Boolean>(){
					@Override
					public Boolean convert(CommandHandler h)
					{
						return h.getElementCodeMap().containsItem(new KeyValuePair2<Integer, Integer>
                                (cmd.getElementClass(), cmd.getElementId()));
					}
				});
		if (handler != null)
		{
			// The isClearState flag from renderCommands reaches the handler here as measure,
			// together with this renderer.
			renederResult[0] = handler.convertCommand(cmd, this, measure);
		}
		return renederResult[0];
	}

	private Vector3D minBounds;
	private Vector3D maxBounds;

	/**
	 * Only X and Y are widened, and points with an invalid X or Y are skipped. The fields are
	 * seeded only in computeBounds, so a call before any computeBounds finds minBounds null. For
	 * example, starting from the seeds, the points (2, 5) and (-1, 3) give a minimum of (-1, 3)
	 * and a maximum of (2, 5).
	 */
	public final void mergeBounds(ItemList<Vector3D> points)
	{
		Iterator iterator = points.iterator();
		try {
			while (iterator.hasNext())
			{
				Vector3D point = (Vector3D)iterator.next();
				if (!NumberUtils.isInvalid(point.getX()) && !NumberUtils.isInvalid(point.getY()))
				{
					// The seed vectors are changed in place, and computeBounds hands these same
					// objects to its caller.
					minBounds.setX(MathUtils.min(minBounds.getX(), point.getX()));
					minBounds.setY(MathUtils.min(minBounds.getY(), point.getY()));
					maxBounds.setX(MathUtils.max(maxBounds.getX(), point.getX()));
					maxBounds.setY(MathUtils.max(maxBounds.getY(), point.getY()));
				}
			}
		}
		finally {
			if (TypeUtils.isOfType(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
	}

	@Override
	protected boolean computeBounds(int layer, Vector3D[] minBounds, Vector3D[] maxBounds)
	{
		// Fresh seeds on each call keep an earlier measurement from carrying over. The minimum
		// starts at the largest double and the maximum at its negation, so the first valid point
		// replaces both.
		this.minBounds = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE);
		this.maxBounds = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE);
		// With no commands, the seeds are returned unchanged and the result is still true.
		if (getCgmImage().getData().getCommands().size() > 0) {
			renderCommands(getCgmImage().getData().getCommands(), true);
		}

		minBounds[0] = this.minBounds;
		maxBounds[0] = this.maxBounds;

		return true;
	}

	/**
	 * Public entry to the protected computeBounds, called by CgmImageBounds. layer is passed on,
	 * but computeBounds does not read it.
	 */
	public final boolean computeBoundsDirect(int layer, Vector3D[] minBounds, Vector3D[] maxBounds)
	{
		return computeBounds(layer, minBounds, maxBounds);
	}

	/**
	 * Line caps are applied through a static DashPatterns call, not through renderer fields.
	 */
	@Override
	public void applyStyle(LineCaps lineCaps)
	{
		DashPatterns.setCapSettings(lineCaps);
	}
}
