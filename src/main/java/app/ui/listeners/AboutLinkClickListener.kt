/*
 * Opens the about screen's external links, picking a target from the action given at construction:
 * 0 composes a support e-mail with app and device details, 1 opens the website, 2 the Facebook
 * page and any other value the Twitter profile. For the social links ServerUtil decides whether
 * the native app is installed; if so the intent is pinned to that package with an app URI,
 * otherwise a web URL is used.
 */
package app.ui.listeners2

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View

import com.lorroren.dslayer.R
import com.lorroren.dslayer.ui.setting.AboutActivity
import com.lorroren.dslayer.util.servers.ServerUtil

import java.util.Locale

class AboutLinkClickListener(val activity: AboutActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // support e-mail with app and device details
                var bodyText = "App version : 2.2.4" + System.getProperty("line.separator")

                bodyText += "Device version : ${Build.VERSION.SDK_INT}" + System.getProperty("line.separator")
                val manufacturer = Build.MANUFACTURER
                val model = Build.MODEL
                // Avoids repeating the maker when the model already starts with it: manufacturer
                // "acme" with model "acme X1" gives "Acme X1", and with model "X1" also gives
                // "Acme X1".
                val deviceName = if (model.startsWith(manufacturer))
                    model.capitalize(Locale.US)
                else
                    "${manufacturer.capitalize(Locale.US)} $model"
                bodyText += "Device name : $deviceName" + System.getProperty("line.separator")

                val appSource: String
                // If the installer lookup throws, that line is left out and the mail still carries
                // the other details.
                try {
                    appSource = "from : ${activity.packageManager.getInstallerPackageName(activity.packageName)}" + System.getProperty("line.separator")
                    bodyText += "$appSource"
                } catch (e: Exception) {
                }

                val i = Intent(Intent.ACTION_SENDTO)
                // ACTION_SENDTO with a bare mailto: URI limits handlers to e-mail apps, and the
                // recipient comes from the default_support_mail resource.
                i.data = Uri.parse("mailto:")
                i.putExtra(Intent.EXTRA_EMAIL, arrayOf(activity.getString(R.string.default_support_mail)))
                i.putExtra(Intent.EXTRA_TEXT, System.getProperty("line.separator"))
                i.putExtra(Intent.EXTRA_TEXT, System.getProperty("line.separator"))
                i.putExtra(Intent.EXTRA_TEXT, System.getProperty("line.separator") + System.getProperty("line.separator") + System.getProperty("line.separator") + bodyText)
                activity.startActivity(i)
            }

            1 -> {
                // website
                val url = Uri.parse("https://app-site.example/")
                activity.startActivity(Intent(Intent.ACTION_VIEW, url))
            }

            2 -> {
                //facebook
                try {
                    val openFBIntent = Intent()
                    openFBIntent.action = Intent.ACTION_VIEW
                    openFBIntent.addCategory(Intent.CATEGORY_BROWSABLE)

                    val isFacebookInstalled = ServerUtil.isPackageExisted(activity, "com.facebook.katana")

                    var fb_scheme: String
                    if (isFacebookInstalled) {
                        openFBIntent.setPackage("com.facebook.katana")
                        val versionCode: Int
                        try {
                            versionCode = activity.packageManager.getPackageInfo("com.facebook.katana", 0).versionCode
                            fb_scheme = if (versionCode >= 3002850) "fb://facewebmodal/f?href=http://m.facebook.com/ExamplePage" else "fb://page/ExamplePage"
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                            fb_scheme = "fb://page/ExamplePage"
                        }

                    } else {
                        // The intent stays unpinned here, so whatever handles http links opens the
                        // mobile page.
                        fb_scheme = "http://m.facebook.com/ExamplePage"
                    }
                    openFBIntent.data = Uri.parse(fb_scheme)
                    activity.startActivity(openFBIntent)
                } catch (e: Exception) {
                }

            }
            else -> {
                //twitter
                val openTwitterIntent = Intent()
                openTwitterIntent.action = Intent.ACTION_VIEW
                openTwitterIntent.addCategory(Intent.CATEGORY_BROWSABLE)

                val isTwitterInstalled = ServerUtil.isPackageExisted(activity, "com.twitter.android")

                val twitter_scheme: String
                if (isTwitterInstalled) {
                    twitter_scheme = String.format("twitter://user?screen_name=%s", "ExamplePage")
                    openTwitterIntent.setPackage("com.twitter.android")
                } else {
                    twitter_scheme = String.format("http://twitter.com/intent/user?screen_name=%s", "ExamplePage")
                }
                openTwitterIntent.data = Uri.parse(twitter_scheme)
                activity.startActivity(openTwitterIntent)
            }
        }
    }
}
