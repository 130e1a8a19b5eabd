package app.slider;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.google.firebase.storage.FirebaseStorage;

import app.model.ColorOption;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

/**
 * One page per ColorOption constant; the page position is the constant's ordinal.
 */
public class SlideAdapter extends PagerAdapter {
    public ImageView dashImage;
    public Context context;



    public SlideAdapter(Context context) {
        this.context = context;

        // fails when the default Firebase app has no storage bucket
        FirebaseStorage.getInstance().getReference();

    }

    @Override
    public int getCount() {
        // Positions run from 0 to length-1; a position outside that range throws
        // ArrayIndexOutOfBoundsException in getPageTitle and instantiateItem.
        return ColorOption.values().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated layout itself as the page key, so a view matches only its own key
        // object.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int resId = ColorOption.values()[position].labelResId;
        return context.getString(resId);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ColorOption colorOption = ColorOption.values()[position];
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated unattached and then added by hand, so the returned object is the
        // exact child that destroyItem later removes.
        ViewGroup layout = (ViewGroup) inflater.inflate(colorOption.layoutResId, container, false);
        container.addView(layout);
        // Holds only the image from the most recently instantiated page.
        dashImage=layout.findViewById(R.id.dashImages);


        Log.d("ModelSlider"," :getLayout "+context.getResources().getResourceName(colorOption.layoutResId));

        Log.d("ModelSlider"," : getResourceName"+context.getResources().getResourceName(colorOption.labelResId));

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }
}
