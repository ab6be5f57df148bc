// Stand-in for the User Messaging Platform's FormError: the error type of the consent callbacks;
// the stand-ins never fail, so none is ever made.
package com.google.android.ump;

public final class FormError {
    private FormError() {
    }
}
