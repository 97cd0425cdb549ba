package com.lorroren.dslayer.annoations

import android.view.View
import pb.e_2

/**
 * Joins click handling with e_2 for actions on comments of type T.
 */
interface ICommentAction<T : IComment> : View.OnClickListener, e_2
