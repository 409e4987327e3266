/*
 * Feeds a ViewPager one ImageView per entry of rank. instantiateItem inflates a page, sets the
 * drawable at the same index of flag and adds it to the container, and destroyItem removes it
 * again. The page view itself serves as the key object.
 */
package com.ixvivik.androidtut;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pages of the home screen's strip, one per entry, each showing its image from flag.
 */
public class ViewPagerAdapter extends PagerAdapter {

	Context context;
	String[] rank;
	int[] flag;

	/**
	 * flag needs an entry for every index of rank: getCount uses rank's length, while
	 * instantiateItem indexes flag.
	 */
	public ViewPagerAdapter(Context context, String[] rank, String[] country, String[] population, int[] flag) {
		this.context = context;
		this.rank = rank;
		this.flag = flag;
	}

	@Override
	public int getCount() {
		return rank.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page matches its key only when they are the same view, which holds because
		// instantiateItem returns the view it added.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imgflag = (ImageView)LayoutInflater.from(context).inflate(R.layout.viewpager_item, container, false);
		imgflag.setImageResource(flag[position]);
		container.addView(imgflag);
		return imgflag;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}
}
