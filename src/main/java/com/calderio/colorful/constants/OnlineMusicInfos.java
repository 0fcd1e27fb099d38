package com.calderio.colorful.constants;

import com.calderio.colorful.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The online music services of the L-Music tab (shown in Chinese mode): each service's icon
 * drawable id mapped to its web player's address and its name. The insertion order is the default
 * grid order.
 */
public class OnlineMusicInfos {

    /**
     * LinkedHashMap keeps insertion order, and keySet() returns the keys in that order, which is
     * the default grid order.
     */
    public static final Map<Integer, String> urlMap = new LinkedHashMap<>();
    public static final Map<Integer, Integer> nameMap = new LinkedHashMap<>();

    static {
        urlMap.put(R.drawable.ic_online_music_qq, "https://y.qq.com/");
        urlMap.put(R.drawable.ic_online_music_netease, "https://music.163.com/");
        urlMap.put(R.drawable.ic_online_music_kugou, "https://www.kugou.com/");
        urlMap.put(R.drawable.ic_online_music_kuwo, "https://www.kuwo.cn/");
        urlMap.put(R.drawable.ic_online_music_ximalaya, "https://www.ximalaya.com/");
        // Every urlMap key needs a nameMap entry, since the grid looks up names by the same
        // drawable id.
        nameMap.put(R.drawable.ic_online_music_qq, R.string.online_music_qq);
        nameMap.put(R.drawable.ic_online_music_netease, R.string.online_music_netease);
        nameMap.put(R.drawable.ic_online_music_kugou, R.string.online_music_kugou);
        nameMap.put(R.drawable.ic_online_music_kuwo, R.string.online_music_kuwo);
        nameMap.put(R.drawable.ic_online_music_ximalaya, R.string.online_music_ximalaya);
    }
}
