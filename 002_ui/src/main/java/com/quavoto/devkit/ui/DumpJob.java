/*
 * Runs as a system job that asks the user for a workspace file through a Save As dialog and writes
 * the held string into it as UTF-8. The dialog must run on the UI thread, so the chosen path is
 * passed back to the job thread through an ObjectWrap holder.
 */
package com.quavoto.devkit.ui;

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
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.dialogs.SaveAsDialog;

import com.quavoto.devkit.ObjectWrap;

/**
 * 문자열을 사용자 입력 파일로 저장하는 job
 */
public class DumpJob extends Job {

	/**
	 * 저장하려는 문자열
	 */
	private String content;
	
	/**
	 * 생성자
	 */
	public DumpJob(String content) {
		// Null content is rejected here, so the later getBytes call cannot fail on null.
		super("디버그 덤프");
		Assert.isNotNull(content);
		setSystem(true);
		this.content = content;		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	protected IStatus run(final IProgressMonitor monitor) {
		final ObjectWrap<IPath> pathWrap = new ObjectWrap<IPath>();
		
		// syncExec blocks the job until the dialog closes, so the path is set or left null before
		// the check below.
		Display.getDefault().syncExec(new Runnable(){
			public void run() {
				SaveAsDialog saveAsDialog = new SaveAsDialog(Display.getDefault().getActiveShell());
				if(saveAsDialog.open() == Window.OK){
					pathWrap.setValue(saveAsDialog.getResult());
				}
			}			
		});
		
		// The path stays null when the user cancels, and the job then ends with OK and writes
		// nothing.
		if(pathWrap.getValue() != null){
			try {
				IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(pathWrap.getValue());
				ByteArrayInputStream bais = new ByteArrayInputStream(content.getBytes("utf-8"));
				// An existing file is overwritten with force set, and a missing one is created.
				if(file.exists()){
					file.setContents(bais, true, true, new NullProgressMonitor());
				}else{
					file.create(bais, true, new NullProgressMonitor());				
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure in resolving, encoding or writing becomes an ERROR status for this
				// plugin id.
				return new Status(IStatus.ERROR, "com.quavoto.devkit.ui", e.getMessage(), e);
			} 		
		}
		return Status.OK_STATUS;
	}

}
