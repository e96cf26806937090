package unnamed;

public class fix { public static boolean alwaysFalse() { return false; }

    // Marks where the release build stripped a log call: nothing is left to run.
    public static void skip() { }

    public static void log() { }

    public static void trace() { }
}
