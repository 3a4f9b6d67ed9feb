/*
 * Each config tab is paired with a new page for its type, and unknown types are dropped before
 * counting. At most five tabs remain, and each takes the navigation id of its new position. The
 * icon name is looked up as a drawable in this package.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import com.brivalio.v.show.ui.fragment.GoldCoinFragment
import com.brivalio.v.show.ui.fragment.RedPaperFragment
import com.garrilix.common.app.App
import com.garrilix.common.bean.TabBean
import com.garrilix.common.bean.TabData
import com.garrilix.lxqs.ui.fragment.ToolJokeFragment
import com.garrilix.lxqs.ui.fragment.ToolStoryFragment
import com.garrilix.lxqs.ui.fragment.ToolUserFragment
import com.garrilix.lxqs.ui.fragment.ToolZodiacsFragment
import com.garrilix.splash.R

/** Turns the config's tab list into bottom tabs, keeping the types this app has pages for; ids by position. */
object ToolTabConfigHelper {
    private val navigationIds = listOf(
        R.id.navigation_main,
        R.id.navigation_second,
        R.id.navigation_third,
        R.id.navigation_four,
        R.id.navigation_fifth,
    )

    private fun page(type: String?): Fragment? = when (type) {
        "story" -> ToolStoryFragment()
        "joke" -> ToolJokeFragment()
        "zodiacs" -> ToolZodiacsFragment()
        "user" -> ToolUserFragment()
        "red_paper" -> RedPaperFragment()
        "gold_coin" -> GoldCoinFragment()
        else -> null
    }

    @SuppressLint("DiscouragedApi")
    fun filterTabs(list: List<TabBean>): List<TabData> {
        val app = App.instance
        // Example: types joke, video and user become joke at navigation_main and user at
        // navigation_second, because video has no page.
        return list.mapNotNull { tab -> page(tab.type)?.let { tab to it } }
            .take(navigationIds.size)
            .mapIndexed { index, (tab, page) ->
                val icon = app.resources.getIdentifier(tab.icon ?: "", "drawable", app.packageName)
                // getIdentifier returns 0 for an unknown or empty icon name, which is passed on as
                // -1; a null title becomes empty.
                TabData(navigationIds[index], tab.title ?: "", if (icon == 0) -1 else icon, page)
            }
    }
}
