/*
 * A pager page: newInstance records the image position, and onCreateView inflates the page and
 * asks the host activity to load that position's image into it.
 */
package com.tallarix.android.layouts.appimages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.vardunaandroidviewgp.R;
import com.loopj.android.image.SmartImageView;

/**
 * One page of ActivityImageDetail: the image at its position.
 */
public class ImageDetailFragment extends Fragment
{
	private static final String POSITION = "position";

	public static ImageDetailFragment newInstance(final int position)
	{
		final ImageDetailFragment fragment = new ImageDetailFragment();
		final Bundle arguments = new Bundle();
		// The position goes into the arguments rather than a field, because the system restores
		// arguments when it recreates the fragment through its empty constructor.
		arguments.putInt(POSITION, position);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		final View view = inflater.inflate(R.layout.ac_layout_app_image, container, false);
		final SmartImageView imageView = (SmartImageView) view.findViewById(R.id.ImageViewAppImage);
		((ActivityImageDetail) getActivity()).loadBitmap(imageView, getArguments().getInt(POSITION));
		return view;
	}
}
