/*
 * Opens ScreenTimeMainActivity and finishes at once, so this activity does not stay on the back
 * stack.
 */
package master.app.screentime.modules.main;

import android.content.Intent;
import android.os.Bundle;

import master.app.screentime.app.BaseActivity;

public final class ScreenTimeModeSwitchActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ScreenTimeMainActivity.class);
        startActivity(intent);
        finish();
    }
}
