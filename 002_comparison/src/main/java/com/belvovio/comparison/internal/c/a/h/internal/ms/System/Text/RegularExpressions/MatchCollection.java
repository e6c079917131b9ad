package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.RegularExpressions;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Упрощенные Java эквиваленты .Net коллекции совпадений регулярных выражений для перечисления всех найденных совпадений.
 */
public class MatchCollection implements Iterable<Match>
{
	private ArrayList<Match> matches;

	/**
	 * Создает коллекцию. 
	 */
	public MatchCollection() 
	{
		matches = new ArrayList<Match>();
	}
	
	/**
	 * Заполняет коллекцию совпадением. 
	 */
	void addMatch(Match match) 
	{
		// Package-private, so only this package fills the collection. Nulls and duplicates are
		// kept as given.
		matches.add(match);
	}
	
	/**
	 * Получает количество совпадений.
	 * @return количество совпадений.
	 */
	public int getCount() 
	{
		return matches.size();
	}
	
	/**
	 * Получает элемент коллекции. 
	 */
	public Match get(int index)
	{
		// Out of range, ArrayList throws IndexOutOfBoundsException, unlike GroupCollection, which
		// returns an empty group.
		return matches.get(index);
	}
	
	@Override
	public Iterator<Match> iterator() 
	{
		return matches.iterator();
	}
}
