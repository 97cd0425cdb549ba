/*
 * Implements MenuCallback for two hosts chosen by flag. With flag 0 it forwards an action menu's
 * mode changes and item clicks to the owning toolbar's window callback; otherwise it maps a
 * notification popup's update and delete items to actions on NotificationListFragment.
 * commitContent turns content committed by an input method into a ContentInfoCompat payload,
 * adding the InputContentInfo when a read grant is requested, and hands it to source, which must
 * then be a View.
 */
package app.ui.listeners

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo
import app.content.DelegateHolder
import app.holder.ItemBinding
import app.input.ContentInfoSource
import app.menu.MenuCallback
import app.menu.MenuModel
import app.model.NotificationItem
import app.notification.PopupMenuHost
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import com.lorroren.dslayer.R
import com.lorroren.dslayer.ui.notification.NotificationListFragment

/**
 * With flag 0, source is an ActionMenuHost whose callbacks are forwarded. Any other flag means
 * source is the notification PopupMenuHost.
 */
class MenuActionListener(
    @JvmField val source: Any?,
    @JvmField val flag: Int
) : MenuCallback {
    /**
     * For any flag other than 0, mode changes are ignored.
     */
    override fun onModeChange(menu: MenuModel) {
        when(flag) {
            0 -> {
                (this.source as ActionMenuHost).menuBuilderCallback?.onModeChange(menu)
            }
            else -> {
            }
        }
    }

    override fun onItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        when(flag) {
            0 -> {
                // Follows the listener to the ToolbarMenuHost it came from and on to its action
                // bar's window callback delegate; a null listener at either step makes the result
                // false.
                return (this.source as ActionMenuHost).let {
                    it.onMenuItemClickListener?.let {
                        (it.source as ToolbarMenuHost).menuItemClickListener?.let {
                            it.actionBar.callback.delegate.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item)
                        }
                    } ?: false
                }
            }
            else -> {
                // Without a bound item the selection is reported as unhandled; with one it is
                // reported as handled even when the item id matches neither action.
                val binding = (source as PopupMenuHost).clickTarget as ItemBinding?
                if (binding != null) {
                    val fragment = binding.owner as NotificationListFragment
                    val data = binding.payload as NotificationItem
                    when(item.itemId) {
                        R.id.menu_item__update_notification -> {
                            fragment.applyNotificationAction(data, "UPDATE_USER_NOTIFICATION")
                        }
                        R.id.menu_item__delete_notification -> {
                            fragment.applyNotificationAction(data, "DELETE_USER_NOTIFICATION")
                        }
                    }
                    return true
                }
                return false
            }
        }
    }

    fun commitContent(inputContent: DelegateHolder, flags: Int, opts: Bundle?): Boolean {
        var extras = opts
        // N_MR1 is API 25. Below it, or without INPUT_CONTENT_GRANT_READ_URI_PERMISSION in flags,
        // no permission is requested and no InputContentInfo is attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            if (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
                try {
                    (inputContent.delegate as ContentInfoSource).requestPermission()
                } catch (e: Exception) {
                    // If requesting the read permission throws, the content is rejected without
                    // being delivered.
                    return false
                }
                val info = (inputContent.delegate as ContentInfoSource).unwrap() as InputContentInfo
                // Copying keeps the caller's Bundle unchanged when the key is added.
                extras = if (extras == null) Bundle() else Bundle(extras)
                extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
            }
        }
        val data = ClipData(
            (inputContent.delegate as ContentInfoSource).getDescription(),
            ClipData.Item((inputContent.delegate as ContentInfoSource).getContentUri())
        )
        // SOURCE_INPUT_METHOD marks the content as coming from an input method
        val builder = DelegateHolder(data, ContentInfoCompat.SOURCE_INPUT_METHOD)
        val uri = (inputContent.delegate as ContentInfoSource).getLinkUri()
        (builder.delegate as ContentInfoCompat.Builder).setLinkUri(uri)
        (builder.delegate as ContentInfoCompat.Builder).setExtras(extras)
        val payload = (builder.delegate as ContentInfoCompat.Builder).build()
        // performReceiveContent returns whatever was not consumed, so true means the view took the
        // whole payload.
        return ViewCompat.performReceiveContent(source as View, payload) == null
    }
}

/**
 * An action menu view's callbacks (AppCompat's ActionMenuView keeps them package-private): menuBuilderCallback is
 * told of menu mode changes, onMenuItemClickListener of item clicks (its source is the toolbar the menu belongs to).
 */
class ActionMenuHost {
    /**
     * When this is null, onModeChange with flag 0 does nothing.
     */
    @JvmField
    var menuBuilderCallback: MenuCallback? = null

    /**
     * When this is null, onItemSelected with flag 0 returns false.
     */
    @JvmField
    var onMenuItemClickListener: MenuActionListener? = null
}
