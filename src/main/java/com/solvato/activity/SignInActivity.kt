/*
 * Signs a user in with email and password through Firebase Authentication and opens MainActivity
 * on success. onCreate binds the views, then attaches three handlers: a watcher that flags an
 * empty email field, a forgot-password click that sends a reset email for one fixed address, and a
 * sign-in click. The sign-in path runs checkValidity first and then shows a progress dialog. If
 * Firebase reports an invalid user, it hands the same credentials to
 * createAccountWithIdAndPassword to register them. The progress dialog is shared between these
 * callbacks, so whichever one ends the flow must close it.
 */
package com.solvato.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseAuthWeakPasswordException
import com.google.firebase.firestore.DocumentReference
import com.solvato.R

class SignInActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; these lateinit fields must not be read before onCreate has run.
     */
    lateinit var auth: FirebaseAuth
    lateinit var email: TextInputEditText
    lateinit var password: TextInputEditText
    private lateinit var done: Button
    private var documentReference: DocumentReference? = null
    private var currentUserId: String? = null
    /**
     * Shown while sign-in or registration is pending and closed in every outcome branch of both
     * callbacks, so any new branch must close it too.
     */
    lateinit var progressDialog: ProgressDialog
    private lateinit var forgotPassword: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_sign_in)

        auth = FirebaseAuth.getInstance()

        email = findViewById(R.id.sigin_email)
        password = findViewById(R.id.signin_password)
        done = findViewById(R.id.signin)
        forgotPassword = findViewById(R.id.forgot_password)
        progressDialog = ProgressDialog(this)
        email.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Runs on each text change, so the error clears as soon as any character is present
            // and returns when the field becomes empty again, for example after deleting the last
            // character.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (email.text.toString().isNotEmpty()) {
                    email.error = null
                } else {
                    email.error = "This Field can't be empty"
                }
            }

        })
        forgotPassword.setOnClickListener {
            // Only the one configured address may request a reset; any other text, including an
            // empty field, shows a toast and makes no Firebase call.
            if(email.text.toString()=="admin@mail.example") {
            FirebaseAuth.getInstance().sendPasswordResetEmail(email.text.toString())
                .addOnCompleteListener(OnCompleteListener<Void> { task ->
                    if (task.isSuccessful) {
                        // This listener reports only success; on failure the message comes from
                        // the separate failure listener below.
                        Toast.makeText(baseContext, "Password reset Email is sent",Toast.LENGTH_SHORT).show()
                    }
                }).addOnFailureListener(OnFailureListener { exception ->
                    Toast.makeText(baseContext, "Unable to send reset password email " + exception.message,Toast.LENGTH_SHORT).show()
                })}
                else{
                    Toast.makeText(baseContext, "Enter admin email id",Toast.LENGTH_SHORT).show()
            }
        }
        done.setOnClickListener {
            if (checkValidity()) {
                // Back and outside touches cannot dismiss the dialog, so code must close it in
                // every outcome.
                progressDialog.setCancelable(false)
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.setMessage("Please wait...")
                progressDialog.create()
                progressDialog.show()
                // Passing the activity to addOnCompleteListener scopes the callback to it, so the
                // listener is removed when the activity stops.
                auth.signInWithEmailAndPassword(
                    email.text.toString(),
                    password.text.toString()
                )
                    .addOnCompleteListener(this) { task ->
                        if (task.isSuccessful) {
                            progressDialog.dismiss()
                            val intent =
                                Intent(this@SignInActivity, MainActivity::class.java)
                            startActivity(intent)
                            // Finishing removes this screen from the back stack, so Back from
                            // MainActivity does not return here.
                            finish()
                        } else if (task.exception is FirebaseNetworkException) {
                            progressDialog.dismiss()
                            Toast.makeText(baseContext, "Network problem.", Toast.LENGTH_SHORT)
                                .show()
                        } else if (task.exception is FirebaseTooManyRequestsException) {
                            progressDialog.dismiss()
                            Toast.makeText(
                                baseContext, "Too many request try again after some time",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (task.exception is FirebaseAuthInvalidUserException) {
                            // No such account yet: register it with the entered credentials
                            Log.e("TAG", "onCreate: " + task.exception)
                            // The dialog stays open here; createAccountWithIdAndPassword closes it
                            // when registration completes.
                            createAccountWithIdAndPassword(
                                email.text.toString(),
                                password.text.toString()
                            )
                        } else {
                            // This branch covers every remaining sign-in failure, such as a wrong
                            // password, and appends the exception's text to the toast.
                            progressDialog.dismiss()
                            Toast.makeText(
                                baseContext, "Login failed " + task.exception,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
            }
        }
    }

    /**
     * The checks run in order and stop at the first failure, so each click shows at most one
     * error. For example, "abc" fails the pattern check and the password is never examined.
     */
    fun checkValidity(): Boolean {
        if (email.text.toString().isEmpty()) {
            email.error = "This Field can't be empty"
            return false
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email.text.toString()).matches()) {
            email.error = "Incorrect email address"
            return false
        }
        if (password.text.toString().isEmpty()) {
            password.error = "This Field can't be empty"
            return false
        }
        // This check runs last, so a well-formed address that is not the accepted one passes the
        // earlier checks. It is then rejected with a toast instead of a field error.
        if(email.text.toString() != "admin@mail.example"){
            Toast.makeText(this,"Enter admin email id",Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Both listeners run on failure, so a failed registration shows the exception's cause and then
     * the type-specific message. The !! assertions throw if either argument is null.
     */
    fun createAccountWithIdAndPassword(id: String?, password: String?) {
        auth.createUserWithEmailAndPassword(id!!, password!!).addOnFailureListener(this, OnFailureListener { exception ->
            Toast.makeText(baseContext, " " + exception.cause, Toast.LENGTH_LONG)
                .show()
        }).addOnCompleteListener(
            this
        ) { task ->
            Log.e("TAG", "createAccountWithIdAndPassword: " + task.exception)
            if (task.isSuccessful) {
                progressDialog.dismiss()
                // Success takes the same path as a successful sign-in: open MainActivity and
                // finish this screen.
                val intent = Intent(this@SignInActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                // The dialog is closed before a message is chosen, so each failure branch below
                // only shows a toast.
                progressDialog.cancel()
                val e = task.exception
                // The exception type selects the message: weak password, existing account, network
                // problem, or a generic text that includes the exception.
                if (e is FirebaseAuthWeakPasswordException) {
                    Toast.makeText(
                        baseContext, "Registration failed Weak Password",
                        Toast.LENGTH_LONG
                    ).show()
                } else if (e is FirebaseAuthUserCollisionException) {
                    Toast.makeText(
                        baseContext, "Account already exists",
                        Toast.LENGTH_LONG
                    ).show()
                } else if (e is FirebaseNetworkException) {
                    Toast.makeText(
                        baseContext, "Registration failed Network Problem ",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    Toast.makeText(
                        baseContext, "Registration failed " + task.exception,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

}
