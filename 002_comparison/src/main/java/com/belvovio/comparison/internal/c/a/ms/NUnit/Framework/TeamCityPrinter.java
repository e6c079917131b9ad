/*
 * TestNG listener that takes all of its callbacks from TestListenerAdapter and overrides none.
 */
package com.belvovio.comparison.internal.c.a.ms.NUnit.Framework;

import org.testng.TestListenerAdapter;

public class TeamCityPrinter extends TestListenerAdapter {

}
