/*
 * Adapts a Kotlin `Function0` to `Runnable` so it can be passed to Room's `runInTransaction`;
 * `run` invokes the function and throws if it returns null.
 */
package master.app.screentime.database;

final class FunctionRunnable implements Runnable {
    private final kotlin.jvm.functions.Function0 function;

    FunctionRunnable(kotlin.jvm.functions.Function0 function) {
        this.function = function;
    }

    public final void run() {
        Object obj = this.function.invoke();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obj, "invoke(...)");
    }
}
