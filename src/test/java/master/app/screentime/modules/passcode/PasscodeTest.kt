/*
 * Exercises the passcode flows from the settings tab: setting a code with re-entry, asking for it
 * before a gated screen, and locking input after repeated wrong codes. It also checks that
 * changing or turning off a code needs the old one first. SettingsTab drives the screen, and the
 * stored code is read back from Prefs under the passcode key.
 */
package master.app.screentime.modules.passcode

import app.utils.Prefs
import master.app.screentime.Host
import master.app.screentime.modules.settings.SettingFragment
import master.app.screentime.modules.settings.SettingsTab
import master.app.screentime.modules.settings.allowed.AlwaysAllowedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PasscodeTest {
    /**
     * Assigned in each test, so close destroys that test's activity.
     */
    private lateinit var tab: SettingsTab

    @After
    fun close() {
        tab.controller.pause().stop().destroy()
    }

    /**
     * Empty string when no passcode is stored, as after turning it off.
     */
    private fun passcode() = Prefs.get(Host.context, "passcode", "")

    @Test
    fun setPasscodeThenAGatedScreenAsksForIt() {
        tab = SettingsTab()
        tab.tap("Set Passcode")
        tab.type("1234")
        assertTrue(tab.shows("Re-enter Your Passcode"))
        // A mismatch sends the flow back to the first entry, so the code is typed twice more.
        tab.type("1235")
        assertTrue(tab.shows("Passcodes did not match. Try again."))
        assertTrue(tab.shows("Set Up a Passcode"))
        tab.type("1234")
        tab.type("1234")
        assertEquals("1234", passcode())
        assertTrue(tab.screen is SettingFragment)
        assertTrue(tab.shows("Change Passcode"))

        // Always Allowed is gated, so the verify screen comes before it.
        tab.tap("Always Allowed")
        assertTrue(tab.screen is PasscodeVerifyFragment)
        tab.type("1234")
        assertTrue(tab.screen is AlwaysAllowedFragment)
    }

    @Test
    fun sixWrongCodesLockInputForAMinute() {
        tab = SettingsTab(passcode = "1234")
        tab.tap("Always Allowed")
        // Five wrong codes leave the prompt as it was; the sixth locks input.
        repeat(5) { tab.type("9999") }
        assertTrue(tab.shows("Enter Screen Time Passcode"))
        tab.type("9999")
        assertTrue(tab.shows("Try again in 1 minute"))
        // While input is locked, even the right code keeps the verify screen.
        tab.type("1234")
        assertTrue(tab.screen is PasscodeVerifyFragment)

        tab.pass(Duration.ofMinutes(1))
        assertTrue(tab.shows("Enter Screen Time Passcode"))
        tab.type("1234")
        assertTrue(tab.screen is AlwaysAllowedFragment)
    }

    @Test
    fun changeAsksForTheOldPasscodeFirst() {
        tab = SettingsTab(passcode = "1234")
        tab.tap("Change Passcode")
        tab.tapMenu("Change Screen Time Passcode")
        // A wrong old code keeps the flow asking for the old one.
        tab.type("1111")
        assertTrue(tab.shows("Enter Your Old Passcode"))
        tab.type("1234")
        assertTrue(tab.shows("Enter Your New Passcode"))
        tab.type("5678")
        assertTrue(tab.shows("Verify Your New Passcode"))
        tab.type("5678")
        assertEquals("5678", passcode())
        assertTrue(tab.screen is SettingFragment)
    }

    @Test
    fun turnOffTakesThePasscode() {
        tab = SettingsTab(passcode = "1234")
        tab.tap("Change Passcode")
        tab.tapMenu("Turn Off Screen Time Passcode")
        // A wrong code leaves the stored passcode unchanged.
        tab.type("4321")
        assertEquals("1234", passcode())
        tab.type("1234")
        assertEquals("", passcode())
        assertTrue(tab.screen is SettingFragment)
        // With no code stored, the row reads Set Passcode again.
        assertTrue(tab.shows("Set Passcode"))
    }
}
