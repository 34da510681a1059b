// Stand-in for AndroidX AppCompat's AppCompatActivity: a plain platform Activity, without AppCompat's resources and themes.
package androidx.appcompat.app

import android.app.Activity

open class AppCompatActivity : Activity()
