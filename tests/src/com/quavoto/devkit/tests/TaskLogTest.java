/*
 * Redirects System.out and System.err into byte buffers for each test and checks TaskLog's exact
 * output. Messages go to standard output and notes to standard error. Each entry is followed by
 * "\r\n @ ", its caller's stack frame and the line separator.
 */
package com.quavoto.devkit.tests;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.quavoto.devkit.TaskLog;

@SuppressWarnings("deprecation")
public class TaskLogTest {

	/**
	 * The original streams are kept so restore can put them back after every test.
	 */
	private final PrintStream out = System.out, err = System.err;
	private final ByteArrayOutputStream outBytes = new ByteArrayOutputStream(), errBytes = new ByteArrayOutputStream();

	@Before
	public void capture() {
		System.setOut(new PrintStream(outBytes, true));
		System.setErr(new PrintStream(errBytes, true));
	}

	@After
	public void restore() {
		System.setOut(out);
		System.setErr(err);
	}

	private String at(String method, int line) {
		return "\r\n @ " + getClass().getName() + "." + method + "(TaskLogTest.java:" + line + ")" + System.lineSeparator();
	}

	@Test
	public void messageGoesToStandardOutputWithItsCaller() {
		// The line number is taken on the same line as the call, so it equals the line in the
		// caller's frame.
		TaskLog.message("hello"); int line = new Throwable().getStackTrace()[0].getLineNumber();
		assertEquals("Message: hello" + at("messageGoesToStandardOutputWithItsCaller", line), outBytes.toString());
		assertEquals("", errBytes.toString());
	}

	@Test
	public void notesPrintOncePerTextAndLineButBugsEveryTime() {
		TaskLog.fixMe("f"); TaskLog.test("t"); int line = new Throwable().getStackTrace()[0].getLineNumber();
		for (int i = 0; i < 2; i++) {
			TaskLog.todo("once");
			TaskLog.bug("each");
		}
		String method = "notesPrintOncePerTextAndLineButBugsEveryTime";
		assertEquals("FIXME: f" + at(method, line) + "TEST: t" + at(method, line)
				+ "TODO: once" + at(method, line + 2) + "BUG: each" + at(method, line + 3) + "BUG: each" + at(method, line + 3),
				errBytes.toString());
		assertEquals("", outBytes.toString());
	}
}
