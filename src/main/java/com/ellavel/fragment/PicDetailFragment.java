package com.ellavel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.dao.Urls;
import com.ellavel.loadimage.ImageWorker;
import com.ellavel.loadimage.Utils;
import com.ellavel.ui.PicInfoActivity;
import com.ellavel.wb.R;
import com.ellavel.zoom.GestureImageView;

/**
 * 图片详情
 *
 */
public class PicDetailFragment extends Fragment {
    private static final String IMAGE_DATA_EXTRA = "resId";
    private String mImageUrl;
    private GestureImageView mImageView;
    private ImageDetailViewPager mPager;
    private ImageWorker mImageWorker;
	private PicInfoActivity mActivity;

    /**
     * The image path goes into the arguments so it survives recreation; the pager and activity are
     * held only in fields, which a recreated page takes from where it is shown.
     */
    public static PicDetailFragment newInstance(String imageUrl,ImageDetailViewPager pager,PicInfoActivity activity) {
        final PicDetailFragment f = new PicDetailFragment(pager,activity);

        final Bundle args = new Bundle();
        args.putString(IMAGE_DATA_EXTRA, imageUrl);
        f.setArguments(args);

        return f;
    }

	/** The system recreates a page with this; the page then joins the pager that holds it. */
	public PicDetailFragment() {
	}

	public PicDetailFragment(ImageDetailViewPager pager,PicInfoActivity activity) {
		mPager=pager;
		mActivity=activity;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments give an empty path, so the load then uses the base address alone.
        mImageUrl = getArguments() != null ? getArguments().getString(IMAGE_DATA_EXTRA) : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.draw_detail_fragment, container, false);
        mImageView = (GestureImageView) v.findViewById(R.id.imageView);
		if (mPager == null) {
			mPager = (ImageDetailViewPager) container;
			mActivity = (PicInfoActivity) getActivity();
		}
		mImageView.setViewPager(mPager);
		mImageView.setOnPageChangeCallback(mActivity);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Images load only inside PicInfoActivity, whose static worker is shared by all pages.
        if (PicInfoActivity.class.isInstance(getActivity())) {
            mImageWorker =PicInfoActivity.mImageWorker;
            mImageWorker.loadImage(Urls.main + mImageUrl,mImageView);
        }

        // Taps go to the activity only when it listens for clicks and an action bar is available.
        if (View.OnClickListener.class.isInstance(getActivity()) && Utils.hasActionBar()) {
            mImageView.setOnClickListener((View.OnClickListener) getActivity());
        }

    }

    /**
     * Stops any pending load and clears the image. The view reference is dropped afterwards, so it
     * is called once: a second call finds no view.
     */
    public void cancelWork() {
        ImageWorker.cancelWork(mImageView);
        mImageView.setImageDrawable(null);
        mImageView = null;
    }

}
