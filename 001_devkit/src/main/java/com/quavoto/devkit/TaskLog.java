package com.quavoto.devkit;

import java.text.MessageFormat;
import java.util.HashSet;

import org.eclipse.core.runtime.Platform;

public class TaskLog {
	private static HashSet<String> alreadyPrinted = new HashSet<String>();
	private static Boolean developmentMode;

	/**
	 * 버그가 있는 구문에 대해 alert 용도로 사용한다. 
	 * @deprecated 배포에 포함하면 안되는 메소드이므로, Workspace 내에서 find/replace 로 검출하자.
	 */
	@Deprecated
	public static final void bug(String bug) {
		if(!isDisplaying()) return;
		// Unlike printErr, this always prints, so a repeated message is not suppressed.
		String message = MessageFormat.format("BUG: {0}\r\n @ {1}", bug, getStackInfo(getCaller()));
		System.err.println(message);
	}
	
	/**
	 * 버그가 있는 구문에 대해 alert 용도로 사용한다.
	 * @deprecated 배포에 포함하면 안되는 메소드이므로, Workspace 내에서 find/replace 로 검출하자.
	 */
	@Deprecated
	public static final void fixMe(String fixMe) {
		if(!isDisplaying()) return;
		String message = MessageFormat.format("FIXME: {0}\r\n @ {1}", fixMe, getStackInfo(getCaller()));
		printErr(message);
	}
	
	/**
	 * println 함수를 this 클래스 이름을 특정하지 않고 사용하는 경우가 있다. 
	 * 실제 호출되는 부분을 표시할 수 있도록 한다.
	 */
	private static final StackTraceElement getCaller() {
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		// Index 0 is getStackTrace, 1 is getCaller, 2 is the public logging method, and 3 is its
		// caller. This holds only when getCaller is called directly from that method.
		return elements[3];
	}

	private static final String getStackInfo(StackTraceElement stackTraceElement) {
		// The line number is formatted with locale grouping, so line 1234 prints as "1,234" in
		// many locales.
		return MessageFormat.format("{0}.{1}({2}:{3})", stackTraceElement.getClassName(), stackTraceElement.getMethodName(), stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
	}

	public static boolean inDevelopmentMode() {
	      // The result is computed once and cached. A first call made before the platform is
	      // running fixes false for the rest of the run.
	      if(developmentMode == null) {
    			if(Platform.isRunning() && 
    					(Platform.inDevelopmentMode() || Platform.inDebugMode())) {
    					developmentMode = true;
    			} else {
    					developmentMode = false;
    			}
	      }
	      
	      return developmentMode;
	}
	
	/**
	 * 수행 시점이 Platform 가동 중이면서 DevelopmentMode 또는 DebugMode 일 때만 디버깅 메시지를 출력할 수 있도록 한다.
	 */
	private static boolean isDisplaying() {
		return inDevelopmentMode();
	}

	/**
	 * log 내용을 기록하는 메소드 
	 * @param message 결과를 출력하고자 하는 내용
	 */
	public static final void message(String message) {
		if(!isDisplaying()) return;
		System.out.println(MessageFormat
				.format("Message: {0}\r\n @ {1}", message, getStackInfo(getCaller())));
	}

	private static void printErr(String message) {
		// The messages include the caller location, so each text from the same line prints only
		// once per run. The set only grows.
		if (!alreadyPrinted.contains(message)) {
			System.err.println(message);
			alreadyPrinted.add(message);
		}
	}
	
	/**
	 * 테스트를 위해서 임시로 사용하고 배포에 포함하면 안되는 메소드이므로, Workspace 내에서 find/replace 로 검출하자.
	 */
	@Deprecated
	public static final void test(String test) {
		if(!isDisplaying()) return;
		printErr(MessageFormat.format("TEST: {0}\r\n @ {1}", test, getStackInfo(getCaller())));
	}
	
	/**
	 * 배포시 지워져야 할 부분을 표시. 
	 * @deprecated 배포에 포함하면 안되는 메소드이므로, Workspace 내에서 find/replace 로 검출하자.
	 */
	@Deprecated
	public static final void todo(String todo) {
		if(!isDisplaying()) return;
		String message = MessageFormat.format("TODO: {0}\r\n @ {1}", todo, getStackInfo(getCaller()));
		printErr(message);
	}

}
