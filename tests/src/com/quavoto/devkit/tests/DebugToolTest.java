/*
 * Checks that DebugTool counts separately for each key and that resetting one key leaves the
 * others alone. It also checks the thread dump's layout: a time line followed by ten stack frames,
 * the first of which is getThreadDump itself.
 */
package com.quavoto.devkit.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.quavoto.devkit.DebugTool;

public class DebugToolTest {

	@Test
	public void countsPerKeyAndForgetsOnReset() {
		assertEquals(0, DebugTool.getCountValue("a"));
		// count1 returns the value after incrementing, so the first call on an unseen key gives 1.
		assertEquals(1, DebugTool.count1("a"));
		assertEquals(2, DebugTool.count1("a"));
		assertEquals(1, DebugTool.count1("b"));
		assertEquals(2, DebugTool.getCountValue("a"));
		// getCountValue only reads, so asking twice still gives 2.
		assertEquals(2, DebugTool.getCountValue("a"));
		DebugTool.resetCount("a");
		assertEquals(0, DebugTool.getCountValue("a"));
		assertEquals(1, DebugTool.count1("a"));
		assertEquals(1, DebugTool.getCountValue("b"));
	}

	@Test
	public void threadDumpIsTimeThenTenFramesFromGetThreadDump() {
		// The limit of -1 keeps trailing empty strings, so a dump ending in CRLF would leave an
		// empty last line and fail the isEmpty check below.
		String[] lines = DebugTool.getThreadDump().split("\r\n", -1);
		assertTrue(lines[0], lines[0].matches("time:\\d+"));
		assertEquals(11, lines.length);
		assertTrue(lines[1], lines[1].startsWith("com.quavoto.devkit.DebugTool.getThreadDump("));
		assertTrue(lines[2], lines[2].startsWith(getClass().getName() + ".threadDumpIsTime"));
		for (String line : lines)
			assertFalse(line.isEmpty() || line.contains("\n"));
	}
}
