/*
 * Pages a list of safety entries in a ViewPager. Each page shows an icon loaded through Glide and
 * an HTML description whose rgb colours are first rewritten by AppUtils.replaceRGBColorsWithHex.
 * The context and list come from the two-argument constructor, and both getCount and
 * instantiateItem need them to be non-null.
 */
package com.lanlenex.fabhouse.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.network.models.responces.FabHouseDetailsResponces;
import com.lanlenex.fabhouse.utils.AppConstants;
import com.lanlenex.fabhouse.utils.AppUtils;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class SaftyFirstAdapter extends PagerAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    List<FabHouseDetailsResponces.SafetyFirstEntity> safetyFirst;

    public SaftyFirstAdapter(Context context) {
    }

    public SaftyFirstAdapter(Context context, List<FabHouseDetailsResponces.SafetyFirstEntity> safetyFirst) {
        this.context = context;
        this.safetyFirst = safetyFirst;
    }

    @Override
    public int getCount() {
        return safetyFirst.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is its own view, as returned by instantiateItem, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the layout params from the layout's root are not
        // applied. The page is attached to the pager below instead.
        View view = layoutInflater.inflate(R.layout.item_slider_safty_layout, null);

        ImageView icon=view.findViewById(R.id.icon);
        HtmlTextView description=view.findViewById(R.id.description);

        // Both the raw and the converted description are logged at info level each time a page is
        // created.
        Log.i("info",safetyFirst.get(position).getDescription());
        Log.i("info",AppUtils.replaceRGBColorsWithHex(safetyFirst.get(position).getDescription()));

        description.setHtml(AppUtils.replaceRGBColorsWithHex(safetyFirst.get(position).getDescription()));

        GlideApp.with(context.getApplicationContext())
                .load(AppConstants.getBaseURL()+safetyFirst.get(position).getIcon())
                .placeholder(R.drawable.placeholder_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(icon);


        ViewPager vp = (ViewPager) container;
        // The view returned here becomes the key object that destroyItem later receives and
        // removes from the pager.
        vp.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        vp.removeView(view);
    }
}
