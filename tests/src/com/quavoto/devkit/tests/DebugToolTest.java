package com.quavoto.devkit.tests;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.quavoto.devkit.DebugTool;

public class DebugToolTest {

	@Test
	public void countsPerKeyAndForgetsOnReset() {
		assertEquals(0, DebugTool.getCountValue("a"));
		assertEquals(1, DebugTool.count1("a"));
		assertEquals(2, DebugTool.count1("a"));
		assertEquals(1, DebugTool.count1("b"));
		assertEquals(2, DebugTool.getCountValue("a"));
		assertEquals(2, DebugTool.getCountValue("a"));
		DebugTool.resetCount("a");
		assertEquals(0, DebugTool.getCountValue("a"));
		assertEquals(1, DebugTool.count1("a"));
		assertEquals(1, DebugTool.getCountValue("b"));
	}
}
