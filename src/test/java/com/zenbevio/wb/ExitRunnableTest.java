/*
 * Checks that ExitRunnable ends the JVM itself with status 0. The test runs this class's main in a
 * child JVM on the same classpath, and main exits with 3 only if run() returns, so 0 can only come
 * from ExitRunnable.
 */
package com.zenbevio.wb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ExitRunnableTest {
    /** Runs in the separate JVM: 3 tells that ExitRunnable returned. */
    public static void main(String[] args) {
        new ExitRunnable().run();
        System.exit(3);
    }

    @Test
    public void endsTheProcessWithStatusZero() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                ExitRunnableTest.class.getName()).inheritIO().start();
        // waitFor returns false if the child is still running after 60 seconds, so a run() that
        // never ends fails here and not at exitValue.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue());
    }
}
