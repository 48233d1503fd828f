/*
 * Runs when the Web screen's text request finishes: it copies the downloaded page into web.html,
 * cuts a fixed series of blocks out of it, and then asks the same Web screen to display the
 * result.
 */
package data.green.store;

import General.net.ResultHandler;

import android.os.Message;

class HtmlCleanHandler extends ResultHandler{
	
	@Override
	public void onMessage(Message msg) {
		// Each removal works on the previous result and cuts only the first match of its start
		// marker, so any later copies of the same block stay in the page.
		web.html = web.htmlLoader.result;
		web.html = web.removeTag(web.html, "header");
		web.html = web.removeSection(web.html,"<div class=\"footer-fix\">", "</div>");
		web.html = web.removeSection(web.html,"<div class=\"footer-nav\">", "</div>");
		web.html = web.removeSection(web.html,"<a id=\"B_download\"", "</a>");
		web.html = web.removeTag(web.html,"footer");
		web.html = web.removeSection(web.html,"<div class=\"shop-crumbs\">","</div>");
		web.html = web.removeSection(web.html,"<div class=\"home-search\">", "</div>");
		web.html = web.removeSection(web.html,"<div class=\"tit\">","</div>");
		web.html = web.removeSection(web.html,"<div class=\"comm-tag\">", "</div>");
		web.html = web.removeSection(web.html,"<div class=\"tags-list\">","</div>");			 
		web.loadHtml();
	}
	
	final Web web;
	
	HtmlCleanHandler(Web web){
		this.web = web;
	}
}
