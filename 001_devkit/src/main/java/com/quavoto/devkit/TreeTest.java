/*
 * Builds a tree of 15 items with 5 children each and draws its selection with a canvas laid over
 * the selected row instead of the native highlight. Selecting an item moves the canvas onto that
 * row's bounds and gives it focus. The canvas then handles up and down arrows by selecting a
 * sibling and re-sending the selection event, which moves it again. An IME attached to the canvas
 * prints composition text to standard output.
 */
package com.quavoto.devkit;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.IME;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * 트리 테스트
 */
public class TreeTest {

	public static void main(String[] args) {
		final Shell shell = new Shell();
		shell.setLayout(new FillLayout());
		final Tree tree = new Tree(shell, SWT.NONE);
		for(int i = 0; i < 15; i++) {
			TreeItem item = new TreeItem(tree, SWT.NONE);
			item.setText("테스트 노드 "+i);
			for(int j = 0; j < 5; j++) {
				TreeItem child = new TreeItem(item, SWT.NONE);
				child.setText("테스트  차일드 노드 "+j);
			}
		}
		
		// The canvas is a child of the tree, so bounds taken from an item place it over that row;
		// its selection colours stand in for the native highlight.
		final Canvas cursor = new Canvas(tree, SWT.DOUBLE_BUFFERED);
		cursor.setForeground(cursor.getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT));
		cursor.setBackground(cursor.getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
		// An IME on the canvas lets text composition reach it while it holds focus; each
		// composition change prints the current text.
		final IME ime = new IME(cursor, SWT.NONE);
		ime.addListener(SWT.ImeComposition, new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				System.out.println(ime.getText());
			}
		});
		// Arrow keys reach this listener only while the canvas has focus, which the selection
		// listener gives it.
		cursor.addListener(SWT.KeyDown, new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				switch(event.keyCode) {
				case SWT.ARROW_UP: {
					if(tree.getSelection().length > 0) {
						TreeItem parent = tree.getSelection()[0].getParentItem();
						int index = parent == null ? tree.indexOf(tree.getSelection()[0]) : parent.indexOf(tree.getSelection()[0]);
						// The index counts the selected item's siblings, so the arrows move among
						// them and clamp at the first and last.
						tree.setSelection(parent == null ? tree.getItem(Math.max(index-1, 0)) : parent.getItem(Math.max(index-1, 0)));
						// setSelection does not send a Selection event itself, so one is fired by
						// hand to move the canvas onto the new item.
						tree.notifyListeners(SWT.Selection, new Event());
					}
					break;
				}
				case SWT.ARROW_DOWN: {
					if(tree.getSelection().length > 0) {
						TreeItem parent = tree.getSelection()[0].getParentItem();
						int index = parent == null ? tree.indexOf(tree.getSelection()[0]) : parent.indexOf(tree.getSelection()[0]);
						// The upper bound is the item count at the same level, so on the last of
						// 15 top items index 14 gives min(15, 14) = 14 and the selection stays
						// put.
						tree.setSelection(parent == null ? tree.getItem(Math.min(index+1, tree.getItemCount() - 1)) : parent.getItem(Math.min(index+1, parent.getItemCount() - 1)));
						tree.notifyListeners(SWT.Selection, new Event());
					}
					break;
				}
				}
			}
		});
		cursor.addListener(SWT.Paint, new Listener() {
			@Override
			public void handleEvent(Event event) {
				GC gc = event.gc;
				// The selection listener stores the item to draw as the canvas data; before any
				// selection it is null and only the background shows.
				TreeItem item = (TreeItem) cursor.getData();
				if(item != null) {
					gc.setForeground(cursor.getForeground());
					gc.drawText(item.getText(), event.x, event.y);
				}
			}
		});
		tree.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				if(tree.getSelection().length > 0) {
					TreeItem firstItem = tree.getSelection()[0];
					cursor.setData(firstItem);
					// Item bounds are relative to the tree, which is the canvas's parent, so the
					// canvas lands exactly on the row.
					cursor.setBounds(firstItem.getBounds());
					cursor.setFocus();
				}
				
			}
		});
		tree.addListener(SWT.EraseItem, new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Clearing SELECTED stops the tree painting its own selection highlight, leaving
				// the canvas as the only visible one.
				event.detail &= ~SWT.SELECTED;
			}
		});
		shell.pack();
		shell.open();
		while( !shell.isDisposed() ) {
			if( !Display.getDefault().readAndDispatch() )
				Display.getDefault().sleep();
		}
	}

}
