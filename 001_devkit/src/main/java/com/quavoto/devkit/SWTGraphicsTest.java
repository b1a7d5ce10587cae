/*
 * Draws a text string as a scaled, filled outline and, below it, a vertically mirrored copy filled
 * with a gradient, on a double-buffered white canvas. One Transform is shared by every paint and
 * freed when the widget is disposed, while the two text paths are made and freed within each
 * paint. main opens the canvas in a shell and runs the event loop.
 */
package com.quavoto.devkit;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * SWT 그래픽스 테스트
 */
public class SWTGraphicsTest extends Canvas {

	private Transform transform;

	public SWTGraphicsTest(Composite parent) {
		super(parent, SWT.DOUBLE_BUFFERED);
		addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				paint(e);
			}
		});
		// Transform holds a native resource, so it is created once here and disposed by the
		// listener below rather than on each paint.
		transform = new Transform(getDisplay());
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				transform.dispose();
			}
		});
		setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
	}
	
	protected void paint(PaintEvent e) {
		String text = "Hello! It's me, Tiiiiiiiiiimo!!!";
		// Advanced graphics must be on for transforms, paths and antialiasing to take effect.
		e.gc.setAdvanced(true);
		e.gc.setAntialias(SWT.ON);
		
		// draw normal
		transform.setElements(5, 0, 0, 5, 0, 0);
		e.gc.setTransform(transform);
		Path textPath = new Path(getDisplay());
		textPath.addString(text, 1, 1, getFont());
		e.gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_BLACK));
		e.gc.fillPath(textPath);

		// draw mirror
		textPath.dispose();
		// Negating the y scale mirrors the text vertically; with the 175 offset each y maps to 175
		// - 5y, shifting the mirrored copy into positive space.
		transform.setElements(5, 0, 0, -5, 0, 175);
		e.gc.setTransform(transform);
		Path shadowPath = new Path(getDisplay());
		shadowPath.addString(text, 1, 1, getFont());
		// Clipping to the text outline limits the gradient rectangle below to the glyph shapes.
		e.gc.setClipping(shadowPath); //클리핑 영역 설정

		float[] bounds = new float[4];
		shadowPath.getBounds(bounds);
		e.gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_GRAY));
		e.gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
		// The int casts truncate the float bounds, so one is added to width and height to cover
		// the lost fraction; a width of 40.6 becomes 40 + 1 = 41.
		e.gc.fillGradientRectangle((int)bounds[0], (int)bounds[1], (int)bounds[2]+1, (int)bounds[3]+1, true); //그리디언트 채움
		e.gc.setClipping((Rectangle)null); //클리핑 제거
		// Both paths are freed on every paint because each is rebuilt on the next repaint.
		shadowPath.dispose();
	}


	public static void main(String[] args) {
		Display display = Display.getDefault();
		Shell shell = new Shell();
		shell.setLayout(new FillLayout());
		new SWTGraphicsTest(shell);
		shell.open();
		while( !shell.isDisposed() ) {
			if( !display.readAndDispatch() )
				display.sleep();
		}
	}
}
