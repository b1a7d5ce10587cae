/*
 * At workbench start, logs a message and a to-do note through TaskLog and prints how many times
 * the "earlyStartup" key has been counted. It then prints the current state of the
 * "platformConstraints" source provider, makes sure a project named "example" exists and is open,
 * and schedules a DumpJob with a fresh thread dump.
 */
package com.quavoto.devkit.example;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.services.ISourceProviderService;

import com.quavoto.devkit.DebugTool;
import com.quavoto.devkit.TaskLog;
import com.quavoto.devkit.ui.DumpJob;

/**
 * The example plug-in: uses devkit once, at workbench start.
 */
public class Startup implements IStartup {

	@Override
	public void earlyStartup() {
		TaskLog.message("devkit example started");
		TaskLog.todo("turn this example into real work");
		System.out.println("earlyStartup count: " + DebugTool.count1("earlyStartup"));
		ISourceProviderService service = PlatformUI.getWorkbench().getService(ISourceProviderService.class);
		System.out.println("platformConstraints: " + service.getSourceProvider("platformConstraints").getCurrentState());
		// The Save As dialog saves only into an existing project.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("example");
		// A failure to create or open the project is only printed, and the dump job is still
		// scheduled afterwards.
		try {
			// The existence check keeps create from being called on a project that is already
			// there.
			if (!project.exists())
				project.create(null);
			project.open(null);
		} catch (CoreException e) {
			e.printStackTrace();
		}
		new DumpJob(DebugTool.getThreadDump()).schedule();
	}
}
