/*
 * Saves a text string into a workspace file the user picks. The job runs off the UI thread and
 * hops to the display thread to show a save-as dialog. It then writes the string's UTF-8 bytes,
 * replacing the file's contents if the file exists or creating it otherwise.
 */
package com.quavoto.devkit;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.dialogs.SaveAsDialog;

/**
 * 텍스트 내용을 파일로 저장하는 쓰레드 입니다.
 */
public class DumpJob extends Job {

    private String content;

    public DumpJob(String content) {
        super("디버그 덤프");
        // Rejects null up front, since run encodes the content later and would otherwise fail only
        // after the user has already chosen a file.
        Assert.isNotNull(content);
        // A system job is kept out of the usual progress views.
        setSystem(true);
        this.content = content;
    }
    
    @Override
    protected IStatus run(IProgressMonitor monitor) {
        ObjectWrap<IPath> pathWrap = new ObjectWrap<IPath>();
        // The dialog must be built on the display thread; syncExec blocks this worker until the
        // dialog closes, so the path is set before it is read below.
        Display.getDefault().syncExec(new Runnable() {
            @Override
            public void run() {
                SaveAsDialog saveAsDialog = new SaveAsDialog(Display.getDefault().getActiveShell());
                if (saveAsDialog.open() == SaveAsDialog.OK) {
                    pathWrap.setValue(saveAsDialog.getResult());
                }
            }
        });
        // A null path means the dialog was cancelled, so nothing is written.
        if (pathWrap.getValue() != null) {
            try {
                IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(pathWrap.getValue());
                ByteArrayInputStream bais = new ByteArrayInputStream(content.getBytes("utf-8"));
                if (file.exists())
                    file.setContents(bais, true, true, new NullProgressMonitor());
                else
                    file.create(bais, true, new NullProgressMonitor());
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in encoding, creating or replacing the file becomes an error status
                // carrying the plugin id, message and cause instead of being rethrown.
                return new Status(IStatus.ERROR, "com.quavoto.devkit", e.getMessage(), e);
            }
        }
        // OK is returned when the dump is written or the dialog is cancelled.
        return Status.OK_STATUS;
    }
}
