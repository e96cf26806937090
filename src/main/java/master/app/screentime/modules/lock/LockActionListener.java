package master.app.screentime.modules.lock;

public interface LockActionListener {

    void onLockReleased(int lockId);

    void onLockLimitChanged(int lockId);
}
