package unnamed;

public class fix { public static boolean alwaysFalse() { return false; } }
