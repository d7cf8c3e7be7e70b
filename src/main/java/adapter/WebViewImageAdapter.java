/*
 * Supplies a ViewPager with one page per SVG asset, each page a zoomable TouchWebView that loads a
 * small HTML wrapper around one image. The pager calls getCount for the page total,
 * instantiateItem to inflate, configure and attach a page, and destroyItem to detach it. The
 * inflated root view serves as the page key, which is why isViewFromObject compares by identity.
 * Pages map to asset numbers in descending order, so the first pager position shows the
 * highest-numbered file.
 */
package adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.mirabex.surahrahman.ApplicationPreferences;
import com.mirabex.surahrahman.R;
import com.mirabex.surahrahman.TouchWebView;

public class WebViewImageAdapter extends PagerAdapter {

	private LayoutInflater layoutInflater;

	public WebViewImageAdapter(LayoutInflater layoutInflater){
		this.layoutInflater=layoutInflater;
	}

	@Override
	public int getCount() {
		// Sixteen positions, numbered 0 through 15.
		return ApplicationPreferences.LENGTH_OF_A_PAGES_ACCORDING_TO_ASSETS;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view=layoutInflater.inflate(R.layout.web_view_item,container,false);

		TouchWebView webView = view.findViewById(R.id.web_view);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);

		// To disable the scroll bar
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);
		webView.setVerticalScrollBarEnabled(false);

		// setting a custom background
		webView.setBackgroundColor(Color.BLACK);

		// pages are shown in reverse order of the asset file numbers
		int svgImagePosition = ApplicationPreferences.LENGTH_OF_A_PAGES_ACCORDING_TO_ASSETS - position;
		// Position 0 gives p16.svg and position 15 gives p1.svg; the relative src resolves against
		// the asset base URL passed below.
		String imageData="<img width=\"100%\" src='p"+svgImagePosition+".svg' />";

		// The table and table-cell display with vertical-align middle centres the full-width image
		// vertically on the black page.
		String html = "<html><head><style type='text/css'>"
				+ "html,body {margin: 0;padding: 0;width: 100%;height: 100%;}"
				+ "html {display: table;}body {display: table-cell;vertical-align: middle;text-align: center;}"
				+ "</style></head><body><center>"+imageData+"</center></body></html>";
		webView.loadDataWithBaseURL("file:///android_asset/",html, "text/html", "utf-8", null);

		// The container must own the view before it is returned, since destroyItem later removes
		// that same object.
		container.addView(view);
		return view;
	}

	private String getHtmlData(String bodyHTML) {
		String head = "<html><head><style>img{max-width: 100%; width:100%; height: auto;}</style></head><body>";
		String tail = "</body></html>";
		return head + bodyHTML + tail;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	protected String getResourceURL(Context context, int resId, String ext) {
		Resources res = context.getResources();
		String resName = res.getResourceName(resId);
		int index = resName.indexOf("/");
		String resAr = resName.substring(0, index);
		int colonIndex = resAr.indexOf(":");
		String resArea = resAr.substring(colonIndex + 1);
		StringBuilder sb = new StringBuilder(128);
		sb.append("file:///android_res/");
		sb.append(resArea);
		sb.append("/");
		sb.append(res.getResourceEntryName(resId));
		sb.append(".");
		sb.append(ext);
		return sb.toString();
	}
}
