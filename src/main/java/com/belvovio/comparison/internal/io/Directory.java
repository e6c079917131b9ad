/*
 * Static directory helpers built on java.io.File: create, delete, test for existence and find the
 * working directory. Bad arguments throw ArgumentNullException2 or ArgumentException2. File-system
 * failures throw IOException2 or PathNotOnDiskException. Recursive removal walks the tree
 * depth-first through deleteRecursive. PatternFileFilter keeps either files or directories whose
 * names match a regular expression.
 */
package com.belvovio.comparison.internal.io;

import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.runtime.StringUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Directory
{
	public static DirectoryInfo createDirectory(String path)
	{
		if (path == null)
		{
			throw new ArgumentNullException2("path");
		}

		if (path.length() == 0)
		{
			throw new ArgumentException2("Path is empty");
		}

		if (StringUtil.trim(path).length() == 0)
		{
			throw new ArgumentException2("Only blank characters in path");
		}
		File directory = new File(path);
		// Succeeds when mkdirs creates the path or the path is already a directory. A path taken
		// by a regular file falls through to the exception.
		if (directory.mkdirs() || (directory.isDirectory() && directory.exists()))
		{
			return new DirectoryInfo(path, true);
		}
		else
		{
			throw new IOException2("DirectoryInfo was not created");
		}
	}

	public static void delete(String path)
	{
		if ((path == null) || (StringUtil.trim(path).equals(StringUtil.EMPTY)))
		{
			throw new ArgumentNullException2("path");
		}

		File directory = new File(path);

		if (!directory.exists())
		{
			throw new PathNotOnDiskException("Directory was not found");
		}

		if (!directory.isDirectory())
		{
			throw new IOException2("Target path is not directory");
		}

		// java.io.File deletes only empty directories, so a non-empty one ends here with
		// IOException2.
		if (!directory.delete())
		{
			throw new IOException2("Directory was not deleted");
		}

	}

	/**
	 * The recursive branch makes no null or blank check and ignores the results of the individual
	 * deletes. The non-recursive branch validates the path through delete.
	 */
	public static void deleteDirectory(String path, boolean recursive)
	{
		File directory = new File(path);

		if (recursive)
		{
			deleteRecursive(directory);
		}
		else
		{
			delete(path);
		}
	}

	public static boolean directoryExists(String path)
	{
		if (path == null || path.length() == 0)
		{
			return false;
		}

		File directory = new File(path);
		return directory.isDirectory();
	}

	/**
	 * Returns the absolute working directory. For a working directory /w, getAbsolutePath yields
	 * /w/. and getParent drops the trailing dot component.
	 */
	public static String getParentOfCurrentDirectory()
	{
		File file = new File(".");

		String absolutePath = new File(file.getAbsolutePath()).getParent();

		return absolutePath;
	}


	static void deleteRecursive(File fileOrDirectory)
	{
		if (fileOrDirectory.isDirectory())
		{
			for (File child : fileOrDirectory.listFiles())
			{
				// Symbolic links to directories are deleted as links and not followed into.
				if (child.isDirectory() && !Files.isSymbolicLink(child.toPath()))
				{
					deleteRecursive(child);
				}
				else
				{
					child.delete();
				}
			}
		}

		fileOrDirectory.delete();
	}

	private static class PatternFileFilter implements FilenameFilter
	{
		private Pattern pattern;
		private boolean includeFiles;

		@Override
		public boolean accept(File file, String name)
		{
			String fullPath = Path2.combine(file.getAbsolutePath(), name);
			File fullPathFile  = new File(fullPath);

			// First keeps only entries of the wanted kind: regular files when includeFiles is
			// true, directories otherwise.
			boolean includeNeeded = (includeFiles && fullPathFile.isFile()) || (!includeFiles && fullPathFile.isDirectory());
			if(!includeNeeded)
			{
				return false;
			}

			boolean matches;
			// For a file whose name does not end in a dot, a pattern ending in \..*$ or \.$ is
			// rewritten and recompiled before matching. find() accepts a match anywhere in the
			// name unless the pattern is anchored.
			if (fullPathFile.isFile() && !StringUtil.endsWith(name, "."))
			{
				String patternStr = pattern.pattern();
				if (patternStr.endsWith("\\..*$"))
				{
					patternStr = StringUtil.replaceAll(patternStr, "\\..*$", ".*$");
				}

				if (patternStr.endsWith("\\.$"))
				{
					patternStr = StringUtil.replaceAll(patternStr, "\\.$", "$");
				}

				Pattern fileMatchPattern = Pattern.compile(patternStr);
				Matcher matcher = fileMatchPattern.matcher(name);
				matches = matcher.find();
			}
			else
			{
				matches = pattern.matcher(fullPathFile.getName()).find();
			}

			return matches;
		}
	}
}
