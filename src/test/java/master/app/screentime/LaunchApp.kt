/*
 * Starts the app's main activity under Robolectric, lets its queued tasks run, and draws the
 * window's decor view into a bitmap. It writes that bitmap as a PNG to target/screen.png under the
 * working directory and prints the path. The config qualifiers fix the screen at 360×640 dp at
 * xhdpi, which is 720×1280 pixels. Native graphics mode makes drawing produce real pixels.
 */
package master.app.screentime

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import master.app.screentime.modules.main.ScreenTimeMainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: launches the manifest's launcher activity through the real UsageApp
 * under Robolectric and writes a picture of its screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {
    @Test
    fun launch() {
        Host.start()
        val activity = Robolectric.buildActivity(ScreenTimeMainActivity::class.java).setup().get()
        // Runs tasks posted during setup, so the picture shows the screen after they finish.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.window.decorView
        // The bitmap is sized from the laid-out decor view.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File("target/screen.png").absoluteFile
        // Creates target if it is missing, so the write does not fail.
        file.parentFile.mkdirs()
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen Time is running; its screen is in $file")
    }
}
