/*
 * Runs DumpJob end to end on the UI thread. A repeating timer answers each dialog the job opens:
 * in a SaveAsDialog it types the project and file name, and then it either presses the default
 * button or closes the shell. Afterwards the file is read back from the "dump" project as UTF-8,
 * or the project's members are compared with their state before the run.
 */
package com.quavoto.devkit.tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.SaveAsDialog;
import org.junit.Before;
import org.junit.Test;

import com.quavoto.devkit.ui.DumpJob;

public class DumpJobTest {

	private final IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("dump");
	private Throwable failure;

	@Before
	public void emptyProject() throws CoreException {
		// Deleting first removes files left by earlier tests, so each test starts from an empty
		// project.
		project.delete(true, null);
		project.create(null);
		project.open(null);
	}

	/** Runs the job and answers its Save As dialog with the file name: OK (and yes to replace), or cancel. */
	private IStatus save(Job job, String name, boolean ok) {
		// Display.getCurrent returns null off the UI thread, so this helper must be called on that
		// thread.
		Display display = Display.getCurrent();
		display.timerExec(100, new Runnable() {
			public void run() {
				// Once the job has a result, the timer stops rescheduling itself.
				if (job.getResult() != null)
					return;
				display.timerExec(100, this);
				for (Shell shell : display.getShells()) {
					// Only JFace dialogs are handled, because a Dialog stores itself as its
					// shell's data. The "answered" mark keeps a shell from being answered again on
					// later ticks.
					if (!shell.isVisible() || shell.getData("answered") != null || !(shell.getData() instanceof Dialog))
						continue;
					shell.setData("answered", true);
					try {
						// Other dialogs, such as the question about replacing an existing file,
						// are only confirmed or closed.
						if (shell.getData() instanceof SaveAsDialog) {
							List<Text> texts = new ArrayList<>();
							editableTexts(shell, texts);
							// The first editable text found depth-first is treated as the folder
							// field and the second as the file name.
							texts.get(0).setText(project.getName());
							texts.get(1).setText(name);
						}
						if (ok)
							shell.getDefaultButton().notifyListeners(SWT.Selection, new Event());
						else
							shell.close();
					} catch (Throwable t) {
						// The error is stored and the shell closed so the job can still finish.
						// The assertNull after the loop then reports it.
						failure = t;
						shell.close();
					}
				}
			}
		});
		job.schedule();
		// Dispatching events here is what lets the timer and the job's dialogs run while the test
		// waits.
		while (job.getResult() == null)
			if (!display.readAndDispatch())
				display.sleep();
		assertNull(failure);
		return job.getResult();
	}

	private static void editableTexts(Control control, List<Text> texts) {
		if (control instanceof Text && ((Text) control).getEditable())
			texts.add((Text) control);
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				editableTexts(child, texts);
	}

	private String read(String name) throws Exception {
		return new String(project.getFile(name).getContents().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void writesTheTextAsUtf8AndOverwritesAnExistingFile() throws Exception {
		// Non-ASCII text and a CRLF check the UTF-8 encoding and that line breaks are written
		// unchanged.
		assertEquals(IStatus.OK, save(new DumpJob("덤프 time:1\r\nframe"), "dump.txt", true).getSeverity());
		assertEquals("덤프 time:1\r\nframe", read("dump.txt"));
		// Saving under the same name again goes through the replace question, and the new text
		// must replace the old.
		save(new DumpJob("새 내용"), "dump.txt", true);
		assertEquals("새 내용", read("dump.txt"));

		// The same check is made with the DumpJob in the com.quavoto.devkit package.
		save(new com.quavoto.devkit.DumpJob("쌍둥이"), "twin.txt", true);
		assertEquals("쌍둥이", read("twin.txt"));
	}

	@Test
	public void cancelWritesNothing() throws Exception {
		IResource[] members = project.members();
		// Cancelling still ends with an OK status, and the project's members must not change.
		assertEquals(IStatus.OK, save(new DumpJob("내용"), "cancelled.txt", false).getSeverity());
		assertArrayEquals(members, project.members());
	}
}
