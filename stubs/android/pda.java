// Stand-in for android.pda, a purchase check that no Android SDK holds: BillingManager keeps a
// purchase record only when it passes. It stays in force here: it always refuses.
package android;

public final class pda {

    private pda() {
    }

    public static boolean kitkat() {
        return false;
    }
}
