/*
 * A junit.framework Test whose countTestCases, run and toString each throw NullPointerException at
 * once, so it neither counts nor runs any test.
 */
package app.tests;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestResult;

public class PlaceholderTest extends Assert implements Test {

	@Override
	public int countTestCases() {
		throw new NullPointerException();
	}

	@Override
	public void run(TestResult result) {
		throw new NullPointerException();
	}

	@Override
	public String toString() {
		throw new NullPointerException();
	}

}
