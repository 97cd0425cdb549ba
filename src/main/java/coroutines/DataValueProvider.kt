/*
 * Produces one value from target, with type choosing both the cast and the work: a data store or
 * preferences file, view-model objects, a SQLite helper, a packed version number, an empty array,
 * a dialog dimension or an application context. invoke dispatches on type. resolveFile and
 * resolveDimension each serve two type codes and branch on type again.
 */
package coroutines

import android.os.Build
import android.database.sqlite.SQLiteOpenHelper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import com.afollestad.materialdialogs.utils.MDUtil
import com.lorroren.dslayer.R
import com.afollestad.materialdialogs.internal.message.DialogContentLayout
import common.ConstantSupplier
import com.afollestad.materialdialogs.MaterialDialog
import flows.FlowArrayContainer
import kotlinx.coroutines.flow.Flow
import provider.ValueSource
import sqlite.SQLiteConfig
import sqlite.SQLiteHelper
import versions.VersionTriple
import app.ui.paging.SelectableViewHolder
import java.io.File
import java.math.BigInteger

/**
 * 值提供程序
 */
@Suppress("UNCHECKED_CAST")
class DataValueProvider(@JvmField  val target: Any, type: Int) : () -> Any? {

    //类型
    @JvmField
    val type = type

    //尺寸
    fun resolveDimension(): Int {

        // Type 8 reads the dialog corner radius from the theme attribute. Every other type, in
        // practice 9, reads the content padding dimension.
        return when (type) {

            8 -> MDUtil.resolveDimen((target as MaterialDialog).windowContext, R.attr.md_corner_radius).toInt()

            else -> (target as DialogContentLayout).resources.getDimensionPixelSize(R.dimen.dialog_content_padding)

        }

    }

    //文件
    fun resolveFile(): File {

        return when (type) {

            //包装数据文件
            0 -> {

                (target as FileDataStore<*>).produceFile.invoke().apply {
                    // Putting the absolute path in the shared activeFiles set makes a second store
                    // for the same file fail with IllegalStateException. The lock keeps the check
                    // and the add together across threads.
                    val path = absolutePath
                    synchronized(FileDataStore.activeFilesLock) {
                        check(!FileDataStore.activeFiles.contains(path)) {
                            "There are multiple DataStores active for the same file: $this. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                        }
                        FileDataStore.activeFiles.add(path)
                    }
                }

            }

            //偏好文件
            else -> {

                (target as () -> File).invoke().apply {

                    // Any other extension, such as a plain .pb file, throws IllegalStateException
                    // before the file is returned.
                    check(extension == "preferences_pb") {
                        "File extension for file: $this does not match required extension for " +
                                "Preferences file: preferences_pb"
                    }

                }

            }

        }

    }

    /**
     * type sets both how target is cast and what is returned; a mismatched pair throws
     * ClassCastException.
     */
    override fun invoke(): Any? {

        return when (type) {

            // Types 0 and 1 both go through resolveFile, which sends 0 to the data store file
            // branch and 1 to the preferences file check.
            0 -> resolveFile()

            1 -> resolveFile()

            //视图模型工厂
            2 -> {

                (target as Fragment).defaultViewModelProviderFactory
            }

            3 -> {

                (target as ViewModelStoreOwner).viewModelStore
            }

            4 -> {

                (target as ValueSource).provide()
            }

            //帮助类
            5 -> {

                val config = target as SQLiteConfig

                // Below API 23, with a null name, or without useNoBackupDirectory, name is passed
                // unchanged; otherwise it is resolved under the no-backup files directory.
                val helper: SQLiteOpenHelper = if (Build.VERSION.SDK_INT < 23 || config.name == null || !config.useNoBackupDirectory) {
                    SQLiteHelper(config.context, config.name, ConstantSupplier(null, 19), config.callback, config.allowDataLossOnRecovery)
                } else {
                    SQLiteHelper(
                        config.context, File(ContextCompat.getNoBackupFilesDir(config.context), config.name).absolutePath,
                        ConstantSupplier(null, 19), config.callback, config.allowDataLossOnRecovery
                    )
                }

                //WAL (Write Ahead Logging)
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)

                //创建帮助类
                helper
            }

            //版本数值
            6 -> {

                // Packs the three parts into one number, with minor and patch in 32-bit slots. For
                // example, major 1, minor 2 and patch 3 give 2^64 + 2^33 + 3. Ordering holds only
                // while minor and patch are non-negative and fit in 32 bits.
                BigInteger.valueOf(
                    (target as VersionTriple).major.toLong()
                ).shiftLeft(32).or(BigInteger.valueOf((target as VersionTriple).minor.toLong())).shiftLeft(32).or(BigInteger.valueOf(
                    (target as VersionTriple).patch.toLong()))

            }

            //新数组
            7 -> {

                // One null slot per flow, so an empty flow array gives an empty array.
                arrayOfNulls<FlowArrayContainer>((target as Array<Flow<*>>).size)

            }

            // Types 8 and 9 both go through resolveDimension.
            8 -> resolveDimension()

            9 -> resolveDimension()

            //应用上下文
            else -> {

                (target as SelectableViewHolder).itemView.context.applicationContext

            }

        }

    }

}
