package com.google.android.recaptcha;

/**
 * Stand-in for the reCAPTCHA Enterprise SDK's action (the SDK is not served): what a reCAPTCHA
 * token would be asked for. Nothing asks for one here.
 */
public final class RecaptchaAction {
    /**
     * No action can be made here, unlike the SDK, which offers LOGIN, SIGNUP and custom().
     */
    private RecaptchaAction() {
    }
}
