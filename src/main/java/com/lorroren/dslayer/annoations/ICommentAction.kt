package com.lorroren.dslayer.annoations

import android.view.View
import pb.OnDetachListener

/**
 * Joins click handling with OnDetachListener for actions on comments of type T.
 */
interface ICommentAction<T : IComment> : View.OnClickListener, OnDetachListener
