/*
 * Publishes one source variable holding the set of platform modes that are on, debug and
 * development, for workbench expressions to test. The set and the state map are both built on
 * first use and reused after that, and no change is ever announced.
 */
package com.quavoto.devkit.ui;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.AbstractSourceProvider;

public class PlatformConstraintsProvider extends AbstractSourceProvider {
	public static final String CONSTRAINT_DEVELOPMENT_MODE = "developmentMode"; //$NON-NLS-1$
	public static final String CONSTRAINT_DEBUG = "debugMode"; //$NON-NLS-1$
	private static final String SRC_NAME_PLATFORM_CONSTRAINTS = "platformConstraints"; //$NON-NLS-1$

	private HashSet<String> platformConstraints;
	private HashMap<String, Object> cache = null;

	public PlatformConstraintsProvider() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public Map getCurrentState() {
		// The map is filled once, so each later call returns the same instance with the same set.
		if (cache == null) {
			cache = new HashMap<String, Object>();
			cache.put(SRC_NAME_PLATFORM_CONSTRAINTS, getPlatformConstraints());
		}
		return cache;
	}

	public HashSet<String> getPlatformConstraints() {
		// The set is computed only once; with debug mode on and development mode off it holds just
		// "debugMode".
		if (platformConstraints == null) {
			platformConstraints = new HashSet<String>();

			if (Platform.inDebugMode())
				platformConstraints.add(CONSTRAINT_DEBUG);
			if (Platform.inDevelopmentMode())
				platformConstraints.add(CONSTRAINT_DEVELOPMENT_MODE);
		}
		return platformConstraints;
	}

	@Override
	public String[] getProvidedSourceNames() {
		// This name is the one key put into the map by getCurrentState.
		return new String[] { SRC_NAME_PLATFORM_CONSTRAINTS };
	}
}
