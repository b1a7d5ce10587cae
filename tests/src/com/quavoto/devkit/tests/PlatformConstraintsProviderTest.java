/*
 * Checks that the workbench's "platformConstraints" source provider is a
 * PlatformConstraintsProvider. Its state must map that name to a set holding both "debugMode" and
 * "developmentMode". The class of the same name in the com.quavoto.devkit package must report the
 * same state.
 */
package com.quavoto.devkit.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import org.eclipse.ui.ISourceProvider;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.services.ISourceProviderService;
import org.junit.Test;

import com.quavoto.devkit.ui.PlatformConstraintsProvider;

public class PlatformConstraintsProviderTest {

	/**
	 * A HashSet equals any Set with the same elements, so the order in which the provider lists
	 * the constraints does not matter.
	 */
	private final Map<String, ?> both = Collections.singletonMap("platformConstraints",
			new HashSet<>(Arrays.asList("debugMode", "developmentMode")));

	@Test
	public void workbenchProvidesBothConstraints() {
		ISourceProvider provider = PlatformUI.getWorkbench().getService(ISourceProviderService.class)
				.getSourceProvider("platformConstraints");
		assertTrue(String.valueOf(provider), provider instanceof PlatformConstraintsProvider);
		assertEquals(both, provider.getCurrentState());
		assertEquals(both, new com.quavoto.devkit.PlatformConstraintsProvider().getCurrentState());
	}
}
