// Stand-in for Firebase Authentication's AuthResult (com.google.firebase.auth): the result of a
// successful sign-in. The app reads nothing from it.
package com.google.firebase.auth;

public final class AuthResult {

    AuthResult() {
    }
}
