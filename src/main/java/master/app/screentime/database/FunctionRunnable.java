package master.app.screentime.database;

final class FunctionRunnable implements Runnable {
    private final g.y.c.a function;

    FunctionRunnable(g.y.c.a function) {
        this.function = function;
    }

    public final void run() {
        Object obj = this.function.invoke();
        g.y.d.j.b(obj, "invoke(...)");
    }
}
