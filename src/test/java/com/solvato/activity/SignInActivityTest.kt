/*
 * Declares a public class that holds no fields, constructors or methods.
 */
package com.solvato.activity

import android.os.Looper
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.solvato.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignInActivityTest {
    /**
     * The tests expect only this address to pass the screen's admin check; any other gives the
     * "Enter admin email id" toast.
     */
    private val admin = "admin@mail.example"

    // The sign-in stand-in keeps its accounts for the whole run: each test starts with none.
    @Before
    fun noAccounts() {
        // The field is private, so renaming it in FirebaseAuth makes this step throw
        // NoSuchFieldException before every test.
        val accounts = FirebaseAuth::class.java.getDeclaredField("accounts").apply { isAccessible = true }
        (accounts.get(FirebaseAuth.getInstance()) as MutableMap<*, *>).clear()
    }

    // Opens the screen that the app's launcher intent names.
    private fun launch(): SignInActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // asSubclass throws ClassCastException if the launcher activity is not a SignInActivity,
        // so a changed launcher fails every test here.
        val screen = Class.forName(intent.component!!.className).asSubclass(SignInActivity::class.java)
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before any click.
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    private fun SignInActivity.click(id: Int) {
        findViewById<View>(id)!!.performClick()
        // Runs the work the click posted to the main looper, so results of the auth Tasks are
        // handled before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun SignInActivity.signIn(mail: String, pass: String) {
        email.setText(mail)
        password.setText(pass)
        click(R.id.signin)
    }

    /**
     * nextStartedActivity removes the intent it returns, so a second call gives null unless
     * another activity was started.
     */
    private fun SignInActivity.opened() = shadowOf(this).nextStartedActivity?.component?.className

    // Registers the admin through a first sign-in, and takes the screen it opened off the list.
    private fun registerAdmin() = launch().run { signIn(admin, "secret1"); opened() }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun launcherOpensSignInWithItsViews() {
        val screen = launch()
        for (id in listOf(R.id.sigin_email, R.id.signin_password, R.id.signin, R.id.forgot_password)) {
            assertNotNull(screen.findViewById(id))
        }
    }

    @Test
    fun emptiedEmailShowsErrorUntilTextIsTyped() {
        val screen = launch()
        // The text goes non-empty first so that the next line changes it to empty, which is when
        // the error is expected.
        screen.email.setText("a")
        screen.email.setText("")
        assertEquals("This Field can't be empty", screen.email.error)
        screen.email.setText("b")
        assertNull(screen.email.error)
    }

    @Test
    fun checksStopBeforeAnySignIn() {
        val screen = launch()
        // Each call replaces both fields, and each failing check stops the flow: empty email,
        // "admin" without a domain, empty password, then a non-admin address.
        screen.signIn("", "secret1")
        assertEquals("This Field can't be empty", screen.email.error)
        screen.signIn("admin", "secret1")
        assertEquals("Incorrect email address", screen.email.error)
        screen.signIn(admin, "")
        assertEquals("This Field can't be empty", screen.password.error)
        screen.signIn("other@mail.example", "secret1")
        assertEquals("Enter admin email id", toast())
        assertFalse(screen.progressDialog.isShowing)
        assertNull(screen.opened())
    }

    @Test
    fun firstSignInRegistersTheAdminAndOpensMain() {
        val screen = launch()
        // "12345" has 5 characters, below the stub's minimum of 6, so registration fails and
        // nothing opens.
        screen.signIn(admin, "12345")
        assertEquals("Registration failed Weak Password", toast())
        assertNull(screen.opened())
        // "secret1" has 7 characters, so registration succeeds, MainActivity starts and the
        // sign-in screen finishes.
        screen.signIn(admin, "secret1")
        assertEquals(MainActivity::class.java.name, screen.opened())
        assertTrue(screen.isFinishing)
        assertFalse(screen.progressDialog.isShowing)
    }

    @Test
    fun laterSignInNeedsTheRightPassword() {
        // The account stays in the FirebaseAuth singleton, so the second launch finds it.
        registerAdmin()
        val screen = launch()
        // Only the prefix is checked, because the text after it comes from the failure.
        screen.signIn(admin, "wrong-password")
        assertTrue(toast().startsWith("Login failed "))
        assertNull(screen.opened())
        screen.signIn(admin, "secret1")
        assertEquals(MainActivity::class.java.name, screen.opened())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun forgotPasswordSendsOnlyForTheRegisteredAdmin() {
        val screen = launch()
        screen.email.setText("other@mail.example")
        screen.click(R.id.forgot_password)
        assertEquals("Enter admin email id", toast())
        screen.email.setText(admin)
        screen.click(R.id.forgot_password)
        // Before registration the stub has no record for the admin, so the reset fails.
        assertTrue(toast().startsWith("Unable to send reset password email "))
        registerAdmin()
        // The first screen still holds the admin address, and the account now exists.
        screen.click(R.id.forgot_password)
        assertEquals("Password reset Email is sent", toast())
    }
}
