/*
 * Shows a swipeable pager of images whose URLs arrive as a string array in the launching intent's
 * extras, opening at the index given under START_IMAGE. onCreate stores the array and sizes the
 * adapter by its length. The adapter creates one ImageDetailFragment per position, and loadBitmap
 * reads the URL at that same position, so pages and array indices stay aligned.
 */
package com.tallarix.android.layouts.appimages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.example.vardunaandroidviewgp.R;
import com.loopj.android.image.SmartImageView;

public class ActivityImageDetail extends FragmentActivity
{

    public static final String IMAGES = "imagestoshow";
    public static final String START_IMAGE = "startimagetoshow";

    private ImagePagerAdapter mAdapter;
    private ViewPager mPager;
    String[] stringArray = null;

    /**
     * Sets the view's image from the URL at position. It does nothing before onCreate has stored
     * the array, and a position outside 0..length-1 throws ArrayIndexOutOfBoundsException.
     */
    public void loadBitmap(SmartImageView imageView, int position)
    {
        if (stringArray != null)
        {
            String url = stringArray[position];
            imageView.setImageUrl(url);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_layout_app_imagepager);
        Bundle extras = getIntent().getExtras();
        stringArray = extras.getStringArray(IMAGES);
        // getInt returns 0 when the extra is absent, so the pager then opens on the first image.
        int startImage = extras.getInt(START_IMAGE);
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), stringArray.length);

        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(startImage);
    }

    public static class ImagePagerAdapter extends FragmentStatePagerAdapter
    {
        private final int mSize;

        public ImagePagerAdapter(FragmentManager fm, int size)
        {
            super(fm);
            mSize = size;
        }

        @Override
        public int getCount()
        {
            return mSize;
        }

        @Override
        public Fragment getItem(int position)
        {
            return ImageDetailFragment.newInstance(position);
        }
    }
}
