// Stand-in for com.google.android.recaptcha:recaptcha (served by no registry): the client that
// executes an action and yields its token.
package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;

public interface RecaptchaTasksClient {
    Task<String> executeTask(RecaptchaAction action);
}
