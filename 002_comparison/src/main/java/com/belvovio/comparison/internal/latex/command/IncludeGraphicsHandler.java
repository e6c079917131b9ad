/*
 * Places an image. parse reads the file name from the first braces and, when there is no resource
 * loader, resolves it against the parser's base path. It then reads an optional size from the
 * square-bracket options, creates the image in the context and passes on the text after the
 * closing brace.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.core.impl.pdf.engine.util.NodeUtils;
import com.belvovio.comparison.internal.core.impl.pdf.engine.io.resource.loading.ErrorHandler;
import com.belvovio.comparison.internal.core.impl.pdf.engine.common.lang.MathHelper;
import com.belvovio.comparison.internal.core.impl.pdf.engine.regex.Regex;
import com.belvovio.comparison.internal.core.impl.pdf.engine.regex.RegexMatch;
import com.belvovio.comparison.internal.core.impl.pdf.engine.geometry.FontMetrics;
import com.belvovio.comparison.internal.core.impl.pdf.engine.model.Node;
import java.io.File;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

public class IncludeGraphicsHandler extends CommandHandler {
	@Override
	public final boolean matches(String value) {
		return value.startsWith("\\includegraphics");
	}

	@Override
	Node parse(String value) {
		// For "\includegraphics[width=80pt,height=40pt]{fig.png} rest" the name is "fig.png" and
		// the remaining text is " rest".
		int start = value.indexOf('{');
		int end = value.indexOf('}', start);
		String fname = value.substring(start + 1, end);
		ErrorHandler resourceLoader = parserState.getResourceLoader();
		// Without a resource loader the file is resolved against the base path
		if (resourceLoader == null) {
			String base = parserState.getBasePath() + File.separator;
			fname = base + fname;
			// A name that leads out of the base, such as "../x.png", gives no image, but the text
			// after the brace is still passed on.
			if (!isInsideBase(base, fname)) {
				setRemaining(value.substring(end + 1));
				return null;
			}
		}
		FontMetrics dim = parseDimensions(value).normalize();
		Node image = null;
		// parseDimensions gives NaN for both sides when there are no options before the file name
		// or they do not match. Then the image is created without an explicit size.
		if (MathHelper.isNaN(dim.getWidth()) && MathHelper.isNaN(dim.getHeight()))
			image = context.newImage(fname, resourceLoader);
		else
			image = context.newImage(fname, dim.getWidth(), dim.getHeight(), resourceLoader);
		context.addNodes(NodeUtils.<Node>listOf(image));
		if (context.isCollecting())
			context.getNodeList().add(image);
		setRemaining(value.substring(end + 1));
		return null;
	}

	/**
	 * Both paths are made absolute and normalized before they are compared, so ".." segments are
	 * resolved first. Path.startsWith compares whole name elements, and a path that cannot be
	 * parsed counts as outside.
	 */
	private static boolean isInsideBase(String base, String path) {
		try {
			Path root = Paths.get(base).toAbsolutePath().normalize();
			Path target = Paths.get(path).toAbsolutePath().normalize();
			return target.startsWith(root);
		} catch (InvalidPathException e) {
			return false;
		}
	}

	/**
	 * Options count only when a '[' comes before the first '{'. They must give width then height,
	 * each as a whole number of pt: "width=80pt, height=40pt" gives 80 by 40, and anything else
	 * gives NaN for both.
	 */
	private static FontMetrics parseDimensions(String value) {
		float width;
		float height;
		int start = value.indexOf('[');
		if (start == -1 || start > value.indexOf('{'))
			return (new FontMetrics(Float.NaN, Float.NaN));
		int end = value.indexOf(']', start);
		String params = value.substring(start + 1, end);
		Regex pattern = new Regex(
				"width\\s*=\\s*([0-9]+)\\s*pt\\s*,\\s*height\\s*=\\s*([0-9]+)\\s*pt");
		RegexMatch match = pattern.match(params);
		if (match.isMatch()) {
			String widthStr = match.groups().getGroup(1).getValue();
			String heightStr = match.groups().getGroup(2).getValue();
			width = MathHelper.toFloat(widthStr);
			height = MathHelper.toFloat(heightStr);
			return new FontMetrics(width, height);
		}
		return new FontMetrics(Float.NaN, Float.NaN);
	}
}
