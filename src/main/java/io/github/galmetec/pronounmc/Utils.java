package io.github.galmetec.pronounmc;

public class Utils {
    /** Prints the message on standard output, marked as a debug line when debug is true. */
    public static void log(String message, boolean debug) {
        System.out.println((debug ? "[DEBUG] " : "") + message);
    }
}
