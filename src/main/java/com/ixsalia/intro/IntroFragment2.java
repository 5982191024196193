/*
 * Shows an image with a title and description taken from the drawable, title and desc argument
 * entries, which onCreate copies into fields. onCreateView fills the fragment_intro2 layout from
 * those fields and has Picasso load the image.
 */
package com.ixsalia.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsalia.infrastructure.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;

public class IntroFragment2 extends Fragment {
    int drawableId;
    String title, desc;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With null or empty arguments the fields keep their defaults: null text and a drawable id
        // of 0.
        if (getArguments() == null || getArguments().size() == 0)
            return;

        drawableId = getArguments().getInt("drawable");
        title = getArguments().getString("title");
        desc = getArguments().getString("desc");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_intro2, null);
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        TextView tv_desc = rootView.findViewById(R.id.tv_desc);
        ImageView iv = rootView.findViewById(R.id.iv);

        tv_title.setText(title);
        tv_desc.setText(desc);

        // Skips both reading and writing Picasso's memory cache, and fit() defers the load until
        // the ImageView is measured so it can scale the image to that size.
        Picasso.with(getActivity())
                .load(drawableId)
                .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                .fit()
                .into(iv);
        return rootView;
    }
}
