/*
 * Exposes the platform's debug and development flags as one evaluation source variable holding a
 * set of constraint strings. The set is built once on first request, and the state map wrapping it
 * is built once too. No change is ever signalled, so both stay fixed for the provider's life.
 */
package com.quavoto.devkit;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.AbstractSourceProvider;

/**
 * 이클립스 플랫폼 상태 정보를 나타내는 SourceProvider 입니다
 */
public class PlatformConstraintsProvider extends AbstractSourceProvider {
    
    /** 개발 모드 여부 상태 구성 */
    public static final String CONSTRAINT_DEVELOPMENT_MODE = "developmentMode";
    /** 디버그 모드 여부 상태 구성 */
    public static final String CONSTRAINT_DEBUG = "debugMode";
    
	/**
	 * The variable name under which the set is published; it must match both the key put into the
	 * state map and the name returned by getProvidedSourceNames.
	 */
	private static final String SRC_NAME_PLATFORM_CONSTRAINTS = "platformConstraints";
    private HashSet<String> platformConstraints;
    private HashMap<String, Object> cache = null;
	
	@Override
    public void dispose() {
    }

    @Override
    public Map getCurrentState() {
        // Built on the first call and reused, so every later call returns the same map.
        if(cache == null) {
            cache = new HashMap<String, Object>();
            cache.put(SRC_NAME_PLATFORM_CONSTRAINTS, getPlatformConstraints());
        }
        return cache;
    }
    
    /**
     * @return
     *            'debugMode' (디버그 모드인 경우 포함됨) 
     *          | 'developmentMode' (-dev 옵션을 켜고 구동한 경우 포함됨) 
     */
    public HashSet<String> getPlatformConstraints() {
    	// Empty when neither flag is on, which is still a valid state: the set is returned, never
    	// null.
    	if(platformConstraints == null) {
    	    platformConstraints = new HashSet<String>();
    	    if(Platform.inDebugMode())
    	    	platformConstraints.add(CONSTRAINT_DEBUG);
    	    if(Platform.inDevelopmentMode())
    	        platformConstraints.add(CONSTRAINT_DEVELOPMENT_MODE);
    	}
    	return platformConstraints;
    }

    @Override
    public String[] getProvidedSourceNames() {
        return new String[]{SRC_NAME_PLATFORM_CONSTRAINTS};
    }
}
