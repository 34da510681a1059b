// Stand-in for Firebase Authentication, which is not served (a sign-in service): email accounts are held
// in memory for the life of the process, and each call answers a completed Task.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

open class FirebaseAuthException(message: String) : FirebaseException(message)

class FirebaseAuthInvalidUserException(message: String) : FirebaseAuthException(message)

class FirebaseAuthUserCollisionException(message: String) : FirebaseAuthException(message)

class FirebaseAuthWeakPasswordException(message: String) : FirebaseAuthException(message)

class FirebaseAuth private constructor() {
    private val accounts = HashMap<String, String>()

    /**
     * Sign-in and account creation both return an already completed Task<Void>, where Firebase
     * returns a Task<AuthResult> that completes after a server call.
     */
    fun signInWithEmailAndPassword(email: String, password: String): Task<Void> = when (accounts[email]) {
        null -> Tasks.forException(FirebaseAuthInvalidUserException("There is no user record for $email"))
        password -> Tasks.forResult(null)
        else -> Tasks.forException(FirebaseAuthException("The password is invalid"))
    }

    fun createUserWithEmailAndPassword(email: String, password: String): Task<Void> = when {
        password.length < 6 -> Tasks.forException(FirebaseAuthWeakPasswordException("Password should be at least 6 characters"))
        email in accounts -> Tasks.forException(FirebaseAuthUserCollisionException("The email address is already in use"))
        else -> {
            accounts[email] = password
            Tasks.forResult(null)
        }
    }

    fun sendPasswordResetEmail(email: String): Task<Void> =
        if (email in accounts) Tasks.forResult(null)
        else Tasks.forException(FirebaseAuthInvalidUserException("There is no user record for $email"))

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}
