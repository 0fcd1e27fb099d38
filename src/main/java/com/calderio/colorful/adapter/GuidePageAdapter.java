/*
 * Pages through caller-supplied ImageViews that show help pictures in the current language.
 * instantiateItem decodes the picture for a page into its view and adds the view to the container.
 * destroyItem releases the view's background bitmap and removes the view. English pictures are the
 * default, with Chinese or Japanese chosen from LanguageUtil's mode.
 */
package com.calderio.colorful.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.calderio.colorful.R;
import com.calderio.colorful.utils.LanguageUtil;

import java.util.List;

public class GuidePageAdapter extends PagerAdapter {
    private List<View> viewList;//某些列表对应的view集合
    private Context context;

    public GuidePageAdapter(List<View> viewList, Context context) {
        this.viewList = viewList;
        this.context = context;
    }

    @Override
    public int getCount() {//总的条数图片集合方法的数量
        // A null view list counts as zero pages.
        return viewList != null ? viewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, since instantiateItem returns the view.
        return view == object;
    }

    // 各语言的帮助图片
    private static final int []  imageIdArrayCN = {
            R.drawable.ic_help_cn1_s8,
            R.drawable.ic_help_cn2_s8,
            R.drawable.ic_help_cn3_s8,
            R.drawable.ic_help_cn4_s8,
            R.drawable.ic_help_cn5_s8,
            R.drawable.ic_help_cn6_s8,
            R.drawable.ic_help_cn7_s8,
            R.drawable.ic_help_cn8_s8,
            R.drawable.ic_help_cn9_s8,
    };

    private static final int []  imageIdArrayEN = {
            R.drawable.ic_help_en1_s8,
            R.drawable.ic_help_en2_s8,
            R.drawable.ic_help_en3_s8,
            R.drawable.ic_help_en4_s8,
            R.drawable.ic_help_en5_s8,
            R.drawable.ic_help_en6_s8,
            R.drawable.ic_help_en7_s8,
            R.drawable.ic_help_en8_s8,
            R.drawable.ic_help_en9_s8,
    };

    private static final int []  imageIdArrayJP = {
            R.drawable.ic_help_jp1_s8,
            R.drawable.ic_help_jp2_s8,
            R.drawable.ic_help_jp3_s8,
            R.drawable.ic_help_jp4_s8,
            R.drawable.ic_help_jp5_s8,
            R.drawable.ic_help_jp6_s8,
            R.drawable.ic_help_jp7_s8,
            R.drawable.ic_help_jp8_s8,
            R.drawable.ic_help_jp9_s8,
    };

    /**
     * Each language array has nine entries, so index must be 0 to 8. Any mode other than CN or JP
     * uses English.
     */
    private int getHelpImageId(int index){
        int mode = LanguageUtil.getMode();
        int value = imageIdArrayEN[index];
        if(mode == LanguageUtil.CN_MODE){
            value = imageIdArrayCN[index];
        }else if(mode == LanguageUtil.JP_MODE){
            value = imageIdArrayJP[index];
        }
        return value;
    }

    /**
     * Handles only a BitmapDrawable background; the view's image is not examined here.
     */
    private void releaseImageViewResourse(ImageView imageView){
        if(imageView == null) return ;
        Drawable drawable = imageView.getBackground();
        // The background is detached before the bitmap is recycled, so the view no longer refers
        // to a recycled bitmap.
        if(drawable!= null && drawable instanceof BitmapDrawable){
            // 获取该资源在ImageView中的背景Bitmap对象
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            // 回收该资源Bitmap对象
            if(null!=bitmap && !bitmap.isRecycled()){
                // 将ImageView中的背景图片（也就是有该资源Bitmap对应的背景图片）设置null
                imageView.setBackground(null);
                // 清除该资源在Bitmap对象占用的内存空间
                bitmap.recycle();
            }
        }
        // Requests a collection on every call, even when nothing was recycled.
        System.gc();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        if(view == null) return ;
        // Each page object must be an ImageView, or this cast throws.
        releaseImageViewResourse((ImageView)view);
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        /*
        从view集合中取出对应位置的ImageView，加载当前语言的帮助图片
         */
        ImageView imageView = (ImageView) viewList.get(position);

        // The wrap affects only the image lookup; the view has already been fetched with the raw
        // position.
        if (position >= this.getCount()) {//避免出现异常，用取余来限制
            position = position % this.getCount();
        }

        ViewGroup.LayoutParams layoutParams
                = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The picture is decoded afresh from resources each time a page is created, at full page
        // size.
        imageView.setImageBitmap(BitmapFactory.decodeResource(
                context.getResources(), getHelpImageId(position)));
        imageView.setLayoutParams(layoutParams);
        container.addView(imageView, 0);//对view进行放置处理
        return imageView;
    }
}
