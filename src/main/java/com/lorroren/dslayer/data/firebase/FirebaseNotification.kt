/*
 * Declares an empty internal singleton with no members or behavior.
 */
package com.lorroren.dslayer.data.firebase

internal object FirebaseNotification
