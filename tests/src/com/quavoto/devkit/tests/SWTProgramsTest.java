/*
 * Exercises two SWT demo programs on the UI thread. TreeTest is driven by synthetic mouse and key
 * events that Display.post puts on the OS queue, with the checks run from a timer while the test
 * thread is inside TreeTest.main. SWTGraphicsTest is screen-captured, and each pixel row is
 * classified by its darkest red value.
 */
package com.quavoto.devkit.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

import com.quavoto.devkit.SWTGraphicsTest;
import com.quavoto.devkit.TreeTest;

public class SWTProgramsTest {

	private final Display display = Display.getCurrent();
	private Throwable failure;

	/**
	 * Yields instead of calling display.sleep, so the loop keeps checking the clock and ends on
	 * time even when no events arrive.
	 */
	private void pump(int millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end)
			if (!display.readAndDispatch())
				Thread.yield();
	}

	/**
	 * With a point, detail is the mouse button number; without one, it is the key code.
	 */
	private void post(int type, int detail, Point at) {
		Event event = new Event();
		event.type = type;
		if (at != null) {
			event.x = at.x;
			event.y = at.y;
			event.button = detail;
		} else
			event.keyCode = detail;
		display.post(event);
	}

	private void click(Tree tree, TreeItem item) {
		Rectangle bounds = item.getBounds();
		// Display.post needs display coordinates, so a point 5 px in from the item's left edge at
		// its vertical middle is mapped from tree coordinates.
		Point at = display.map(tree, null, bounds.x + 5, bounds.y + bounds.height / 2);
		post(SWT.MouseMove, 0, at);
		post(SWT.MouseDown, 1, at);
		post(SWT.MouseUp, 1, at);
		pump(300);
	}

	private void press(int keyCode) {
		post(SWT.KeyDown, keyCode, null);
		post(SWT.KeyUp, keyCode, null);
		pump(300);
	}

	@Test
	public void treeTestMovesTheCursorAmongTopLevelItems() {
		List<Shell> before = Arrays.asList(display.getShells());
		display.timerExec(500, () -> {
			// TreeTest's shell is the one that was not open before main was called.
			Shell shell = Arrays.stream(display.getShells()).filter(s -> !before.contains(s)).findFirst().get();
			try {
				Tree tree = (Tree) shell.getChildren()[0];
				Canvas cursor = (Canvas) tree.getChildren()[0];
				assertEquals(15, tree.getItemCount());
				assertEquals(5, tree.getItem(14).getItemCount());
				click(tree, tree.getItem(1));
				assertSame(tree.getItem(1), cursor.getData());
				assertTrue(cursor.isFocusControl());
				// Starting at item 1, the first up reaches item 0 and the second stays there at
				// the top.
				press(SWT.ARROW_UP);
				press(SWT.ARROW_UP);
				assertSame(tree.getItem(0), tree.getSelection()[0]);
				assertSame(tree.getItem(0), cursor.getData());
				click(tree, tree.getItem(13));
				// Starting at item 13, the first down reaches item 14 and the second stays there.
				// Item 14 has five children, but the cursor does not move into them.
				press(SWT.ARROW_DOWN);
				press(SWT.ARROW_DOWN);
				assertSame(tree.getItem(14), tree.getSelection()[0]);
				assertSame(tree.getItem(14), cursor.getData());
				assertEquals(tree.getItem(14).getBounds(), cursor.getBounds());
			} catch (Throwable t) {
				// A failure is stored rather than thrown, so the test reports it through
				// assertNull after main returns. Disposing the shell ends the program in both
				// cases.
				failure = t;
			}
			shell.dispose();
		});
		TreeTest.main(new String[0]);
		assertNull(failure);
	}

	@Test
	public void swtGraphicsTestDrawsTheTextAndItsGradientMirror() {
		Shell shell = new Shell();
		shell.setLayout(new FillLayout());
		SWTGraphicsTest canvas = new SWTGraphicsTest(shell);
		shell.setSize(600, 260);
		shell.open();
		pump(500);
		// Copies what is on screen from a GC on the canvas into an image, so the drawn pixels can
		// be inspected.
		Image image = new Image(display, canvas.getSize().x, canvas.getSize().y);
		GC gc = new GC(canvas);
		gc.copyArea(image, 0, 0);
		gc.dispose();
		ImageData data = image.getImageData();
		image.dispose();
		shell.dispose();
		// A row whose darkest red value is below 64 counts as text. From 64 to 254 it counts as
		// gradient, and 255 means blank. For example, on a 600 px wide row with darkest value 200,
		// the row must lie below the last text row, be lighter than 150 and no darker than the
		// previous gradient row, and have fewer than 300 non-white pixels.
		int textRows = 0, gradientRows = 0, lastText = -1, previous = 0;
		for (int y = 0; y < data.height; y++) {
			int darkest = 255, inked = 0;
			for (int x = 0; x < data.width; x++) {
				int red = data.palette.getRGB(data.getPixel(x, y)).red;
				darkest = Math.min(darkest, red);
				if (red < 255)
					inked++;
			}
			if (darkest < 64) {
				textRows++;
				lastText = y;
			} else if (darkest < 255) {
				assertTrue("mirror under the text at " + y, lastText >= 0 && y > lastText);
				assertTrue("grey to white at " + y, darkest > 150 && darkest >= previous);
				assertTrue("clipped to the letters at " + y, inked < data.width / 2);
				previous = darkest;
				gradientRows++;
			}
		}
		assertTrue("five times larger: " + textRows + ", " + gradientRows, textRows >= 50 && gradientRows >= 50);
	}
}
