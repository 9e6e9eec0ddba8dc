package com.meldelia.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** java -cp <test class path> com.meldelia.start.Start  (see exec:exec@start in pom.xml) */
public class Start {
    public static void main(String[] args) {
        System.setProperty("java.vm.name", "Dalvik"); // as in surefire's config: Retrofit callbacks on the main looper
        Result r = JUnitCore.runClasses(LaunchApp.class);
        for (Failure f : r.getFailures()) { System.err.println(f.getTestHeader()); System.err.println(f.getTrace()); }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
