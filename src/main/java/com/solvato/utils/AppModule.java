package com.solvato.utils;

public class AppModule {
    // If You want to enable Admin Panel in app then put true other wise put false
    public static boolean showAdminApp(){
        // Returns false on every call; no setting or input changes it.
        return false;
    }
}
