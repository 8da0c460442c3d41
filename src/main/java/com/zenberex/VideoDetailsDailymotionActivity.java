package com.zenberex;

/**
 * Plays one Dailymotion video, whose id comes in the "videolink" extra, on Dailymotion's embed
 * page; otherwise the same screen as VideoDetailsActivity.
 */
public class VideoDetailsDailymotionActivity extends VideoDetailsActivity {

	@Override
	protected String embedUrl(String videolink) {
		return "https://www.dailymotion.com/embed/video/" + videolink;
	}
}
