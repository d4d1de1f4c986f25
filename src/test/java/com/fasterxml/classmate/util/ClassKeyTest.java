/*
 * Checks that a ClassKey stands for one class, with its hash, text and order taken from the class
 * name.
 */
package com.fasterxml.classmate.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A key per class. */
public class ClassKeyTest {

	@Test
	public void keyIsTheClass() {
		ClassKey string = new ClassKey(String.class);
		assertEquals(new ClassKey(String.class), string);
		assertNotEquals(new ClassKey(Integer.class), string);
		assertNotEquals(string, null);
		assertEquals("java.lang.String".hashCode(), string.hashCode());
		assertEquals("java.lang.String", string.toString());
		// The order follows the names: "java.lang.Integer" sorts before "java.lang.String", so the
		// comparison is negative.
		assertTrue(new ClassKey(Integer.class).compareTo(string) < 0);
	}
}
