// Stand-in for com.google.android.recaptcha:recaptcha (served by no registry): the action a
// reCAPTCHA token is asked for.
package com.google.android.recaptcha;

public final class RecaptchaAction {
    private final String action;

    public RecaptchaAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
