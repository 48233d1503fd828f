/*
 * Turns the results held by the owning WebNews's InviteRequest into the page banner. Each entry's
 * image becomes an AdItem, the marquee notice is shown when its text is non-empty, and the gallery
 * and step bar are revealed and refreshed. The Message itself is never read; all data comes from
 * news.loader.
 */
package data.green.web;

import General.View.AD.AdBanner;
import General.View.AD.AdItem;
import General.net.ResultHandler;

import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class NewsHandler extends ResultHandler {
    final WebNews news;

    NewsHandler(WebNews news) {
        super();
        this.news = news;
    }

    @Override
    public void onMessage(Message msg) {
        // With no entries nothing changes, so the gallery, step bar and notice stay hidden as
        // initViews left them.
        if (news.loader.apks.size() > 0) {
            ArrayList<AdItem> datas = new ArrayList<AdItem>();
            for (int i = 0; i < news.loader.apks.size(); i++) {
                AdItem data = new AdItem();
                data.imageUrl = news.loader.apks.get(i).image;
                datas.add(data);
            }
            if (news.loader.notice != null && news.loader.notice.length() > 0) {
                news.notice.setVisibility(View.VISIBLE);
                news.notice.setText(news.loader.notice);
                news.notice.resetScroll();
            }
            news.gallery.setVisibility(View.VISIBLE);
            news.seekBar.setVisibility(View.VISIBLE);
            news.seekBar.setSteps(datas.size());
            // The adapter is built on the first non-empty result only; on later messages the
            // existing one is kept and only notified.
            if (news.adapter == null) {
                news.adapter = new AdBanner(news, news.gallery, datas);
                news.gallery.setAdapter(news.adapter);
            }
            news.adapter.notifyDataSetChanged();
        }
    }
}
