/*
 * Bundles callback and helper code. The open class implements menu, event, request-options,
 * item-collection and bitmap-provider interfaces with minimal behaviour: bitmaps are allocated
 * fresh and recycled directly, the item collection is always empty, and most callbacks do nothing.
 * The companion object holds independent static helpers for paging refresh events, line paths,
 * verifiers, trigger names, main-thread checks, database-wrapper caching and lifecycle dispatch.
 * The only shared state is the companion's mutable instance field and whatever holder the caller
 * passes to getCachedDatabase.
 */
package app.arch

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Path
import android.os.Build
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment
import app.cache.BitmapProvider
import app.events.EventCallback
import app.items.Item
import app.items.ItemCollection
import app.menu.MenuCallback
import app.menu.MenuModel
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadType
import app.paging.PageInsertEvent
import app.refs.ConstantSupplier
import app.sqlite.WrappedDatabase
import app.verification.Specification
import app.verification.SpecificationLogger
import app.verification.VerificationMode
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.Collections

open class CompatHelpers():
    MenuCallback,
    EventCallback,
    Glide.RequestOptionsFactory,
    ItemCollection,
    BitmapProvider
{
    // The Int argument is ignored; this delegates to the no-arg constructor.
    constructor(unused: Int) : this()

    override fun onTrimRequested(menu: MenuModel?, closing: Boolean) {
        // no op
    }
    
    override fun build(): RequestOptions {
        return RequestOptions()
    }
    
    // Both this and getBitmap create a new bitmap on every call, so nothing is pooled and
    // clearPool, clearMemory and onTrimMemory have nothing to release.
    override fun getDirtyBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }
    
    override fun onItemAdded(item: Item) {
        // no op
    }
    
    override fun getBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }
    
    override fun containsItem(menu: MenuModel?): Boolean {
        return false
    }
    
    // Recycling frees the pixel memory at once, so the caller must not draw or read the bitmap
    // afterwards.
    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }
    
    override fun clearPool() {
        // no op
    }
    
    override fun clearMemory() {
        // no op
    }
    
    override fun onTrimMemory(level: Int) {
        // no op
    }
    
    // Only codes 6, 7 and 8 cast info, so for them info must be a Throwable or null or the cast
    // throws ClassCastException; every other code ignores info.
    override fun handleError(code: Int, info: Any?) {
        if (
            (
                (code == 6) ||
                (code == 7)
            ) || (
                code == 8
            )
        ) {
            // these codes carry a Throwable
            val e = (info as Throwable?)
        }
    }
    
    override fun getItems(): Collection<*> {
        return Collections.emptyList<Any>()
    }
    
    // Goes through getItems, so a subclass that overrides getItems changes this result too; in
    // this class it is always true.
    override fun isEmpty(): Boolean {
        return getItems().isEmpty()
    }
    
    companion object {
        
        /**
         * The refresh load type is fixed here, and the indices and load states are passed through
         * unchanged.
         */
        @JvmStatic
        fun createRefreshResult(
            pages: List<Any>,
            prevIndex: Int,
            nextIndex: Int,
            combinedLoadStates: CombinedLoadStates
        ): PageInsertEvent {
            return PageInsertEvent(
                LoadType.REFRESH,
                pages,
                prevIndex,
                nextIndex,
                combinedLoadStates
            )
        }
    
        /**
         * Builds a single straight segment, for example (0,0) to (10,5), with no closing of the
         * contour.
         */
        @JvmStatic
        fun createLinePath(
            startX: Float,
            startY: Float,
            stopX: Float,
            stopY: Float
        ): Path {
            return Path().apply {
                moveTo(
                    startX,
                    startY
                )
                lineTo(
                    stopX,
                    stopY
                )
            }
        }
        
        @JvmStatic
        fun createVerifier(
            main: Any,
            verificationMode: VerificationMode
        ): Specification {
            // Every verifier made here shares the single SpecificationLogger.INSTANCE.
            return Specification(
                main,
                verificationMode,
                SpecificationLogger.INSTANCE
            )
        }
        
        @JvmStatic
        fun triggerTableName(tableName: String, triggerType: String): String {
            // For tableName "users" and triggerType "INSERT" this gives
            // `room_table_modification_trigger_users_INSERT`, with the backticks included so it
            // can be used as a quoted SQL identifier.
            return "`room_table_modification_trigger_${tableName}_$triggerType`"
        }
        
        @JvmStatic
        fun isMainThread(): Boolean {
            // myLooper() is null on a thread without a Looper, so such threads report false.
            return (
                Looper.myLooper() ==
                Looper.getMainLooper()
            )
        }
    
        @JvmStatic
        @Suppress("DEPRECATION")
        fun getCachedDatabase(
            refHolder: ConstantSupplier,
            sqLiteDatabase: SQLiteDatabase
        ): WrappedDatabase {
            // The holder's value must be a WrappedDatabase or null. It is reused only when it
            // wraps an equal database; otherwise a new wrapper replaces it in the holder.
            var cached = refHolder.value as WrappedDatabase?
            if (cached != null && cached.database == sqLiteDatabase) {
                // good, just return this one
            } else {
                cached = WrappedDatabase(sqLiteDatabase)
                refHolder.value = cached
            }
            return cached
        }
        
        @JvmStatic
        fun dispatchLifecycleEvent(
            activity: Activity,
            event: Lifecycle.Event
        ) {
            // Activities that are not LifecycleOwners, or whose lifecycle is not a
            // LifecycleRegistry, are ignored without error.
            if (activity is LifecycleOwner) {
                val lifecycle = activity.lifecycle
                
                if (lifecycle is LifecycleRegistry)
                    lifecycle.handleLifecycleEvent(event)
            }
        }
        
        @JvmStatic
        fun registerLifecycleDispatcher(
            activity: Activity
        ) {
            // On API 29 and above, callbacks are registered as well; the report fragment below is
            // still added on every API level.
            if (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            ) {
                activity
                .registerActivityLifecycleCallbacks(
                    LifecycleCallbacks()
                )
            }

            @Suppress("DEPRECATION")
            val fm = activity.fragmentManager
            
            // The tag lookup keeps repeated calls for the same activity from adding a second
            // report fragment.
            if (
                fm.findFragmentByTag(
                    "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag"
                ) == null
            ) {
                val report = ReportFragment()
                
                fm
                .beginTransaction()
                .add(
                    report,
                    "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag"
                )
                .commit()
                
                // Runs the commit now, so the fragment is attached before this method returns.
                fm.executePendingTransactions()
            }
        }
        
        /**
         * Nothing in this class sets it; it stays null until other code assigns it.
         */
        @JvmField
        var instance: CompatHelpers? = null
    }
}
