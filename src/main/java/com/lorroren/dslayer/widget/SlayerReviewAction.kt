/*
 * A review action bar that sends flag, dislike or like requests for the bound Review when the
 * matching button is tapped. A click first checks that the presenter reports an authenticated
 * user, then starts the tapped button, builds the endpoint call from model.id and runs it in a
 * GlobalScope coroutine. A successful response with a non-null result opens an ArgumentFragment
 * tagged with the request type. A failed response shows a toast. A completion handler then
 * releases all three buttons, and onDetach releases them too and cancels calls on the shared
 * NetworkClient.
 */
package com.lorroren.dslayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import com.lorroren.dslayer.R
import com.lorroren.dslayer.annoations.ICommentAction
import com.lorroren.dslayer.api.NetworkClient
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.ReviewCommentEndpoint
import com.lorroren.dslayer.databinding.WidgetCommentActionBinding
import com.lorroren.dslayer.model.comment.FlagReason
import com.lorroren.dslayer.model.review.Review
import com.lorroren.dslayer.ui.base.presenter.BasePresenter
import com.lorroren.dslayer.util.system.getAnalyticsHook
import android.view.LayoutInflater
import fragment.ArgumentFragment
import io.wax911.support.util.SupportLifecycleUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import navigation.FragmentLauncher

class SlayerReviewAction @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs), ICommentAction<Review> {

    /**
     * Must be assigned before a button branch of onClick runs, since reading an unset lateinit
     * property throws.
     */
    lateinit var model: Review

    /**
     * Created on first access, which is the first click.
     */
    val presenter by lazy {
        BasePresenter.newInstance(context)
    }

    /**
     * The first access inflates the layout with this view as parent, so an onDetach before any
     * click still inflates it to release the buttons.
     */
    val binding by lazy {
        WidgetCommentActionBinding.inflate(LayoutInflater.from(context), this)
    }

    private val lifecycleUtil: SupportLifecycleUtil =
        SupportLifecycleUtil(this.context, this)

    /**
     * The observer is removed only when the context is a FragmentActivity; other hosts skip that
     * step but still release the buttons and cancel calls.
     */
    override fun onDetach() {
        if (context is FragmentActivity) (context as FragmentActivity)
            .lifecycle.removeObserver(lifecycleUtil)
        binding.button3.release()
        binding.button2.release()
        binding.button4.release()
        NetworkClient.getInstance().cancelCalls()
    }

    override fun onClick(view: View?) {
        val supportPreference = presenter.supportPreference
        // A null preference counts as signed out and leads to the short comment_error toast at the
        // end.
        val isAuthenticated =
            supportPreference != null && supportPreference.isAuthenticated()

        if (isAuthenticated) {
            val endpoint = RetroFactory.getInstance(context).retrofit
                    .create(ReviewCommentEndpoint::class.java)
            // The when yields the Deferred from the chosen branch; unknown ids return early, so no
            // completion handler is attached.
            val job = when (view?.id) {
                R.id.button3 -> {
                    // The report button was clicked!
                    val reason = ArrayList<FlagReason>().apply {
                        add(FlagReason())
                    }[0]

                    binding.button3.start()
                    val call = endpoint.flagDramaReview(model.id, reason.value)
                    GlobalScope.async {
                        // await suspends this coroutine, not the main thread, until the call
                        // finishes or is cancelled.
                        val response = NetworkClient.getInstance().executeAsync(call).await()
                        if (response.isSuccessful()) {
                            // with returns its receiver, so the Deferred resolves to the result or
                            // to null; a null result opens nothing and shows no toast.
                            with(response.body?.data?.result) {
                                if (this != null) {
                                    val fragment = ArgumentFragment()
                                    // Each branch sends its own request type, FLAG_REVIEW,
                                    // DISLIKE_REVIEW or LIKE_REVIEW, with the result as arg_model.
                                    fragment.bundle.putString("arg_request_type", "FLAG_REVIEW")
                                    fragment.bundle.putParcelable("arg_model", this)
                                    FragmentLauncher.launch(fragment)
                                }

                                this
                            }
                        } else {
                            // Toasts must be shown on the main thread, so the coroutine switches
                            // there for the error message.
                            withContext(Dispatchers.Main) {
                                Toast.makeText(context, R.string.comment_like_error,
                                        Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
                R.id.button2 -> {
                    // The dislike button was clicked!
                    binding.button2.start()
                    val call = endpoint.dislikeDramaReview(model.id)
                    GlobalScope.async {
                        val response = NetworkClient.getInstance().executeAsync(call).await()
                        if (response.isSuccessful()) {
                            with(response.body?.data?.result) {
                                if (this != null) {
                                    val fragment = ArgumentFragment()
                                    fragment.bundle.putString("arg_request_type", "DISLIKE_REVIEW")
                                    fragment.bundle.putParcelable("arg_model", this)
                                    FragmentLauncher.launch(fragment)
                                }
                                this
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                Toast.makeText(context, R.string.comment_like_error,
                                        Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
                R.id.button4 -> {
                    // The Like button was clicked!
                    binding.button4.start()
                    val call = endpoint.likeDramaReview(model.id)
                    GlobalScope.async {
                        val response = NetworkClient.getInstance().executeAsync(call).await()
                        if (response.isSuccessful()) {
                            with(response.body?.data?.result) {
                                if (this != null) {
                                    val fragment = ArgumentFragment()
                                    fragment.bundle.putString("arg_request_type", "LIKE_REVIEW")
                                    fragment.bundle.putParcelable("arg_model", this)
                                    FragmentLauncher.launch(fragment)
                                }
                                this
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                Toast.makeText(context, R.string.comment_like_error,
                                        Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
                else -> {
                    /*  Do nothing here  */
                    return
                }
            }

            // This runs after success, failure or cancellation; throwable is non-null for the last
            // two, including cancellation from onDetach.
            // A job that already ended runs this at once on the main thread, so Main.immediate.
            job.invokeOnCompletion { throwable ->
                throwable?.apply {
                    // For example, an unsuccessful response shows one toast in the body and
                    // reaches here with a null throwable, so only the release below runs, while a
                    // thrown error or a cancellation skips the body toast and shows this one.
                    printStackTrace()

                    // runBlocking holds the completion thread until the main-thread block has
                    // logged the error and shown the toast.
                    runBlocking(Dispatchers.Main.immediate) {
                        context.getAnalyticsHook()?.logException(this@apply)
                        Toast.makeText(context, R.string.comment_like_error,
                                Toast.LENGTH_LONG).show()
                    }
                }

                // Cancellation or Network call isCompleted.
                // Do something in the UI!
                runBlocking(Dispatchers.Main.immediate) {
                    // All three buttons are released because the handler does not track which one
                    // was started; a failing release is logged instead of thrown from the handler.
                    try {
                        binding.button3.release()
                        binding.button2.release()
                        binding.button4.release()
                    } catch (exception: Exception) {
                        context.getAnalyticsHook()?.logException(exception)
                        exception.printStackTrace()
                    }
                }
            }

        } else Toast.makeText(context, R.string.comment_error,
                Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val RESET_VALUE = 0
    }
}
