package fragment

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter

import java.util.ArrayList

/**
 * The superclass gets context.supportFragmentManager, while host keeps the FragmentActivity itself.
 */
abstract class PagerAdapterBase(
    context: FragmentActivity,
) : FragmentStatePagerAdapter(context.supportFragmentManager) {
    val host: FragmentActivity = context
    val args: Bundle = Bundle()
    val fragments: ArrayList<Any?> = ArrayList()

    // One page per entry of fragments, whose entries are the tab titles.
    abstract fun createFragment(position: Int): Fragment

    override fun getItem(position: Int): Fragment = createFragment(position)

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = fragments[position] as CharSequence?
}
