package no.melbetra.app.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pager pages in the order they are added, each with the title its tab shows. Pages are meant to be
 * added before the adapter is set on the pager.
 */
class SimplePageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    data class PageWrapper(val title: String, val fragment: Fragment)

    private val pages = arrayListOf<PageWrapper>()

    fun addFragment(fragment: Fragment, title: String) {
        pages.add(PageWrapper(title, fragment))
    }

    fun getTabTitle(position: Int): String = pages[position].title

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = pages[position].fragment
}
