// Stand-in for firebase-crashlytics (served by no registry): the user data attached to crash reports.
package com.google.firebase.crashlytics.internal.metadata;

public class UserMetadata {
}
