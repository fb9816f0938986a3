/*
 * Stand-in for Google sign-in (Google Play services' account picker), which can't be had here: it
 * answers with the account that the system property "xdt.google.account" names as
 * "email|name|headUrl" (name and headUrl may be left out), and fails with a message when none is set.
 */
package com.google.signin;

public final class GoogleSignIn {
    public static final String ACCOUNT = "xdt.google.account";

    private GoogleSignIn() {
    }

    /**
     * The signed-in account as {email, name, headUrl}, missing parts as "".
     */
    public static String[] signIn() {
        String value = System.getProperty(ACCOUNT, "").trim();
        if (value.isEmpty()) {
            throw new IllegalStateException("Google sign-in failed: no Google account on this device");
        }
        String[] parts = value.split("\\|", -1);
        String[] account = {"", "", ""};
        for (int i = 0; i < parts.length && i < 3; i++) {
            account[i] = parts[i].trim();
        }
        return account;
    }
}
