package unnamed

import adsdk.AdSdk
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.event.DpRewardEvent
import org.greenrobot.eventbus.EventBus

/** Shows a reward video; once it is watched, a DpRewardEvent with the video's type and position goes out. */
object RewardVideoHelper {
    fun showRewardVideo(activity: FragmentActivity?, param: RewardVideoParam) {
        activity ?: return
        AdSdk.showRewardVideo(activity, {
            EventBus.getDefault().post(DpRewardEvent(param.type, 0, param.position, null))
        }, {})
    }
}
