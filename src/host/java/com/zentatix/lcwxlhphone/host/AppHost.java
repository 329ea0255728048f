/*
 * Runs the Robolectric-driven StartProgram through JUnit from a plain main method, prints every
 * failure's trace to stderr, and exits with 0 only when the run succeeded.
 */
package com.zentatix.lcwxlhphone.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The program's start on this machine: Robolectric is the app's host. Runs {@link StartProgram}, which starts the
 * backend stand-in and then the app from LaunchActivity, printing each screen it reaches.
 */
public class AppHost {
    public static void main(String[] args) {
        // This is set before JUnit starts, so Robolectric instruments the Android framework
        // classes itself instead of loading preinstrumented jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartProgram.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
