package com.solvato.activity

import androidx.appcompat.app.AppCompatActivity

// The main screen that a successful sign-in opens.
class MainActivity : AppCompatActivity()
